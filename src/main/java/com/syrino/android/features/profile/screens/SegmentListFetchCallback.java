/*
 * Handles the result of one paged segment fetch; the mode chosen at construction decides whether
 * the object is treated as a success list or an error. Both modes act only while the fragment's
 * trimmed input still equals the query the page was requested for.
 */
package com.syrino.android.features.profile.screens;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.data.json.ListData;
import com.syrino.android.data.json.space.SegmentData;
import com.syrino.android.presenters.utils.HackUtil;

import java.io.Serializable;

import timber.log.Timber;

public final class SegmentListFetchCallback
	implements MNConsumer, Serializable {
	public final SearchSegmentFragment fragment;
	public final String query;
	public final int mode;
	public static final int MODE_SUCCESS = 0;
	public static final int MODE_FAIL = 1;

	public SegmentListFetchCallback(SearchSegmentFragment fragment,
									String query,
									int mode) {
		this.mode = mode;
		this.fragment = fragment;
		this.query = query;
	}

	@Override
	public final void acceptThrows(Object object) {
		switch (mode) {
			case MODE_SUCCESS:
				ListData<SegmentData> response = (ListData<SegmentData>) object;
				// If the input has changed since the request, the response is ignored and the
				// fragment's state is left untouched.
				if (this.fragment.mEditText.getTrimmedText().equals(this.query)) {
					if (HackUtil.isNullOrEmpty(response.items)) {
						this.fragment.hasMore = false;
					} else {
						// A full page means more may follow. For example, 100 items keeps hasMore
						// true, while 37 items sets it false and removes the footer on the next
						// refresh.
						this.fragment.hasMore = response.items.size() >= 100;

						this.fragment.segments.addAll(response.items);
					}
					// The refresh runs for both an empty and a non-empty page, so the footer
					// disappears when hasMore turns false.
					this.fragment.adapter.notifyDataSetChanged();
					this.fragment.isLoadingMore = false;
				}
				break;
			case MODE_FAIL:
			default:
				CommandError error = (CommandError) object;
				Timber.e("Failed to fetch Segment List: %s", error.getMessage());
				if (this.fragment.mEditText.getTrimmedText().equals(this.query)) {
					// The page was counted when asked for: the next bind asks for it again.
					this.fragment.page--;
					this.fragment.isLoadingMore = false;
				}
				break;
		}
	}
}

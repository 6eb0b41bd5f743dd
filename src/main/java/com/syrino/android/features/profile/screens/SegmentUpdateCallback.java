/*
 * Reacts to steps of a segment update on a SearchSegmentFragment, with the behavior fixed by the
 * mode given at construction: scroll the list to the top, save the typed segment, or report a
 * failure.
 */
package com.syrino.android.features.profile.screens;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.data.json.space.SegmentData;
import com.syrino.android.data.models.User;
import com.syrino.android.ui.dialogs.LoadingDialog;
import com.syrino.android.ui.utils.DialogHelper;

import java.io.Serializable;

import timber.log.Timber;

public final class SegmentUpdateCallback
	implements MNConsumer, Serializable {
	public final SearchSegmentFragment fragment;
	public final int mode;
	public static final int MODE_LIST_REFRESHED = 0;
	public static final int MODE_UPDATED = 1;
	public static final int MODE_FAIL = 2;

	public SegmentUpdateCallback(SearchSegmentFragment fragment,
								 int mode) {
		this.mode = mode;
		this.fragment = fragment;
	}

	@Override
	public final void acceptThrows(Object argument) {
		switch (mode) {
			case MODE_LIST_REFRESHED:
				fragment.mListView.scrollTo(0, 0);
				break;
			case MODE_UPDATED:
				// The argument is not read here. The choice comes from the trimmed text in the
				// input field.
				String chosenSegment = fragment.mEditText.getTrimmedText();

				// A matching canned segment takes precedence over a custom one
				for (SegmentData segment : fragment.segments) {
					// The match is an exact, case-sensitive title comparison. The first matching
					// canned segment wins, and the custom path below is skipped.
					if (segment.title.equals(chosenSegment)) {
						User.current().setCannedSegment(segment);
						fragment.updateSegment();
						return;
					}
				}

				// With empty text and no canned match, nothing is saved and updateSegment is not
				// called.
				if (!chosenSegment.isEmpty()) {
					User.current().setCustomSegment(chosenSegment);
					fragment.updateSegment();
				}
				break;
			case MODE_FAIL:
			default:
				CommandError error = (CommandError) argument;
				Timber.d("Failed to update Segment: %s", error.getMessage());
				// Only this failure path closes the loading dialog and clears isUpdating. The
				// success path leaves both to the fragment.
				LoadingDialog.close();
				fragment.isUpdating = false;
				DialogHelper.showErrorDialog(error);
				break;
		}
	}
}

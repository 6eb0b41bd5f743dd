/*
 * List adapter that shows the segments held by a SearchSegmentFragment and pages in more of them
 * as the user scrolls. While the fragment's hasMore is true, an extra loading row is appended.
 * Binding that row starts a fetch for the next page, guarded by isLoadingMore. The fetch callbacks
 * append the results, adjust the paging state and refresh this adapter.
 */
package com.syrino.android.features.profile.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syrino.android.R;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.data.json.space.SegmentData;

import app.ui.actions2.ClickActionListener;

public final class SegmentListAdapter
	extends BaseAdapter {
	public static final int DEFAULT_INDEX = 0;
	public final SearchSegmentFragment fragment;

	public SegmentListAdapter(SearchSegmentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final int getCount() {
		// For example, 100 segments with hasMore true give 101 rows, and the last one, at index
		// 100, is the loading footer.
		return this.fragment.hasMore ? this.fragment.segments.size() + 1 : this.fragment.segments.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.fragment.segments.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = AppUtil.getInflater();
		View rowView;

		// Load last row in-line
		if (this.fragment.hasMore && position == this.getCount() - 1) {

			// The footer is always inflated fresh and is never recycled from convertView.
			rowView = inflater.inflate(
				R.layout.simple_list_item_loading,
				parent,
				false
			);

			// Because of this flag, rebinding the visible footer does not send duplicate requests.
			// The page is counted up before the request, and a failed fetch counts it back down.
			if (!this.fragment.isLoadingMore) {
				this.fragment.page++;
				// The query is captured so both callbacks can drop results when the input text has
				// changed in the meantime. The page size of 100 matches the fetch callback's
				// hasMore test.
				String query = this.fragment.mEditText.getTrimmedText();
				this.fragment.isLoadingMore = true;
				NetworkPresenter.getSegments(
					this.fragment,
					this.fragment.page,
					100,
					query,
					new SegmentListFetchCallback(this.fragment, query, SegmentListFetchCallback.MODE_SUCCESS),
					new SegmentListFetchCallback(this.fragment, query, SegmentListFetchCallback.MODE_FAIL)
				);
			}

			// A null tag makes the recycled footer fail the tag check below, so it is replaced by
			// a freshly inflated segment row rather than reused.
			rowView.setTag(null);
		} else {
			SegmentRowTag viewHolder;

			boolean newView = convertView == null;
			if (newView || convertView.getTag() == null) {
				rowView = inflater.inflate(
					R.layout.simple_list_item,
					parent,
					false
				);

				viewHolder = new SegmentRowTag();
				viewHolder.title = rowView.findViewById(R.id.item_title);
				rowView.setTag(viewHolder);
			} else {
				rowView = convertView;
				viewHolder = (SegmentRowTag) rowView.getTag();
			}

			SegmentData currentSegment = this.fragment.segments.get(position);

			viewHolder.title.setText(currentSegment.title);
			// The segment is kept on the tag next to the title, so the row's click listener can
			// reach it through the view.
			viewHolder.segment = currentSegment;

			// Setup onClick Listener
			rowView.setOnClickListener(new ClickActionListener(this, 13));
		}

		return rowView;
	}
}

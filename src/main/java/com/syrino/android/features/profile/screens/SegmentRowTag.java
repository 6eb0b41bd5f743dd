/*
 * Holder stored in a segment row's view tag, pairing the row's title view with the segment it
 * currently shows.
 */
package com.syrino.android.features.profile.screens;

import com.syrino.android.data.json.space.SegmentData;
import com.syrino.android.ui.views.CustomTextView;

public final class SegmentRowTag {
	public CustomTextView title;
	public SegmentData segment;
}

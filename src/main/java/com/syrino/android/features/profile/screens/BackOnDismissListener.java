/*
 * Dismiss listener that ignores the payload intent and, only when built with navigateBack true,
 * triggers the main activity's back handling.
 */
package com.syrino.android.features.profile.screens;

import android.content.Intent;

import com.syrino.android.app.callbacks.OnDialogDismissListener;
import com.syrino.android.contexts.MBApplication;

public final class BackOnDismissListener implements OnDialogDismissListener {
	public final boolean navigateBack;

	public BackOnDismissListener(boolean navigateBack) {
		this.navigateBack = navigateBack;
	}

	@Override
	public final void onDismiss(Intent payload) {
		if (this.navigateBack) {
			MBApplication.getMainActivity().onBackPressed();
		}
	}
}

/*
 * One Function1 that holds a target and a case index and chooses its behavior by that index on
 * each invoke. Cases 0 to 2 drive profile screens: picking a cover photo, opening the events
 * more-menu, and opening an event's post. Any other index forwards to static members of the
 * imported SDK classes.
 */
package com.syrino.android.features.profile.screens;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.data.models.Event;
import com.syrino.android.extensions.UriKt;
import com.syrino.android.features.content.posts.ContentController;
import com.syrino.android.features.media.AssetHandler;
import com.syrino.android.features.media.data.LocalFileInfo;
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemModel;
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel;
import com.syrino.android.ui.dialogs.LoadingDialog;
import com.syrino.android.ui.utils.DialogUtil;

import app.actions2.IndexedActionCallback;
import app.handlers.DispatchingAction;

import io.intercom.android.sdk.blocks.messengercard.CardWebView;
import io.intercom.android.sdk.identity.AppConfig;
import io.intercom.android.sdk.imageloader.WallpaperLoader;
import io.intercom.android.sdk.m5.data.IntercomEvent;
import io.intercom.android.sdk.overlay.OverlayPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ProfileScreenFunction implements Function1 {
    public final int caseIndex;
    /**
     * Each case casts target and argument to fixed types, so the index must be paired with
     * matching objects or invoke throws ClassCastException.
     */
    public final Object target;

    public ProfileScreenFunction(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object argument) {
        switch (caseIndex) {
            case 0:
                CoverPhotoDialog dialog = (CoverPhotoDialog) target;
                LocalFileInfo localFileInfo = (LocalFileInfo) argument;
                MNAction runOnComplete = new DispatchingAction(dialog, 5);
                // The loading dialog is shown before any check, so every branch either runs
                // runOnComplete itself or hands it to the async load's callback.
                LoadingDialog.showDark();
                // A non-image file or a null URI loads nothing and completes at once.
                if (localFileInfo.isImage() && localFileInfo.getUri() != null) {
                    // The size is read through the dialog's content resolver. Only a valid size
                    // leads to an async bitmap load from the URI string, with runOnComplete
                    // wrapped in the callback.
                    if (AssetHandler.isValidFileSize(UriKt.targetFileSize(localFileInfo.getUri(), dialog.getViewContext().getContentResolver()))) {
                        IndexedActionCallback callback = new IndexedActionCallback(19, runOnComplete);
                        AppUtil.loadLocalBitmapAsync(dialog, String.valueOf(localFileInfo.getUri()), callback);
                    } else {
                        // If the file is too large, the error is shown and then the completion
                        // still runs, so the flow ends the same way as after a load.
                        DialogUtil.showError(CommandError.fileSizeExceeded());
                        runOnComplete.run();
                    }
                } else {
                    runOnComplete.run();
                }
                return Unit.INSTANCE;
            case 1:
                MemberEventsListFragment fragment = (MemberEventsListFragment) target;
                // The gutter model is not used. The click only opens the more-menu with the
                // fragment's callback.
                IconGutterModel it = (IconGutterModel) argument;
                DialogUtil.showProfileEventsListMoreMenu(fragment.moreMenuCallback);
                return Unit.INSTANCE;
            case 2:
                Event event = (Event) target;
                // The checklist model is not used. The post is selected by the event id and its
                // current instance index, with a spinner.
                ChecklistItemModel model = (ChecklistItemModel) argument;
                ContentController.selectPostId(event.getId()).withInstanceIndex(event.getCurrentInstance().index).withSpinner(true).go();
                return Unit.INSTANCE;
            case 3:
                // Cases 3, 4 and default return the forwarded call's result instead of Unit.
                // Default also catches every index above 4.
                return CardWebView.a((CardWebView) target, (IntercomEvent) argument);
            case 4:
                return WallpaperLoader.c((ImageView) target, (Drawable) argument);
            default:
                return OverlayPresenter.c((OverlayPresenter) target, (AppConfig) argument);
        }
    }
}

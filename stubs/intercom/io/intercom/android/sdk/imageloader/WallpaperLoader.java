// Stand-in for a class of the Intercom SDK (a support messenger, not rebuilt here): only the
// member that the app calls, which no served version of the SDK has under this name.
package io.intercom.android.sdk.imageloader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import kotlin.Unit;

public final class WallpaperLoader {
    /** Shows the loaded wallpaper. */
    public static Unit c(ImageView view, Drawable wallpaper) {
        view.setImageDrawable(wallpaper);
        return Unit.INSTANCE;
    }
}

/*
 * Returns Glide's manager for the context, cast to the app's own type; the cast throws unless
 * Glide built the manager through GeneratedAppGlideModuleImpl.
 */
package e;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads.AppGlideRequestManager;

import com.bumptech.glide.Glide;

/**
 * Glide's entry point typed to the app's request manager, which GeneratedAppGlideModuleImpl makes
 * Glide build.
 */
public final class GlideApp {

    @NonNull
    public static AppGlideRequestManager with(@NonNull Context context) {
        return (AppGlideRequestManager) Glide.with(context);
    }
}

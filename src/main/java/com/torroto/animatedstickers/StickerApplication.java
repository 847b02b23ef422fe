/*
 * Process-wide setup that runs once when the app starts: the image library, the pack store and the
 * app-open ad tracking.
 */
package com.torroto.animatedstickers;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.torroto.AppOpenManager;

import support.AdConfig;
import y8.StickerPackStore;

public class StickerApplication extends Application {

    /**
     * Replaced by RemoteConfigLoader once the remote config has been read.
     */
    public static AdConfig adConfig = new AdConfig();

    @Override
    public void onCreate() {
        super.onCreate();
        // SimpleDraweeView needs Fresco set up before it inflates; no native library is loaded.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).build(), null, false);
        // StickerContentProvider reads the saved packs through this static field.
        StickerPackStore.store = new StickerPackStore(getApplicationContext());
        // No reference is kept, because the lifecycle registration in its constructor keeps it
        // attached.
        new AppOpenManager(this);
    }
}

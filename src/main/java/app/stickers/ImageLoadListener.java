package app.stickers;

import android.graphics.drawable.Drawable;

import app.viewholders.PackViewHolder;

import engine.LoadException;

import options.LoadListener;

import target.LoadTarget;

/**
 * One instance per bound image. Only a load that finishes while the row holds more views than
 * imageCount removes anything.
 */
public class ImageLoadListener implements LoadListener {
    public final PackViewHolder holder;

    public ImageLoadListener(StickerPacksAdapter stickerPacksAdapter, PackViewHolder packViewHolder) {
        this.holder = packViewHolder;
    }

    @Override
    public boolean onLoaded(Object resource, Object model, LoadTarget target, com.bumptech.glide.load.a_2 source, boolean isFirst) {
        Drawable drawable = (Drawable) resource;
        // With 3 images the row holds 4 views. The first finished load removes index 0 and leaves
        // 3, so later loads remove nothing.
        try {
            // drops the first child (the shimmer) once the row holds more views than images
            if (this.holder.imageRow.getChildCount() > this.holder.imageCount) {
                this.holder.imageRow.removeViews(0, 1);
            }
        } catch (Exception ignored) {
        }
        // Errors from the removal are swallowed. false is returned after both success and failure.
        return false;
    }

    @Override
    public boolean onFailed(LoadException exception, Object model, LoadTarget target, boolean isFirst) {
        return false;
    }

}

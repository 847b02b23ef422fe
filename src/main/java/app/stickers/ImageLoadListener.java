/*
 * Glide listener for the preview images in one sticker pack row. When an image is ready, it
 * removes the row's first child if the row holds more children than the holder's imageCount.
 */
package app.stickers;

import android.graphics.drawable.Drawable;

import app.viewholders.PackViewHolder;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

public class ImageLoadListener implements RequestListener {
    /**
     * Only the holder is kept; the adapter passed to the constructor is not stored.
     */
    public final PackViewHolder holder;

    public ImageLoadListener(StickerPacksAdapter stickerPacksAdapter, PackViewHolder packViewHolder) {
        this.holder = packViewHolder;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, com.bumptech.glide.load.DataSource source, boolean isFirst) {
        Drawable drawable = (Drawable) resource;
        try {
            // drops the first child (the shimmer) once the row holds more views than images
            if (this.holder.imageRow.getChildCount() > this.holder.imageCount) {
                this.holder.imageRow.removeViews(0, 1);
            }
        } catch (Exception ignored) {
        }
        // Returning false lets Glide go on and set the drawable on the target itself.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirst) {
        // Returning false leaves failure handling to Glide's normal path.
        return false;
    }

}

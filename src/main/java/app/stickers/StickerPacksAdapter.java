/*
 * RecyclerView adapter for the sticker pack list. Each row shows a pack's name, size and
 * publisher, plus a row of up to maxImages preview images loaded by Glide. A shimmer view goes
 * first in that row, and ImageLoadListener removes it when an image is ready. A tap on the row
 * goes through PackClickHandler to the OnPackClickListener. updateImageLayout changes the image
 * count and spacing and binds all rows again.
 */
package app.stickers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawableTransformation;

import model.StickerPack;
import app.viewholders.PackViewHolder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lovesticker.loveromanticanimated18plus.R;
import com.torroto.GlideRequest;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import e.GlideApp;

import java.util.List;

import com.bumptech.glide.load.resource.bitmap.FitCenter;

public class StickerPacksAdapter extends RecyclerView.Adapter {
    public final List<StickerPack> packs;
    public final OnPackClickListener clickListener;
    /**
     * Taken from the parent in onCreateViewHolder, which runs before any bind, and then used in
     * onBindViewHolder to inflate views, format sizes and start Glide loads.
     */
    public Context context;
    public int maxImages = 5;
    public int imageSpacing = 5;

    public StickerPacksAdapter(List<StickerPack> list, OnPackClickListener onPackClickListener) {
        this.packs = list;
        this.clickListener = onPackClickListener;
    }


    @Override
    public int getItemCount() {
        return packs.size();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PackViewHolder packViewHolder = (PackViewHolder) viewHolder;
        StickerPack stickerPack = this.packs.get(i);
        packViewHolder.nameView.setText(stickerPack.name);
        packViewHolder.sizeView.setText(Formatter.formatShortFileSize(this.context, stickerPack.totalSize));
        packViewHolder.publisherView.setText(stickerPack.publisher);
        // A pack with 3 stickers and maxImages 5 shows 3 images; one with 8 shows 5.
        int min = Math.min(this.maxImages, stickerPack.stickers.size());
        // Clears views from this holder's previous bind so that recycled rows don't pile up
        // images.
        packViewHolder.imageRow.removeAllViews();
        // imageCount is set before the images are added, since ImageLoadListener compares the
        // row's child count against it.
        packViewHolder.imageCount = min;
        // The shimmer is child 0 of the row, so removeViews(0, 1) in the listener removes exactly
        // it.
        packViewHolder.imageRow.addView(LayoutInflater.from(this.context).inflate(R.layout.item_shimer_layot, packViewHolder.imageRow, false));
        for (int index = 0; index < packViewHolder.imageCount; index++) {
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView ) LayoutInflater.from(this.context).inflate(R.layout.sticker_packs_list_image_item, packViewHolder.imageRow, false);
            FitCenter fitCenter = new FitCenter();
            GlideRequest request = (GlideRequest) ((GlideRequest) GlideApp.with(context).load(stickerPack.stickers.get(index).imageUrl).optionalTransform(fitCenter)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).optionalTransform(GifDrawable.class, new GifDrawableTransformation(fitCenter));
            request.listener(new ImageLoadListener(this, packViewHolder));

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) simpleDraweeView.getLayoutParams();
            int spacing = this.imageSpacing;
            // A spacing of 0 becomes a fixed 4 pixels; otherwise the item's own left and right
            // margins are taken off, e.g. spacing 5 with margins 1 and 1 adds 3 pixels.
            if (spacing == 0) {
                spacing = 4;
            } else {
                spacing = spacing - layoutParams.leftMargin - layoutParams.rightMargin;
            }
            // The last image gets no extra right margin, and a spacing of 0 or less after the
            // subtraction adds nothing.
            if (index != packViewHolder.imageCount - 1 && spacing > 0) {
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin + spacing, layoutParams.bottomMargin);
                simpleDraweeView.setLayoutParams(layoutParams);
            }
            packViewHolder.imageRow.addView(simpleDraweeView);
            // The load starts only after the view is in the row, so the listener's child count
            // already includes this image.
            request.into(simpleDraweeView);
        }
        packViewHolder.container.setOnClickListener(new PackClickHandler(this, stickerPack));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        this.context = viewGroup.getContext();
        return new PackViewHolder(LayoutInflater.from(this.context).inflate(R.layout.sticker_packs_list_item, viewGroup, false));
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateImageLayout(int maxImagesPerRow, int imageSpacing) {
        this.imageSpacing = imageSpacing;
        if (this.maxImages != maxImagesPerRow) {
            this.maxImages = maxImagesPerRow;
        }
        // turns on stable ids, which is not allowed once observers are registered
        if (!hasObservers()) {
            setHasStableIds(true);
        }
        // rows already shown are bound again with the new count and spacing
        notifyDataSetChanged();
    }

    public interface OnPackClickListener {
        void onPackClick(View view, StickerPack stickerPack);
    }
}

/*
 * RecyclerView adapter that shows each sticker of one pack as a square image. onCreateViewHolder
 * fixes each cell's size and padding from the constructor values. onBindViewHolder shows the
 * placeholder resource and then starts a Glide load of the sticker's URL, fit-centered for both
 * still images and GIFs.
 */
package app.stickers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawableTransformation;

import model.StickerPack;
import app.viewholders.StickerImageViewHolder;

import com.lovesticker.loveromanticanimated18plus.R;
import com.torroto.GlideRequest;

import e.GlideApp;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.resource.bitmap.FitCenter;

public class StickerImageAdapter extends RecyclerView.Adapter {
    /**
     * Width and height in pixels given to every cell's ImageView, which makes each cell square.
     */
    public final int imageSize;
    public final int padding;

    public final LayoutInflater inflater;
    public final int placeholderRes;
    public final StickerPack pack;

    public StickerImageAdapter(LayoutInflater layoutInflater, int placeholderRes, int imageSize, int padding, StickerPack stickerPack) {
        this.imageSize = imageSize;
        this.padding = padding;
        this.inflater = layoutInflater;
        this.placeholderRes = placeholderRes;
        this.pack = stickerPack;
    }

    @Override
    public int getItemCount() {
        // One cell per sticker, so an empty sticker list shows nothing.
        return this.pack.stickers.size();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        StickerImageViewHolder stickerImageViewHolder = (StickerImageViewHolder) viewHolder;
        // Shows the placeholder at once, so a recycled cell doesn't keep the previous sticker
        // while the new load runs.
        stickerImageViewHolder.imageView.setImageResource(this.placeholderRes);
        Context context = stickerImageViewHolder.imageView.getContext();

        FitCenter fitCenter = new FitCenter();
        BaseRequestOptions<RequestOptions> placeholder = new RequestOptions();
        placeholder.placeholder(R.drawable.loading);

        // The same FitCenter is used directly for still images and wrapped in
        // GifDrawableTransformation for animated ones; being optional, it is skipped for types
        // that have no matching transformation.
        GlideRequest request = (GlideRequest) ((GlideRequest) GlideApp.with(context).load(this.pack.stickers.get(i).imageUrl).optionalTransform(fitCenter)).optionalTransform(GifDrawable.class, new GifDrawableTransformation(fitCenter));

        // into cancels any earlier Glide request on this ImageView, so a fast-scrolled cell ends
        // up with the image for position i only.
        request.apply(placeholder).into(stickerImageViewHolder.imageView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        StickerImageViewHolder stickerImageViewHolder = new StickerImageViewHolder(inflater.inflate(R.layout.sticker_image_item, viewGroup, false));
        ViewGroup.LayoutParams layoutParams = stickerImageViewHolder.imageView.getLayoutParams();
        // The same value goes to both sides; with imageSize 200 and padding 10, the image draws in
        // 180 by 180 pixels.
        layoutParams.width = layoutParams.height = this.imageSize;
        stickerImageViewHolder.imageView.setLayoutParams(layoutParams);
        stickerImageViewHolder.imageView.setPadding(this.padding, this.padding, this.padding, this.padding);
        return stickerImageViewHolder;
    }


}

package app.stickers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import animated.AnimatedDrawable;
import animated.AnimatedDrawableTransform;

import app.model.StickerPack;
import app.viewholders.StickerImageViewHolder;

import com.lovesticker.loveromanticanimated18plus.R;
import com.torroto.ImageRequest;

import imageloading.ImageLoader;

import options.BaseOptions;
import options.LoadOptions;

import transform.ImageTransform;

/**
 * Shows one pack's stickers, each cell a square of imageSize.
 */
public class StickerImageAdapter extends RecyclerView.e_2 {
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
    public int b() {
        return this.pack.stickers.size();
    }

    @SuppressLint("CheckResult")
    @Override
    public void e(RecyclerView.a0_2 viewHolder, int i) {
        StickerImageViewHolder stickerImageViewHolder = (StickerImageViewHolder) viewHolder;
        // Set first so a recycled view does not show the previous sticker while the new one loads.
        stickerImageViewHolder.imageView.setImageResource(this.placeholderRes);
        Context context = stickerImageViewHolder.imageView.getContext();

        ImageTransform progressiveJpegConfig = new ImageTransform();
        BaseOptions<LoadOptions> placeholder = new LoadOptions();
        placeholder.placeholder(R.drawable.loading);

        // Every bind starts a new load. The request also carries R.drawable.loading as its
        // placeholder.
        ImageRequest listener = (ImageRequest) ((ImageRequest) ImageLoader.with(context).load(this.pack.stickers.get(i).imageUrl).withTransform(progressiveJpegConfig, false)).withTypeTransform(AnimatedDrawable.class, new AnimatedDrawableTransform(progressiveJpegConfig), false);

        listener.withOptions(placeholder).into(stickerImageViewHolder.imageView);
    }

    @Override
    public RecyclerView.a0_2 f(ViewGroup viewGroup, int i) {
        StickerImageViewHolder stickerImageViewHolder = new StickerImageViewHolder(inflater.inflate(R.layout.sticker_image_item, viewGroup, false));
        ViewGroup.LayoutParams layoutParams = stickerImageViewHolder.imageView.getLayoutParams();
        // Size is set once per holder, not per bind. Padding falls inside it, so imageSize 100
        // with padding 10 leaves 80 for the image.
        layoutParams.width = layoutParams.height = this.imageSize;
        stickerImageViewHolder.imageView.setLayoutParams(layoutParams);
        stickerImageViewHolder.imageView.setPadding(this.padding, this.padding, this.padding, this.padding);
        return stickerImageViewHolder;
    }


}

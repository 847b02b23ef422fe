/*
 * Grid cell holder that finds the preview image view once per cell, so binding can reuse it.
 */
package app.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lovesticker.loveromanticanimated18plus.R;

/**
 * Holds one cell of the details screen's sticker grid.
 */
public class StickerImageViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;

    public StickerImageViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.sticker_preview);
    }
}

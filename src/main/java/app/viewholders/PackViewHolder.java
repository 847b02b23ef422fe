/*
 * Row holder for the pack list that looks up the row's views once, when the row is created.
 */
package app.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lovesticker.loveromanticanimated18plus.R;

/**
 * One row of the pack list (sticker_packs_list_item). imageCount is the number of previews the
 * adapter put in imageRow after the shimmer.
 */
public class PackViewHolder extends RecyclerView.ViewHolder {

    public final View container;
    public final TextView nameView;
    public final TextView sizeView;
    public final TextView publisherView;
    public final LinearLayout imageRow;
    /**
     * Not set in the constructor, so it starts at 0 for every new row.
     */
    public int imageCount;


    public PackViewHolder(final View itemView) {
        super(itemView);
        this.container = itemView;
        // Each lookup is by id in the inflated row, and a layout without that id leaves the field
        // null.
        this.nameView = itemView.findViewById(R.id.sticker_pack_title);
        this.sizeView = itemView.findViewById(R.id.sticker_pack_filesize);
        this.publisherView = itemView.findViewById(R.id.sticker_pack_publisher);
        this.imageRow = itemView.findViewById(R.id.sticker_packs_list_item_image_list_container);
    }
}

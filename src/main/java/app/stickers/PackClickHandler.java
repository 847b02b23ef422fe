/*
 * Forwards a click on a pack row to the adapter's OnPackClickListener, passing the clicked view
 * and the pack given at construction.
 */
package app.stickers;

import android.view.View;

import model.StickerPack;

public final class PackClickHandler implements View.OnClickListener {


    public final StickerPacksAdapter adapter;
    public final StickerPack pack;

    @Override
    public final void onClick(View view) {
        adapter.clickListener.onPackClick(view, this.pack);
    }

    public PackClickHandler(StickerPacksAdapter stickerPacksAdapter, StickerPack stickerPack) {
        this.adapter = stickerPacksAdapter;
        this.pack = stickerPack;
    }


}

/*
 * Shows the trending packs, those in MainActivity.packs with trending equal to 1, five at a time
 * in a vertical list. The adapter starts empty, and loadPacks copies the next slice of packs into
 * it, first from onCreateView and then from ScrollLoadListener, which reads and writes the scroll
 * and loading fields here. isLoading, isPaused and hasMorePages gate those later loads, and
 * openPackDetails starts the details screen for a chosen pack.
 */
package app.sticker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lovesticker.loveromanticanimated18plus.R;
import com.torroto.animatedstickers.Activities.MainActivity;
import com.torroto.animatedstickers.Activities.StickerPackDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import app.stickers.StickerPacksAdapter;
import model.StickerPack;
import app.viewholders.PackViewHolder;

public class TrendingPacksFragment extends androidx.fragment.app.Fragment {

    public static final int INITIAL_PAGE = 0;
    /**
     * Set to the offset plus 5 by each loadPacks call, one past the last index that call tries to
     * add; ScrollLoadListener also adds it into its load test.
     */
    public int nextLoadIndex;
    public RecyclerView recyclerView;
    public StickerPacksAdapter adapter;
    public int page;
    public boolean isPaused = false;
    public boolean hasMorePages = true;
    /**
     * Starts true, so no scroll load can begin before the first loadPacks call clears it.
     */
    public boolean isLoading = true;
    public int visibleItemCount;
    public int totalItemCount;
    public int firstVisibleItem;
    public LinearLayoutManager layoutManager;
    public List<StickerPack> packs;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            // page comes from the ARG_PAGE argument, or stays 0 without arguments; openPackDetails
            // passes it on under the extra "1".
            this.page = this.getArguments().getInt("ARG_PAGE");
        }
    }


    @Override
    public View onCreateView(final LayoutInflater inflater,
                  final ViewGroup container,
                  final Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_trending,
                container,
                false);
        this.recyclerView = rootView.findViewById(R.id.sticker_pack_list);

        final List<StickerPack> stickerPacks = MainActivity.packs;

        this.packs = new ArrayList<StickerPack>();

        final List<StickerPack> finalStickerPacks = new ArrayList<StickerPack>();
        for (int i = 0; i < stickerPacks.size(); i++) {
            if (stickerPacks.get(i).trending == 1) {
                finalStickerPacks.add(stickerPacks.get(i));
            }
        }

        this.packs = finalStickerPacks;

        this.adapter = new StickerPacksAdapter(new ArrayList<StickerPack>(), new FragmentMenuListener(this));
        this.recyclerView.setAdapter(this.adapter);

        this.layoutManager = new LinearLayoutManager(this.getActivity());
        this.layoutManager.setOrientation(RecyclerView.VERTICAL);
        androidx.recyclerview.widget.DividerItemDecoration dividerItemDecoration =
                new androidx.recyclerview.widget.DividerItemDecoration(this.recyclerView.getContext(), this.layoutManager.getOrientation());
        this.recyclerView.addItemDecoration(dividerItemDecoration);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.addOnScrollListener(new ScrollLoadListener(this));

        this.loadPacks(this.packs, 0, true);

        return rootView;
    }


    @Override
    public void onPause() {
        super.onPause();
        // While isPaused is set, ScrollLoadListener starts no loads; onResume() clears it.
        this.isPaused = true;
    }


    @Override
    public void onResume() {
        super.onResume();
        this.isPaused = false;
    }


    public void openPackDetails(StickerPack stickerPack) {
        final Intent intent = new Intent(this.getContext(), StickerPackDetailsActivity.class);
        intent.putExtra("show_up_button", true);
        intent.putExtra("sticker_pack", stickerPack);
        intent.putExtra("1", this.page);
        this.requireContext().startActivity(intent);
    }


    public void loadPacks(final List<StickerPack> packs,
                          final int initialOffset,
                          final boolean firstTime) {
        if (firstTime) {
            final int previewSize = this.getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);

            int firstVisibleItemPosition = this.layoutManager.findFirstVisibleItemPosition();
            // The sizing runs only when a view holder is found at the first visible position.
            PackViewHolder recyclerViewItem = (PackViewHolder) this.recyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition);

            if (recyclerViewItem != null) {
                int recyclerViewWidth = recyclerViewItem.imageRow.getMeasuredWidth();
                // Columns are the number of previews that fit the row, kept between 1 and 5, and
                // the leftover width is shared between the gaps. A 1000-pixel row with 180-pixel
                // previews gives 5 columns and (1000 − 900) / 4 = 25 pixels of extra padding.
                int numColumns = Math.min(5, Math.max((recyclerViewWidth / previewSize), 1));
                int extraPadding = (recyclerViewWidth - (previewSize * numColumns)) / (numColumns - 1);

                this.adapter.updateImageLayout(numColumns, extraPadding);
                this.recyclerView.setHasFixedSize(true);
            }
        }
        this.nextLoadIndex = initialOffset + 5;
        if (packs != null && packs.size() > 0) {
            // Adds up to five packs, notifying the adapter of one insert at a time.
            for (int i = initialOffset; i < this.nextLoadIndex; i++) {
                try {
                    final StickerPack stickerPack = packs.get(i);
                    int currentSize = this.adapter.packs.size();
                    this.adapter.packs.add(stickerPack);
                    this.adapter.notifyItemRangeInserted(currentSize, 1);
                } catch (final Exception e) {
                    // Reading past the end of packs throws, which marks the list finished and ends
                    // the loop. With 12 packs, the third call adds 10 and 11 and stops at 12. With
                    // exactly 10, the second call ends cleanly and only the next call finds none.
                    this.hasMorePages = false;
                    this.isLoading = false;
                    i = this.nextLoadIndex;
                }
            }
        }

        // Cleared at the end of the call, so the next scroll to the bottom of the list can load
        // again.
        this.isLoading = false;
    }

}

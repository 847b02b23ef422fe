/*
 * Loads the next page of the trending list once the user has scrolled to the bottom and the list
 * has stopped. It reads the layout counts into the fragment's fields and calls loadPacks with the
 * current item count as the offset.
 */
package app.sticker.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollLoadListener extends RecyclerView.OnScrollListener {

    public final TrendingPacksFragment fragment;


    public ScrollLoadListener(final TrendingPacksFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, final int newState) {
        // Runs only when the list cannot scroll further down, scrolling is idle and the fragment
        // isn't paused.
        if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE && !this.fragment.isPaused) {
            this.fragment.visibleItemCount = recyclerView.getChildCount();
            this.fragment.totalItemCount = this.fragment.layoutManager.getItemCount();
            this.fragment.firstVisibleItem = this.fragment.layoutManager.findFirstVisibleItemPosition();

            if (!this.fragment.isLoading) {
                // For example, after the first page of 5 with 3 rows visible from position 2: 5 −
                // 3 = 2 ≤ 2 + 5, so the next load starts at offset 5.
                if ((this.fragment.totalItemCount - this.fragment.visibleItemCount)
                        <= (this.fragment.firstVisibleItem + this.fragment.nextLoadIndex)
                        && this.fragment.hasMorePages) {
                    // this is the end of the list so define that we are loading more to avoid
                    // triggering the load more several times at once
                    this.fragment.isLoading = true;
                    this.fragment.loadPacks(this.fragment.packs, this.fragment.totalItemCount, false);
                }
            }
        }
    }


    @Override
    public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx, final int dy) {
        // Method intentionally left empty
    }


}

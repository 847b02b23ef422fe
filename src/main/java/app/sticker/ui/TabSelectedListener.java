/*
 * Links MainActivity's tabs to its view pager.
 */
package app.sticker.ui;

import com.google.android.material.tabs.TabLayout;
import com.torroto.animatedstickers.Activities.MainActivity;

/**
 * Shows the page of the selected tab.
 */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final MainActivity activity;


    public TabSelectedListener(final MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onTabSelected(final TabLayout.Tab tab) {
        // The tab's position is used as the page index, so tabs and pages must be in the same
        // order.
        this.activity.viewPager.setCurrentItem(tab.getPosition());
    }


    /**
     * Leaving a tab or reselecting it changes nothing.
     */
    @Override
    public final void onTabUnselected(final TabLayout.Tab tab) {
    }


    @Override
    public final void onTabReselected(final TabLayout.Tab tab) {
    }
}

package app.stickers;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lovesticker.loveromanticanimated18plus.R;

import app.sticker.ui.TrendingPacksFragment;

/**
 * Pager adapter with two tabs; each page is a new TrendingPacksFragment that is told its position,
 * and the tab titles come from two string resources.
 */
public class StickerPagerAdapter extends FragmentPagerAdapter {

    public final String[] tabTitles;

    public StickerPagerAdapter(FragmentManager supportFragmentManager, Context activity) {
        super(supportFragmentManager);
        // Titles are read once here, in tab order, so getPageTitle does no resource lookups.
        this.tabTitles = new String[]{
                activity.getString(R.string.tab_1),
                activity.getString(R.string.tab_2)
        };
    }

    @Override
    public int getCount() {
        // Fixed at 2 to match tabTitles; any position outside 0 to 1 would make getPageTitle throw
        // ArrayIndexOutOfBoundsException.
        return 2;
    }

    /**
     * Both pages are a TrendingPacksFragment; the page's position goes in as "ARG_PAGE".
     */
    @Override
    public Fragment getItem(int position) {
        TrendingPacksFragment fragment = new TrendingPacksFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_PAGE", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }



}

package app.stickers;

import android.content.Context;

import androidx.fragment.app.c0_2;
import androidx.fragment.app.h0_2;

import com.lovesticker.loveromanticanimated18plus.R;

public class StickerPagerAdapter extends h0_2 {

    public final String[] tabTitles;

    /**
     * Titles are read once from the given context, so there are always two, in the locale current
     * at construction.
     */
    public StickerPagerAdapter(c0_2 supportFragmentManager, Context activity) {
        super(supportFragmentManager);
        this.tabTitles = new String[]{
                activity.getString(R.string.tab_1),
                activity.getString(R.string.tab_2)
        };
    }




}

/*
 * Shows a bare entry screen, with no action bar, while the background loaders it starts prepare
 * the data the next screen needs.
 */
package com.torroto.animatedstickers.Activities;

import android.os.Bundle;

import com.lovesticker.loveromanticanimated18plus.R;

import app.ads.BaseAdActivity;
import app.ads.PackListLoader;

public class EntryActivity extends BaseAdActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_entry);
        // Zero for both animations makes the screen appear without a transition.
        overridePendingTransition(0, 0);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // The pack list is downloaded first; its task then starts RemoteConfigLoader, which opens
        // MainActivity.
        new PackListLoader(this).execute();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }
}

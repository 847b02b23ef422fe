package com.torroto.animatedstickers.Activities;

import android.os.Bundle;

import com.lovesticker.loveromanticanimated18plus.R;

import g9.BaseActivity;

public class EntryActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Zero for both animations turns off the window transition, so this screen appears without
        // an enter animation.
        setContentView(R.layout.activity_entry);
        overridePendingTransition(0, 0);
        // The action bar is hidden only when the theme supplies one; otherwise getSupportActionBar
        // returns null.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }
}

/*
 * Main list screen. onCreate installs the toolbar as the action bar, links the navigation drawer
 * to it, hands drawer item clicks to PackListNavListener, seeds packNames and loads a banner when
 * ads are switched on. Back presses open a yes/no confirmation whose buttons both go to
 * confirmListener. The toolbar menu either opens a privacy-policy WebView in a dialog, starts
 * DirectMessageActivity, or shares the app.
 */
package com.torroto.animatedstickers.Activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.ads.BaseAdActivity;
import app.sticker.ui.ConfirmClickListener;
import app.sticker.ui.DismissClickListener2;
import app.sticker.ui.PackListNavListener;

import com.google.android.material.navigation.NavigationView;
import com.lovesticker.loveromanticanimated18plus.R;
import com.torroto.animatedstickers.StickerApplication;
import com.torroto.directchat.Activity.DirectMessageActivity;

import dialogs.RatingDialogs;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class StickerPackListActivity extends RatingDialogs {
    /**
     * Set in onCreate to a list whose only element is an empty string.
     */
    public List<String> packNames;
    public static final int DEFAULT_INDEX = 0;
    /**
     * True unless changed; in this class only the banner check in onCreate reads it.
     */
    public boolean adsEnabled = true;
    public DrawerLayout drawerLayout;
    public Toolbar toolbar;
    /**
     * One listener gets both the yes and the no button; it is built with this activity.
     */
    public DialogInterface.OnClickListener confirmListener=new ConfirmClickListener(this);


    @Override
    public void onBackPressed() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        // super.onBackPressed is not called, so whether the screen closes depends on what
        // confirmListener does with the pressed button.
        builder.setTitle(R.string.confirmation).setMessage(R.string.title_confirmation).setIcon(android.R.drawable.ic_dialog_alert).setCancelable(true).setPositiveButton(android.R.string.yes, confirmListener).setNegativeButton(android.R.string.no,confirmListener).create().show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sticker_pack_list);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Throws NullPointerException right away if no action bar was installed, instead of
        // failing on the next call.
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle puts the drawer icon on the toolbar; syncState matches the icon to the
        // drawer's current state, and registering it as a drawer listener keeps the two in step as
        // the drawer opens and closes.
        ActionBarDrawerToggle toggle=new ActionBarDrawerToggle(this,drawerLayout,toolbar,
                R.string.drawer_open, R.string.drawer_close);
        toggle.setDrawerIndicatorEnabled(true);
        toggle.syncState();
        drawerLayout.addDrawerListener(toggle);
        final NavigationView navigationView =  findViewById(R.id.nav_view);
        // Drawer item clicks are handled by PackListNavListener, which is given this activity.
        navigationView.setNavigationItemSelectedListener(new PackListNavListener(this));

        packNames = new ArrayList<>();
        // This empty string is the list's only element at this point.
        packNames.add("");

        // The banner loads only when adsEnabled is set and status equals "1", ignoring
        // case. A null setting throws here.
        if(adsEnabled && StickerApplication.adConfig.status.equalsIgnoreCase("1")) {
            // The banner is shown in the view R.id.adView_1, using the app and banner ids from the
            // shared ad settings.
            loadBanner(StickerApplication.adConfig.appId, StickerApplication.adConfig.bannerId, R.id.adView_1);
            Log.d("ADS","APPIDE :"+StickerApplication.adConfig.appId);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbarmain, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }
    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch(item.getItemId())
        {
            case R.id.action_pp:
                // This dialog uses the framework AlertDialog, while onBackPressed uses the
                // androidx one.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.privacy_policy));
                final WebView webView = new WebView(this);
                webView.loadUrl("https://studio.example/privacy-policy.html");
                // it is used to open to the specified WEB page when the
                // user clicks
                webView.setWebViewClient(new WebViewClient());

                builder.setView(webView);
                // The negative button gets the shared DismissClickListener2 instance.
                builder.setNegativeButton(getString(R.string.no), DismissClickListener2.INSTANCE);
                builder.show();
                break;
            case R.id.action_send_message:
                startActivity(new Intent(this, DirectMessageActivity.class));
                break;
            case R.id.action_share:
                // Sharing is started with the application context, not with this activity.
                BaseAdActivity.shareApp(getApplicationContext());
                break;

        }
        // True is returned for every item, unknown ids included, and super is never asked.
        return true;
    }

    @Override
    public void onResume() {
        // Only forwards to the superclass.
        super.onResume();

    }

    @Override
    public void onPause() {
        // Only forwards to the superclass.
        super.onPause();

    }
}

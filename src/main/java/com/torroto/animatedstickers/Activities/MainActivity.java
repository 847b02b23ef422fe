/*
 * Main screen: on creation it sets up the toolbar, navigation drawer and optional banner, then
 * reads the downloaded pack-list JSON from the app's files directory and turns it into StickerPack
 * objects with their stickers. Each pack's sticker list and the full pack list are put into
 * StickerPackStore, and the list is kept in the static packs field before the ViewPager and tabs
 * are built. A missing file or bad JSON leaves fewer or no packs, and the screen still opens. Back
 * presses open a confirmation dialog, and the toolbar menu shows the privacy policy, shares the
 * app or starts DirectMessageActivity.
 */
package com.torroto.animatedstickers.Activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import model.Sticker;
import model.StickerPack;

import app.sticker.ui.ConfirmClickListener;
import app.sticker.ui.DismissClickListener2;
import app.sticker.ui.FragmentMenuListener;
import app.sticker.ui.TabSelectedListener;

import app.stickers.StickerPagerAdapter;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.lovesticker.loveromanticanimated18plus.R;
import com.torroto.animatedstickers.StickerApplication;
import com.torroto.directchat.Activity.DirectMessageActivity;

import e.FileHelper;

import androidx.appcompat.app.ActionBarDrawerToggle;

import dialogs.RatingDialogs;

import y8.StickerPackStore;

import app.ads.BaseAdActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends RatingDialogs {

    public Toolbar toolbar;
    public ViewPager viewPager;
    /**
     * Static, so the parsed list outlives this instance; each onCreate replaces it with a new
     * list.
     */
    public static ArrayList<StickerPack> packs;
    /**
     * Scratch list reused for every pack while parsing: filled from one pack's stickers array,
     * then cleared before the next pack.
     */
    public  List<Sticker> stickers;
    /**
     * Collects the image_file value of every sticker of every pack, in parsing order; onCreate
     * does not clear it between packs.
     */
    public List<String> imageFileNames ;
    /**
     * One emoji list shared by every parsed sticker; onCreate gives it a single entry.
     */
    public  List<String> emojis;
    public DrawerLayout drawerLayout;
    public boolean showAds = true;

    public FragmentPagerAdapter pagerAdapter;



    /**
     * super is not called, so back never finishes the activity directly; both buttons go to the
     * same listener, which is told which button was pressed.
     */
    @Override
    public void onBackPressed() {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setMessage(R.string.confirmation);
        builder.setTitle(R.string.title_confirmation);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setCancelable(true);
        builder.setPositiveButton(android.R.string.yes, confirmListener);
        builder.setNegativeButton(android.R.string.no, confirmListener);
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();

    }
    /**
     * Initialised when the activity is constructed, before onCreate runs, and shared by both
     * dialog buttons.
     */
    public DialogInterface.OnClickListener confirmListener = new ConfirmClickListener( this);


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.toolbar);
        getDelegate().setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,drawerLayout,toolbar,R.string.drawer_open,R.string.drawer_close);
        toggle.setDrawerIndicatorEnabled(true);
        // syncState matches the drawer icon to the drawer's current state, and registering the
        // toggle as a drawer listener keeps the icon in step as the drawer moves.
        toggle.syncState();
        drawerLayout.addDrawerListener(toggle);

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(new FragmentMenuListener(this));

        packs = new ArrayList<>();
        stickers = new ArrayList<>();

        imageFileNames = new ArrayList<>();
        emojis = new ArrayList<>();
        emojis.add("");
        // The banner loads only when the config value is "1", ignoring case. Any exception here,
        // including a null value, skips the banner and onCreate carries on.
        if (showAds){
            try{
                if (StickerApplication.adConfig.status.equalsIgnoreCase("1")) {

                    loadBanner(StickerApplication.adConfig.appId,StickerApplication.adConfig.bannerId, R.id.adView_1);
                    Log.d("ADS","APPIDE :"+ StickerApplication.adConfig.appId);
                }
            }catch (Exception ignored){}
        }
        // Filled in JSON order, so pack i sits at index i, which the lookup inside the loop relies
        // on.
        List<StickerPack> packList = new ArrayList<>();

        Context context = getApplicationContext();
        // The downloaded pack list is stored in the files directory under a name derived from its link
        String downloadLink = "YOUR_CID&resid=YOUR_RESID&authkey=YOUR_AUTHKEY".replace("https://onedrive.live.com/download?cid=", "").replace("/", "-");

        // The check is a substring test, so a name containing .json anywhere, not only at the end,
        // gets no extra extension. Example: a name a/b becomes a-b above, then gets .json added.
        String[] allowedExtensions = {".json"};
        boolean hasExtension = false;
        for (int i = 0; i < allowedExtensions.length; i++) {
            if (downloadLink.contains(allowedExtensions[i])) {
                hasExtension = true;
                break;
            }
        }
        if (!hasExtension) {
            downloadLink = FileHelper.addExtension(downloadLink, ".json");
        }
        // The path is the files directory, a separator, then the derived name, which is why
        // slashes were replaced above.
        String path = context.getFilesDir().getAbsolutePath() + File.separator;
        path += downloadLink;
        File file = new File(path);
        Log.d("LokasiFileJson", file.toString());

        FileReader fr = null;
        try {
            // A missing file is only logged here. The reader stays null, and an empty list is read below.
            fr = new FileReader(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        BufferedReader br = new BufferedReader(fr != null ? fr : new StringReader(""));
        StringBuilder sb = new StringBuilder();

        String line = null;
        try {
            line = br.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Each line is re-joined with a newline so the text keeps its line breaks; a failing read
        // is only logged.
        while (line != null) {
            sb.append(line).append("\n");
            try {
                line = br.readLine();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String fileContent = sb.toString();
        if (fileContent != null) {
            try {
                try {
                    // An empty text makes this constructor throw JSONException, which leaves
                    // packList empty.
                    JSONObject json = new JSONObject(fileContent);
                    // Both store links are required at top level: a missing one throws before any
                    // pack is read. They are copied onto every pack.
                    String playStoreLink = json.getString("android_play_store_link");
                    String appStoreLink = json.getString("ios_app_store_link");
                    JSONArray stickerPacks = json.optJSONArray("sticker_packs");
                    // optJSONArray gives null when sticker_packs is absent; requireNonNull then
                    // throws NullPointerException, which only the outer catch handles.
                    for (int i = 0; i < Objects.requireNonNull(stickerPacks).length(); i++) {
                        JSONObject jsonStickerPack = stickerPacks.getJSONObject(i);
                        // Every key is read with a throwing getter, so a pack missing a field ends
                        // parsing there: packs already added stay in packList, but the put of the
                        // full list after the loop is skipped.
                        int c = jsonStickerPack.getInt("c");
                        String identifier = jsonStickerPack.getString("identifier");
                        String name = jsonStickerPack.getString("name");
                        String publisher = jsonStickerPack.getString("publisher");
                        String trayImageFile = jsonStickerPack.getString("tray_image_file");
                        String publisherEmail = jsonStickerPack.getString("publisher_email");
                        String publisherWebsite = jsonStickerPack.getString("publisher_website");
                        String privacyPolicyWebsite = jsonStickerPack.getString("privacy_policy_website");
                        String licenseAgreementWebsite = jsonStickerPack.getString("license_agreement_website");
                        String imageDataVersion = jsonStickerPack.getString("image_data_version");
                        boolean avoidCache = jsonStickerPack.getBoolean("avoid_cache");
                        boolean animatedStickerPack = jsonStickerPack.getBoolean("animated_sticker_pack");

                        StickerPack stickerPack = new StickerPack(c, identifier, name, publisher, trayImageFile, publisherEmail, publisherWebsite, privacyPolicyWebsite, licenseAgreementWebsite, imageDataVersion, avoidCache, animatedStickerPack);
                        stickerPack.androidPlayStoreLink = playStoreLink;
                        stickerPack.iosAppStoreLink = appStoreLink;
                        packList.add(stickerPack);

                        JSONArray stickersArray = jsonStickerPack.getJSONArray("stickers");
                        Log.d("totale", String.valueOf(stickersArray.length()));
                        for (int j = 0; j < stickersArray.length(); j++) {
                            JSONObject stickerObject = stickersArray.getJSONObject(j);
                            stickers.add(new Sticker(
                                    stickerObject.getString("image_file").replaceFirst(".*/([^/?]+).*", "$1"),
                                    stickerObject.getString("image_file"),
                                    emojis));
                            imageFileNames.add(stickerObject.getString("image_file"));
                        }
                        // The scratch list is stored under the pack identifier and read back with
                        // an empty default, then handed to the pack.
                        StickerPackStore.store.put(identifier, stickers);
                        // Same object as stickerPack above, since exactly one pack is added per
                        // iteration before this lookup.
                        StickerPack pack = packList.get(i);
                        List<Sticker> defaultStickers = new ArrayList<>();
                        pack.setStickers(StickerPackStore.store.get(identifier, defaultStickers));
                        for (Sticker sticker : pack.stickers) {
                            // Sums the lengths of the sticker files under
                            // files/stickers_asset/<identifier>/; a file not on disk has length 0,
                            // so only saved files count.
                            pack.totalSize += new File(getFilesDir(), "stickers_asset/" + identifier + "/" + sticker.imageFileName).length();
                        }
                        // Cleared so the next pack's stickers start from an empty list.
                        stickers.clear();
                    }
                    StickerPackStore.store.put("sticker_packs", packList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // packList was created as an ArrayList, so this cast holds.
        packs = (ArrayList<StickerPack>) packList;

        FragmentManager fm = getSupportFragmentManager();
        pagerAdapter = new StickerPagerAdapter(fm, this);
        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = findViewById(R.id.sliding_tabs);
        // setupWithViewPager makes one tab per adapter page; the listener added next also receives
        // tab selections.
        tabLayout.setupWithViewPager(viewPager);
        TabSelectedListener listener = new TabSelectedListener(this);
        tabLayout.addOnTabSelectedListener(listener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.toolbarmain, menu);
        return true;

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            case R.id.action_pp:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.privacy_policy));
                WebView wv = new WebView(this);
                wv.loadUrl("https://studio.example/privacy-policy.html");
                // A plain WebViewClient keeps link clicks inside the dialog's WebView instead of
                // handing them to another app.
                wv.setWebViewClient(new WebViewClient());
                builder.setView(wv);
                builder.setNegativeButton("Close", DismissClickListener2.INSTANCE);
                builder.show();
                break;
            case R.id.action_share:
                BaseAdActivity.shareApp(getApplicationContext());

                break;
            case R.id.action_send_message:
                startActivity(new Intent(this, DirectMessageActivity.class));
                break;
        }
        return true;
    }



    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}

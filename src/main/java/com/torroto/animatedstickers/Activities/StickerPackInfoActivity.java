/*
 * Info screen for a sticker pack, filled from intent extras: it shows the tray icon beside its
 * label and sets up the website, e-mail, privacy policy and licence links, hiding any whose value
 * is empty or absent.
 */
package com.torroto.animatedstickers.Activities;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.sticker.ui.EmailClickListener;
import app.sticker.ui.UrlClickListener;

import com.lovesticker.loveromanticanimated18plus.R;

import app.ads.BaseAdActivity;

import java.io.IOException;
import java.io.InputStream;

public class StickerPackInfoActivity extends BaseAdActivity {

    public static final int DEFAULT_FLAGS = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_pack_info);
        String imageUrl = getIntent().getStringExtra("sticker_pack_tray_icon");
        String website = getIntent().getStringExtra("sticker_pack_website");
        String email = getIntent().getStringExtra("sticker_pack_email");
        String privacyPolicy = getIntent().getStringExtra("sticker_pack_privacy_policy");
        String licenseAgreement = getIntent().getStringExtra("sticker_pack_license_agreement");

        TextView trayIconTextView = findViewById(R.id.tray_icon);
        try {
            // The tray-icon extra must be present, since Uri.parse throws on null. A URI the
            // resolver cannot open throws FileNotFoundException, an IOException, so only a log
            // line follows and the label shows no icon.
            InputStream imageStream = getContentResolver().openInputStream(Uri.parse(imageUrl));
            BitmapDrawable trayIconDrawable = new BitmapDrawable(getResources(), imageStream);
            imageStream.close();

            // The tray icon is sized like the e-mail icon
            Drawable emailDrawable = getDrawable(R.drawable.sticker_3rdparty_email);
            // Relative compound drawables need bounds set first; the e-mail icon's intrinsic size
            // makes both icons the same size.
            trayIconDrawable.setBounds(new Rect(0, 0, emailDrawable.getIntrinsicWidth(), emailDrawable.getIntrinsicHeight()));
            // Relative placement puts the icon on the start side, which is the left in
            // left-to-right layouts.
            trayIconTextView.setCompoundDrawablesRelative(trayIconDrawable, null, null, null);
        } catch (IOException e) {
            Log.e("StickerPackInfoActivity", "could not find the uri for the tray image:" + imageUrl);
        }
        setupLink(website, R.id.view_webpage);
        TextView emailTextView = findViewById(R.id.send_email);
        if (TextUtils.isEmpty(email)) {
            emailTextView.setVisibility(View.GONE);
        } else {
            emailTextView.setOnClickListener(new EmailClickListener(this,email));
        }
        setupLink(privacyPolicy, R.id.privacy_policy);
        setupLink(licenseAgreement, R.id.license_agreement);

    }

    /**
     * TextUtils.isEmpty is true for null and empty strings, so a missing link hides its view
     * instead of making it clickable.
     */
    public final void setupLink(String link, int viewResourceId) {
        TextView textView = findViewById(viewResourceId);
        if (TextUtils.isEmpty(link)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setOnClickListener(new UrlClickListener(this,link));
        }
    }

}

/*
 * Builds a WhatsApp send link from a chosen country code, a phone number and a message, and opens
 * it with ACTION_VIEW. When the shared ad settings have status "1", onCreate loads a banner,
 * initializes rewarded ads and starts loading an interstitial into adLoader. Each time the phone
 * field gains focus, the interstitial is shown if its loader reports it ready. The menu offers
 * rating and sharing, and the home button finishes with RESULT_OK.
 */
package com.torroto.directchat.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.ads.BaseAdActivity;

import com.google.android.gms.internal.ads.fy;
import com.hbb20.CountryCodePicker;
import com.lovesticker.loveromanticanimated18plus.R;
import com.torroto.animatedstickers.StickerApplication;

import common.RemoteLog;

import java.util.Objects;

import adsdk.AdLoader;
import adsdk.AdRequest;
import adsdk.RewardedAdLoader;

import shared.InterstitialDelegate;

public class DirectMessageActivity extends BaseAdActivity{
    /**
     * Holds this activity; the send click listener uses it for its Toast.
     */
    public Context context;

    public CountryCodePicker countryCodePicker;
    public EditText messageEditText;
    public EditText phoneEditText;
    /**
     * phoneNumber and message are overwritten on every valid send click.
     */
    public String phoneNumber;
    public String message;
    /**
     * Stays null when ads are off or when ad setup throws before this is assigned; the focus
     * listener then hits a NullPointerException that its catch logs.
     */
    public AdLoader adLoader;
    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_direct_message);
        String string = getString(R.string.direct_message);
        setTitle(string);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        try {
            // Any status other than "1", ignoring case, skips all ad setup; a NullPointerException
            // partway through skips only the steps after it.
            if (StickerApplication.adConfig.status.equalsIgnoreCase("1")) {
                loadBanner(StickerApplication.adConfig.appId, StickerApplication.adConfig.bannerId, R.id.adView_1,true);
                RewardedAdLoader.initialize(this);
                adLoader = new AdLoader(this);
                adLoader.setAdUnitId(StickerApplication.adConfig.interstitialId);
                AdRequest.AdRequestBuilder aBuilder = new AdRequest.AdRequestBuilder();
                // A fixed device id is added to the request's test-device list before loading.
                aBuilder.params.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
                adLoader.loadAd(new AdRequest(aBuilder));
            }
        }catch (NullPointerException e){
            // ads are optional; they are skipped when the ad settings are missing
        }

        context = this;
        countryCodePicker = findViewById(R.id.ccp_code);
        phoneEditText = findViewById(R.id.txtPhoneNo);
        phoneEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Runs only when focus is gained, so each new focus can show the interstitial
                // again while it reports loaded.
                if (b)
                {
                    try
                    {
                        InterstitialDelegate delegate = adLoader.delegate;
                        // A null delegate throws here and is handled by the outer catch, so
                        // nothing is shown.
                        Objects.requireNonNull(delegate);
                        boolean loaded = false;
                        try {
                            fy service = delegate.service;
                            // A null service leaves loaded false; the ad shows only if k0 returns
                            // true.
                            if (service != null) {
                                loaded = service.k0();
                            }
                        } catch (RemoteException e) {
                            // On a RemoteException the error is logged and loaded stays false.
                            RemoteLog.logError("#007 Could not call remote method.", e);
                        }
                        if(loaded) {
                            adLoader.show();
                        }
                    }
                    catch(Exception e)
                    {

                        Log.e("INTERLOADS",e.getMessage());


                    }
                }
            }
        });
        messageEditText = findViewById(R.id.txtDirectMessage);
        Button buttonSend = findViewById(R.id.btnSendDM);
        buttonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only an empty field is rejected; a field of spaces passes and trims to nothing,
                // leaving phoneNumber as just the country code, e.g. "+1".
                if (phoneEditText.length() == 0) {
                    Toast.makeText(context, getString(R.string.txtPhoneErrorMessage), Toast.LENGTH_LONG).show();
                } else {
                    // The country code with a leading plus is joined to the trimmed input, e.g.
                    // "+44" and " 7700900123 " give "+447700900123"; spaces inside the number
                    // stay.
                    phoneNumber = countryCodePicker.getSelectedCountryCodeWithPlus() + phoneEditText.getText().toString().trim();
                    message = messageEditText.getText().toString().trim();

                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Only the message goes through Uri.encode, so spaces or an ampersand in it
                    // cannot split the query.
                    intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + phoneNumber + "&text=" + Uri.encode(message)));
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_details, menu);
        // The superclass result decides whether the menu is shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_rate:
                BaseAdActivity.rateApp(this);
                break;
            case R.id.action_share:
                BaseAdActivity.shareApp(getApplicationContext());
                break;
            case android.R.id.home:
                // Home sets RESULT_OK with an empty intent and closes the screen; every item,
                // handled or not, then reaches super.
                Intent i = new Intent();
                setResult(RESULT_OK, i);
                finish();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }
}

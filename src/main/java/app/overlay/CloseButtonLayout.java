/*
 * Builds a full-size frame with an image button centered in it; tapping the button or any other
 * part of the frame calls the CloseListener's onClose. Padding and size come from the config's
 * fields in dp and are converted to pixels.
 */
package app.overlay;

import ads.AdsRegistry;
import ads.DisplayUtil;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

public final class CloseButtonLayout extends FrameLayout implements View.OnClickListener {
    public final ImageButton closeButton;
    public final CloseListener closeListener;

    @Override
    public final void onClick(View view) {
        CloseListener closeListener = this.closeListener;
        if (closeListener != null) {
            closeListener.onClose();
        }
    }



    public CloseButtonLayout(Context context, android.support.v4.media.session.b_2 closeButtonConfig, CloseListener listener) {
        super(context);
        this.closeListener = listener;
        // The frame has its own click listener, so taps outside the button close too.
        setOnClickListener(this);
        ImageButton imageButton = new ImageButton(context);
        this.closeButton = imageButton;
        imageButton.setImageResource(android.R.drawable.btn_dialog);
        imageButton.setBackgroundColor(Color.TRANSPARENT);
        imageButton.setOnClickListener(this);
        // the shared ads instance is read before sizes are converted
        DisplayUtil displayUtil = AdsRegistry.instance.displayUtil;
        // Left, right and bottom padding come from fields a, b and c, and top padding is always 0.
        imageButton.setPadding(DisplayUtil.dpToPx(context.getResources().getDisplayMetrics(), closeButtonConfig.a), DisplayUtil.dpToPx(context.getResources().getDisplayMetrics(), 0), DisplayUtil.dpToPx(context.getResources().getDisplayMetrics(), closeButtonConfig.b), DisplayUtil.dpToPx(context.getResources().getDisplayMetrics(), closeButtonConfig.c));
        imageButton.setContentDescription("Interstitial close button");
        // Width is a+b+d dp and height c+d dp, so the padded area fits around a d-sized image;
        // e.g. a=10, b=10, c=10, d=32 gives a 52 by 42 dp button.
        addView(this.closeButton, new FrameLayout.LayoutParams(DisplayUtil.dpToPx(context.getResources().getDisplayMetrics(), closeButtonConfig.a + closeButtonConfig.b + closeButtonConfig.d), DisplayUtil.dpToPx(context.getResources().getDisplayMetrics(), closeButtonConfig.c + closeButtonConfig.d), Gravity.CENTER));
    }




}

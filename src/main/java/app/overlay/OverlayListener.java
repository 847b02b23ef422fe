/*
 * Declares two callbacks: onAdLoaded with a t_2 result, and setVisible with a flag.
 */
package app.overlay;

import com.google.android.gms.internal.ads.t_2;

public interface OverlayListener {
    public void onAdLoaded(t_2 result);

    public void setVisible(boolean visibility);
}

/*
 * Overlay lifecycle hooks for being shown, paused, resumed and hidden, plus closing with a reason.
 */
package app.overlay;

public interface OverlayCallbacks {

     void onShown();

     void onPause();

     void onResume();

     void onHidden();

     void onClosed(com.google.android.gms.ads.internal.overlay.c_2 reason);
}

/*
 * Callback that CloseButtonLayout calls when its button or frame is tapped.
 */
package app.overlay;

public interface CloseListener {
    void onClose();
}

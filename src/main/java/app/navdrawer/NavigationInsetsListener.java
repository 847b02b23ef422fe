/*
 * Runs on every global layout pass of a NavigationView and turns its top and bottom inset
 * foregrounds on or off. It uses the view's screen position and the hosting Activity's content
 * height and navigation bar color to decide.
 */
package app.navdrawer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.ViewTreeObserver;

import com.google.android.material.navigation.NavigationView;


public class NavigationInsetsListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final NavigationView navigationView;
    /**
     * Reused buffer for getLocationOnScreen, so no array is allocated per layout pass; index 1
     * holds the screen y.
     */
    public final int[] location = new int[2];

    public NavigationInsetsListener(NavigationView navigationView) {
        this.navigationView = navigationView;
    }

    @Override
    public void onGlobalLayout() {

        this.navigationView.getLocationOnScreen(this.location);
        // The top inset is drawn only when the view starts at screen y 0, e.g. y 0 gives true and
        // y 24 gives false.
        boolean flag = this.location[1] == 0;



        this.navigationView.setDrawTopInsetForeground(flag);

        Activity activity = null;
        // Unwraps ContextWrapper layers until an Activity is found; with none, the bottom inset
        // setting is left as it was.
        for (Context context = this.navigationView.getContext(); context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {
            if (context instanceof Activity) {
                activity = (Activity) context;
                break;
            }
        }
        if (activity != null) {
            boolean flag1 = activity.findViewById(android.R.id.content).getHeight() == this.navigationView.getHeight();
            // Needs both a view as tall as the content area and a navigation bar color whose alpha
            // is not 0.
            boolean flag2 = Color.alpha(activity.getWindow().getNavigationBarColor()) != 0;
            this.navigationView.setDrawBottomInsetForeground(flag1 && flag2);
        }
    }


}

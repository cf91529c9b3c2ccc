package wid.pub;

import android.app.Activity;

/**
 * Stand-in for the ad library, which is not rebuilt here: it shows no ad. The exit call closes the
 * activity it is given, as its name asks.
 */
public class Val {

    public static void init(Activity activity) {
    }

    public static void showExitAds(Activity activity) {
        activity.finish();
    }
}

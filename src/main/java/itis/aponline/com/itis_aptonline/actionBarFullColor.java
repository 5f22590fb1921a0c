package itis.aponline.com.itis_aptonline;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;

/**
 * Colours the status bar a shade darker than the screen's action bar colour.
 */
public class actionBarFullColor {

    /**
     * color is a colour resource ID, resolved through ContextCompat, not an ARGB value.
     */
    public static void darkenStatusBar(Activity activity, int color) {
        // setStatusBarColor exists only from API 21 on. Older devices keep their status bar
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            float[] hsv = new float[3];
            Color.colorToHSV(ContextCompat.getColor(activity, color), hsv);
            // Only brightness is scaled, e.g. a value of 1.0 becomes 0.8; hue and saturation are
            // kept.
            hsv[2] *= 0.8f;
            activity.getWindow().setStatusBarColor(Color.HSVToColor(hsv));
        }
    }
}

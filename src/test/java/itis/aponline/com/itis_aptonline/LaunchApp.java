package itis.aponline.com.itis_aptonline;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start of the app in Robolectric, its host here (README): grants the permissions that
 * LoginActivity asks for, as the user's "Allow" would, starts the launcher activity as Android
 * does, and prints what the screen then shows. An example, not a test of the jobs.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void start() {
        // Granted before the start, so LoginActivity finds these permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE);
        // Resolves the launcher intent from the manifest, so the activity gets the intent Android
        // would give it.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
        // Prints the portal.url system property, or a placeholder when it is unset.
        System.out.println("Portal: " + System.getProperty("portal.url", "(the built-in portal URL)"));
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    /**
     * Walks the visible tree depth first. A hidden view is skipped together with all its children.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Button and EditText both extend TextView, so they are tested first. Otherwise they would
        // print as plain text.
        if (view instanceof Button) {
            System.out.println("  [" + ((Button) view).getText() + "]");
        } else if (view instanceof EditText) {
            EditText field = (EditText) view;
            System.out.println("  " + field.getHint() + ": ____" + field.getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

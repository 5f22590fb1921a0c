package itis.aponline.com.itis_aptonline;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import itis.aponline.com.itis_aptonline.server.RequestServer;
import portal.PortalServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts a fresh portal stand-in on a free local port for each test, points the app at it, and
 * drives the app's screens as a user would.
 */
public abstract class AppTestSupport {

    protected PortalServer portal;

    @Before
    public void startPortal() throws Exception {
        startPortal("1.0");
        // Granting these up front lets launch() start without the permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE);
    }

    /** A fresh stand-in that accepts the given app version. */
    protected void startPortal(String version) throws Exception {
        // Stopping the previous server first lets a test call this again for a different version.
        if (portal != null) {
            portal.stop();
        }
        // Port 0 lets the system pick a free port, and getPort() reports the one chosen.
        portal = new PortalServer(0, "stubs/portal/portal-data.xml", version);
        portal.start();
        // This is reset before every test, so a test that points it elsewhere affects only itself.
        System.setProperty("portal.url", "http://127.0.0.1:" + portal.getPort() + "/ITIS_MOB_APP/ITIS_PORTAL_MOB_APP.asmx?wsdl");
    }

    @After
    public void stopPortal() {
        portal.stop();
    }

    /** Runs the main looper until no request is in flight and nothing more is posted. */
    protected static void settle() {
        // 20 s bound, so a request that never ends fails the test instead of hanging it.
        long deadline = System.currentTimeMillis() + 20000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            // A worker may post its result and exit between the idle and this check. A second idle
            // runs that last post.
            if (!requestRunning()) {
                shadowOf(Looper.getMainLooper()).idle();
                // The posted callback may start another request, so the check repeats before
                // returning.
                if (!requestRunning()) {
                    return;
                }
            }
            try {
                // This gives the worker thread time to progress before the next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < deadline);
        fail("a request did not finish");
    }

    /** By the thread's name, which it has from start, before its run() has a frame to show. */
    private static boolean requestRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // This depends on the worker thread name RequestServer builds; renaming it there makes
            // settle() return too early.
            if (thread.getName().startsWith(RequestServer.class.getSimpleName() + " ")) {
                return true;
            }
        }
        return false;
    }

    /** Swipes down, as the user does, by running the listener the screen gave the layout. */
    protected static void swipe(Activity screen, int layoutId) throws Exception {
        // Reads the support library's private listener field. Calling onRefresh directly does not
        // set the spinner.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.findViewById(layoutId))).onRefresh();
        settle();
    }

    protected static LoginActivity launch() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Password sign-in on the launcher screen. */
    protected static LoginActivity signIn(String empId, String password) {
        LoginActivity login = launch();
        type(login, R.id.empId_et, empId);
        type(login, R.id.pwd_et, password);
        click(login, R.id.userlogin);
        return login;
    }

    /** Password then mPIN sign-in, and the home screen that it opens. */
    protected static MainActivity home(String empId, String password, String mpin) {
        LoginActivity login = signIn(empId, password);
        typeDigits(login, mpin, R.id.Et01, R.id.Et02, R.id.Et03, R.id.Et04);
        click(login, R.id.login);
        return (MainActivity) follow(login);
    }

    /** The row of a list, bound by the list's own adapter. */
    protected static View row(ListView list, int position) {
        // A null convertView builds a fresh row on every call.
        return list.getAdapter().getView(position, null, list);
    }

    /** The row whose text view {@code id} reads {@code value}. */
    protected static View rowWith(ListView list, int id, String value) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            if (text(row, id).trim().equals(value)) {
                return row;
            }
        }
        throw new AssertionError(value + " is not listed");
    }

    /** Builds the activity that the given one started last, as Android would. */
    protected static Activity follow(Activity from) {
        // Taking the intent removes it, so each follow needs its own start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity next = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return next;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void typeDigits(Activity activity, String digits, int... ids) {
        for (int i = 0; i < ids.length; i++) {
            // digits must have at least ids.length characters, one per box, e.g. "9999" for four
            // boxes. setText also fires the boxes' watchers.
            type(activity, ids[i], digits.substring(i, i + 1));
        }
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Settling here means any request the click started has answered before the caller checks.
        settle();
    }

    protected static void clickIn(View root, int id) {
        root.findViewById(id).performClick();
        settle();
    }

    protected static Dialog latestDialog() {
        // This is the latest dialog shown in the test, so a previous one is returned if no new
        // dialog appeared.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog was shown", dialog);
        return dialog;
    }

    /** The message of the app's own alert layouts. */
    protected static String alertMessage() {
        return ((TextView) latestDialog().findViewById(R.id.message_textView)).getText().toString();
    }

    /** The message of an AlertDialog. */
    protected static String alertDialogMessage() {
        return ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}

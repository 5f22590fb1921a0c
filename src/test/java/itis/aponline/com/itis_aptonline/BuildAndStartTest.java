/*
 * Robolectric tests of the launch screen, the startup of each screen, the mPIN box focus and
 * RequestServer's mapping of outcomes to callbacks. Each test runs against the fresh local portal
 * that AppTestSupport starts at version 1.0, with the four permissions granted. The request helper
 * drives RequestServer directly with an Outcome listener, then waits in settle for the background
 * thread and its posted callback.
 */
package itis.aponline.com.itis_aptonline;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import itis.aponline.com.itis_aptonline.server.RequestServer;
import itis.aponline.com.itis_aptonline.server.ServerResponseListener;
import itis.aponline.com.itis_aptonline.server.WebserviceCall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BuildAndStartTest extends AppTestSupport {

    @Test
    public void launcherShowsThePasswordPanel() {
        LoginActivity login = launch();
        assertTrue(shown(login.findViewById(R.id.normalLogin_cL)));
        assertFalse(shown(login.findViewById(R.id.mpinLogin_cL)));
        assertFalse(shown(login.findViewById(R.id.createMpin_cl)));
        // With the permissions already granted, the version label is filled as soon as the screen
        // starts.
        assertEquals("V_1.0", text(login.getWindow().getDecorView(), R.id.ver));
    }

    @Test
    public void launcherAsksForPermissionsAndStartsOnlyWhenAllowed() {
        String[] asked = {Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE};
        // The four permissions granted in setup are denied again, so launch has to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(asked);
        LoginActivity login = launch();
        assertEquals(4, shadowOf(login).getLastRequestedPermission().requestedPermissions.length);
        // The version label stays empty until the permissions are granted.
        assertEquals("", text(login.getWindow().getDecorView(), R.id.ver));
        int requestCode = shadowOf(login).getLastRequestedPermission().requestCode;
        int denied = android.content.pm.PackageManager.PERMISSION_DENIED;
        // 0 is PERMISSION_GRANTED, so a single denied entry is enough for the toast; only the
        // all-granted answer that follows fills the label.
        login.onRequestPermissionsResult(requestCode, asked, new int[]{0, denied, 0, 0});
        assertEquals("Some Permission is Denied", ShadowToast.getTextOfLatestToast());
        login.onRequestPermissionsResult(requestCode, asked, new int[]{0, 0, 0, 0});
        assertEquals("V_1.0", text(login.getWindow().getDecorView(), R.id.ver));
    }

    @Test
    public void everyScreenOpensWithTheExtrasItsCallerPasses() {
        // Screens build their lists from these static WebserviceCall lists when they open, so each
        // is set to an empty list first.
        WebserviceCall.UserCrDetails = new ArrayList<>();
        WebserviceCall.UserTicketDetails = new ArrayList<>();
        WebserviceCall.AssetDetailsList = new ArrayList<>();
        WebserviceCall.TL_toBeApproved_details_ArrayList = new ArrayList<>();
        WebserviceCall.AllWorkFlowCRDetails = new ArrayList<>();
        WebserviceCall.MyWorkFlowDetailsList = new ArrayList<>();
        // Each pair is a screen and a view from its layout; finding the view shows that the screen
        // was built and inflated its layout.
        Object[][] screens = {{MainActivity.class, R.id.cd}, {Change_mPinActivity.class, R.id.userlogin},
                {CrStatusActivity.class, R.id.cr_Status_LV}, {TicketStatusActivity.class, R.id.ticket_Status_LV},
                {AssetDetailsActivity.class, R.id.assetDetails_LV}, {ApprovalActivity.class, R.id.approved_LV},
                {AllWorkFlow.class, R.id.AllWorkFlow_LV}, {MyWorkFlow.class, R.id.cr_LV},
                {Disable_emp.class, R.id.empid_et}, {EmployeeSearch.class, R.id.empSearch_et}};
        for (Object[] screen : screens) {
            Class<? extends Activity> type = ((Class<?>) screen[0]).asSubclass(Activity.class);
            // Every screen gets the same date range and Instance extras, whether or not it reads
            // them.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                    .putExtra("FromDate", "01/01/2026").putExtra("ToDate", "06/01/2026 ").putExtra("Instance", "main");
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            assertNotNull(type.getSimpleName(), activity.findViewById((Integer) screen[1]));
        }
    }

    @Test
    public void emptyIdOrPasswordMarksTheField() {
        // Each signIn launches a fresh LoginActivity, so the second check cannot see the first
        // one's error.
        LoginActivity login = signIn("", "secret");
        assertEquals("Please Enter EMP ID", ((EditText) login.findViewById(R.id.empId_et)).getError().toString());
        login = signIn("1100101", "");
        assertEquals("Please Enter Password", ((EditText) login.findViewById(R.id.pwd_et)).getError().toString());
    }

    @Test
    public void mpinBoxesMoveFocusForwardAndBackOnDelete() {
        LoginActivity login = launch();
        EditText first = login.findViewById(R.id.Et1), second = login.findViewById(R.id.Et2);
        EditText fourth = login.findViewById(R.id.Et4), confirmFirst = login.findViewById(R.id.Et6);
        first.requestFocus();
        // Typing one digit moves focus forward to the next box.
        first.setText("1");
        assertTrue(second.isFocused());
        // The last box of the new mPIN passes focus to the first confirmation box, Et6.
        fourth.setText("4");
        assertTrue(confirmFirst.isFocused());
        second.requestFocus();
        // Delete pressed in the empty second box sends focus back to the first box.
        second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertTrue(first.isFocused());
    }

    /** Records which callback a request ends in. */
    static class Outcome implements ServerResponseListener {
        String result;

        public void Success(String response, String methodName) { result = "Success " + methodName; }

        /**
         * Fail records the message instead of the method name, so the tests can check the error
         * text.
         */
        public void Fail(String response, String methodName) { result = "Fail " + response; }

        public void NetworkNotAvail() { result = "NetworkNotAvail"; }

        public void AppUpdate() { result = "AppUpdate"; }
    }

    /**
     * params are read as key and value pairs, so for example EmployeeID, 2200201 adds one
     * parameter.
     */
    private static Outcome request(String method, String version, String... params) {
        LoginActivity login = launch();
        RequestServer request = new RequestServer(login);
        request.addParam("Version", version);
        for (int i = 0; i < params.length; i += 2) {
            request.addParam(params[i], params[i + 1]);
        }
        Outcome outcome = new Outcome();
        request.ProccessRequest(outcome, method);
        // No callback can have run yet, because even a fast answer is posted to the main looper,
        // which only settle runs.
        assertNull("answered before the main thread ran", outcome.result);
        settle();
        return outcome;
    }

    @Test
    public void requestServerMapsResultCodesToCallbacks() throws Exception {
        // A known id succeeds, an employee with no assets fails with the portal's message, and
        // version 0.9 against a portal that accepts 1.0 leads to AppUpdate.
        assertEquals("Success EmployeeSearch", request("EmployeeSearch", "1.0", "EmployeeID", "2200201").result);
        assertEquals("Fail No Assets Found", request("Get_HOCMDBDetails", "1.0", "stremp", "1100103").result);
        assertEquals("AppUpdate", request("EmployeeSearch", "0.9", "EmployeeID", "2200201").result);
        // Binding port 0 reserves a free port, which is closed again at once, so nothing listens
        // there. The request cannot connect, and the test expects Fail with the retry message.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        int port = closed.getLocalPort();
        closed.close();
        System.setProperty("portal.url", "http://127.0.0.1:" + port + "/ITIS_MOB_APP/ITIS_PORTAL_MOB_APP.asmx?wsdl");
        assertEquals("Fail Please Try Again!!", request("EmployeeSearch", "1.0", "EmployeeID", "2200201").result);
    }
}

/*
 * Checks each way through LoginActivity against the test portal: password sign-in, creating and
 * checking an mPIN, the forgot-mPIN flow and the version check. Password sign-in leads to mPIN
 * creation or to the mPIN panel, depending on the employee. Wrong input keeps the user on the
 * screen with an alert and starts no activity.
 */
package itis.aponline.com.itis_aptonline;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Password sign-in, creating an mPIN, mPIN sign-in, forgot / change mPIN. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTestSupport {

    /**
     * Four mPIN boxes are followed by four confirmation boxes, and typeDigits puts one digit in
     * each. So "12345678" means mPIN 1234 with confirmation 5678.
     */
    private static final int[] CREATE_BOXES = {R.id.Et1, R.id.Et2, R.id.Et3, R.id.Et4, R.id.Et6, R.id.Et7, R.id.Et8, R.id.Et9};

    @Test
    public void passwordLeadsToCreateMpinWithoutOneAndToMpinPanelWithOne() {
        LoginActivity login = signIn("1100101", "ravi@123");
        assertTrue(shown(login.findViewById(R.id.createMpin_cl)));
        assertFalse(shown(login.findViewById(R.id.normalLogin_cL)));

        login = signIn("1100102", "sita@123");
        assertTrue(shown(login.findViewById(R.id.mpinLogin_cL)));
        assertFalse(shown(login.findViewById(R.id.createMpin_cl)));
    }

    @Test
    public void wrongPasswordShowsTheServersError() {
        LoginActivity login = signIn("1100102", "wrong");
        assertEquals("Invalid UserID or Password", alertMessage());
        assertTrue(shown(login.findViewById(R.id.normalLogin_cL)));
    }

    @Test
    public void createdMpinIsStoredAndOpensHome() {
        LoginActivity login = signIn("1100101", "ravi@123");
        typeDigits(login, "24682468", CREATE_BOXES);
        click(login, R.id.create);
        // Only the started intent is checked here. A fresh sign-in with 2468, the first half of
        // the typed digits, then proves the mPIN was stored.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        assertEquals("Welcome Ravi Kumar !", home("1100101", "ravi@123", "2468").getSupportActionBar().getTitle());
    }

    @Test
    public void mismatchedOrMissingMpinIsRefused() {
        LoginActivity login = signIn("1100101", "ravi@123");
        typeDigits(login, "12345678", CREATE_BOXES);
        click(login, R.id.create);
        // The mismatch also empties all eight boxes, so the next attempt starts blank.
        assertEquals("mPIN and Confirm mPIN should be same", alertMessage());
        for (int box : CREATE_BOXES) {
            assertEquals("", ((EditText) login.findViewById(box)).getText().toString());
        }
        // Three digits leave the mPIN incomplete, which gives a different alert and still starts
        // nothing.
        typeDigits(login, "123", R.id.Et1, R.id.Et2, R.id.Et3);
        click(login, R.id.create);
        assertEquals("Please Enter mPIN", alertMessage());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void mpinSignInOpensHomeOnlyWithTheStoredMpin() {
        LoginActivity login = signIn("1100102", "sita@123");
        // 4321 is refused because 1100102 signs in with 1234 everywhere else.
        typeDigits(login, "4321", R.id.Et01, R.id.Et02, R.id.Et03, R.id.Et04);
        click(login, R.id.login);
        assertEquals("Please enter valid MPIN", alertMessage());
        assertNull(shadowOf(login).getNextStartedActivity());

        typeDigits(login, "1234", R.id.Et01, R.id.Et02, R.id.Et03, R.id.Et04);
        click(login, R.id.login);
        assertTrue(follow(login) instanceof MainActivity);
    }

    @Test
    public void forgotMpinChangesItAndTheNewOneSignsIn() {
        LoginActivity login = signIn("1100102", "sita@123");
        click(login, R.id.forgot);
        Activity change = follow(login);
        // The change screen arrives with the employee ID filled in, so only the password is typed.
        assertEquals("1100102", text(change.getWindow().getDecorView(), R.id.empId_et));
        type(change, R.id.pwd_et, "sita@123");
        click(change, R.id.userlogin);
        assertTrue(shown(change.findViewById(R.id.createMpin_cl)));
        typeDigits(change, "97539753", CREATE_BOXES);
        click(change, R.id.create);
        assertEquals("mPIN Changed successfully", alertMessage());
        clickIn(latestDialog().getWindow().getDecorView(), R.id.ok_button);
        assertTrue(follow(change) instanceof LoginActivity);

        // Signing in with 9753 shows that the new mPIN replaced 1234.
        assertTrue(home("1100102", "sita@123", "9753") instanceof MainActivity);
    }

    @Test
    public void refusedVersionAsksForTheUpdate() throws Exception {
        // The portal is restarted with "2.0", after which sign-in gives the update message. That
        // message is read through alertDialogMessage, not alertMessage.
        startPortal("2.0");
        signIn("1100102", "sita@123");
        assertEquals("Please Update New Version", alertDialogMessage());
    }
}

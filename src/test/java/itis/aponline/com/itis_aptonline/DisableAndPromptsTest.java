/*
 * Robolectric tests that sign in as an administrator or another user, work the disable and search
 * screens, and check the update and no-network prompts. lookUp opens the screen behind the
 * tickets_workflow card on home and searches an id there. Later sign-ins within a test reach the
 * same portal instance, so they see an employee disabled or deleted earlier in that test.
 */
package itis.aponline.com.itis_aptonline;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Disabling employees, and the update and no-network prompts. */
@RunWith(RobolectricTestRunner.class)
public class DisableAndPromptsTest extends AppTestSupport {

    private static Activity lookUp(MainActivity home, String empId) {
        click(home, R.id.tickets_workflow_cv);
        Activity disable = follow(home);
        type(disable, R.id.empid_et, empId);
        click(disable, R.id.search_btn);
        return disable;
    }

    @Test
    public void aShortIdIsRefused() {
        // A six-digit id is refused and no details panel appears; the other ids used here have
        // seven digits.
        Activity disable = lookUp(home("9900901", "admin@123", "9999"), "110010");
        assertEquals("Enter Valid EmpID", ((EditText) disable.findViewById(R.id.empid_et)).getError().toString());
        assertFalse(shown(disable.findViewById(R.id.emp_details_ll)));
    }

    @Test
    public void disablingAnActiveUserStopsHisSignIn() {
        Activity disable = lookUp(home("9900901", "admin@123", "9999"), "1100103");
        assertEquals("Kiran Rao", text(disable.getWindow().getDecorView(), R.id.empName_tv));
        assertTrue(shown(disable.findViewById(R.id.buttons_ll)));
        assertEquals("Disable", ((Button) disable.findViewById(R.id.disable)).getText().toString());
        // The id field is changed before Disable is clicked. The sign-in refused afterwards is
        // still 1100103's, so the action applies to the employee the search found.
        type(disable, R.id.empid_et, "1100102");
        click(disable, R.id.disable);
        assertEquals("Employee Disabled Successfully", alertMessage());

        LoginActivity login = signIn("1100103", "kiran@123");
        assertEquals("Your account is disabled, please contact the administrator", alertMessage());
        assertTrue(shown(login.findViewById(R.id.normalLogin_cL)));
        assertFalse(shown(login.findViewById(R.id.mpinLogin_cL)));
    }

    @Test
    public void deletingAnInactiveUserRemovesHimFromSearch() {
        MainActivity home = home("9900901", "admin@123", "9999");
        Activity disable = lookUp(home, "1100104");
        // An inactive employee gets a Delete button instead of Disable.
        assertEquals("Delete", ((Button) disable.findViewById(R.id.disable)).getText().toString());
        click(disable, R.id.disable);
        assertEquals("Employee Deleted Successfully", alertMessage());

        // Employee search is opened from the home menu, and the deleted id no longer matches
        // there.
        shadowOf(home).clickMenuItem(R.id.empSearch);
        Activity search = follow(home);
        type(search, R.id.empSearch_et, "1100104");
        click(search, R.id.empSearch_btn);
        assertEquals("No Employee Found", alertMessage());
        assertFalse(shown(search.findViewById(R.id.empSearchDetails_ll)));
        assertFalse(shown(search.findViewById(R.id.ll)));
    }

    @Test
    public void anotherRoleShowsTheTextPanelWithoutButtons() {
        // An employee of another role shows the details and text panels but no action buttons.
        Activity disable = lookUp(home("9900901", "admin@123", "9999"), "2200201");
        assertTrue(shown(disable.findViewById(R.id.emp_details_ll)));
        assertTrue(shown(disable.findViewById(R.id.text_ll)));
        assertFalse(shown(disable.findViewById(R.id.buttons_ll)));
    }

    @Test
    public void aRefusedVersionAsksForTheUpdateOnEveryScreen() throws Exception {
        MainActivity home = home("2200201", "anil@123", "1111");
        click(home, R.id.approval_cv);
        Activity approvals = follow(home);
        // The portal is replaced by one that accepts only version 2.0 while both screens stay
        // open, so the next request from either screen gets the update prompt.
        startPortal("2.0");
        click(home, R.id.cd);
        assertEquals("Please Update New Version", alertDialogMessage());
        // The approvals screen opens a new copy of itself with Instance set to adapter, and the
        // prompt appears once that copy has started.
        approvals.startActivity(new android.content.Intent(approvals, ApprovalActivity.class).putExtra("Instance", "adapter"));
        follow(approvals);
        assertEquals("Please Update New Version", alertDialogMessage());
    }

    @Test
    public void noNetworkSaysSoOnTheScreensThatHandleIt() {
        MainActivity home = home("3300301", "chandra@123", "3333");
        click(home, R.id.myWorkFlow);
        Activity mine = follow(home);
        ConnectivityManager manager = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, RequestServer calls NetworkNotAvail at once and starts no
        // thread.
        shadowOf(manager).setActiveNetworkInfo(null);
        click(home, R.id.All_WorkFlow_cr_home);
        assertEquals("Please check your Internet Connection", alertMessage());
        ((MyWorkFlow) mine).refreshLayout_new();
        // MyWorkFlow's refresh, called directly without settle, shows the alert at once because
        // the answer arrives before any thread could start.
        assertEquals("Please check your Internet Connection", alertMessage());
        // Sign-in on a new launch screen runs into the same network check.
        signIn("3300301", "chandra@123");
        assertEquals("Please check your Internet Connection", alertMessage());
    }
}

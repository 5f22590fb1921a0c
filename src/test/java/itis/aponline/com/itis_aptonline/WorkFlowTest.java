/*
 * Exercises the work-flow screens across employees. The PL approves or rejects CRs, 3300301
 * accepts tickets from All Work Flow and updates statuses in My Work Flow, and each change is then
 * checked from the raiser's CR status screen. The helpers click a home card, follow the started
 * screen, reach its form through the latest dialog, and recover the screen from the list's context
 * so the test can follow what it starts next.
 */
package itis.aponline.com.itis_aptonline;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Approvals, all work flow, my work flow. */
@RunWith(RobolectricTestRunner.class)
public class WorkFlowTest extends AppTestSupport {

    /**
     * Returns only the list. Callers that need the screen take it back through getContext, which
     * is the activity the list was inflated in.
     */
    private static ListView openList(MainActivity home, int card, int listId) {
        click(home, card);
        return follow(home).findViewById(listId);
    }

    /**
     * Looked up on every call because each click may open a new dialog, and a saved view could
     * belong to one already closed.
     */
    private static View dialogView() {
        return latestDialog().getWindow().getDecorView();
    }

    /** The raiser's approval rows of one CR, from his CR status screen. */
    private static List<String> approvalRows(MainActivity raiserHome, String number) {
        // Finds the CR's row by number on the raiser's CR status list and expands its approvals
        // before reading them.
        View row = rowWith(openList(raiserHome, R.id.cd, R.id.cr_Status_LV), R.id.CRNo, number);
        clickIn(row, R.id.details_approval_tv);
        ViewGroup approvals = row.findViewById(R.id.image_container);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < approvals.getChildCount(); i++) {
            ViewGroup approval = (ViewGroup) approvals.getChildAt(i);
            // Joins the first two TextViews of each approval with a space, giving strings such as
            // "Approved by Anil Sharma".
            rows.add(((TextView) approval.getChildAt(0)).getText() + " " + ((TextView) approval.getChildAt(1)).getText());
        }
        return rows;
    }

    /** Opens the approval form of a CR on the PL's approval screen and decides it. */
    private static Activity decide(String number, String comment, int button) {
        // Always decides as 2200201, signing in anew on each call.
        MainActivity home = home("2200201", "anil@123", "1111");
        ListView list = openList(home, R.id.approval_cv, R.id.approved_LV);
        clickIn(rowWith(list, R.id.crNumber_tobe_app, number), R.id.crNumber_tobe_app);
        // Confirms the form opened for the clicked CR before the comment is typed and the button
        // pressed.
        assertEquals(number, text(dialogView(), R.id.crNumber_crform_et));
        ((EditText) dialogView().findViewById(R.id.comment_et)).setText(comment);
        clickIn(dialogView(), button);
        // Returns the approval screen so the caller can follow the activity it starts after the
        // result dialog.
        return (Activity) list.getContext();
    }

    @Test
    public void approvingRemovesTheCrFromTheListAndTheRaiserSeesIt() {
        Activity approvals = decide("CR-301407", "Needed for signing", R.id.accepted_Img);
        assertEquals("CR Approved Successfully", alertMessage());
        clickIn(dialogView(), R.id.ok_button);
        ListView reloaded = follow(approvals).findViewById(R.id.approved_LV);
        // The PL had two CRs waiting (see the empty-comment test), so after the approval only
        // CR-301401 remains.
        assertEquals(1, reloaded.getAdapter().getCount());
        assertEquals("CR-301401", text(row(reloaded, 0), R.id.crNumber_tobe_app));

        // The raiser then sees the approval by Anil Sharma and the CR pending at the next
        // approver.
        assertEquals(Arrays.asList("Approved by Anil Sharma", "Pending at Bhavana Reddy"),
                approvalRows(home("1100102", "sita@123", "1234"), "CR-301407"));
    }

    @Test
    public void rejectingRejectsTheCr() {
        decide("CR-301407", "Not licensed", R.id.rejected_Img);
        assertEquals("CR Rejected Successfully", alertMessage());
        View row = rowWith(openList(home("1100102", "sita@123", "1234"), R.id.cd, R.id.cr_Status_LV), R.id.CRNo, "CR-301407");
        assertEquals("Rejected", text(row, R.id.crStatus).trim());
    }

    @Test
    public void anEmptyCommentIsRefusedAndNothingIsSent() {
        decide("CR-301407", "", R.id.accepted_Img);
        assertEquals("Please Enter Comment", ((EditText) dialogView().findViewById(R.id.comment_et)).getError().toString());
        // Both CRs are still listed, so the refused form changed nothing on the server.
        assertEquals(2, openList(home("2200201", "anil@123", "1111"), R.id.approval_cv, R.id.approved_LV).getAdapter().getCount());
    }

    @Test
    public void acceptingFromAllWorkFlowMovesTheItemToMyWorkFlow() {
        MainActivity home = home("3300301", "chandra@123", "3333");
        ListView all = openList(home, R.id.All_WorkFlow_cr_home, R.id.AllWorkFlow_LV);
        assertEquals(4, all.getAdapter().getCount());
        clickIn(rowWith(all, R.id.crNumber_all, "TKT-501201"), R.id.crNumber_all);
        clickIn(dialogView(), R.id.cnfrm_btn_cr_form);
        // Confirming without a description only sets an error on that field. The list shrinks from
        // four to three only after the second, filled-in confirm.
        assertEquals("Please Enter Description", ((EditText) dialogView().findViewById(R.id.ITISDescription_allForm_et)).getError().toString());

        ((EditText) dialogView().findViewById(R.id.ITISDescription_allForm_et)).setText("Replacing the keyboard");
        clickIn(dialogView(), R.id.cnfrm_btn_cr_form);
        assertEquals("Ticket Accepted Successfully", alertMessage());
        clickIn(dialogView(), R.id.ok_button);
        ListView reloaded = follow((Activity) all.getContext()).findViewById(R.id.AllWorkFlow_LV);
        assertEquals(3, reloaded.getAdapter().getCount());

        // The accepted ticket moves to the same employee's My Work Flow with status Accepted.
        View mine = rowWith(openList(home, R.id.myWorkFlow, R.id.cr_LV), R.id.crNumber_my, "TKT-501201");
        assertEquals("Accepted", text(mine, R.id.Status_my).trim());
    }

    /** The portal drops out for one swipe and is back for the next, which shows the list again. */
    private void failThenRefresh(Activity screen, int layoutId, int tableId) throws Exception {
        // An instance method because portal is a field. Stopping before the first swipe and
        // restarting with "1.0" before the second makes one refresh fail and the next succeed.
        portal.stop();
        swipe(screen, layoutId);
        // A failed refresh hides the table layout that holds the list, which the next success
        // shows again.
        assertFalse(shown(screen.findViewById(tableId)));
        startPortal("1.0");
        swipe(screen, layoutId);
        assertTrue(shown(screen.findViewById(tableId)));
    }

    @Test
    public void aFailedRefreshHidesTheListOnlyUntilTheNextOneSucceeds() throws Exception {
        failThenRefresh((Activity) openList(home("2200201", "anil@123", "1111"), R.id.approval_cv, R.id.approved_LV).getContext(),
                R.id.swipe_refresh_layout, R.id.table_ll);
        MainActivity home = home("3300301", "chandra@123", "3333");
        // All Work Flow has its own refresh layout and table ids, unlike the other two screens.
        failThenRefresh((Activity) openList(home, R.id.All_WorkFlow_cr_home, R.id.AllWorkFlow_LV).getContext(),
                R.id.swipe_refresh_layout_AllWorkFlow, R.id.table_all_ll);
        failThenRefresh((Activity) openList(home, R.id.myWorkFlow, R.id.cr_LV).getContext(), R.id.swipe_refresh_layout, R.id.table_ll);
    }

    private static List<String> statusChoices(ListView mine, String number) {
        // Leaves the form dialog open, so callers can go on reading dialogView.
        clickIn(rowWith(mine, R.id.crNumber_my, number), R.id.crNumber_my);
        Spinner spinner = dialogView().findViewById(R.id.status_spinner_all_form);
        List<String> choices = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            choices.add(spinner.getAdapter().getItem(i).toString());
        }
        return choices;
    }

    @Test
    public void myWorkFlowOffersTheChoicesOfEachStatusAndResolvedIsReadOnly() {
        ListView mine = openList(home("3300301", "chandra@123", "3333"), R.id.myWorkFlow, R.id.cr_LV);
        // Choices depend on each CR's status. CR-301411 offers Working and Resolved, CR-301405
        // only Resolved, and the resolved CR-301412 is read-only, with no spinner or confirm
        // button.
        assertEquals(Arrays.asList("--Select--", "Working", "Resolved"), statusChoices(mine, "CR-301411"));
        assertEquals(Arrays.asList("--Select--", "Resolved"), statusChoices(mine, "CR-301405"));
        statusChoices(mine, "CR-301412");
        assertFalse(shown(dialogView().findViewById(R.id.spinner_ll)));
        assertFalse(shown(dialogView().findViewById(R.id.cnfrm_btn_cr_form)));
        assertFalse(dialogView().findViewById(R.id.ITISDescription_allForm_et).isEnabled());
        assertEquals("Resolved", text(dialogView(), R.id.status_tv_all_form));

        Activity screen = (Activity) mine.getContext();
        screen.onBackPressed();
        // Masking keeps only the CLEAR_TOP bit, so other flags on the intent don't affect the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, shadowOf(screen).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void savingAStatusReloadsMyWorkFlowAndTheRaiserSeesIt() {
        ListView mine = openList(home("3300301", "chandra@123", "3333"), R.id.myWorkFlow, R.id.cr_LV);
        // Called only to open the form. Index 1 is "Working" among this CR's choices, as the
        // previous test shows.
        statusChoices(mine, "CR-301411");
        ((Spinner) dialogView().findViewById(R.id.status_spinner_all_form)).setSelection(1);
        ((EditText) dialogView().findViewById(R.id.ITISDescription_allForm_et)).setText("Installing now");
        clickIn(dialogView(), R.id.cnfrm_btn_cr_form);
        assertEquals("CR Status Updated Successfully", alertMessage());
        clickIn(dialogView(), R.id.ok_button);
        ListView reloaded = follow((Activity) mine.getContext()).findViewById(R.id.cr_LV);
        assertEquals("Working", text(rowWith(reloaded, R.id.crNumber_my, "CR-301411"), R.id.Status_my).trim());

        // The raiser's row shows the same new status.
        View row = rowWith(openList(home("1100102", "sita@123", "1234"), R.id.cd, R.id.cr_Status_LV), R.id.CRNo, "CR-301411");
        assertEquals("Working", text(row, R.id.crStatus).trim());
    }
}

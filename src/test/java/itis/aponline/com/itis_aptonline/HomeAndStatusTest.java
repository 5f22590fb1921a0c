/*
 * Drives the signed-in screens through Robolectric and checks what they show: the home cards for
 * each employee, the profile and logout dialogs, the CR, ticket and asset lists, and employee
 * search. Each test signs in through the AppTestSupport helpers, clicks a card or menu item,
 * follows the activity that click started, and reads views from its rows or from the latest
 * dialog. Some assertions read static lists on WebserviceCall that the screen just filled, so they
 * must run right after that screen. The search test also writes those lists and calls Success
 * itself, which renders those cases without the server.
 */
package itis.aponline.com.itis_aptonline;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import itis.aponline.com.itis_aptonline.server.WebserviceCall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home, CR status, ticket status, asset details, employee search. */
@RunWith(RobolectricTestRunner.class)
public class HomeAndStatusTest extends AppTestSupport {

    private static final int[] ROLE_CARDS = {R.id.approval_cv, R.id.All_WorkFlow_cr_home, R.id.myWorkFlow, R.id.tickets_workflow_cv};

    /**
     * Writes one character per ROLE_CARDS entry, in that array's order: 'Y' for a shown view and
     * '-' otherwise. For example, "-YY-" means the All Work Flow and My Work Flow cards are shown
     * and the approval and ticket work flow cards are not. Reordering the array changes every
     * expected pattern.
     */
    private static String cardsShown(MainActivity home) {
        StringBuilder shownCards = new StringBuilder();
        for (int card : ROLE_CARDS) {
            shownCards.append(shown(home.findViewById(card)) ? 'Y' : '-');
        }
        return shownCards.toString();
    }

    @Test
    public void homeGreetsAndShowsTheCardsOfEachRole() {
        MainActivity home = home("1100102", "sita@123", "1234");
        assertEquals("Welcome Sita Devi !", home.getSupportActionBar().getTitle());
        assertTrue(shown(home.findViewById(R.id.cd)));
        // 1100102 gets none of the four role cards, although the cd card above is shown to her.
        // The remaining employees each sign in anew and run from the approval card alone up to all
        // four.
        assertEquals("----", cardsShown(home));
        assertEquals("Y---", cardsShown(home("2200201", "anil@123", "1111")));
        assertEquals("-YY-", cardsShown(home("3300301", "chandra@123", "3333")));
        assertEquals("YYY-", cardsShown(home("4400401", "divya@123", "4444")));
        assertEquals("YYYY", cardsShown(home("9900901", "admin@123", "9999")));
    }

    @Test
    public void profileShowsTheStoredDetailsAndSearchOpensFromTheMenu() {
        MainActivity home = home("1100102", "sita@123", "1234");
        shadowOf(home).clickMenuItem(R.id.my_profile);
        View profile = latestDialog().getWindow().getDecorView();
        // Profile values carry two leading spaces, so they are compared exactly and not trimmed.
        assertEquals("  Sita Devi", text(profile, R.id.employeeName_et));
        assertEquals("  1100102", text(profile, R.id.empID_tv));
        assertEquals("  Citizen Services", text(profile, R.id.project_tv));
        shadowOf(home).clickMenuItem(R.id.empSearch);
        assertTrue(follow(home) instanceof EmployeeSearch);
    }

    @Test
    public void backAndExitAskToLogOutAndYesReturnsToSignIn() {
        MainActivity home = home("1100102", "sita@123", "1234");
        // Back and the exit menu item ask the same question. No is tried first, so the second
        // dialog proves the screen is still live. Only the ok button finishes it and starts
        // LoginActivity.
        home.onBackPressed();
        assertEquals("Do you want to Logout?", alertMessage());
        clickIn(latestDialog().getWindow().getDecorView(), R.id.No_btn);
        assertFalse(home.isFinishing());
        shadowOf(home).clickMenuItem(R.id.exit);
        assertEquals("Do you want to Logout?", alertMessage());
        clickIn(latestDialog().getWindow().getDecorView(), R.id.ok_button);
        assertTrue(home.isFinishing());
        assertTrue(follow(home) instanceof LoginActivity);
    }

    /**
     * Reads one view id from every row the adapter builds, in adapter order. Values are trimmed of
     * the rows' padding, and an empty adapter gives an empty list.
     */
    private static List<String> column(ListView list, int id) {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            values.add(text(row(list, i), id).trim());
        }
        return values;
    }

    @Test
    public void crStatusListsTheLastFiveDaysOpensTheFormAndTheApprovals() throws Exception {
        // 1100101 starts without an mPIN (SignInTest expects the create panel for him). This test
        // therefore creates one and follows the home screen the create button starts.
        LoginActivity login = signIn("1100101", "ravi@123");
        // The digits "24682468" fill four mPIN boxes and four confirmation boxes, so the mPIN is
        // 2468, confirmed as 2468.
        typeDigits(login, "24682468", R.id.Et1, R.id.Et2, R.id.Et3, R.id.Et4, R.id.Et6, R.id.Et7, R.id.Et8, R.id.Et9);
        click(login, R.id.create);
        MainActivity home = (MainActivity) follow(login);
        click(home, R.id.cd);
        Activity crs = follow(home);
        assertTrue(crs instanceof CrStatusActivity);
        ListView list = crs.findViewById(R.id.cr_Status_LV);
        List<String> numbers = column(list, R.id.CRNo);
        assertEquals(7, numbers.size());
        // Seven CRs are listed, and CR-301413, twelve days old, must be absent. This checks the
        // date window, not only the count.
        assertFalse("12 days old", numbers.contains("CR-301413"));

        View first = row(list, 0);
        clickIn(first, R.id.CRNo);
        assertEquals(numbers.get(0), text(latestDialog().getWindow().getDecorView(), R.id.crNumber_crform_et));

        // Expanding adds one child to image_container per entry of the static approval list
        // fetched for this CR. The check that the count is above zero keeps the comparison from
        // passing as 0 == 0.
        clickIn(first, R.id.details_approval_tv);
        assertTrue(shown(first.findViewById(R.id.approvalList_ll)));
        LinearLayout approvals = first.findViewById(R.id.image_container);
        assertEquals(WebserviceCall.cr_approval_Arraylist.size(), approvals.getChildCount());
        assertTrue(approvals.getChildCount() > 0);
        // Handing the expanded row back as convertView for position 1 imitates ListView recycling.
        // The adapter must collapse the panel and empty the container, or row 0's approvals would
        // appear under another CR.
        View recycled = list.getAdapter().getView(1, first, list);
        assertFalse(shown(recycled.findViewById(R.id.approvalList_ll)));
        assertEquals(0, approvals.getChildCount());

        swipe(crs, R.id.swipe_refresh_layout);
        assertEquals("Refreshed", ShadowToast.getTextOfLatestToast());
        // The list is looked up again after the swipe and must hold the same numbers in the same
        // order.
        assertEquals(numbers, column(crs.<ListView>findViewById(R.id.cr_Status_LV), R.id.CRNo));
    }

    @Test
    public void noCrsOrTicketsOrAssetsSaySo() {
        // 1100103 has no CRs, tickets or assets, so each card gives an alert instead of opening a
        // list.
        MainActivity home = home("1100103", "kiran@123", "4321");
        click(home, R.id.cd);
        assertEquals("No Existing CR's", alertMessage());
        click(home, R.id.ticketStatus_home);
        assertEquals("No Existing Tickets", alertMessage());
        click(home, R.id.assetDetails_layout);
        assertEquals("No Assets Found", alertMessage());
    }

    @Test
    public void ticketStatusListsOpensTheFormAndRefreshesForTheSameEmployee() throws Exception {
        MainActivity home = home("1100102", "sita@123", "1234");
        click(home, R.id.ticketStatus_home);
        Activity tickets = follow(home);
        ListView list = tickets.findViewById(R.id.ticket_Status_LV);
        List<String> numbers = column(list, R.id.ticket_no);
        assertEquals(2, numbers.size());
        // Row 1 is used so that the form must follow the clicked row rather than always showing
        // the first ticket.
        clickIn(row(list, 1), R.id.ticket_no);
        assertEquals(numbers.get(1), text(latestDialog().getWindow().getDecorView(), R.id.tktNumber_tktform_et));

        swipe(tickets, R.id.swipe_refresh_layout);
        assertEquals("Refreshed", ShadowToast.getTextOfLatestToast());
        assertEquals(numbers, column(tickets.<ListView>findViewById(R.id.ticket_Status_LV), R.id.ticket_no));
    }

    @Test
    public void assetsShowTheIconOfTheirKind() {
        MainActivity home = home("1100102", "sita@123", "1234");
        click(home, R.id.assetDetails_layout);
        ListView list = follow(home).findViewById(R.id.assetDetails_LV);
        assertEquals(": Tablet", text(row(list, 0), R.id.AssetName));
        // The tablet in row 0 gets its own icon, while the desktop in row 1 gets ic_assets_new.
        assertEquals(R.drawable.ic_computer_tablet, icon(row(list, 0)));
        assertEquals(": Desktop", text(row(list, 1), R.id.AssetName));
        assertEquals(R.drawable.ic_assets_new, icon(row(list, 1)));
    }

    /**
     * Robolectric's shadow reports the resource the drawable was created from, so icons are
     * compared by resource id, not by pixels.
     */
    private static int icon(View assetRow) {
        return shadowOf(((ImageView) assetRow.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void employeeSearchShowsOneInlineSeveralAsAListAndNoneAsInfo() {
        // The returned screen is unused; the call is kept for its sign-in before the search screen
        // is built directly.
        home("1100102", "sita@123", "1234");
        Activity search = org.robolectric.Robolectric.buildActivity(EmployeeSearch.class).setup().get();
        type(search, R.id.empSearch_et, "ab");
        click(search, R.id.empSearch_btn);
        // "ab" is refused with an error on the field, and that error text starts with a space.
        assertEquals(" Enter Valid Emp ID", ((EditText) search.findViewById(R.id.empSearch_et)).getError().toString());

        type(search, R.id.empSearch_et, "2200201");
        click(search, R.id.empSearch_btn);
        assertTrue(shown(search.findViewById(R.id.empSearchDetails_ll)));
        assertEquals("  Anil Sharma", text(search.getWindow().getDecorView(), R.id.employeeName_et));
        assertEquals("  ODC-1", text(search.getWindow().getDecorView(), R.id.zone_tv));
        assertEquals("  P01", text(search.getWindow().getDecorView(), R.id.cubical_tv));

        // The partial ID "110" matches four employees, which hides the inline panel and shows the
        // list instead.
        type(search, R.id.empSearch_et, "110");
        click(search, R.id.empSearch_btn);
        assertFalse(shown(search.findViewById(R.id.empSearchDetails_ll)));
        assertTrue(shown(search.findViewById(R.id.ll)));
        ListView list = search.findViewById(R.id.listView_empSearch);
        assertEquals(4, list.getAdapter().getCount());
        // Position 2 opens the dialog for index 2 of the static result list, so the rows keep that
        // list's order.
        list.performItemClick(row(list, 2), 2, 2);
        Dialog details = latestDialog();
        assertEquals("  " + WebserviceCall.employeeSearchLists.get(2).getEmployeeName(),
                text(details.getWindow().getDecorView(), R.id.employeeName_et));

        // The static list is replaced and Success is called with the "EmployeeSearch" key. This
        // renders a single result whose location fields are empty.
        WebserviceCall.employeeSearchLists = new ArrayList<>(Collections.singletonList(
                new EmployeeSearchList("5500501", "Lakshmi N", "Help Desk", "ANNEX", "", "", "", "")));
        ((EmployeeSearch) search).Success("", "EmployeeSearch");
        // With those fields empty the zone reads "N/A" unpadded. Once only the cubicle is set, the
        // same entry shows "  ANNEX".
        assertEquals("N/A", text(search.getWindow().getDecorView(), R.id.zone_tv));
        WebserviceCall.employeeSearchLists.get(0).setCubicle("ANNEX-A1");
        ((EmployeeSearch) search).Success("", "EmployeeSearch");
        assertEquals("  ANNEX", text(search.getWindow().getDecorView(), R.id.zone_tv));
        // An empty result hides both the panel and the list, and no alert is checked on this path.
        // The server answer for "999" below does give the alert.
        WebserviceCall.employeeSearchLists.clear();
        ((EmployeeSearch) search).Success("", "EmployeeSearch");
        assertFalse(shown(search.findViewById(R.id.empSearchDetails_ll)));
        assertFalse(shown(search.findViewById(R.id.ll)));

        type(search, R.id.empSearch_et, "999");
        click(search, R.id.empSearch_btn);
        assertFalse(shown(search.findViewById(R.id.empSearchDetails_ll)));
        assertEquals("No Employee Found", alertMessage());
    }
}

/*
 * Runs the home screen after login: it greets the employee by name from the "itisdetails"
 * preferences, animates the menu cards in, and hides cards by the stored role. Each card either
 * opens another activity directly or sends a named request through RequestServer, with this
 * activity as the listener. The result comes back to Success or Fail under the same method name,
 * which then opens the matching screen or shows an info dialog. The CR and ticket requests share a
 * five-day date window computed once in onCreate. Back and the exit menu item both lead to a
 * logout confirmation, and AppUpdate shows a blocking prompt to open the store listing.
 */
package itis.aponline.com.itis_aptonline;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import itis.aponline.com.itis_aptonline.server.RequestServer;
import itis.aponline.com.itis_aptonline.server.ServerResponseListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Timer;

/**
 * Serves as the ServerResponseListener for every request it sends, so Success, Fail,
 * NetworkNotAvail and AppUpdate tell requests apart only by the method-name string passed to
 * ProccessRequest.
 */
public class MainActivity extends AppCompatActivity implements ServerResponseListener
{
    /**
     * Home-screen tiles; their position in the views array in onCreate, not their order here, sets
     * the order of the zoom-in animation.
     */
    CardView crStatus,ticketStatus_home,assetDetails_layout,approval_cv,All_WorkFlow_cr_home,myWorkFlow,change_mPin,disable_emp_cv;
    /**
     * Read once in onCreate; the click listeners read these fields at click time, so requests
     * carry the values stored when the activity was created.
     */
    String empID_sp, role_sp;
    /**
     * Request date window: PreviousDate is five days before CurrentDate, and both are also passed
     * as FromDate/ToDate extras in Success.
     */
    String CurrentDate, PreviousDate;
    /**
     * Shared by every getDate call and overwritten on each one; the returned value is the only
     * reliable result.
     */
    static String date = null;
    ActionBar actionBar;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter myadapter;
    ImageView dialogCancel_btn;
    TextView employeeName_et,empID_tv,project_tv,zone_tv,cubical_tv,Extension_tv,Mobile_tv,Mail_tv;
    LinearLayout empSearchDetails_ll;
    ListView listView_empSearch;
    Animation uptodown,downtoup;
    LinearLayout ll,ll_1,ll_2,ll_3,ll_4;
    ArrayList<RecyclerModel> arrayList;
    private Timer timer;
    Boolean acti = false;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        Log.d("PAckageeeeeeeeeeee", getPackageName());
        // All setup is in one try block, so an exception at any step is printed and every later
        // step is skipped, leaving later cards without click listeners.
        try
        {
            SharedPreferences pref = getSharedPreferences("itisdetails", MODE_PRIVATE);
            actionBar= getSupportActionBar();
            // The title uses the stored EmployeeName; with no stored name the default "" still
            // gives "Welcome  !".
            actionBar.setTitle("Welcome "+pref.getString("EmployeeName", "")+" !");
            ll_1 = (LinearLayout)findViewById(R.id.ll_1);
            ll_2 = (LinearLayout)findViewById(R.id.ll_2);
            ll_3 = (LinearLayout)findViewById(R.id.ll_3);
            ll_4 = (LinearLayout)findViewById(R.id.ll_4);
            crStatus = (CardView) findViewById(R.id.cd);
            ticketStatus_home = (CardView) findViewById(R.id.ticketStatus_home);
            assetDetails_layout = (CardView) findViewById(R.id.assetDetails_layout);
            approval_cv = (CardView) findViewById(R.id.approval_cv);
            All_WorkFlow_cr_home = (CardView) findViewById(R.id.All_WorkFlow_cr_home);
            myWorkFlow = (CardView) findViewById(R.id.myWorkFlow);
            disable_emp_cv = (CardView) findViewById(R.id.tickets_workflow_cv);
            change_mPin = (CardView) findViewById(R.id.change_mPin);
            uptodown = AnimationUtils.loadAnimation(this, R.anim.uptodown);
            downtoup = AnimationUtils.loadAnimation(this, R.anim.downtoup);

            // ll_1 slides with uptodown, while ll_2 to ll_4 share the single downtoup instance, so
            // those three run on the same timing.
            ll_1.setAnimation(uptodown);
            ll_2.setAnimation(downtoup);
            ll_3.setAnimation(downtoup);
            ll_4.setAnimation(downtoup);

            // The array order is the order in which the cards zoom in.
            final View[] views = {crStatus, ticketStatus_home, assetDetails_layout, approval_cv, All_WorkFlow_cr_home,
                    myWorkFlow,disable_emp_cv, change_mPin};

            long delayBetweenAnimations = 200; // Delay in milliseconds

            for (int i = 0; i < views.length; i++) {
                final View view = views[i];
                // Each card starts 200 ms after the previous one: index 0 starts at 0 ms, index 3
                // at 600 ms, and the eighth card, change_mPin, at 1400 ms.
                final int delay = (int) (i * delayBetweenAnimations);

                // postDelayed queues the start on the view's message queue; a fresh zoom_in
                // Animation is loaded per card so the cards do not share one animation's state.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Animation animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.zoom_in);
                        view.startAnimation(animation);
                    }
                }, delay);
            }
            // Requests use the "empID" entry, while the profile dialog shows the separate
            // "EmployeeID" entry; missing values become empty strings.
            empID_sp = pref.getString("empID", "");
            role_sp = pref.getString("RoleName", "");
            Calendar c = Calendar.getInstance();
            // The pattern ends with a space, so CurrentDate carries a trailing space, while
            // PreviousDate, built by getDate, has none.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy ");
            CurrentDate = sdf.format(c.getTime());
            // PreviousDate is read in the device's zone, like CurrentDate, so the two dates stay
            // five days apart at any hour.
            c.setTimeZone(TimeZone.getDefault());
            // Calendar.add rolls the month and year back as needed, so a date early in a month
            // gives a PreviousDate in the previous month.
            c.add(Calendar.DATE, -5);
            PreviousDate = MainActivity.getDate(c);
            
            // Role names are compared ignoring case; NORMALUSER hides the approval, all-workflow,
            // my-workflow and disable-employee cards.
            if(role_sp.equalsIgnoreCase("NORMALUSER"))
            {
                approval_cv.setVisibility(View.GONE);
                All_WorkFlow_cr_home.setVisibility(View.GONE);
                myWorkFlow.setVisibility(View.GONE);
                disable_emp_cv.setVisibility(View.GONE);
            }
            // This if/else chain is separate from the NORMALUSER check; NORMALUSER matches none of
            // its branches, so its hiding stands, and a role outside every list keeps all cards
            // visible.
            if (role_sp.equalsIgnoreCase("ASSET OFFICER"))
            {
                approval_cv.setVisibility(View.GONE);
                All_WorkFlow_cr_home.setVisibility(View.GONE);
                myWorkFlow.setVisibility(View.GONE);
                disable_emp_cv.setVisibility(View.GONE);
            }
            else if (role_sp.equalsIgnoreCase("PL") || role_sp.equalsIgnoreCase("TL")|| role_sp.equalsIgnoreCase("GL"))
            {
                All_WorkFlow_cr_home.setVisibility(View.GONE);
                myWorkFlow.setVisibility(View.GONE);
                disable_emp_cv.setVisibility(View.GONE);
            }
            else if (role_sp.equalsIgnoreCase("L1") || role_sp.equalsIgnoreCase("L2")|| role_sp.equalsIgnoreCase("L3"))
            {
                disable_emp_cv.setVisibility(View.GONE);
                approval_cv.setVisibility(View.GONE);
            }
            else if (role_sp.equalsIgnoreCase("SPOC") || role_sp.equalsIgnoreCase("ISM"))
            {
                disable_emp_cv.setVisibility(View.GONE);
                // SPOC and ISM get approval set visible explicitly; this branch hides only
                // disable-employee.
                approval_cv.setVisibility(View.VISIBLE);
            }
            // Opens its screen directly; no server request is made.
            disable_emp_cv.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    startActivity(new Intent(MainActivity.this,Disable_emp.class));
                }
            });

            myWorkFlow.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Every request card follows the same steps: a new RequestServer per click,
                    // the app version plus card-specific parameters, then ProccessRequest with
                    // this activity as listener and a method name that Success and Fail must match
                    // exactly.
                    RequestServer request = new RequestServer(MainActivity.this);
                    request.addParam("Version", HomeData.sAppVersionName);
                    request.addParam("EmployeeID",empID_sp);
                    request.ProccessRequest(MainActivity.this, "GetCRWorkFlowDetails");
                }
            });

            All_WorkFlow_cr_home.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    RequestServer request = new RequestServer(MainActivity.this);
                    request.addParam("Version", HomeData.sAppVersionName);
                    // Sends the literal type "--SELECT--" and an empty category id as fixed
                    // values; no user choice is involved.
                    request.addParam("Type", "--SELECT--");
                    request.addParam("EmployeeID", empID_sp);
                    request.addParam("CategoryID", "");
                    request.ProccessRequest(MainActivity.this, "GetWorkFlowView");
                }
            });

            approval_cv.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    RequestServer request = new RequestServer(MainActivity.this);
                    request.addParam("Version", HomeData.sAppVersionName);
                    // Sends the stored role name, not a numeric id, under the RoleId key.
                    request.addParam("RoleId",role_sp);
                    request.addParam("EmployeeID",empID_sp);
                    request.ProccessRequest(MainActivity.this, "GETCRNumbers");
                }
            });

            crStatus.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    RequestServer request = new RequestServer(MainActivity.this);
                    request.addParam("Version", HomeData.sAppVersionName);
                    // Parameter names differ per method (strEmployeeID here, strEmpID for tickets,
                    // stremp for assets), so each must match what its server method expects.
                    request.addParam("strEmployeeID", empID_sp);
                    // The five-day window from onCreate; it is not recomputed, so an activity left
                    // open across midnight keeps the old dates.
                    request.addParam("strStartDate", PreviousDate);
                    request.addParam("strEndDate", CurrentDate);
                    request.ProccessRequest(MainActivity.this, "CRStatus_View");
                }
            });
            ticketStatus_home.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    RequestServer request = new RequestServer(MainActivity.this);
                    request.addParam("Version", HomeData.sAppVersionName);
                    request.addParam("strEmpID", empID_sp);
                    request.addParam("strStartDate", PreviousDate);
                    request.addParam("strEndDate", CurrentDate);
                    request.ProccessRequest(MainActivity.this, "TicketStatus_View");
                }
            });
            assetDetails_layout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    RequestServer request = new RequestServer(MainActivity.this);
                    request.addParam("Version", HomeData.sAppVersionName);
                    request.addParam("stremp", empID_sp);
                    request.ProccessRequest(MainActivity.this, "Get_HOCMDBDetails");
                }
            });

            change_mPin.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Opens the mPIN change screen directly without a server call.
                    startActivity(new Intent(MainActivity.this, Change_mPinActivity.class));
                }
            });

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable message dialog whose layout is chosen by title, ignoring case:
     * "success", "Error" or "info". Each layout must contain message_textView and ok_button for
     * the lookups below.
     */
    public void AlertDialogs(String title, String msg)
    {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Sets the window's open and close animation from a style before showing; the transparent
        // background lets the layout's own shape show through.
        dialog.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (title.equalsIgnoreCase("success")) {
            dialog.setContentView(R.layout.alert_dialog_success);
        }
        if (title.equalsIgnoreCase("Error")) {
            dialog.setContentView(R.layout.alert_dialog);
        }
        if (title.equalsIgnoreCase("info")) {
            dialog.setContentView(R.layout.alert_dialog_info);
        }
        // The dialog can only be closed with the OK button, not with Back or an outside tap.
        dialog.setCancelable(false);
        // Despite the variable name, this loads zoom_out and plays it on the OK button once.
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.zoom_out);

        TextView msgTv = (TextView) dialog.findViewById(R.id.message_textView);
        msgTv.setText(msg);
        Button yes = (Button) dialog.findViewById(R.id.ok_button);
        yes.startAnimation(shake);
        yes.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Formats the calendar's date as dd/MM/yyyy by padding the day and month to two digits; for
     * example, day 5 with MONTH 0 gives "05/01/" followed by the year. It also stores the result
     * in the static date field.
     */
    public static String getDate(Calendar c) {
        int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        int monthOfYear = c.get(Calendar.MONTH);
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1; months 1 to 9 need a leading zero.
        if ((monthOfYear + 1) < 10) {
            if (dayOfMonth >= 10) {
                date = dayOfMonth + "/" + "0" + (monthOfYear + 1) + "/"
                        + year;
            } else {
                date = "0" + dayOfMonth + "/" + "0" + (monthOfYear + 1)
                        + "/" + year;
            }
        } else {
            // Months 10 to 12 already have two digits, so only the day may need padding.
            if (dayOfMonth >= 10) {
                date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
            } else {
                date = "0" + dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
            }
        }
        return date;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.game_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == R.id.my_profile)
        {
            // Builds a non-cancelable profile card; only the cancel image closes it.
            final Dialog dialogNew = new Dialog(this);
            dialogNew.setCancelable(false);
            dialogNew.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogNew.getWindow().getAttributes().windowAnimations = R.style.dialog_animation1;
            dialogNew.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogNew.setContentView(R.layout.empdetails);
            // Shown before its text is filled; the setText calls below still update the visible
            // dialog.
            dialogNew.show();
            dialogCancel_btn= (ImageView)dialogNew.findViewById(R.id.dialogCancel_btn);
            Animation shake = AnimationUtils.loadAnimation(MainActivity.this, R.anim.zoom_out);
            dialogCancel_btn.startAnimation(shake);

            TextView employeeName_et = (TextView)dialogNew.findViewById(R.id.employeeName_et);
            TextView empID_tv = (TextView)dialogNew.findViewById(R.id.empID_tv);
            TextView project_tv = (TextView)dialogNew.findViewById(R.id.project_tv);
            TextView zone_tv = (TextView)dialogNew.findViewById(R.id.zone_tv);
            TextView cubical_tv = (TextView)dialogNew.findViewById(R.id.cubical_tv);
            TextView Extension_tv = (TextView)dialogNew.findViewById(R.id.Extension_tv);
            TextView Mobile_tv = (TextView)dialogNew.findViewById(R.id.Mobile_tv);
            TextView Mail_tv = (TextView)dialogNew.findViewById(R.id.Mail_tv);
            // All eight fields come from the same "itisdetails" preferences written elsewhere; any
            // missing key shows as blank.
            SharedPreferences pref = getSharedPreferences("itisdetails", MODE_PRIVATE);
            String EmployeeName = pref.getString("EmployeeName", "");
            String EmployeeID = pref.getString("EmployeeID", "");
            String ProjectName = pref.getString("ProjectName", "");
            String Zone = pref.getString("Zone", "");
            String DeskLocation = pref.getString("DeskLocation", "");
            String Extension = pref.getString("Extension", "");
            String MobileNumber = pref.getString("MobileNumber", "");
            String OfficialMail = pref.getString("OfficialMail", "");

            // Every value is prefixed with two spaces to indent it after its label in the layout.
            employeeName_et.setText("  " + EmployeeName);
            empID_tv.setText("  " + EmployeeID);
            project_tv.setText("  " + ProjectName);
            zone_tv.setText("  " + Zone);
            cubical_tv.setText("  " + DeskLocation);
            Extension_tv.setText("  " + Extension);
            Mobile_tv.setText("  " + MobileNumber);
            Mail_tv.setText("  " + OfficialMail);

            dialogCancel_btn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dialogNew.dismiss();
                }
            });
        }
        else if (id == R.id.exit)
        {
            logoutFunction();
        }
        else if(id==R.id.empSearch)
        {
            startActivity(new Intent(MainActivity.this,EmployeeSearch.class));
        }
        // The super result is returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed()
    {
        // Back never closes the activity directly; it only opens the logout confirmation.
        logoutFunction();
    }
    /**
     * Shows a non-cancelable Yes/No dialog; No just dismisses it, and Yes leaves this screen.
     */
    @SuppressLint("NewApi") private void logoutFunction()
    {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.alert_dialog_logout);
        dialog.setCancelable(false);
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
        TextView msgTv = (TextView) dialog.findViewById(R.id.message_textView);
        msgTv.setText("Do you want to Logout?");
        Button yes = (Button) dialog.findViewById(R.id.ok_button);
        Button no = (Button) dialog.findViewById(R.id.No_btn);
        no.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Logging out opens LoginActivity and then finishes this activity, so Back from the
                // login screen does not return here.
                dialog.dismiss();
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                MainActivity.this.finish();
            }
        });
        if (!dialog.isShowing())
        {
            dialog.show();
        }
    }

    @Override
    public void Success(String response, String methodName)
    {
        // The response body is not used here; each branch only opens the matching screen, and the
        // CR and ticket screens receive the same date window as extras plus Instance "main".
        if (methodName.equalsIgnoreCase("CRStatus_View"))
        {
            Intent i = new Intent(MainActivity.this, CrStatusActivity.class);
            i.putExtra("FromDate", PreviousDate);
            i.putExtra("ToDate", CurrentDate);
            i.putExtra("Instance","main");
            startActivity(i);
        }
        if (methodName.equalsIgnoreCase("TicketStatus_View"))
        {
            Intent i = new Intent(MainActivity.this, TicketStatusActivity.class);
            i.putExtra("FromDate", PreviousDate);
            i.putExtra("ToDate", CurrentDate);
            i.putExtra("Instance","main");
            startActivity(i);
        }
        if (methodName.equalsIgnoreCase("Get_HOCMDBDetails"))
        {
            Intent i = new Intent(MainActivity.this, AssetDetailsActivity.class);
            startActivity(i);
        }
        if (methodName.equalsIgnoreCase("GETCRNumbers"))
        {
            Intent i = new Intent(MainActivity.this, ApprovalActivity.class);
            i.putExtra("Instance","main");
            startActivity(i);
        }
        if (methodName.equalsIgnoreCase("GetCRWorkFlowDetails"))
        {
            Intent i = new Intent(MainActivity.this, MyWorkFlow.class);
            i.putExtra("Instance","main");
            startActivity(i);
        }
        if (methodName.equalsIgnoreCase("GetWorkFlowView"))
        {
            Intent i = new Intent(MainActivity.this, AllWorkFlow.class);
            i.putExtra("Instance","main");
            startActivity(i);
        }
        // EmployeeSearch success has no action on this screen.
        if(methodName.equalsIgnoreCase("EmployeeSearch"))
        {
        }

    }


    @Override
    public void Fail(String response, String methodName)
    {
        // Each method name gets a fixed "no records" message, except the two below, which show the
        // server's own response text.
        if (methodName.equalsIgnoreCase("CRStatus_View")) {
            AlertDialogs("info", "No Existing CR's");
        }
        if (methodName.equalsIgnoreCase("TicketStatus_View")) {
            AlertDialogs("info", "No Existing Tickets");
        }
        if (methodName.equalsIgnoreCase("Get_HOCMDBDetails"))
        {
            AlertDialogs("info", response);
        }
        if (methodName.equalsIgnoreCase("GETCRNumbers"))
        {
            AlertDialogs("info", "No Existing CR's");
        }
        if (methodName.equalsIgnoreCase("GetCRWorkFlowDetails"))
        {
            AlertDialogs("info", "No Existing CR's/Tickets");
        }
        if (methodName.equalsIgnoreCase("GetWorkFlowView"))
        {
            AlertDialogs("info", "No Existing CR's/Tickets");
        }
        if(methodName.equalsIgnoreCase("EmployeeSearch"))
        {
            // Hides the employee-search result area before showing the server text.
            empSearchDetails_ll.setVisibility(View.GONE);
            AlertDialogs("info", response);
        }
    }

    @Override
    public void NetworkNotAvail()
    {
        // Uses the "Error" layout for any request that could not reach the network.
        AlertDialogs("Error", "Please check your Internet Connection");
    }

    @Override
    public void AppUpdate()
    {
        AppupdateDialog();
    }
    /**
     * Non-cancelable update prompt; its only button opens this app's store listing and then
     * finishes the activity.
     */
    public void AppupdateDialog()
    {
        AlertDialog.Builder builder;
        // The styled builder is used only on API 21 (Lollipop) and above; older devices get the
        // default dialog look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        }
        else
        {
            builder = new AlertDialog.Builder(this);
        }
        builder.setCancelable(false);
        builder.setTitle("Information").setMessage("Please Update New Version")
                .setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Intent localIntent = new
                                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                        Log.d("PAckageeeeeeeeeeee", getPackageName());
                        try
                        {
                            startActivity(localIntent);
                        }
                        catch (ActivityNotFoundException e)
                        {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                        // The activity finishes whether or not the store opened, so the user
                        // cannot keep using this screen without updating.
                        MainActivity.this.finish();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }
}

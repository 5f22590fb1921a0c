/*
 * Shows the current employee's ticket statuses for a date range as a pull-to-refresh list backed
 * by the shared static list WebserviceCall.UserTicketDetails. The first view only shows what that
 * list already holds; no request is sent on create. Each pull sends a TicketStatus_View request
 * with the app version, the employee ID from the "itisdetails" preferences and the FromDate and
 * ToDate extras received at launch. The answer comes back through this activity's
 * ServerResponseListener callbacks, which rebuild the adapter, swap the table and the empty text,
 * show a toast and stop the spinner.
 */
package itis.aponline.com.itis_aptonline;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import itis.aponline.com.itis_aptonline.server.RequestServer;
import itis.aponline.com.itis_aptonline.server.ServerResponseListener;
import itis.aponline.com.itis_aptonline.server.WebserviceCall;

import java.util.ArrayList;
import java.util.Calendar;

public class TicketStatusActivity extends AppCompatActivity implements ServerResponseListener {
    /**
     * The list's adapter is replaced on each successful fetch rather than updated in place.
     */
    ListView ticket_Status_LV;
    private int mYear;
    private int mMonth;
    private int mDay;
    String FromDate,ToDate;
    public static Context mContext;
    LinearLayout userticketstatus,usercrstatus_details;
    /**
     * The table that Success shows and Fail hides; the text field plays the opposite role as the
     * empty-state message.
     */
    LinearLayout ticket_table_ll;
    SwipeRefreshLayout swipe_refresh_layout;
    TextView text;
    ArrayList<ArrayList<String>> list;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_status);
        try {



            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            ticket_table_ll = (LinearLayout)findViewById(R.id.ticket_table_ll);
            text =(TextView)findViewById(R.id.text);
            /*color changing */
            ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#0bb0b2"));
            getSupportActionBar().setBackgroundDrawable(colorDrawable);
            actionBarFullColor.darkenStatusBar(this, R.color.darkblue);



            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            Intent intent =getIntent();
            // Both dates are kept as fields so every refresh resends the range that opened this
            // screen.
            FromDate=intent.getStringExtra("FromDate");
            ToDate=intent.getStringExtra("ToDate");
            swipe_refresh_layout=(SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

            // Each pull goes through refreshLayout_new; this is the only place in this class that
            // fetches from the server.
            swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshLayout_new();
                }
            });
            ticket_Status_LV =(ListView) findViewById(R.id.ticket_Status_LV);
            // The list shows the shared list as it stands at launch until the first successful
            // refresh.
            CRStatusListAdapter adapter = new CRStatusListAdapter(this, WebserviceCall.UserTicketDetails, R.layout.activity_ticket_status);
            ticket_Status_LV.setAdapter(adapter);

        }catch (Exception e){e.printStackTrace();}

    }

    /**
     * Sends one TicketStatus_View request with this activity as listener; the result arrives later
     * through its callbacks, not as a return value.
     */
    private void refreshLayout_new(){

         SharedPreferences settings = getSharedPreferences("itisdetails", MODE_PRIVATE);
        // An employee ID never saved under "empID" is sent as an empty string.
        String empID_sp = settings.getString("empID", "");
        RequestServer request = new RequestServer(this);
        request.addParam("Version", HomeData.sAppVersionName);

        request.addParam("strEmpID",empID_sp);
        request.addParam("strStartDate",FromDate);
        request.addParam("strEndDate",ToDate);
        // The method name sent here is the one Success and Fail test for, so the two must stay
        // identical.
        request.ProccessRequest(this,"TicketStatus_View");
    }

    /**
     * Shows a one-button message dialog whose layout is picked by title, case-insensitively:
     * "success" or "error". Only those two titles set a layout, and the message view and OK button
     * are looked up in it.
     */
    public void AlertDialogs(String title, String msg) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (title.equalsIgnoreCase("success")) {
            dialog.setContentView(R.layout.alert_dialog_success);
        }
        if (title.equalsIgnoreCase("error")) {
            dialog.setContentView(R.layout.alert_dialog);
        }
        // Back and outside taps are ignored, so only the OK button closes the dialog.
        dialog.setCancelable(false);
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
        TextView msgTv = (TextView) dialog.findViewById(R.id.message_textView);
        msgTv.setText(msg);
        Button yes = (Button) dialog.findViewById(R.id.ok_button);
        yes.startAnimation(shake);
        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        if (!dialog.isShowing())
            dialog.show();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean is=false;
        // The action bar's up arrow takes the same path as the back key and returns to
        // MainActivity; every other item goes to the default handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            is=true;
        }else{
            is= super.onOptionsItemSelected(item);
        }
        return is;
    }
    /**
     * Always starts MainActivity afresh; clearing the top closes this one, so the stack does not
     * grow.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public void Success(String response, String methodName) {
        // Responses for any other method name are ignored.
        if (methodName.equalsIgnoreCase("TicketStatus_View")) {
            text.setVisibility(View.GONE);
            ticket_table_ll.setVisibility(View.VISIBLE);
           // A new adapter over the same shared list shows the list's current contents after the
           // request.
           CRStatusListAdapter adapter = new CRStatusListAdapter(this, WebserviceCall.UserTicketDetails, R.layout.activity_ticket_status);
            ticket_Status_LV.setAdapter(adapter);
            //Refresh
            Toast.makeText(this,"Refreshed",Toast.LENGTH_SHORT).show();
            swipe_refresh_layout.setRefreshing(false);
        }
    }

    @Override
    public void Fail(String response, String methodName) {
        // Hides the table and shows the empty text until a later success restores them.
        if (methodName.equalsIgnoreCase("TicketStatus_View")) {
            text.setVisibility(View.VISIBLE);
            ticket_table_ll.setVisibility(View.GONE);
            //no data refresh
            Toast.makeText(this,"Refresh failed",Toast.LENGTH_SHORT).show();
            // Stops the spinner so a new pull can start.
            swipe_refresh_layout.setRefreshing(false);
        }

    }



    @Override
    public void NetworkNotAvail() {
        // Stops the spinner, then shows the error layout of AlertDialogs.
        swipe_refresh_layout.setRefreshing(false);
        AlertDialogs("error", "Please check your Internet Connection");
    }
    @Override
    public void AppUpdate() {
        AppupdateDialog();
    }
    public void AppupdateDialog() {
        AlertDialog.Builder localBuilder ;
        // From Lollipop on, the dialog uses the app's AppCompatAlertDialogStyle theme; older
        // versions use the default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            localBuilder = new AlertDialog.Builder(this,R.style.AppCompatAlertDialogStyle);
        }else {
            localBuilder =new AlertDialog.Builder(this);
        }
        // Not cancelable, so OK is the only way out, and it ends this activity.
        localBuilder.setCancelable(false);
        localBuilder.setTitle("Information").setMessage("Please Update New Version")
                .setPositiveButton("OK",new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int
                            which)
                    {
                        // Opens this app's page through a "market:" URI; if no installed app
                        // handles it, the exception is caught and the dialog still closes.
                        Intent localIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" +getPackageName()));
                        try {
                            startActivity(localIntent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                        // The activity finishes whether or not the store page opened.
                        finish();
                    }
                }).setIcon(android.R.drawable.ic_dialog_alert).show();
    }
}

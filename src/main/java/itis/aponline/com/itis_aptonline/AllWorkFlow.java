/*
 * Lists workflow change requests in a ListView with pull-to-refresh, taking its rows from the
 * static list WebserviceCall.AllWorkFlowCRDetails through CRStatusListAdapter. The "Instance"
 * extra picks how the screen starts: "adapter" sends a fresh GetWorkFlowView request, and "main"
 * shows the list as it already stands. Each request passes this activity as the listener, so the
 * answer comes back through Success, Fail, NetworkNotAvail or AppUpdate. Those callbacks stop the
 * spinner and switch between the table and the placeholder text. Back and the up arrow both return
 * to MainActivity.
 */
package itis.aponline.com.itis_aptonline;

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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import itis.aponline.com.itis_aptonline.server.RequestServer;
import itis.aponline.com.itis_aptonline.server.ServerResponseListener;
import itis.aponline.com.itis_aptonline.server.WebserviceCall;

public class AllWorkFlow extends AppCompatActivity implements ServerResponseListener {

    ListView cr_LV;
    /**
     * Holds the list. Success shows it and hides text, and Fail does the reverse, so after either
     * callback exactly one of the two is visible.
     */
    LinearLayout table_ll;
    TextView text;
    ScrollView scroll;
    /**
     * Its spinner is cleared by Success (for GetWorkFlowView only), by Fail and by
     * NetworkNotAvail. AppUpdate leaves it running, but that dialog ends in finish().
     */
    SwipeRefreshLayout swipe_refresh_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_work_flow);

        // All setup sits in one try, so an exception at any step is only printed, and every later
        // step is skipped, including registering the refresh listener at the end.
        try {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);


            ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#00766c"));
            getSupportActionBar().setBackgroundDrawable(colorDrawable);
            actionBarFullColor.darkenStatusBar(this, R.color.green_new);

            // Applies the exitdialog_animation1 window animations to this activity's own window,
            // the same style the message dialog uses.
            getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
            cr_LV = (ListView)findViewById(R.id.AllWorkFlow_LV);

            table_ll = (LinearLayout)findViewById(R.id.table_all_ll);
            text= (TextView)findViewById(R.id.textViewAll);
            scroll= (ScrollView)findViewById(R.id.scroll);

            swipe_refresh_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout_AllWorkFlow);

            // The expected values are "adapter" and "main", compared ignoring case. Any other
            // value leaves the ListView without an adapter until the user pulls to refresh.
            String ActiveCrs = getIntent().getStringExtra("Instance");

            if(ActiveCrs.equalsIgnoreCase("adapter")) {
                refreshLayout_new();
            }else  if(ActiveCrs.equalsIgnoreCase("main")){

                // No request is made here; the adapter receives whatever the static list holds at
                // this moment.
                CRStatusListAdapter adapter = new CRStatusListAdapter(AllWorkFlow.this, WebserviceCall.AllWorkFlowCRDetails, R.layout.activity_all_work_flow);
                cr_LV.setAdapter(adapter);
            }

            // Each pull sends a new request, and the spinner stays on until one of the listener
            // callbacks clears it.
            swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    refreshLayout_new();
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Builds the GetWorkFlowView request from the app version, "--SELECT--" as the type, the saved
     * employee ID and an empty category.
     */
    private void refreshLayout_new() {

        SharedPreferences pref = getSharedPreferences("itisdetails", MODE_PRIVATE);
        // Falls back to an empty string when no employee ID has been saved under "itisdetails".
        String empID_sp = pref.getString("empID", "");

        RequestServer request = new RequestServer(AllWorkFlow.this);
        request.addParam("Version", HomeData.sAppVersionName);
        request.addParam("Type", "--SELECT--");
        request.addParam("EmployeeID", empID_sp);
        request.addParam("CategoryID", "");
        // Success compares against this method name, so the two strings must stay equal or a
        // successful refresh is ignored.
        request.ProccessRequest(AllWorkFlow.this, "GetWorkFlowView");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for the up arrow because it is handled here; all other items go to the
        // superclass.
        boolean result = true;
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        else
            result = super.onOptionsItemSelected(item);

        return result;
    }

    @Override
    public void Success(String response, String methodName) {

        // Only a GetWorkFlowView response redraws. For any other method name, the spinner and the
        // views are left as they are.
        if(methodName.equalsIgnoreCase("GetWorkFlowView")){

            Toast.makeText(this, "Successfully Refreshed", Toast.LENGTH_SHORT).show();
            swipe_refresh_layout.setRefreshing(false);
            text.setVisibility(View.GONE);
            table_ll.setVisibility(View.VISIBLE);
            // A new adapter is built over the static list instead of notifying the old one, so the
            // view shows whatever WebserviceCall.AllWorkFlowCRDetails holds now.
            CRStatusListAdapter adapter = new CRStatusListAdapter(AllWorkFlow.this, WebserviceCall.AllWorkFlowCRDetails, R.layout.activity_all_work_flow);
            cr_LV.setAdapter(adapter);
        }
    }

    /**
     * Shows a message dialog that cannot be cancelled, so its OK button is the only way to close
     * it. The title selects the layout ("success" or "error", case ignored). Both layouts must
     * contain message_textView and ok_button, because those views are looked up and used without
     * checks.
     */
    public void AlertDialogs(String title, String msg) {

        final Dialog dialog = new Dialog(AllWorkFlow.this);
        Animation shake;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        if(title.equalsIgnoreCase("success")){
            dialog.setContentView(R.layout.alert_dialog_success);
        }
        if(title.equalsIgnoreCase("error")){
            dialog.setContentView(R.layout.alert_dialog);
        }
        dialog.setCancelable(false);
        // The zoom_out animation is run on the OK button while the dialog is being built.
        shake = AnimationUtils.loadAnimation(AllWorkFlow.this, R.anim.zoom_out);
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

    /**
     * Starts MainActivity afresh; clearing the top closes this activity and any screen above the
     * home screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent ( AllWorkFlow.this,MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public void Fail(String response, String methodName) {
        // Any failure hides the table and shows the placeholder text until a later success.
        swipe_refresh_layout.setRefreshing(false);
        Toast.makeText(AllWorkFlow.this, "No New Data Found", Toast.LENGTH_SHORT).show();
        text.setVisibility(View.VISIBLE);
        table_ll.setVisibility(View.GONE);
    }

    @Override
    public void NetworkNotAvail() {
        swipe_refresh_layout.setRefreshing(false);
        // Shows the error dialog but leaves the table and the placeholder as they were.
        AlertDialogs("error", "Please check your Internet Connection");
    }

    @Override
    public void AppUpdate() {
        AppupdateDialog();
    }

    /**
     * Forces an update. The dialog cannot be cancelled, and its OK button opens this package's
     * store page through a market: URI and then finishes the activity. If no app handles that URI,
     * the ActivityNotFoundException is printed and the activity still finishes.
     */
    public void AppupdateDialog() {

        AlertDialog.Builder dialog = null;
        // The themed builder is used only from API 21 (Lollipop) up; older devices get the default
        // dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new AlertDialog.Builder(AllWorkFlow.this, R.style.AppCompatAlertDialogStyle);
        } else {
            dialog = new AlertDialog.Builder(AllWorkFlow.this);
        }
        dialog.setCancelable(false);
        dialog.setTitle("Information")
                .setMessage("Please Update New Version")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent localIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                        try {
                            startActivity(localIntent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                        finish();
                    }
                })

                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }


}

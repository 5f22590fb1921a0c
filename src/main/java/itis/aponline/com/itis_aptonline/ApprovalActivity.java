/*
 * Lists change requests awaiting approval with pull-to-refresh, taking its rows from the static
 * list WebserviceCall.TL_toBeApproved_details_ArrayList through CRStatusListAdapter. The employee
 * ID and role name are read once from the "itisdetails" preferences in onCreate, and every
 * GETCRNumbers request reuses them. The "Instance" extra decides whether to request at once
 * ("adapter") or to show the current list ("main"). Server callbacks come back to this activity,
 * where they stop the spinner and switch between the table and the placeholder text. An
 * update-required callback forces a store dialog.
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
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import itis.aponline.com.itis_aptonline.server.RequestServer;
import itis.aponline.com.itis_aptonline.server.ServerResponseListener;
import itis.aponline.com.itis_aptonline.server.WebserviceCall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ApprovalActivity extends AppCompatActivity implements ServerResponseListener {

    ListView Approval_LV;
    private int mYear;
    private int mMonth;
    private int mDay;
    EditText CRNUM_et;
    LinearLayout Approval_table_ll;
    TextView text;
    /**
     * Set in onCreate before any refresh can start, so each GETCRNumbers request carries them.
     * Each is an empty string when nothing was saved under that key.
     */
    String empID_sp, role_sp;
    public static Context mContext;
    SwipeRefreshLayout swipe_refresh_layout;
    ArrayList<ArrayList<String>> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval);
        // These lines run before the try, so an exception from them is not caught in this method.
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#DC3E88"));
        getSupportActionBar().setBackgroundDrawable(colorDrawable);
        actionBarFullColor.darkenStatusBar(this, R.color.red);
        // From here on, any exception is only printed, and the remaining setup steps are skipped.
        try{
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SharedPreferences pref = getSharedPreferences("itisdetails", MODE_PRIVATE);
        empID_sp = pref.getString("empID", "");
        role_sp = pref.getString("RoleName", "");

        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        Approval_LV = (ListView) findViewById(R.id.approved_LV);

        swipe_refresh_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        // Registered before the Instance check, so pulling to refresh works in either start mode.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                refreshLayout_new();
            }
        });

        Approval_table_ll = (LinearLayout) findViewById(R.id.table_ll);
        text= (TextView)findViewById(R.id.text1);
        final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy ");
        // The expected values are "adapter" and "main", compared ignoring case. Any other value
        // leaves the list without an adapter until a refresh succeeds.
        String ActiveCrs = getIntent().getStringExtra("Instance");
        Log.d("INSTANCEEEEEEEEEEEE",ActiveCrs);

        if(ActiveCrs.equalsIgnoreCase("adapter")) {
            refreshLayout_new();
        }else  if(ActiveCrs.equalsIgnoreCase("main")){
            // Shows the static list as it stands, without making a request.
            CRStatusListAdapter adapter = new CRStatusListAdapter(ApprovalActivity.this, WebserviceCall.TL_toBeApproved_details_ArrayList, R.layout.activity_approval);
            Approval_LV.setAdapter(adapter);
        }




        list = new ArrayList<ArrayList<String>>();

            ArrayList<String> data = new ArrayList<String>();
            data.add("APOL-CR-301436");
            data.add("Please Solve my Issue");
            data.add("Approved");
            data.add("Open");

            list.add(data);


        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Builds the GETCRNumbers request from the app version, the saved role name sent as RoleId,
     * and the employee ID.
     */
    public void refreshLayout_new(){

        RequestServer request = new RequestServer(ApprovalActivity.this);
        request.addParam("Version", HomeData.sAppVersionName);
        request.addParam("RoleId", role_sp);
        request.addParam("EmployeeID", empID_sp);
        request.ProccessRequest(ApprovalActivity.this,"GETCRNumbers");

    }


    /**
     * Shows a dialog that cannot be cancelled, so its OK button is the only way to close it. The
     * title chooses the layout ("success" or "error", case ignored). Both layouts must contain
     * message_textView and ok_button, because those views are used without null checks.
     */
    public void  AlertDialogs(String title , String msg){
        final Dialog dialog = new Dialog(ApprovalActivity.this);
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
        // The zoom_out animation is played on the OK button when the dialog is built.
        shake = AnimationUtils.loadAnimation(ApprovalActivity.this, R.anim.zoom_out);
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
        // Returns true for the up arrow, which is handled here; every other item goes to the
        // superclass.
        boolean result = true;
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        else
            result = super.onOptionsItemSelected(item);

        return result;
    }

    /**
     * Opens MainActivity afresh; clearing the top closes this one too.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent ( ApprovalActivity.this,MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * Rebuilds the adapter for any method name, because methodName is not checked. The new adapter
     * shows whatever the static list holds at the moment of the callback.
     */
    @Override
    public void Success(String response, String methodName) {
        CRStatusListAdapter adapter = new CRStatusListAdapter(ApprovalActivity.this, WebserviceCall.TL_toBeApproved_details_ArrayList, R.layout.activity_approval);
        Approval_LV.setAdapter(adapter);
        // Undoes a hidden table left by an earlier Fail.
        text.setVisibility(View.GONE);
        Approval_table_ll.setVisibility(View.VISIBLE);
        // Stops the pull-to-refresh spinner once the view has been redrawn.
        swipe_refresh_layout.setRefreshing(false);
    }

    @Override
    public void Fail(String response, String methodName) {
        // On failure, the table is hidden and the placeholder text shown until a later success.
        swipe_refresh_layout.setRefreshing(false);
        Toast.makeText(ApprovalActivity.this, "No New Data Found", Toast.LENGTH_SHORT).show();
        text.setVisibility(View.VISIBLE);
        Approval_table_ll.setVisibility(View.GONE);
    }

    @Override
    public void NetworkNotAvail() {
        // The spinner is stopped, but the table and the placeholder keep their current visibility.
        swipe_refresh_layout.setRefreshing(false);
        AlertDialogs("error", "Please check your Internet Connection");
    }

    @Override
    public void AppUpdate() {
        AppupdateDialog();
    }

    /**
     * The dialog cannot be cancelled, so the user must press OK. That opens this package's store
     * page through a market: URI and then always finishes the activity, even when no app can open
     * the URI and the ActivityNotFoundException is only printed.
     */
    public void AppupdateDialog() {

        AlertDialog.Builder dialog = null;
        // The themed builder is used only from API 21 (Lollipop) up; older devices use the default
        // theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new AlertDialog.Builder(ApprovalActivity.this, R.style.AppCompatAlertDialogStyle);
        } else {
            dialog = new AlertDialog.Builder(ApprovalActivity.this);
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

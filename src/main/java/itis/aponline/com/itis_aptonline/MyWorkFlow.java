/*
 * Shows the current employee's CR workflow details as a pull-to-refresh list backed by the shared
 * static list WebserviceCall.MyWorkFlowDetailsList. The "Instance" extra decides the start:
 * "adapter" asks the server at once, and "main" shows the list as it already stands. Each fetch
 * goes through RequestServer with the app version and the employee ID saved in the "itisdetails"
 * preferences. The answer comes back through this activity's ServerResponseListener callbacks,
 * which rebuild the adapter, swap the table and the empty text, and stop the refresh spinner.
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
import android.widget.TextView;
import android.widget.Toast;

import itis.aponline.com.itis_aptonline.server.RequestServer;
import itis.aponline.com.itis_aptonline.server.ServerResponseListener;
import itis.aponline.com.itis_aptonline.server.WebserviceCall;

public class MyWorkFlow extends AppCompatActivity implements ServerResponseListener {
    /**
     * The list's adapter is replaced on each successful fetch rather than updated in place.
     */
    ListView cr_LV;
    CRStatusListAdapter adapter;
    /**
     * The table that Success shows and Fail hides; the text field plays the opposite role as the
     * empty-state message.
     */
    LinearLayout table_ll;
    SwipeRefreshLayout swipe_refresh_layout;
    TextView text;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_work_flow);
        try {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#883997"));
            getSupportActionBar().setBackgroundDrawable(colorDrawable);
            actionBarFullColor.darkenStatusBar(this, R.color.violet);



            cr_LV = (ListView)findViewById(R.id.cr_LV);
            table_ll = (LinearLayout)findViewById(R.id.table_ll);
            text = (TextView)findViewById(R.id.text);
            swipe_refresh_layout =(SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
            // "adapter" fetches at once, "main" shows the list as it is now, and any other value
            // leaves the list without an adapter. A missing extra gives null, and the exception
            // from equalsIgnoreCase is caught below, which also skips setting the refresh
            // listener.
            String ActiveCrs = getIntent().getStringExtra("Instance");
            if (ActiveCrs.equalsIgnoreCase("adapter")) {

                // The spinner is not started here, so this first fetch runs without the
                // pull-to-refresh indicator.
                refreshLayout_new();

            } else if (ActiveCrs.equalsIgnoreCase("main")) {

                adapter = new CRStatusListAdapter(this, WebserviceCall.MyWorkFlowDetailsList, R.layout.activity_my_work_flow);
                cr_LV.setAdapter(adapter);

            }

             /*refresh code*/
            swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshLayout_new();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends one GetCRWorkFlowDetails request with this activity as listener; the result arrives
     * later through its callbacks, not as a return value.
     */
    public void refreshLayout_new(){
         SharedPreferences settings = getSharedPreferences("itisdetails",MODE_PRIVATE);
        // An employee ID never saved under "empID" is sent as an empty string.
        String empID_sp = settings.getString("empID", "");



        RequestServer request = new RequestServer(this);
                request.addParam("Version", HomeData.sAppVersionName);

                request.addParam("EmployeeID",empID_sp);
                request.ProccessRequest(this,"GetCRWorkFlowDetails");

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
     * Back starts MainActivity afresh; clearing the top closes this activity and any screen above
     * the home screen, so the stack does not grow.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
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
    public void Success(String response, String methodName) {
        // Responses for any other method name are ignored, so this name must match the one sent in
        // refreshLayout_new.
        if (methodName.equalsIgnoreCase("GetCRWorkFlowDetails")) {
            // A new adapter over the same shared list shows the list's current contents.
            adapter = new CRStatusListAdapter(this, WebserviceCall.MyWorkFlowDetailsList, R.layout.activity_my_work_flow);
            cr_LV.setAdapter(adapter);
            // Undoes a hidden table left by an earlier Fail.
            text.setVisibility(View.GONE);
            table_ll.setVisibility(View.VISIBLE);
            swipe_refresh_layout.setRefreshing(false);

        }

    }

    @Override
    public void Fail(String response, String methodName) {
        // Hides the table and shows the empty text until a later success.
        if (methodName.equalsIgnoreCase("GetCRWorkFlowDetails")) {
            swipe_refresh_layout.setRefreshing(false);
            Toast.makeText(this,"No New Data Found",Toast.LENGTH_SHORT).show();
            text.setVisibility(View.VISIBLE);
            table_ll.setVisibility(View.GONE);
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
                        // A "market:" URI needs an app that handles it; without one, the store
                        // page is skipped and the activity still finishes.
                        Intent localIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" +getPackageName()));
                        try {
                            startActivity(localIntent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                        finish();
                    }
                }).setIcon(android.R.drawable.ic_dialog_alert).show();
    }
}

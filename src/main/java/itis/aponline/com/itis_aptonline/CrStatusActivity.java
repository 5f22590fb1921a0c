/*
 * Lists the signed-in user's CRs and reloads them when the user swipes down. onCreate binds
 * CRStatusListAdapter to the static WebserviceCall.UserCrDetails as it stands and keeps the
 * FromDate and ToDate extras. A swipe sends CRStatus_View through RequestServer with those dates,
 * the app version and the stored employee id. RequestServer answers on the main thread through the
 * listener methods here. Success rebinds the list and shows the table, while Fail shows the text
 * panel instead. Success, Fail and NetworkNotAvail stop the refresh spinner; AppUpdate leaves it
 * running and shows a prompt that closes the screen.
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

/**
 * Shows the user's CRs from WebserviceCall.UserCrDetails for the FromDate–ToDate range passed in
 * the intent, and reloads them on swipe.
 */
public class CrStatusActivity extends AppCompatActivity implements ServerResponseListener {
    ListView cr_Status_LV;
    /**
     * Taken from the starting intent's extras; they are null when absent, and each refresh sends
     * them as they are.
     */
    String FromDate, ToDate;
    LinearLayout cr_table_ll;
    SwipeRefreshLayout swipe_refresh_layout;
    TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cr_status);
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            cr_table_ll = (LinearLayout) findViewById(R.id.cr_table_ll);
            text = (TextView) findViewById(R.id.text);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0bb0b2")));
            // On API 21 and above, the status bar becomes darkblue with its HSV value scaled by
            // 0.8; on older versions it is left as it is.
            actionBarFullColor.darkenStatusBar(this, R.color.darkblue);
            Intent intent = getIntent();
            FromDate = intent.getStringExtra("FromDate");
            ToDate = intent.getStringExtra("ToDate");
            swipe_refresh_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
            // The swipe only starts a request and does not stop the spinner itself; the listener
            // callbacks below call setRefreshing(false) once an answer arrives.
            swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshLayout_new();
                }
            });
            cr_Status_LV = (ListView) findViewById(R.id.cr_Status_LV);
            // Opening the screen makes no request, so the first rows are whatever UserCrDetails
            // already holds.
            CRStatusListAdapter adapter = new CRStatusListAdapter(this, WebserviceCall.UserCrDetails, R.layout.activity_cr_status);
            cr_Status_LV.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshLayout_new() {
        // The employee id comes from the itisdetails preferences; when empID was never stored, an
        // empty string is sent.
        SharedPreferences settings = getSharedPreferences("itisdetails", MODE_PRIVATE);
        RequestServer request = new RequestServer(this);
        request.addParam("Version", HomeData.sAppVersionName);
        request.addParam("strEmployeeID", settings.getString("empID", ""));
        request.addParam("strStartDate", FromDate);
        request.addParam("strEndDate", ToDate);
        // RequestServer looks this name up by reflection on WebserviceCall, and Success and Fail
        // below act only when the same name comes back.
        request.ProccessRequest(this, "CRStatus_View");
    }

    public void AlertDialogs(String title, String msg) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only the titles success and error, compared ignoring case, choose a layout. The
        // message_textView and ok_button lookups below rely on one of them having been set.
        if (title.equalsIgnoreCase("success")) {
            dialog.setContentView(R.layout.alert_dialog_success);
        }
        if (title.equalsIgnoreCase("error")) {
            dialog.setContentView(R.layout.alert_dialog);
        }
        // The dialog is not cancelable, so only the OK button closes it.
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
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back does not finish this screen the usual way. It starts MainActivity with CLEAR_TOP,
        // which clears the activities above MainActivity, this one included, when MainActivity is
        // already in the task. The Up arrow takes the same path through onOptionsItemSelected.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public void Success(String response, String methodName) {
        if (methodName.equalsIgnoreCase("CRStatus_View")) {
            text.setVisibility(View.GONE);
            cr_table_ll.setVisibility(View.VISIBLE);
            // A new adapter is built over the current contents of UserCrDetails, replacing the old
            // one instead of notifying it.
            CRStatusListAdapter adapter = new CRStatusListAdapter(this, WebserviceCall.UserCrDetails, R.layout.activity_cr_status);
            cr_Status_LV.setAdapter(adapter);
            Toast.makeText(this, "Refreshed", Toast.LENGTH_SHORT).show();
            swipe_refresh_layout.setRefreshing(false);
        }
    }

    @Override
    public void Fail(String response, String methodName) {
        if (methodName.equalsIgnoreCase("CRStatus_View")) {
            // On failure the table is hidden and the text panel is shown; the previous adapter
            // stays bound behind it.
            text.setVisibility(View.VISIBLE);
            cr_table_ll.setVisibility(View.GONE);
            Toast.makeText(this, "Refresh failed", Toast.LENGTH_SHORT).show();
            swipe_refresh_layout.setRefreshing(false);
        }
    }

    @Override
    public void NetworkNotAvail() {
        swipe_refresh_layout.setRefreshing(false);
        AlertDialogs("error", "Please check your Internet Connection");
    }

    @Override
    public void AppUpdate() {
        new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                .setCancelable(false)
                .setTitle("Information").setMessage("Please Update New Version")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Opens the app's store page through the market scheme. If no app
                            // handles it, the exception is printed and the screen still closes.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                        finish();
                    }
                }).setIcon(android.R.drawable.ic_dialog_alert).show();
    }
}

/*
 * Looks up one employee by ID, then disables or deletes that record through the server. A search
 * click sends GET_ODC_EMP_DETAILS_BY_EMP_ID, and Success reads the reply from the shared
 * WebserviceCall.Emp_Disable_Details map. It fills the detail views and labels the action button
 * Disable or Delete according to the IsActive flag. That label then decides which request the next
 * click sends, and Success or Fail branch on the method name to reset the screen and show a result
 * dialog. Both action requests take the employee ID from the displayed details, so they depend on
 * an earlier successful lookup.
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
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import itis.aponline.com.itis_aptonline.server.RequestServer;
import itis.aponline.com.itis_aptonline.server.ServerResponseListener;
import itis.aponline.com.itis_aptonline.server.WebserviceCall;

/**
 * Each RequestServer built here gets this activity as listener, so every one of its three server
 * methods reports back through Success and Fail.
 */
public class Disable_emp extends AppCompatActivity implements ServerResponseListener {

    EditText empID_et;
    ImageView search_btn;
    LinearLayout emp_details_ll,buttons_ll,text_ll,spinner_ll,role_ll;
    Spinner disablestatus_spinner;
    Button disable,close;
    TextView empName_tv,emp_id_tv,project_tv,deskLocation_tv,mobileNumber_tv,extension_tv,mail_tv,tcsHostid_tv,apoHostid_tv,role_tv;
    /**
     * Raw IsActive value from the last lookup: "Y" in any case means active and gives the Disable
     * action, and anything else gives Delete.
     */
    String isActive;
    /**
     * RoleName from the last lookup, starting empty; an empty or NormalUser role is the only case
     * that shows the action buttons.
     */
    String role="";
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disable_emp);

        // Any exception in the setup below is caught and printed, and the steps after the failing
        // one are then skipped.
        try{
            actionBarFullColor.darkenStatusBar(Disable_emp.this, R.color.blue_new);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            ColorDrawable colorDrawable
                    = new ColorDrawable(Color.parseColor("#0277bd"));

            // Set BackgroundDrawable
            getSupportActionBar().setBackgroundDrawable(colorDrawable);

            empID_et=(EditText)findViewById(R.id.empid_et);
            search_btn=(ImageView)findViewById(R.id.search_btn);

            emp_details_ll=(LinearLayout)findViewById(R.id.emp_details_ll);
            buttons_ll=(LinearLayout)findViewById(R.id.buttons_ll);
            text_ll=(LinearLayout)findViewById(R.id.text_ll);
            spinner_ll=(LinearLayout)findViewById(R.id.spinner_ll);
            role_ll=(LinearLayout)findViewById(R.id.role_ll);

            disable=(Button)findViewById(R.id.disable);
            close=(Button)findViewById(R.id.close);

            empName_tv=(TextView)findViewById(R.id.empName_tv);
            emp_id_tv=(TextView)findViewById(R.id.emp_id_tv);
            project_tv=(TextView)findViewById(R.id.project_tv);
            deskLocation_tv=(TextView)findViewById(R.id.deskLocation_tv);
            mobileNumber_tv=(TextView)findViewById(R.id.mobileNumber_tv);
            extension_tv=(TextView)findViewById(R.id.extension_tv);
            mail_tv=(TextView)findViewById(R.id.mail_tv);
            tcsHostid_tv=(TextView)findViewById(R.id.tcsHostid_tv);
            apoHostid_tv=(TextView)findViewById(R.id.apoHostid_tv);
            role_tv=(TextView)findViewById(R.id.role_tv);

            disablestatus_spinner=(Spinner)findViewById(R.id.disablestatus_spinner);

            search_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String empID=empID_et.getText().toString();
                    // IDs shorter than seven characters are rejected locally: "123456" never
                    // reaches the server, while "1234567" does.
                    if(empID.equalsIgnoreCase("") || empID.length()<7){
                        empID_et.setError("Enter Valid EmpID");
                        empID_et.requestFocus();
                    }else {
                        // Previous details and action panels are hidden before the lookup, so a
                        // failed search leaves no earlier employee's data or buttons on screen.
                        emp_details_ll.setVisibility(View.GONE);
                        buttons_ll.setVisibility(View.GONE);
                        text_ll.setVisibility(View.GONE);

                        // The activity serves as both context and listener, so the reply arrives
                        // in Success or Fail tagged with the method name used here.
                        RequestServer request = new RequestServer(Disable_emp.this);
                        request.addParam("Version", HomeData.sAppVersionName);
                        request.addParam("strEid", empID);
                        request.ProccessRequest(Disable_emp.this, "GET_ODC_EMP_DETAILS_BY_EMP_ID");
                    }
                }
            });

            // Close only hides the panels and clears the typed ID; the detail views keep the last
            // employee's values until the next lookup overwrites them.
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    emp_details_ll.setVisibility(View.GONE);
                    buttons_ll.setVisibility(View.GONE);
                    empID_et.setText("");
                }
            });

            // Read only in the delete branch to record who made the deletion; a missing key is
            // sent as an empty string.
            final SharedPreferences pref = getSharedPreferences("itisdetails", MODE_PRIVATE);

            disable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The label set in Success picks the request: "Disable" for an active employee
                    // and "Delete" for an inactive one, compared ignoring case.
                    if(disable.getText().toString().equalsIgnoreCase("Disable")){
                        RequestServer request = new RequestServer(Disable_emp.this);
                        request.addParam("Version", HomeData.sAppVersionName);
                        // The ID is the one shown with the looked-up details, so editing the
                        // field after the search cannot change whose record is sent.
                        request.addParam("old_EmpID", emp_id_tv.getText().toString());
                        request.addParam("new_EmpID", "");
                        request.ProccessRequest(Disable_emp.this, "UPDATE_ODC_EMPLOYEE_DISABLE");
                    }

                    // Both checks run on every click, but the label holds only one of the two
                    // words, so at most one request goes out.
                    if(disable.getText().toString().equalsIgnoreCase("Delete")){
                        RequestServer request = new RequestServer(Disable_emp.this);
                        request.addParam("Version", HomeData.sAppVersionName);
                        request.addParam("EmployeeID", emp_id_tv.getText().toString());
                        request.addParam("UpdateBy", pref.getString("empID",""));
                        request.addParam("UpdateByName", pref.getString("EmployeeName",""));
                        request.addParam("Action", "Delete");
                        request.ProccessRequest(Disable_emp.this, "INSERT_ODC_DETAILS");

                    }

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a non-cancelable message dialog that closes from its OK button. Its layout is chosen
     * from the title, ignoring case; this class passes only "success" or "error".
     */
    public  void AlertDialogs(String title, String msg){
        final Dialog dialog = new Dialog(Disable_emp.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if(title.equalsIgnoreCase("success")){
            dialog.setContentView(R.layout.alert_dialog_success);

        }
        if(title.equalsIgnoreCase("error")){
            dialog.setContentView(R.layout.alert_dialog);
        }
        dialog.setCancelable(false);
        // The zoom_out animation plays on the OK button as the dialog is built.
        final Animation shake = AnimationUtils.loadAnimation(Disable_emp.this, R.anim.zoom_out);

        final TextView msgTv = (TextView) dialog.findViewById(R.id.message_textView);
        msgTv.setText(msg);
        final Button yes = (Button) dialog.findViewById(R.id.ok_button);
        yes.startAnimation(shake);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if(!dialog.isShowing())
            dialog.show();
    }



    @Override
    public void Success(String response, String methodName) {
        // The server's response text becomes the dialog message. The panels are hidden and the ID
        // cleared, so the next record has to be looked up again.
        if(methodName.equalsIgnoreCase("UPDATE_ODC_EMPLOYEE_DISABLE")){
            emp_details_ll.setVisibility(View.GONE);
            buttons_ll.setVisibility(View.GONE);
            empID_et.setText("");
            AlertDialogs("success", response);
        }

        // A successful delete resets the screen the same way a successful disable does.
        if(methodName.equalsIgnoreCase("INSERT_ODC_DETAILS")){
            emp_details_ll.setVisibility(View.GONE);
            buttons_ll.setVisibility(View.GONE);
            empID_et.setText("");
            AlertDialogs("success", response);
        }

        // Details are read from the static WebserviceCall.Emp_Disable_Details map rather than from
        // the response string.
        if(methodName.equalsIgnoreCase("GET_ODC_EMP_DETAILS_BY_EMP_ID")){
            emp_details_ll.setVisibility(View.VISIBLE);

            // Zone and desk are joined with " - ", so zone "A" and desk "12" show as "A - 12".
            String deskLocation=WebserviceCall.Emp_Disable_Details.get("Zone")+" - "+WebserviceCall.Emp_Disable_Details.get("DeskLocation");
            isActive=WebserviceCall.Emp_Disable_Details.get("IsActive");

            empName_tv.setText(WebserviceCall.Emp_Disable_Details.get("EmployeeName"));
            emp_id_tv.setText(WebserviceCall.Emp_Disable_Details.get("EmployeeID"));
            project_tv.setText(WebserviceCall.Emp_Disable_Details.get("ProjectName"));
            deskLocation_tv.setText(deskLocation);
            mobileNumber_tv.setText(WebserviceCall.Emp_Disable_Details.get("MobileNumber"));
            extension_tv.setText(WebserviceCall.Emp_Disable_Details.get("Extension"));
            mail_tv.setText(WebserviceCall.Emp_Disable_Details.get("OfficialMail"));
            tcsHostid_tv.setText(WebserviceCall.Emp_Disable_Details.get("PrimaryHostID"));
            apoHostid_tv.setText(WebserviceCall.Emp_Disable_Details.get("SecondaryHostID"));
            role_tv.setText(WebserviceCall.Emp_Disable_Details.get("RoleName"));
            role=WebserviceCall.Emp_Disable_Details.get("RoleName");

            // The role row is shown only for active employees.
            if(isActive.equalsIgnoreCase("Y")){
                disable.setText("Disable");
                role_ll.setVisibility(View.VISIBLE);
            }
            else{
                disable.setText("Delete");
                role_ll.setVisibility(View.GONE);
            }

            // Any role other than NormalUser or empty hides the action buttons and shows text_ll
            // instead. For example, RoleName "Admin" leaves no Disable or Delete button, while
            // "NormalUser" or "" shows them.
            if(!role.equalsIgnoreCase("NormalUser") && !role.equalsIgnoreCase("")){
                spinner_ll.setVisibility(View.GONE);
                text_ll.setVisibility(View.VISIBLE);
                buttons_ll.setVisibility(View.GONE);
            }else{
                buttons_ll.setVisibility(View.VISIBLE);
                text_ll.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void Fail(String response, String methodName) {
        // A failed lookup hides every panel, so no stale employee can be acted on. A failed
        // disable or delete only shows the error and leaves the details on screen.
        if(methodName.equalsIgnoreCase("GET_ODC_EMP_DETAILS_BY_EMP_ID")){
            AlertDialogs("error", response);
            emp_details_ll.setVisibility(View.GONE);
            buttons_ll.setVisibility(View.GONE);
            text_ll.setVisibility(View.GONE);
        }
        if(methodName.equalsIgnoreCase("UPDATE_ODC_EMPLOYEE_DISABLE")){
            AlertDialogs("error", response);
        }

        if(methodName.equalsIgnoreCase("INSERT_ODC_DETAILS")){
            AlertDialogs("error", response);
        }
    }

    /**
     * Nothing is done when the network is unavailable, and the screen stays as it was.
     */
    @Override
    public void NetworkNotAvail() {

    }

    @Override
    public void AppUpdate() {
        AppupdateDialog();
    }
    /**
     * Shows a non-cancelable prompt whose only button tries to open this app's store page and then
     * finishes the activity, whether or not the store opened.
     */
    public void AppupdateDialog() {
        final AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(Disable_emp.this,
                    R.style.AppCompatAlertDialogStyle);
        } else {
            builder = new AlertDialog.Builder(Disable_emp.this);
        }
        builder.setCancelable(false);
        builder.setTitle("Information")
                .setMessage("Please Update New Version")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent localIntent = new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id="
                                        + getPackageName()));
                        // If no app handles market: URIs, the store page is skipped.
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

/*
 * Lets a user whose employee ID is already saved set a new mPIN after re-entering their password.
 * The saved ID is shown locked, and the sign-in button sends a GetODC_Details request through
 * RequestServer. The activity is the ServerResponseListener for its own requests, so Success,
 * Fail, NetworkNotAvail and AppUpdate receive the results and branch on the method name. A
 * GetODC_Details success swaps the login layouts for the creation layout, whose button sends a
 * CreateMPIN request, and that success saves the PIN under "mpin" in the "itisdetails"
 * preferences. Sign-in must run first, because it sets the EmpId and sharedPreferences fields that
 * later steps read.
 */
package itis.aponline.com.itis_aptonline;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import itis.aponline.com.itis_aptonline.server.RequestServer;
import itis.aponline.com.itis_aptonline.server.ServerResponseListener;
import itis.aponline.com.itis_aptonline.utils.CustomDialog;
import itis.aponline.com.itis_aptonline.utils.customwatcher;

public class Change_mPinActivity extends AppCompatActivity implements ServerResponseListener {
    /**
     * et1–et4 hold the new PIN one box each and cet1–cet4 the confirmation; the create button
     * joins each row in order, and et01–et04 form a third row wired the same way.
     */
    EditText et01, et02, et03, et04, et1, et2, et3, et4, cet1, cet2, cet3, cet4;
    TextInputEditText username, password;
    Button login_mpin, signin, create_mpin;
    ConstraintLayout normalLogin_cL, mpinLogin_cL, createMpin_cl;
    /**
     * EmpId is set only by the sign-in click; new_mPIN carries the PIN from the CreateMPIN request
     * to its Success callback.
     */
    String EmpId, Password, Mpin, mpin_sp, new_mPIN;
    ActionBar actionBar;
    boolean flag = false;
    /**
     * Assigned in the sign-in click or in the dialog() listener; Success for CreateMPIN
     * dereferences it, so one of those must run before that callback.
     */
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_m_pin);
        // An exception on any setup line is only printed, so the views after that line are left
        // unwired and the activity stays open.
        try {
            // A missing "EmployeeID" key gives an empty string, which leaves the locked ID box
            // blank.
            SharedPreferences settings = getSharedPreferences("itisdetails", MODE_PRIVATE);
            String EmployeeID = settings.getString("EmployeeID", "");
            Toast.makeText(this, "Please Verify Your Credentials", Toast.LENGTH_SHORT).show();
            actionBar = getSupportActionBar();
            actionBar.hide();
            IntentFilter filter = new IntentFilter();
            HomeData.readDeviceDetails(this);
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addDataScheme("package");
            username = (TextInputEditText) findViewById(R.id.empId_et);
            password = (TextInputEditText) findViewById(R.id.pwd_et);
            normalLogin_cL = (ConstraintLayout) findViewById(R.id.normalLogin_cL);
            mpinLogin_cL = (ConstraintLayout) findViewById(R.id.mpinLogin_cL);
            createMpin_cl = (ConstraintLayout) findViewById(R.id.createMpin_cl);
            // The ID is pre-filled and disabled, so only the password can be typed.
            username.setText(EmployeeID);
            username.setEnabled(false);

            et01 = (EditText) findViewById(R.id.Et01);
            et02 = (EditText) findViewById(R.id.Et02);
            et03 = (EditText) findViewById(R.id.Et03);
            et04 = (EditText) findViewById(R.id.Et04);
            // Each box gets a customwatcher built from its previous, own and next box, with null
            // at the ends of the row; the same triple is used for the key listener and the text
            // watcher.
            et01.setOnKeyListener(new customwatcher(null, et01, et02));
            et02.setOnKeyListener(new customwatcher(et01, et02, et03));
            et03.setOnKeyListener(new customwatcher(et02, et03, et04));
            et04.setOnKeyListener(new customwatcher(et03, et04, null));
            et01.addTextChangedListener(new customwatcher(null, et01, et02));
            et02.addTextChangedListener(new customwatcher(et01, et02, et03));
            et03.addTextChangedListener(new customwatcher(et02, et03, et04));
            et04.addTextChangedListener(new customwatcher(et03, et04, null));

            et1 = (EditText) findViewById(R.id.Et1);
            et2 = (EditText) findViewById(R.id.Et2);
            et3 = (EditText) findViewById(R.id.Et3);
            et4 = (EditText) findViewById(R.id.Et4);
            cet1 = (EditText) findViewById(R.id.Et6);
            cet2 = (EditText) findViewById(R.id.Et7);
            cet3 = (EditText) findViewById(R.id.Et8);
            cet4 = (EditText) findViewById(R.id.Et9);
            et1.setOnKeyListener(new customwatcher(null, et1, et2));
            et2.setOnKeyListener(new customwatcher(et1, et2, et3));
            et3.setOnKeyListener(new customwatcher(et2, et3, et4));
            // et4 names cet1 as its next box, so the new-PIN row leads into the confirm row, while
            // cet1 itself names no previous box.
            et4.setOnKeyListener(new customwatcher(et3, et4, cet1));
            cet1.setOnKeyListener(new customwatcher(null, cet1, cet2));
            cet2.setOnKeyListener(new customwatcher(cet1, cet2, cet3));
            cet3.setOnKeyListener(new customwatcher(cet2, cet3, cet4));
            cet4.setOnKeyListener(new customwatcher(cet3, cet4, null));
            et1.addTextChangedListener(new customwatcher(null, et1, et2));
            et2.addTextChangedListener(new customwatcher(et1, et2, et3));
            et3.addTextChangedListener(new customwatcher(et2, et3, et4));
            et4.addTextChangedListener(new customwatcher(et3, et4, cet1));
            cet1.addTextChangedListener(new customwatcher(null, cet1, cet2));
            cet2.addTextChangedListener(new customwatcher(cet1, cet2, cet3));
            cet3.addTextChangedListener(new customwatcher(cet2, cet3, cet4));
            cet4.addTextChangedListener(new customwatcher(cet3, cet4, null));

            login_mpin = (Button) findViewById(R.id.login);
            create_mpin = (Button) findViewById(R.id.create);
            create_mpin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // equalsIgnoreCase("") matches only the empty string, so this requires all
                    // eight boxes to be filled.
                    if (!et1.getText().toString().equalsIgnoreCase("") && !et2.getText().toString().equalsIgnoreCase("")&&
                            !et3.getText().toString().equalsIgnoreCase("") && !et4.getText().toString().equalsIgnoreCase("")&&
                            !cet1.getText().toString().equalsIgnoreCase("") && !cet2.getText().toString().equalsIgnoreCase("")&&
                            !cet3.getText().toString().equalsIgnoreCase("") && !cet4.getText().toString().equalsIgnoreCase("")){
                        // Digits 1, 2, 3, 4 give "1234"; a confirm row of 1, 2, 4, 3 gives "1243",
                        // which fails the equals check and clears all eight boxes.
                        String createPin=et1.getText().toString()+et2.getText().toString()+et3.getText().toString()+et4.getText().toString();
                        String confirmpin=cet1.getText().toString()+cet2.getText().toString()+cet3.getText().toString()+cet4.getText().toString();
                        if (createPin.equals(confirmpin)){
                            // EmpId here is the value the sign-in click read, and the callbacks
                            // come back to this activity.
                            RequestServer request = new RequestServer(Change_mPinActivity.this);
                            request.addParam("Version",HomeData.sAppVersionName);
                            request.addParam("EmpID",EmpId);
                            request.addParam("MPIN",createPin);
                            // Kept so that Success saves the PIN only once the server accepts it.
                            new_mPIN=createPin;
                            request.ProccessRequest(Change_mPinActivity.this, "CreateMPIN");
                        }else{
                            // An "info" dialog just closes on OK, so the user stays here to retype
                            // both rows.
                            AlertDialogs("info","mPIN and Confirm mPIN should be same");
                            et1.requestFocus();
                            et1.setText("");
                            et2.setText("");
                            et3.setText("");
                            et4.setText("");
                            cet1.setText("");
                            cet2.setText("");
                            cet3.setText("");
                            cet4.setText("");
                        }

                    }else{
                        // Shown whenever any of the eight boxes is empty.
                        AlertDialogs("info","Please Enter mPIN");

                    }
                }
            });
            signin = (Button) findViewById(R.id.userlogin);
            signin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The password is checked only for being empty; the server decides whether it
                    // is correct.
                    EmpId = username.getText().toString();
                    Password = password.getText().toString();
                    if (EmpId.equalsIgnoreCase("")) {
                        username.setError("Please Enter EMP ID");
                        username.requestFocus();

                    } else if (Password.equalsIgnoreCase("")) {
                        password.setError("Please Enter Password");
                        password.requestFocus();

                    } else {
                        // Writes the ID under "empID", a different key from the "EmployeeID" read
                        // in onCreate, and sets the field Success uses later.
                        sharedPreferences = getApplicationContext().getSharedPreferences("itisdetails", Context.MODE_PRIVATE);
                        final SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("empID",  EmpId);
                        editor.commit();
                        RequestServer request = new RequestServer(Change_mPinActivity.this);
                        request.addParam("Version",HomeData.sAppVersionName);
                        request.addParam("userId",EmpId);
                        request.addParam("password",Password);
                        // A success for this call reveals the mPIN creation layout.
                        request.ProccessRequest(Change_mPinActivity.this, "GetODC_Details");
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The layout is chosen by a case-insensitive match on the title, so the "Error" passed by
     * NetworkNotAvail uses the same layout as "error".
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
        if (title.equalsIgnoreCase("info")) {
            dialog.setContentView(R.layout.alert_dialog_info);
        }


        // Not cancelable, so the back key cannot close it and the OK button is the only exit.
        dialog.setCancelable(false);
        final Animation shake = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
        TextView msgTv = (TextView) dialog.findViewById(R.id.message_textView);
        msgTv.setText(msg);
        Button yes = (Button) dialog.findViewById(R.id.ok_button);
        yes.startAnimation(shake);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only "info" keeps the user here; "success" and "error" dialogs go to
                // LoginActivity and finish this activity.
                if (title.equalsIgnoreCase("info")) {
                    dialog.dismiss();
                }else{
                    dialog.dismiss();
                    Intent i = new Intent(Change_mPinActivity.this, LoginActivity.class);
                    startActivity(i);
                    finish();
                }

            }
        });

        // Shows the dialog if it is not already showing.
        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * Another way to create a PIN: a CustomDialog with the mpin_creation layout hands the entered
     * PIN back through getValues.
     */
    private void dialog() {
        FragmentManager fm = getFragmentManager();
        CustomDialog customDialog = new CustomDialog();
        customDialog.newInstance(this, R.layout.mpin_creation, R.id.create);
        customDialog.show(fm, "fragment_edit_name");
        customDialog.setCustomObjectListener(new CustomDialog.MyResultListener() {
            @Override
            public void getValues(String mpin) {
                if (mpin != null) {
                    sharedPreferences = getApplicationContext().getSharedPreferences("itisdetails", Context.MODE_PRIVATE);
                    final SharedPreferences.Editor editor = sharedPreferences.edit();
                    // This path saves the PIN before the server replies and does not set new_mPIN.
                    editor.putString("mpin",  mpin);
                    editor.commit();
                    RequestServer request = new RequestServer(Change_mPinActivity.this);
                    request.addParam("Version",HomeData.sAppVersionName);
                    request.addParam("EmpID",EmpId);
                    request.addParam("MPIN",mpin);
                    request.ProccessRequest(Change_mPinActivity.this, "CreateMPIN");
                    // Toasts the entered mPIN after the request is sent.
                    Toast.makeText(getApplicationContext(), mpin, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void Success(String response, String methodName) {
        // Hides both login layouts and shows only the creation layout, so the create button is
        // reachable after the password is accepted.
        if (methodName.equalsIgnoreCase("GetODC_Details")) {
            mpinLogin_cL.setVisibility(View.GONE);
            normalLogin_cL.setVisibility(View.GONE);
            createMpin_cl.setVisibility(View.VISIBLE);

        } else if (methodName.equalsIgnoreCase("CreateMPIN")){
            // The success dialog's OK sends the user to LoginActivity.
            AlertDialogs("Success","mPIN Changed successfully");
            // Saves the PIN sent in the request under "mpin"; the editor comes from the
            // sharedPreferences field, which must already be set.
            final SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("mpin",  new_mPIN);
            editor.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always returns to LoginActivity and finishes this activity instead of popping the
        // task stack.
        Intent i = new Intent(Change_mPinActivity.this, LoginActivity.class);
        startActivity(i);
        finish();


    }

    @Override
    public void Fail(String response, String methodName) {
        // The server's response text becomes the message, and closing it returns to LoginActivity.
        AlertDialogs("error", response);
    }

    @Override
    public void NetworkNotAvail() {
        // Matches the "error" layout case-insensitively, so OK also leads to LoginActivity.
        AlertDialogs("Error", "Please check your Internet Connection");

    }

    @Override
    public void AppUpdate() {
        // Called for the AppUpdate result; the dialog's only button leaves this activity.
        AppupdateDialog();

    }

    /***
     * APP UPDATE DIALOG
     **/
    public void AppupdateDialog() {
        // Not cancelable, so OK is the only way out, and it finishes the activity.
        AlertDialog.Builder builder;
        // From Lollipop on, the dialog uses the AppCompatAlertDialogStyle theme; older versions
        // use the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setCancelable(false);
        builder.setTitle("Information")
                .setMessage("Please Update New Version")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent localIntent = new Intent(Intent.ACTION_VIEW, Uri
                                .parse("market://details?id=" + getPackageName()));
                        try {
                            startActivity(localIntent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                        finish();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }
}

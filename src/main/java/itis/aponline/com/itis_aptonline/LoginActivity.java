/*
 * Runs the login screen, which shows one of three panels: employee ID and password, a four-box
 * mPIN entry, or mPIN creation with confirmation. On Android 6.0 and later, runtime permissions
 * are settled first, and intilialize, which binds views and listeners, runs only once they are
 * granted; earlier versions initialise at once. Signing in saves the employee ID in the
 * itisdetails preferences and sends GetODC_Details, and Success then switches panels by the MPIN
 * value in WebserviceCall.Emp_Details. Creating an mPIN sends CreateMPIN with the EmpId kept from
 * sign-in; its success, like a matching local mPIN, opens MainActivity.
 */
package itis.aponline.com.itis_aptonline;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import itis.aponline.com.itis_aptonline.server.RequestServer;
import itis.aponline.com.itis_aptonline.server.ServerResponseListener;
import itis.aponline.com.itis_aptonline.server.WebserviceCall;
import itis.aponline.com.itis_aptonline.utils.CustomDialog;
import itis.aponline.com.itis_aptonline.utils.customwatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends AppCompatActivity implements ServerResponseListener {

    ActionBar actionBar;
    boolean flag = false;
    /**
     * Request code passed with the permission request. onRequestPermissionsResult handles only
     * this code and hands any other to the superclass.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    TextView ver,forgot;
    TextInputEditText username, password;
    Button login_mpin, create_mpin, signin;
    ConstraintLayout mpinLogin_cL, createMpin_cl, normalLogin_cL;
    /**
     * et01 to et04 hold the login mPIN, et1 to et4 the new mPIN, and cet1 to cet4 its
     * confirmation. Each group is read by joining its four boxes in order.
     */
    EditText et01, et02, et03, et04, et1, et2, et3, et4, cet1, cet2, cet3, cet4;
    /**
     * EmpId is set on each sign-in tap and reused later by the CreateMPIN request, so creating an
     * mPIN relies on a sign-in earlier in this activity instance.
     */
    String Mpin, EmpId, Password;
    SharedPreferences sharedPreferences;
    String mpin_sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The content view is set before the permission step, so the findViewById calls in
        // intilialize work whether it runs here or later from onRequestPermissionsResult.
        try {
            // On API 23 and above, intilialize is deferred until permissions are confirmed.
            // Exceptions from either path are only logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions();
            } else {
                intilialize();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void intilialize() {
        actionBar = getSupportActionBar();
        actionBar.hide();
        IntentFilter filter = new IntentFilter();
        // Called before HomeData.sAppVersionName is read for the version label and for the Version
        // parameter of every request.
        HomeData.readDeviceDetails(LoginActivity.this);
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        username = (TextInputEditText) findViewById(R.id.empId_et);
        password = (TextInputEditText) findViewById(R.id.pwd_et);
        normalLogin_cL = (ConstraintLayout) findViewById(R.id.normalLogin_cL);
        mpinLogin_cL = (ConstraintLayout) findViewById(R.id.mpinLogin_cL);
        createMpin_cl = (ConstraintLayout) findViewById(R.id.createMpin_cl);
        ver = (TextView) findViewById(R.id.ver);
        forgot= (TextView) findViewById(R.id.forgot);
        // The label reads V_ followed by the version name; for example, a name of 1.2 gives V_1.2.
        ver.setText("V_" + HomeData.sAppVersionName);
        et01 = (EditText) findViewById(R.id.Et01);
        et02 = (EditText) findViewById(R.id.Et02);
        et03 = (EditText) findViewById(R.id.Et03);
        et04 = (EditText) findViewById(R.id.Et04);
        // Each box gets a customwatcher as both its key listener and its text listener, built from
        // its previous, own and next box. Null marks the ends of the chain, so et01 has no
        // previous box and et04 has no next box.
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
        // et4's next box is cet1, chaining the create row into the confirm row, while cet1 is
        // given null as its previous box.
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
        // Opens Change_mPinActivity without finishing this activity.
        forgot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this,Change_mPinActivity.class));
            }
        });
        login_mpin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // All four boxes must be non-empty. Otherwise an info dialog is shown and nothing
                // is compared.
                if (et01.getText().toString().equalsIgnoreCase("") || et02.getText().toString().equalsIgnoreCase("") ||
                        et03.getText().toString().equalsIgnoreCase("") || et04.getText().toString().equalsIgnoreCase("")) {
                    AlertDialogs("info", "Please Enter mPIN");

                }else {
                    // Joins the boxes in order, so 1, 2, 3, 4 gives 1234, and compares the result
                    // with the mpin string in itisdetails. The empty default never matches,
                    // because every box is non-empty by this point.
                    String mpin = et01.getText().toString() + et02.getText().toString() + et03.getText().toString() + et04.getText().toString();
                    SharedPreferences pref = getSharedPreferences("itisdetails", MODE_PRIVATE);
                    mpin_sp = pref.getString("mpin", "");
                    if (mpin.equalsIgnoreCase(mpin_sp)) {
                        Intent i = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(i);
                    } else {
                        AlertDialogs("error", "Please enter valid MPIN");
                    }
                }
            }
        });

        create_mpin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // All eight boxes, create and confirm, must be filled before the two PINs are
                // compared.
                if (et1.getText().toString().equalsIgnoreCase("") || et2.getText().toString().equalsIgnoreCase("") ||
                        et3.getText().toString().equalsIgnoreCase("") || et4.getText().toString().equalsIgnoreCase("") || cet1.getText().toString().equalsIgnoreCase("") ||
                        cet2.getText().toString().equalsIgnoreCase("") || cet3.getText().toString().equalsIgnoreCase("") || cet4.getText().toString().equalsIgnoreCase("")) {
                    AlertDialogs("info", "Please Enter mPIN");

                } else {
                    String createPin = et1.getText().toString() + et2.getText().toString() + et3.getText().toString() + et4.getText().toString();
                    String confirmpin = cet1.getText().toString() + cet2.getText().toString() + cet3.getText().toString() + cet4.getText().toString();
                    // Exact comparison. On a match only the server request is made here;
                    // MainActivity opens from Success when the method name is CreateMPIN.
                    if (createPin.equals(confirmpin)) {
                        RequestServer request = new RequestServer(LoginActivity.this);
                        request.addParam("Version", HomeData.sAppVersionName);
                        // EmpId is the value captured by the last sign-in tap. The create panel
                        // only becomes visible after a GetODC_Details success, which follows such
                        // a tap.
                        request.addParam("EmpID", EmpId);
                        request.addParam("MPIN", createPin);
                        request.ProccessRequest(LoginActivity.this, "CreateMPIN");
                    } else {
                        // On a mismatch, both rows are cleared and focus returns to the first
                        // create box, so entry starts over.
                        AlertDialogs("error", "mPIN and Confirm mPIN should be same");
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
                }
            }

        });

        signin = (Button) findViewById(R.id.userlogin);

        signin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EmpId = username.getText().toString();
                Password = password.getText().toString();

                // The ID is checked before the password, so when both are empty only the ID field
                // gets the error and the focus.
                if (EmpId.equalsIgnoreCase("")) {
                    username.setError("Please Enter EMP ID");
                    username.requestFocus();
                } else if (Password.equalsIgnoreCase("")) {
                    password.setError("Please Enter Password");
                    password.requestFocus();
                } else {

                    // The ID is saved with commit, which writes synchronously, before the request
                    // goes out. It is therefore stored even if the login then fails.
                    sharedPreferences = getApplicationContext().getSharedPreferences("itisdetails", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("empID", EmpId);
                    editor.commit();

                    RequestServer request = new RequestServer(LoginActivity.this);
                    request.addParam("Version", HomeData.sAppVersionName);
                    request.addParam("userId", EmpId);
                    request.addParam("password", Password);
                    // Success matches this method name to decide which panel to show next.
                    request.ProccessRequest(LoginActivity.this, "GetODC_Details");
                }

            }
        });
    }

    /**
     * Collects every permission not yet granted into permissionsList. permissionsNeeded gets a
     * readable name for each one where addPermission returns false. Any entry in permissionsList
     * leads to a single system request for all of them, followed by a return that leaves
     * intilialize to onRequestPermissionsResult. With none missing, intilialize runs directly. For
     * example, if only READ_PHONE_STATE is missing, the request holds just that permission.
     */
    private void requestPermissions() {
        List<String> permissionsNeeded = new ArrayList<String>();
        final List<String> permissionsList = new ArrayList<String>();
        if (!addPermission(permissionsList, Manifest.permission.INTERNET)) {
            permissionsNeeded.add("InterNet");
        }
        if (!addPermission(permissionsList, Manifest.permission.READ_PHONE_STATE)) {
            permissionsNeeded.add("Read State");
        }
        if (!addPermission(permissionsList, Manifest.permission.ACCESS_NETWORK_STATE)) {
            permissionsNeeded.add("Access network state");
        }
        if (!addPermission(permissionsList, Manifest.permission.ACCESS_WIFI_STATE)) {
            permissionsNeeded.add("Access wifi state");
        }
        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                String message = "You need to grant access to " + permissionsNeeded.get(0);
                for (int i = 1; i < permissionsNeeded.size(); i++) {
                    message = message + ", " + permissionsNeeded.get(i);
                }
                try {
                    ActivityCompat.requestPermissions(LoginActivity.this, permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);


                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                return;
            } else {
                ActivityCompat.requestPermissions(LoginActivity.this, permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            }
            return;
        } else {
            intilialize();
        }
    }

    /**
     * Adds a permission that is not yet granted to the list. Returns false when no rationale
     * should be shown for it, and true when it has a rationale or is already granted. Only the
     * list, not the return value, decides whether a request is made.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            if (!ActivityCompat.shouldShowRequestPermissionRationale(LoginActivity.this, permission))
                return false;
        }
        return true;
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {

        switch (permsRequestCode) {

            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {
                // The map is seeded with three permissions marked granted, so any of them absent
                // from this result counts as granted. The loop then overwrites entries with the
                // actual results in the order they were returned.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Initial
                perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.INTERNET, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_NETWORK_STATE, PackageManager.PERMISSION_GRANTED);
                // Fill with results
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Only phone state, internet and network state decide the outcome. If any of them
                // is denied, a toast is shown and intilialize is not called, so the buttons get no
                // listeners until onCreate runs again.
                if (perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
                    intilialize();
                } else {
                    Toast.makeText(this, "Some Permission is Denied", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            default: {
                super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
            }
            break;
        }
    }

    /**
     * The title must be success, error or info, ignoring case, and each chooses its own layout.
     * Any other title sets no content view, so the lookups of message_textView and ok_button find
     * nothing. The dialog cannot be cancelled by back or by touching outside it; only the OK
     * button dismisses it.
     */
    public void AlertDialogs(String title, String msg) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        if (title.equalsIgnoreCase("success")) {
            dialog.setContentView(R.layout.alert_dialog_success);
        }
        if (title.equalsIgnoreCase("error")) {
            dialog.setContentView(R.layout.alert_dialog);
        }
        if (title.equalsIgnoreCase("info")) {
            dialog.setContentView(R.layout.alert_dialog_info);
        }
        dialog.setCancelable(false);
        // The zoom_out animation plays once on the OK button while the dialog is built.
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
        TextView msgTv = (TextView) dialog.findViewById(R.id.message_textView);
        msgTv.setText(msg);
        Button yes = (Button) dialog.findViewById(R.id.ok_button);
        yes.startAnimation(shake);
        yes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (!dialog.isShowing())
            dialog.show();
    }

    private void dialog() {
        FragmentManager fm = getFragmentManager();
        CustomDialog customDialog = new CustomDialog();
        customDialog.newInstance(LoginActivity.this, R.layout.mpin_creation, R.id.create);
        customDialog.show(fm, "fragment_edit_name");
        customDialog.setCustomObjectListener(new CustomDialog.MyResultListener() {

            @Override
            public void getValues(String mpin) {
                if (mpin != null) {
                    sharedPreferences = getApplicationContext().getSharedPreferences("itisdetails", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("mpin", mpin);
                    editor.commit();
                    RequestServer request = new RequestServer(LoginActivity.this);
                    request.addParam("Version", HomeData.sAppVersionName);
                    request.addParam("EmpID", EmpId);
                    request.addParam("MPIN", mpin);
                    request.ProccessRequest(LoginActivity.this, "CreateMPIN");
                    Toast.makeText(getApplicationContext(), mpin, Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Closes the activity directly instead of going through the default back handling.
        finish();
    }

    @Override
    public void Success(String response, String methodName) {
        // Dispatches on the method name the request was sent with. Responses for any other name
        // are ignored.
        if (methodName.equalsIgnoreCase("GetODC_Details")) {
            // Emp_Details must hold an MPIN entry here, since toString is called on it directly. A
            // value of N or empty shows the create panel, and any other value shows the mPIN login
            // panel. The normal login panel is hidden in both cases.
            if (WebserviceCall.Emp_Details.get("MPIN").toString().equalsIgnoreCase("N") || WebserviceCall.Emp_Details.get("MPIN").toString().equalsIgnoreCase("")) {
                mpinLogin_cL.setVisibility(View.GONE);
                normalLogin_cL.setVisibility(View.GONE);
                createMpin_cl.setVisibility(View.VISIBLE);
            } else {
                mpinLogin_cL.setVisibility(View.VISIBLE);
                normalLogin_cL.setVisibility(View.GONE);
                createMpin_cl.setVisibility(View.GONE);
            }
        } else if (methodName.equalsIgnoreCase("CreateMPIN")) {
            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);
        }
    }

    @Override
    public void Fail(String response, String methodName) {
        // The response text is shown unchanged in an error dialog, whichever request failed.
        AlertDialogs("error", response);
    }

    @Override
    public void NetworkNotAvail() {
        AlertDialogs("error", "Please check your Internet Connection");
    }

    @Override
    public void AppUpdate() {
        AppupdateDialog();
    }

    public void AppupdateDialog() {

        AlertDialog.Builder builder;
        // The AppCompatAlertDialogStyle theme is applied only on API 21 and above.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(LoginActivity.this, R.style.AppCompatAlertDialogStyle);
        } else {
            builder = new AlertDialog.Builder(LoginActivity.this);
        }
        // The dialog cannot be cancelled, so OK is the only way out, and OK always finishes the
        // activity.
        builder.setCancelable(false);
        builder.setTitle("Information")
                .setMessage("Please Update New Version")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's store page through a market URI built from the package
                        // name. If no app can handle it, the ActivityNotFoundException is logged
                        // and the activity still finishes.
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

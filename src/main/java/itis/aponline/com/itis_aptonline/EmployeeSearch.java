/*
 * Searches employees by the text typed as an employee ID and shows the matches. Once the input
 * passes a three-character check, either the keyboard's Done action or the button sends an
 * EmployeeSearch request. Success reads the results from the static
 * WebserviceCall.employeeSearchLists rather than from the response string. Several matches fill a
 * list whose item clicks open a detail dialog, while a single match fills the inline panel, and
 * both paths split the desk value into zone and cubicle the same way. Fail hides the inline panel
 * and shows the server message in an info dialog.
 */
package itis.aponline.com.itis_aptonline;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import itis.aponline.com.itis_aptonline.server.RequestServer;
import itis.aponline.com.itis_aptonline.server.ServerResponseListener;
import itis.aponline.com.itis_aptonline.server.WebserviceCall;

import java.util.List;

/**
 * This activity is the listener for its own requests, so Success and Fail here receive only
 * EmployeeSearch replies.
 */
public class EmployeeSearch extends AppCompatActivity implements ServerResponseListener {

    EditText empSearch_et;
    Button empSearch_btn;
    ListView listView_empSearch;
    /**
     * Inline detail views used for a single match; the item dialog looks up its own views under
     * the same ids.
     */
    TextView employeeName_et, empID_tv, project_tv, zone_tv, cubical_tv, Extension_tv,
            Mobile_tv, Mail_tv;
    /**
     * empSearchDetails_ll is the single-match panel, and ll holds the results list.
     */
    LinearLayout empSearchDetails_ll, ll;
    /**
     * Reassigned to the cancel button of each new item dialog.
     */
    ImageView dialogCancel_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_search);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        ColorDrawable colorDrawable
                = new ColorDrawable(Color.parseColor("#1271a7"));

        // Set BackgroundDrawable
        getSupportActionBar().setBackgroundDrawable(colorDrawable);

        empSearch_et = (EditText) findViewById(R.id.empSearch_et);
        empSearch_btn = (Button) findViewById(R.id.empSearch_btn);
        listView_empSearch = (ListView) findViewById(R.id.listView_empSearch);
        empSearchDetails_ll = (LinearLayout) findViewById(R.id.empSearchDetails_ll);
        ll = (LinearLayout) findViewById(R.id.ll);

        employeeName_et = (TextView) findViewById(R.id.employeeName_et);
        empID_tv = (TextView) findViewById(R.id.empID_tv);
        project_tv = (TextView) findViewById(R.id.project_tv);
        zone_tv = (TextView) findViewById(R.id.zone_tv);
        cubical_tv = (TextView) findViewById(R.id.cubical_tv);
        Extension_tv = (TextView) findViewById(R.id.Extension_tv);
        Mobile_tv = (TextView) findViewById(R.id.Mobile_tv);
        Mail_tv = (TextView) findViewById(R.id.Mail_tv);

        empSearch_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action starts a search; returning false leaves the event
                // unconsumed, so the editor's default Done handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String emp = empSearch_et.getText().toString();
                    // Input needs at least three characters: "12" is rejected with an error, while
                    // "123" is sent.
                    if (!emp.equalsIgnoreCase("") && emp.length() >= 3) {
                        SearchForEmployee();
                    } else {
                        empSearch_et.setError(" Enter Valid Emp ID");
                        empSearch_et.requestFocus();
                    }
                }
                return false;
            }
        });

        // The button applies the same three-character rule as the Done action.
        empSearch_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String emp = empSearch_et.getText().toString();
                if (!emp.equalsIgnoreCase("") && emp.length() >= 3) {
                    SearchForEmployee();
                } else {
                    empSearch_et.setError(" Enter Valid Emp ID");
                    empSearch_et.requestFocus();
                }

            }
        });
    }

    /**
     * Sends the field text as it reads at call time, under the EmployeeID parameter; the reply
     * returns through Success or Fail as method "EmployeeSearch".
     */
    private void SearchForEmployee() {
        RequestServer request = new RequestServer(EmployeeSearch.this);
        request.addParam("Version", HomeData.sAppVersionName);
        request.addParam("EmployeeID", empSearch_et.getText().toString());
        request.ProccessRequest(EmployeeSearch.this, "EmployeeSearch");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void Success(String response, String methodName) {

        // Hides the soft keyboard for this window once results arrive.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The shared result list is captured once here; the adapter and the item clicks below read
        // entries by position from this reference.
        final List<EmployeeSearchList> list = WebserviceCall.employeeSearchLists;

        // More than one result shows the list, exactly one the inline panel, and none hides both.
        if (list.size() > 1) {
            empSearchDetails_ll.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
            // Each match is drawn with the emp_search_card layout.
            EmployeeSearchAdapter adapter = new EmployeeSearchAdapter(EmployeeSearch.this, list, R.layout.emp_search_card);
            listView_empSearch.setAdapter(adapter);
            listView_empSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    // i is the clicked row's position, which indexes the same list the adapter was
                    // built from.
                    String name = list.get(i).getEmployeeName();

                    Log.d("name", name);

                    // Each click builds a new dialog with the empdetails layout and shows it
                    // before its views are filled.
                    final Dialog dialogNew = new Dialog(EmployeeSearch.this);
                    dialogNew.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogNew.getWindow().getAttributes().windowAnimations = R.style.dialog_animation1;
                    dialogNew.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialogNew.setContentView(R.layout.empdetails);
                    dialogNew.show();

                    dialogCancel_btn = (ImageView) dialogNew.findViewById(R.id.dialogCancel_btn);
                    Animation shake = AnimationUtils.loadAnimation(EmployeeSearch.this, R.anim.zoom_out);
                    dialogCancel_btn.startAnimation(shake);

                    TextView employeeName_et = (TextView) dialogNew.findViewById(R.id.employeeName_et);
                    TextView empID_tv = (TextView) dialogNew.findViewById(R.id.empID_tv);
                    TextView project_tv = (TextView) dialogNew.findViewById(R.id.project_tv);
                    TextView zone_tv = (TextView) dialogNew.findViewById(R.id.zone_tv);
                    TextView cubical_tv = (TextView) dialogNew.findViewById(R.id.cubical_tv);
                    TextView Extension_tv = (TextView) dialogNew.findViewById(R.id.Extension_tv);
                    TextView Mobile_tv = (TextView) dialogNew.findViewById(R.id.Mobile_tv);
                    TextView Mail_tv = (TextView) dialogNew.findViewById(R.id.Mail_tv);

                    String EmployeeName = list.get(i).getEmployeeName();// specific item
                    String EmployeeID = list.get(i).getEmployeeID();
                    String ProjectName = list.get(i).getProjectName();
                    String Zone = list.get(i).getCubicle();
                    // Split on "-": "B-7" gives zone "B" and cubicle "7". A value with no hyphen,
                    // such as "B7", gives one part and shows N/A in both fields.
                    String desk[] = Zone.split("-");
                    if (desk.length == 3) {
                        zone_tv.setText("  " + desk[0] + "-" + desk[1]);
                        cubical_tv.setText("  " + desk[2]);
                    } else if (desk.length == 2) {
                        zone_tv.setText("  " + desk[0]);
                        cubical_tv.setText("  " + desk[1]);
                    } else {
                        zone_tv.setText("N/A");
                        cubical_tv.setText("N/A");
                    }

                    String Extension = list.get(i).getExtension();
                    String MobileNumber = list.get(i).getMobileNumber();
                    String OfficialMail = list.get(i).getOfficialMail();


                    // Every shown value gets two leading spaces; only the N/A fallback is set
                    // without them.
                    employeeName_et.setText("  " + EmployeeName);
                    empID_tv.setText("  " + EmployeeID);
                    project_tv.setText("  " + ProjectName);
                    Extension_tv.setText("  " + Extension);
                    Mobile_tv.setText("  " + MobileNumber);
                    Mail_tv.setText("  " + OfficialMail);

                    dialogCancel_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogNew.dismiss();
                        }
                    });


                }
            });
        } else if (list.size() == 1) {
            empSearchDetails_ll.setVisibility(View.VISIBLE);
            ll.setVisibility(View.GONE);
            String EmployeeName = list.get(0).getEmployeeName();
            String EmployeeID = list.get(0).getEmployeeID();
            String ProjectName = list.get(0).getProjectName();
            String Zone = list.get(0).getCubicle();
            // Split as in the list path: "A-1-22" gives zone "A-1" and cubicle "22", "A-22" gives
            // zone "A", and any other count shows N/A.
            String desk[] = Zone.split("-");
            String Extension = list.get(0).getExtension();
            String MobileNumber = list.get(0).getMobileNumber();
            String OfficialMail = list.get(0).getOfficialMail();

            employeeName_et.setText("  " + EmployeeName);

            empID_tv.setText("  " + EmployeeID);

            project_tv.setText("  " + ProjectName);

            // Zone takes the first two parts when there are three, or the first part when there
            // are two.
            zone_tv.setText(desk.length == 3 ? "  " + desk[0] + "-" + desk[1] : desk.length == 2 ? "  " + desk[0] : "N/A");
            // Cubicle is the last part in both split cases, so "A-1-22" and "A-22" both give "22".
            cubical_tv.setText(desk.length == 3 || desk.length == 2 ? "  " + desk[desk.length - 1] : "N/A");

            Extension_tv.setText("  " + Extension);

            Mobile_tv.setText("  " + MobileNumber);

            Mail_tv.setText("  " + OfficialMail);
        } else {
            // No matches hide both panels and show no message.
            empSearchDetails_ll.setVisibility(View.GONE);
            ll.setVisibility(View.GONE);
        }
    }

    @Override
    public void Fail(String response, String methodName) {
        // Only the inline panel is hidden, so a results list from an earlier search stays visible
        // behind the info dialog.
        empSearchDetails_ll.setVisibility(View.GONE);
        AlertDialogs("info", response);
    }

    /**
     * Nothing is done here when the network is unavailable, and AppUpdate below is likewise empty.
     */
    @Override
    public void NetworkNotAvail() {

    }

    @Override
    public void AppUpdate() {

    }

    /**
     * Shows a non-cancelable message dialog that closes from its OK button. Its layout is picked
     * from the title, ignoring case, among "success", "error" and "info"; this class itself passes
     * only "info".
     */
    public void AlertDialogs(String title, String msg) {
        final Dialog dialog = new Dialog(EmployeeSearch.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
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
        dialog.setCancelable(false);
        final Animation shake = AnimationUtils.loadAnimation(EmployeeSearch.this, R.anim.zoom_out);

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
        if (!dialog.isShowing())
            dialog.show();
    }
}

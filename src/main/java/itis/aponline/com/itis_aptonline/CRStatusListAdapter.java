/*
 * Binds a list of string maps into one of six card layouts, picked by the activity layout id given
 * to the constructor, and also receives the server callbacks for every request those cards start.
 * A click on a row's number records in check which screen asked, then sends
 * PopulateCREmployeeDetails. When that succeeds, Success reads check and builds the matching
 * dialog from the shared WebserviceCall.cr_form_details map. Confirm, accept and reject buttons in
 * those dialogs send CRUserRequest_Insert or CRApprovals_Insert; a successful insert sets method,
 * and the OK button of the resulting alert reads method and refreshStatus to reopen the right
 * activity. The CR status screen also sends GetApprovalDetails, whose rows Success draws into the
 * container held in Layout; all these fields are written at click time and read when the response
 * is handled, so the latest click decides.
 */
package itis.aponline.com.itis_aptonline;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import itis.aponline.com.itis_aptonline.server.RequestServer;
import itis.aponline.com.itis_aptonline.server.ServerResponseListener;
import itis.aponline.com.itis_aptonline.server.WebserviceCall;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One instance serves one screen. Because id is fixed at construction, getView takes the same
 * branch on every call, so a recycled convertView always comes from that branch's card layout and
 * carries that branch's Holder.
 */
class CRStatusListAdapter extends BaseAdapter implements ServerResponseListener {
    public LayoutInflater mInflater;
    /**
     * Reassigned on every getView call to the holder of the row being bound. By the time a click
     * listener runs, it may belong to another row, so the listeners use captured locals or the
     * row's own view instead.
     */
    Holder mHolder;
    /**
     * The constructor replaces this empty list with the caller's list reference, not a copy, so
     * later changes the caller makes to that list appear after notifyDataSetChanged.
     */
    ArrayList<HashMap<String, String>> localArrayList = new ArrayList<>();
    Context mContext;
    TextView titleView;
    TextView subTitleView;
    EditText comment_et;
    TextView tv1;
     /**
      * Layout id of the hosting activity, compared against six R.layout values in getView. With
      * any other value no branch runs and getView returns convertView as given, which is null for
      * a row that has no view yet.
      */
     int id;
     boolean isLooping = true;
     /**
      * Set by each number click to CR, tkt, ALL_WORK_FLOW, My_WORK_FLOW or approval_form. Success
      * compares it ignoring case to choose which dialog to build for a PopulateCREmployeeDetails
      * response.
      */
     String check = "";
    /**
     * Decision text, Approved or Rejected, set by the accept and reject buttons of the approval
     * dialog and sent as StatusID. Fail resets it to empty after a failed CRApprovals_Insert.
     */
    String Status = "";
     /**
      * Name of the last insert that succeeded. The OK button of AlertDialogs reads it when
      * pressed, not when the alert is built, to choose the next activity.
      */
     String method = "";

    /**
     * These final fields keep their empty strings. The approval branch of getView declares locals
     * with the same names, which shadow them inside that branch.
     */
    final String crNumber_approval = "";
    final String EmpID_approval = "";
    final String EmployeeName_approval = "";
    /**
     * CR number of the last clicked to-be-approved row. Both the accept and reject buttons send it
     * as CRNumber, so it must be set before the approval dialog opens.
     */
    String approvals_crNum = "";
    /**
     * Only the My Work Flow dialog is stored here. The other dialog branches declare a local of
     * the same name, so their listeners close their own dialog.
     */
    Dialog dialogNew;
    /**
     * Set to crform by the CR status click. The CR dialog compares it first, and the ITIS
     * description check there then sets the section's visibility again.
     */
    String crform_check = "";
    /**
     * Status of the clicked My Work Flow row. The dialog uses it to trim the status choices, and a
     * resolved status locks the form.
     */
    String myWorkFlow_status = "";
    /**
     * Number of the clicked All Work Flow or My Work Flow row. It is sent as CRNumber when that
     * dialog is confirmed, after the row's own local is out of reach.
     */
    String CRN_all;
     /**
      * Holds my or All, set by the two confirm buttons, so that the success alert can reopen the
      * matching work flow screen.
      */
     String refreshStatus = "";
    /**
     * Approval list container of the row whose details toggle was clicked last. GetApprovalDetails
     * results are drawn into it.
     */
    LinearLayout Layout;

    /**
     * Gains one single-entry map of number to status each time a My Work Flow row is bound. A row
     * that is bound again while scrolling is added again.
     */
    ArrayList<HashMap> arr = new ArrayList<HashMap>();

     /**
      * Close icon of the dialog that was opened last. Each dialog branch looks it up again in its
      * own dialog before setting its listener.
      */
     ImageView dialogCancel_btn_crform;
     /**
      * Stores the list reference and the screen id, and builds the inflater from the given
      * context. The same context also creates every dialog and request, and AppupdateDialog casts
      * it to Activity.
      */
     public CRStatusListAdapter(Context applicationContext, ArrayList<HashMap<String, String>> dataList,int id)
    {

        this.mContext=applicationContext;
        this.localArrayList=dataList;
        mInflater = LayoutInflater.from(applicationContext);
        this.id=id;
    }

    @Override
    public int getCount() {
        return localArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the row's map itself, so changes made through it change the row the adapter
        // shows.
        return localArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the position and not a particular row
        // when the list changes.
        return position;
    }


    /**
     * Inflates or reuses a card for this screen, fills it from the row's map by key, and wires
     * clicks that send requests answered in Success. Each branch follows the holder pattern: a new
     * view gets a Holder with only that card's views set, and a recycled view hands its Holder
     * back through its tag. A key missing from the map yields null, which string concatenation
     * shows as text, e.g. "  " + null gives "  null".
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // CR status cards show number, subcategory, created date and CR status, plus a details
        // toggle that loads the approval history into the card itself.
        if (id == R.layout.activity_cr_status) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.crstatusccard, null);

                mHolder = new Holder();
                mHolder.CR_Number = convertView.findViewById(R.id.CRNo);
                mHolder.description = convertView.findViewById(R.id.description);
                mHolder.approvalStatus = convertView.findViewById(R.id.approvalStatus);
                mHolder.crStatus = convertView.findViewById(R.id.crStatus);
                mHolder.approvalList_ll = convertView.findViewById(R.id.approvalList_ll);
                mHolder.layout = convertView.findViewById(R.id.image_container);
                mHolder.details_approval_tv = convertView.findViewById(R.id.details_approval_tv);

                // The tag is what the else branch reads back, so a recycled view from this layout
                // carries a ready Holder.
                convertView.setTag(mHolder);
            } else {
                mHolder = (Holder) convertView.getTag();
            }

            HashMap<String, String> data = localArrayList.get(position);

            final String crNum = data.get("CRNumber");
            // OR-ing the underline flag keeps the other paint flags, and is harmless when a
            // recycled view already has the flag set.
            mHolder.CR_Number.setPaintFlags(mHolder.CR_Number.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // Concatenating with a string turns the Spanned from Html.fromHtml into plain text, so
            // tags are dropped and no styling remains on this card.
            mHolder.CR_Number.setText("  " + Html.fromHtml(crNum));
            mHolder.description.setText("  " + data.get("SubCategoryName"));
            mHolder.approvalStatus.setText("  " + data.get("CreatedDate"));
            mHolder.crStatus.setText("  " + data.get("CRStatus"));
            // A recycled view may hold another CR's open approval list, so each bind starts closed.
            mHolder.approvalList_ll.setVisibility(View.GONE);
            mHolder.details_approval_tv.setBackgroundResource(R.drawable.opencard);
            // Clears approval rows drawn for the previous CR this view showed, so a reused card
            // never lists another CR's approvals.
            mHolder.layout.removeAllViews();

            Animation shake = android.view.animation.AnimationUtils.loadAnimation(mContext, R.anim.zoom_out);
            // The zoom animation starts again on every bind, including rebinds while scrolling.
            mHolder.crStatus.startAnimation(shake);


            mHolder.CR_Number.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // Every request in this class carries the app version under Version next to
                    // its own keys. check and crform_check are set before sending so that Success
                    // opens the read-only CR dialog.
                    RequestServer request = new RequestServer(mContext);
                    request.addParam("Version", HomeData.sAppVersionName);
                    request.addParam("CRNumber", crNum);
                    check = "CR";
                    crform_check = "crform";
                    request.ProccessRequest(CRStatusListAdapter.this, "PopulateCREmployeeDetails");


                }
            });

            // Captured so the toggle works on this row's own views. By click time mHolder may
            // belong to another row.
            final View finalConvertView = convertView;

            mHolder.details_approval_tv.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("ResourceAsColor")
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onClick(View view) {
                    Log.e("crNumber after Clicking", "onClick: " + crNum);


                    // Opening sends GetApprovalDetails each time, so the list is fetched from the
                    // server again. Closing only hides the list and swaps the toggle drawable.
                    if (finalConvertView.findViewById(R.id.approvalList_ll).getVisibility() == View.GONE) {
                        finalConvertView.findViewById(R.id.approvalList_ll).setVisibility(View.VISIBLE);
                        finalConvertView.findViewById(R.id.details_approval_tv).setBackgroundResource(R.drawable.closecard);
                        RequestServer request = new RequestServer(mContext);
                        request.addParam("Version", HomeData.sAppVersionName);
                        request.addParam("CRNumber", crNum);
                        // The response fills the container that is stored in Layout just below.
                        request.ProccessRequest(CRStatusListAdapter.this, "GetApprovalDetails");


                    } else if (finalConvertView.findViewById(R.id.approvalList_ll).getVisibility() == View.VISIBLE) {

                        finalConvertView.findViewById(R.id.approvalList_ll).setVisibility(View.GONE);
                        finalConvertView.findViewById(R.id.details_approval_tv).setBackgroundResource(R.drawable.opencard);
                    }

                    // Layout is set on opening and on closing alike, so a GetApprovalDetails
                    // response draws into the last toggled row's container.
                    Layout = (LinearLayout) finalConvertView.findViewById(R.id.image_container);


                }
            });

        }


        else if (id == R.layout.activity_ticket_status)
        {
            // Ticket cards show number, subcategory, accepted-by, status and created date. Only
            // the ticket number is clickable.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.ticket_status_card, null);

                mHolder = new Holder();
                mHolder.ticket_no = convertView.findViewById(R.id.ticket_no);
                mHolder.description_ticket = convertView.findViewById(R.id.description_ticket);
                mHolder.approvalStatus_ticket = convertView.findViewById(R.id.approvalStatus_ticket);
                mHolder.ticket_Status = convertView.findViewById(R.id.ticket_Status);
                mHolder.created_date = convertView.findViewById(R.id.created_date);

                convertView.setTag(mHolder);
            } else {
                mHolder = (Holder) convertView.getTag();
            }

            HashMap<String, String> data = localArrayList.get(position);

            final String tktNum = data.get("TicketNumber");
            mHolder.ticket_no.setPaintFlags(mHolder.ticket_no.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // Set directly as a Spanned, so markup in the ticket number keeps its styling, unlike
            // the CR status card.
            mHolder.ticket_no.setText(Html.fromHtml(tktNum));
            mHolder.description_ticket.setText(data.get("SubCategoryName"));
            mHolder.approvalStatus_ticket.setText(data.get("AcceptedBy"));
            mHolder.ticket_Status.setText(data.get("TicketStatus"));
            mHolder.created_date.setText(data.get("CreatedDate"));



            mHolder.ticket_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    RequestServer request = new RequestServer(mContext);
                    request.addParam("Version", HomeData.sAppVersionName);
                    // The ticket number goes under the CRNumber key to the same server method.
                    // Setting check to tkt makes Success build the ticket dialog instead of a CR
                    // form.
                    request.addParam("CRNumber", tktNum);
                    check = "tkt";
                    request.ProccessRequest(CRStatusListAdapter.this, "PopulateCREmployeeDetails");

                }
            });
        }
        else if (id == R.layout.activity_asset_details)
        {
            // Asset cards are display only: name, make, model, host ID and serial, each after ":
            // ", plus an icon chosen by asset name.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.asset_card, null);

                mHolder = new Holder();
                mHolder.AssetName = convertView.findViewById(R.id.AssetName);
                mHolder.Make =  convertView.findViewById(R.id.Make);
                mHolder.Model = convertView.findViewById(R.id.Model);
                mHolder.HostID = convertView.findViewById(R.id.HostID);
                mHolder.serial = convertView.findViewById(R.id.serial);
                mHolder.imageView = convertView.findViewById(R.id.imageView);

                convertView.setTag(mHolder);
            }
            else
            {
                mHolder = (Holder) convertView.getTag();
            }

            HashMap<String, String> data = localArrayList.get(position);

            mHolder.AssetName.setText(": "+data.get("AssetName"));
            mHolder.Make.setText(": "+data.get("Make"));
            mHolder.Model.setText(": "+data.get("Model"));
            mHolder.HostID.setText(": "+data.get("HostID"));
            mHolder.serial.setText(": "+data.get("SerialNO"));

            // AssetName must be present, since equalsIgnoreCase is called on it. Matching ignores
            // case, so LAPTOP and laptop both pick the laptop icon. Every branch sets an image, so
            // a recycled row never keeps the previous row's icon.
            if (data.get("AssetName").equalsIgnoreCase("Laptop"))
            {
                mHolder.imageView.setImageResource(R.drawable.ic_laptop);
            }

            else if (data.get("AssetName").equalsIgnoreCase("Tablet"))
            {
                mHolder.imageView.setImageResource(R.drawable.ic_computer_tablet);

            }

            else if (data.get("AssetName").equalsIgnoreCase("Data Card"))
            {
                mHolder.imageView.setImageResource(R.drawable.ic_router);

            }


            else
            {
                mHolder.imageView.setImageResource(R.drawable.ic_assets_new);

            }



        }
        else if (id == R.layout.activity_all_work_flow)
        {

            // All Work Flow cards open a dialog on number click, and that dialog's confirm sends
            // the CR with the status Accepted.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.allworkflow_card, null);
                mHolder = new Holder();
                mHolder.crNumber_all = (TextView) convertView.findViewById(R.id.crNumber_all);
                mHolder.empname_all = (TextView) convertView.findViewById(R.id.empname_all);
                mHolder.project_all = (TextView) convertView.findViewById(R.id.project_all);
                mHolder.problem_all = (TextView) convertView.findViewById(R.id.problem_all);
                mHolder.date_all = (TextView) convertView.findViewById(R.id.date_all);
                convertView.setTag(mHolder);
            } else {
                mHolder = (Holder) convertView.getTag();
            }

            HashMap<String, String> data = localArrayList.get(position);

            // Captured per bind, so the listener set here sends this row's number; a rebind
            // replaces the listener with one holding the new row's number.
            final String crNumber = data.get("Number");


            mHolder.crNumber_all.setPaintFlags(mHolder.crNumber_all.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            mHolder.crNumber_all.setText(crNumber);
            mHolder.empname_all.setText(data.get("EmployeeName"));
            mHolder.project_all.setText(" " + data.get("ProjectName"));
            mHolder.problem_all.setText(" " + data.get("SubCategoryName"));
            mHolder.date_all.setText(data.get("CreatedDate"));


            mHolder.crNumber_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    RequestServer request = new RequestServer(mContext);
                    request.addParam("Version", HomeData.sAppVersionName);
                    request.addParam("CRNumber", crNumber);

                    // Stored for the All Work Flow confirm button, which runs after the response
                    // arrives and has no access to this local.
                    CRN_all = crNumber;


                    check = "ALL_WORK_FLOW";

                    request.ProccessRequest(CRStatusListAdapter.this, "PopulateCREmployeeDetails");

                }
            });
        }


        else if (id == R.layout.activity_my_work_flow)
        {

            // My Work Flow cards show status and updated date, colour a resolved status green and
            // open an editable status dialog.
            if (convertView == null) {

                convertView = mInflater.inflate(R.layout.my_work_flow_card, null);
                mHolder = new Holder();

                mHolder.crNumber_my = (TextView) convertView.findViewById(R.id.crNumber_my);
                mHolder.empname_my = (TextView) convertView.findViewById(R.id.empname_my);
                mHolder.project_my = (TextView) convertView.findViewById(R.id.project_my);
                mHolder.problem_my = (TextView) convertView.findViewById(R.id.problem_my);
                mHolder.Status_my = (TextView) convertView.findViewById(R.id.Status_my);
                mHolder.date_my = (TextView) convertView.findViewById(R.id.date_my);
                convertView.setTag(mHolder);
            } else {
                mHolder = (Holder) convertView.getTag();
            }

            HashMap<String, String> data = localArrayList.get(position);

            final String crNumber = data.get("Number");


            mHolder.crNumber_my.setPaintFlags(mHolder.crNumber_my.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            mHolder.crNumber_my.setText(crNumber);
            mHolder.empname_my.setText("  " + data.get("EmployeeName"));
            mHolder.project_my.setText("  " + data.get("ProjectName"));
            mHolder.problem_my.setText("  " + data.get("SubCategoryName"));
            mHolder.Status_my.setText("  " + data.get("Status"));


            // Final copy, so the click listener can hand this row's status to the dialog through
            // myWorkFlow_status.
            final String status_myWorkflow;
            status_myWorkflow = data.get("Status");

            // Status must be non-null here. Only "Resolved", ignoring case, turns the text green.
            // Other statuses take the row's plain text colour back from a recycled view.
            if (status_myWorkflow.equalsIgnoreCase("Resolved")) {
                mHolder.Status_my.setTextColor(Color.GREEN);
            } else {
                mHolder.Status_my.setTextColor(mHolder.date_my.getTextColors());
            }


            // Built from the row's Number and Status and only ever appended to arr.
            HashMap<String, String> hs = new HashMap<String, String>();
            hs.put(data.get("Number"), data.get("Status"));

            arr.add(hs);


            // Unlike the other cards, this one shows UpdatedDate in its date field rather than
            // CreatedDate.
            mHolder.date_my.setText("  " + data.get("UpdatedDate"));


            mHolder.crNumber_my.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    RequestServer request = new RequestServer(mContext);
                    request.addParam("Version", HomeData.sAppVersionName);
                    request.addParam("CRNumber", crNumber);

                    CRN_all = crNumber;
                    // Copied together with the number, since Success uses it to decide which
                    // status choices the dialog offers.
                    myWorkFlow_status = status_myWorkflow;

                    check = "My_WORK_FLOW";

                    request.ProccessRequest(CRStatusListAdapter.this, "PopulateCREmployeeDetails");

                }
            });

        }

        else if (id == R.layout.activity_approval)
        {
            // To-be-approved cards open the approval dialog, with accept and reject, when the CR
            // number is clicked.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.tobe_approved_card_new, null);

                mHolder = new Holder();

                mHolder.crNumber_tobe_app = convertView.findViewById(R.id.crNumber_tobe_app);
                mHolder.empID_tobe_app = convertView.findViewById(R.id.empID_tobe_app);
                mHolder.empName_tobe_app = convertView.findViewById(R.id.empName_tobe_app);
                mHolder.SubCategoryName_tobe_app = convertView.findViewById(R.id.SubCategoryName_tobe_app);
                mHolder.projecttobe_app = convertView.findViewById(R.id.projecttobe_app);
                mHolder.date_tobe_app = convertView.findViewById(R.id.date_tobe_app);

                convertView.setTag(mHolder);
            } else {
                mHolder = (Holder)convertView.getTag();
            }

            HashMap<String, String> data = localArrayList.get(position);

            mHolder.crNumber_tobe_app.setPaintFlags(mHolder.crNumber_tobe_app.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            final String  crNumberValue = data.get("CRNumber");
            // Shadows the empty final field of the same name. The employee ID and name locals
            // below also shadow fields and get two leading spaces for display.
            final String crNumber_approval = data.get("CRNumber");
            final String EmpID_approval = "  " + data.get("EmployeeID");
            final String EmployeeName_approval = "  " + data.get("EmployeeName");

            mHolder.crNumber_tobe_app.setText(crNumber_approval);
            mHolder.empID_tobe_app.setText(EmpID_approval);
            mHolder.empName_tobe_app.setText(EmployeeName_approval);
            mHolder.SubCategoryName_tobe_app.setText("  " + data.get("SubCategoryName"));
            mHolder.projecttobe_app.setText("  " + data.get("ProjectName"));
            mHolder.date_tobe_app.setText("  " + data.get("CreatedDate"));




            mHolder.crNumber_tobe_app.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    RequestServer request = new RequestServer(mContext);
                    request.addParam("Version", HomeData.sAppVersionName);
                    request.addParam("CRNumber", crNumber_approval);

                    // Kept for the accept and reject buttons of the approval dialog, which send it
                    // as CRNumber.
                    approvals_crNum = crNumber_approval;


                    check = "approval_form";

                    request.ProccessRequest(CRStatusListAdapter.this, "PopulateCREmployeeDetails");

                }
            });

        }

        return convertView;
    }

    /**
     * One class serves all six cards. Each instance has only the views of the card it was made for
     * assigned, and the rest stay null, so a Holder must only be used with its own layout.
     */
    private  class Holder
    {
        TextView AssetName;
        TextView Make;
        TextView Model;
        TextView HostID;
        TextView serial;
        ImageView imageView;

        EditText comment_et;

        TextView accepted_Img;
        TextView rejected_Img;
        LinearLayout comment_ll;

        TextView crNumber_tobe_app;
        TextView empID_tobe_app;
        TextView empName_tobe_app;
        TextView SubCategoryName_tobe_app;
        TextView projecttobe_app;
        TextView date_tobe_app;

        TextView crNumber_all;
        TextView empname_all;
        TextView project_all;
        TextView problem_all;
        TextView date_all;

        TextView CR_Number;
        TextView description;
        TextView approvalStatus;
        TextView crStatus;

        TextView crNumber_my;
        TextView empname_my;
        TextView project_my;
        TextView problem_my;
        TextView Status_my;
        TextView date_my;
        RelativeLayout clickableColumn;

        TextView details_approval_tv;
        LinearLayout approvalList_ll;
        LinearLayout layout;
        Button confirm;

        TextView ticket_no;
        TextView description_ticket;
        TextView approvalStatus_ticket;
        TextView ticket_Status;
        TextView created_date;

        TextView titleView;
        TextView subTitleView;
        TextView tv1;
    }


    @Override
    public void Success(String response, String methodName) {

        if(methodName.equalsIgnoreCase("CRUserRequest_Insert"))
        {
            // AlertDialogs runs before method is set, which still routes correctly because the OK
            // listener reads method only when it is pressed. notifyDataSetChanged then rebinds the
            // rows from the current list.
            AlertDialogs("success",response);
            method = "CRUserRequest_Insert";
            notifyDataSetChanged();

        }
        if(methodName.equalsIgnoreCase("CRApprovals_Insert"))
        {
            AlertDialogs("success",response);
            method = "CRApprovals_Insert";

        }

        if(methodName.equalsIgnoreCase("PopulateCREmployeeDetails"))

        {


            // check holds the value from the latest number click, so the dialog built is the one
            // for that click's screen.
            if(check.equalsIgnoreCase("My_WORK_FLOW"))
            {


                dialogNew = new Dialog(mContext);
                dialogNew.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Every dialog here uses the same window setup: no title bar, the exit animation
                // style and a transparent window background so the layout's own shape shows.
                dialogNew.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
                dialogNew.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogNew.setContentView(R.layout.crform_my_workflow);


                dialogNew.show();

                dialogCancel_btn_crform = dialogNew.findViewById(R.id.dialogCancel_btn_crform);

                final TextView crNumber_all_form;
                final TextView EmpID_all_form;
                final TextView hostID_all_form;
                final TextView Zone_all_form;
                final TextView userDesk_all_from;
                final TextView Category_all_form;
                final TextView subCategory_all_form;
                final LinearLayout itisDec_ll;
                final LinearLayout status_tv_ll;
                final LinearLayout spinner_ll;
                final TextView status_tv_all_form;
                final Spinner status_spinner_all_form;
                final TextView userDescription_all_form;
                final EditText ITISDescription_allForm_et;
                final Button cnfrm_btn_cr_form;
                ArrayList statusdata;
                statusdata = new ArrayList<>();

                crNumber_all_form = dialogNew.findViewById(R.id.crNumber_all_form);
                EmpID_all_form = dialogNew.findViewById(R.id.EmpID_all_form);
                hostID_all_form = dialogNew.findViewById(R.id.hostID_all_form);
                Zone_all_form = dialogNew.findViewById(R.id.Zone_all_form);
                userDesk_all_from = dialogNew.findViewById(R.id.userDesk_all_from);
                Category_all_form = dialogNew.findViewById(R.id.Category_all_form);
                subCategory_all_form = dialogNew.findViewById(R.id.subCategory_all_form);
                itisDec_ll = dialogNew.findViewById(R.id.itis_des_ll);
                status_tv_ll = dialogNew.findViewById(R.id.status_tv_ll);
                spinner_ll = dialogNew.findViewById(R.id.spinner_ll);
                status_tv_all_form = dialogNew.findViewById(R.id.status_tv_all_form);
                status_spinner_all_form = dialogNew.findViewById(R.id.status_spinner_all_form);
                userDescription_all_form = dialogNew.findViewById(R.id.userDescription_all_form);
                ITISDescription_allForm_et = dialogNew.findViewById(R.id.ITISDescription_allForm_et);
                  cnfrm_btn_cr_form = dialogNew.findViewById(R.id.cnfrm_btn_cr_form);
                // Choices start as --Select--, Working and Resolved. Position 0 is a placeholder
                // that the confirm button refuses.
                statusdata.add("--Select--");
                statusdata.add("Working");
                statusdata.add("Resolved");




                // A row already Working drops index 1, leaving --Select-- and Resolved, so only
                // Resolved can be chosen.
                if (myWorkFlow_status.equalsIgnoreCase("working")) {
                    statusdata.remove(1);

                }

                // A resolved row shows its saved ITIS description read-only in grey, shows the
                // status as plain text, and hides both the spinner and the confirm button, so
                // nothing can be sent from this form.
                if (myWorkFlow_status.equalsIgnoreCase("resolved")) {

                    ITISDescription_allForm_et.setText(WebserviceCall.cr_form_details.get("ITISUserDescription"));
                    ITISDescription_allForm_et.setEnabled(false);
                    ITISDescription_allForm_et.setTextColor(Color.parseColor("#D4D4D4"));

                    status_tv_all_form.setText("Resolved" );
                    status_tv_ll.setVisibility(View.VISIBLE);
                    cnfrm_btn_cr_form.setVisibility(View.GONE);
                    spinner_ll.setVisibility(View.GONE);
                }


                // The adapter is built after the list is trimmed, so the spinner shows the final
                // choices. Dropdown rows use the single-choice layout.
                ArrayAdapter<String> status_spinner_all_form_adapter = new ArrayAdapter<String>(mContext,android.R.layout.simple_spinner_item,statusdata);
                status_spinner_all_form_adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                status_spinner_all_form.setAdapter(status_spinner_all_form_adapter);




                final LinearLayout host_name_ll = (LinearLayout) dialogNew.findViewById(R.id.my_host_name_ll);
                final LinearLayout host_IP_ll = (LinearLayout) dialogNew.findViewById(R.id.my_host_IP_ll);
                final LinearLayout newHost_ll = (LinearLayout) dialogNew.findViewById(R.id.my_newHost_ll);
                final LinearLayout newZone_ll = (LinearLayout) dialogNew.findViewById(R.id.my_newZone_ll);
                final LinearLayout newDesk_ll = (LinearLayout) dialogNew.findViewById(R.id.my_newDesk_ll);
                final LinearLayout software_ll = (LinearLayout) dialogNew.findViewById(R.id.my_software_ll);
                final LinearLayout server_IP_ll = (LinearLayout) dialogNew.findViewById(R.id.server_IP_ll);

                final TextView hostName_tv = (TextView) dialogNew.findViewById(R.id.my_hostName_tv);
                final TextView hostIP_tv = (TextView) dialogNew.findViewById(R.id.my_hostIP);
                final TextView new_host_tv = (TextView) dialogNew.findViewById(R.id.my_new_host);
                final TextView new_zone_tv = (TextView) dialogNew.findViewById(R.id.my_new_zone);
                final TextView new_desk_tv = (TextView) dialogNew.findViewById(R.id.my_new_desk);
                final TextView software_tv = (TextView) dialogNew.findViewById(R.id.my_software);

                final TextView Server_IP_1 = (TextView) dialogNew.findViewById(R.id.Server_IP_1);
                final TextView Server_IP_2 = (TextView) dialogNew.findViewById(R.id.Server_IP_2);
                final TextView Server_IP_3 = (TextView) dialogNew.findViewById(R.id.Server_IP_3);
                final TextView Server_IP_4 = (TextView) dialogNew.findViewById(R.id.Server_IP_4);

                // Alias of the shared result map that the lookups below read. Its values come from
                // the latest PopulateCREmployeeDetails response.
                final HashMap<String, String> crfrm = WebserviceCall.cr_form_details;
                Log.e("number","Success: "+WebserviceCall.cr_form_details.get("Number"));

                // Extra sections are shown per category and subcategory pair. Each check only
                // turns sections on, so unmatched sections keep the visibility set in the layout.
                // CategoryName and SubCategoryName must be present, since equalsIgnoreCase is
                // called on them. Example: Network CR with Port to be Opened ODC shows the server
                // IP and host IP sections.
                if(WebserviceCall.cr_form_details.get("CategoryName").equalsIgnoreCase("Network CR") && WebserviceCall.cr_form_details.get("SubCategoryName").equalsIgnoreCase("Public IP Creation/Update"))
                {
                    host_name_ll.setVisibility(View.VISIBLE);
                    host_IP_ll.setVisibility(View.VISIBLE);
                }

                if(WebserviceCall.cr_form_details.get("CategoryName").equalsIgnoreCase("Network CR") && WebserviceCall.cr_form_details.get("SubCategoryName").equalsIgnoreCase("Port to be Opened ODC"))
                {
                    server_IP_ll.setVisibility(View.VISIBLE);
                    host_IP_ll.setVisibility(View.VISIBLE);
                }


                if(WebserviceCall.cr_form_details.get("CategoryName").equalsIgnoreCase("Network CR") && WebserviceCall.cr_form_details.get("SubCategoryName").equalsIgnoreCase("Web Service Port Access"))
                { server_IP_ll.setVisibility(View.VISIBLE); }

                // New Host movement shows zone, host and desk. The Same Host check below shows
                // only zone and desk.
                if(WebserviceCall.cr_form_details.get("CategoryName").equalsIgnoreCase("Desktop CR") && WebserviceCall.cr_form_details.get("SubCategoryName").equalsIgnoreCase("User Desk Movement(w/ New Host)"))
                {
                    newZone_ll.setVisibility(View.VISIBLE);
                    newHost_ll.setVisibility(View.VISIBLE);
                    newDesk_ll.setVisibility(View.VISIBLE);
                }

                if(WebserviceCall.cr_form_details.get("CategoryName").equalsIgnoreCase("Desktop CR") && WebserviceCall.cr_form_details.get("SubCategoryName").equalsIgnoreCase("User Desk Movement(w/ Same Host)"))
                {
                    newZone_ll.setVisibility(View.VISIBLE);
                    newDesk_ll.setVisibility(View.VISIBLE);
                }

                if(WebserviceCall.cr_form_details.get("CategoryName").equalsIgnoreCase("Server CR") && WebserviceCall.cr_form_details.get("SubCategoryName").equalsIgnoreCase("Server Software Installation"))
                {
                    server_IP_ll.setVisibility(View.VISIBLE);
                }


                if(WebserviceCall.cr_form_details.get("CategoryName").equalsIgnoreCase("Software CR") && WebserviceCall.cr_form_details.get("SubCategoryName").equalsIgnoreCase("Free Software Installation"))
                {
                    software_ll.setVisibility(View.VISIBLE);
                }

                if(WebserviceCall.cr_form_details.get("CategoryName").equalsIgnoreCase("Software CR") && WebserviceCall.cr_form_details.get("SubCategoryName").equalsIgnoreCase("License Software Installation"))
                {
                    software_ll.setVisibility(View.VISIBLE);
                }

                if(WebserviceCall.cr_form_details.get("CategoryName").equalsIgnoreCase("Access CR") && WebserviceCall.cr_form_details.get("SubCategoryName").equalsIgnoreCase("Server Admin Access"))
                {
                    server_IP_ll.setVisibility(View.VISIBLE);
                }

                // This check trims and compares case-sensitively under any category, so the
                // subcategory with surrounding spaces still matches. The other checks compare
                // untrimmed text ignoring case.
                String subcat = WebserviceCall.cr_form_details.get("SubCategoryName").trim();
                if(subcat.equals("Server/System RDP Access"))
                {
                    server_IP_ll.setVisibility(View.VISIBLE);
                }

                Log.e("number","Success: "+WebserviceCall.cr_form_details.get("Number"));
                crNumber_all_form.setText(WebserviceCall.cr_form_details.get("Number"));
                EmpID_all_form.setText(WebserviceCall.cr_form_details.get("UserID"));

                hostID_all_form.setText(crfrm.get("PrimaryHostID"));


                // Zone and desk are joined with " - " after two spaces, e.g. zone 3 and desk 12
                // show as "  3 - 12".
                String userlocation = "  " + crfrm.get("Zone") + " - " + crfrm.get("DeskLocation");
                Zone_all_form.setText(userlocation);
                userDesk_all_from.setText("  " + crfrm.get("UserLocation"));
                Category_all_form.setText(crfrm.get("CategoryName"));
                subCategory_all_form.setText(crfrm.get("SubCategoryName"));
                userDescription_all_form.setText(crfrm.get("Description"));


                hostName_tv.setText(crfrm.get("PrimaryHostID"));
                hostIP_tv.setText(crfrm.get("HostIP"));
                new_host_tv.setText(crfrm.get("NewHost"));
                new_zone_tv.setText(crfrm.get("NewZone"));
                new_desk_tv.setText(crfrm.get("NewDesk"));
                // Extra section fields are filled whether or not their sections are shown.
                software_tv.setText(crfrm.get("SWName"));

                Server_IP_1.setText(crfrm.get("ServerIp1"));
                Server_IP_2.setText(crfrm.get("ServerIp2"));
                Server_IP_3.setText(crfrm.get("ServerIp3"));
                Server_IP_4.setText(crfrm.get("ServerIp4"));



                /*Confirm*/
                cnfrm_btn_cr_form.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {


                        // This local shadows the Status field. When position 0, --Select--, is
                        // chosen, focus moves to the spinner and nothing is sent.
                        final String Status = status_spinner_all_form.getSelectedItem().toString();
                        String ITIS_Description = ITISDescription_allForm_et.getText().toString();

                        if (status_spinner_all_form.getSelectedItemPosition() == 0) {
                            status_spinner_all_form.requestFocusFromTouch();

                        }
                        else if (ITIS_Description.equalsIgnoreCase("")) {
                            // An empty description shows an error and resets the spinner to
                            // --Select--, so the status has to be chosen again.
                            ITISDescription_allForm_et.setError("Please Enter Description");
                            ITISDescription_allForm_et.requestFocus();
                            status_spinner_all_form.setSelection(0);
                        }
                        else
                            {

                        // AcceptedBy comes from the saved employee ID, or an empty string if none
                        // is stored. Image_Data is sent empty.
                        SharedPreferences preferences = mContext.getSharedPreferences("itisdetails", Context.MODE_PRIVATE);
                        RequestServer request = new RequestServer(mContext);
                                request.addParam("Version", HomeData.sAppVersionName);
                                request.addParam("CRStatus", Status);
                                request.addParam("CRNumber", CRN_all);
                                request.addParam("ITISUserDescription", ITIS_Description);
                                request.addParam("AcceptedBy", preferences.getString("empID", ""));
                                request.addParam("Action", "Update");
                                request.addParam("Image_Data", "");

                                // Set before the request, so the success alert can reopen My Work
                                // Flow. The dialog closes without waiting for the reply.
                                refreshStatus = "my";
                                request.ProccessRequest(CRStatusListAdapter.this, "CRUserRequest_Insert");
                                dialogNew.dismiss();

                            }
                    }
                });


                dialogCancel_btn_crform.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismisses through the field, which holds the My Work Flow dialog opened
                        // last.
                        dialogNew.dismiss();


                    }
                });






            }


            else if(check.equalsIgnoreCase("ALL_WORK_FLOW"))
            {

                // A local that shadows the field, so the listeners below close this dialog only.
                final Dialog dialogNew = new Dialog(mContext);
                dialogNew.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogNew.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
                dialogNew.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogNew.setContentView(R.layout.all_work_cr_form);

                dialogNew.show();

                dialogCancel_btn_crform = dialogNew.findViewById(R.id.dialogCancel_btn_crform);
                final TextView crNumber_all_form = dialogNew.findViewById(R.id.crNumber_all_form);
                final TextView EmpID_all_form = dialogNew.findViewById(R.id.EmpID_all_form);
                final TextView hostID_all_form = dialogNew.findViewById(R.id.hostID_all_form);
                final TextView Zone_all_form = dialogNew.findViewById(R.id.Zone_all_form);
                final TextView userDesk_all_from = dialogNew.findViewById(R.id.userDesk_all_from);
                final TextView Category_all_form = dialogNew.findViewById(R.id.Category_all_form);
                final TextView subCategory_all_form = dialogNew.findViewById(R.id.subCategory_all_form);
                final TextView userDescription_all_form = dialogNew.findViewById(R.id.userDescription_all_form);
                final EditText ITISDescription_allForm_et = dialogNew.findViewById(R.id.ITISDescription_allForm_et);
                final Button cnfrm_btn_cr_form = dialogNew.findViewById(R.id.cnfrm_btn_cr_form);
                 // This layout has a cancel button in addition to the close icon, and both just
                 // dismiss.
                 final Button cancel_btn_cr_form = dialogNew.findViewById(R.id.cancel_btn_cr_form);


 final LinearLayout host_name_ll = (LinearLayout) dialogNew.findViewById(R.id.host_name_ll);
final LinearLayout host_IP_ll = (LinearLayout) dialogNew.findViewById(R.id.host_IP_ll);
 final LinearLayout newHost_ll = (LinearLayout) dialogNew.findViewById(R.id.newHost_ll);
 final LinearLayout newZone_ll = (LinearLayout) dialogNew.findViewById(R.id.newZone_ll);
 final LinearLayout newDesk_ll = (LinearLayout) dialogNew.findViewById(R.id.newDesk_ll);
 final LinearLayout software_ll = (LinearLayout) dialogNew.findViewById(R.id.software_ll);
 final LinearLayout server_IP_ll = (LinearLayout) dialogNew.findViewById(R.id.server_IP_ll);

 final TextView hostName_tv = (TextView) dialogNew.findViewById(R.id.hostName_tv);
 final TextView hostIP_tv = (TextView) dialogNew.findViewById(R.id.hostIP);
 final TextView new_host_tv = (TextView) dialogNew.findViewById(R.id.new_host);
 final TextView new_zone_tv = (TextView) dialogNew.findViewById(R.id.new_zone);
 final TextView new_desk_tv = (TextView) dialogNew.findViewById(R.id.new_desk);
 final TextView software_tv = (TextView) dialogNew.findViewById(R.id.software);

                final TextView Server_IP_1 = (TextView) dialogNew.findViewById(R.id.Server_IP_1);
                final TextView Server_IP_2 = (TextView) dialogNew.findViewById(R.id.Server_IP_2);
                final TextView Server_IP_3 = (TextView) dialogNew.findViewById(R.id.Server_IP_3);
                final TextView Server_IP_4 = (TextView) dialogNew.findViewById(R.id.Server_IP_4);

                // Same shared map as in the My Work Flow branch, filled by the latest
                // PopulateCREmployeeDetails response.
                final HashMap<String, String> crfrm = WebserviceCall.cr_form_details;
                Log.e("number","Success: "+WebserviceCall.cr_form_details.get("Number"));



                hostIP_tv.setText(crfrm.get("HostIP"));
                new_host_tv.setText(crfrm.get("NewHost"));
                new_zone_tv.setText(crfrm.get("NewZone"));
                new_desk_tv.setText(crfrm.get("NewDesk"));
                software_tv.setText(crfrm.get("SWName"));

                Server_IP_1.setText(crfrm.get("ServerIp1"));
                Server_IP_2.setText(crfrm.get("ServerIp2"));
                Server_IP_3.setText(crfrm.get("ServerIp3"));
                Server_IP_4.setText(crfrm.get("ServerIp4"));
                hostName_tv.setText(crfrm.get("PrimaryHostID"));


                // The same category and subcategory rules as in the My Work Flow dialog decide
                // which extra sections show here.
                if(WebserviceCall.cr_form_details.get("CategoryName").equalsIgnoreCase("Network CR") && WebserviceCall.cr_form_details.get("SubCategoryName").equalsIgnoreCase("Public IP Creation/Update"))
                {
                    host_name_ll.setVisibility(View.VISIBLE);
                    host_IP_ll.setVisibility(View.VISIBLE);
                }

                if(WebserviceCall.cr_form_details.get("CategoryName").equalsIgnoreCase("Network CR") && WebserviceCall.cr_form_details.get("SubCategoryName").equalsIgnoreCase("Port to be Opened ODC"))
                {
                    server_IP_ll.setVisibility(View.VISIBLE);
                    host_IP_ll.setVisibility(View.VISIBLE);
                }


                if(WebserviceCall.cr_form_details.get("CategoryName").equalsIgnoreCase("Network CR") && WebserviceCall.cr_form_details.get("SubCategoryName").equalsIgnoreCase("Web Service Port Access"))
                { server_IP_ll.setVisibility(View.VISIBLE); }

                if(WebserviceCall.cr_form_details.get("CategoryName").equalsIgnoreCase("Desktop CR") && WebserviceCall.cr_form_details.get("SubCategoryName").equalsIgnoreCase("User Desk Movement(w/ New Host)"))
                {
                    newZone_ll.setVisibility(View.VISIBLE);
                    newHost_ll.setVisibility(View.VISIBLE);
                    newDesk_ll.setVisibility(View.VISIBLE);
                }

                if(WebserviceCall.cr_form_details.get("CategoryName").equalsIgnoreCase("Desktop CR") && WebserviceCall.cr_form_details.get("SubCategoryName").equalsIgnoreCase("User Desk Movement(w/ Same Host)"))
                 {
                     newZone_ll.setVisibility(View.VISIBLE);
                     newDesk_ll.setVisibility(View.VISIBLE);
                 }

                if(WebserviceCall.cr_form_details.get("CategoryName").equalsIgnoreCase("Server CR") && WebserviceCall.cr_form_details.get("SubCategoryName").equalsIgnoreCase("Server Software Installation"))
                {
                    server_IP_ll.setVisibility(View.VISIBLE);
                }


                if(WebserviceCall.cr_form_details.get("CategoryName").equalsIgnoreCase("Software CR") && WebserviceCall.cr_form_details.get("SubCategoryName").equalsIgnoreCase("Free Software Installation"))
                {
                    software_ll.setVisibility(View.VISIBLE);
                }

                if(WebserviceCall.cr_form_details.get("CategoryName").equalsIgnoreCase("Software CR") && WebserviceCall.cr_form_details.get("SubCategoryName").equalsIgnoreCase("License Software Installation"))
                {
                    software_ll.setVisibility(View.VISIBLE);
                }

                if(WebserviceCall.cr_form_details.get("CategoryName").equalsIgnoreCase("Access CR") && WebserviceCall.cr_form_details.get("SubCategoryName").equalsIgnoreCase("Server Admin Access"))
                {
                    server_IP_ll.setVisibility(View.VISIBLE);
                }

                Log.d("subcattttttttt",WebserviceCall.cr_form_details.get("SubCategoryName"));

                String subcat = WebserviceCall.cr_form_details.get("SubCategoryName").trim();
                if(subcat.equals("Server/System RDP Access"))
                {
                    server_IP_ll.setVisibility(View.VISIBLE);
                }






                Log.e("number","Success: "+WebserviceCall.cr_form_details.get("Number"));
                crNumber_all_form.setText(WebserviceCall.cr_form_details.get("Number"));
                EmpID_all_form.setText(WebserviceCall.cr_form_details.get("UserID"));

                hostID_all_form.setText(crfrm.get("PrimaryHostID"));

                String userlocation = "  " + crfrm.get("Zone") + " - " + crfrm.get("DeskLocation");

                Zone_all_form.setText(userlocation);
                userDesk_all_from.setText("  " + crfrm.get("UserLocation"));
                Category_all_form.setText(crfrm.get("CategoryName"));
                subCategory_all_form.setText(crfrm.get("SubCategoryName"));
                userDescription_all_form.setText(crfrm.get("Description"));

                cancel_btn_cr_form.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogNew.dismiss();

                    }
                });

                // Needs only a non-empty description. The status sent is always Accepted, and the
                // request also carries the form's UserLocation.
                cnfrm_btn_cr_form.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        final String ITIS_Description = ITISDescription_allForm_et.getText().toString();


                        // An empty description shows an error and keeps the dialog open; nothing
                        // is sent.
                        if (ITIS_Description.equalsIgnoreCase("")) {
                            ITISDescription_allForm_et.setError("Please Enter Description");
                            ITISDescription_allForm_et.requestFocus();

                        } else
                            {

                                SharedPreferences preferences = mContext.getSharedPreferences("itisdetails", Context.MODE_PRIVATE);
                                RequestServer request = new RequestServer(mContext);
                                request.addParam("Version", HomeData.sAppVersionName);
                                request.addParam("CRStatus", "Accepted");
                                request.addParam("CRNumber", CRN_all);
                                request.addParam("ITISUserDescription", ITIS_Description);
                                request.addParam("AcceptedBy", preferences.getString("empID", ""));
                                request.addParam("Action", "Update");
                                request.addParam("UserLocation", crfrm.get("UserLocation"));
                                request.addParam("Image_Data", "");

                                request.ProccessRequest(CRStatusListAdapter.this, "CRUserRequest_Insert");

                                // Set after ProccessRequest is called. The success alert's OK
                                // listener reads it when pressed.
                                refreshStatus = "All";
                                dialogNew.dismiss();

                            }
                    }
                });

                dialogCancel_btn_crform.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialogNew.dismiss();

                    }
                });


            }

            else if(check.equalsIgnoreCase("CR"))
            {
                // Read-only view of a CR: fields are filled, no data is sent, and only the close
                // icon has a listener.
                final Dialog dialogNew = new Dialog(mContext);
                dialogNew.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogNew.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
                dialogNew.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogNew.setContentView(R.layout.cr_form);
                dialogNew.show();

                dialogCancel_btn_crform = dialogNew.findViewById(R.id.dialogCancel_btn_crform);

                final TextView crNumber_crform_et = dialogNew.findViewById(R.id.crNumber_crform_et);
                final TextView Category_crform_et = dialogNew.findViewById(R.id.Category_crform_et );
                final TextView subCategory_crform_et = dialogNew.findViewById(R.id.subCategory_crform_et );
                final TextView status_crform_et = dialogNew.findViewById(R.id.status_crform_et );
                final TextView userDescription_crform_et = dialogNew.findViewById(R.id.userDescription_crform_et );
                final TextView ITISDescription_crform_et = dialogNew.findViewById(R.id.ITISDescription_crform_et );
                final LinearLayout itisDec_ll = dialogNew.findViewById(R.id.itisDec_ll );
                final TextView empIdView = dialogNew.findViewById(R.id.empID_tv );

                // The ITIS description check below sets this section's visibility again, so its
                // result is what shows.
                if(crform_check.equalsIgnoreCase("crform"))
                {
                    itisDec_ll.setVisibility(View.VISIBLE);
                } else if (crform_check.equalsIgnoreCase("approval_form")) {
                    itisDec_ll.setVisibility(View.GONE);
                }


                final LinearLayout host_name_ll = (LinearLayout) dialogNew.findViewById(R.id.host_name_ll);
                final LinearLayout host_IP_ll = (LinearLayout) dialogNew.findViewById(R.id.host_IP_ll);
                final LinearLayout newHost_ll = (LinearLayout) dialogNew.findViewById(R.id.newHost_ll);
                final LinearLayout newZone_ll = (LinearLayout) dialogNew.findViewById(R.id.newZone_ll);
                final LinearLayout newDesk_ll = (LinearLayout) dialogNew.findViewById(R.id.newDesk_ll);
                final LinearLayout software_ll = (LinearLayout) dialogNew.findViewById(R.id.software_ll);
                final LinearLayout server_IP_ll = (LinearLayout) dialogNew.findViewById(R.id.server_IP_ll);

                final TextView hostName_tv = (TextView) dialogNew.findViewById(R.id.hostName_tv);
                final TextView hostIP_tv = (TextView) dialogNew.findViewById(R.id.hostIP);
                final TextView new_host_tv = (TextView) dialogNew.findViewById(R.id.new_host);
                final TextView new_zone_tv = (TextView) dialogNew.findViewById(R.id.new_zone);
                final TextView new_desk_tv = (TextView) dialogNew.findViewById(R.id.new_desk);
                final TextView software_tv = (TextView) dialogNew.findViewById(R.id.software);

                final TextView Server_IP_1 = (TextView) dialogNew.findViewById(R.id.Server_IP_1);
                final TextView Server_IP_2 = (TextView) dialogNew.findViewById(R.id.Server_IP_2);
                final TextView Server_IP_3 = (TextView) dialogNew.findViewById(R.id.Server_IP_3);
                final TextView Server_IP_4 = (TextView) dialogNew.findViewById(R.id.Server_IP_4);

                final HashMap<String, String> crfrm = WebserviceCall.cr_form_details;
                Log.e("number","Success: "+WebserviceCall.cr_form_details.get("Number"));


                // Number and category are read from the shared map directly and the rest through
                // the crfrm alias; both refer to the same map.
                crNumber_crform_et.setText(WebserviceCall.cr_form_details.get("Number"));
                Category_crform_et.setText(WebserviceCall.cr_form_details.get("CategoryName"));
                subCategory_crform_et.setText(crfrm.get("SubCategoryName"));
                status_crform_et.setText(crfrm.get("Status"));
                userDescription_crform_et.setText(crfrm.get("Description"));

                // ITISUserDescription must be present. An empty value puts --- in the text and
                // hides the section; any other value shows it.
                if(crfrm.get("ITISUserDescription").equalsIgnoreCase(""))
                {
                    ITISDescription_crform_et.setText("---");
                    itisDec_ll.setVisibility(View.GONE);
                }
                else
                {
                    itisDec_ll.setVisibility(View.VISIBLE);
                    ITISDescription_crform_et.setText(crfrm.get("ITISUserDescription"));
                }



                hostName_tv.setText(crfrm.get("PrimaryHostID"));
                hostIP_tv.setText(crfrm.get("HostIP"));
                new_host_tv.setText(crfrm.get("NewHost"));
                new_zone_tv.setText(crfrm.get("NewZone"));
                new_desk_tv.setText(crfrm.get("NewDesk"));
                software_tv.setText(crfrm.get("SWName"));

                Server_IP_1.setText(crfrm.get("ServerIp1"));
                Server_IP_2.setText(crfrm.get("ServerIp2"));
                Server_IP_3.setText(crfrm.get("ServerIp3"));
                Server_IP_4.setText(crfrm.get("ServerIp4"));

                // Same category and subcategory rules as the other CR dialogs.
                if(WebserviceCall.cr_form_details.get("CategoryName").equalsIgnoreCase("Network CR") && WebserviceCall.cr_form_details.get("SubCategoryName").equalsIgnoreCase("Public IP Creation/Update"))
                {
                    host_name_ll.setVisibility(View.VISIBLE);
                    host_IP_ll.setVisibility(View.VISIBLE);
                }

                if(WebserviceCall.cr_form_details.get("CategoryName").equalsIgnoreCase("Network CR") && WebserviceCall.cr_form_details.get("SubCategoryName").equalsIgnoreCase("Port to be Opened ODC"))
                {
                    server_IP_ll.setVisibility(View.VISIBLE);
                    host_IP_ll.setVisibility(View.VISIBLE);
                }


                if(WebserviceCall.cr_form_details.get("CategoryName").equalsIgnoreCase("Network CR") && WebserviceCall.cr_form_details.get("SubCategoryName").equalsIgnoreCase("Web Service Port Access"))
                { server_IP_ll.setVisibility(View.VISIBLE); }

                if(WebserviceCall.cr_form_details.get("CategoryName").equalsIgnoreCase("Desktop CR") && WebserviceCall.cr_form_details.get("SubCategoryName").equalsIgnoreCase("User Desk Movement(w/ New Host)"))
                {
                    newZone_ll.setVisibility(View.VISIBLE);
                    newHost_ll.setVisibility(View.VISIBLE);
                    newDesk_ll.setVisibility(View.VISIBLE);
                }

                if(WebserviceCall.cr_form_details.get("CategoryName").equalsIgnoreCase("Desktop CR") && WebserviceCall.cr_form_details.get("SubCategoryName").equalsIgnoreCase("User Desk Movement(w/ Same Host)"))
                {
                    newZone_ll.setVisibility(View.VISIBLE);
                    newDesk_ll.setVisibility(View.VISIBLE);
                }

                if(WebserviceCall.cr_form_details.get("CategoryName").equalsIgnoreCase("Server CR") && WebserviceCall.cr_form_details.get("SubCategoryName").equalsIgnoreCase("Server Software Installation"))
                {
                    server_IP_ll.setVisibility(View.VISIBLE);
                }


                if(WebserviceCall.cr_form_details.get("CategoryName").equalsIgnoreCase("Software CR") && WebserviceCall.cr_form_details.get("SubCategoryName").equalsIgnoreCase("Free Software Installation"))
                {
                    software_ll.setVisibility(View.VISIBLE);
                }

                if(WebserviceCall.cr_form_details.get("CategoryName").equalsIgnoreCase("Software CR") && WebserviceCall.cr_form_details.get("SubCategoryName").equalsIgnoreCase("License Software Installation"))
                {
                    software_ll.setVisibility(View.VISIBLE);
                }

                if(WebserviceCall.cr_form_details.get("CategoryName").equalsIgnoreCase("Access CR") && WebserviceCall.cr_form_details.get("SubCategoryName").equalsIgnoreCase("Server Admin Access"))
                {
                    server_IP_ll.setVisibility(View.VISIBLE);
                }

                String subcat = WebserviceCall.cr_form_details.get("SubCategoryName").trim();
                if(subcat.equals("Server/System RDP Access"))
                {
                    server_IP_ll.setVisibility(View.VISIBLE);
                }

                dialogCancel_btn_crform.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogNew.dismiss();

                    }
                });

            }
            else if (check.equalsIgnoreCase("approval_form"))
            {
                // Approval form for a to-be-approved CR. Accept and reject share the comment box
                // and differ only in the decision text they send.
                final Dialog dialogNew = new Dialog(mContext);
                dialogNew.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogNew.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
                dialogNew.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogNew.setContentView(R.layout.approval_form);
                dialogNew.show();

                dialogCancel_btn_crform = dialogNew.findViewById(R.id.dialogCancel_btn_crform);

                final TextView crNumber_crform_et = dialogNew.findViewById(R.id.crNumber_crform_et);
                final TextView Category_crform_et = dialogNew.findViewById(R.id.Category_crform_et );
                final TextView subCategory_crform_et = dialogNew.findViewById(R.id.subCategory_crform_et );
                final TextView status_crform_et = dialogNew.findViewById(R.id.status_crform_et );
                final TextView userDescription_crform_et = dialogNew.findViewById(R.id.userDescription_crform_et );
                final TextView ITISDescription_crform_et = dialogNew.findViewById(R.id.ITISDescription_crform_et );
                final LinearLayout itisDec_ll = dialogNew.findViewById(R.id.itisDec_ll );
                final TextView empIdView = dialogNew.findViewById(R.id.empID_tv );
                final TextView empID_crform_et = dialogNew.findViewById(R.id.empID_crform_et );

                final TextView accepted_Img = dialogNew.findViewById(R.id.accepted_Img);
                final TextView rejected_Img =  dialogNew.findViewById(R.id.rejected_Img);
                final LinearLayout comment_ll = (LinearLayout) dialogNew.findViewById(R.id.comment_ll);
                // Kept in a field rather than a local, so Fail can clear the comment after a
                // failed approval insert.
                comment_et =  dialogNew.findViewById(R.id.comment_et);
                final LinearLayout host_name_ll = (LinearLayout) dialogNew.findViewById(R.id.host_name_ll);
                final LinearLayout host_IP_ll = (LinearLayout) dialogNew.findViewById(R.id.host_IP_ll);
                final LinearLayout newHost_ll = (LinearLayout) dialogNew.findViewById(R.id.newHost_ll);
                final LinearLayout newZone_ll = (LinearLayout) dialogNew.findViewById(R.id.newZone_ll);
                final LinearLayout newDesk_ll = (LinearLayout) dialogNew.findViewById(R.id.newDesk_ll);
                final LinearLayout software_ll = (LinearLayout) dialogNew.findViewById(R.id.software_ll);
                final LinearLayout server_IP_ll = (LinearLayout) dialogNew.findViewById(R.id.server_IP_ll);

                final TextView hostName_tv = (TextView) dialogNew.findViewById(R.id.hostName_tv);
                final TextView hostIP_tv = (TextView) dialogNew.findViewById(R.id.hostIP);
                final TextView new_host_tv = (TextView) dialogNew.findViewById(R.id.new_host);
                final TextView new_zone_tv = (TextView) dialogNew.findViewById(R.id.new_zone);
                final TextView new_desk_tv = (TextView) dialogNew.findViewById(R.id.new_desk);
                final TextView software_tv = (TextView) dialogNew.findViewById(R.id.software);

                final TextView Server_IP_1 = (TextView) dialogNew.findViewById(R.id.Server_IP_1);
                final TextView Server_IP_2 = (TextView) dialogNew.findViewById(R.id.Server_IP_2);
                final TextView Server_IP_3 = (TextView) dialogNew.findViewById(R.id.Server_IP_3);
                final TextView Server_IP_4 = (TextView) dialogNew.findViewById(R.id.Server_IP_4);


                accepted_Img.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        // Status is set before the comment check, so it stays Approved even when
                        // the comment is empty and nothing is sent.
                        Status = "Approved";
                        final String Description = comment_et.getText().toString();
                        SharedPreferences preferences = mContext.getSharedPreferences("itisdetails", Context.MODE_PRIVATE);
                        if (Description.equalsIgnoreCase("")) {
                            comment_et.setError("Please Enter Comment");
                            comment_et.requestFocus();
                        }
                        else {

                            RequestServer request = new RequestServer(mContext);
                            request.addParam("Version", HomeData.sAppVersionName);

                            // Approver ID, name and role come from saved preferences, each empty
                            // if missing. UserID is sent empty, and the decision text goes under
                            // StatusID.
                            request.addParam("ApproverID", preferences.getString("empID", ""));
                            request.addParam("ApproverName", preferences.getString("EmployeeName", ""));
                            request.addParam("UserID", "");
                            request.addParam("Role", preferences.getString("RoleName", ""));
                            request.addParam("CRNumber", approvals_crNum);
                            request.addParam("StatusID", Status);
                            request.addParam("Description", Description);
                            request.addParam("UpdatedBy", preferences.getString("empID", ""));
                            request.addParam("Action", "Insert");

                            request.ProccessRequest(CRStatusListAdapter.this, "CRApprovals_Insert");

                            // The dialog closes once the request is sent; the outcome is shown
                            // through Success or Fail as an alert.
                            dialogNew.dismiss();

                        }
                    }
                });

                rejected_Img.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        // Builds the same request as accept, with Rejected as the decision.
                        Status = "Rejected";

                        final String Description = comment_et.getText().toString();
                        SharedPreferences preferences = mContext.getSharedPreferences("itisdetails", Context.MODE_PRIVATE);

                        // Without a comment an error is shown and the dialog stays open.
                        if (Description.equalsIgnoreCase("")) {
                            comment_et.setError("Please Enter Comment");
                            comment_et.requestFocus();
                        } else {
                            RequestServer request = new RequestServer(mContext);
                            request.addParam("Version", HomeData.sAppVersionName);
                            request.addParam("ApproverID", preferences.getString("empID", ""));
                            request.addParam("ApproverName", preferences.getString("EmployeeName", ""));
                            request.addParam("UserID", "");
                            request.addParam("Role", preferences.getString("RoleName", ""));
                            request.addParam("CRNumber", approvals_crNum);
                            request.addParam("StatusID", Status);
                            request.addParam("Description", Description);
                            request.addParam("UpdatedBy", preferences.getString("empID", ""));
                            request.addParam("Action", "Insert");
                            request.ProccessRequest(CRStatusListAdapter.this, "CRApprovals_Insert");

                            dialogNew.dismiss();

                        }

                    }
                });




                // Same shared map that every PopulateCREmployeeDetails dialog reads.
                final HashMap<String, String> crfrm = WebserviceCall.cr_form_details;
                Log.e("number","Success: "+WebserviceCall.cr_form_details.get("Number"));


                crNumber_crform_et.setText(WebserviceCall.cr_form_details.get("Number"));
                Category_crform_et.setText(WebserviceCall.cr_form_details.get("CategoryName"));
                subCategory_crform_et.setText(crfrm.get("SubCategoryName"));
                status_crform_et.setText(crfrm.get("Status"));
                userDescription_crform_et.setText(crfrm.get("Description"));

                // Same rule as the CR dialog: ITISUserDescription must be present, and empty hides
                // the section.
                if(crfrm.get("ITISUserDescription").equalsIgnoreCase(""))
                {
                    ITISDescription_crform_et.setText("---");
                    itisDec_ll.setVisibility(View.GONE);
                }
                else
                {
                    itisDec_ll.setVisibility(View.VISIBLE);
                    ITISDescription_crform_et.setText(crfrm.get("ITISUserDescription"));
                }

                // Only this dialog shows the requester's UserID in a field of its own.
                empID_crform_et.setText(crfrm.get("UserID"));

                hostName_tv.setText(crfrm.get("PrimaryHostID"));
                hostIP_tv.setText(crfrm.get("HostIP"));
                new_host_tv.setText(crfrm.get("NewHost"));
                new_zone_tv.setText(crfrm.get("NewZone"));
                new_desk_tv.setText(crfrm.get("NewDesk"));
                software_tv.setText(crfrm.get("SWName"));

                Server_IP_1.setText(crfrm.get("ServerIp1"));
                Server_IP_2.setText(crfrm.get("ServerIp2"));
                Server_IP_3.setText(crfrm.get("ServerIp3"));
                Server_IP_4.setText(crfrm.get("ServerIp4"));

                // Same category and subcategory rules as the other CR dialogs.
                if(WebserviceCall.cr_form_details.get("CategoryName").equalsIgnoreCase("Network CR") && WebserviceCall.cr_form_details.get("SubCategoryName").equalsIgnoreCase("Public IP Creation/Update"))
                {
                    host_name_ll.setVisibility(View.VISIBLE);
                    host_IP_ll.setVisibility(View.VISIBLE);
                }

                if(WebserviceCall.cr_form_details.get("CategoryName").equalsIgnoreCase("Network CR") && WebserviceCall.cr_form_details.get("SubCategoryName").equalsIgnoreCase("Port to be Opened ODC"))
                {
                    server_IP_ll.setVisibility(View.VISIBLE);
                    host_IP_ll.setVisibility(View.VISIBLE);
                }


                if(WebserviceCall.cr_form_details.get("CategoryName").equalsIgnoreCase("Network CR") && WebserviceCall.cr_form_details.get("SubCategoryName").equalsIgnoreCase("Web Service Port Access"))
                { server_IP_ll.setVisibility(View.VISIBLE); }

                if(WebserviceCall.cr_form_details.get("CategoryName").equalsIgnoreCase("Desktop CR") && WebserviceCall.cr_form_details.get("SubCategoryName").equalsIgnoreCase("User Desk Movement(w/ New Host)"))
                {
                    newZone_ll.setVisibility(View.VISIBLE);
                    newHost_ll.setVisibility(View.VISIBLE);
                    newDesk_ll.setVisibility(View.VISIBLE);
                }

                if(WebserviceCall.cr_form_details.get("CategoryName").equalsIgnoreCase("Desktop CR") && WebserviceCall.cr_form_details.get("SubCategoryName").equalsIgnoreCase("User Desk Movement(w/ Same Host)"))
                {
                    newZone_ll.setVisibility(View.VISIBLE);
                    newDesk_ll.setVisibility(View.VISIBLE);
                }

                if(WebserviceCall.cr_form_details.get("CategoryName").equalsIgnoreCase("Server CR") && WebserviceCall.cr_form_details.get("SubCategoryName").equalsIgnoreCase("Server Software Installation"))
                {
                    server_IP_ll.setVisibility(View.VISIBLE);
                }


                if(WebserviceCall.cr_form_details.get("CategoryName").equalsIgnoreCase("Software CR") && WebserviceCall.cr_form_details.get("SubCategoryName").equalsIgnoreCase("Free Software Installation"))
                {
                    software_ll.setVisibility(View.VISIBLE);
                }

                if(WebserviceCall.cr_form_details.get("CategoryName").equalsIgnoreCase("Software CR") && WebserviceCall.cr_form_details.get("SubCategoryName").equalsIgnoreCase("License Software Installation"))
                {
                    software_ll.setVisibility(View.VISIBLE);
                }

                if(WebserviceCall.cr_form_details.get("CategoryName").equalsIgnoreCase("Access CR") && WebserviceCall.cr_form_details.get("SubCategoryName").equalsIgnoreCase("Server Admin Access"))
                {
                    server_IP_ll.setVisibility(View.VISIBLE);
                }

                String subcat = WebserviceCall.cr_form_details.get("SubCategoryName").trim();
                if(subcat.equals("Server/System RDP Access"))
                {
                    server_IP_ll.setVisibility(View.VISIBLE);
                }







                dialogCancel_btn_crform.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogNew.dismiss();

                    }
                });

            }
            else if (check.equalsIgnoreCase("tkt"))
            {
                // Ticket view fills number, category, subcategory, status and descriptions. It has
                // no host, server or software sections and sends nothing.
                final Dialog dialogNew = new Dialog(mContext);
                dialogNew.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogNew.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
                dialogNew.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogNew.setContentView(R.layout.ticket_form);
                dialogNew.show();

                dialogCancel_btn_crform = dialogNew.findViewById(R.id.dialogCancel_btn_crform);

                final TextView tktNumber_tktform_et = dialogNew.findViewById(R.id.tktNumber_tktform_et);
                final TextView Category_tktform_et = dialogNew.findViewById(R.id.Category_tktform_et );
                final TextView subCategory_tktform_et = dialogNew.findViewById(R.id.subCategory_tktform_et );
                final TextView status_tktform_et = dialogNew.findViewById(R.id.status_tktform_et );
                final TextView userDescription_tktform_et = dialogNew.findViewById(R.id.userDescription_tktform_et );
                final TextView ITISDescription_tktform_et = dialogNew.findViewById(R.id.ITISDescription_tktform_et );
                final LinearLayout ITISDESC_tkt_ll = dialogNew.findViewById(R.id.ITISDESC_tkt_ll);
                final TextView empIdView = dialogNew.findViewById(R.id.ITISDescription_tktform_et );



                final HashMap<String, String> crfrm = WebserviceCall.cr_form_details;
                Log.e("number","Success: "+WebserviceCall.cr_form_details.get("Number"));


                tktNumber_tktform_et.setText(WebserviceCall.cr_form_details.get("Number"));
                Category_tktform_et.setText(WebserviceCall.cr_form_details.get("CategoryName"));
                subCategory_tktform_et.setText(crfrm.get("SubCategoryName"));
                status_tktform_et.setText(crfrm.get("Status"));
                userDescription_tktform_et.setText(crfrm.get("Description"));

                // ITISUserDescription must be present. An empty value hides the ITIS section and
                // puts --- in its text.
                if(crfrm.get("ITISUserDescription").equalsIgnoreCase(""))
                {
                    ITISDescription_tktform_et.setText("---");
                    ITISDESC_tkt_ll.setVisibility(View.GONE);
                }
                else
                {
                    ITISDESC_tkt_ll.setVisibility(View.VISIBLE);
                    ITISDescription_tktform_et.setText(crfrm.get("ITISUserDescription"));
                }


                dialogCancel_btn_crform.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogNew.dismiss();

                    }
                });
            }

        }

        // Redraws the toggled row's container from WebserviceCall.cr_approval_Arraylist. Old rows
        // are removed first, then one row per approval is added in list order. An empty list
        // leaves the container empty.
        if( methodName.equalsIgnoreCase("GetApprovalDetails") )
        {

            // One params object serves every row. setMargins inside the loop sets the same margins
            // of 20, 2, 2 and 20 each time.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            Layout.removeAllViews();

            final ArrayList<HashMap<String, String>> listnew = WebserviceCall.cr_approval_Arraylist;


            for (int i = 0 ; i <listnew.size() ; i++) {

                final HashMap<String, String> data = listnew.get(i);

                layoutParams.setMargins(20, 2, 2, 20);
                RelativeLayout relativeLayout = new RelativeLayout(mContext);
                RelativeLayout.LayoutParams params1 = new   RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                RelativeLayout.LayoutParams params2 = new   RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                RelativeLayout.LayoutParams params3 = new   RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                RelativeLayout.LayoutParams params4 = new   RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                // The divider is 5 pixels high and takes layoutParams.width, which is the
                // WRAP_CONTENT constant.
                RelativeLayout.LayoutParams paramsv = new   RelativeLayout.LayoutParams(layoutParams.width,5);

                Log.e("params", "layoutParams.width: " + layoutParams.width );


                TextView tv1 = new TextView(mContext);

                // Ids 1, 2, 4 and 5 repeat in every row, but each row is its own RelativeLayout,
                // so RIGHT_OF and BELOW resolve within that row.
                tv1.setId(1);
                params1.addRule(RelativeLayout.ALIGN_PARENT_TOP,tv1.getId());
                params1.setMargins(0,0,10,0);

                tv1.setText(data.get("Status"));
                tv1.setTextSize(18f);
                tv1.setGravity(Gravity.CENTER_HORIZONTAL);
                // Status text is green for every status.
                tv1.setTextColor(mContext.getResources().getColor(R.color.green));



                TextView tv2 = new TextView(mContext);
                params2.addRule(RelativeLayout.RIGHT_OF,tv1.getId());
                tv2.setId(2);

                // Prefix by status: Approved or rejected give "by ", open or pending give "at ",
                // and anything else a single space. Status must be present. Example: Pending with
                // approver name N gives "at N".
                String va =" ";

                if(data.get("Status").toString().equalsIgnoreCase("Approved"))
                {
                    va = "by " ;
                }

                else
                    if(data.get("Status").toString().equalsIgnoreCase("rejected"))
                {
                    va = "by ";
                }
                    else
                if(data.get("Status").toString().equalsIgnoreCase("open"))
                {
                    va = "at ";
                }
                    else
                if(data.get("Status").toString().equalsIgnoreCase("pending"))
                {
                    va = "at ";
                }

                tv2.setTextSize(18f);
                tv2.setGravity(Gravity.CENTER_HORIZONTAL);
                params2.setMargins(0,0,10,0);
                tv2.setText(va + data.get("ApproverName")) ;







                TextView tv4 = new TextView(mContext);
                params4.addRule(RelativeLayout.RIGHT_OF,tv2.getId());
                tv4.setId(4);
                // A row reads as status, then "by" or "at" with the approver, then " - " with the
                // approval role.
                tv4.setText(" - " + data.get("Approval_Role") );
                tv4.setTextSize(18f);
                tv4.setGravity(Gravity.CENTER_HORIZONTAL);



                View v = new View(mContext);
                v.setId(5);
                v.setBackgroundColor(mContext.getResources().getColor(R.color.black));
                // A black line sits under the status text of each row, separating it from the next
                // one.
                paramsv.addRule(RelativeLayout.BELOW,tv1.getId());


                relativeLayout.setLayoutParams(layoutParams);
                relativeLayout.addView(tv1,params1);
                relativeLayout.addView(tv2,params2);
                relativeLayout.addView(tv4,params4);
                relativeLayout.addView(v,paramsv);

                // Rows stack in Layout in list order. Layout must already hold a container from a
                // details click.
                Layout.addView(relativeLayout);


                isLooping = false;
            }

        }
    }

    @Override
    public void Fail(String response,String methodName) {

        if (methodName.equalsIgnoreCase("CRApprovals_Insert"))
        {
            AlertDialogs("error",response);

            Status = "";
            comment_et.setText("");

        }

        else {
            AlertDialogs("error", response);
        }

    }

    @Override
    public void NetworkNotAvail() {
    }

    @Override
    public void AppUpdate() {
        AppupdateDialog();
    }





    /**
     * Builds a dialog that cannot be cancelled. OK tries to open the store page for this package
     * and logs the error if no app can handle it; in both cases it then dismisses and finishes the
     * activity. mContext must be an Activity for the cast in finish.
     */
    public void AppupdateDialog() {
        AlertDialog.Builder builder;
        // From Lollipop on, the builder uses the app's alert style; older versions get the default
        // style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle);
        } else {
            builder = new AlertDialog.Builder(mContext);
        }
        builder.setCancelable(false);
        builder
                .setTitle("Information")
                .setMessage("Please Update New Version")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The market URI asks a store app for this app's page, built from the
                        // package name at run time.
                        Intent localIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + mContext.getPackageName()));
                        try {
                            mContext.startActivity(localIntent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                        ((Activity) mContext).finish();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }






    /**
     * title must be success or error to pick a layout, both ignoring case; with any other title no
     * content view is set. Both layouts must contain message_textView and ok_button, which are
     * used without null checks. The dialog cannot be cancelled, so the OK button is the only way
     * out.
     */
    public void AlertDialogs(String title,String msg)
    {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if(title.equalsIgnoreCase("success"))
            dialog.setContentView(R.layout.alert_dialog_success);

        if(title.equalsIgnoreCase("error"))
            dialog.setContentView(R.layout.alert_dialog);

        dialog.setCancelable(false);

        // The OK button plays the same zoom animation used on CR status cards.
        Animation shake = android.view.animation.AnimationUtils.loadAnimation(mContext, R.anim.zoom_out);

        TextView msgTv = (TextView)dialog.findViewById(R.id.message_textView);
        msgTv.setText(msg);

        Button yes = (Button) dialog.findViewById(R.id.ok_button);
        yes.startAnimation(shake);
        yes.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v) {

                // Routing reads method and refreshStatus when pressed, not title. After
                // CRUserRequest_Insert, the matching work flow screen starts with Instance set to
                // adapter. If refreshStatus is neither my nor All, the dialog just closes.
                if(method.equalsIgnoreCase("CRUserRequest_Insert"))
                {
                    dialog.dismiss();

                    if (refreshStatus.equalsIgnoreCase("my"))
                    {
                        Intent i = new Intent(mContext, MyWorkFlow.class);
                        i.putExtra("Instance", "adapter");
                        mContext.startActivity(i);
                    }

                    else if (refreshStatus.equalsIgnoreCase("All"))
                    {

                        Intent i = new Intent(mContext, AllWorkFlow.class);
                        i.putExtra("Instance", "adapter");
                        mContext.startActivity(i);
                    }
                }

                 else if(method.equalsIgnoreCase("CRApprovals_Insert"))
                 {

                    dialog.dismiss();

                     // After an approval insert, the approval list screen is reopened with
                     // Instance set to adapter.
                     Intent i = new Intent(mContext, ApprovalActivity.class);
                     i.putExtra("Instance", "adapter");
                     mContext.startActivity(i);
                }
                else
                    {
                    dialog.dismiss();
                }
            }

        });

        // A newly built Dialog is not yet showing, so this guard lets show run.
        if (!dialog.isShowing())
            dialog.show();
    }



}

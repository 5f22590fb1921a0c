/*
 * Wraps remote SOAP operations in blocking methods. Each method sends the caller's map entries as
 * request properties, expects a JSON array string back, and returns an int status from ErrorCodes,
 * leaving any data in static fields. Every method takes the same path: it builds the request,
 * envelope and transport in instance fields, calls the service over HTTP, parses the reply, then
 * checks each record for an ERROR or RESULT key before copying data fields. Callers read the
 * returned code first and then the static fields (Error, Resultstr or the operation's list or
 * map), which stay set until another call overwrites them. The request, envelope and transport are
 * shared instance fields, so calls on one instance must not overlap.
 */
package itis.aponline.com.itis_aptonline.server;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import itis.aponline.com.itis_aptonline.EmployeeSearchList;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Implementing ErrorCodes lets every method return SUCCESS, SERVER_ERROR, APP_UPDATE, NO_DATA,
 * TIMEOUT, IO_ERROR, XML_ERROR or PARSE_ERROR unqualified. The class extends Thread, but each
 * method shown runs on whichever thread calls it, and it blocks until the reply arrives or the
 * transport gives up. Callers therefore have to invoke these methods off any thread that must stay
 * responsive.
 */
public class WebserviceCall extends Thread implements ErrorCodes {

    /**
     * Each method sets this to namespace plus its operation name before calling.
     * HttpTransportSE.call sends it as the SOAPAction header, so the server picks the operation
     * from it.
     */
    String SOAP_ACTION;
    /**
     * Replaced on every call by a new transport bound to url with a 120000 millisecond (two
     * minute) timeout, with debug switched on after construction.
     */
    HttpTransportSE androidHttpTransport;
    /**
     * Holds the outgoing request until call runs. After that it holds the parsed reply, which each
     * method reads once through getResponse.
     */
    SoapSerializationEnvelope envelope;
    /**
     * Only GetODC_Details uses this, to reach the application context's shared preferences. It
     * must be non-null before that method runs; otherwise the lookup throws inside the try and the
     * method returns PARSE_ERROR.
     */
    Context paramContext;
    /**
     * Assigned inside GetODC_Details from the itisdetails file opened in private mode. No other
     * method reads or writes it.
     */
    SharedPreferences sharedPreferences;

    public WebserviceCall(Context paramContext) {
        this.paramContext = paramContext;
    }

    /**
     * request is replaced by a new SoapObject at the start of every method, so nothing from one
     * call's properties leaks into the next.
     */
    SoapObject request = null, objMessages = null;
    /**
     * Used both as the SoapObject namespace and as the SOAPAction prefix. For example,
     * GetODC_Details sends namespace followed by GetODC_Details as its action.
     */
    String namespace = "http://tempuri.org/";
    public static int VersionNo;
    /**
     * Read when the instance is created, from the portal.url system property, falling back to the
     * built-in endpoint when that property is unset. Every method posts to this one address and
     * selects its operation only through the SOAP action and request name.
     */
    private String url = System.getProperty("portal.url", "https://itis.aptonline.in/ITIS_MOB_APP/ITIS_PORTAL_MOB_APP.asmx?wsdl");
    /**
     * Error carries the caller-facing message after a non-SUCCESS return; in CreateMPIN it also
     * carries the success text. Resultstr carries a server SUCCESS value for the insert and update
     * calls. Both are static, so they are shared by all instances and hold whatever the last
     * writer stored.
     */
    public static String Error, Resultstr, otp;
    public static String serverResponse;
    /**
     * Static result holders: each is reassigned by the method that fills it and read by callers
     * after the status code. Nothing synchronizes them, so a later call on any instance can
     * replace results that an earlier caller has not read yet.
     */
    public static HashMap<String, String> Emp_Details, Emp_Disable_Details, Emp_Search_Details, cr_form_details,cr_approval_list,TL_toBeApproved_details;
    /**
     * Each list is replaced by a fresh ArrayList once the reply has arrived and before parsing, so
     * a SERVER_ERROR or APP_UPDATE leaves only the records that came before the failing one. If
     * the transport or XML step throws first, the list is untouched and keeps the previous call's
     * contents.
     */
    public static ArrayList<HashMap<String, String>> UserCrDetails, UserTicketDetails, AssetDetailsList, cr_approval_Arraylist,TL_toBeApproved_details_ArrayList,AllWorkFlowCRDetails,MyWorkFlowDetailsList;
    /**
     * Filled by EmployeeSearch, one Jackson-mapped object per accepted array element, in reply
     * order.
     */
    public static List<EmployeeSearchList> employeeSearchLists;
    public static int serverUploadcount;

    /**
     * Sends Version, userId and password and inspects the reply array. An ERROR, RESULT or Data
     * key ends the call with SERVER_ERROR, APP_UPDATE or NO_DATA and copies the message into both
     * Error and Resultstr. Otherwise every profile field present is trimmed and written to both
     * the itisdetails preferences and Emp_Details, so the login data survives restarts while the
     * map serves the current session.
     */
    public int GetODC_Details(HashMap<String, String> vMap) {
        try {
            String methodname = "GetODC_Details";
            SOAP_ACTION = namespace + methodname;
            request = new SoapObject(namespace, methodname);

            // vMap.get returns null for an absent key, and that null is what gets added as the
            // property value, so the three keys must be spelled exactly as here.
            request.addProperty("Version", vMap.get("Version"));
            request.addProperty("userId", vMap.get("userId"));
            request.addProperty("password", vMap.get("password"));
            // SOAP 1.1 with dotNet enabled, which switches ksoap2 to the encoding style used by
            // .NET services. Every method repeats this same envelope setup.
            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(url, 120000);
            androidHttpTransport.debug = true;
            // Blocks until the server answers or the timeout expires. Any network or XML failure
            // leaves the try at this point and is turned into a status by the catch blocks below.
            androidHttpTransport.call(SOAP_ACTION, envelope);
            // The SOAP result is expected to be a JSON array in string form. If getResponse yields
            // null, toString throws and the general catch returns PARSE_ERROR.
            String response = envelope.getResponse().toString();
            // A body that is not a JSON array throws JSONException, which only the final catch
            // handles, giving PARSE_ERROR.
            JSONArray jsonArray = new JSONArray(response);
            // The preferences are opened even when the array turns out to be empty; in that case
            // no edit is made.
            sharedPreferences = paramContext.getApplicationContext().getSharedPreferences("itisdetails", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            // An empty array skips all parsing and returns SUCCESS without creating Emp_Details.
            // That field then keeps whatever an earlier call left in it, or null on first use.
            if (jsonArray.length() != 0) {

                JSONObject jsonObject = null;

                // Created fresh only on this path, so an ERROR, RESULT or Data reply leaves
                // Emp_Details as a new, empty map rather than the previous user's data.
                Emp_Details = new HashMap<String, String>();
                // only the first record is read
                for (int i = 0; i < 1; i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    // Keys are tested in the order ERROR, RESULT, Data, so an element holding both
                    // ERROR and RESULT returns SERVER_ERROR. Example: the reply [{"RESULT":"x"}]
                    // sets Error and Resultstr to x and returns APP_UPDATE.
                    if (jsonObject.has("ERROR")) {
                        Error = jsonObject.getString("ERROR");
                        Resultstr = Error;
                        return SERVER_ERROR;
                    } else if (jsonObject.has("RESULT")) {
                        Error = jsonObject.getString("RESULT");
                        Resultstr = Error;
                        return APP_UPDATE;
                    } else if (jsonObject.has("Data")) {
                        Error = "No Data Found";
                        Resultstr = Error;
                        return NO_DATA;
                    } else {
                        // Each field is optional and handled on its own. A field missing from the
                        // record is neither stored nor removed, so the preferences keep any value
                        // saved for that key by an earlier call.
                        if (jsonObject.has("RoleName")) {
                            // Every put is followed by its own commit, which writes synchronously.
                            // Each present field therefore reaches storage before the next one is
                            // looked at, and a crash midway leaves the earlier fields saved.
                            editor.putString("RoleName", jsonObject.getString("RoleName").toString().trim());
                            editor.commit();
                            Emp_Details.put("RoleName", jsonObject.getString("RoleName").toString().trim());
                        }
                        if (jsonObject.has("MPIN")) {
                            // Saved in preferences under the lower-case key mpin but in
                            // Emp_Details under MPIN, so code reading either store must use that
                            // store's spelling.
                            editor.putString("mpin", jsonObject.getString("MPIN").toString().trim());
                            editor.commit();
                            Emp_Details.put("MPIN", jsonObject.getString("MPIN").toString().trim());
                        }
                        if (jsonObject.has("EmployeeID")) {
                            // EmployeeID is saved here and in the map; later methods in this class
                            // never read it back themselves, so callers must pass it in again
                            // through vMap.
                            editor.putString("EmployeeID", jsonObject.getString("EmployeeID").toString().trim());
                            editor.commit();
                            Emp_Details.put("EmployeeID", jsonObject.getString("EmployeeID").toString().trim());
                        }

                        if (jsonObject.has("EmployeeName")) {
                            editor.putString("EmployeeName", jsonObject.getString("EmployeeName").toString().trim());
                            editor.commit();
                            Emp_Details.put("EmployeeName", jsonObject.getString("EmployeeName").toString().trim());
                        }
                        if (jsonObject.has("OfficialMail")) {
                            editor.putString("OfficialMail", jsonObject.getString("OfficialMail").toString().trim());
                            editor.commit();
                            Emp_Details.put("OfficialMail", jsonObject.getString("OfficialMail").toString().trim());
                        }
                        if (jsonObject.has("DeskLocation")) {
                            editor.putString("DeskLocation", jsonObject.getString("DeskLocation").toString().trim());
                            editor.commit();
                            Emp_Details.put("DeskLocation", jsonObject.getString("DeskLocation").toString().trim());
                        }
                        if (jsonObject.has("ProjectName")) {
                            editor.putString("ProjectName", jsonObject.getString("ProjectName").toString().trim());
                            editor.commit();
                            Emp_Details.put("ProjectName", jsonObject.getString("ProjectName").toString().trim());
                        }
                        if (jsonObject.has("PrimaryHostID")) {
                            editor.putString("PrimaryHostID", jsonObject.getString("PrimaryHostID").toString().trim());
                            editor.commit();
                            Emp_Details.put("PrimaryHostID", jsonObject.getString("PrimaryHostID").toString().trim());
                        }
                        if (jsonObject.has("Extension")) {
                            editor.putString("Extension", jsonObject.getString("Extension").toString().trim());
                            editor.commit();
                            Emp_Details.put("Extension", jsonObject.getString("Extension").toString().trim());
                        }
                        if (jsonObject.has("MobileNumber")) {
                            editor.putString("MobileNumber", jsonObject.getString("MobileNumber").toString().trim());
                            editor.commit();
                            Emp_Details.put("MobileNumber", jsonObject.getString("MobileNumber").toString().trim());
                        }
                        if (jsonObject.has("Zone")) {
                            editor.putString("Zone", jsonObject.getString("Zone").toString().trim());
                            editor.commit();
                            Emp_Details.put("Zone", jsonObject.getString("Zone").toString().trim());
                        }

                    }

                }

            }

            // Reached for an empty array or after the first element's fields have been copied; the
            // element count beyond the first has no effect.
            return SUCCESS;

        } catch (SocketTimeoutException e) {
            Error = "TimeOut, Please Try Again!!";
            e.printStackTrace();
            return TIMEOUT;
        } catch (IOException ioException) {
            Error = "Please Try Again!!";
            ioException.printStackTrace();
            return IO_ERROR;
        } catch (XmlPullParserException xmlPullParserException) {
            Error = "Please Try Again!!";
            xmlPullParserException.printStackTrace();
            return XML_ERROR;
        } catch (Exception jsonException) {
            jsonException.printStackTrace();
            return PARSE_ERROR;
        }
    }

    /**
     * Fetches CR rows for strEmployeeID between strStartDate and strEndDate and copies six fields
     * of each row into UserCrDetails. optString puts an empty string in place of any field the row
     * lacks.
     */
    public int CRStatus_View(HashMap<String, String> vMap) {
        try {
            String methodname = "CRStatus_View";
            SOAP_ACTION = namespace + methodname;
            request = new SoapObject(namespace, methodname);

            request.addProperty("Version", vMap.get("Version"));
            request.addProperty("strEmployeeID", vMap.get("strEmployeeID"));
            request.addProperty("strStartDate", vMap.get("strStartDate"));
            request.addProperty("strEndDate", vMap.get("strEndDate"));


            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(url, 120000);
            androidHttpTransport.debug = true;
            androidHttpTransport.call(SOAP_ACTION, envelope);
            String response = envelope.getResponse().toString();

            // Built once the transport succeeds, so callers get an empty list rather than null
            // when the array is empty.
            UserCrDetails = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() != 0) {
                JSONObject jsonObject = null;
                UserCrDetails.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    // As in GetODC_Details, the ERROR branch copies the message into Resultstr
                    // too. The RESULT branch just below sets only Error.
                    if (jsonObject.has("ERROR")) {
                        Error = jsonObject.getString("ERROR");
                        Resultstr = Error;
                        return SERVER_ERROR;
                    } else if (jsonObject.has("RESULT")) {
                        Error = jsonObject.getString("RESULT");
                        return APP_UPDATE;
                    } else {
                        // A new map per record keeps list entries independent. Example: three
                        // records where the third has ERROR leave two maps in UserCrDetails and
                        // return SERVER_ERROR.
                        HashMap<String, String> mapCrDetails = new HashMap<String, String>();
                        mapCrDetails.put("CRNumber", jsonObject.optString("CRNumber"));
                        mapCrDetails.put("CRStatus", jsonObject.optString("CRStatus"));
                        mapCrDetails.put("Status", jsonObject.optString("Status"));
                        mapCrDetails.put("SubCategoryName", jsonObject.optString("SubCategoryName"));
                        mapCrDetails.put("CreatedDate", jsonObject.optString("CreatedDate"));
                        mapCrDetails.put("AcceptedBy", jsonObject.optString("AcceptedBy"));
                        UserCrDetails.add(mapCrDetails);
                    }
                }
            }
            return SUCCESS;

        } catch (SocketTimeoutException e) {
            Error = "TimeOut, Please Try Again!!";
            e.printStackTrace();
            return TIMEOUT;
        } catch (IOException ioException) {
            Error = "Please Try Again!!";
            ioException.printStackTrace();
            return IO_ERROR;
        } catch (XmlPullParserException xmlPullParserException) {
            Error = "Please Try Again!!";
            xmlPullParserException.printStackTrace();
            return XML_ERROR;
        } catch (Exception jsonException) {
            jsonException.printStackTrace();
            return PARSE_ERROR;
        }
    }

    /**
     * Follows the same flow as CRStatus_View but fills UserTicketDetails. The employee key here is
     * strEmpID rather than strEmployeeID, so callers must use this exact name.
     */
    public int TicketStatus_View(HashMap<String, String> vMap) {
        try {
            String methodname = "TicketStatus_View";
            SOAP_ACTION = namespace + methodname;
            request = new SoapObject(namespace, methodname);

            request.addProperty("Version", vMap.get("Version"));
            request.addProperty("strEmpID", vMap.get("strEmpID"));
            request.addProperty("strStartDate", vMap.get("strStartDate"));
            request.addProperty("strEndDate", vMap.get("strEndDate"));


            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(url, 120000);
            androidHttpTransport.debug = true;
            androidHttpTransport.call(SOAP_ACTION, envelope);
            String response = envelope.getResponse().toString();

            UserTicketDetails = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() != 0) {
                JSONObject jsonObject = null;
                UserTicketDetails.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.has("ERROR")) {
                        Error = jsonObject.getString("ERROR");
                        // Only Error is set on this path; Resultstr keeps its previous value.
                        return SERVER_ERROR;
                    } else if (jsonObject.has("RESULT")) {
                        Error = jsonObject.getString("RESULT");
                        return APP_UPDATE;
                    } else {
                        HashMap<String, String> mapTicketDetails = new HashMap<String, String>();
                        mapTicketDetails.put("TicketNumber", jsonObject.optString("TicketNumber"));
                        mapTicketDetails.put("TicketStatus", jsonObject.optString("TicketStatus"));
                        // Status is the constant Open for every ticket, whatever the reply
                        // contains; the server's own state is carried in TicketStatus.
                        mapTicketDetails.put("Status", "Open");
                        mapTicketDetails.put("SubCategoryName", jsonObject.optString("SubCategoryName"));
                        mapTicketDetails.put("CreatedDate", jsonObject.optString("CreatedDate"));
                        mapTicketDetails.put("AcceptedBy", jsonObject.optString("AcceptedBy"));
                        UserTicketDetails.add(mapTicketDetails);
                    }
                }
            }
            return SUCCESS;

        } catch (SocketTimeoutException e) {
            Error = "TimeOut, Please Try Again!!";
            e.printStackTrace();
            return TIMEOUT;
        } catch (IOException ioException) {
            Error = "Please Try Again!!";
            ioException.printStackTrace();
            return IO_ERROR;
        } catch (XmlPullParserException xmlPullParserException) {
            Error = "Please Try Again!!";
            xmlPullParserException.printStackTrace();
            return XML_ERROR;
        } catch (Exception jsonException) {
            jsonException.printStackTrace();
            return PARSE_ERROR;
        }
    }

    /**
     * Sends the employee under stremp and turns every record into a map of host ID, asset name,
     * make, model and serial number in AssetDetailsList. The serial key is written SerialNO both
     * in the reply and in the map.
     */
    public int Get_HOCMDBDetails(HashMap<String, String> vMap) {
        try {
            String methodname = "Get_HOCMDBDetails";
            SOAP_ACTION = namespace + methodname;
            request = new SoapObject(namespace, methodname);

            request.addProperty("Version", vMap.get("Version"));
            request.addProperty("stremp", vMap.get("stremp"));

            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(url, 120000);
            androidHttpTransport.debug = true;
            androidHttpTransport.call(SOAP_ACTION, envelope);
            String response = envelope.getResponse().toString();
            AssetDetailsList = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() != 0) {
                JSONObject jsonObject = null;
                AssetDetailsList.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.has("ERROR")) {
                        Error = jsonObject.getString("ERROR");
                        return SERVER_ERROR;
                    } else if (jsonObject.has("RESULT")) {
                        Error = jsonObject.getString("RESULT");
                        return APP_UPDATE;
                    } else {
                        HashMap<String, String> mapAssetDetails = new HashMap<String, String>();
                        mapAssetDetails.put("HostID", jsonObject.optString("HostID"));
                        mapAssetDetails.put("AssetName", jsonObject.optString("AssetName"));
                        mapAssetDetails.put("Make", jsonObject.optString("Make"));
                        mapAssetDetails.put("Model", jsonObject.optString("Model"));
                        mapAssetDetails.put("SerialNO", jsonObject.optString("SerialNO"));
                        AssetDetailsList.add(mapAssetDetails);
                    }
                }
            }
            return SUCCESS;

        } catch (SocketTimeoutException e) {
            Error = "TimeOut, Please Try Again!!";
            e.printStackTrace();
            return TIMEOUT;
        } catch (IOException ioException) {
            Error = "Please Try Again!!";
            ioException.printStackTrace();
            return IO_ERROR;
        } catch (XmlPullParserException xmlPullParserException) {
            Error = "Please Try Again!!";
            xmlPullParserException.printStackTrace();
            return XML_ERROR;
        } catch (Exception jsonException) {
            jsonException.printStackTrace();
            return PARSE_ERROR;
        }
    }

    /**
     * Sends the employee ID and the new MPIN, then stops at the first element that carries ERROR,
     * RESULT or SUCCESS. A SUCCESS key returns SUCCESS with the server's text in Error, so callers
     * display Error on success as well. Elements with none of these keys are skipped.
     */
    public int CreateMPIN(HashMap<String, String> vMap) {
        try {
            String methodname = "CreateMPIN";
            SOAP_ACTION = namespace + methodname;
            request = new SoapObject(namespace, methodname);

            request.addProperty("Version", vMap.get("Version"));
            request.addProperty("EmpID", vMap.get("EmpID"));
            request.addProperty("MPIN", vMap.get("MPIN"));

            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(url, 120000);
            androidHttpTransport.debug = true;
            androidHttpTransport.call(SOAP_ACTION, envelope);
            String response = envelope.getResponse().toString();
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() != 0) {
                JSONObject jsonObject = null;
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.has("ERROR")) {
                        Error = jsonObject.getString("ERROR");
                        return SERVER_ERROR;
                    } else if (jsonObject.has("RESULT")) {
                        Error = jsonObject.getString("RESULT");
                        return APP_UPDATE;
                    } else if (jsonObject.has("SUCCESS")) {
                        Error = jsonObject.getString("SUCCESS");
                        return SUCCESS;
                    }
                }

            }
            // Reached when the array is empty or no element had a recognised key; Error then keeps
            // whatever value it held before.
            return SUCCESS;

        } catch (SocketTimeoutException e) {
            Error = "TimeOut, Please Try Again!!";
            e.printStackTrace();
            return TIMEOUT;
        } catch (IOException ioException) {
            Error = "Please Try Again!!";
            ioException.printStackTrace();
            return IO_ERROR;
        } catch (XmlPullParserException xmlPullParserException) {
            Error = "Please Try Again!!";
            xmlPullParserException.printStackTrace();
            return XML_ERROR;
        } catch (Exception jsonException) {
            jsonException.printStackTrace();
            return PARSE_ERROR;
        }
    }

    /**
     * Loads the approval chain for CRNumber, one map per approver holding name, role, status,
     * duration and approver ID, collected in cr_approval_Arraylist.
     */
    public int GetApprovalDetails(HashMap<String, String> vMap) {

        try {
            String methodname = "GetApprovalDetails";
            SOAP_ACTION = namespace + methodname;
            request = new SoapObject(namespace, methodname);
            request.addProperty("Version", vMap.get("Version"));
            request.addProperty("CRNumber", vMap.get("CRNumber"));

            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(url, 120000);
            androidHttpTransport.debug = true;
            androidHttpTransport.call(SOAP_ACTION, envelope);
            String response = envelope.getResponse().toString();
            cr_approval_Arraylist = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() != 0) {
                JSONObject jsonObject = null;
                cr_approval_Arraylist.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // The static cr_approval_list is rebound before the key checks, so after the
                    // method returns it points to the last map built. Example: two approver rows
                    // leave it pointing at the second row's map; an ERROR on the first row leaves
                    // it as an empty map.
                    cr_approval_list = new HashMap<String, String>();
                    jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.has("ERROR")) {
                        Error = jsonObject.getString("ERROR");
                        return SERVER_ERROR;
                    } else if (jsonObject.has("RESULT")) {
                        Error = jsonObject.getString("RESULT");
                        return APP_UPDATE;
                    } else {

                        cr_approval_list.put("ApproverName", jsonObject.optString("ApproverName"));
                        cr_approval_list.put("Approval_Role", jsonObject.optString("Approval_Role"));
                        cr_approval_list.put("Status", jsonObject.optString("Status"));
                        cr_approval_list.put("Duration", jsonObject.optString("Duration"));
                        cr_approval_list.put("ApproverID", jsonObject.optString("ApproverID"));

                        cr_approval_Arraylist.add(cr_approval_list);

                    }
                }

            }
            return SUCCESS;

        } catch (SocketTimeoutException e) {
            Error = "TimeOut, Please Try Again!!";
            e.printStackTrace();
            return TIMEOUT;
        } catch (IOException ioException) {
            Error = "Please Try Again!!";
            ioException.printStackTrace();
            return IO_ERROR;
        } catch (XmlPullParserException xmlPullParserException) {
            Error = "Please Try Again!!";
            xmlPullParserException.printStackTrace();
            return XML_ERROR;
        } catch (Exception jsonException) {
            jsonException.printStackTrace();
            return PARSE_ERROR;
        }

    }

    /**
     * Fetches the form fields of one CR, given by CRNumber, into the static cr_form_details map;
     * nothing is collected into a list.
     */
    public int PopulateCREmployeeDetails(HashMap<String, String> vMap) {

        try {
            String methodname = "PopulateCREmployeeDetails";
            SOAP_ACTION = namespace + methodname;
            request = new SoapObject(namespace, methodname);
            request.addProperty("Version", vMap.get("Version"));
            request.addProperty("CRNumber", vMap.get("CRNumber"));

            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(url, 120000);
            androidHttpTransport.debug = true;
            androidHttpTransport.call(SOAP_ACTION, envelope);
            String response = envelope.getResponse().toString();

            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() != 0) {
                JSONObject jsonObject = null;
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Rebuilt for every element, so when the array holds several records only the
                    // last record's fields survive. With an empty array the map from the previous
                    // call is kept.
                    cr_form_details = new HashMap<>();
                    jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.has("ERROR")) {
                        Error = jsonObject.getString("ERROR");
                        return SERVER_ERROR;
                    } else if (jsonObject.has("RESULT")) {
                        Error = jsonObject.getString("RESULT");
                        return APP_UPDATE;
                    } else {
                        cr_form_details.put("Number", jsonObject.optString("Number"));
                        cr_form_details.put("Status", jsonObject.optString("Status"));
                        cr_form_details.put("UserID", jsonObject.optString("UserID"));
                        cr_form_details.put("PrimaryHostID", jsonObject.optString("PrimaryHostID"));
                        cr_form_details.put("Zone", jsonObject.optString("Zone"));
                        cr_form_details.put("ProjectName", jsonObject.optString("ProjectName"));
                        cr_form_details.put("DeskLocation", jsonObject.optString("DeskLocation"));
                        cr_form_details.put("UserLocation", jsonObject.optString("UserLocation"));
                        cr_form_details.put("Extension", jsonObject.optString("Extension"));
                        cr_form_details.put("CategoryName", jsonObject.optString("CategoryName"));
                        cr_form_details.put("SubCategoryName", jsonObject.optString("SubCategoryName"));
                        cr_form_details.put("Description", jsonObject.optString("Description"));
                        cr_form_details.put("ITISUserDescription", jsonObject.optString("ITISUserDescription"));
                        cr_form_details.put("HostIP", jsonObject.optString("HostIP"));
                        cr_form_details.put("PrimaryHostID", jsonObject.optString("PrimaryHostID"));
                        cr_form_details.put("ServerIp4", jsonObject.optString("ServerIp4"));
                        cr_form_details.put("ServerIp3", jsonObject.optString("ServerIp3"));
                        cr_form_details.put("ServerIp2", jsonObject.optString("ServerIp2"));
                        cr_form_details.put("ServerIp1", jsonObject.optString("ServerIp1"));
                        cr_form_details.put("NewDesk", jsonObject.optString("NewDesk"));
                        cr_form_details.put("NewZone", jsonObject.optString("NewZone"));
                        cr_form_details.put("NewHost", jsonObject.optString("NewHost"));
                        cr_form_details.put("SWName", jsonObject.optString("SWName"));

                        // Logs the whole form map at error level on each record, including host
                        // and IP values, so it appears in the device log.
                        Log.e("crform Details", "PopulateCREmployeeDetails: " + cr_form_details);
                    }

                }

            }
            return SUCCESS;

        } catch (SocketTimeoutException e) {
            Error = "TimeOut, Please Try Again!!";
            e.printStackTrace();
            return TIMEOUT;
        } catch (IOException ioException) {
            Error = "Please Try Again!!";
            ioException.printStackTrace();
            return IO_ERROR;
        } catch (XmlPullParserException xmlPullParserException) {
            Error = "Please Try Again!!";
            xmlPullParserException.printStackTrace();
            return XML_ERROR;
        } catch (Exception jsonException) {
            jsonException.printStackTrace();
            return PARSE_ERROR;
        }
    }

    /**
     * Lists CRs waiting on the given RoleId and EmployeeID into TL_toBeApproved_details_ArrayList.
     * As in GetApprovalDetails, TL_toBeApproved_details ends up referring to the last map built.
     */
    public int GETCRNumbers(HashMap<String, String> vMap) {

        try {
            String methodname = "GETCRNumbers";
            SOAP_ACTION = namespace + methodname;
            request = new SoapObject(namespace, methodname);
            request.addProperty("Version", vMap.get("Version"));
            request.addProperty("RoleId", vMap.get("RoleId"));
            request.addProperty("EmployeeID", vMap.get("EmployeeID"));

            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(url, 120000);
            androidHttpTransport.debug = true;
            androidHttpTransport.call(SOAP_ACTION, envelope);
            String response = envelope.getResponse().toString();

            // Created only after the reply arrives, so a network or XML failure leaves the
            // previous list in place for callers.
            TL_toBeApproved_details_ArrayList = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() != 0) {
                JSONObject jsonObject = null;
                for (int i = 0; i < jsonArray.length(); i++) {
                    TL_toBeApproved_details = new HashMap<>();
                    jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.has("ERROR")) {
                        Error = jsonObject.getString("ERROR");
                        return SERVER_ERROR;
                    } else if (jsonObject.has("RESULT")) {
                        Error = jsonObject.getString("RESULT");
                        return APP_UPDATE;
                    } else {

                        TL_toBeApproved_details.put("CRNumber", jsonObject.optString("CRNumber"));
                        TL_toBeApproved_details.put("EmployeeID", jsonObject.optString("EmployeeID"));
                        TL_toBeApproved_details.put("EmployeeName", jsonObject.optString("EmployeeName"));
                        TL_toBeApproved_details.put("SubCategoryName", jsonObject.optString("SubCategoryName"));
                        TL_toBeApproved_details.put("CreatedDate", jsonObject.optString("CreatedDate"));
                        TL_toBeApproved_details.put("ProjectName", jsonObject.optString("ProjectName"));

                        TL_toBeApproved_details_ArrayList.add(TL_toBeApproved_details);

                        // Logs the accumulated list after every record, so a reply of n records
                        // writes n log lines, the last holding all n maps.
                        Log.e("crform Details", "PopulateCREmployeeDetails: " + TL_toBeApproved_details_ArrayList);
                    }

                }

            }
            return SUCCESS;

        } catch (SocketTimeoutException e) {
            Error = "TimeOut, Please Try Again!!";
            e.printStackTrace();
            return TIMEOUT;
        } catch (IOException ioException) {
            Error = "Please Try Again!!";
            ioException.printStackTrace();
            return IO_ERROR;
        } catch (XmlPullParserException xmlPullParserException) {
            Error = "Please Try Again!!";
            xmlPullParserException.printStackTrace();
            return XML_ERROR;
        } catch (Exception jsonException) {
            jsonException.printStackTrace();
            return PARSE_ERROR;
        }
    }

    /**
     * Submits one approval action using ten properties taken from vMap by exact key. The reply is
     * only checked for ERROR and RESULT, and any other element's SUCCESS text goes to Resultstr.
     */
    public int CRApprovals_Insert(HashMap<String, String> vMap) {

        try {
            String methodname = "CRApprovals_Insert";
            SOAP_ACTION = namespace + methodname;
            request = new SoapObject(namespace, methodname);
            request.addProperty("Version", vMap.get("Version"));
            request.addProperty("ApproverID", vMap.get("ApproverID"));
            request.addProperty("ApproverName", vMap.get("ApproverName"));
            request.addProperty("UserID", vMap.get("UserID"));
            request.addProperty("Role", vMap.get("Role"));
            request.addProperty("CRNumber", vMap.get("CRNumber"));
            request.addProperty("StatusID", vMap.get("StatusID"));
            request.addProperty("Description", vMap.get("Description"));
            request.addProperty("UpdatedBy", vMap.get("UpdatedBy"));
            request.addProperty("Action", vMap.get("Action"));


            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(url, 120000);
            androidHttpTransport.debug = true;
            androidHttpTransport.call(SOAP_ACTION, envelope);
            String response = envelope.getResponse().toString();

            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() != 0) {
                JSONObject jsonObject = null;
                for (int i = 0; i < jsonArray.length(); i++) {

                    jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.has("ERROR")) {
                        Error = jsonObject.getString("ERROR");
                        return SERVER_ERROR;
                    } else if (jsonObject.has("RESULT")) {
                        Error = jsonObject.getString("RESULT");
                        return APP_UPDATE;
                    } else {

                        // optString yields an empty string when SUCCESS is absent. Each element
                        // overwrites Resultstr, so after two elements it holds the second one's
                        // value.
                        Resultstr = jsonObject.optString("SUCCESS");
                        Log.e("FinalResponse Details", "PopulateCREmployeeDetails: " + Resultstr);
                    }

                }

            }
            return SUCCESS;

        } catch (SocketTimeoutException e) {
            Error = "TimeOut, Please Try Again!!";
            e.printStackTrace();
            return TIMEOUT;
        } catch (IOException ioException) {
            Error = "Please Try Again!!";
            ioException.printStackTrace();
            return IO_ERROR;
        } catch (XmlPullParserException xmlPullParserException) {
            Error = "Please Try Again!!";
            xmlPullParserException.printStackTrace();
            return XML_ERROR;
        } catch (Exception jsonException) {
            jsonException.printStackTrace();
            return PARSE_ERROR;
        }
    }

    /**
     * Returns CR workflow rows filtered by Type, EmployeeID and CategoryID into
     * AllWorkFlowCRDetails, seven fields per row.
     */
    public int GetWorkFlowView(HashMap<String, String> vMap) {

        try {
            String methodname = "GetWorkFlowView";
            SOAP_ACTION = namespace + methodname;
            request = new SoapObject(namespace, methodname);
            request.addProperty("Version", vMap.get("Version"));
            request.addProperty("Type", vMap.get("Type"));
            request.addProperty("EmployeeID", vMap.get("EmployeeID"));
            request.addProperty("CategoryID", vMap.get("CategoryID"));

            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(url, 120000);
            androidHttpTransport.debug = true;
            androidHttpTransport.call(SOAP_ACTION, envelope);
            String response = envelope.getResponse().toString();

            AllWorkFlowCRDetails = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() != 0) {
                JSONObject jsonObject = null;
                AllWorkFlowCRDetails.clear();
                for (int i = 0; i < jsonArray.length(); i++) {

                    HashMap<String, String> AllWorkflowHashmap = new HashMap<>();
                    jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.has("ERROR")) {
                        Error = jsonObject.getString("ERROR");
                        return SERVER_ERROR;
                    } else if (jsonObject.has("RESULT")) {
                        Error = jsonObject.getString("RESULT");
                        return APP_UPDATE;
                    } else {

                        // Resultstr is overwritten for each row with that row's SUCCESS value; a
                        // row without that key sets it to an empty string.
                        Resultstr = jsonObject.optString("SUCCESS");
                        AllWorkflowHashmap.put("Number", jsonObject.optString("Number"));
                        AllWorkflowHashmap.put("EmployeeName", jsonObject.optString("EmployeeName"));
                        AllWorkflowHashmap.put("SubCategoryName", jsonObject.optString("SubCategoryName"));
                        AllWorkflowHashmap.put("Status", jsonObject.optString("Status"));
                        AllWorkflowHashmap.put("ProjectName", jsonObject.optString("ProjectName"));
                        AllWorkflowHashmap.put("SLA", jsonObject.optString("SLA"));
                        AllWorkflowHashmap.put("CreatedDate", jsonObject.optString("CreatedDate"));
                        AllWorkFlowCRDetails.add(AllWorkflowHashmap);
                        // Logs the growing list after every row, as GETCRNumbers does.
                        Log.e("FinalResponse Details", "AllWorkFlowCRDetails: " + AllWorkFlowCRDetails);
                    }


                }

            }
            return SUCCESS;

        } catch (SocketTimeoutException e) {
            Error = "TimeOut, Please Try Again!!";
            e.printStackTrace();
            return TIMEOUT;
        } catch (IOException ioException) {
            Error = "Please Try Again!!";
            ioException.printStackTrace();
            return IO_ERROR;
        } catch (XmlPullParserException xmlPullParserException) {
            Error = "Please Try Again!!";
            xmlPullParserException.printStackTrace();
            return XML_ERROR;
        } catch (Exception jsonException) {
            jsonException.printStackTrace();
            return PARSE_ERROR;
        }
    }

    /**
     * Posts a user's update to a CR, sending Image_Data as whatever string the caller supplies,
     * plus UserLocation. Because the image travels inside the SOAP body, a large payload still has
     * to complete within the two-minute timeout.
     */
    public int CRUserRequest_Insert(HashMap<String, String> vMap) {

        try {
            String methodname = "CRUserRequest_Insert";
            SOAP_ACTION = namespace + methodname;
            request = new SoapObject(namespace, methodname);
            request.addProperty("Version", vMap.get("Version"));
            request.addProperty("CRStatus", vMap.get("CRStatus"));
            request.addProperty("CRNumber", vMap.get("CRNumber"));
            request.addProperty("ITISUserDescription", vMap.get("ITISUserDescription"));
            request.addProperty("AcceptedBy", vMap.get("AcceptedBy"));
            request.addProperty("Action", vMap.get("Action"));
            request.addProperty("Image_Data", vMap.get("Image_Data"));
            request.addProperty("UserLocation", vMap.get("UserLocation"));

            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(url, 120000);
            androidHttpTransport.debug = true;
            androidHttpTransport.call(SOAP_ACTION, envelope);
            String response = envelope.getResponse().toString();

            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() != 0) {
                JSONObject jsonObject = null;
                for (int i = 0; i < jsonArray.length(); i++) {

                    jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.has("ERROR")) {
                        Error = jsonObject.getString("ERROR");
                        return SERVER_ERROR;
                    } else if (jsonObject.has("RESULT")) {
                        Error = jsonObject.getString("RESULT");
                        return APP_UPDATE;
                    } else {

                        // After the loop finishes without an error, Resultstr holds the last
                        // element's SUCCESS text, or an empty string if that element lacked it.
                        Resultstr = jsonObject.optString("SUCCESS");
                        Log.e("FinalResponse Details", "PopulateCREmployeeDetails: " + Resultstr);
                    }

                }

            }
            return SUCCESS;

        } catch (SocketTimeoutException e) {
            Error = "TimeOut, Please Try Again!!";
            e.printStackTrace();
            return TIMEOUT;
        } catch (IOException ioException) {
            Error = "Please Try Again!!";
            ioException.printStackTrace();
            return IO_ERROR;
        } catch (XmlPullParserException xmlPullParserException) {
            Error = "Please Try Again!!";
            xmlPullParserException.printStackTrace();
            return XML_ERROR;
        } catch (Exception jsonException) {
            jsonException.printStackTrace();
            return PARSE_ERROR;
        }
    }

    /**
     * Loads the employee's own workflow rows into MyWorkFlowDetailsList. The row shape matches
     * GetWorkFlowView except that UpdatedDate takes the place of CreatedDate.
     */
    public int GetCRWorkFlowDetails(HashMap<String, String> vMap) {

        try {
            String methodname = "GetCRWorkFlowDetails";
            SOAP_ACTION = namespace + methodname;
            request = new SoapObject(namespace, methodname);
            request.addProperty("Version", vMap.get("Version"));
            request.addProperty("EmployeeID", vMap.get("EmployeeID"));

            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(url, 120000);
            androidHttpTransport.debug = true;
            androidHttpTransport.call(SOAP_ACTION, envelope);
            String response = envelope.getResponse().toString();

            MyWorkFlowDetailsList = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() != 0) {
                JSONObject jsonObject = null;
                MyWorkFlowDetailsList.clear();
                for (int i = 0; i < jsonArray.length(); i++) {

                    HashMap<String, String> MyWorkflowHashmap = new HashMap<>();
                    jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.has("ERROR")) {
                        Error = jsonObject.getString("ERROR");
                        return SERVER_ERROR;
                    } else if (jsonObject.has("RESULT")) {
                        Error = jsonObject.getString("RESULT");
                        return APP_UPDATE;
                    } else {

                        // Each row overwrites Resultstr exactly as in GetWorkFlowView.
                        Resultstr = jsonObject.optString("SUCCESS");
                        MyWorkflowHashmap.put("Number", jsonObject.optString("Number"));
                        MyWorkflowHashmap.put("EmployeeName", jsonObject.optString("EmployeeName"));
                        MyWorkflowHashmap.put("SubCategoryName", jsonObject.optString("SubCategoryName"));
                        MyWorkflowHashmap.put("Status", jsonObject.optString("Status"));
                        MyWorkflowHashmap.put("ProjectName", jsonObject.optString("ProjectName"));
                        MyWorkflowHashmap.put("SLA", jsonObject.optString("SLA"));
                        MyWorkflowHashmap.put("UpdatedDate", jsonObject.optString("UpdatedDate"));
                        MyWorkFlowDetailsList.add(MyWorkflowHashmap);
                        Log.e("FinalResponse Details", "MyWorkFlowDetailsList: " + MyWorkFlowDetailsList);
                    }


                }

            }
            return SUCCESS;

        } catch (SocketTimeoutException e) {
            Error = "TimeOut, Please Try Again!!";
            e.printStackTrace();
            return TIMEOUT;
        } catch (IOException ioException) {
            Error = "Please Try Again!!";
            ioException.printStackTrace();
            return IO_ERROR;
        } catch (XmlPullParserException xmlPullParserException) {
            Error = "Please Try Again!!";
            xmlPullParserException.printStackTrace();
            return XML_ERROR;
        } catch (Exception jsonException) {
            jsonException.printStackTrace();
            return PARSE_ERROR;
        }
    }

    /**
     * Looks up one employee by strEid into Emp_Disable_Details. There is no length check: the loop
     * does nothing on an empty array, so SUCCESS comes back with an empty map.
     */
    public int GET_ODC_EMP_DETAILS_BY_EMP_ID(HashMap<String, String> vMap) {
        try {
            String methodname = "GET_ODC_EMP_DETAILS_BY_EMP_ID";
            SOAP_ACTION = namespace + methodname;
            request = new SoapObject(namespace, methodname);

            request.addProperty("Version", vMap.get("Version"));
            request.addProperty("strEid", vMap.get("strEid"));

            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(url, 120000);
            androidHttpTransport.debug = true;
            androidHttpTransport.call(SOAP_ACTION, envelope);
            String response = envelope.getResponse().toString();
            JSONArray jsonArray = new JSONArray(response);
            // One map serves all elements, and all twelve keys are put unconditionally. A second
            // element therefore overwrites every value written by the first, and the map reflects
            // only the last element.
            Emp_Disable_Details = new HashMap<>();
            JSONObject jsonObject;
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                // The ERROR and RESULT checks run on each element in turn, so a later error
                // element still returns an error code after the earlier elements' values were
                // stored.
                if (jsonObject.has("ERROR")) {
                    Error = jsonObject.optString("ERROR");
                    return SERVER_ERROR;
                } else if (jsonObject.has("RESULT")) {
                    Error = jsonObject.optString("RESULT");
                    return APP_UPDATE;
                } else {
                    Emp_Disable_Details.put("EmployeeID", jsonObject.optString("EmployeeID"));
                    Emp_Disable_Details.put("EmployeeName", jsonObject.optString("EmployeeName"));
                    Emp_Disable_Details.put("ProjectName", jsonObject.optString("ProjectName"));
                    Emp_Disable_Details.put("Zone", jsonObject.optString("Zone"));
                    Emp_Disable_Details.put("DeskLocation", jsonObject.optString("DeskLocation"));
                    Emp_Disable_Details.put("PrimaryHostID", jsonObject.optString("PrimaryHostID"));
                    Emp_Disable_Details.put("SecondaryHostID", jsonObject.optString("SecondaryHostID"));
                    Emp_Disable_Details.put("Extension", jsonObject.optString("Extension"));
                    Emp_Disable_Details.put("MobileNumber", jsonObject.optString("MobileNumber"));
                    Emp_Disable_Details.put("OfficialMail", jsonObject.optString("OfficialMail"));
                    Emp_Disable_Details.put("RoleName", jsonObject.optString("RoleName"));
                    Emp_Disable_Details.put("IsActive", jsonObject.optString("IsActive"));
                }
            }
            return SUCCESS;
        } catch (SocketTimeoutException e) {
            Error = "TimeOut, Please Try Again!!";
            e.printStackTrace();
            return TIMEOUT;
        } catch (IOException ioException) {
            Error = "Please Try Again!!";
            ioException.printStackTrace();
            return IO_ERROR;
        } catch (XmlPullParserException xmlPullParserException) {
            Error = "Please Try Again!!";
            xmlPullParserException.printStackTrace();
            return XML_ERROR;
        } catch (Exception jsonException) {
            jsonException.printStackTrace();
            return PARSE_ERROR;
        }
    }

    /**
     * Sends old_EmpID and new_EmpID and reports the server's SUCCESS text in Resultstr; the caller
     * learns the outcome from the status code and that string.
     */
    public int UPDATE_ODC_EMPLOYEE_DISABLE(HashMap<String, String> vMap) {
        try {
            String methodname = "UPDATE_ODC_EMPLOYEE_DISABLE";
            SOAP_ACTION = namespace + methodname;
            request = new SoapObject(namespace, methodname);

            request.addProperty("Version", vMap.get("Version"));
            request.addProperty("old_EmpID", vMap.get("old_EmpID"));
            request.addProperty("new_EmpID", vMap.get("new_EmpID"));

            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(url, 120000);
            androidHttpTransport.debug = true;
            androidHttpTransport.call(SOAP_ACTION, envelope);
            String response = envelope.getResponse().toString();
            JSONArray jsonArray = new JSONArray(response);
            // A new empty map is assigned here and never filled by this method. Details loaded
            // earlier by GET_ODC_EMP_DETAILS_BY_EMP_ID are therefore no longer reachable through
            // Emp_Disable_Details once the reply has arrived.
            Emp_Disable_Details = new HashMap<>();
            JSONObject jsonObject;
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.has("ERROR")) {
                    Error = jsonObject.optString("ERROR");
                    return SERVER_ERROR;
                } else if (jsonObject.has("RESULT")) {
                    Error = jsonObject.optString("RESULT");
                    return APP_UPDATE;
                } else {
                    // The last element's SUCCESS text is what remains in Resultstr; an element
                    // without that key leaves it as an empty string.
                    Resultstr = jsonObject.optString("SUCCESS");
                }
            }
            return SUCCESS;
        } catch (SocketTimeoutException e) {
            Error = "TimeOut, Please Try Again!!";
            e.printStackTrace();
            return TIMEOUT;
        } catch (IOException ioException) {
            Error = "Please Try Again!!";
            ioException.printStackTrace();
            return IO_ERROR;
        } catch (XmlPullParserException xmlPullParserException) {
            Error = "Please Try Again!!";
            xmlPullParserException.printStackTrace();
            return XML_ERROR;
        } catch (Exception jsonException) {
            jsonException.printStackTrace();
            return PARSE_ERROR;
        }
    }

    /**
     * Records an Action for EmployeeID together with who made it (UpdateBy and UpdateByName).
     * Reply handling, and the replacement of Emp_Disable_Details with an empty map, match
     * UPDATE_ODC_EMPLOYEE_DISABLE.
     */
    public int INSERT_ODC_DETAILS(HashMap<String, String> vMap) {
        try {
            String methodname = "INSERT_ODC_DETAILS";
            SOAP_ACTION = namespace + methodname;
            request = new SoapObject(namespace, methodname);

            request.addProperty("Version", vMap.get("Version"));
            request.addProperty("EmployeeID", vMap.get("EmployeeID"));
            request.addProperty("UpdateBy", vMap.get("UpdateBy"));
            request.addProperty("UpdateByName", vMap.get("UpdateByName"));
            request.addProperty("Action", vMap.get("Action"));

            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(url, 120000);
            androidHttpTransport.debug = true;
            androidHttpTransport.call(SOAP_ACTION, envelope);
            String response = envelope.getResponse().toString();
            JSONArray jsonArray = new JSONArray(response);
            // As in UPDATE_ODC_EMPLOYEE_DISABLE, the map is replaced once the reply arrives,
            // whether or not the call succeeds.
            Emp_Disable_Details = new HashMap<>();
            JSONObject jsonObject;
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.has("ERROR")) {
                    Error = jsonObject.optString("ERROR");
                    return SERVER_ERROR;
                } else if (jsonObject.has("RESULT")) {
                    Error = jsonObject.optString("RESULT");
                    return APP_UPDATE;
                } else {
                    // With several elements, the final one decides Resultstr.
                    Resultstr = jsonObject.optString("SUCCESS");
                }
            }
            return SUCCESS;
        } catch (SocketTimeoutException e) {
            Error = "TimeOut, Please Try Again!!";
            e.printStackTrace();
            return TIMEOUT;
        } catch (IOException ioException) {
            Error = "Please Try Again!!";
            ioException.printStackTrace();
            return IO_ERROR;
        } catch (XmlPullParserException xmlPullParserException) {
            Error = "Please Try Again!!";
            xmlPullParserException.printStackTrace();
            return XML_ERROR;
        } catch (Exception jsonException) {
            jsonException.printStackTrace();
            return PARSE_ERROR;
        }
    }

    /**
     * Searches by EmployeeID and binds every element that is not an ERROR or RESULT into an
     * EmployeeSearchList object with Jackson. The results go into employeeSearchLists in reply
     * order.
     */
    public int EmployeeSearch(HashMap<String, String> vMap) {
        try {
            String methodname = "EmployeeSearch";
            SOAP_ACTION = namespace + methodname;
            request = new SoapObject(namespace, methodname);

            request.addProperty("Version", vMap.get("Version"));
            request.addProperty("EmployeeID", vMap.get("EmployeeID"));

            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(url, 120000);
            androidHttpTransport.debug = true;
            androidHttpTransport.call(SOAP_ACTION, envelope);
            String response = envelope.getResponse().toString();
            JSONArray jsonArray = new JSONArray(response);

            // Created only after the reply arrives, so a network or XML failure leaves the
            // previous search results in place.
            employeeSearchLists = new ArrayList<>();

            // A mapper is built for this call and reused for every element of it.
            ObjectMapper mapper = new ObjectMapper();
            JSONObject jsonObject;
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.has("ERROR")) {
                    Error = jsonObject.optString("ERROR");
                    return SERVER_ERROR;
                } else if (jsonObject.has("RESULT")) {
                    Error = jsonObject.optString("RESULT");
                    return APP_UPDATE;
                } else {
                    // Logs each raw element at error level before it is bound.
                    Log.e("obj", jsonArray.get(i).toString());
                    // Each element is turned back into JSON text and bound to EmployeeSearchList
                    // by property name. Jackson parse and mapping errors are IOExceptions, so a
                    // bad element returns IO_ERROR with Please Try Again!! rather than
                    // PARSE_ERROR, and the list keeps the objects bound before it.
                    EmployeeSearchList employee = mapper.readValue(jsonArray.get(i).toString(), EmployeeSearchList.class);
                    employeeSearchLists.add(employee);
                }
            }
            return SUCCESS;
        } catch (SocketTimeoutException e) {
            Error = "TimeOut, Please Try Again!!";
            e.printStackTrace();
            return TIMEOUT;
        } catch (IOException ioException) {
            // Besides network failures, this branch also receives Jackson binding errors from
            // readValue above.
            Error = "Please Try Again!!";
            ioException.printStackTrace();
            return IO_ERROR;
        } catch (XmlPullParserException xmlPullParserException) {
            Error = "Please Try Again!!";
            xmlPullParserException.printStackTrace();
            return XML_ERROR;
        } catch (Exception jsonException) {
            jsonException.printStackTrace();
            return PARSE_ERROR;
        }
    }

}

/*
 * Stand-in for the portal's SOAP 1.1 web service (ITIS_PORTAL_MOB_APP.asmx, namespace
 * http://tempuri.org/), which can't be reached from here. It exists only so the app can be run
 * and tested on this machine; it is not part of the app.
 *
 * JDK only. Run it with the single-file launcher:
 *     java stubs/portal/PortalServer.java [port] [dataFile]
 * (default port 8090, default data file stubs/portal/portal-data.xml relative to the working
 * directory; -Dportal.version=... sets the app version it accepts, default "1.0").
 *
 * It reads the seed data once and keeps it in memory (nothing is written back). Every request is
 * a SOAP envelope whose Body holds one <Method xmlns="http://tempuri.org/"> element with one child
 * per parameter; the answer is <MethodResponse><MethodResult>JSON array</MethodResult></...>,
 * the JSON being built from the in-memory data (passwords checked, mPINs stored, approvals and
 * work statuses carried out, employees disabled and deleted).
 */
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PortalServer {

    static final String NS = "http://tempuri.org/";
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final DateTimeFormatter DATE_IN = DateTimeFormatter.ofPattern("d/M/yyyy"); // also takes 07/12/2026

    // ---------------------------------------------------------------- data model

    static final class Employee {
        String id, password, role, mpin, active, name, mail, zone, desk, project,
                primaryHost, secondaryHost, extension, mobile, payRole;
    }

    static final class Asset {
        String employee, hostId, name, make, model, serial;
    }

    static final class Approval {
        String role, approverId, approverName, status, duration, comment;
    }

    /** A CR (with approval steps) or a ticket (without). */
    static final class Item {
        boolean ticket;
        String number, raisedBy, category, subCategory, description, userLocation, sla;
        String hostIP, serverIp1, serverIp2, serverIp3, serverIp4, newDesk, newZone, newHost, swName;
        String workStatus, acceptedBy, itisDescription;
        LocalDate created, updated;
        final List<Approval> approvals = new ArrayList<>();

        boolean rejected() {
            for (Approval a : approvals) if (a.status.equalsIgnoreCase("Rejected")) return true;
            return false;
        }

        /** The step waiting for a decision (the first Pending one), or null. */
        Approval currentStep() {
            if (rejected()) return null;
            for (Approval a : approvals) if (a.status.equalsIgnoreCase("Pending")) return a;
            return null;
        }

        /** Open for work: a ticket, or a CR whose steps are all approved. */
        boolean approved() {
            return ticket || (!rejected() && currentStep() == null);
        }

        boolean accepted() {
            return !workStatus.isEmpty();
        }

        /** Approval status of a CR: Pending, Approved or Rejected. */
        String approvalStatus() {
            if (rejected()) return "Rejected";
            return currentStep() != null ? "Pending" : "Approved";
        }

        /** Overall status: Accepted/Working/Resolved once taken up, else Open (or Pending/Rejected for a CR). */
        String overallStatus() {
            if (accepted()) return workStatus;
            if (ticket) return "Open";
            if (rejected()) return "Rejected";
            return currentStep() != null ? "Pending" : "Open";
        }
    }

    private final Map<String, Employee> employees = new LinkedHashMap<>(); // key: upper-case ID
    private final List<Asset> assets = new ArrayList<>();
    private final List<Item> items = new ArrayList<>();
    private final String version;
    private final HttpServer server;
    private ExecutorService executor;

    // ---------------------------------------------------------------- public API

    /** Loads dataFile into memory and binds the port (0 = any free port); start() serves it. */
    public PortalServer(int port, String dataFile, String version) throws Exception {
        this.version = version == null ? "1.0" : version;
        load(dataFile);
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        if (executor != null) return; // already running
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "portal-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
    }

    public void stop() {
        if (executor == null) return; // never started
        server.stop(0);
        executor.shutdownNow();
        executor = null;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        String dataFile = args.length > 1 ? args[1] : "stubs/portal/portal-data.xml";
        String version = System.getProperty("portal.version", "1.0");
        PortalServer s = new PortalServer(port, dataFile, version);
        s.start();
        System.out.println("Portal stand-in on port " + s.getPort() + " (app version " + version
                + ", data " + dataFile + ")");
    }

    // ---------------------------------------------------------------- loading

    private void load(String dataFile) throws Exception {
        Document doc = newBuilder(false).parse(new File(dataFile));
        LocalDate today = LocalDate.now();
        for (Element e : elements(doc.getDocumentElement(), "employee")) {
            Employee m = new Employee();
            m.id = attr(e, "id");
            m.password = attr(e, "password");
            m.role = attr(e, "role");
            m.mpin = attr(e, "mpin").isEmpty() ? "N" : attr(e, "mpin");
            m.active = attr(e, "active").equalsIgnoreCase("N") ? "N" : "Y";
            m.name = attr(e, "name");
            m.mail = attr(e, "mail");
            m.zone = attr(e, "zone");
            m.desk = attr(e, "desk");
            m.project = attr(e, "project");
            m.primaryHost = attr(e, "primaryHost");
            m.secondaryHost = attr(e, "secondaryHost");
            m.extension = attr(e, "extension");
            m.mobile = attr(e, "mobile");
            m.payRole = attr(e, "payRole");
            employees.put(key(m.id), m);
        }
        for (Element e : elements(doc.getDocumentElement(), "asset")) {
            Asset a = new Asset();
            a.employee = attr(e, "employee");
            a.hostId = attr(e, "hostId");
            a.name = attr(e, "name");
            a.make = attr(e, "make");
            a.model = attr(e, "model");
            a.serial = attr(e, "serial");
            assets.add(a);
        }
        for (String kind : new String[]{"cr", "ticket"}) {
            for (Element e : elements(doc.getDocumentElement(), kind)) {
                Item it = new Item();
                it.ticket = kind.equals("ticket");
                it.number = attr(e, "number");
                it.raisedBy = attr(e, "raisedBy");
                it.category = attr(e, "category");
                it.subCategory = attr(e, "subCategory");
                it.description = attr(e, "description");
                it.userLocation = attr(e, "userLocation");
                it.sla = attr(e, "sla");
                it.hostIP = attr(e, "hostIP");
                it.serverIp1 = attr(e, "serverIp1");
                it.serverIp2 = attr(e, "serverIp2");
                it.serverIp3 = attr(e, "serverIp3");
                it.serverIp4 = attr(e, "serverIp4");
                it.newDesk = attr(e, "newDesk");
                it.newZone = attr(e, "newZone");
                it.newHost = attr(e, "newHost");
                it.swName = attr(e, "swName");
                it.workStatus = attr(e, "workStatus");
                it.acceptedBy = attr(e, "acceptedBy");
                it.itisDescription = attr(e, "itisDescription");
                it.created = today.minusDays(days(attr(e, "createdDaysAgo")));
                it.updated = attr(e, "updatedDaysAgo").isEmpty() ? it.created
                        : today.minusDays(days(attr(e, "updatedDaysAgo")));
                for (Element s : elements(e, "approval")) {
                    Approval a = new Approval();
                    a.role = attr(s, "role");
                    a.approverId = attr(s, "approverId");
                    Employee ap = employee(a.approverId);
                    a.approverName = ap != null ? ap.name : a.approverId;
                    a.status = attr(s, "status").isEmpty() ? "Pending" : attr(s, "status");
                    a.duration = attr(s, "duration");
                    a.comment = attr(s, "comment");
                    it.approvals.add(a);
                }
                items.add(it);
            }
        }
    }

    private static long days(String s) {
        return s.isEmpty() ? 0 : Long.parseLong(s.trim());
    }

    private static List<Element> elements(Element parent, String name) {
        List<Element> out = new ArrayList<>();
        NodeList nl = parent.getElementsByTagName(name);
        for (int i = 0; i < nl.getLength(); i++) out.add((Element) nl.item(i));
        return out;
    }

    private static String attr(Element e, String name) {
        return e.hasAttribute(name) ? e.getAttribute(name) : "";
    }

    private static DocumentBuilder newBuilder(boolean namespaceAware) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(namespaceAware);
        f.setExpandEntityReferences(false);
        try {
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            f.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
            f.setAttribute(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
        } catch (Exception ignored) {
            // older parsers: fall back to defaults
        }
        return f.newDocumentBuilder();
    }

    // ---------------------------------------------------------------- HTTP / SOAP

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
                byte[] b = "POST a SOAP 1.1 envelope\n".getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Allow", "POST");
                ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
                ex.sendResponseHeaders(405, b.length);
                ex.getResponseBody().write(b);
                return;
            }
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            String method;
            Map<String, String> params = new LinkedHashMap<>();
            try {
                method = parseEnvelope(body, params);
            } catch (Exception e) {
                reply(ex, 500, fault("soap:Client", "Bad SOAP request: " + e.getMessage()));
                return;
            }
            String json;
            synchronized (this) {
                json = dispatch(method, params);
            }
            if (json == null) {
                reply(ex, 500, fault("soap:Client", "Unknown method: " + method));
                return;
            }
            reply(ex, 200, "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                    + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                    + "<" + method + "Response xmlns=\"" + NS + "\"><" + method + "Result>"
                    + xmlEscape(json)
                    + "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>");
        } catch (Exception e) {
            try {
                reply(ex, 500, fault("soap:Server", String.valueOf(e)));
            } catch (Exception ignored) {
                // the exchange is already broken
            }
        } finally {
            ex.close();
        }
    }

    private static void reply(HttpExchange ex, int code, String xml) throws IOException {
        byte[] b = xml.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private static String fault(String code, String text) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<soap:Fault><faultcode>" + code + "</faultcode><faultstring>" + xmlEscape(text)
                + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
    }

    /** Fills params from Envelope/Body/Method and returns the method's local name. */
    private static String parseEnvelope(byte[] body, Map<String, String> params) throws Exception {
        Document doc;
        try {
            doc = newBuilder(true).parse(new ByteArrayInputStream(body));
        } catch (Exception namespaceProblem) {
            doc = newBuilder(false).parse(new ByteArrayInputStream(body)); // undeclared prefixes
        }
        Element bodyEl = null;
        for (Element c : children(doc.getDocumentElement())) {
            if (local(c).equals("Body")) bodyEl = c;
        }
        if (bodyEl == null) throw new IllegalArgumentException("no soap Body");
        List<Element> inBody = children(bodyEl);
        if (inBody.isEmpty()) throw new IllegalArgumentException("empty soap Body");
        Element m = inBody.get(0);
        for (Element p : children(m)) {
            params.put(local(p), isNil(p) ? "" : p.getTextContent());
        }
        return local(m);
    }

    private static boolean isNil(Element p) {
        for (int i = 0; i < p.getAttributes().getLength(); i++) {
            Node a = p.getAttributes().item(i);
            String n = local(a);
            if ((n.equals("nil") || n.equals("null")) && a.getNodeValue().trim().equalsIgnoreCase("true")) {
                return true;
            }
        }
        return false;
    }

    private static List<Element> children(Element e) {
        List<Element> out = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) out.add((Element) n);
        }
        return out;
    }

    private static String local(Node n) {
        String l = n.getLocalName();
        if (l != null) return l;
        String name = n.getNodeName();
        int colon = name.indexOf(':');
        return colon >= 0 ? name.substring(colon + 1) : name;
    }

    // ---------------------------------------------------------------- the service methods

    /** The JSON array answering method, or null for an unknown method. */
    String dispatch(String method, Map<String, String> p) {
        switch (method) {
            case "GetODC_Details":
            case "CreateMPIN":
            case "CRStatus_View":
            case "TicketStatus_View":
            case "Get_HOCMDBDetails":
            case "PopulateCREmployeeDetails":
            case "GetApprovalDetails":
            case "GETCRNumbers":
            case "CRApprovals_Insert":
            case "GetWorkFlowView":
            case "CRUserRequest_Insert":
            case "GetCRWorkFlowDetails":
            case "GET_ODC_EMP_DETAILS_BY_EMP_ID":
            case "UPDATE_ODC_EMPLOYEE_DISABLE":
            case "INSERT_ODC_DETAILS":
            case "EmployeeSearch":
                break;
            default:
                return null;
        }
        if (!version.equals(p(p, "Version"))) return single("RESULT", "Please Update New Version");
        switch (method) {
            case "GetODC_Details": return getOdcDetails(p);
            case "CreateMPIN": return createMpin(p);
            case "CRStatus_View": return statusView(p(p, "strEmployeeID"), p, false);
            case "TicketStatus_View": return statusView(p(p, "strEmpID"), p, true);
            case "Get_HOCMDBDetails": return assets(p);
            case "PopulateCREmployeeDetails": return populate(p);
            case "GetApprovalDetails": return approvalDetails(p);
            case "GETCRNumbers": return crNumbers(p);
            case "CRApprovals_Insert": return approvalInsert(p);
            case "GetWorkFlowView": return workFlowView(p);
            case "CRUserRequest_Insert": return userRequestInsert(p);
            case "GetCRWorkFlowDetails": return myWorkFlow(p);
            case "GET_ODC_EMP_DETAILS_BY_EMP_ID": return empDetails(p);
            case "UPDATE_ODC_EMPLOYEE_DISABLE": return disable(p);
            case "INSERT_ODC_DETAILS": return delete(p);
            default: return search(p);
        }
    }

    private String getOdcDetails(Map<String, String> p) {
        Employee e = employee(p(p, "userId"));
        if (e == null || !e.password.equals(p.getOrDefault("password", ""))) {
            return single("ERROR", "Invalid UserID or Password");
        }
        if (!e.active.equals("Y")) return single("ERROR", "Your account is disabled, please contact the administrator");
        Map<String, String> r = new LinkedHashMap<>();
        r.put("RoleName", e.role);
        r.put("MPIN", e.mpin);
        r.put("EmployeeID", e.id);
        r.put("EmployeeName", e.name);
        r.put("OfficialMail", e.mail);
        r.put("DeskLocation", e.desk);
        r.put("ProjectName", e.project);
        r.put("PrimaryHostID", e.primaryHost);
        r.put("Extension", e.extension);
        r.put("MobileNumber", e.mobile);
        r.put("Zone", e.zone);
        return array(List.of(r));
    }

    private String createMpin(Map<String, String> p) {
        Employee e = employee(p(p, "EmpID"));
        if (e == null || !e.active.equals("Y")) return single("ERROR", "Invalid Employee ID");
        String mpin = p(p, "MPIN");
        if (!mpin.matches("\\d{4}")) return single("ERROR", "MPIN must be 4 digits");
        e.mpin = mpin;
        return single("SUCCESS", "MPIN Created Successfully");
    }

    private String statusView(String empId, Map<String, String> p, boolean tickets) {
        String none = tickets ? "No Tickets Found" : "No CRs Found";
        LocalDate from, to;
        try {
            from = LocalDate.parse(p(p, "strStartDate"), DATE_IN);
            to = LocalDate.parse(p(p, "strEndDate"), DATE_IN);
        } catch (DateTimeParseException e) {
            return single("ERROR", "Invalid Date");
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (Item it : items) {
            if (it.ticket != tickets || !sameId(it.raisedBy, empId)) continue;
            if (it.created.isBefore(from) || it.created.isAfter(to)) continue;
            Map<String, String> r = new LinkedHashMap<>();
            r.put(tickets ? "TicketNumber" : "CRNumber", it.number);
            r.put(tickets ? "TicketStatus" : "CRStatus", it.overallStatus());
            r.put("Status", tickets ? (it.workStatus.equalsIgnoreCase("Resolved") ? "Closed" : "Open")
                    : it.approvalStatus());
            r.put("SubCategoryName", it.subCategory);
            r.put("CreatedDate", DATE.format(it.created));
            r.put("AcceptedBy", nameOf(it.acceptedBy));
            rows.add(r);
        }
        return rows.isEmpty() ? single("ERROR", none) : array(rows);
    }

    private String assets(Map<String, String> p) {
        String empId = p(p, "stremp");
        List<Map<String, String>> rows = new ArrayList<>();
        for (Asset a : assets) {
            if (!sameId(a.employee, empId)) continue;
            Map<String, String> r = new LinkedHashMap<>();
            r.put("HostID", a.hostId);
            r.put("AssetName", a.name);
            r.put("Make", a.make);
            r.put("Model", a.model);
            r.put("SerialNO", a.serial);
            rows.add(r);
        }
        return rows.isEmpty() ? single("ERROR", "No Assets Found") : array(rows);
    }

    private String populate(Map<String, String> p) {
        Item it = item(p(p, "CRNumber"));
        if (it == null) return single("ERROR", "No Details Found");
        Employee e = employee(it.raisedBy);
        Map<String, String> r = new LinkedHashMap<>();
        r.put("Number", it.number);
        r.put("Status", it.overallStatus());
        r.put("UserID", it.raisedBy);
        r.put("PrimaryHostID", e != null ? e.primaryHost : "");
        r.put("Zone", e != null ? e.zone : "");
        r.put("ProjectName", e != null ? e.project : "");
        r.put("DeskLocation", e != null ? e.desk : "");
        r.put("UserLocation", it.userLocation);
        r.put("Extension", e != null ? e.extension : "");
        r.put("CategoryName", it.category);
        r.put("SubCategoryName", it.subCategory);
        r.put("Description", it.description);
        r.put("ITISUserDescription", it.itisDescription);
        r.put("HostIP", it.hostIP);
        r.put("ServerIp1", it.serverIp1);
        r.put("ServerIp2", it.serverIp2);
        r.put("ServerIp3", it.serverIp3);
        r.put("ServerIp4", it.serverIp4);
        r.put("NewDesk", it.newDesk);
        r.put("NewZone", it.newZone);
        r.put("NewHost", it.newHost);
        r.put("SWName", it.swName);
        return array(List.of(r));
    }

    private String approvalDetails(Map<String, String> p) {
        Item it = item(p(p, "CRNumber"));
        if (it == null || it.approvals.isEmpty()) return single("ERROR", "No Approval Details Found");
        List<Map<String, String>> rows = new ArrayList<>();
        for (Approval a : it.approvals) {
            Map<String, String> r = new LinkedHashMap<>();
            r.put("ApproverName", a.approverName);
            r.put("Approval_Role", a.role);
            r.put("Status", a.status);
            r.put("Duration", a.status.equalsIgnoreCase("Pending") || a.duration.isEmpty()
                    ? daysSince(it.created) : a.duration);
            r.put("ApproverID", a.approverId);
            rows.add(r);
        }
        return array(rows);
    }

    private String crNumbers(Map<String, String> p) {
        String role = p(p, "RoleId");
        List<Map<String, String>> rows = new ArrayList<>();
        for (Item it : items) {
            if (it.ticket) continue;
            Approval step = it.currentStep();
            if (step == null || role.isEmpty() || !step.role.equalsIgnoreCase(role)) continue;
            Employee e = employee(it.raisedBy);
            Map<String, String> r = new LinkedHashMap<>();
            r.put("CRNumber", it.number);
            r.put("EmployeeID", it.raisedBy);
            r.put("EmployeeName", e != null ? e.name : it.raisedBy);
            r.put("SubCategoryName", it.subCategory);
            r.put("CreatedDate", DATE.format(it.created));
            r.put("ProjectName", e != null ? e.project : "");
            rows.add(r);
        }
        return rows.isEmpty() ? single("ERROR", "No CRs Pending for Approval") : array(rows);
    }

    private String approvalInsert(Map<String, String> p) {
        Item it = item(p(p, "CRNumber"));
        if (it == null || it.ticket) return single("ERROR", "Invalid CR Number");
        String status = p(p, "StatusID");
        if (!status.equalsIgnoreCase("Approved") && !status.equalsIgnoreCase("Rejected")) {
            return single("ERROR", "Invalid Status");
        }
        if (it.rejected()) return single("ERROR", "CR is already Rejected");
        Approval step = it.currentStep();
        if (step == null) return single("ERROR", "CR is already Approved");
        if (!step.role.equalsIgnoreCase(p(p, "Role"))) {
            return single("ERROR", "CR is pending for " + step.role + " approval");
        }
        boolean approve = status.equalsIgnoreCase("Approved");
        step.status = approve ? "Approved" : "Rejected";
        String approverId = p(p, "ApproverID");
        if (!approverId.isEmpty()) {
            step.approverId = approverId;
            String name = p(p, "ApproverName");
            step.approverName = !name.isEmpty() ? name : nameOf(approverId);
        }
        step.comment = p(p, "Description");
        step.duration = daysSince(it.created);
        return single("SUCCESS", approve ? "CR Approved Successfully" : "CR Rejected Successfully");
    }

    private String workFlowView(Map<String, String> p) {
        String type = p(p, "Type");
        String category = p(p, "CategoryID");
        boolean allTypes = type.isEmpty() || type.equalsIgnoreCase("--SELECT--");
        boolean allCategories = category.isEmpty() || category.equalsIgnoreCase("--SELECT--");
        List<Map<String, String>> rows = new ArrayList<>();
        for (Item it : items) {
            if (!it.approved() || it.accepted()) continue;
            if (!allTypes && !type.equalsIgnoreCase(it.ticket ? "Ticket" : "CR")) continue;
            if (!allCategories && !category.equalsIgnoreCase(it.category)) continue;
            rows.add(workFlowRow(it, it.overallStatus(), "CreatedDate", it.created));
        }
        return rows.isEmpty() ? single("ERROR", "No CRs/Tickets Found") : array(rows);
    }

    private String userRequestInsert(Map<String, String> p) {
        Item it = item(p(p, "CRNumber"));
        if (it == null) return single("ERROR", "Invalid CR/Ticket Number");
        String what = it.ticket ? "Ticket" : "CR";
        String status = p(p, "CRStatus");
        String by = p(p, "AcceptedBy");
        String newStatus;
        if (status.equalsIgnoreCase("Accepted")) newStatus = "Accepted";
        else if (status.equalsIgnoreCase("Working")) newStatus = "Working";
        else if (status.equalsIgnoreCase("Resolved")) newStatus = "Resolved";
        else return single("ERROR", "Invalid Status");
        if (employee(by) == null) return single("ERROR", "Invalid Employee ID");
        if (!it.approved()) return single("ERROR", "CR is not Approved yet");
        if (newStatus.equals("Accepted")) {
            if (it.accepted()) return single("ERROR", what + " is already Accepted by " + nameOf(it.acceptedBy));
            it.acceptedBy = employee(by).id;
        } else {
            if (!it.accepted()) return single("ERROR", what + " is not Accepted yet");
            if (!sameId(it.acceptedBy, by)) return single("ERROR", what + " is Accepted by " + nameOf(it.acceptedBy));
            if (it.workStatus.equals("Resolved")) return single("ERROR", what + " is already Resolved");
        }
        it.workStatus = newStatus;
        String desc = p(p, "ITISUserDescription");
        if (!desc.isEmpty()) it.itisDescription = desc;
        it.updated = LocalDate.now();
        return single("SUCCESS", newStatus.equals("Accepted") ? what + " Accepted Successfully"
                : what + " Status Updated Successfully");
    }

    private String myWorkFlow(Map<String, String> p) {
        String empId = p(p, "EmployeeID");
        List<Map<String, String>> rows = new ArrayList<>();
        for (Item it : items) {
            if (!it.accepted() || !sameId(it.acceptedBy, empId)) continue;
            rows.add(workFlowRow(it, it.workStatus, "UpdatedDate", it.updated));
        }
        return rows.isEmpty() ? single("ERROR", "No CRs/Tickets Found") : array(rows);
    }

    /** A row of the all-work-flow and my-work-flow lists; they differ in the status and date shown. */
    private Map<String, String> workFlowRow(Item it, String status, String dateKey, LocalDate date) {
        Employee e = employee(it.raisedBy);
        Map<String, String> r = new LinkedHashMap<>();
        r.put("Number", it.number);
        r.put("EmployeeName", e != null ? e.name : it.raisedBy);
        r.put("SubCategoryName", it.subCategory);
        r.put("Status", status);
        r.put("ProjectName", e != null ? e.project : "");
        r.put("SLA", it.sla);
        r.put(dateKey, DATE.format(date));
        return r;
    }

    private String empDetails(Map<String, String> p) {
        Employee e = employee(p(p, "strEid"));
        if (e == null) return single("ERROR", "Employee Not Found");
        Map<String, String> r = new LinkedHashMap<>();
        r.put("EmployeeID", e.id);
        r.put("EmployeeName", e.name);
        r.put("ProjectName", e.project);
        r.put("Zone", e.zone);
        r.put("DeskLocation", e.desk);
        r.put("PrimaryHostID", e.primaryHost);
        r.put("SecondaryHostID", e.secondaryHost);
        r.put("Extension", e.extension);
        r.put("MobileNumber", e.mobile);
        r.put("OfficialMail", e.mail);
        r.put("RoleName", e.role);
        r.put("IsActive", e.active);
        return array(List.of(r));
    }

    private String disable(Map<String, String> p) {
        Employee e = employee(p(p, "old_EmpID"));
        if (e == null) return single("ERROR", "Employee Not Found");
        if (!e.active.equals("Y")) return single("ERROR", "Employee is already Disabled");
        e.active = "N";
        return single("SUCCESS", "Employee Disabled Successfully");
    }

    private String delete(Map<String, String> p) {
        if (!p(p, "Action").equalsIgnoreCase("Delete")) return single("ERROR", "Invalid Action");
        Employee e = employee(p(p, "EmployeeID"));
        if (e == null) return single("ERROR", "Employee Not Found");
        employees.remove(key(e.id));
        assets.removeIf(a -> sameId(a.employee, e.id));
        return single("SUCCESS", "Employee Deleted Successfully");
    }

    private String search(Map<String, String> p) {
        String text = p(p, "EmployeeID").toUpperCase();
        List<Map<String, String>> rows = new ArrayList<>();
        if (!text.isEmpty()) {
            for (Employee e : employees.values()) {
                if (!key(e.id).contains(text)) continue;
                Map<String, String> r = new LinkedHashMap<>();
                r.put("EmployeeID", e.id);
                r.put("EmployeeName", e.name);
                r.put("ProjectName", e.project);
                r.put("Cubicle", e.zone + "-" + e.desk);
                r.put("MobileNumber", e.mobile);
                r.put("OfficialMail", e.mail);
                r.put("Extension", e.extension);
                r.put("PayRole", e.payRole);
                rows.add(r);
            }
        }
        return rows.isEmpty() ? single("ERROR", "No Employee Found") : array(rows);
    }

    // ---------------------------------------------------------------- helpers

    /** A parameter, trimmed; a missing or nil one is "". */
    private static String p(Map<String, String> p, String name) {
        String v = p.get(name);
        return v == null ? "" : v.trim();
    }

    private static String key(String id) {
        return id == null ? "" : id.trim().toUpperCase();
    }

    private static boolean sameId(String a, String b) {
        return !key(a).isEmpty() && key(a).equals(key(b));
    }

    private Employee employee(String id) {
        return employees.get(key(id));
    }

    private String nameOf(String id) {
        if (id == null || id.isEmpty()) return "";
        Employee e = employee(id);
        return e != null ? e.name : id;
    }

    private Item item(String number) {
        for (Item it : items) if (it.number.equalsIgnoreCase(number.trim())) return it;
        return null;
    }

    private static String daysSince(LocalDate d) {
        return ChronoUnit.DAYS.between(d, LocalDate.now()) + " Day(s)";
    }

    private static String single(String key, String value) {
        Map<String, String> r = new LinkedHashMap<>();
        r.put(key, value);
        return array(List.of(r));
    }

    static String array(List<Map<String, String>> rows) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < rows.size(); i++) {
            if (i > 0) sb.append(',');
            sb.append('{');
            int j = 0;
            for (Map.Entry<String, String> en : rows.get(i).entrySet()) {
                if (j++ > 0) sb.append(',');
                jsonString(sb, en.getKey());
                sb.append(':');
                jsonString(sb, en.getValue() == null ? "" : en.getValue());
            }
            sb.append('}');
        }
        return sb.append(']').toString();
    }

    static void jsonString(StringBuilder sb, String s) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '\b': sb.append("\\b"); break;
                case '\f': sb.append("\\f"); break;
                default:
                    if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
            }
        }
        sb.append('"');
    }

    static String xmlEscape(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}

/*
 * Holds one employee record from a search result as eight string fields. Jackson binds each field
 * to the JSON key named in its @JsonProperty annotation, and plain getters and setters expose it.
 * The empty constructor lets Jackson create an instance before filling fields, while the
 * eight-argument one builds a record directly. Implementing Serializable lets a whole record go
 * wherever Java serialization is used, such as Intent extras.
 */
package itis.aponline.com.itis_aptonline;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class EmployeeSearchList implements Serializable {
    /**
     * The annotation names the JSON key explicitly, so renaming the Java field does not change
     * which key is read. The key match is case-sensitive, so the incoming JSON must spell it
     * EmployeeID exactly.
     */
    @JsonProperty("EmployeeID")
    private String EmployeeID;
    @JsonProperty("EmployeeName")
    private String EmployeeName;
    @JsonProperty("ProjectName")
    private String ProjectName;
    @JsonProperty("Cubicle")
    private String Cubicle;
    @JsonProperty("MobileNumber")
    private String MobileNumber;
    @JsonProperty("OfficialMail")
    private String OfficialMail;
    @JsonProperty("Extension")
    private String Extension;
    @JsonProperty("PayRole")
    private String PayRole;

    public EmployeeSearchList(){

    }

    /**
     * Arguments are assigned in parameter order. Since all eight are Strings, swapping two at a
     * call site still compiles.
     */
    public EmployeeSearchList(String employeeID, String employeeName, String projectName, String cubicle, String mobileNumber, String officialMail, String extension, String payRole) {
        EmployeeID = employeeID;
        EmployeeName = employeeName;
        ProjectName = projectName;
        Cubicle = cubicle;
        MobileNumber = mobileNumber;
        OfficialMail = officialMail;
        Extension = extension;
        PayRole = payRole;
    }

    public String getEmployeeID() {
        return EmployeeID;
    }

    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
    }

    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String employeeName) {
        EmployeeName = employeeName;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    public String getCubicle() {
        return Cubicle;
    }

    public void setCubicle(String cubicle) {
        Cubicle = cubicle;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }

    public String getOfficialMail() {
        return OfficialMail;
    }

    public void setOfficialMail(String officialMail) {
        OfficialMail = officialMail;
    }

    public String getExtension() {
        return Extension;
    }

    public void setExtension(String extension) {
        Extension = extension;
    }

    public String getPayRole() {
        return PayRole;
    }

    public void setPayRole(String payRole) {
        PayRole = payRole;
    }

    /**
     * Prints every field in declaration order, with null fields written as the text null.
     */
    @Override
    public String toString() {
        return "EmployeeSearchList{" +
                "EmployeeID='" + EmployeeID + '\'' +
                ", EmployeeName='" + EmployeeName + '\'' +
                ", ProjectName='" + ProjectName + '\'' +
                ", Cubicle='" + Cubicle + '\'' +
                ", MobileNumber='" + MobileNumber + '\'' +
                ", OfficialMail='" + OfficialMail + '\'' +
                ", Extension='" + Extension + '\'' +
                ", PayRole='" + PayRole + '\'' +
                '}';
    }
}

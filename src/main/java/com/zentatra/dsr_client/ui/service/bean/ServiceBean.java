/*
 * One service call: the customer and contact visited, the answers of the server's service form,
 * the discussion, the visit details and rating, and its images. It travels in an Intent and is sent
 * to the server as JSON (through Gson), so the form answers are kept as text; the JSONArray form of
 * them is transient and rebuilt from that text when it is read.
 */
package com.zentatra.dsr_client.ui.service.bean;

import com.zentatra.dsr_client.ui.draft.bean.ContactBean;
import com.zentatra.dsr_client.ui.draft.bean.CustomerBean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The bean travels whole through Java serialization in an Intent, so a field added here must
 * itself be Serializable or be marked transient.
 */
public class ServiceBean implements Serializable {

    private String userId;
    private String customerId;
    private String contactId;
    private String overallServiceOfMID;
    private String observation;
    private String otherDetails;
    /**
     * These are primitives and stay 0.0 until set; nothing in the bean marks a location as not yet
     * taken.
     */
    private double latitude;
    private double longitude;
    private String visitLocation;
    /**
     * Gson uses field names as JSON keys when no annotation says otherwise, so renaming a field
     * such as created_at changes the key the server receives.
     */
    private String created_at;
    private String updated_at;
    private String accompaniedUsers;
    private String nextVisitDate;
    private ContactBean contactBean;
    private CustomerBean customerBean;
    /**
     * The getter returns this list itself, so a caller that adds to it changes the bean; it stays
     * null until setAttachments is called.
     */
    private ArrayList<LocalImageBean> attachments;
    private ArrayList<String> selectedImages;
    /**
     * Only this text survives both the Intent and the JSON upload.
     */
    private String mainFormDataString;
    /**
     * Both Java serialization and Gson skip transient fields, so after a round trip this is null
     * until getMainFormData rebuilds it from the text.
     */
    private transient JSONArray mainFormData;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getOverallServiceOfMID() {
        return overallServiceOfMID;
    }

    public void setOverallServiceOfMID(String overallServiceOfMID) {
        this.overallServiceOfMID = overallServiceOfMID;
    }

    public String getObservation() {
        return observation;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }

    public String getOtherDetails() {
        return otherDetails;
    }

    public void setOtherDetails(String otherDetails) {
        this.otherDetails = otherDetails;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getVisitLocation() {
        return visitLocation;
    }

    public void setVisitLocation(String visitLocation) {
        this.visitLocation = visitLocation;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setAccompaniedUsers(String accompaniedUsers) {
        this.accompaniedUsers = accompaniedUsers;
    }

    public String getNextVisitDate() {
        return nextVisitDate;
    }

    public void setNextVisitDate(String nextVisitDate) {
        this.nextVisitDate = nextVisitDate;
    }

    public ContactBean getContactBean() {
        return contactBean;
    }

    public void setContactBean(ContactBean contactBean) {
        this.contactBean = contactBean;
    }

    public CustomerBean getCustomerBean() {
        return customerBean;
    }

    public void setCustomerBean(CustomerBean customerBean) {
        this.customerBean = customerBean;
    }

    public ArrayList<LocalImageBean> getAttachments() {
        return attachments;
    }

    public void setAttachments(ArrayList<LocalImageBean> attachments) {
        this.attachments = attachments;
    }

    public void setSelectedImages(ArrayList<String> selectedImages) {
        this.selectedImages = selectedImages;
    }

    public void setMainFormDataString(String mainFormDataString) {
        this.mainFormDataString = mainFormDataString;
    }

    /**
     * Parses the text once and caches the result, so later calls return the same array; for
     * example "[{\"a\":1}]" yields an array of length 1. A null or empty text gives null. Text
     * that fails to parse prints the error and returns null, and since nothing is cached the parse
     * is tried again on the next call.
     */
    public JSONArray getMainFormData() {
        if (mainFormData == null && mainFormDataString != null && !mainFormDataString.isEmpty()) {
            try {
                mainFormData = new JSONArray(mainFormDataString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mainFormData;
    }

    /**
     * Sets only the cached array and leaves mainFormDataString unchanged; while this holds a
     * value, getMainFormData returns it without reading the text.
     */
    public void setMainFormData(JSONArray mainFormData) {
        this.mainFormData = mainFormData;
    }
}

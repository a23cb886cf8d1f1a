/*
 * Builds one report record from a JSON object. It copies scalar fields, builds nested contact and
 * customer records, collects product and attachment lists, and finally rewrites four date fields
 * into dd MMM, yyyy text. All steps run inside one try block with an empty catch. The first
 * exception therefore stops the rest of the constructor, and later fields stay as they were: null
 * for strings, and null or partly filled for lists.
 */
package com.zentatra.dsr_client.ui.draft.bean;

import com.zentatra.dsr_client.ui.report_stepper.bean.Attachments;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DSRBean implements Serializable {

    private String id;
    private String userId;
    private String customerId;
    private String contactId;
    private int visitType;
    private String visitTypeValue;
    private String otherDetails;
    private String contactDate;
    private String location;
    private String latitude;
    private String longitude;
    private String status;
    private String dsrCode;
    private String createDate;
    private String nextContactDate;

    private String serviceValue;
    private String serviceGSTValue;
    private String serviceNetTotal;

    private String bankName;
    private String chequeNumber;
    private String chequeAmount;
    private String paymentMode;
    private String paymentDate;
    private String paymentType;

    private ArrayList<Attachments> attachments;
    private String gstNumber;
    private String panNumber;

    private ContactBean contactBean;
    private CustomerBean customerBean;
    private ArrayList<ServicesBean> servicesList;

    private int visitDateIndex;
    private String tdsAmount;

    private String formTypeValue;
    private int formType;
    private String leadStatus;


    public ArrayList<Attachments> getAttachments() {
        return attachments;
    }

    public DSRBean(JSONObject jsonObject) {
        try {
            this.id = jsonObject.optString("id");
            this.userId = jsonObject.optString("user_id");
            this.customerId = jsonObject.optString("customer_id");
            this.contactId = jsonObject.optString("contact_id");
            // optInt yields 0 when visitType is absent or not a number, so 0 cannot be told apart
            // from a missing value. visitDateIndex and formType below behave the same way.
            this.visitType = jsonObject.optInt("visitType");
            this.visitTypeValue = jsonObject.optString("visitTypeValue");
            this.otherDetails = jsonObject.optString("other_details");
            // contactDate and nextContactDate both come from next_contact_date. They start equal
            // and differ only if the conversion at the end fails between them.
            this.contactDate = jsonObject.optString("next_contact_date");
            this.location = jsonObject.optString("user_location_text");
            this.latitude = jsonObject.optString("user_location_lat");
            this.longitude = jsonObject.optString("user_location_lng");
            this.status = jsonObject.optString("status");
            this.dsrCode = jsonObject.optString("dsr_code");
            this.createDate = jsonObject.optString("created_at");
            this.nextContactDate = jsonObject.optString("next_contact_date");

            this.serviceValue = jsonObject.optString("serviceValue");
            this.serviceGSTValue = jsonObject.optString("serviceGSTValue");
            this.serviceNetTotal = jsonObject.optString("serviceNetTotal");

            this.bankName = jsonObject.optString("bankName");
            // The JSON key is checkNumber, spelled differently from the field.
            this.chequeNumber = jsonObject.optString("checkNumber");
            this.chequeAmount = jsonObject.optString("chequeAmount");
            this.paymentMode = jsonObject.optString("paymentMode");
            this.paymentDate = jsonObject.optString("paymentDate");
            this.paymentType = jsonObject.optString("paymentType");

            this.gstNumber = jsonObject.optString("gstNumber");
            this.panNumber = jsonObject.optString("panNumber");

            // optJSONObject returns null when the key is missing or not an object. The ContactBean
            // and CustomerBean constructors then fail inside their own catch, so the getters still
            // return an object with null fields, and this try is not interrupted.
            this.contactBean = new ContactBean(jsonObject.optJSONObject("contact"));
            this.customerBean = new CustomerBean(jsonObject.optJSONObject("customer"));

            this.visitDateIndex = jsonObject.optInt("visitDateIndex");

            this.tdsAmount = jsonObject.optString("tdsAmount");

            this.formTypeValue = jsonObject.optString("formTypeValue");
            this.formType = jsonObject.optInt("formType");
            this.leadStatus = jsonObject.optString("lead_status");

            // The list is created before anything here can throw, so getServicesList is non-null
            // whenever jsonObject is non-null. It is empty when products is missing.
            servicesList = new ArrayList<ServicesBean>();

            JSONArray servicesJSONArray = jsonObject.optJSONArray("products");

            // The null check sits in the loop condition, so a missing products array just skips
            // the loop. getJSONObject throws if an element is not an object; that aborts the
            // constructor, leaving attachments null and all dates unconverted.
            for(int i = 0; servicesJSONArray != null && i < servicesJSONArray.length(); i++) {
                servicesList.add(new ServicesBean(servicesJSONArray.getJSONObject(i)));
            }


            // If getJSONObject throws here, the list keeps the attachments added so far and the
            // date conversions below are skipped.
            attachments = new ArrayList<Attachments>();
            JSONArray attachmentJSONArray = jsonObject.optJSONArray("attachments");

            for(int i = 0; attachmentJSONArray != null && i < attachmentJSONArray.length(); i++) {
                attachments.add(new Attachments(attachmentJSONArray.getJSONObject(i)));
            }


            // createDate and paymentDate are converted only when longer than ten characters, that
            // is, a yyyy-MM-dd prefix followed by a time. The prefix is parsed and re-rendered
            // with the default locale's month names. Shorter values, including the empty fallback,
            // stay as they are.
            if(createDate != null && (createDate.length() > 10)) {
                String date = createDate.substring(0, 10);
                SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd");
                createDate = new SimpleDateFormat("dd MMM, yyyy").format(serverFormat.parse(date));

            }

            if(paymentDate != null && (paymentDate.length() > 10)) {
                String date = paymentDate.substring(0, 10);
                SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd");
                paymentDate = new SimpleDateFormat("dd MMM, yyyy").format(serverFormat.parse(date));

            }

            // Unlike the two blocks above, this parses the whole string with no length check.
            // DateFormat.parse reads from the start and ignores trailing text, so a full timestamp
            // still converts. A missing key leaves an empty string, on which parse throws, so both
            // this field and nextContactDate keep their raw text.
            if(contactDate != null) {
                SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd");
                contactDate = new SimpleDateFormat("dd MMM, yyyy").format(serverFormat.parse(contactDate));
            }

            // Reached only if contactDate converted, since a failure above jumps straight to the
            // catch.
            if(nextContactDate != null) {
                SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd");
                nextContactDate = new SimpleDateFormat("dd MMM, yyyy").format(serverFormat.parse(nextContactDate));
            }
        } catch (Exception ex) {

        }
    }

    public String getId() {
        return id;
    }


    public String getUserId() {
        return userId;
    }


    public String getCustomerId() {
        return customerId;
    }


    public String getContactId() {
        return contactId;
    }


    public String getOtherDetails() {
        return otherDetails;
    }


    public String getContactDate() {
        return contactDate;
    }


    public String getLocation() {
        return location;
    }


    public String getLatitude() {
        return latitude;
    }


    public String getLongitude() {
        return longitude;
    }


    public String getStatus() {
        return status;
    }


    public String getDsrCode() {
        return dsrCode;
    }

    public ContactBean getContactBean() {
        return contactBean;
    }

    public CustomerBean getCustomerBean() {
        return customerBean;
    }

    public String getNextContactDate() {
        return nextContactDate;
    }


    public String getCreateDate() {
        return createDate;
    }


    public String getServiceValue() {
        return serviceValue;
    }

    public String getServiceGSTValue() {
        return serviceGSTValue;
    }

    public String getServiceNetTotal() {
        return serviceNetTotal;
    }

    public String getBankName() {
        return bankName;
    }

    public String getChequeNumber() {
        return chequeNumber;
    }

    public String getChequeAmount() {
        return chequeAmount;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getGstNumber() {
        return gstNumber;
    }

    public String getPanNumber() {
        return panNumber;
    }

    public ArrayList<ServicesBean> getServicesList() {
        return servicesList;
    }

    public String getVisitTypeValue() {
        return visitTypeValue;
    }

    public String getFormTypeValue() {
        return formTypeValue;
    }

    public String getTdsAmount() {
        return tdsAmount;
    }

    public int getVisitDateIndex() {
        return visitDateIndex;
    }

    public int getVisitType() {
        return visitType;
    }

    public int getFormType() {
        return formType;
    }

    public String getLeadStatus() {
        return leadStatus;
    }
}

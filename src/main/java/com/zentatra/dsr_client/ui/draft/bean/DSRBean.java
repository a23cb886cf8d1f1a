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
            this.id = jsonObject.getString("id");
            this.userId = jsonObject.getString("user_id");
            this.customerId = jsonObject.getString("customer_id");
            this.contactId = jsonObject.getString("contact_id");
            this.visitType = jsonObject.getInt("visitType");
            this.visitTypeValue = jsonObject.getString("visitTypeValue");
            this.otherDetails = jsonObject.getString("other_details");
            this.contactDate = jsonObject.getString("next_contact_date");
            this.location = jsonObject.getString("user_location_text");
            this.latitude = jsonObject.getString("user_location_lat");
            this.longitude = jsonObject.getString("user_location_lng");
            this.status = jsonObject.getString("status");
            this.dsrCode = jsonObject.getString("dsr_code");
            this.createDate = jsonObject.getString("created_at");
            this.nextContactDate = jsonObject.getString("next_contact_date");

            this.serviceValue = jsonObject.getString("serviceValue");
            this.serviceGSTValue = jsonObject.getString("serviceGSTValue");
            this.serviceNetTotal = jsonObject.getString("serviceNetTotal");

            this.bankName = jsonObject.getString("bankName");
            this.chequeNumber = jsonObject.getString("checkNumber");
            this.chequeAmount = jsonObject.getString("chequeAmount");
            this.paymentMode = jsonObject.getString("paymentMode");
            this.paymentDate = jsonObject.getString("paymentDate");
            this.paymentType = jsonObject.getString("paymentType");

            this.gstNumber = jsonObject.getString("gstNumber");
            this.panNumber = jsonObject.getString("panNumber");

            this.contactBean = new ContactBean(jsonObject.getJSONObject("contact"));
            this.customerBean = new CustomerBean(jsonObject.getJSONObject("customer"));

            this.visitDateIndex = jsonObject.getInt("visitDateIndex");

            this.tdsAmount = jsonObject.getString("tdsAmount");

            this.formTypeValue = jsonObject.getString("formTypeValue");
            this.formType = jsonObject.getInt("formType");
            this.leadStatus = jsonObject.getString("lead_status");

            servicesList = new ArrayList<ServicesBean>();

            JSONArray servicesJSONArray = jsonObject.getJSONArray("products");

            for(int i = 0; i < servicesJSONArray.length(); i++) {
                servicesList.add(new ServicesBean(servicesJSONArray.getJSONObject(i)));
            }


            attachments = new ArrayList<Attachments>();
            JSONArray attachmentJSONArray = jsonObject.getJSONArray("attachments");

            for(int i = 0; i < attachmentJSONArray.length(); i++) {
                attachments.add(new Attachments(attachmentJSONArray.getJSONObject(i)));
            }


            if(createDate != null && (createDate.length() > 10)) {
                String date = createDate.substring(0, 10);
                SimpleDateFormat expertedFormat = new SimpleDateFormat("yyyy-MM-dd");
                createDate = new SimpleDateFormat("dd MMM, yyyy").format(expertedFormat.parse(date));

            }

            if(paymentDate != null && (paymentDate.length() > 10)) {
                String date = paymentDate.substring(0, 10);
                SimpleDateFormat expertedFormat = new SimpleDateFormat("yyyy-MM-dd");
                paymentDate = new SimpleDateFormat("dd MMM, yyyy").format(expertedFormat.parse(date));

            }

            if(contactDate != null) {
                SimpleDateFormat expertedFormat = new SimpleDateFormat("yyyy-MM-dd");
                contactDate = new SimpleDateFormat("dd MMM, yyyy").format(expertedFormat.parse(contactDate));
            }

            if(nextContactDate != null) {
                SimpleDateFormat expertedFormat = new SimpleDateFormat("yyyy-MM-dd");
                nextContactDate = new SimpleDateFormat("dd MMM, yyyy").format(expertedFormat.parse(nextContactDate));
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

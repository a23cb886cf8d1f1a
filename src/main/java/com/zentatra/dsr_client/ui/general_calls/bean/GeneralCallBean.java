/*
 * The general call that GeneralCallActivity sends to the server as JSON (through Gson).
 */
package com.zentatra.dsr_client.ui.general_calls.bean;

import com.zentatra.dsr_client.ui.draft.bean.ContactBean;
import com.zentatra.dsr_client.ui.draft.bean.CustomerBean;

/**
 * Gson takes each JSON key from the field name exactly as written, so the server gets "user_id"
 * next to camelCase keys such as "dateOfVisit". Renaming a field changes the key sent.
 */
public class GeneralCallBean {

    /**
     * Gson leaves null fields out by default, so any setter that is never called leaves its key
     * out of the request.
     */
    private String user_id;
    private CustomerBean customer;
    private ContactBean contactPerson;
    private String observation;
    private String dateOfVisit;
    private String leadStatus;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setCustomer(CustomerBean customer) {
        this.customer = customer;
    }

    public void setContactPerson(ContactBean contactPerson) {
        this.contactPerson = contactPerson;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }

    public void setDateOfVisit(String dateOfVisit) {
        this.dateOfVisit = dateOfVisit;
    }

    public void setLeadStatus(String leadStatus) {
        this.leadStatus = leadStatus;
    }
}

/*
 * Builds a list of ServiceBean objects from a JSON array of service records. Each element's plain
 * fields, its contact and customer objects, its attachments and its main form data go into one
 * bean. The Context is used only to build attachment URLs from a string resource and the network
 * base URL. If parsing any element throws, the loop stops there and the list keeps only the beans
 * added before it.
 */
package com.zentatra.dsr_client.ui.home.bean;

import android.content.Context;

import com.zentatra.dsr_client.R;
import com.zentatra.dsr_client.framework.network.NetworkAPI;
import com.zentatra.dsr_client.ui.draft.bean.ContactBean;
import com.zentatra.dsr_client.ui.draft.bean.CustomerBean;
import com.zentatra.dsr_client.ui.service.bean.LocalImageBean;
import com.zentatra.dsr_client.ui.service.bean.ServiceBean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceResponseBean implements Serializable {

    private ArrayList<ServiceBean> serviceList = new ArrayList<>();

    public ServiceResponseBean(JSONArray jsonArray, Context context) {
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject serviceObject = jsonArray.getJSONObject(i);
                ServiceBean bean = new ServiceBean();
                // optString gives an empty string for an absent key and optDouble gives NaN, so a
                // missing plain field does not stop parsing.
                bean.setUserId(serviceObject.optString("userId"));
                bean.setCustomerId( serviceObject.optString("customerId"));
                bean.setContactId(serviceObject.optString("contactId"));
                bean.setOverallServiceOfMID(serviceObject.optString("overallServiceOfMID"));
                bean.setObservation(serviceObject.optString("observation"));
                bean.setOtherDetails(serviceObject.optString("otherDetails"));
                bean.setLatitude(serviceObject.optDouble("latitude"));
                bean.setLongitude(serviceObject.optDouble("longitude"));
                bean.setVisitLocation(serviceObject.optString("visitLocation"));
                bean.setCreated_at(serviceObject.optString("created_at"));
                bean.setUpdated_at(serviceObject.optString("updated_at"));
                bean.setAccompaniedUsers(serviceObject.optString("accompaniedUsers"));
                bean.setNextVisitDate(serviceObject.optString("nextVisitDate"));
                // optJSONObject yields null when the key is absent or not an object, and that
                // value is passed to the bean constructors as it is.
                bean.setContactBean(new ContactBean(serviceObject.optJSONObject("contact")));
                bean.setCustomerBean(new CustomerBean(serviceObject.optJSONObject("customer")));

                ArrayList<LocalImageBean> attachments = new ArrayList<>();
                // A record without attachments gets an empty list; a present attachments value
                // that is not an array throws and stops the whole parse.
                JSONArray attachmentArray = serviceObject.has("attachments") ? serviceObject.getJSONArray("attachments") : new JSONArray();
                for (int index=0; index < attachmentArray.length(); index++) {
                    JSONObject attachmentObject = attachmentArray.getJSONObject(index);

                    LocalImageBean imageBean = new LocalImageBean();
                    // Only each attachment's id is read, and it is combined with the base URL
                    // through the attachment_url format; the local path and url are set to empty
                    // strings.
                    imageBean.setServerUrl(context.getString(R.string.attachment_url, NetworkAPI.getBaseURL(context), attachmentObject.getInt("id")));
                    imageBean.setPath("");
                    imageBean.setUrl("");

                    attachments.add(imageBean);
                }

                bean.setAttachments(attachments);

                // An absent mainFormData and an empty one both end up as an empty string on the
                // bean.
                if (serviceObject.has("mainFormData") && serviceObject.getString("mainFormData") != null && serviceObject.getString("mainFormData").length() > 0) {
                    bean.setMainFormDataString(serviceObject.getString("mainFormData"));
                } else {
                    bean.setMainFormDataString("");
                }

                serviceList.add(bean);
            }
        } catch (Exception e) {

        }
    }

    public ArrayList<ServiceBean> getServiceList() {
        return serviceList;
    }

}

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
            for (int intCounter = 0; intCounter < jsonArray.length(); intCounter++) {
                JSONObject singleobject = jsonArray.getJSONObject(intCounter);
                ServiceBean bean = new ServiceBean();
                bean.setUserId(singleobject.optString("userId"));
                bean.setCustomerId( singleobject.optString("customerId"));
                bean.setContactId(singleobject.optString("contactId"));
                bean.setOverallServiceOfMID(singleobject.optString("overallServiceOfMID"));
                bean.setObservation(singleobject.optString("observation"));
                bean.setOtherDetails(singleobject.optString("otherDetails"));
                bean.setLatitude(singleobject.optDouble("latitude"));
                bean.setLongitude(singleobject.optDouble("longitude"));
                bean.setVisitLocation(singleobject.optString("visitLocation"));
                bean.setCreated_at(singleobject.optString("created_at"));
                bean.setUpdated_at(singleobject.optString("updated_at"));
                bean.setAccompaniedUsers(singleobject.optString("accompaniedUsers"));
                bean.setNextVisitDate(singleobject.optString("nextVisitDate"));
                bean.setContactBean(new ContactBean(singleobject.optJSONObject("contact")));
                bean.setCustomerBean(new CustomerBean(singleobject.optJSONObject("customer")));

                ArrayList<LocalImageBean> list1 = new ArrayList<>();
                JSONArray jsonArray1 = singleobject.has("attachments") ? singleobject.getJSONArray("attachments") : new JSONArray();
                for (int index=0; index < jsonArray1.length(); index++) {
                    JSONObject jsonObject = jsonArray1.getJSONObject(index);

                    LocalImageBean bean1 = new LocalImageBean();
                    bean1.setServerUrl(context.getString(R.string.attachment_url, NetworkAPI.getBaseURL(context), jsonObject.getInt("id")));
                    bean1.setPath("");
                    bean1.setUrl("");

                    list1.add(bean1);
                }

                bean.setAttachments(list1);

                if (singleobject.has("mainFormData") && singleobject.getString("mainFormData") != null && singleobject.getString("mainFormData").length() > 0) {
                    bean.setMainFormDataString(singleobject.getString("mainFormData"));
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

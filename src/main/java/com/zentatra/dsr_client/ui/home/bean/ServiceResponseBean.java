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
                bean.setUserId(singleobject.getString("userId"));
                bean.setCustomerId( singleobject.getString("customerId"));
                bean.setContactId(singleobject.getString("contactId"));
                bean.setOverallServiceOfMID(singleobject.getString("overallServiceOfMID"));
                bean.setObservation(singleobject.getString("observation"));
                bean.setOtherDetails(singleobject.getString("otherDetails"));
                bean.setLatitude(singleobject.getDouble("latitude"));
                bean.setLongitude(singleobject.getDouble("longitude"));
                bean.setVisitLocation(singleobject.getString("visitLocation"));
                bean.setCreated_at(singleobject.getString("created_at"));
                bean.setUpdated_at(singleobject.getString("updated_at"));
                bean.setAccompaniedUsers(singleobject.getString("accompaniedUsers"));
                bean.setNextVisitDate(singleobject.getString("nextVisitDate"));
                bean.setContactBean(new ContactBean(singleobject.getJSONObject("contact")));
                bean.setCustomerBean(new CustomerBean(singleobject.getJSONObject("customer")));

                ArrayList<LocalImageBean> list1 = new ArrayList<>();
                JSONArray jsonArray1 = singleobject.getJSONArray("attachments");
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

/*
 * Parses the home screen response into a draft count, a this-month DSR count and a list of DSR
 * records from contact_today. optInt leaves either count at 0 when its key is missing.
 */
package com.zentatra.dsr_client.ui.home.bean;

import com.zentatra.dsr_client.ui.draft.bean.DSRBean;
import com.zentatra.dsr_client.ui.draft.bean.DSRResponse;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class HomeResponseBean implements Serializable {

    private int draftCount;
    private int monthCount;
    private ArrayList<DSRBean> draftList = new ArrayList<>();

    public HomeResponseBean(JSONObject jsonObject) {

        try {
            draftCount = jsonObject.optInt("draft_count");

            monthCount = jsonObject.optInt("this_month_dsr");

            // A missing key and an empty array, whose string form is "[]", both give an empty
            // list; any other value is read as an array and parsed by DSRResponse.
            if(jsonObject.has("contact_today") && !jsonObject.getString("contact_today").equals("[]")){
                DSRResponse listBean = new DSRResponse(jsonObject.getJSONArray("contact_today"));

                draftList = listBean.getDsrBeans();

            }else{
                draftList = new ArrayList<>();
            }
        } catch (Exception e) {

        }
    }

    public int getDraftCount() {
        return draftCount;
    }

    public int getMonthCount() {
        return monthCount;
    }

    public ArrayList<DSRBean> getDraftList() {
        return draftList;
    }

}

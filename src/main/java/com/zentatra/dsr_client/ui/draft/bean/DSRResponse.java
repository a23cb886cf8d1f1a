/*
 * Turns a JSON array into a list of report records, one per element that is an object.
 */
package com.zentatra.dsr_client.ui.draft.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;

public class DSRResponse implements Serializable {

    private ArrayList<DSRBean> dsrBeans;

    public DSRResponse(JSONArray jsonArray) {
        dsrBeans = new ArrayList<DSRBean>();
        for(int i = 0; i < jsonArray.length(); i++) {
            // Each element has its own try, so a non-object element is skipped without ending the
            // loop. A null array throws out of the constructor.
            try {
                dsrBeans.add(new DSRBean(jsonArray.getJSONObject(i)));
            } catch (Exception ex) {

            }
        }
    }

    public ArrayList<DSRBean> getDsrBeans() {
        return dsrBeans;
    }
}

/*
 * Turns a JSON array of promo records into a list of PromoBean objects at construction time, which
 * callers then read through getPromoList. Text fields go through a helper that gives an empty
 * string for a missing key, while id is read strictly as an integer.
 */
package com.zentatra.dsr_client.ui.promo.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromoResponse implements Serializable {

    private ArrayList<PromoBean> promoList = new ArrayList<>();

    public PromoResponse(JSONArray jsonArray) {

        // Any failure ends the loop, such as an element without an integer id or a null array.
        // Beans added before it stay in the list and later elements are dropped, so a bad third
        // element leaves two beans.
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                PromoBean promoBean = new PromoBean();
                promoBean.setId(jsonObject.getInt("id"));
                promoBean.setContentName(getString(jsonObject, "content_name"));
                promoBean.setContentDescription(getString(jsonObject, "content_description"));
                promoBean.setContentPath(getString(jsonObject, "content_path"));
                promoBean.setType(getString(jsonObject, "type"));
                promoBean.setCreatedAt(getString(jsonObject, "created_at"));
                promoBean.setUpdatedAt(getString(jsonObject, "updated_at"));
                promoBean.setThumbnail(getString(jsonObject, "thumbnail"));
                promoList.add(promoBean);
            }
        } catch (Exception exception) {

        }

    }

    private String getString(JSONObject jsonObject, String name) {
        String value = "";
        if (jsonObject.has(name)) {
            try {
                value = jsonObject.getString(name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public ArrayList<PromoBean> getPromoList() {
        return promoList;
    }
}

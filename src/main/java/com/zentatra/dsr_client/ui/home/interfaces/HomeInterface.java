/*
 * Callbacks a home list raises to show a report's details, call or email.
 */
package com.zentatra.dsr_client.ui.home.interfaces;

import com.zentatra.dsr_client.ui.draft.bean.DSRBean;

public interface HomeInterface {
    public void onClickDetails(DSRBean item);
    public void onClickContact(String phone);
    public void onClickEmail(String email);
}

/*
 * Callback that receives the contact the user selected.
 */
package com.zentatra.dsr_client.ui.service.interfaces;

import com.zentatra.dsr_client.ui.draft.bean.ContactBean;

public interface ServiceInterface {
    void onSelectContact(ContactBean contactBean);
}

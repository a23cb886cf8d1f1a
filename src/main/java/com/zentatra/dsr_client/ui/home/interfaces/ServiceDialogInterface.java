/*
 * Callback raised when a row in the services dialog is tapped.
 */
package com.zentatra.dsr_client.ui.home.interfaces;

import com.zentatra.dsr_client.ui.service.bean.ServiceBean;

public interface ServiceDialogInterface {
    public void onClickService(ServiceBean item);
}

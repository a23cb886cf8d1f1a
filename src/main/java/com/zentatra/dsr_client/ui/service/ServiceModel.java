/*
 * Holds the service call that the steps of ServiceActivity fill in.
 */
package com.zentatra.dsr_client.ui.service;

import com.zentatra.dsr_client.ui.service.bean.ServiceBean;

public class ServiceModel {

    private ServiceBean serviceBean = new ServiceBean();

    public ServiceBean getServiceBean() {
        return serviceBean;
    }

    public void setServiceBean(ServiceBean serviceBean) {
        this.serviceBean = serviceBean;
    }
}

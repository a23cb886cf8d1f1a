/*
 * One image of a report or service call: a picked local file (path and its Uri text) until it is
 * uploaded, then only the server URL it is served from.
 */
package com.zentatra.dsr_client.ui.service.bean;

import java.io.Serializable;

public class LocalImageBean implements Serializable {

    private String path;
    private String url;
    private String serverUrl;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }
}

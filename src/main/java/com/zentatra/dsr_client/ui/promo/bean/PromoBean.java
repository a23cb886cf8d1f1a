/*
 * Holds one promo content item: id, name, description, path, type, created and updated times, and
 * thumbnail, all set through setters. Being Serializable, it can be put into an Intent or Bundle
 * as a whole.
 */
package com.zentatra.dsr_client.ui.promo.bean;

import java.io.Serializable;

/**
 * Default Java serialization writes every field, including the ones that have no getter here.
 */
public class PromoBean implements Serializable {

    private int id;
    private String contentName;
    private String contentDescription;
    private String contentPath;
    private String type;
    private String createdAt;
    private String updatedAt;
    private String thumbnail;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public void setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
    }

    public String getContentPath() {
        return contentPath;
    }

    public void setContentPath(String contentPath) {
        this.contentPath = contentPath;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}

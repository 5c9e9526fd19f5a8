/*
 * Holds one banner entry: the picture URL and the title text shown with it, as plain strings with
 * no checks.
 */
package com.vallador.joycity.bean;

public class Banner {
    private String picUrl;
    private String title;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

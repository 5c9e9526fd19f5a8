/*
 * Holds one grid link: a title, a picture URL for its icon, and the url that ThirdFragment trims
 * and opens with an ACTION_VIEW intent when the cell is tapped.
 */
package com.vallador.joycity.bean;

public class GridImageTextBean {
    private String title;
    private String picUrl;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

/*
 * Holds one picture pair: previewUrl for the small image in a list row, and picUrl for the full
 * picture shown when the row expands.
 */
package com.vallador.joycity.bean;

public class NewestImage {
    private String picUrl;
    private String previewUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }
}

/*
 * Mutable holder for a share's logo URL, title, text, page URL and image URL. Each field is set
 * through a plain setter and is not validated.
 */
package com.weldatra.open;

/**
 * 分享内容
 */
public class ShareInfo {
    private String logoUrl;
    private String title;
    private String text;
    private String url;
    private String imageUrl;

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}

/*
 * Mutable holder for the parts of a share: title, text content, and the source's URL and name, set
 * one field at a time.
 */
package com.peldadex.sdk;

/**
 * 分享参数
 */
public class ShareParams {
    private String title;
    private String content;
    private String sourceUrl;
    private String sourceName;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getSourceName() {
        return sourceName;
    }

}

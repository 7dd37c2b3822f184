/*
 * Plain holder that the game fills through setters; no field is checked here. SystemShare reads
 * title and content for both kinds of share, sourceUrl for a link, and the bitmap for a photo.
 */
package com.xiaomi.mgp.sdk.plugins.share;

import android.graphics.Bitmap;

/**
 * What to share: type 10010 a link (title, content, sourceUrl), 10020 a photo (imageName of a
 * drawable or imagePath of a file; ShareProxy loads it into bitmap).
 */
public class BelvaNixShareParams {
    private int type;
    private String title;
    private String content;
    private String sourceUrl;
    private String imageName;
    private String imagePath;
    /**
     * The image shared as a photo; when it is null, SystemShare ends the share with
     * CODE_SHARE_FAILED.
     */
    private Bitmap bitmap;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public String toString() {
        // Prints every field except the bitmap.
        return "BelvaNixShareParams{type=" + type + ", title=" + title + ", content=" + content
                + ", sourceUrl=" + sourceUrl + ", imageName=" + imageName + ", imagePath=" + imagePath + "}";
    }
}

package com.cytalia.lft.appModelUtilities.applicationInfo;

import com.google.gson.annotations.SerializedName;

/**
 * Gson serializes this under the annotated names; the factory fills type and title from the
 * browser.
 */
public class BrowserApplicationInfo extends ApplicationInfo implements IBrowserApplicationInfo {

    @SerializedName("type")
    private String type;

    @SerializedName("title")
    private String title;

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }
}

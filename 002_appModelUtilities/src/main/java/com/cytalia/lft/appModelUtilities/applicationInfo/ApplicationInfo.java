package com.cytalia.lft.appModelUtilities.applicationInfo;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of an open application as the designer sends it back; technologies without their own
 * info use it as it is.
 */
public class ApplicationInfo implements IApplicationInfo {

    @SerializedName("id")
    private long id;

    @SerializedName("technology")
    private String technology;

    @SerializedName("shouldCache")
    private boolean shouldCache;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getTechnology() {
        return technology;
    }

    @Override
    public void setTechnology(String technology) {
        this.technology = technology;
    }

    @Override
    public boolean isShouldCache() {
        return shouldCache;
    }

    @Override
    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }
}

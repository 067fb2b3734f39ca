package com.cytalia.lft.appModelUtilities.highlightModel;

import com.google.gson.annotations.SerializedName;
import com.cytalia.lft.sdkUtilities.model.IItem;

/**
 * Gson model of one item of a collection property.
 */
public class Item implements IItem {

    @SerializedName("value")
    private String value;

    @Override
    public String getValue() {
        return value;
    }
}

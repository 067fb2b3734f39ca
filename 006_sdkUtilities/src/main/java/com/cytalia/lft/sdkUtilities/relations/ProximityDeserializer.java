/*
 * Gson deserializer that turns a JSON string into a ProximityRelation. EnumUtils matches the text
 * against the SDK's ProximityVisualRelation constants, and the matching constant is wrapped in the
 * holder class.
 */
package com.cytalia.lft.sdkUtilities.relations;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.hp.lft.sdk.ProximityVisualRelation;
import com.cytalia.lft.sdkUtilities.reflection.EnumUtils;
import com.cytalia.lft.sdkUtilities.reflection.IEnumUtils;

import java.lang.reflect.Type;

public class ProximityDeserializer implements JsonDeserializer<ProximityRelation>{

    @Override
    public ProximityRelation deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        IEnumUtils enumUtils = new EnumUtils();
        // getAsString needs a string-like primitive element. valueOf then re-parses the toString
        // text of the value that getEnumValue returns, so that text must equal a constant name or
        // an IllegalArgumentException is thrown.
        return new ProximityRelation(ProximityVisualRelation.valueOf(enumUtils.getEnumValue(ProximityVisualRelation.class, json.getAsString()).toString()));
    }
}

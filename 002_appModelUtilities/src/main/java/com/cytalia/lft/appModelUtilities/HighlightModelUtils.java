/*
 * Turns JSON text into highlight-model objects with Gson. Application info is parsed with a
 * default Gson instance, while each test object parse builds its own Gson instance with custom
 * deserializers for the three relation types.
 */
package com.cytalia.lft.appModelUtilities;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cytalia.lft.appModelUtilities.applicationInfo.ApplicationInfo;
import com.cytalia.lft.appModelUtilities.highlightModel.TestObject;
import com.cytalia.lft.sdkUtilities.relations.HorizontalDeserializer;
import com.cytalia.lft.sdkUtilities.relations.HorizontalRelation;
import com.cytalia.lft.sdkUtilities.relations.ProximityDeserializer;
import com.cytalia.lft.sdkUtilities.relations.ProximityRelation;
import com.cytalia.lft.sdkUtilities.relations.VerticalDeserializer;
import com.cytalia.lft.sdkUtilities.relations.VerticalRelation;

public class HighlightModelUtils
{
	public ApplicationInfo toApplicationInfo(String json)
	{
		Gson gson = new Gson();
		return gson.fromJson(json, ApplicationInfo.class);
	}
	
	public TestObject fromJson(String json)
	{
		GsonBuilder builder = new GsonBuilder();
        // Registering these makes Gson hand every horizontal, vertical or proximity relation found
        // inside the test object to its matching deserializer instead of the default
        // field-by-field mapping.
        builder.registerTypeAdapter(HorizontalRelation.class, new HorizontalDeserializer());
        builder.registerTypeAdapter(VerticalRelation.class, new VerticalDeserializer());
        builder.registerTypeAdapter(ProximityRelation.class, new ProximityDeserializer());
        Gson gson = builder.create();   
	
		return gson.fromJson(json, TestObject.class);
	}
}

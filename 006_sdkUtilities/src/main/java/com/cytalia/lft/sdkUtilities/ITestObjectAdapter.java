/*
 * Declares the operations on a wrapped test object: highlighting it or all children that match a
 * type and description, describing a child, walking to its parent, building a visual relation from
 * horizontal, vertical and proximity settings, reading browser, device and GUI-session properties
 * as string maps, and previewing or hiding visual relations.
 */
package com.cytalia.lft.sdkUtilities;

import com.hp.lft.sdk.GeneralLeanFtException;
import com.hp.lft.sdk.VisualRelation;
import com.cytalia.lft.sdkUtilities.relations.HorizontalRelation;
import com.cytalia.lft.sdkUtilities.relations.ProximityRelation;
import com.cytalia.lft.sdkUtilities.relations.VerticalRelation;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public interface ITestObjectAdapter {
	void highlight() throws GeneralLeanFtException;
	/**
	 * The reflection exceptions in the throws clause reach callers unchanged, so they must handle
	 * them.
	 */
	ITestObjectAdapter describeChild(Class<?>  type, Object description) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException;
	String getTypeName();
	int highlightAllMatchingChildren(Class<?>  type, Object description) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException, GeneralLeanFtException;
	/**
	 * Returns the concrete TestObjectAdapter class, not this interface.
	 */
	TestObjectAdapter getParent() ;
	VisualRelation getRelation(HorizontalRelation hrelation,VerticalRelation vrelation,ProximityRelation prelation);
	Map<String,String> getBrowserProperties() throws GeneralLeanFtException;
	Map<String,String> getDeviceProperties() throws GeneralLeanFtException;
	Map<String,String> getGuiSessionProperties() throws GeneralLeanFtException;
	int previewVisualRelations();
	void hidePreviewVisualRelations();
	boolean isValidForHighlight();
}

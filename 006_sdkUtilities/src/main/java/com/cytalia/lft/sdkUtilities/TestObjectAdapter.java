/*
 * Wraps an SDK test object together with the adapter that described it, so repeated describeChild
 * calls build a chain that getParent walks back up. Child lookup, type naming and match
 * highlighting go through a reflection helper. Property readers cast the wrapped object to a
 * browser, mobile device or SAP GUI session and copy a few values into maps. Other methods build
 * visual relations anchored on the wrapped object, preview or hide those relations, and check
 * highlight validity. The preview, hide and validity methods log SDK failures and return 0 or
 * false instead of throwing.
 */
package com.cytalia.lft.sdkUtilities;

import com.hp.lft.sdk.Description;
import com.hp.lft.sdk.GeneralLeanFtException;
import com.hp.lft.sdk.TestObject;
import com.hp.lft.sdk.VisualRelation;
import com.hp.lft.sdk.internal.HighlightContext;
import com.hp.lft.sdk.internal.VisualRelationsVisualizer;
import com.hp.lft.sdk.mobile.Device;
import com.hp.lft.sdk.sap.gui.GuiSession;
import com.hp.lft.sdk.web.Browser;
import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.cytalia.lft.sdkUtilities.reflection.ISdkReflectionUtils;
import com.cytalia.lft.sdkUtilities.reflection.SdkReflectionUtils;
import com.cytalia.lft.sdkUtilities.relations.HorizontalRelation;
import com.cytalia.lft.sdkUtilities.relations.ProximityRelation;
import com.cytalia.lft.sdkUtilities.relations.VerticalRelation;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class TestObjectAdapter implements ITestObjectAdapter
{
	private static ILeanFTLogger logger = Logger.getLogger(TestObjectAdapter.class);
	TestObject nativeTestObject;
	ISdkReflectionUtils sdkReflectionUtils;
	/**
	 * getParent returns this exactly as it was passed to the constructor, which does not check it
	 * for null.
	 */
	TestObjectAdapter parentAdapter;

	public TestObjectAdapter(TestObject testObject, TestObjectAdapter parentAdapter)
	{
		this.nativeTestObject = testObject;
		this.parentAdapter = parentAdapter;
		// Each adapter creates its own reflection helper rather than sharing one with its parent.
		sdkReflectionUtils = new SdkReflectionUtils();

	}

	public void highlight() throws GeneralLeanFtException
	{
		nativeTestObject.highlight();
	}

	public ITestObjectAdapter describeChild(Class<?> childTestObjType, Object childDescription)
			throws NoSuchMethodException, InvocationTargetException, IllegalAccessException
	{
		// childDescription must be a Description, or the cast throws ClassCastException before any
		// lookup happens.
		TestObject testObject =sdkReflectionUtils.describe(nativeTestObject, childTestObjType, (Description) childDescription);
		return new TestObjectAdapter(testObject, this);
	}

	public String getTypeName()
	{
		return  sdkReflectionUtils.getTestObjectTypeName(nativeTestObject);
	}

	/**
	 *
	 * @param childType - requested children ot type
	 * @param filter - search filter to apply
	 * @return the number of objects which were highlighted
	 */
	public int highlightAllMatchingChildren(Class<?> childType, Object filter)
			throws NoSuchMethodException, InvocationTargetException, IllegalAccessException, GeneralLeanFtException
	{
		int matches = 0;

		try {
			matches = sdkReflectionUtils.highlightMatches(nativeTestObject, childType, (Description) filter);
		} catch (InvocationTargetException ex) {

			// If the reflected call fails with UnsupportedOperationException, it falls back to
			// describing a single child and highlighting it, counting 1 match. Any other wrapped
			// failure is rethrown.
			if(ex.getTargetException() instanceof UnsupportedOperationException)
			{
				describeChild(childType, filter).highlight();
				matches = 1;
			}
			else {
				throw ex;
			}
		}

		return matches;
	}

	public TestObjectAdapter getParent()
	{
		return this.parentAdapter;
	}

	public VisualRelation getRelation(HorizontalRelation horizontalRelation, VerticalRelation verticalRelation,
			ProximityRelation proximityRelation)
	{
		VisualRelation ret = new VisualRelation();
		// Each null argument leaves that axis null on the relation. The wrapped object becomes the
		// relation's anchor.
		ret.setHorizontalRelation(horizontalRelation != null ? horizontalRelation.getRelation() : null);
		ret.setProximityRelation(proximityRelation != null ? proximityRelation.getRelation() : null);
		ret.setVerticalRelation(verticalRelation != null ? verticalRelation.getRelation() : null);
		ret.setTestObject(nativeTestObject);
		return ret;
	}

	public Map<String, String> getBrowserProperties() throws GeneralLeanFtException
	{
		HashMap<String, String> ret = new HashMap<String, String>();
		// Throws ClassCastException unless the wrapped object is a Browser. The device and SAP
		// session readers below follow the same rule for their types.
		Browser browser = (Browser) nativeTestObject;

		ret.put("Title", browser.getTitle());
		ret.put("Type", browser.getVersion().getType());

		return ret;
	}

	public Map<String, String> getDeviceProperties() throws GeneralLeanFtException
	{
		HashMap<String, String> ret = new HashMap<String, String>();
		Device device = (Device) nativeTestObject;

		ret.put("LogicalName", device.getName());

		return ret;
	}

	public Map<String, String> getGuiSessionProperties() throws GeneralLeanFtException
	{
		HashMap<String, String> ret = new HashMap<String, String>();
		GuiSession guiSession = (GuiSession) nativeTestObject;

		ret.put("SessionName", guiSession.getName());
		ret.put("ApplicationServer", guiSession.getApplicationServer());

		return ret;
	}

	public int previewVisualRelations() {

		try {
			return  VisualRelationsVisualizer.previewVisualRelations(nativeTestObject);
		} catch (GeneralLeanFtException e) {
			logger.error("Failed to preview visual relations ", e);
		}

		// 0 is returned after a logged failure, which callers cannot tell apart from a preview
		// that found no relations.
		return 0;
	}

	public void hidePreviewVisualRelations() {

		try {
			 VisualRelationsVisualizer.hidePreviewVisualRelationsUi(nativeTestObject);
		} catch (GeneralLeanFtException e) {
			logger.error("Failed to hide visual relations ", e);
		}
	}

	@SuppressWarnings({ "deprecation" })
	public boolean isValidForHighlight()
	{
		try
		{
			// An object that supplies its own highlight check is asked directly; any other object
			// counts as valid only if it exists. An SDK error yields false.
			if(this.nativeTestObject instanceof HighlightContext)
			{
				return ((HighlightContext)this.nativeTestObject).isValidForHighlight();
			}
			else
			{
				return this.nativeTestObject.exists();
			}
		}
		catch (GeneralLeanFtException e)
		{
			logger.error("Failed to check nativeTestObject existence ", e);
		}

		return false;
	}
}

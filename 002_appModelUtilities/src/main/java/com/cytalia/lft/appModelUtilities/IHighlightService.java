/*
 * Contract for finding and highlighting test objects in open applications, for previewing and
 * hiding their visual relations, and for clearing the state these calls leave behind.
 */
package com.cytalia.lft.appModelUtilities;

import com.cytalia.lft.appModelUtilities.applicationInfo.IApplicationInfo;
import com.cytalia.lft.appModelUtilities.highlightModel.TestObject;

import java.util.List;

public interface IHighlightService 
{	
	HighlightResult highlightAllMatches(TestObject leafTestObject, IApplicationInfo applicationInfo) throws Exception;
	
	HighlightResult highlightAllMatches(List<TestObject> testObjectPath, IApplicationInfo applicationInfo) throws Exception;
	
	List<IApplicationInfo> getOpenApplications(TestObject topLevelObject) throws Exception;

	PreviewVriResult previewVisualRelations(List<TestObject> testObjects, IApplicationInfo applicationInfo) throws Exception;
	
	/**
	 * The request id is the one returned in an earlier preview result.
	 */
	void hidePreviewVisualRelations(long requestId);
	
	void cleanUp();
}

/*
 * Finds objects in running applications from a path of highlight-model test objects and highlights
 * them through SDK test-object adapters. getOpenApplications finds the top-level adapters for a
 * technology and caches them as an ordered list. The highlight and preview calls pick one of these
 * by the application info's id and then walk down the path with describeChild. A leaf identified
 * by index or visual relations is highlighted alone, and any other leaf is matched against all
 * children of its parent. Previews are kept by request id until hidePreviewVisualRelations or
 * cleanUp hides them.
 */
package com.cytalia.lft.appModelUtilities;

import com.cytalia.lft.appModelUtilities.applicationInfo.ApplicationInfoFactory;
import com.cytalia.lft.appModelUtilities.applicationInfo.IApplicationInfo;
import com.cytalia.lft.appModelUtilities.applicationInfo.IApplicationInfoFactory;
import com.cytalia.lft.appModelUtilities.highlightModel.Relation;
import com.cytalia.lft.appModelUtilities.highlightModel.TestObject;
import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.cytalia.lft.sdkUtilities.ISdkDescriptionFactory;
import com.cytalia.lft.sdkUtilities.ITestObjectAdapter;
import com.cytalia.lft.sdkUtilities.SdkDescriptionFactory;
import com.cytalia.lft.sdkUtilities.model.IProperty;
import com.cytalia.lft.sdkUtilities.reflection.ISdkReflectionUtils;
import com.cytalia.lft.sdkUtilities.reflection.SdkReflectionUtils;
import com.cytalia.lft.sdkUtilities.topLevelObjectUtils.ITopLevelObjectAdapterFactory;
import com.cytalia.lft.sdkUtilities.topLevelObjectUtils.TopLevelObjectAdapterFactory;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HighlightService implements IHighlightService 
{
	private static ILeanFTLogger logger = Logger.getLogger(HighlightService.class);
	private ISdkReflectionUtils sdkReflectionUtils;
	private ISdkDescriptionFactory sdkDescriptionFactory;
	private ITopLevelObjectAdapterFactory topLevelObjectAdapterFactory;
	private IApplicationInfoFactory applicationInfoFactory;
	/**
	 * Maps a technology name to the top-level adapters last found for it, in list order; an
	 * application info's id is read as the index into this list.
	 */
	private Map<String, List<ITestObjectAdapter>> technologyToAdaptersCache;
	/**
	 * Adapters whose visual-relations preview is still shown, keyed by request id, until they are
	 * hidden and removed.
	 */
	private Map<Long, ITestObjectAdapter> previewVriAdaptersCache;
	/**
	 * Last request id handed out; starting at -1 makes the first getId call return 0.
	 */
	private long id = -1;
	
	public HighlightService()
	{
		this.sdkReflectionUtils = new SdkReflectionUtils();
		this.technologyToAdaptersCache = new HashMap<String, List<ITestObjectAdapter>>();
		this.previewVriAdaptersCache = new HashMap<Long, ITestObjectAdapter>();
		this.topLevelObjectAdapterFactory = new TopLevelObjectAdapterFactory();
		this.applicationInfoFactory = new ApplicationInfoFactory();
		this.sdkDescriptionFactory = new SdkDescriptionFactory();
	}
	
	@Override
	public HighlightResult highlightAllMatches(TestObject leafTestObject, IApplicationInfo applicationInfo)
			throws Exception 
	{
		logger.traceEntry(leafTestObject, applicationInfo);
		HighlightResult result = highlightAllMatches(leafTestObject.toPath(), applicationInfo);
		logger.traceExit();
		
		return result;
	}

	@Override
	public HighlightResult highlightAllMatches(List<TestObject> testObjectPath, IApplicationInfo applicationInfo)
			throws Exception 
	{
		logger.traceEntry(testObjectPath, applicationInfo);
		// use the cache to get the adapter for the top lvl object
		ITestObjectAdapter topLevelAdapter = technologyToAdaptersCache.get(applicationInfo.getTechnology()).get((int)applicationInfo.getId());
		int testObjectCount = testObjectPath.size();
		
		// The path may start at the top-level object or at its first child. Example: with a Window
		// adapter, path [Window, Button] counts 2, and path [Button] also counts 2 after the
		// increment.
		if(!topLevelAdapter.getTypeName().equals(testObjectPath.get(0).getObjectClass()))
		{
			testObjectCount++; // the path has no top level TO, so count the top level adapter as well
		}
		
		HighlightResult result = new HighlightResult();
		ITestObjectAdapter leafAdapter;
		
		// A count of one means the path names only the top-level object, so it is highlighted and
		// also serves as its own not-found check.
		if(1 == testObjectCount)
		{
			result = highlightSpecificObject(topLevelAdapter, topLevelAdapter);
			logger.traceExit();
			return result;
		}
		else
		{
			leafAdapter = getLeafAdapter(topLevelAdapter, testObjectPath);
		}
		
		TestObject leafTestObject = testObjectPath.get(testObjectPath.size() - 1);
		
		// An index or visual relations single out one object, so only the resolved leaf is
		// highlighted and the result reports at most one match.
		if(leafTestObject.getIdentification().hasIndex() || leafTestObject.getIdentification().hasVri())
		{
			result = highlightSpecificObject(leafAdapter, topLevelAdapter);
		}
		else
		{
			// highlight all matches
			Class<?> type = sdkReflectionUtils.getDescribableType(leafTestObject.getTechnology(), leafTestObject.getObjectClass());
			Object description = sdkDescriptionFactory.fromHighlightModelProperties(leafTestObject.getTechnology(), leafTestObject.getObjectClass(), leafTestObject.getIdentification().getAllProperties());
			
			// get relations for description
			if(leafTestObject.getIdentification().hasVri())
			{
				setVri(description, leafTestObject.getIdentification().getRelations(), topLevelAdapter);
			}
			
			// Any failure in this call, including resolving the parent, yields a zero-match result
			// whose root flag tells whether the application itself is gone.
			try
			{
				// use the parent to get all matches
				result.Matches = leafAdapter.getParent().highlightAllMatchingChildren(type, description);
			}
			catch(Exception ex)
			{
				result = handleObjectNotFoundException(topLevelAdapter);
			}
		}
		logger.traceExit();
		
		return result;
	}

	/**
	 * Reports one match on success; if highlighting throws, the exception is swallowed and the
	 * top-level adapter decides the root flag.
	 */
	private HighlightResult highlightSpecificObject(ITestObjectAdapter adapter, ITestObjectAdapter topLevelObject) throws Exception 
	{
		logger.traceEntry(adapter, topLevelObject);
		HighlightResult result = new HighlightResult();
		try
		{
			adapter.highlight();
			result.Matches = 1;
		}
		catch(Exception ex)
		{
			result = handleObjectNotFoundException(topLevelObject);
		}
		logger.traceExit();
		return result;
	}

	/**
	 * Asks the factory for every open top-level object matching this technology, class and
	 * identification properties; the list order fixes each application's index.
	 */
	private List<ITestObjectAdapter> createTopLevelObjectsAdapters(TestObject topLevelObject) throws Exception 
	{
		logger.traceEntry(topLevelObject);
		List<ITestObjectAdapter> result;
		result = topLevelObjectAdapterFactory.createTopLevelObjectsAdapters(
															topLevelObject.getTechnology(),
															topLevelObject.getObjectClass(),
															topLevelObject.getIdentification().getAllProperties());
		logger.traceExit();
		return result;
	}

	/**
	 * Resolves each relation's own path from the same top-level adapter and asks that adapter for
	 * a relation object built from the horizontal, vertical and proximity parts. The list is then
	 * passed by reflection to the description's public setVRI(List). Null or empty relations leave
	 * the description untouched.
	 */
	private void setVri(Object description, List<Relation> relations, ITestObjectAdapter topLevelAdapter) throws Exception 
	{
		logger.traceEntry(description, relations, topLevelAdapter);
		if(null != relations && relations.size() > 0)
		{
			List<Object> value = new ArrayList<Object>();
			for(Relation relation : relations)
			{
				ITestObjectAdapter leafAdapter = getLeafAdapter(topLevelAdapter, relation.getTestObject().toPath());
				Object visualRelation = leafAdapter.getRelation(relation.getHorizontalRelation(), relation.getVerticalRelation(), relation.getProximityRelation());
				value.add(visualRelation);
			}
			Method method = description.getClass().getMethod("setVRI", List.class);
			method.invoke(description, value);
		}
		
		logger.traceExit();
	}

	/**
	 * Each step builds a description for the next test object, attaches its visual relations, and
	 * asks the current adapter to describe that child, which becomes the next parent. Callers
	 * handle a count of one themselves, so the loop runs at least once and the result is not left
	 * null.
	 */
	private ITestObjectAdapter getLeafAdapter(ITestObjectAdapter topLevelAdapter, List<TestObject> testObjectPath) throws Exception 
	{
		logger.traceEntry(topLevelAdapter, testObjectPath);
		String childTypeName;
		String childTechnology;
		List<IProperty> childIdentificationProperties;
		Object childDescription;
		ITestObjectAdapter childAdapter = null;
		ITestObjectAdapter parentAdapter = topLevelAdapter;
		int startIndex = 0;
		TestObject topLevelObject = testObjectPath.get(0);
		
		// The first entry is skipped when it is the top-level object itself. Example: path
		// [Window, Dialog, Button] with a Window adapter describes Dialog, then Button.
		if(topLevelAdapter.getTypeName().equals(topLevelObject.getObjectClass()))
		{
			startIndex = 1;
		}
		
		// loop through the test object models and find the actual object
		for(int pathIndex = startIndex; pathIndex < testObjectPath.size(); pathIndex++) 
		{
			TestObject childTestObject = testObjectPath.get(pathIndex);
			childTechnology = childTestObject.getTechnology();
			childTypeName = childTestObject.getObjectClass();
			childIdentificationProperties = childTestObject.getIdentification().getAllProperties();
			
			childDescription = sdkDescriptionFactory.fromHighlightModelProperties(childTechnology, childTypeName, childIdentificationProperties);
			
			// get child relations for description
			if(childTestObject.getIdentification().hasVri()) 
			{
				setVri(childDescription, childTestObject.getIdentification().getRelations(), topLevelAdapter);
			}
			
			childAdapter = parentAdapter.describeChild(sdkReflectionUtils.getDescribableType(childTechnology, childTypeName), childDescription);
			parentAdapter = childAdapter;
		}
		
		logger.traceExit();
		return childAdapter;
	}

	/**
	 * Returns null for a null argument. Otherwise it replaces the cached list for the technology,
	 * so ids from earlier calls now index into the new list.
	 */
	@Override
	public List<IApplicationInfo> getOpenApplications(TestObject topLevelObject) throws Exception 
	{
		logger.traceEntry(topLevelObject);
		if (topLevelObject == null) 
		{
			logger.traceExit();
			return null;
        }
		List<ITestObjectAdapter> topLevelAdapters = createTopLevelObjectsAdapters(topLevelObject);
		
		// add the adapters to the cache
		technologyToAdaptersCache.put(topLevelObject.getTechnology(), topLevelAdapters);
		List<IApplicationInfo> applicationInfos = new ArrayList<IApplicationInfo>();
		// for every top level adapter from the cache, create application info and add it to a list
        for (int index = 0; index < topLevelAdapters.size(); index++) 
        {
        	IApplicationInfo applicationInfo = applicationInfoFactory.create(topLevelObject.getTechnology(), topLevelAdapters.get(index), index);
            applicationInfos.add(applicationInfo);
        }
        logger.traceExit();
        
        return applicationInfos;
	}
	
	/**
	 * Applies the same top-level lookup and count rule as highlightAllMatches, returning the
	 * top-level adapter itself when the path names only it.
	 */
	private ITestObjectAdapter getLeafTestObjectAdapter(List<TestObject> testObjectPath, IApplicationInfo applicationInfo) throws Exception
	{
		logger.traceEntry(testObjectPath, applicationInfo);
		
		ITestObjectAdapter result = null;
		ITestObjectAdapter topLevelAdapter = technologyToAdaptersCache.get(applicationInfo.getTechnology()).get((int)applicationInfo.getId());
		
		int testObjectCount = testObjectPath.size();
		if(!topLevelAdapter.getTypeName().equals(testObjectPath.get(0).getObjectClass()))
		{
			testObjectCount++; // the path has no top level TO, so count the top level adapter as well
		}
		
		if(1 == testObjectCount)
		{
			result = topLevelAdapter;
		}
		else
		{
			result = getLeafAdapter(topLevelAdapter, testObjectPath);
		}
		logger.traceExit();
		
		return result;
	}
	
	@Override
	public PreviewVriResult previewVisualRelations(List<TestObject> testObjects, IApplicationInfo applicationInfo) throws Exception 
	{
		logger.traceEntry(testObjects, applicationInfo);
		
		PreviewVriResult previewVriResult = new PreviewVriResult();
		previewVriResult.requestId = getId();
		
		ITestObjectAdapter leafTestObjectAdapter = getLeafTestObjectAdapter(testObjects, applicationInfo);
		// The adapter is stored before the preview runs; if the preview throws, the entry stays
		// until cleanUp hides and removes it.
		previewVriAdaptersCache.put(previewVriResult.requestId, leafTestObjectAdapter);
		previewVriResult.matches = leafTestObjectAdapter.previewVisualRelations();
		
		logger.traceExit();
		
		return previewVriResult;
	}

	@Override
	public void hidePreviewVisualRelations(long requestId) 
	{
		logger.traceEntry(requestId);

		// An unknown or already hidden id is ignored.
		ITestObjectAdapter testObjectAdapter = previewVriAdaptersCache.get(requestId);
		if(testObjectAdapter != null)
		{
			testObjectAdapter.hidePreviewVisualRelations();
			previewVriAdaptersCache.remove(requestId);
		}
		logger.traceExit();
	}

	/**
	 * Hides every preview still shown and forgets all top-level adapters, so getOpenApplications
	 * must run again before further highlights or previews.
	 */
	@Override
	public void cleanUp() 
	{
		logger.traceEntry();
		
		if(previewVriAdaptersCache.keySet().size() > 0)
		{
			// iterate over a copy of the keys since entries are removed in the loop
			for(long requestId: new ArrayList<Long>(previewVriAdaptersCache.keySet()))
			{
				previewVriAdaptersCache.get(requestId).hidePreviewVisualRelations();
				previewVriAdaptersCache.remove(requestId);
			}
		}
		
		technologyToAdaptersCache.clear();
		logger.traceExit();
	}
	
	/**
	 * Yields 0, 1, 2 and so on, and wraps back to 0 after Long.MAX_VALUE instead of overflowing to
	 * a negative value.
	 */
	private long getId()
	{
		if(id == Long.MAX_VALUE)
			id = 0;
		else
			id++;
		
		return id;
	}
	
	/**
	 * Matches stays 0. RootNotExists is set when the top-level adapter is no longer valid for
	 * highlighting, which separates a vanished application from a merely missing object.
	 */
	private HighlightResult handleObjectNotFoundException(ITestObjectAdapter topLevelAdapter)
	{
		logger.traceEntry(topLevelAdapter);
		HighlightResult result = new HighlightResult();
		if(!topLevelAdapter.isValidForHighlight())
		{
			result.RootNotExists = true;
		}
		logger.traceExit();
		
		return result;
	}
}

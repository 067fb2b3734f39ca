package com.cytalia.lft.sdkUtilities.model;

/**
 * One item of an enum-typed property, as returned by IProperty.getItems.
 */
public interface IItem {

	/**
	 * The Item string value
	 */
	 String getValue();

}

/*
 * Checked exception with a message only and a fixed serialization version.
 */
package com.cytalia.lft.sdkUtilities;

public class TypeNotRegisteredException extends Exception 
{
	private static final long serialVersionUID = 5189091678335088365L;

	public TypeNotRegisteredException(String message)
	{
		super(message);
	}
}

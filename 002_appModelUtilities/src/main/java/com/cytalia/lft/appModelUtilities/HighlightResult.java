/*
 * Gson-mapped outcome of a highlight request: match count and missing-root flag.
 */
package com.cytalia.lft.appModelUtilities;

import com.google.gson.annotations.SerializedName;

public class HighlightResult {
	
	@SerializedName("matches")
	public int Matches;
	
	@SerializedName("rootNotExists")
	public boolean RootNotExists;
}

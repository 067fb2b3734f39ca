/*
 * Gson-mapped outcome of a visual-relations preview: request handle and match count.
 */
package com.cytalia.lft.appModelUtilities;

import com.google.gson.annotations.SerializedName;

public class PreviewVriResult
{
	@SerializedName("requestId")
	public long requestId;
	
	@SerializedName("matches")
	public int matches;
}

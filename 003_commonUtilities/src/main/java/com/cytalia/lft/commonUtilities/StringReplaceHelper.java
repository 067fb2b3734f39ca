package com.cytalia.lft.commonUtilities;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * Fills the ${name} placeholders of a template; placeholders without a value are left as they are.
 */
public class StringReplaceHelper {
	private static com.cytalia.lft.logger.ILeanFTLogger logger = Logger.getLogger(StringReplaceHelper.class);

	public static String replaceVarsInTemplate(InputStream template, Map<String, String> vars, Charset charset) throws IOException {
		logger.traceEntry(vars, charset);
		String content;
		try (InputStream input = template) {
			content = new String(input.readAllBytes(), charset);
		}
		for (Map.Entry<String, String> var : vars.entrySet()) {
			content = content.replace("${" + var.getKey() + "}", var.getValue());
		}
		logger.traceExit();
		return content;
	}
}

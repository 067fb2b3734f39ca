/*
 * Checks pieces of the plug-in that need no workspace. These are code generation from the
 * SearchPage.tsrx test resource, a theme preference written to the preferences file and read back
 * by a new service, and the binding of every message constant. Generation is exercised both for a
 * model that converts and for one whose element type is unknown, with and without the header-only
 * fallback.
 */
package com.cytalia.lft.plugin.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cytalia.lft.commonUtilities.configuration.ConfigurationProvider;
import com.cytalia.lft.commonUtilities.preferences.PluginPreferencesService;
import com.cytalia.lft.plugin.common.codegeneration.ApplicationModelCodeGenerator;
import com.cytalia.lft.plugin.common.preferences.EclipsePluginPreferences;
import com.cytalia.lft.plugin.common.preferences.EclipsePluginPreferencesImpl;
import com.cytalia.lft.plugin.common.preferences.Theme;
import com.cytalia.lft.xmlSerializer.ApplicationModel;
import com.cytalia.lft.xmlSerializer.XmlSerializer;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

class LibraryTest {

	static ApplicationModel searchPage(String type) throws Exception {
		// The resource is read as UTF-8 text so that one token can be replaced before
		// deserializing.
		String xml = new String(LibraryTest.class.getResourceAsStream("/SearchPage.tsrx").readAllBytes(), StandardCharsets.UTF_8);
		// The given type must carry its own quotes. Passing "\"WebElement\"" leaves the model
		// unchanged, while "\"Gauge\"" swaps in a type the generator does not handle.
		return new XmlSerializer().deSerialize(new StringReader(xml.replace("\"WebElement\"", type)));
	}

	@Test
	void codeIsGeneratedFromATsrx() throws Exception {
		// The arguments are the model, the package, the class name, and false to ask for no
		// fallback header.
		String code = ApplicationModelCodeGenerator.generateCodeForApplicationModel(searchPage("\"WebElement\""), "demo.pages", "SearchPage", false);
		assertTrue(code.contains("package demo.pages;"));
		assertTrue(code.contains("public class SearchPage {"));
		// The element's description from the resource shows up as setter calls in the generated
		// class.
		assertTrue(code.contains("description.setTagName(\"INPUT\");"));
	}

	@Test
	void failedGenerationGivesTheHeaderOnlyWhenAsked() throws Exception {
		ApplicationModel unknownType = searchPage("\"Gauge\"");
		// With the flag false, a failed generation yields null.
		assertNull(ApplicationModelCodeGenerator.generateCodeForApplicationModel(unknownType, "demo", "SearchPage", false));
		// With the flag true, the same failure yields only the comment header.
		String header = ApplicationModelCodeGenerator.generateCodeForApplicationModel(unknownType, "demo", "SearchPage", true);
		assertTrue(header.startsWith("/** ---") && header.endsWith("*/") && header.contains("automatically generated"));
		// A null model with the flag true gives a header of the same length, so both failures end
		// in the same fallback.
		assertEquals(header.length(), ApplicationModelCodeGenerator.generateCodeForApplicationModel(null, "demo", "SearchPage", true).length());
	}

	@Test
	void themeIsWrittenAndReadBack() throws Exception {
		// Removes any preferences file left by an earlier run, so the first read starts from
		// defaults, where LIGHT is expected.
		Files.deleteIfExists(Paths.get(ConfigurationProvider.getConfiguration().getPreferencesLocation(), Constants.PLUGIN_PREFERENCES_NAME));
		PluginPreferencesService service = new PluginPreferencesService(Constants.PLUGIN_PREFERENCES_NAME);
		service.read(EclipsePluginPreferencesImpl.class);
		EclipsePluginPreferences preferences = (EclipsePluginPreferences) service.getPluginPreferences();
		assertEquals(Theme.LIGHT, preferences.getTheme());
		preferences.setTheme(Theme.DARK);
		// Persists DARK, and a second service reading the same file name must then report it.
		service.write();

		PluginPreferencesService again = new PluginPreferencesService(Constants.PLUGIN_PREFERENCES_NAME);
		again.read(EclipsePluginPreferencesImpl.class);
		assertEquals(Theme.DARK, ((EclipsePluginPreferences) again.getPluginPreferences()).getTheme());
	}

	@Test
	void everyMessageIsBound() throws Exception {
		for (Field field : Messages.class.getFields()) {
			// Only static fields are message constants; the loop reads them with a null receiver.
			if (Modifier.isStatic(field.getModifiers())) {
				String text = (String) field.get(null);
				// An unbound message would be empty or carry the NLS missing-message text. The
				// field's name is the failure message, so a failure names the key.
				assertFalse(text.isEmpty() || text.startsWith("NLS missing message"), field.getName());
			}
		}
		// A spot check that a bound value is the text itself.
		assertEquals("Retry", Messages.Retry);
	}
}

/*
 * Asks the type registry wrapper for the properties of types in several technologies and checks
 * the designer type name that each property reports. It also checks collection element types and
 * the inner properties of a group, and that unknown technologies and unknown types raise distinct
 * exceptions. Most lookups go through the properties helper, which turns the returned list into a
 * map keyed by property name.
 */
package com.cytalia.lft.sdkUtilities.reflection;

import com.cytalia.lft.sdkUtilities.TechnologyNotSupportedException;
import com.cytalia.lft.sdkUtilities.TypeNotRegisteredException;
import com.cytalia.lft.xmlSerializer.Property;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

class TypeRegistryWrapperTest {
    private final TypeRegistryWrapper wrapper = new TypeRegistryWrapper();

    /**
     * The TreeMap keys properties by name, so a later property with the same name replaces an
     * earlier one. A name the wrapper does not report gives null, and the following getType call
     * then throws NullPointerException instead of failing an assertion.
     */
    private Map<String, Property> properties(String technology, String type) throws Exception {
        Map<String, Property> byName = new TreeMap<>();
        for (Property property : wrapper.getProperties(technology, type)) {
            byName.put(property.getName(), property);
        }
        return byName;
    }

    @Test
    void propertiesCarryTheTypeNamesOfTheDesigner() throws Exception {
        Map<String, Property> element = properties("Web", "WebElement");
        assertEquals("string", element.get("TagName").getType());
        assertEquals("string_regex", element.get("InnerText").getType());
        assertEquals("string", element.get("XPath").getType());
        assertEquals("dictionary", element.get("Attributes").getType());
        assertEquals("collection", element.get("ClassNames").getType());
        assertEquals("string", element.get("ClassNames").getCollectionType());
        assertEquals("int", element.get("Index").getType());
        assertFalse(element.containsKey("VRI"));

        Map<String, Property> window = properties("WinForms", "Window");
        assertEquals("enum", window.get("WindowStyle").getType());
        assertEquals("int", window.get("ProcessId").getType());
        assertEquals("double", properties("Mobile", "Device").get("OsVersion").getType());
        assertEquals("boolean", properties("SAPUI5", "SAPUIButton").get("IsEnabled").getType());
        Map<String, Property> calendar = properties("SAPGUI", "GuiCalendar");
        assertEquals("date", calendar.get("FocusedDate").getType());
        assertFalse(calendar.containsKey("SelectedRange"));

        Property location = properties("Mobile", "UiObject").get("Location");
        assertEquals("group", location.getType());
        // Inner properties are compared as an ordered list, so X must come before Y.
        assertEquals(List.of("X", "Y"), location.getProperties().stream().map(Property::getName).toList());
        assertEquals("int", location.getProperties().get(0).getType());
    }

    @Test
    void unknownTechnologyAndTypeAreRefused() {
        // An unknown technology is refused with TechnologyNotSupportedException, whether a type
        // list or a single property is asked for; a known technology with an unregistered type
        // gives TypeNotRegisteredException instead.
        assertThrows(TechnologyNotSupportedException.class, () -> wrapper.getTypesPerTechnology("Flash"));
        assertThrows(TechnologyNotSupportedException.class, () -> wrapper.getProperty("Flash", "Movie", "Name"));
        assertThrows(TypeNotRegisteredException.class, () -> wrapper.getProperty("Web", "Frame", "Name"));
    }
}

/*
 * Checks that ApplicationModelRootFacade turns the stored application model, whose property values
 * are all strings, into SDK model objects holding typed values. The property and testObject
 * helpers build xmlSerializer objects, and values gathers a facade's identification into a map
 * from name to value. The model holds a browser with one child element and five more top-level
 * objects, one for each remaining value type. The assertions walk the facades in the order the
 * objects were added.
 */
package com.cytalia.lft.sdkUtilities.codegeneration;

import com.cytalia.lft.xmlSerializer.ApplicationModel;
import com.cytalia.lft.xmlSerializer.Identification;
import com.cytalia.lft.xmlSerializer.Index;
import com.cytalia.lft.xmlSerializer.Item;
import com.cytalia.lft.xmlSerializer.Property;
import com.cytalia.lft.xmlSerializer.RelatedObject;
import com.cytalia.lft.xmlSerializer.Relation;
import com.cytalia.lft.xmlSerializer.TestObject;
import com.hp.lft.sdk.HorizontalVisualRelation;
import com.hp.lft.sdk.Location;
import com.hp.lft.sdk.ProximityVisualRelation;
import com.hp.lft.sdk.RegExpProperty;
import com.hp.lft.sdk.StringProperty;
import com.hp.lft.sdk.web.BrowserType;
import org.junit.jupiter.api.Test;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ApplicationModelRootFacadeTest {

    /**
     * Every property starts out marked used, and the test unmarks one to show it is dropped. Inner
     * properties nest values for the dictionary and group types.
     */
    private static Property property(String name, String type, String value, Property... inner) {
        Property property = new Property();
        property.setName(name);
        property.setType(type);
        property.setValue(value);
        property.setUsed(true);
        property.setProperties(List.of(inner));
        return property;
    }

    private static TestObject testObject(String technology, String type, Property... properties) {
        TestObject testObject = new TestObject();
        testObject.setTechnology(technology);
        testObject.setType(type);
        Identification identification = new Identification();
        identification.setProperties(List.of(properties));
        testObject.setIdentification(identification);
        return testObject;
    }

    /**
     * When a name appears twice the later value wins, so the browser's two Type entries can be
     * checked only because the unused one never reaches the facade.
     */
    private static Map<String, Object> values(com.hp.lft.model.TestObject testObject) {
        Map<String, Object> values = new HashMap<>();
        for (com.hp.lft.model.Property property : testObject.getIdentification().getProperties()) {
            values.put(property.getName(), property.getValue());
        }
        return values;
    }

    @Test
    void storedValuesBecomeTypedValues() throws Exception {
        // The pattern "Shop.*" with isRegExp set becomes a RegExpProperty that matches "Shop -
        // Home". The unused Firefox Type is dropped, which leaves the browser two values, with
        // Type mapped to CHROME.
        Property title = property("Title", "string", "Shop.*");
        title.setIsRegExp(true);
        Property unused = property("Type", "enum", "Firefox");
        unused.setUsed(false);
        TestObject browser = testObject("Web", "Browser", title, property("Type", "enum", "Chrome"), unused);
        // A collection holds no value of its own; its items, in order, become a String array.
        Property classNames = property("ClassNames", "collection", null);
        classNames.setCollectionType("string");
        Item first = new Item();
        first.setValue("primary");
        Item second = new Item();
        second.setValue("large");
        classNames.setItems(List.of(first, second));
        TestObject element = testObject("Web", "WebElement", property("TagName", "string", "BUTTON"), classNames,
                property("Attributes", "dictionary", null, property("role", "string", "button")));
        // A used index shows up among the element's values under the name Index.
        Index index = new Index();
        index.setValue(2);
        index.setIsUsed(true);
        element.getIdentification().setIndex(index);
        // Relation "left" with inline set becomes LEFT_AND_INLINE, and "contains" becomes the
        // proximity relation CONTAINS; the order is kept.
        RelatedObject relatedObject = new RelatedObject();
        Relation relation = new Relation();
        relation.setType("left");
        relation.setInline(true);
        Relation contains = new Relation();
        contains.setType("contains");
        relatedObject.setRelations(List.of(relation, contains));
        element.getIdentification().setRelatedObjects(List.of(relatedObject));
        browser.getChildren().add(element);
        // WindowStyle is the decimal of the single bit 0x10000000 = 268435456, and here it comes
        // back as that long rather than as a set of flags. ProcessId 4242 comes back as an
        // Integer.
        TestObject window = testObject("WinForms", "Window", property("WindowStyle", "enum", "268435456"),
                property("ProcessId", "int", "4242"));
        TestObject device = testObject("Mobile", "Device", property("OsVersion", "double", "14.1"));
        TestObject calendar = testObject("SAPGUI", "GuiCalendar", property("FocusedDate", "date", "2024-05-17"));
        TestObject uiObject = testObject("Mobile", "UiObject",
                property("Location", "group", null, property("X", "int", "3"), property("Y", "int", "4")));
        TestObject button = testObject("SAPUI5", "SAPUIButton", property("IsEnabled", "boolean", "true"));
        ApplicationModel model = new ApplicationModel();
        // The order here fixes the indexes used below: 0 browser, 1 window, 2 device, 3 calendar,
        // 4 UI object, 5 button.
        model.getTestObjects().addAll(List.of(browser, window, device, calendar, uiObject, button));

        List<com.hp.lft.model.TestObject> objects = new ApplicationModelRootFacade(model).getTestObjects();

        Map<String, Object> browserValues = values(objects.get(0));
        assertEquals(2, browserValues.size());
        assertInstanceOf(RegExpProperty.class, browserValues.get("Title"));
        assertTrue(((StringProperty) browserValues.get("Title")).matches("Shop - Home"));
        assertEquals(BrowserType.CHROME, browserValues.get("Type"));

        // The element is reached as the browser's only child, because it is not a top-level
        // object.
        com.hp.lft.model.TestObject elementFacade = objects.get(0).getChildren().iterator().next();
        Map<String, Object> elementValues = values(elementFacade);
        assertEquals("BUTTON", elementValues.get("TagName"));
        assertArrayEquals(new String[] {"primary", "large"}, (String[]) elementValues.get("ClassNames"));
        // Dictionary entries hold StringProperty values, which are read back through toString.
        assertEquals("button", ((StringProperty) ((Map<?, ?>) elementValues.get("Attributes")).get("role")).toString());
        assertEquals(2, elementValues.get("Index"));
        List<Object> relations = new java.util.ArrayList<>();
        elementFacade.getIdentification().getRelatedObjects().iterator().next().getRelations().forEach(r -> relations.add(r.getValue()));
        assertEquals(List.of(HorizontalVisualRelation.LEFT_AND_INLINE, ProximityVisualRelation.CONTAINS), relations);

        assertEquals(268435456L, values(objects.get(1)).get("WindowStyle"));
        assertEquals(4242, values(objects.get(1)).get("ProcessId"));
        assertEquals(14.1, values(objects.get(2)).get("OsVersion"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2024-05-17"), values(objects.get(3)).get("FocusedDate"));
        // The group's inner X and Y, 3 and 4, come back as a Location.
        Location location = (Location) values(objects.get(4)).get("Location");
        assertEquals(3, location.getX());
        assertEquals(4, location.getY());
        // The boolean text "true" becomes the Boolean true.
        assertEquals(true, values(objects.get(5)).get("IsEnabled"));
    }
}

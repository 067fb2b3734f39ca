/*
 * Builds small application models and checks that the serializer writes them and reads them back
 * equal, both through a Writer and Reader pair and through a file path. It also checks that a
 * document lacking required parts is refused, and that a Property with nested properties and items
 * survives a Gson round trip through PropertyTypeAdapter. The comparisons rest on the equals
 * methods of the model classes, which cover every field, so a field dropped on either side fails a
 * test.
 */
package com.cytalia.lft.xmlSerializer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.xml.bind.JAXBException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XmlSerializerTest {

    private final XmlSerializer serializer = new XmlSerializer();

    /**
     * Leaves isRegExp false and collectionType, properties and items null, so the round trips also
     * check that absent parts stay absent.
     */
    private static Property property(String name, String type, String value, boolean used) {
        Property property = new Property();
        property.setName(name);
        property.setType(type);
        property.setValue(value);
        property.setUsed(used);
        return property;
    }

    private static Item item(String value, boolean used) {
        Item item = new Item();
        item.setValue(value);
        item.setUsed(used);
        return item;
    }

    /**
     * Height has no value and used false, which covers a property without a value element.
     */
    private static Property group() {
        Property group = property("Size", "group", null, true);
        group.setProperties(List.of(property("Width", "int", "10", true), property("Height", "int", null, false)));
        return group;
    }

    /**
     * Technology is always Web, and the code name is the name with "Code" appended, so OK becomes
     * OKCode; called with no properties, it gives an identification with an empty list.
     */
    private static TestObject testObject(String name, String type, Property... properties) {
        TestObject testObject = new TestObject();
        testObject.setName(name);
        testObject.setCodeName(name + "Code");
        testObject.setType(type);
        testObject.setTechnology("Web");
        Identification identification = new Identification();
        identification.setProperties(List.of(properties));
        testObject.setIdentification(identification);
        return testObject;
    }

    private static ApplicationModel model() {
        Property text = property("Text", "string", "Sign.*", true);
        text.setIsRegExp(true);
        Property collection = property("Items", "collection", null, true);
        collection.setCollectionType("string");
        collection.setItems(List.of(item("a", true), item("b", false)));
        TestObject button = testObject("OK", "Button", text, property("Id", "string", "x", false), collection);
        Index index = new Index();
        index.setValue(2);
        button.getIdentification().setIndex(index);
        Relation relation = new Relation();
        relation.setType("left");
        relation.setInline(true);
        RelatedObject related = new RelatedObject();
        related.setPath("Page/Label");
        related.setRelations(List.of(relation));
        button.getIdentification().setRelatedObjects(List.of(related));
        button.setTags(List.of("login"));

        // The page holds the button as a child, so the model has two levels of test objects; the
        // accented description checks non-ASCII text in both the string form and the file form.
        TestObject page = testObject("Page", "Page", group());
        page.setDescription("página principal");
        page.getChildren().add(button);
        ApplicationModel model = new ApplicationModel();
        model.getTestObjects().add(page);
        model.getTestObjects().add(testObject("Other", "Page"));
        return model;
    }

    @Test
    void modelRoundTripsThroughStringAndFile(@TempDir Path dir) throws Exception {
        ApplicationModel model = model();
        StringWriter writer = new StringWriter();
        serializer.serialize(model, writer);
        assertEquals(model, serializer.deSerialize(new StringReader(writer.toString())));

        String path = dir.resolve("ApplicationModel.tsrx").toString();
        serializer.serialize(model, path);
        assertEquals(model, serializer.deSerialize(path));
    }

    @Test
    void documentBreakingTheSchemaIsRefused(@TempDir Path dir) throws Exception {
        // The test object misses its required technology attribute and codeName element.
        String xml = "<AppModel><objects><object type=\"Page\"><name>P</name>"
                + "<identification/></object></objects></AppModel>";
        assertThrows(JAXBException.class, () -> serializer.deSerialize(new StringReader(xml)));

        // The same document read by path gives null instead of throwing, unlike the Reader
        // overload above.
        Path file = Files.writeString(dir.resolve("bad.tsrx"), xml);
        assertNull(serializer.deSerialize(file.toString()));
    }

    @Test
    void propertyRoundTripsThroughGson() {
        Gson gson = new GsonBuilder().registerTypeAdapter(Property.class, new PropertyTypeAdapter()).create();
        Property property = group();
        property.setCollectionType("string");
        // An item with a null value must come back as null through the adapter, not as an empty
        // string.
        property.setItems(List.of(item("a", true), item(null, false)));
        assertEquals(property, gson.fromJson(gson.toJson(property), Property.class));
    }
}

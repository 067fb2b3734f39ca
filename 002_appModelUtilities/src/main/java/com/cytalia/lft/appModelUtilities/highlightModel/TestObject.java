/*
 * Represents one object in a hierarchy, with its technology, class, name, identification and a
 * link to its parent. toPath follows those links to list the object's ancestry from the top down.
 */
package com.cytalia.lft.appModelUtilities.highlightModel;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class TestObject {

    @SerializedName("technology")
    private String technology;

    @SerializedName("class")
    private String objectClass;

    @SerializedName("name")
    private String name;

    @SerializedName("identification")
    private Identification identification;

    @SerializedName("parent")
    private TestObject parent;

    public List<TestObject> toPath() {
        // An object with no parent gives a one-element fixed-size list, so adding to it throws
        // UnsupportedOperationException.
        if (null == parent) {
            return Arrays.asList(this);
        } else {
            LinkedList<TestObject> path = new LinkedList<>();
            TestObject traverseNode = this;

            while (null != traverseNode) {
                // Adding each node at the front reverses the upward walk: a button under a page
                // under a browser gives browser, page, button. The parent chain must end in null,
                // or the loop never stops.
                path.addFirst(traverseNode);
                traverseNode = traverseNode.parent;
            }

            return path;
        }
    }

    public String getTechnology() {
        return technology;
    }

    public void setTechnology(String technology) {
        this.technology = technology;
    }

    public String getObjectClass() {
        return objectClass;
    }

    public void setObjectClass(String objectClass) {
        this.objectClass = objectClass;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Identification getIdentification() {
        return identification;
    }

    public void setIdentification(Identification identification) {
        this.identification = identification;
    }

    public TestObject getParent(TestObject parent) {
        return this.parent;
    }

    public void setParent(TestObject parent) {
        this.parent = parent;
    }
}

package com.cytalia.lft.xmlSerializer;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for the root of an application model (.tsrx) file.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {

})
@XmlRootElement(name = "AppModel")
public class ApplicationModel {

    // The top-level test objects, written as an "objects" wrapper holding "object" elements.
    @SerializedName("objects")
    @XmlElementWrapper(name = "objects")
    @XmlElement(name = "object")
    protected List<TestObject> testObjects;

    public List<TestObject> getTestObjects() {
        // Creates the list on first access; the list returned is the stored one.
        if (testObjects == null) {
            testObjects = new ArrayList<TestObject>();
        }
        return testObjects;
    }

    @Override
    public boolean equals(Object object) {
        final ApplicationModel other = object instanceof ApplicationModel ? (ApplicationModel) object : null;
        if (other == null) {
            return false;
        }

        return Objects.equals(other.testObjects, this.testObjects);
    }

    @Override
    public int hashCode() {
        return (testObjects == null) ? 0 : testObjects.hashCode();
    }
}

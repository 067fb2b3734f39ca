// Stand-in for the SDK's test-object description: the property values an object must have, an
// optional index among the matches and optional visual relations. Subclasses' getter/setter pairs
// are the properties of their test-object type.
package com.hp.lft.sdk;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Description {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private Integer index;
    private List<VisualRelation> vri;

    protected Object get(String name) {
        return values.get(name);
    }

    protected void set(String name, Object value) {
        if (value == null) {
            values.remove(name);
        } else {
            values.put(name, value);
        }
    }

    /**
     * The set property values by property name.
     */
    public Map<String, Object> values() {
        return values;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public List<VisualRelation> getVRI() {
        return vri;
    }

    public void setVRI(List<VisualRelation> vri) {
        this.vri = vri;
    }

    @Override
    public String toString() {
        return values + (index == null ? "" : " #" + index);
    }
}

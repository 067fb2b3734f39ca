// Stand-in for the SDK's test objects: each one is a proxy of its type interface over this handle,
// which finds its object again in the open applications on every call. A handle is a description
// under a parent handle (none for a top-level object), or a top-level object as listed. Every
// property set on a description must match the object's, the visual relations must hold, and an
// index picks the n-th match.
package com.hp.lft.sdk.internal;

import com.hp.lft.sdk.Description;
import com.hp.lft.sdk.GeneralLeanFtException;
import com.hp.lft.sdk.StringProperty;
import com.hp.lft.sdk.TestObject;
import com.hp.lft.sdk.VisualRelation;
import com.hp.lft.sdk.internal.OpenApplications.Node;
import com.hp.lft.sdk.internal.metadata.LeanFtType;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.ToDoubleBiFunction;
import java.util.stream.Collectors;

/**
 * Each call on a test object comes through invoke, which finds the object again in the open
 * applications by walking up the parent handles, so nothing found is kept between calls.
 */
public class TestObjectHandle implements InvocationHandler {
    private final TestObjectHandle parent;
    private final Class<?> type;
    private final Description description;
    private final Node listed;

    private TestObjectHandle(TestObjectHandle parent, Class<?> type, Description description, Node listed) {
        this.parent = parent;
        this.type = type;
        this.description = description;
        this.listed = listed;
    }

    public static <T extends TestObject> T create(TestObjectHandle parent, Class<T> type, Description description) {
        return proxy(new TestObjectHandle(parent, type, description, null));
    }

    /**
     * Top-level objects of the type that the description matches, each found again later by its
     * type and properties.
     */
    public static <T extends TestObject> List<T> listTopLevel(Class<T> type, Description description) throws GeneralLeanFtException {
        List<T> objects = new ArrayList<>();
        for (Node root : find(OpenApplications.roots(), type, description, false)) {
            objects.add(proxy(new TestObjectHandle(null, type, null, root)));
        }
        return objects;
    }

    static TestObjectHandle of(TestObject testObject) {
        return (TestObjectHandle) Proxy.getInvocationHandler(testObject);
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(TestObjectHandle handle) {
        return (T) Proxy.newProxyInstance(handle.type.getClassLoader(), new Class<?>[] {handle.type, HighlightContext.class}, handle);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        switch (method.getName()) {
            case "exists":
            case "isValidForHighlight":
                return find() != null;
            // Nothing is drawn here, unlike the SDK, which marks the object on screen: highlight
            // only throws when the object is not found, and highlightMatches only counts the
            // matches.
            case "highlight":
                resolve();
                return null;
            case "describe":
                return create(this, (Class<? extends TestObject>) args[0], (Description) args[1]);
            case "highlightMatches":
                return find(resolve().descendants(), (Class<?>) args[0], (Description) args[1], true).size();
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            case "toString":
                return typeName(type) + (description == null ? "" : " " + description);
            default:
                if (method.isDefault()) {
                    return InvocationHandler.invokeDefault(proxy, method, args);
                }
                // a property getter getX reads the object's property X
                Object value = resolve().properties.get(method.getName().substring(3));
                return value == null ? null : String.valueOf(value);
        }
    }

    /**
     * The object, or null when it is not there.
     */
    Node find() throws GeneralLeanFtException {
        List<Node> found;
        if (listed != null) {
            found = OpenApplications.roots().stream()
                    .filter(root -> listed.type.equals(root.type) && listed.properties.equals(root.properties))
                    .collect(Collectors.toList());
        } else {
            Node parentNode = parent == null ? null : parent.find();
            if (parent != null && parentNode == null) {
                return null;
            }
            found = find(parentNode == null ? OpenApplications.roots() : parentNode.descendants(), type, description, true);
        }
        return found.isEmpty() ? null : found.get(0);
    }

    Node resolve() throws GeneralLeanFtException {
        Node node = find();
        if (node == null) {
            throw new GeneralLeanFtException("Object not found: " + this);
        }
        return node;
    }

    /**
     * How many objects the description matches under the parent, whatever its index.
     */
    int countMatches() throws GeneralLeanFtException {
        return find(parent == null ? OpenApplications.roots() : parent.resolve().descendants(), type, description, false).size();
    }

    static List<Node> find(List<Node> pool, Class<?> type, Description description, boolean useIndex) throws GeneralLeanFtException {
        String typeName = typeName(type);
        List<Node> found = new ArrayList<>();
        for (Node node : pool) {
            if (typeName.equals(node.type) && (description == null || matches(description.values(), node.properties))) {
                found.add(node);
            }
        }
        if (description != null && description.getVRI() != null) {
            for (VisualRelation relation : description.getVRI()) {
                found = applyRelation(found, relation, of(relation.getTestObject()).resolve().rect);
            }
        }
        if (useIndex && description != null && description.getIndex() != null) {
            int index = description.getIndex();
            return index < found.size() ? List.of(found.get(index)) : List.of();
        }
        return found;
    }

    private static String typeName(Class<?> type) {
        return type.getAnnotation(LeanFtType.class).TypeName();
    }

    private static boolean matches(Object expected, Object actual) {
        if (expected == null) {
            return true;
        }
        if (actual == null) {
            return false;
        }
        if (expected instanceof StringProperty) {
            return ((StringProperty) expected).matches(String.valueOf(actual));
        }
        if (expected instanceof Number) {
            return actual instanceof Number && ((Number) actual).doubleValue() == ((Number) expected).doubleValue();
        }
        if (expected instanceof Enum) {
            return ((Enum<?>) expected).name().equals(actual);
        }
        if (expected instanceof Collection) {
            Set<String> names = ((Collection<?>) expected).stream().map(e -> ((Enum<?>) e).name()).collect(Collectors.toSet());
            return actual instanceof Collection && names.equals(new HashSet<>((Collection<?>) actual));
        }
        if (expected instanceof GroupedProperty) {
            return matches(((GroupedProperty) expected).values(), actual);
        }
        if (expected instanceof Map) {
            if (!(actual instanceof Map)) {
                return false;
            }
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) expected).entrySet()) {
                if (!matches(entry.getValue(), ((Map<?, ?>) actual).get(entry.getKey()))) {
                    return false;
                }
            }
            return true;
        }
        if (expected.getClass().isArray()) {
            if (!(actual instanceof List) || ((List<?>) actual).size() != Array.getLength(expected)) {
                return false;
            }
            for (int i = 0; i < Array.getLength(expected); i++) {
                if (!matches(Array.get(expected, i), ((List<?>) actual).get(i))) {
                    return false;
                }
            }
            return true;
        }
        if (expected instanceof Date) {
            return new SimpleDateFormat("yyyy-MM-dd").format((Date) expected).equals(actual);
        }
        return String.valueOf(expected).equals(String.valueOf(actual));
    }

    /**
     * Keeps the objects that lie as the relation says from the related object's rectangle
     * (x, y, width, height); objects without a rectangle never do.
     */
    private static List<Node> applyRelation(List<Node> nodes, VisualRelation relation, double[] related) {
        List<Node> kept = new ArrayList<>();
        for (Node node : nodes) {
            double[] r = node.rect;
            if (r == null || related == null) {
                continue;
            }
            boolean inlineY = r[1] < related[1] + related[3] && related[1] < r[1] + r[3];
            boolean inlineX = r[0] < related[0] + related[2] && related[0] < r[0] + r[2];
            boolean holds = true;
            if (relation.getHorizontalRelation() != null) {
                String name = relation.getHorizontalRelation().name();
                holds = (name.startsWith("LEFT") ? r[0] + r[2] <= related[0] : r[0] >= related[0] + related[2])
                        && (!name.endsWith("INLINE") || inlineY);
            }
            if (relation.getVerticalRelation() != null) {
                String name = relation.getVerticalRelation().name();
                holds &= (name.startsWith("ABOVE") ? r[1] + r[3] <= related[1] : r[1] >= related[1] + related[3])
                        && (!name.endsWith("INLINE") || inlineX);
            }
            if (relation.getProximityRelation() != null && "CONTAINS".equals(relation.getProximityRelation().name())) {
                holds &= r[0] <= related[0] && r[1] <= related[1]
                        && r[0] + r[2] >= related[0] + related[2] && r[1] + r[3] >= related[1] + related[3];
            }
            if (holds) {
                kept.add(node);
            }
        }
        if (relation.getProximityRelation() == null || kept.isEmpty()) {
            return kept;
        }
        ToDoubleBiFunction<double[], double[]> distance;
        switch (relation.getProximityRelation().name()) {
            case "CLOSEST_ON_X_AXIS":
                distance = (a, b) -> Math.abs(a[0] + a[2] / 2 - b[0] - b[2] / 2);
                break;
            case "CLOSEST_ON_Y_AXIS":
                distance = (a, b) -> Math.abs(a[1] + a[3] / 2 - b[1] - b[3] / 2);
                break;
            case "CLOSEST_ON_BOTH_AXES":
                distance = (a, b) -> Math.hypot(a[0] + a[2] / 2 - b[0] - b[2] / 2, a[1] + a[3] / 2 - b[1] - b[3] / 2);
                break;
            default:
                return kept;
        }
        double nearest = kept.stream().mapToDouble(node -> distance.applyAsDouble(node.rect, related)).min().getAsDouble();
        return kept.stream().filter(node -> distance.applyAsDouble(node.rect, related) == nearest).collect(Collectors.toList());
    }
}

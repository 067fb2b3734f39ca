// Stand-in for what the runtime engine sees of the applications open on this machine: read, on
// every look-up, from the JSON file that the system property lft.applications names (none open
// when it is not set). The file holds an array of nodes:
// {"type": "Window", "properties": {"Text": "Main"}, "rect": [x, y, width, height],
//  "viewerOpen": true, "children": [...]}.
package com.hp.lft.sdk.internal;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.hp.lft.sdk.GeneralLeanFtException;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class OpenApplications {
    public static final String FILE_PROPERTY = "lft.applications";

    static class Node {
        String type;
        Map<String, Object> properties = Map.of();
        double[] rect;
        boolean viewerOpen;
        List<Node> children = List.of();

        /**
         * Every node below this one, depth first.
         */
        List<Node> descendants() {
            List<Node> descendants = new ArrayList<>();
            for (Node child : children) {
                descendants.add(child);
                descendants.addAll(child.descendants());
            }
            return descendants;
        }
    }

    static List<Node> roots() throws GeneralLeanFtException {
        String file = System.getProperty(FILE_PROPERTY);
        if (file == null) {
            return List.of();
        }
        try (Reader reader = Files.newBufferedReader(Paths.get(file))) {
            Node[] roots = new Gson().fromJson(reader, Node[].class);
            return roots == null ? List.of() : Arrays.asList(roots);
        } catch (IOException | JsonParseException e) {
            throw new GeneralLeanFtException("Cannot read the open applications from " + file, e);
        }
    }
}

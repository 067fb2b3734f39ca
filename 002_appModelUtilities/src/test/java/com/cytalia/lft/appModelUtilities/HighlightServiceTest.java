/*
 * Tests HighlightService against a made-up desktop of open applications. That desktop is a JSON
 * file written once before all tests and named by the lft.applications system property. Test
 * objects are built from single-quoted JSON through HighlightModelUtils, and the OK button is
 * always parented under the Orders window. The tests check three things: open applications are
 * filtered by technology and come back as typed infos; ordinal index and visual relations narrow
 * the matches that get highlighted; and a window dropped from the file is reported as gone.
 */
package com.cytalia.lft.appModelUtilities;

import com.cytalia.lft.appModelUtilities.applicationInfo.IApplicationInfo;
import com.cytalia.lft.appModelUtilities.applicationInfo.IBrowserApplicationInfo;
import com.cytalia.lft.appModelUtilities.highlightModel.TestObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class HighlightServiceTest {
    /**
     * A WinForms Window identified only by Text "Orders". It is both the query for open WinForms
     * windows and the parent of every button built below.
     */
    private static final String WINDOW = "{'technology':'WinForms','class':'Window','identification':{'properties':[{'name':'Text','type':'string','value':'Orders'}]}}";
    /**
     * One Orders window holds two OK buttons and a Cancel button, plus a Chrome browser titled
     * Shop. The rects put ok1 at x 10, ok2 at x 200 and cancel at x 300, all on the row y 500, so
     * both OK buttons lie left of cancel and ok2 is the nearer one.
     */
    private static final String OPEN_APPLICATIONS = "[{'type':'Window','properties':{'Text':'Orders'},'rect':[0,0,800,600],'children':["
            + "{'type':'Button','properties':{'Text':'OK','Name':'ok1'},'rect':[10,500,80,30]},"
            + "{'type':'Button','properties':{'Text':'OK','Name':'ok2'},'rect':[200,500,80,30]},"
            + "{'type':'Button','properties':{'Text':'Cancel','Name':'cancel'},'rect':[300,500,80,30]}]},"
            + "{'type':'Browser','properties':{'Title':'Shop','Type':'CHROME'}}]";
    @TempDir
    static Path folder;

    private final HighlightModelUtils highlightModelUtils = new HighlightModelUtils();

    @BeforeAll
    static void openApplications() throws Exception {
        Path file = folder.resolve("applications.json");
        Files.writeString(file, OPEN_APPLICATIONS);
        System.setProperty("lft.applications", file.toString());
    }

    /**
     * identificationExtra is pasted straight after the properties array inside identification, so
     * it must start with a comma, as in ",'ordinalIndex':1".
     */
    private TestObject okButton(String identificationExtra) {
        return highlightModelUtils.fromJson("{'technology':'WinForms','class':'Button','parent':" + WINDOW + ",'identification':{"
                + "'properties':[{'name':'Text','type':'string','value':'OK'}]" + identificationExtra + "}}");
    }

    @Test
    void highlightsInTheOpenApplicationsOfATechnology() throws Exception {
        HighlightService service = new HighlightService();
        List<IApplicationInfo> windows = service.getOpenApplications(highlightModelUtils.fromJson(WINDOW));
        assertEquals(1, windows.size());

        // Text OK alone matches ok1 and ok2. Ordinal index 1 keeps one of them, and index 2 is
        // past the two matches, so nothing is highlighted.
        assertEquals(2, service.highlightAllMatches(okButton(""), windows.get(0)).Matches);
        assertEquals(1, service.highlightAllMatches(okButton(",'ordinalIndex':1"), windows.get(0)).Matches);
        assertEquals(0, service.highlightAllMatches(okButton(",'ordinalIndex':2"), windows.get(0)).Matches);

        // An empty property list under technology Web finds the browser, and its Title and Type
        // come back on an IBrowserApplicationInfo.
        List<IApplicationInfo> browsers = service.getOpenApplications(
                highlightModelUtils.fromJson("{'technology':'Web','class':'Browser','identification':{'properties':[]}}"));
        assertEquals("Shop", ((IBrowserApplicationInfo) browsers.get(0)).getTitle());
        assertEquals("CHROME", ((IBrowserApplicationInfo) browsers.get(0)).getType());
    }

    @Test
    void visualRelationsNarrowTheMatches() throws Exception {
        HighlightService service = new HighlightService();
        IApplicationInfo window = service.getOpenApplications(highlightModelUtils.fromJson(WINDOW)).get(0);
        String cancel = "{'technology':'WinForms','class':'Button','identification':{'properties':[{'name':'Name','type':'string','value':'cancel'}]}}";
        // Cancel is identified by its Name alone. Left by itself keeps both OK buttons, and adding
        // ClosestOnXAxis keeps only ok2, at x 200.
        TestObject leftOfCancel = okButton(",'vri':[{'relatedObject':" + cancel + ",'horizontalRelation':'Left'}]");
        TestObject closestLeftOfCancel = okButton(",'vri':[{'relatedObject':" + cancel
                + ",'horizontalRelation':'Left','proximityRelation':'ClosestOnXAxis'}]");

        PreviewVriResult preview = service.previewVisualRelations(leftOfCancel.toPath(), window);
        assertEquals(2, preview.matches);
        assertEquals(1, service.previewVisualRelations(closestLeftOfCancel.toPath(), window).matches);
        assertEquals(1, service.highlightAllMatches(closestLeftOfCancel, window).Matches);
        // The first preview is hidden by the requestId it returned, before cleanUp is called.
        service.hidePreviewVisualRelations(preview.requestId);
        service.cleanUp();
    }

    @Test
    void aClosedApplicationIsReported() throws Exception {
        // This test empties its own file so that applications.json stays whole. The finally block
        // points the property back, so later tests still see the full desktop.
        Path file = folder.resolve("closing.json");
        Files.writeString(file, OPEN_APPLICATIONS);
        System.setProperty("lft.applications", file.toString());
        try {
            HighlightService service = new HighlightService();
            IApplicationInfo window = service.getOpenApplications(highlightModelUtils.fromJson(WINDOW)).get(0);
            assertFalse(service.highlightAllMatches(okButton(""), window).RootNotExists);

            // The same service is used after the file is emptied, so the test expects the change
            // to show on the next call: RootNotExists turns true and no matches are counted.
            Files.writeString(file, "[]");
            HighlightResult result = service.highlightAllMatches(okButton(""), window);
            assertTrue(result.RootNotExists);
            assertEquals(0, result.Matches);
        } finally {
            System.setProperty("lft.applications", folder.resolve("applications.json").toString());
        }
    }
}

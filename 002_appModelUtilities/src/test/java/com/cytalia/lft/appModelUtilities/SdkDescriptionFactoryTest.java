/*
 * Checks that SdkDescriptionFactory.fromHighlightModelProperties turns the identification
 * properties of a designer JSON object into a typed LeanFT SDK description. The describe helper
 * wraps a technology, a class and a property list into that JSON, parses it with
 * HighlightModelUtils and passes the parsed properties on. One test covers each type name the
 * designer sends: strings, regular expressions, enums, numbers, dates, booleans, dictionaries,
 * groups and collections. The other covers the ordinal index and a type name that is refused.
 */
package com.cytalia.lft.appModelUtilities;

import com.cytalia.lft.sdkUtilities.SdkDescriptionFactory;
import com.hp.lft.sdk.Description;
import com.hp.lft.sdk.RegExpProperty;
import com.hp.lft.sdk.mobile.DeviceDescription;
import com.hp.lft.sdk.mobile.UiObjectDescription;
import com.hp.lft.sdk.sap.gui.GuiCalendarDescription;
import com.hp.lft.sdk.sapui5.SAPUIButtonDescription;
import com.hp.lft.sdk.web.BrowserDescription;
import com.hp.lft.sdk.web.BrowserType;
import com.hp.lft.sdk.web.WebElementDescription;
import com.hp.lft.sdk.winforms.WindowDescription;
import com.hp.lft.sdk.winforms.WindowStyle;
import org.junit.jupiter.api.Test;

import java.text.SimpleDateFormat;
import java.util.EnumSet;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SdkDescriptionFactoryTest {

    /**
     * A description from the properties the designer sends for an object.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Description> T describe(String technology, String type, String properties) throws Exception {
        // properties is placed inside the JSON array as it is, so several entries must already be
        // joined with commas.
        String json = "{'technology':'" + technology + "','class':'" + type + "','identification':{'properties':[" + properties + "]}}";
        // The unchecked cast lets each caller choose the description class; if the class is wrong,
        // the assignment in the caller fails with ClassCastException.
        return (T) new SdkDescriptionFactory().fromHighlightModelProperties(technology, type,
                new HighlightModelUtils().fromJson(json).getIdentification().getAllProperties());
    }

    @Test
    void everyKindOfPropertyIsSetWithItsType() throws Exception {
        // isRegExp makes InnerText a RegExpProperty, so "Sa.e" matches "Sale". Dictionary inner
        // properties become attribute entries keyed by name, and collection items become a String
        // array in order.
        WebElementDescription element = describe("Web", "WebElement",
                "{'name':'TagName','type':'string','value':'A'},"
                        + "{'name':'InnerText','type':'string','value':'Sa.e','isRegExp':true},"
                        + "{'name':'XPath','type':'string','value':'//a[1]'},"
                        + "{'name':'CSSSelector','type':'string','value':'a.buy'},"
                        + "{'name':'Attributes','type':'dictionary','innerProperties':[{'name':'role','type':'string','value':'link'}]},"
                        + "{'name':'ClassNames','type':'collection','collectionType':'string','items':[{'value':'buy'},{'value':'big'}]}");
        assertEquals("A", element.getTagName());
        assertInstanceOf(RegExpProperty.class, element.getInnerText());
        assertTrue(element.getInnerText().matches("Sale"));
        assertEquals("//a[1]", element.getXPath().toString());
        assertEquals("a.buy", element.getCSSSelector().toString());
        assertEquals("link", ((Map<?, ?>) element.getAttributes()).get("role"));
        assertArrayEquals(new String[] {"buy", "big"}, element.getClassNames());

        // The enum value "Chrome" maps to BrowserType.CHROME even though its case differs.
        BrowserDescription browser = describe("Web", "Browser",
                "{'name':'Title','type':'string','value':'Shop'},{'name':'Type','type':'enum','value':'Chrome'}");
        assertTrue(browser.getTitle().matches("Shop"));
        assertEquals(BrowserType.CHROME, browser.getType());

        // WindowStyle is sent as the decimal of two ORed bits, 0x10000000 | 0x01000000 =
        // 285212672, and it comes back as the set MAXIMIZED and VISIBLE. ProcessId 5000000000 is
        // beyond the int range, so this int-typed value is kept as a long.
        WindowDescription window = describe("WinForms", "Window",
                "{'name':'WindowStyle','type':'enum','value':'" + (0x10000000L | 0x01000000L) + "'},{'name':'ProcessId','type':'int','value':'5000000000'}");
        assertEquals(EnumSet.of(WindowStyle.MAXIMIZED, WindowStyle.VISIBLE), window.getWindowStyle());
        assertEquals(5000000000L, window.getProcessId());

        DeviceDescription device = describe("Mobile", "Device",
                "{'name':'OsVersion','type':'double','value':'14.1'},"
                        + "{'name':'Capabilities','type':'dictionary','innerProperties':[{'name':'cores','type':'int','value':'8'}]}");
        assertEquals(14.1, device.getOsVersion());
        // The dictionary's inner int value "8" comes back as the Integer 8.
        assertEquals(8, device.getCapabilities().get("cores"));

        // A group's inner X and Y fill a Location, and the string_regex type turns Text into a
        // pattern.
        UiObjectDescription uiObject = describe("Mobile", "UiObject",
                "{'name':'Location','type':'group','innerProperties':[{'name':'X','type':'int','value':'3'},{'name':'Y','type':'int','value':'4'}]},"
                        + "{'name':'Text','type':'string_regex','value':'OK'}");
        assertEquals(3, uiObject.getLocation().getX());
        assertEquals(4, uiObject.getLocation().getY());
        assertTrue(uiObject.getText().matches("OK"));

        GuiCalendarDescription calendar = describe("SAPGUI", "GuiCalendar", "{'name':'FocusedDate','type':'date','value':'2024-05-17'}");
        // Both sides are parsed as yyyy-MM-dd in the default time zone, so the dates compare equal
        // at midnight.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2024-05-17"), calendar.getFocusedDate());

        SAPUIButtonDescription button = describe("SAPUI5", "SAPUIButton", "{'name':'IsEnabled','type':'boolean','value':'true'}");
        assertTrue(button.isEnabled());
    }

    @Test
    void indexIsSetAndUnknownTypeNamesAreRefused() throws Exception {
        // ordinalIndex sits in identification rather than among the properties, but
        // getAllProperties still carries it, so the description's index is 2.
        String json = "{'technology':'Web','class':'WebElement','identification':{'ordinalIndex':2,'properties':[]}}";
        Description indexed = new SdkDescriptionFactory().fromHighlightModelProperties("Web", "WebElement",
                new HighlightModelUtils().fromJson(json).getIdentification().getAllProperties());
        assertEquals(2, indexed.getIndex());
        // "uint" is a type name the factory does not accept, so building the description throws.
        assertThrows(Exception.class, () -> describe("Web", "WebElement", "{'name':'TagName','type':'uint','value':'1'}"));
    }
}

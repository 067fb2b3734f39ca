// Stand-in for the SDK's description of a SAP GUI calendar.
package com.hp.lft.sdk.sap.gui;

import com.hp.lft.sdk.DateRange;
import com.hp.lft.sdk.Description;

import java.util.Date;

public class GuiCalendarDescription extends Description {
    public String getName() {
        return (String) get("Name");
    }

    public void setName(String name) {
        set("Name", name);
    }

    public Date getFocusedDate() {
        return (Date) get("FocusedDate");
    }

    public void setFocusedDate(Date focusedDate) {
        set("FocusedDate", focusedDate);
    }

    public DateRange getSelectedRange() {
        return (DateRange) get("SelectedRange");
    }

    public void setSelectedRange(DateRange selectedRange) {
        set("SelectedRange", selectedRange);
    }
}

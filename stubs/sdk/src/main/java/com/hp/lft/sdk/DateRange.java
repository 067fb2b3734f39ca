// Stand-in for the SDK's date range property value.
package com.hp.lft.sdk;

import java.util.Date;

public class DateRange {
    private final Date from;
    private final Date to;

    public DateRange(Date from, Date to) {
        this.from = from;
        this.to = to;
    }

    @Override
    public String toString() {
        return from + " - " + to;
    }
}

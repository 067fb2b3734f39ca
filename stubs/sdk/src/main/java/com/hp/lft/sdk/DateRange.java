// Stand-in for the SDK's date range property value.
package com.hp.lft.sdk;

public class DateRange {
}

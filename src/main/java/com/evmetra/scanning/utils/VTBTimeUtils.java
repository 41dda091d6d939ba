/*
 * Gives the current time in milliseconds since the Unix epoch, with no parsing.
 */
package com.evmetra.scanning.utils;

public class VTBTimeUtils {
    public static long currentDateParserLong() {
        return System.currentTimeMillis();
    }
}

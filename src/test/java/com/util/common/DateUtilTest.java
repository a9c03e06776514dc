/*
 * Checks that DateUtil ends a week on Sunday and starts it on the Monday before, so a Saturday and
 * the following Sunday share one week start.
 */
package com.util.common;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DateUtilTest {

    @Test
    public void aSundayBelongsToTheWeekThatBeganOnTheMondayBefore() {
        // 2025-07-06 is a Sunday.
        assertEquals("2025-06-30", DateUtil.dateToString(DateUtil.getFirstDayOfWeek(DateUtil.parseYMDToDate("2025-07-06"))));
        assertEquals("2025-07-06", DateUtil.dateToString(DateUtil.getLastDayOfWeek(DateUtil.parseYMDToDate("2025-07-06"))));
        assertEquals("2025-06-30", DateUtil.dateToString(DateUtil.getFirstDayOfWeek(DateUtil.parseYMDToDate("2025-07-05"))));
    }
}

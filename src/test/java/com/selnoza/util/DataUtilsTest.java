/*
 * Sets the default time zone so that the local clock reads about 23:50, then checks DataUtils' day
 * labels against its dates.
 */
package com.selnoza.util;

import static org.junit.Assert.assertEquals;

import com.selnoza.ShopTestBase;

import org.junit.Test;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class DataUtilsTest extends ShopTestBase {

    @Test
    public void labelsAfter2345MatchTheDates() {
        TimeZone before = TimeZone.getDefault();
        long day = 24 * 3600 * 1000L, late = (23 * 60 + 50) * 60 * 1000L;
        long offset = Math.floorMod(late - System.currentTimeMillis(), day);
        // The offset shifts UTC so local time becomes 23:50. At 10:00 UTC, late - now ≡ 13h50m mod
        // one day, so the zone is UTC+13:50. An offset above half a day is made negative, so 20h
        // becomes -4h.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "23:50"));
        try {
            String[] labels = DataUtils.getAboutHimDayPop(), dates = DataUtils.getAboutHimDayData();
            // At 23:50 the first label is expected to read 明天.
            assertEquals("明天", labels[0]);
            for (int i = 2; i < dates.length; i++) {
                // Each date is year-month-day split on '-', and the label's text after its first
                // four characters must equal month + "月" + day + "日".
                String[] ymd = dates[i].trim().split("-");
                assertEquals(dates[i], ymd[1] + "月" + ymd[2] + "日", labels[i].substring(4));
            }
        } finally {
            // Restored in finally because the default zone is JVM-wide and would skew later tests.
            TimeZone.setDefault(before);
        }
    }
}

/*
 * Checks the time and repeat period of the backup schedule: PlayerSettings.backupFrequency is set,
 * then SyncTimeUtils.getSyncCalendar and getPeriodMillis are read. The weekly case runs under two
 * default locales, and the locale and the frequency are put back afterwards, so later tests see
 * neither change.
 */
package com.Music.VCPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;

/** The periodic playlist backup runs at 02:00, daily (mode 1) or on Sundays (mode 2). */
public class SyncTimeUtilsTest {

    @After
    public void reset() {
        // backupFrequency is static and outlives a test, so it goes back to 0 here.
        PlayerSettings.backupFrequency = 0;
    }

    @Test
    public void dailyBackupRunsAtTwoEveryDay() {
        PlayerSettings.backupFrequency = 1;
        Calendar next = SyncTimeUtils.getSyncCalendar();
        assertEquals(2, next.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, next.get(Calendar.MINUTE));
        // 86,400,000 ms is 24 × 60 × 60 × 1000, one day.
        assertEquals(86_400_000L, SyncTimeUtils.getPeriodMillis());
    }

    @Test
    public void weeklyBackupRunsOnTheComingSunday() {
        PlayerSettings.backupFrequency = 2;
        // The JVM's default locale is kept here so the finally block can restore it for other
        // tests.
        Locale locale = Locale.getDefault();
        try {
            // Wherever the week starts (Sunday in the US, Monday in the UK).
            for (Locale where : new Locale[]{Locale.US, Locale.UK}) {
                Locale.setDefault(where);
                Calendar next = SyncTimeUtils.getSyncCalendar();
                assertEquals(Calendar.SUNDAY, next.get(Calendar.DAY_OF_WEEK));
                assertEquals(2, next.get(Calendar.HOUR_OF_DAY));
                // The bounds allow the calendar to fall earlier the same day: at Sunday 10:00,
                // today's 02:00 gives ahead = −8 h and next Sunday gives 6 days 16 h, and both
                // pass. Anything more than a day back or beyond a week fails.
                long ahead = next.getTimeInMillis() - System.currentTimeMillis();
                assertTrue(where + ": " + next.getTime(), ahead > -86_400_000L && ahead <= 7 * 86_400_000L);
            }
        } finally {
            Locale.setDefault(locale);
        }
        // 7 × 86,400,000 = 604,800,000 ms, one week.
        assertEquals(7 * 86_400_000L, SyncTimeUtils.getPeriodMillis());
    }
}

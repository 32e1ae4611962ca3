package com.Music.VCPlayer;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class SyncTimeUtils {

	// next run at 2:00, on the coming Sunday for weekly mode or the next day for daily mode
	protected static Calendar getSyncCalendar() {
		Calendar cal = Calendar.getInstance();
		int dayOfYear = cal.get(Calendar.DAY_OF_YEAR);
		// Mode 2 is weekly: on any day but Sunday (DAY_OF_WEEK 1), move to the coming Sunday.
		if(PlayerSettings.backupFrequency == 2 ){
			int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
			if(dayOfWeek != Calendar.SUNDAY){
				cal.add(Calendar.DAY_OF_MONTH, 8 - dayOfWeek);
			}
		}else if(PlayerSettings.backupFrequency == 1){
			int hourOfDay = cal.get(Calendar.HOUR_OF_DAY) ;
			// Only hours after 2 roll to the next day. During hour 2 the result is today at
			// 2:00:00.
			if(hourOfDay > 2){
				cal.set(Calendar.DAY_OF_YEAR, dayOfYear+1 );
			}
		}
		cal.set(Calendar.HOUR_OF_DAY, 2 );
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		return cal;
	}

	protected static long getPeriodMillis() {
		// One day is 86,400,000 ms. Mode 2 multiplies it by 7, giving 604,800,000.
		long syncPeriod = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);
		if(PlayerSettings.backupFrequency == 2){
			syncPeriod = syncPeriod*7;
		}
		return syncPeriod;
}
}

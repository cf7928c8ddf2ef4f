/*
 * Classifies and formats dates relative to the current day in the default time zone, using one
 * shared "yyyy-MM-dd" formatter for parsing and for same-day comparisons. The String and long
 * overloads parse or wrap their input and delegate to the Date versions, so day classification
 * always ends in timeDifference2Today(Date) or isYesterday(Date). Empty or unparseable strings
 * give 0 or false instead of throwing, and the isBeforeToday helpers read 0 as "not before today".
 */
package com.meldarex.android.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

	private DateUtils(){
		throw new AssertionError();
	}

	/**
	 * Fixed lengths in milliseconds; a day is always taken as exactly 24 hours.
	 */
	private static final long oneDayMillis = 60000 * 60 * 24;
	private static final long oneHourMillis = 60000 * 60;
	private static final long oneMinuteMillis = 60000;

	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    
	/**
	 * 日期和当前天的的差别
	 * @param date
	 * @return
		0=今天
		1=明天
		2=后天及之后
		-1=昨天
		-2=更早
	 */
	public static int timeDifference2Today(Date date){
		if (date == null) {
			return 0;
		}

		// Truncating to local midnight makes the difference below count from the start of today.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		long timeOneDate = calendar.getTime().getTime();
		long timeDifference = timeOneDate - date.getTime();

		// A negative difference means the date is after midnight: 10:00 tomorrow gives -34 hours,
		// which is at most -24 but above -48, so 1; today's midnight gives 0 and thus 0;
		// yesterday's midnight gives +24 hours and thus -1.
		if (timeDifference <= (-oneDayMillis * 2)) {
			return 2;
		} else if (timeDifference <= (-oneDayMillis)) {
			return 1;
		} else if (timeDifference > 0) {
			if (timeDifference <= oneDayMillis) {
				return -1;
			} else {
				return -2;
			}
		} else {//今天
			return 0;
		}
	}

	/**
	 * 根据日期格式的时间计算与今天的天数差
	 * @param dateStr 日期的时间，格式为yyyy-MM-dd
	 * @return
		0=今天
		1=明天
		2=后天及之后
		-1=昨天
		-2=更早
	 */
	public static int timeDifference2Today(String dateStr){

		if (!StringUtils.isEmpty(dateStr)) {
			Date date;
			try {
				date = dateFormat.parse(dateStr);
			} catch (ParseException e) {
				// An unparseable string is reported as 0, the same value as today, and so is an
				// empty one.
				return 0;
			}
			return timeDifference2Today(date);
		}
		
		return 0;
		
	}

	public static int timeDifference2Today(long millis){
		return timeDifference2Today(new Date(millis));
	}

	/**
	 * 如果是当天 直接显示几分钟前或几小时前
	 * 否则显示 多少天前  最多10天前 ，超过10天 输入显示日期
	 */
	public static String friendlyTime(long createdTime){
		
		String stringShow = "";

		Calendar calendar = Calendar.getInstance();

		Date time = new Date(createdTime);

		long timeInMillis = time.getTime();

		String nowTimeStr = dateFormat.format(calendar.getTime());//当前系统时间
		String dateStr = dateFormat.format(time);//传入的时间

		// Elapsed hours and minutes are floored, so 59 minutes ago shows 59 minutes, and 30
		// seconds ago, or a time under an hour ahead, shows the minimum of 1 minute.
		if(nowTimeStr.equals(dateStr)){//如果是当天 直接显示几分钟前或几小时前
			int hour = (int) ((calendar.getTimeInMillis() - timeInMillis) / (1000 * 3600));
			if(hour == 0){
				long ms = (calendar.getTimeInMillis() - timeInMillis)/(1000*60);
				stringShow = Math.max(ms, 1) +"分钟前";
			}else{
				stringShow = hour+"小时前";
			}
		}else{//否则显示 多少天前  最多10天前 ，超过10天 输入显示日期
			long millisPerDay = 1000 * 3600 *24;
			long now = calendar.getTimeInMillis();
			long then = timeInMillis;
			// Day numbers count days since the epoch in local time, using the default time zone's offset.
			TimeZone timeZone = TimeZone.getDefault();
			// Adding the zone offset before dividing turns UTC milliseconds into local day
			// numbers, so temp counts midnights crossed: 23:00 yesterday seen at 01:00 today gives
			// 1 and "昨天".
			long today = (now + timeZone.getOffset(now)) /(millisPerDay);
			long otherDay = (then + timeZone.getOffset(then)) /(millisPerDay);

			int temp = (int)(today - otherDay);

			if(temp == 0){
				int hour = (int) ((calendar.getTimeInMillis() - timeInMillis) / (1000 * 3600));
				if(hour == 0){
					long ms = (calendar.getTimeInMillis() - timeInMillis)/(1000*60);
					stringShow = Math.max(ms, 1) +"分钟前";
				}else{
					stringShow = hour+"小时前";
				}
			}else if(temp == 1){
				stringShow = "昨天";
			}else if(temp == 2){
				stringShow = "前天";
			}else if(temp > 2 && temp <= 10){
				stringShow = temp+ "天前";
			}else if(temp > 10){
				stringShow = dateFormat.format(time);
			}
		}

		return stringShow;
		
	}


	public static boolean isYesterday(Date date){
		Calendar calendar = Calendar.getInstance();
		// Calendar is lenient by default, so on day 1 this rolls back to the last day of the
		// previous month.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 1);
		Date yesterday = calendar.getTime();
		String yesterdayStr = dateFormat.format(yesterday);
		String dateStr=dateFormat.format(date);
		return yesterdayStr.equals(dateStr);
	}

	public static boolean isYesterday(long millis){
		return isYesterday(new Date(millis));
	}

	public static boolean isYesterday(String dateStr){
		if (!StringUtils.isEmpty(dateStr)) {
			Date date;
			try {
				date = dateFormat.parse(dateStr);
			} catch (ParseException e) {
				return false;
			}
			return isYesterday(date);
		}
		
		return false;
		
	}
	
	/**
	 * 日期是否小于今天
	 * @param date
	 * @return
	 */
	public static boolean isBeforeTodayDefaultFalse(String date) {
		// Only -1 and -2 count, so an empty or unparseable string gives false.
		int difference2Today = timeDifference2Today(date);
		return difference2Today == -1 || difference2Today == -2;
	}
	
	
	/**
	 * 日期是否小于今天
	 * @param date
	 * @return
	 */
	public static boolean isBeforeTodayDefaultTrue(String date){
		// A blank string counts as before today, but an unparseable non-blank one still gives
		// false through the 0 fallback.
		if(StringUtils.isBlank(date)){
			return true;
		} else{
			int different2Today=timeDifference2Today(date);
			return different2Today==-1||different2Today==-2;
		}		
	}

	/**
	 * 获取当前天按照“yyyy-MM-dd”格式的日期
	 * @return
	 */
    public static String getToday2Day(){
        Calendar calendar = Calendar.getInstance();
        return dateFormat.format(calendar.getTime());
    }
	
	/**
	 * 获取Calendar
	 * @return
	 */
	public static Calendar getCalendar(){
		return Calendar.getInstance();
	}
	
	/**
	 * 
	 * @param calendarType Calendar.YEAR|MONTH|DAY_OF_MONTH..
	 * @return get the calendarType calendar of today,the return length to int type
	 */
	public static int getTodayTimeForType(int calendarType){
		Calendar calendar=Calendar.getInstance();
		return calendar.get(calendarType);
	}
	
	
	/**
	 * 
	 * @param calendarType Calendar.YEAR|MONTH|DAY_OF_MONTH..
	 * @return get the timeForType of timeInMillis
	 */
	public static int getTimeForType(long timeInMillis,int calendarType){
		Calendar calendar=Calendar.getInstance();
		calendar.setTimeInMillis(timeInMillis);
		// Calendar.MONTH is zero-based, so January returns 0.
		return calendar.get(calendarType);
	}
    public static String getToday2Millis() {
        Calendar calendar = Calendar.getInstance();
        return String.valueOf(calendar.getTimeInMillis());
    }
}

/*
 * Static date helpers built on Calendar in the default time zone and on one yyyy-MM-dd formatter
 * shared by all methods. They compute day offsets from today, compare millisecond timestamps,
 * check for yesterday, build relative "time ago" labels and read single Calendar fields. String
 * overloads parse with the shared formatter, and blank or unparsable input gives 0 (the same as
 * today) or false. Millisecond overloads wrap the value in a Date and delegate.
 */
package com.lorbenix.comment.upload;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
  private DateUtils() {
    throw new AssertionError();
  }

  private static final SimpleDateFormat mSimpleDateFormat2Day = new SimpleDateFormat("yyyy-MM-dd");

  /**
   * 与系统时间的差别
   *
   * @return -1：date昨天 -2：date前天及之前 0：date今天 1:date明天 2:date后天及之后
   */
  public static int timeDifference2Today(Date date) {
    // A null date returns 0, the same answer as a date within today.
    int result = 0;
    if (date != null) {
      // 清除时分秒
      Calendar todayCal = Calendar.getInstance();
      todayCal.set(Calendar.HOUR_OF_DAY, 0);
      todayCal.set(Calendar.MINUTE, 0);
      todayCal.set(Calendar.SECOND, 0);
      todayCal.set(Calendar.MILLISECOND, 0);

      Date today = todayCal.getTime();
      long classStartstamp = today.getTime();
      long inputStamp = date.getTime();
      // diff is the start of today minus the input. For example, yesterday at 10:00 gives +14 h,
      // which is above 0 and within a day, so the result is -1. Tomorrow at 10:00 gives -34 h,
      // which is at most -24 h, so the result is 1. Exactly yesterday at 00:00 gives +24 h, which
      // still yields -1.
      long diff = classStartstamp - inputStamp;
      if (diff <= -DateUtils.D_MILLIS * 2) {
        result = 2;
      } else if (diff <= -DateUtils.D_MILLIS) {
        result = 1;
      } else if (diff > 0) {
        result = diff <= DateUtils.D_MILLIS ? -1 : -2;
      } else {
        result = 0;
      }
    }
    return result;
  }

  /**
   * @param date yyyy-MM-dd
   */
  public static int timeDifference2Today(String date) {
    int result = 0;
    Date inputDate;
    if (!TextUtils.isEmpty(date)) {
      try {
        inputDate = mSimpleDateFormat2Day.parse(date);
      } catch (ParseException ex) {
        // Unparsable text returns 0, indistinguishable from today.
        return result;
      }
      result = timeDifference2Today(inputDate);
    }
    return result;
  }

  public static int timeDifference2Today(long dateMullis) {
    Date date = new Date(dateMullis);
    return timeDifference2Today(date);
  }

  /**
   * @return 0：相等 1：t1比t2大 -1:t1比t2小
   */
  public static int timeDiff(long t1, long t2) {
    // Compares without subtracting, so extreme values cannot overflow.
    return t1 < t2 ? -1 : ((t1 == t2) ? 0 : 1);
  }

  /**
   * @return 0：相等 1：time比当前时间小 -1:time比当前时间大
   */
  public static int timeDiff(long t) {
    // Now is passed as the first argument, so 1 means t lies in the past.
    return timeDiff(System.currentTimeMillis(), t);
  }

  public static String friendlyTime(long date) {
    String friendlyTime = "";
    Calendar cal = Calendar.getInstance();
    Date time  =  new Date(date) ;
    long timeLong = time.getTime();
    String curDate =mSimpleDateFormat2Day.format(cal.getTime());
    String paramDate = mSimpleDateFormat2Day.format(time);
    // Same-day detection compares the formatted yyyy-MM-dd strings, so the time of day is ignored.
    if (curDate.equals(paramDate)) {
      // Whole hours elapsed, truncated; for example, 90 minutes ago gives 1.
      int hour = (int) ((cal.getTimeInMillis() - timeLong) / (3600 * 1000));
      if (hour == 0) {
        // Under an hour, minutes are shown with a minimum of 1; for example, 30 s ago gives 0,
        // which is raised to 1.
        friendlyTime = Math.max((cal.getTimeInMillis() - timeLong) / (60 * 1000), 1) + "分钟前";
      } else {
        friendlyTime = hour + "小时前";
      }
    } else {
      // Whole days since the epoch in the local time zone, so a change of local date changes these
      // counts. A future date gives negative days and leaves the
      // result empty.
      long lt = (timeLong + cal.getTimeZone().getOffset(timeLong)) / 86400000;// 日期格式化为同一天的时间，中间值
      long ct = (cal.getTimeInMillis() + cal.getTimeZone().getOffset(cal.getTimeInMillis())) / 86400000;// 日期格式化为同一天的时间，中间值
      // Results of 1 and 2 get fixed words, 3 to 10 get a day count, and anything above 10 falls
      // back to the yyyy-MM-dd date.
      int days = (int) (ct - lt);
      if (days == 0) {
        int hour = (int) ((cal.getTimeInMillis() - timeLong) / (3600 * 1000));
        if (hour == 0) {
          friendlyTime = Math.max((cal.getTimeInMillis() - timeLong) / (60 * 1000), 1) + "分钟前";
        } else {
          friendlyTime = hour + "小时前";
        }
      } else if (days == 1) {
        friendlyTime = "昨天";
      } else if (days == 2) {
        friendlyTime = "前天";
      } else if (days > 2 && days <= 10) {
        friendlyTime = days + "天前";
      } else if (days > 10) {
        friendlyTime = mSimpleDateFormat2Day.format(time);
      }
    }
    return friendlyTime;
  }

  /**
   * 是否是昨天
   */
  public static boolean isYesterday(Date date) {
    Calendar calendar = Calendar.getInstance();
    int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
    // Calendar is lenient by default, so setting day 0 on the first of a month rolls back to the
    // last day of the previous month.
    calendar.set(Calendar.DAY_OF_MONTH, (dayOfMonth - 1));
    Date yesterday = calendar.getTime();
    // Compares formatted day strings, so any time on yesterday's date matches.
    return mSimpleDateFormat2Day.format(yesterday).equals(mSimpleDateFormat2Day.format(date));
  }

  public static boolean isYesterday(long dateMullis) {
    Date date = new Date(dateMullis);
    return isYesterday(date);
  }

  /**
   * @param date yyyy-MM-dd
   */
  public static boolean isYesterday(String date) {
    boolean result = false;
    Date inputDate;
    if (!TextUtils.isEmpty(date)) {
      try {
        inputDate = mSimpleDateFormat2Day.parse(date);
      } catch (ParseException ex) {
        return result;
      }
      result = isYesterday(inputDate);
    }
    return result;
  }

  /**
   * 是否是早于今天的某天
   * @return 昨天或更早为true；为空或无法解析为false
   */
  public static boolean isBeforeTodayDefaultFalse(String date) {
    int value = timeDifference2Today(date);
    // -1 means yesterday and -2 means earlier; blank or unparsable input yields 0 and therefore
    // false.
    return value == -1 || value == -2;
  }

  /**
   * today by day
   */
  public static String getToday2Day() {
    Calendar cal = Calendar.getInstance();
    return mSimpleDateFormat2Day.format(cal.getTime());
  }

  /**
   * calendar
   */
  public static Calendar getCalendar() {
    return Calendar.getInstance();
  }

  public static int getTodayTimeForType(int calendarType) {
    Calendar cal = Calendar.getInstance();
    // calendarType is a Calendar field constant such as Calendar.YEAR; the value is read for the
    // current moment.
    return cal.get(calendarType);
  }

  public static int getTimeForType(long millis, int calendarType) {
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(millis);
    return cal.get(calendarType);
  }

  /**
   * today by millis
   */
  public static String getToday2Millis() {
    Calendar cal = Calendar.getInstance();
    // The current epoch time in milliseconds, as a decimal string.
    return String.valueOf(cal.getTimeInMillis());
  }

  /**
   * One day is 86,400,000 ms; timeDifference2Today uses it as the width of a day.
   */
  private static final long D_MILLIS = 24 * 60 * 60 * 1000;
  private static final long H_MILLIS = 60 * 60 * 1000;
  private static final long M_MILLIS = 60 * 1000;
}

/*
 * Formats times as Chinese text: a past timestamp as time elapsed or a date, a deadline as time
 * remaining, and a millisecond string as whole seconds.
 */
package com.meldarex.wanba.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    /**
     * oldTime is in epoch milliseconds. Anything under one minute gives 1 minute ago. Under an
     * hour, a partial minute rounds up, so 5 min 20 s gives 6 and exactly 5 min gives 5; 59 min
     * plus some seconds gives 1 hour ago.
     */
    public static String getTime(long oldTime) {
        long newTime = System.currentTimeMillis(); // 获取系统的当前时间
        String result = "";
        long time = (newTime - oldTime);// 两个时间差
        long second = time / 1000;
        if (second < 60) {
            result = String.valueOf(1) + "分钟前";
            return result;
        }
        long miniute = time / (60 * 1000);
        if (miniute < 60) {
            if (second % 60 == 0) {
                result = String.valueOf(miniute) + "分钟前";
            }else if (miniute == 59) {
                result = String.valueOf(1) + "小时前";
            } else {
                result = String.valueOf(miniute + 1) + "分钟前";
            }
            return result;
        }
        // Under a day, hours and minutes use the same rounding: 2 h 14 min 30 s gives 2 hours 15
        // minutes ago.
        long hour = miniute / 60;
        if (hour < 24) {
            // Rounding up from minute 59 carries into the hour, so 1 h 59 min 10 s shows 2小时前.
            if (miniute % 60 == 59) {
                if (second % 60 == 0) {
                    result = String.valueOf(hour) + "小时" + miniute % 60 + "分钟前";
                } else {
                    result = String.valueOf(hour + 1) + "小时前";
                }
            } else {
                if (second % 60 == 0) {
                    result = String.valueOf(hour) + "小时" + miniute % 60 + "分钟前";
                } else {
                    result = String.valueOf(hour) + "小时" + (miniute % 60 + 1) + "分钟前";
                }

            }
            return result;
        } else {
            // A day or more shows only the date, in the device's default time zone.
            Date data = new Date(oldTime);
            SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd");
            result = dataFormat.format(data);
            return result;
        }
    }

    /**
     * 获取距截止时间的剩余时长（小时、分钟）
     */
    public static String getTimeLimit( long timeLimit) {

        // timeLimit is a deadline in epoch milliseconds. Leftover seconds round the minutes up,
        // and 60 minutes carry into an hour: 3599 s left gives s 59 and m 59, then m becomes 60,
        // so h 1 and m 0, which prints 1 hour plus the ending suffix.
        long current = System.currentTimeMillis();

        long timeLong = (timeLimit-current)/1000;

        StringBuilder timeSB = new StringBuilder();

        // A past deadline, or under one second left, returns the ended text.
        if(timeLong <=0){
            timeSB.append("已结束");
            return timeSB.toString();
        }

        long s = timeLong % 60;
        long m = timeLong / 60;
        long h = m / 60;
        m = m%60;

        if(s > 0){
            m++;
        }
        if(m == 60){
            h++;
            m = 0;
        }
        if(h > 0){
            timeSB.append(h).append("小时");
        }
        if(m > 0){
            timeSB.append(m).append("分钟");
        }

        timeSB.append("后结束");

        return timeSB.toString();
    }

    /**
     * Integer-divides to whole seconds and appends a double-quote mark, so "2500" gives 2"; a
     * non-numeric string throws NumberFormatException.
     */
    public static String getMillisToSecond(String millis) {
        long time = Long.parseLong(millis);

        time = time/1000;

        if(time < 10){
            return time+"\"";
        }else{
            return time+"\"";
        }
    }


}

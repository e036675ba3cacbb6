package com.ralnotor.ralnotor.Common;

import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * The same time of day, days calendar days later (earlier when negative).
     */
    public static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, days);
        return calendar.getTime();
    }
}

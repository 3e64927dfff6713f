/*
 * Static helpers that turn date text into Date objects and back, check whether a day is today,
 * compute an age from a birth date, and sort maps and dates in descending order. Each method
 * builds its own SimpleDateFormat on every call, so the methods share no formatter state.
 */
package com.alritix.cdocprovider.Util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class AppUtility {

    public static String getTodayDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss a", Locale.US);
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Returns "" for null or empty input, but null when the text does not parse with the input
     * pattern.
     */
    public static String formatedDate(String str, String inputFormatString, String outputFormatString) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputFormatString, Locale.ENGLISH);
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputFormatString, Locale.ENGLISH);
        String result = null;
        try {
            Date date = inputFormat.parse(str);
            result = outputFormat.format(date);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Returns true only when the given day is today's day. Any other day, null input and text not
     * in MM/dd/yyyy return false.
     */
    public static boolean isToday(String date) {
        if (date != null) {
            SimpleDateFormat myFormat = new SimpleDateFormat("MM/dd/yyyy");
            Date currentDate = new Date();
            String dateToStr = null;
            int flag = -1;
            try {
                dateToStr = myFormat.format(currentDate);
                // Formatting today and parsing the text back drops the time of day, so the result
                // is midnight and matches a parsed date-only string.
                currentDate = myFormat.parse(dateToStr);
                flag = myFormat.parse(date).compareTo(currentDate);
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            }
            if (flag == 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public static Date stringToDate(String strDate, SimpleDateFormat format) {
        if (strDate == null) {
            return null;
        } else {
            // With a ParsePosition the parse returns null on failure instead of throwing, and any
            // text after the match is ignored.
            ParsePosition pos = new ParsePosition(0);
            return format.parse(strDate, pos);
        }
    }

    public static int getAgeFromDob(String strDob) {
        SimpleDateFormat myFormat = new SimpleDateFormat("MM/dd/yyyy");
        Date date = null;
        try {
            date = myFormat.parse(strDob);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            // An unparsable birth date gives an age of 0.
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar dob = Calendar.getInstance();
        dob.setTime(date);
        dob.set(dob.get(Calendar.YEAR), dob.get(Calendar.MONTH), dob.get(Calendar.DAY_OF_MONTH));
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        // Counts one year less while this year's birthday is still ahead. For example, born on day
        // 200 of a year 30 years back, with today on day 150, the age is 29.
        if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return age;
    }

    public static <K extends Comparable, V> Map<K, V> sortByKeys(Map<K, V> map) {
        // The reversed comparator sorts keys from largest to smallest, and keys that compare equal
        // collapse into one entry.
        TreeMap<K, V> treeMap = new TreeMap<K, V>(new Comparator<K>() {

            @Override
            public int compare(K k1, K k2) {
                return k2.compareTo(k1);
            }
        });
        treeMap.putAll(map);

        return treeMap;
    }

    public static class DateComparator implements Comparator<Date> {
        @Override
        public int compare(Date lhs, Date rhs) {
            // Swapping the arguments orders dates newest first.
            return rhs.compareTo(lhs);
        }
    }
}

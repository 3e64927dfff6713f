/*
 * Turns dates into text in three ways: the current time in a fixed US pattern, Unix seconds as
 * wall time at a fixed offset, and a date string moved from one pattern to another. The two
 * methods that take input report failure through their result and do not throw.
 */
package com.alritix.cdocprovider.Util

import android.text.TextUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.jvm.JvmStatic

object DateUtil {
    private val df = SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US)

    @JvmStatic
    fun getCurrentTime(): String {
        val calendar = Calendar.getInstance()
        return df.format(calendar.time)
    }

    @JvmStatic
    fun formatTimestamp(timestamp: String): String {
        return try {
            // The value is parsed as seconds and widened to milliseconds; input outside Int range,
            // or input that is not numeric, ends in the catch and returns "".
            val date = Date(timestamp.toInt() * 1000L)
            val formatter: DateFormat = SimpleDateFormat("MM/dd/yyyy hh:mm")
            // A fixed offset with no daylight saving, so 0 formats as 12/31/1969 08:00.
            formatter.timeZone = TimeZone.getTimeZone("GMT-4")
            formatter.format(date)
        } catch (e: Exception) {
            ""
        }
    }

    @JvmStatic
    fun formatedDate(date: String?, originaldateFormat: String?, formattedDateFormat: String?): String? {
        var timestamp: String? = null
        // Null and "" both take this branch and return "" rather than null.
        if (TextUtils.isEmpty(date)) {
            timestamp = ""
        } else {
            val finalDateFormat = SimpleDateFormat(formattedDateFormat, Locale.ENGLISH)
            val initialDateFormat = SimpleDateFormat(originaldateFormat, Locale.ENGLISH)
            try {
                timestamp = finalDateFormat.format(initialDateFormat.parse(date ?: ""))
            } catch (exception: Exception) {
                // unparseable input yields null
            }

        }
        return timestamp
    }
}

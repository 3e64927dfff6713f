// Stand-in for the week-view library com.alamkanak.weekview: the labels of the day columns and
// of the hour rows.
package com.alamkanak.weekview;

import java.util.Calendar;

public interface DateTimeInterpreter {
    String interpretDate(Calendar date);

    String interpretTime(int hour);
}

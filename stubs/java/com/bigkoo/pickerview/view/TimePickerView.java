/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by a registry): hands on to Android's
 * date picker dialog and then, when hours are picked, its time picker dialog.
 */
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Instead of the library's wheel picker, shows Android's date dialog and then a 24-hour time
 * dialog only when type[3] is set; the other type flags are ignored.
 */
public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final boolean[] type;
    private final Calendar date = Calendar.getInstance();

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar start, boolean[] type) {
        this.context = context;
        this.listener = listener;
        this.start = start;
        this.type = type;
    }

    public void setDate(Calendar calendar) {
        date.setTime(calendar.getTime());
    }

    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, day) -> {
            date.set(year, month, day);
            if (type.length > 3 && type[3]) {
                new TimePickerDialog(context, (v, hour, minute) -> {
                    date.set(Calendar.HOUR_OF_DAY, hour);
                    date.set(Calendar.MINUTE, minute);
                    date.set(Calendar.SECOND, 0);
                    listener.onTimeSelect(date.getTime(), null);
                }, date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), true).show();
            } else {
                listener.onTimeSelect(date.getTime(), null);
            }
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        if (start != null) dialog.getDatePicker().setMinDate(start.getTimeInMillis());
        dialog.show();
    }
}

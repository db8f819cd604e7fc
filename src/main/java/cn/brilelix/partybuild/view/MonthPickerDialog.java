/*
 * Hides the day column of the platform date picker by looking up the framework's "day" view id. If
 * that id or view is absent, the picker keeps all three columns.
 */
package cn.brilelix.partybuild.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;

/**
 * A date picker that asks for the year and the month only.
 */
public class MonthPickerDialog extends DatePickerDialog {

    public MonthPickerDialog(Context context, int theme, OnDateSetListener listener, int year, int month, int day) {
        super(context, theme, listener, year, month, day);
        // getIdentifier returns 0 when no such resource exists, which the next line checks before
        // searching.
        int dayId = context.getResources().getIdentifier("day", "id", "android");
        View dayView = dayId == 0 ? null : getDatePicker().findViewById(dayId);
        if (dayView != null) dayView.setVisibility(View.GONE);
    }
}

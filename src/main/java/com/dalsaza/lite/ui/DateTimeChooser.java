/*
 * Keeps one Calendar that a date picker and a time picker both edit, and shows it formatted on the
 * two buttons. Every change goes through apply. apply clamps the moment into the window from now
 * plus the minimum offset to now plus the maximum, with now read from TimeProvider at that moment.
 * reset moves the moment to the earliest allowed time but shows the hints instead of it.
 */
package com.dalsaza.lite.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.vk.core.network.TimeProvider;

import java.util.Calendar;

/**
 * Binds a date button and a time button to one moment: each opens its picker, and the moment is
 * kept between now + minOffset and now + maxOffset (server time).
 */
public class DateTimeChooser {
    private final TextView dateButton;
    private final TextView timeButton;
    private final Activity activity;
    private final boolean is24h;
    private final long minOffsetMs;
    private final long maxOffsetMs;
    private final String dateHint;
    private final String timeHint;
    private final Calendar date = Calendar.getInstance();

    public DateTimeChooser(TextView dateButton, TextView timeButton, Activity activity, boolean is24h, long minOffsetMs,
            long maxOffsetMs, String dateHint, String timeHint) {
        this.dateButton = dateButton;
        this.timeButton = timeButton;
        this.activity = activity;
        this.is24h = is24h;
        this.minOffsetMs = minOffsetMs;
        this.maxOffsetMs = maxOffsetMs;
        this.dateHint = dateHint;
        this.timeHint = timeHint;
        dateButton.setOnClickListener(v -> {
            DatePickerDialog dialog = new DatePickerDialog(activity, (p, y, m, d) -> {
                // Only the day changes here; the hour and minute set earlier stay.
                date.set(y, m, d);
                apply();
            }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
            long now = TimeProvider.currentTimeMillis();
            // Bounds are taken when the picker opens. The time picker has none, so apply clamps
            // its result instead.
            dialog.getDatePicker().setMinDate(now + minOffsetMs);
            dialog.getDatePicker().setMaxDate(now + maxOffsetMs);
            dialog.show();
        });
        timeButton.setOnClickListener(v -> new TimePickerDialog(activity, (p, h, min) -> {
            date.set(Calendar.HOUR_OF_DAY, h);
            date.set(Calendar.MINUTE, min);
            apply();
        }, date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), is24h).show());
        reset();
    }

    /** Sets the moment in unix seconds. */
    public void setTime(int unixTimeSec) {
        // Multiplying by 1000L makes the product a long, so large second counts do not overflow
        // int.
        date.setTimeInMillis(unixTimeSec * 1000L);
        apply();
    }

    public void reset() {
        date.setTimeInMillis(TimeProvider.currentTimeMillis() + minOffsetMs);
        dateButton.setText(dateHint);
        timeButton.setText(timeHint);
    }

    public Calendar getDate() {
        // Returns the same Calendar the pickers change, not a copy.
        return date;
    }

    private void apply() {
        long now = TimeProvider.currentTimeMillis();
        // With a one-hour minimum and a one-day maximum, a pick ten minutes ahead becomes now plus
        // one hour. A pick two days ahead becomes now plus one day.
        long t = Math.max(now + minOffsetMs, Math.min(now + maxOffsetMs, date.getTimeInMillis()));
        date.setTimeInMillis(t);
        dateButton.setText(DateFormat.getMediumDateFormat(activity).format(date.getTime()));
        timeButton.setText(DateFormat.getTimeFormat(activity).format(date.getTime()));
    }
}

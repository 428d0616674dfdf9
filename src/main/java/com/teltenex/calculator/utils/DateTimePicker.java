/*
 * Binds five wheels to one shared Calendar, selected. Each wheel change writes into selected and
 * calls refresh, which clamps selected into start..end and refills every wheel with only the
 * reachable values. show must run before any refresh because show fetches the wheel views.
 * setTimeShown is read in show and setCyclic in refresh, so both belong before show. Confirm
 * always hands on the full FORMAT, even with the time wheels hidden.
 */
package com.teltenex.calculator.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.Calculators.prevow.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A dialog of DatePickerView wheels (year, month, day, hour, minute) that picks a moment between
 * the start and end given as "yyyy-MM-dd HH:mm" and hands it on in that form.
 */
public class DateTimePicker {

    public interface DateTimePickerListener {
        void onTimeSelected(String time);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";
    /**
     * FIELDS and WHEEL_IDS are matched by index, from the largest unit down, and refresh depends
     * on that order.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private static final int[] WHEEL_IDS = {R.id.year_pv, R.id.month_pv, R.id.day_pv,
            R.id.hour_pv, R.id.minute_pv};

    private Context context;
    private DateTimePickerListener listener;
    private Calendar start = Calendar.getInstance();
    private Calendar end = Calendar.getInstance();
    private Calendar selected = Calendar.getInstance();
    private boolean timeShown = true;
    private boolean cyclic = true;
    private DatePickerView[] wheels = new DatePickerView[FIELDS.length];

    public DateTimePicker(Context context, DateTimePickerListener listener, String startTime,
                          String endTime) {
        this.context = context;
        this.listener = listener;
        // A start or end that fails to parse leaves that Calendar at the moment the picker was
        // created.
        parse(start, startTime, FORMAT);
        parse(end, endTime, FORMAT);
    }

    public void setTimeShown(boolean timeShown) {
        this.timeShown = timeShown;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /**
     * Opens on the given "yyyy-MM-dd" or "yyyy-MM-dd HH:mm", moved into start..end.
     */
    public void show(String time) {
        // Resetting to start first means a time that fails to parse opens the dialog on start.
        selected.setTimeInMillis(start.getTimeInMillis());
        // A space marks a time part; a date alone parses to midnight of that day.
        parse(selected, time, time.trim().contains(" ") ? FORMAT : "yyyy-MM-dd");
        final Dialog dialog = new Dialog(context, R.style.commentCustomDialog);
        dialog.setContentView(R.layout.date_time_picker);
        for (int i = 0; i < FIELDS.length; i++) {
            final int field = FIELDS[i];
            wheels[i] = (DatePickerView) dialog.findViewById(WHEEL_IDS[i]);
            // Only the hour and minute wheels, index 3 and up, are hidden; the selection still
            // keeps their values.
            wheels[i].setVisibility(timeShown || i < 3 ? View.VISIBLE : View.GONE);
            wheels[i].setOnSelectListener(new DatePickerView.OnSelectListener() {
                @Override
                public void onSelected(String text) {
                    // The day is held back while the other field changes, so 31 Jan -> Feb
                    // becomes the last day of February rather than rolling into March.
                    int day = selected.get(Calendar.DAY_OF_MONTH);
                    // Day 1 exists in every month, so setting the year or month next cannot
                    // overflow.
                    selected.set(Calendar.DAY_OF_MONTH, 1);
                    // Wheel text is the one-based month but Calendar months are zero-based, so
                    // "03" sets MONTH to 2.
                    selected.set(field, Integer.parseInt(text) - (field == Calendar.MONTH ? 1 : 0));
                    // When the day wheel itself changed, its value stands; otherwise the saved day
                    // is clamped, e.g. day 31 moved into a 30-day month gives 30.
                    if (field != Calendar.DAY_OF_MONTH) {
                        selected.set(Calendar.DAY_OF_MONTH,
                                Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    }
                    refresh();
                }
            });
        }
        dialog.findViewById(R.id.picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.picker_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog closes before the listener runs.
                listener.onTimeSelected(new SimpleDateFormat(FORMAT, Locale.CHINA).format(selected.getTime()));
            }
        });
        refresh();
        dialog.show();
    }

    /**
     * Fills each wheel with the values that keep the selection within start..end, e.g. only the
     * months up to end's month in end's year.
     */
    private void refresh() {
        if (selected.before(start)) selected.setTimeInMillis(start.getTimeInMillis());
        if (selected.after(end)) selected.setTimeInMillis(end.getTimeInMillis());
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int shift = field == Calendar.MONTH ? 1 : 0;
            // atStart and atEnd stay true only while every larger field equals start's or end's,
            // and they are updated only after this field's bounds are taken. Example with start
            // 2020-03-15 and end 2021-06-20: in 2020 the month wheel runs 03..12, and in 2021 it
            // runs 01..06.
            int min = atStart ? start.get(field) : selected.getActualMinimum(field);
            int max = atEnd ? end.get(field) : selected.getActualMaximum(field);
            int value = selected.get(field);
            atStart &= value == start.get(field);
            atEnd &= value == end.get(field);
            List<String> data = new ArrayList<>();
            for (int v = min; v <= max; v++) {
                data.add(String.format(Locale.CHINA, "%02d", v + shift));
            }
            wheels[i].setIsLoop(cyclic);
            wheels[i].setData(data);
            wheels[i].setSelected(String.format(Locale.CHINA, "%02d", value + shift));
            // A wheel left with a single value is locked, e.g. the year wheel when start and end
            // share a year.
            wheels[i].setCanScroll(data.size() > 1);
        }
    }

    private static void parse(Calendar calendar, String time, String format) {
        try {
            calendar.setTime(new SimpleDateFormat(format, Locale.CHINA).parse(time.trim()));
        } catch (ParseException e) {
            // On failure the Calendar keeps its previous time.
            e.printStackTrace();
        }
    }
}

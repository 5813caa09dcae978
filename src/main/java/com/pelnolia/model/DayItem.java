package com.pelnolia.model;

/**
 * One day of the week strip: its short name, its day of month, the selected day of month, its time.
 */
public class DayItem {

    public final String dayName;
    public final String day;
    public final String selectedDay;
    public final long timeInMillis;

    public DayItem(String dayName, String day, String selectedDay, long timeInMillis) {
        this.dayName = dayName;
        this.day = day;
        this.selectedDay = selectedDay;
        this.timeInMillis = timeInMillis;
    }
}

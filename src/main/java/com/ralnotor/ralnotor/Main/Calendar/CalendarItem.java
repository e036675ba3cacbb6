/*
 * Plain data holder used at two levels: a day row carries a date plus the day's entries in
 * arrayListCamp, and each entry carries id, title, time, final_camgn_id and optionally a date.
 * Which fields are filled depends only on the constructor or setters used, and unset fields stay
 * null.
 */
package com.ralnotor.ralnotor.Main.Calendar;

import java.util.ArrayList;
import java.util.Date;

public class CalendarItem {

    String id;
    Date date;
    String time;
    String title;
    String final_camgn_id;

    /**
     * Entries for one day; null unless set by the two-argument date constructor or the setter.
     */
    ArrayList<CalendarItem> arrayListCamp;

    public CalendarItem() {
    }

    public CalendarItem(Date date) {
        this.date = date;
    }

    /**
     * Day-row form: CalendarDayFragment builds one per day of the month with this constructor.
     */
    public CalendarItem(Date date, ArrayList<CalendarItem> arrayListCamp) {
        this.date = date;
        this.arrayListCamp = arrayListCamp;
    }

    public CalendarItem(String id, String title, String time, String final_camgn_id, Date date) {
        this.time = time;
        this.title = title;
        this.id = id;
        this.date = date;
        this.final_camgn_id = final_camgn_id;
    }

    /**
     * No date parameter: the assignment copies the field onto itself, so date stays null.
     */
    public CalendarItem(String id, String title, String time) {
        this.time = time;
        this.title = title;
        this.id = id;
        this.date = date;
    }


    public ArrayList<CalendarItem> getArrayListCamp() {
        return arrayListCamp;
    }

    public void setArrayListCamp(ArrayList<CalendarItem> arrayListCamp) {
        this.arrayListCamp = arrayListCamp;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFinal_camgn_id() {
        return final_camgn_id;
    }

    public void setFinal_camgn_id(String final_camgn_id) {
        this.final_camgn_id = final_camgn_id;
    }
}

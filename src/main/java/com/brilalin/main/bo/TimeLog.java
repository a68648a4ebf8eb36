package com.brilalin.main.bo;

/** A recorded device time change. */
public class TimeLog {
    private String timechanged;

    public String getTimechanged() { return timechanged; }
}

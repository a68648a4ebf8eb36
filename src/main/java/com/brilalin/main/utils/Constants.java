package com.brilalin.main.utils;

/** Shared constants. */
public class Constants {
    /** Asset type id of the asset-tracking (hair care) categories. */
    public static final String HAIR_CARE = "-1";
    public static final String NO = "N";
    public static final String YES = "Y";
    /** MenuListScreen rows. */
    public static final int SCREEN_TYPE_AVAILABILITY = 0;
    public static final int SCREEN_TYPE_PRIMARY_DISPLAY = 1;
    public static final int SCREEN_TYPE_SCANDARY_DISPLAY = 2;
    public static final String SELECTED_REVIEW = "REVIEW";
    /** Time type of Utils.saveSurveyTiming: a screen's start time. */
    public static final int START_TIME = 0;
}

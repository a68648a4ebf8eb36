/*
 * Keeps the user's settings as typed values in one private SharedPreferences file, through a
 * single shared instance that holds no state of its own. Every getter opens the file through the
 * Context it is given and falls back to a default when the key was never written: "" for most
 * strings, 0 for ints and false for booleans. The exceptions are review_type (null), relogin_flag
 * ("N") and selected_merchandiser_id (-1). Every setter goes through one of the three put
 * overloads, each of which opens its own editor and commits a single key.
 */
package com.brilalin.main.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/** The user's settings, kept in the SharedPreferences file "user_preferences". */
public class UserPreferences {
    public static final String PREFERENCES_NAME = "user_preferences";
    /**
     * Created eagerly when the class loads. Because the file is found by name through whatever
     * Context a caller passes in, every caller reads and writes the same data.
     */
    private static final UserPreferences preferences = new UserPreferences();

    public static UserPreferences getPreferences() {
        return preferences;
    }

    /**
     * Looked up on each call. MODE_PRIVATE limits the file to this app. Within one process,
     * Android returns the same cached SharedPreferences object for the same name.
     */
    private SharedPreferences sp(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * commit() writes to disk before it returns, so it blocks the calling thread. Each setter is
     * its own write, so setting two keys is two separate commits, not one atomic change.
     */
    private void put(Context context, String key, String value) {
        sp(context).edit().putString(key, value).commit();
    }

    /**
     * Keys keep the type they were written with. Reading a key with a getter of a different type
     * throws ClassCastException in SharedPreferences.
     */
    private void put(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).commit();
    }

    /**
     * Same one-key, synchronous commit as the other overloads, for boolean flags.
     */
    private void put(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).commit();
    }

    public String getUserId(Context context) { return sp(context).getString("user_id", ""); }
    public void setUserId(Context context, String value) { put(context, "user_id", value); }

    public String getUserName(Context context) { return sp(context).getString("user_name", ""); }
    public void setUserName(Context context, String value) { put(context, "user_name", value); }

    public String getUserCode(Context context) { return sp(context).getString("user_code", ""); }
    public void setUserCode(Context context, String value) { put(context, "user_code", value); }

    /**
     * Returns 0 when the key has never been set, which callers cannot tell apart from a stored 0.
     */
    public int getProjectType(Context context) { return sp(context).getInt("project_type", 0); }
    public void setProjectType(Context context, int value) { put(context, "project_type", value); }

    public boolean isSupervisor(Context context) { return sp(context).getBoolean("supervisor", false); }
    public void setSupervisor(Context context, boolean value) { put(context, "supervisor", value); }

    public int getUpdateRootCount(Context context) { return sp(context).getInt("update_root_count", 0); }
    public void setUpdateRootCount(Context context, int value) { put(context, "update_root_count", value); }

    public int getUpdateProductCount(Context context) { return sp(context).getInt("update_product_count", 0); }
    public void setUpdateProductCount(Context context, int value) { put(context, "update_product_count", value); }

    public int getOldUpdateRootCount(Context context) { return sp(context).getInt("old_update_root_count", 0); }
    public void setOldUpdateRootCount(Context context, int value) { put(context, "old_update_root_count", value); }

    public int getOldUpdateProductCount(Context context) { return sp(context).getInt("old_update_product_count", 0); }
    public void setOldUpdateProductCount(Context context, int value) { put(context, "old_update_product_count", value); }

    /** "Y" when a re-login is forced, "N" otherwise. */
    public String isReLoginFlagEnabled(Context context) { return sp(context).getString("relogin_flag", "N"); }
    /**
     * Stores the string exactly as given. Nothing here limits the value to "Y" or "N".
     */
    public void setReLoginFlag(Context context, String value) { put(context, "relogin_flag", value); }

    public boolean isDataCompleted(Context context) { return sp(context).getBoolean("data_completed", false); }
    public void setDataCompleted(Context context, boolean value) { put(context, "data_completed", value); }

    public boolean getAutoSetting(Context context) { return sp(context).getBoolean("auto_setting", false); }
    public void setAutoSetting(Context context, boolean value) { put(context, "auto_setting", value); }

    /**
     * The only string default here that is null rather than "", so callers must handle null before
     * a review type has been stored.
     */
    public String getReviewType(Context context) { return sp(context).getString("review_type", null); }
    public void setReviewType(Context context, String value) { put(context, "review_type", value); }

    public String getViewDate(Context context) { return sp(context).getString("view_date", ""); }
    public void setViewDate(Context context, String value) { put(context, "view_date", value); }

    public boolean isRouteDateChanged(Context context) { return sp(context).getBoolean("route_date_changed", false); }
    public void setRouteDateChanged(Context context, boolean value) { put(context, "route_date_changed", value); }

    public boolean isWizardScreenVisited(Context context) { return sp(context).getBoolean("wizard_visited", false); }
    public void setWizardScreenVisited(Context context, boolean value) { put(context, "wizard_visited", value); }

    public String getUserSelectedRoot(Context context) { return sp(context).getString("selected_root", ""); }
    public void setUserSelectedRoot(Context context, String value) { put(context, "selected_root", value); }

    public void setUserSelectedRootName(Context context, String value) { put(context, "selected_root_name", value); }

    public int getUserSelectedRootPosition(Context context) { return sp(context).getInt("selected_root_position", 0); }
    public void setUserSelectedRootPosition(Context context, int value) { put(context, "selected_root_position", value); }

    /**
     * The default is -1 rather than 0, so a real id of 0 can be told apart from "none selected".
     */
    public int getSelectedMerchandiserId(Context context) { return sp(context).getInt("selected_merchandiser_id", -1); }
    public void setSelectedMerchandiserId(Context context, int value) { put(context, "selected_merchandiser_id", value); }

    public void setSelectedMerchandiserCode(Context context, String value) { put(context, "selected_merchandiser_code", value); }

    public void setDownloadedRoot(Context context, String value) { put(context, "downloaded_root", value); }

    /** The date (Utils.getCurrentDate format) the routes were last downloaded. */
    public String routeDownloadDate(Context context) { return sp(context).getString("route_download_date", ""); }

    public void setRefreshRouteTime(Context context, String value) { put(context, "refresh_route_time", value); }

    public void setAssetTracking(Context context, String value) { put(context, "asset_tracking", value); }

    /**
     * Returns 0 when no survey id has been stored.
     */
    public int getSurveyId(Context context) { return sp(context).getInt("survey_id", 0); }

    public boolean getPOPDataPresent(Context context) { return sp(context).getBoolean("pop_data_present", false); }

    public boolean isMemoryStatusSync(Context context) { return sp(context).getBoolean("memory_status_sync", false); }
}

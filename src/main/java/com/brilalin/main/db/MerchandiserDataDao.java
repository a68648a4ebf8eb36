/*
 * Keeps the merchandiser's visit progress and saved survey data in SQLite through
 * DatabaseHandler.db(), and clears a few in-memory lists held by DataHolder. The visited tables
 * (parent titles, categories, shop asset types) are written through insert, which ignores
 * constraint conflicts, and queried with exists, which tests for any matching row.
 * deleteShopVisitedStatusTables clears them together with visited_shop_action. Survey answers are
 * inserted first and later tied to a question detail id by survey and category, while
 * survey_timing rows are created lazily by saveSurveyTiming, one column per screen start or end.
 */
package com.brilalin.main.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brilalin.main.bo.MerchandiserAttendance;
import com.brilalin.main.bo.POPsIssued;
import com.brilalin.main.utils.DataHolder;

/** Writes the visit state, the saved visits' side data and attendance. */
public class MerchandiserDataDao {
    /**
     * Order matters: saveSurveyTiming indexes TIMING as screenType * 2 + timeType, so each
     * screen's start column must stay directly before its end column.
     */
    static final String TIMING_COLUMNS = "avail_start, avail_end, primary_start, primary_end, secondary_start, secondary_end,"
            + " facing_start, facing_end, avail_count_start, avail_count_end";
    /**
     * Splitting on a comma plus any following spaces gives ten bare names, from index 0
     * avail_start to index 9 avail_count_end.
     */
    private static final String[] TIMING = TIMING_COLUMNS.split(",\\s*");
    /**
     * Only args are bound; table and where are pasted into the SQL text, so callers pass fixed
     * strings with ? placeholders. LIMIT 1 stops at the first match, and the cursor is closed
     * before the result is returned.
     */
    private static boolean exists(String table, String where, String... args) {
        Cursor c = DatabaseHandler.db().rawQuery("SELECT 1 FROM " + table + " WHERE " + where + " LIMIT 1", args);
        boolean found = c.moveToFirst();
        c.close();
        return found;
    }

    /**
     * CONFLICT_IGNORE skips a row the table's constraints reject instead of raising an error.
     */
    private static void insert(String table, ContentValues values) {
        DatabaseHandler.db().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    private static void deleteAll(String table) {
        DatabaseHandler.db().delete(table, null, null);
    }

    public static void insertVisitedParentTitle(String shopId, String rootId, String title, String marker) {
        ContentValues v = new ContentValues();
        v.put("shop_id", shopId);
        v.put("root_id", rootId);
        v.put("title", title);
        v.put("marker", marker);
        insert("visited_parent_title", v);
    }

    public static boolean isAssetParentTitleVisited(String shopId, String rootId, String title, String marker) {
        return exists("visited_parent_title", "shop_id = ? AND root_id = ? AND title = ? AND marker = ?", shopId, rootId, title, marker);
    }

    /**
     * Unlike isAssetParentTitleVisited, the title is not matched, so every title marked under that
     * shop, route and marker is removed.
     */
    public static void removeVisitedAssetTrackingParent(String shopId, String rootId, String marker) {
        DatabaseHandler.db().delete("visited_parent_title", "shop_id = ? AND root_id = ? AND marker = ?", new String[]{shopId, rootId, marker});
    }

    /**
     * Runs the same delete as removeVisitedAssetTrackingParent and adds no filter of its own.
     */
    public static void removeVisitedAssetTrackingParentByShop(String shopId, String rootId, String marker) {
        removeVisitedAssetTrackingParent(shopId, rootId, marker);
    }

    public static void insertVisitedCategories(String shopId, String assetType, String categoryId, String rootId) {
        ContentValues v = new ContentValues();
        v.put("shop_id", shopId);
        v.put("asset_type", assetType);
        v.put("category_id", categoryId);
        v.put("root_id", rootId);
        insert("visited_category", v);
    }

    public static boolean isCategoryVisited(String shopId, String assetType, String categoryId, String rootId) {
        return exists("visited_category", "shop_id = ? AND asset_type = ? AND category_id = ? AND root_id = ?", shopId, assetType, categoryId, rootId);
    }

    public static void insertVisitedAssetTypeItems(String assetType, String shopId, String rootId) {
        ContentValues v = new ContentValues();
        v.put("asset_type", assetType);
        v.put("shop_id", shopId);
        v.put("root_id", rootId);
        insert("visited_shop", v);
    }

    public static boolean isShopAssetVisited(String assetType, String shopId, String rootId) {
        return exists("visited_shop", "asset_type = ? AND shop_id = ? AND root_id = ?", assetType, shopId, rootId);
    }

    public static void removeVisitedAllParentTitle() {
        deleteAll("visited_parent_title");
    }

    public static void removeVisitedCategory() {
        deleteAll("visited_category");
    }

    public static void removeVisitedShopsId() {
        deleteAll("visited_shop");
    }

    public static void removeVisitedShopActionItems() {
        deleteAll("visited_shop_action");
    }

    /**
     * Each delete runs on its own, so an exception part way leaves the earlier tables already
     * emptied.
     */
    public static void deleteShopVisitedStatusTables() {
        removeVisitedAllParentTitle();
        removeVisitedCategory();
        removeVisitedShopsId();
        removeVisitedShopActionItems();
    }

    /** Empties the in-memory route list. */
    public static void removeRootListItems() {
        DataHolder.getDataHolder().getRouteContainer().clear();
    }

    /** Empties the in-memory shop list. */
    public static void removeShopListItems() {
        DataHolder.getDataHolder().getShopList().clear();
    }

    /** Empties the in-memory category list. */
    public static void removeCategoryListItems() {
        DataHolder.getDataHolder().getCategoryList().clear();
    }

    /** Empties the in-memory merchandiser list. */
    public static void removeMerchandiserListItems() {
        DataHolder.getDataHolder().getMerchandiserList().clear();
    }

    public static void removeProductList() {
        deleteAll("product");
    }

    public static void removeShopActionItems() {
        deleteAll("shop_action");
    }

    public static void removeCompetition() {
        deleteAll("competition");
    }

    /** Deletes the route's saved visits. */
    public static void deleteMerchandiser(String routeId) {
        DatabaseHandler.db().delete("merchandiser_data", "route_id = ?", new String[]{routeId});
    }

    /** Id of the saved visit of the shop started at shopTime, or -1. */
    public static long isMerchandiserDataExist(String shopId, String shopTime) {
        // Only the first matching id is read; SyncDao.saveMerchandiserData stores each visit under
        // its client survey id, so a hit returns that id.
        Cursor c = DatabaseHandler.db().rawQuery("SELECT id FROM merchandiser_data WHERE shop_id = ? AND shop_time = ?", new String[]{shopId, shopTime});
        long id = c.moveToFirst() ? c.getLong(0) : -1;
        c.close();
        return id;
    }

    /** Replaces the merchandiser's attendance of that date. */
    public static void insertMerchandiserAttendance(MerchandiserAttendance attendance) {
        ContentValues v = new ContentValues();
        v.put("merchandiser_id", attendance.getMerchandiserId());
        v.put("remark_id", attendance.getRemarkId());
        v.put("date", attendance.getDate());
        // CONFLICT_REPLACE deletes any row clashing on a unique or primary key and then inserts,
        // so what gets replaced depends on the attendance table's keys.
        DatabaseHandler.db().insertWithOnConflict("attendance", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The POPs issued for the route, null when none. */
    public static POPsIssued getPopIssued(String routeId) {
        Cursor c = DatabaseHandler.db().rawQuery("SELECT route_id, posters, buntings, shelf_talkers, banners FROM pop_issued WHERE route_id = ?", new String[]{routeId});
        POPsIssued pops = null;
        // Only the first matching row is read; route_id comes back as an int although the lookup
        // binds routeId as a string.
        if (c.moveToFirst()) {
            pops = new POPsIssued();
            pops.setRouteId(c.getInt(0));
            pops.setPosters(c.getInt(1));
            pops.setBuntings(c.getInt(2));
            pops.setShelfTalkers(c.getInt(3));
            pops.setBanners(c.getInt(4));
        }
        c.close();
        return pops;
    }

    public static void insertMerchandiserQuestionDetail(int clientSurveyId, int categoryId, int questionCategoryId, int questionId, String answer) {
        ContentValues v = new ContentValues();
        v.put("client_survey_id", clientSurveyId);
        v.put("category_id", categoryId);
        v.put("question_category_id", questionCategoryId);
        v.put("question_id", questionId);
        v.put("answer", answer);
        // question_detail_id is left unset here; updateMerchandiserQuestionDetail fills it
        // afterwards for every answer of the same survey and category, so answers must be inserted
        // before that call.
        DatabaseHandler.db().insert("question_detail", null, v);
    }

    /** Sets the question detail id on the survey's answers of the category. */
    public static void updateMerchandiserQuestionDetail(int surveyId, int categoryId, int questionDetailId) {
        ContentValues v = new ContentValues();
        v.put("question_detail_id", questionDetailId);
        // Every row matching the survey and category is updated, including answers inserted in
        // earlier rounds for that pair.
        DatabaseHandler.db().update("question_detail", v, "client_survey_id = ? AND category_id = ?",
                new String[]{String.valueOf(surveyId), String.valueOf(categoryId)});
    }

    /**
     * Records one time of the survey's category screen: screenType 0 availability, 1 primary,
     * 2 secondary, 3 facing, 4 availability count; timeType Constants.START_TIME (0) or 1 for the end.
     */
    public static void saveSurveyTiming(int clientSurveyId, int shopId, int routeId, int categoryId, int typeId,
            int screenType, int timeType, String time) {
        // The five ids form the row key, bound as strings in the order of the where clause.
        String[] keys = {String.valueOf(clientSurveyId), String.valueOf(shopId), String.valueOf(routeId),
                String.valueOf(categoryId), String.valueOf(typeId)};
        String where = "client_survey_id = ? AND shop_id = ? AND route_id = ? AND category_id = ? AND type_id = ?";
        ContentValues v = new ContentValues();
        // Example: screenType 3 (facing) with timeType 1 gives index 7, facing_end. An index
        // outside 0 to 9 throws ArrayIndexOutOfBoundsException before any write. Only this one
        // column is put at first, so the update changes just that time.
        v.put(TIMING[screenType * 2 + timeType], time);
        // update returns the number of rows changed; zero means no row yet exists for the five
        // keys, so the keys are added and a new row is inserted holding only this time, the other
        // nine timing columns left unset.
        if (DatabaseHandler.db().update("survey_timing", v, where, keys) == 0) {
            v.put("client_survey_id", clientSurveyId);
            v.put("shop_id", shopId);
            v.put("route_id", routeId);
            v.put("category_id", categoryId);
            v.put("type_id", typeId);
            DatabaseHandler.db().insert("survey_timing", null, v);
        }
    }
}

package com.brilalin.main.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brilalin.main.bo.Competition;
import com.brilalin.main.bo.blockbo.AuditSurvey;
import com.google.gson.Gson;

import java.util.Vector;

/** The saved visits (both sync forms) and the data read when syncing them. */
public class SyncDao {

    /** The shop's competition rows on the route; counted keeps only rows with a product count. */
    public static Vector<Competition> getCompetitionItem(boolean counted, String shopId, String routeId) {
        Vector<Competition> list = new Vector<Competition>();
        Cursor c = DatabaseHandler.db().rawQuery("SELECT group_id, product_id, product_count FROM competition WHERE shop_id = ? AND route_id = ?"
                + (counted ? " AND product_count IS NOT NULL" : "") + " ORDER BY rowid", new String[]{shopId, routeId});
        while (c.moveToNext()) {
            Competition competition = new Competition();
            competition.setGroupId(c.getString(0));
            competition.setProductId(c.getString(1));
            competition.setProductCount(c.getString(2));
            list.add(competition);
        }
        c.close();
        return list;
    }

    /** Keeps one visit in both forms (stream bytes and AuditSurvey JSON), unsent, under its client survey id. */
    public static void saveMerchandiserData(int clientSurveyId, String shopId, String routeId, String shopTime, int remarkId,
            String channelId, byte[] data, String surveyJson) {
        ContentValues v = new ContentValues();
        v.put("id", clientSurveyId);
        v.put("shop_id", shopId);
        v.put("route_id", routeId);
        v.put("shop_time", shopTime);
        v.put("remark_id", remarkId);
        v.put("channel_id", channelId);
        v.put("data", data);
        v.put("survey_json", surveyJson);
        v.put("sent", 0);
        DatabaseHandler.db().insertWithOnConflict("merchandiser_data", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The unsent saved visits, null when there are none. */
    public static Vector<AuditSurvey> populateMerchandisorSavedData(Context context) {
        Vector<AuditSurvey> list = new Vector<AuditSurvey>();
        Gson gson = new Gson();
        for (String json : LoadDataDao.strings("SELECT survey_json FROM merchandiser_data WHERE sent = 0 AND survey_json IS NOT NULL ORDER BY id")) {
            list.add(gson.fromJson(json, AuditSurvey.class));
        }
        return list.isEmpty() ? null : list;
    }

    /** The unsent saved visits' stream bytes. */
    public static Vector<byte[]> getSavedStreams() {
        Vector<byte[]> list = new Vector<byte[]>();
        Cursor c = DatabaseHandler.db().rawQuery("SELECT data FROM merchandiser_data WHERE sent = 0 AND data IS NOT NULL ORDER BY id", null);
        while (c.moveToNext()) {
            list.add(c.getBlob(0));
        }
        c.close();
        return list;
    }

    public static void markSavedDataSent() {
        ContentValues v = new ContentValues();
        v.put("sent", 1);
        DatabaseHandler.db().update("merchandiser_data", v, null, null);
    }
}

/*
 * Owns the app's single SQLite file through SQLiteOpenHelper and holds the whole schema as one
 * array of "name(columns)" strings. getInstance(Context) creates or swaps the shared helper, after
 * which db() hands its writable database to static readers such as LoadDataDao; calling db()
 * before any getInstance(Context) throws NullPointerException, since instance is still null.
 * Tables are created from the array on first open, and whenever DATABASE_VERSION rises every
 * listed table is dropped and rebuilt, discarding all stored rows.
 */
package com.brilalin.main.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The app's SQLite database: the whole schema in one place. */
public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "merchandiser.db";
    /**
     * Raising this runs onUpgrade on the next open, which wipes every table in TABLES rather than
     * migrating data.
     */
    private static final int DATABASE_VERSION = 1;
    private static DatabaseHandler instance;
    /**
     * Kept only to compare identity with the next caller's application context.
     */
    private final Context appContext;

    /**
     * Each entry must read "table(column definitions)": onCreate prefixes it with CREATE TABLE and
     * onUpgrade cuts the name at the first '(', so an entry without '(' makes substring(0, -1)
     * throw. No foreign keys link the tables, so their order does not matter. The composite
     * primary keys on the visited_* tables and attendance allow one row per key, such as one
     * attendance per merchandiser and date, and merchandiser_data's id INTEGER PRIMARY KEY is its
     * rowid.
     */
    static final String[] TABLES = {
        "route(id TEXT, title TEXT, route_date TEXT)",
        "shop(id TEXT, route_id TEXT, name TEXT, channel_id TEXT, channel_name TEXT, longitude TEXT, latitude TEXT)",
        "category(id TEXT, name TEXT, has_subcategories TEXT, asset_type_id TEXT)",
        "product(id TEXT, category_id TEXT, channel_id TEXT, name TEXT, facing INTEGER, depth INTEGER, data_type INTEGER, chiller_type INTEGER)",
        "remark(id TEXT, title TEXT, type TEXT)",
        "question(id INTEGER, category_id INTEGER, question_category_id INTEGER, title TEXT, question_type TEXT, length INTEGER,"
            + " data_type TEXT, is_required TEXT, is_sub_question TEXT, is_hotspot INTEGER)",
        "question_option(id INTEGER, question_id INTEGER, title TEXT, conditional_field_id INTEGER, take_picture TEXT)",
        "merchandiser(id INTEGER, name TEXT, user_code TEXT)",
        "merchandiser_data(id INTEGER PRIMARY KEY, shop_id TEXT, route_id TEXT, shop_time TEXT, remark_id INTEGER,"
            + " channel_id TEXT, data BLOB, survey_json TEXT, sent INTEGER DEFAULT 0)",
        "visited_parent_title(shop_id TEXT, root_id TEXT, title TEXT, marker TEXT, PRIMARY KEY(shop_id, root_id, title, marker))",
        "visited_category(shop_id TEXT, asset_type TEXT, category_id TEXT, root_id TEXT, PRIMARY KEY(shop_id, asset_type, category_id, root_id))",
        "visited_shop(asset_type TEXT, shop_id TEXT, root_id TEXT, PRIMARY KEY(asset_type, shop_id, root_id))",
        "visited_shop_action(shop_id TEXT, root_id TEXT, action_id TEXT)",
        "shop_action(shop_id TEXT, route_id TEXT, action_id TEXT, title TEXT)",
        "competition(shop_id TEXT, route_id TEXT, group_id TEXT, product_id TEXT, product_count TEXT)",
        "attendance(merchandiser_id INTEGER, remark_id INTEGER, date TEXT, PRIMARY KEY(merchandiser_id, date))",
        "survey_timing(client_survey_id INTEGER, shop_id INTEGER, route_id INTEGER, category_id INTEGER, type_id INTEGER,"
            + " avail_start TEXT, avail_end TEXT, primary_start TEXT, primary_end TEXT, secondary_start TEXT, secondary_end TEXT,"
            + " facing_start TEXT, facing_end TEXT, avail_count_start TEXT, avail_count_end TEXT)",
        "question_detail(client_survey_id INTEGER, category_id INTEGER, question_category_id INTEGER, question_id INTEGER,"
            + " answer TEXT, question_detail_id INTEGER)",
        "off_take(client_survey_id INTEGER, group_id TEXT, product_id TEXT, product_value TEXT, pieces_value TEXT)",
        "chiller_product(client_survey_id INTEGER, type INTEGER, type_id TEXT, product_id TEXT, available_value TEXT,"
            + " must_have_value TEXT, stock_count TEXT)",
        "picture(item_id TEXT, route_id TEXT, shop_id TEXT, picture TEXT, picture_time TEXT)",
        "hanger(client_survey_id INTEGER, hanger_id INTEGER, remark_id INTEGER, pre_picture TEXT, post_picture TEXT)",
        "posm_deployment(client_survey_id INTEGER, chiller_id INTEGER, detail TEXT)",
        "secondary_display(client_survey_id INTEGER, shop_id INTEGER, route_id INTEGER, detail TEXT)",
        "share_of_shelf(route_id INTEGER, shop_id INTEGER, detail TEXT)",
        "market_intelligence(client_survey_id INTEGER, detail TEXT)",
        "complaint(shop_id INTEGER, survey_id INTEGER, action TEXT)",
        "tposm_loading(detail TEXT)",
        "qualitative_measure(detail TEXT)",
        "route_info(route_id TEXT, title TEXT)",
        "pop_issued(route_id INTEGER, posters INTEGER, buntings INTEGER, shelf_talkers INTEGER, banners INTEGER)",
        "additional_picture(category_id INTEGER)",
        "shop_chiller(shop_id TEXT, route_id TEXT, chiller_id TEXT, remark_id TEXT, modified_type TEXT, question TEXT,"
            + " utilization TEXT, start_time TEXT, end_time TEXT, chiller_time TEXT, after_time TEXT, verification_code TEXT,"
            + " verification_image TEXT)",
        "rtm_category(client_survey_id INTEGER, category_id INTEGER, remark_id INTEGER)"
    };

    /**
     * Private so every instance comes from getInstance(Context); the version passed here decides
     * whether onCreate or onUpgrade runs on first open.
     */
    private DatabaseHandler(Context appContext) {
        super(appContext, DATABASE_NAME, null, DATABASE_VERSION);
        this.appContext = appContext;
    }

    /** The shared handler, re-created when the application context differs. */
    public static synchronized DatabaseHandler getInstance(Context context) {
        // Keeping the application context means a passed activity is never held by the helper.
        Context app = context.getApplicationContext();
        // Compared by reference; a different application context closes the old helper, and with
        // it its open database, before a new one is built, so database objects taken from the old
        // helper stop working.
        if (instance == null || instance.appContext != app) {
            if (instance != null) {
                instance.close();
            }
            instance = new DatabaseHandler(app);
        }
        return instance;
    }

    /**
     * Returns null until getInstance(Context) has run once.
     */
    public static DatabaseHandler getInstance() {
        return instance;
    }

    /** The shared writable database the static DAOs use. */
    static SQLiteDatabase db() {
        // SQLiteOpenHelper caches the open database, so repeated calls return the same object
        // rather than reopening the file.
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : TABLES) {
            // Example: "route(id TEXT, title TEXT, route_date TEXT)" runs as CREATE TABLE route(id
            // TEXT, title TEXT, route_date TEXT).
            db.execSQL("CREATE TABLE " + table);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : TABLES) {
            // For "route(...)" indexOf('(') is 5, giving DROP TABLE IF EXISTS route; IF EXISTS
            // keeps a table absent from the old file from failing the upgrade.
            db.execSQL("DROP TABLE IF EXISTS " + table.substring(0, table.indexOf('(')));
        }
        // Rebuilds from the current array, so the new schema starts with no rows.
        onCreate(db);
    }
}

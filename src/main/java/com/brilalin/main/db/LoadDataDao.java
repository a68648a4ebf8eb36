/*
 * Reads back both the downloaded reference data (routes, shops, categories, products, questions,
 * remarks) and the data collected during visits, all through static methods over the shared
 * database from DatabaseHandler.db(), so DatabaseHandler.getInstance(Context) must have run first.
 * Every query goes through query, which binds each argument as text, and small helpers map cursor
 * columns to objects by position. Some methods fill the containers held by DataHolder, clearing
 * them first or loading them only when empty, while the rest build and return new lists. Each
 * cursor is closed after its rows are read.
 */
package com.brilalin.main.db;

import android.content.Context;
import android.database.Cursor;

import com.brilalin.main.bo.AdditionalPicture;
import com.brilalin.main.bo.Category;
import com.brilalin.main.bo.Merchandiser;
import com.brilalin.main.bo.MerchandiserHanger;
import com.brilalin.main.bo.Picture;
import com.brilalin.main.bo.Product;
import com.brilalin.main.bo.PruductsValues;
import com.brilalin.main.bo.RTMCategory;
import com.brilalin.main.bo.Remarks;
import com.brilalin.main.bo.Route;
import com.brilalin.main.bo.RouteInfo;
import com.brilalin.main.bo.Shop;
import com.brilalin.main.bo.ShopChillerList;
import com.brilalin.main.bo.TakeOff;
import com.brilalin.main.bo.blockbo.SurveyTiming;
import com.brilalin.main.bo.complaint.SyncComplaintData;
import com.brilalin.main.bo.question.Option;
import com.brilalin.main.bo.question.Question;
import com.brilalin.main.utils.DataHolder;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

/** Reads the downloaded and the collected data. */
public class LoadDataDao {

    /**
     * Binds every argument through String.valueOf, so a null becomes the text "null" and ints
     * become their decimal text; getProductList(3, 7, 2) binds "3", "7" and "2". SQLite applies
     * numeric affinity when such text meets an INTEGER column, so numeric lookups still match,
     * while TEXT columns compare the exact text. The returned cursor is open and the caller must
     * close it.
     */
    private static Cursor query(String sql, Object... args) {
        String[] a = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            a[i] = String.valueOf(args[i]);
        }
        return DatabaseHandler.db().rawQuery(sql, a);
    }

    /** The first column of every row. */
    static ArrayList<String> strings(String sql, Object... args) {
        // Returns an empty list, never null, when no row matches; a NULL value becomes a null
        // element.
        ArrayList<String> list = new ArrayList<String>();
        Cursor c = query(sql, args);
        while (c.moveToNext()) {
            list.add(c.getString(0));
        }
        c.close();
        return list;
    }

    /** Fills DataHolder's route container and remarks container (keyed by remark type) from the database. */
    public static void populateRouteAndRemarkContainers() {
        Vector<Route> routes = DataHolder.getDataHolder().getRouteContainer();
        // Cleared first so a repeat call replaces the routes already held rather than appending to
        // them.
        routes.clear();
        Cursor c = query("SELECT id, title, route_date FROM route");
        while (c.moveToNext()) {
            Route route = new Route();
            route.setId(c.getString(0));
            route.setRoute_title(c.getString(1));
            route.setRouteDate(c.getString(2));
            routes.add(route);
        }
        c.close();
        Hashtable<String, Vector<Remarks>> remarks = DataHolder.getDataHolder().getRemarksContainer();
        remarks.clear();
        c = query("SELECT id, title, type FROM remark");
        while (c.moveToNext()) {
            Remarks remark = new Remarks();
            remark.setRemarkId(c.getString(0));
            remark.setRemarkTitle(c.getString(1));
            remark.setType(c.getString(2));
            // Groups remarks by type, creating the vector on a type's first row; rows typed 1, 1,
            // 2 give keys 1 and 2 holding two and one remarks. Hashtable refuses null keys, so a
            // remark whose type is NULL throws NullPointerException here.
            if (!remarks.containsKey(remark.getType())) {
                remarks.put(remark.getType(), new Vector<Remarks>());
            }
            remarks.get(remark.getType()).add(remark);
        }
        c.close();
    }

    /** Fills the in-memory merchandiser and shop lists from the database. */
    public static void populateMerchandisorShopsListItems() {
        ArrayList<Merchandiser> merchandisers = DataHolder.getDataHolder().getMerchandiserList();
        // Both lists are cleared before reloading, so the call is a full refresh of merchandisers
        // and of shops across all routes.
        merchandisers.clear();
        Cursor c = query("SELECT id, name, user_code FROM merchandiser");
        while (c.moveToNext()) {
            Merchandiser merchandiser = new Merchandiser();
            merchandiser.setId(c.getInt(0));
            merchandiser.setName(c.getString(1));
            merchandiser.setUserCode(c.getString(2));
            merchandisers.add(merchandiser);
        }
        c.close();
        ArrayList<Shop> shops = DataHolder.getDataHolder().getShopList();
        shops.clear();
        // Unlike getRouteShopsList this has no WHERE, so the shops of every route are loaded.
        shops.addAll(readShops("SELECT id, route_id, name, channel_id, channel_name, longitude, latitude FROM shop"));
    }

    /** The in-memory merchandiser list, filled from the database when empty. */
    public static ArrayList<Merchandiser> getMerchandiserListItems() {
        // Only the merchandiser list decides the reload, which also refreshes the shop list; with
        // an empty merchandiser table the database is queried again on every call.
        if (DataHolder.getDataHolder().getMerchandiserList().isEmpty()) {
            populateMerchandisorShopsListItems();
        }
        return DataHolder.getDataHolder().getMerchandiserList();
    }

    /** The in-memory category list, filled from the database when empty. */
    public static Vector<Category> getCategoryList() {
        Vector<Category> categories = DataHolder.getDataHolder().getCategoryList();
        // Loaded once: while the list holds anything it is returned as is, so category rows
        // written later are not seen until the list is emptied.
        if (categories.isEmpty()) {
            Cursor c = query("SELECT id, name, has_subcategories, asset_type_id FROM category");
            while (c.moveToNext()) {
                Category category = new Category();
                category.setCategoryId(c.getString(0));
                category.setCategoryName(c.getString(1));
                category.setHasSubcategories(c.getString(2));
                category.setAssetTypeId(c.getString(3));
                categories.add(category);
            }
            c.close();
        }
        return categories;
    }

    /**
     * Columns are read by position, so sql must select id, route_id, name, channel_id,
     * channel_name, longitude, latitude in that order, as both callers do; id and chennelId are
     * assigned as fields, the rest through setters.
     */
    private static ArrayList<Shop> readShops(String sql, Object... args) {
        ArrayList<Shop> shops = new ArrayList<Shop>();
        Cursor c = query(sql, args);
        while (c.moveToNext()) {
            Shop shop = new Shop();
            shop.id = c.getString(0);
            shop.setRouteId(c.getString(1));
            shop.setName(c.getString(2));
            shop.chennelId = c.getString(3);
            shop.setChannelName(c.getString(4));
            shop.setLongitude(c.getString(5));
            shop.setLatitude(c.getString(6));
            shops.add(shop);
        }
        c.close();
        return shops;
    }

    public static ArrayList<Shop> getRouteShopsList(String routeId) {
        // route_id is a TEXT column, so routeId must match its stored text exactly.
        return readShops("SELECT id, route_id, name, channel_id, channel_name, longitude, latitude FROM shop WHERE route_id = ?", routeId);
    }

    private static Vector<Product> readProducts(String where, Object... args) {
        Vector<Product> products = new Vector<Product>();
        // where is pasted into the SQL while its values go through args, one per placeholder in
        // order; every caller here passes a fixed clause. A NULL in facing, depth, data_type or
        // chiller_type reads back as 0 through getInt.
        Cursor c = query("SELECT id, category_id, channel_id, name, facing, depth, data_type, chiller_type FROM product WHERE " + where, args);
        while (c.moveToNext()) {
            Product product = new Product();
            product.setProductId(c.getString(0));
            product.setCategoryId(c.getString(1));
            product.setChannelId(c.getString(2));
            product.setProductName(c.getString(3));
            product.setFacing(c.getInt(4));
            product.setDepth(c.getInt(5));
            product.setDataType(c.getInt(6));
            product.setChillerType(c.getInt(7));
            products.add(product);
        }
        c.close();
        return products;
    }

    /** The category's products of the data type for the channel. */
    public static Vector<Product> getProductList(int dataType, int categoryId, int channelId) {
        // Example: data type 1, category 5, channel 2 returns the products whose three columns
        // equal those values, in whatever order SQLite returns them.
        return readProducts("data_type = ? AND category_id = ? AND channel_id = ?", dataType, categoryId, channelId);
    }

    /** Products of the data type and chiller type, of the category or of all (-1); has is not a stored column. */
    public static Vector<Product> getChillerProduct(int dataType, String has, int chillerType, int categoryId) {
        // -1 is the all-categories marker: getChillerProduct(1, has, 2, -1) filters on data_type =
        // 1 and chiller_type = 2 alone.
        if (categoryId == -1) {
            return readProducts("data_type = ? AND chiller_type = ?", dataType, chillerType);
        }
        return readProducts("data_type = ? AND chiller_type = ? AND category_id = ?", dataType, chillerType, categoryId);
    }

    private static ArrayList<Question> readQuestions(String where, Object... args) {
        ArrayList<Question> questions = new ArrayList<Question>();
        // ORDER BY rowid returns questions in rowid order, which for rows only ever appended
        // follows insertion order.
        Cursor c = query("SELECT id, title, length, data_type, is_required, is_sub_question, question_type FROM question WHERE "
                + where + " ORDER BY rowid", args);
        while (c.moveToNext()) {
            Question question = new Question();
            question.setId(c.getInt(0));
            question.setTitle(c.getString(1));
            question.setLength(c.getInt(2));
            question.setDataType(c.getString(3));
            question.setIsRequired(c.getString(4));
            question.setIsSubQuestion(c.getString(5));
            question.setQuestionType(c.getString(6));
            questions.add(question);
        }
        c.close();
        return questions;
    }

    public static ArrayList<Question> getQuestionList(int categoryId) {
        return readQuestions("category_id = ?", categoryId);
    }

    public static ArrayList<Question> getQuestionListByCategory(int questionCategoryId) {
        return readQuestions("question_category_id = ?", questionCategoryId);
    }

    /** The question category's questions whose is_hotspot is not the given value. */
    public static ArrayList<Question> getQuestionListByCategoryExcludingHotspot(int hotspot, int questionCategoryId) {
        // Arguments go category first to match the placeholders, the reverse of the parameter
        // order. A row whose is_hotspot is NULL is also left out, since NULL <> value is never
        // true.
        return readQuestions("question_category_id = ? AND is_hotspot <> ?", questionCategoryId, hotspot);
    }

    public static ArrayList<Option> getOptionList(int questionId) {
        ArrayList<Option> options = new ArrayList<Option>();
        // Options keep rowid order; a NULL conditional_field_id reads as 0.
        Cursor c = query("SELECT id, title, conditional_field_id, take_picture FROM question_option WHERE question_id = ? ORDER BY rowid", questionId);
        while (c.moveToNext()) {
            Option option = new Option();
            option.setId(c.getInt(0));
            option.setTitle(c.getString(1));
            option.setConditionalFieldId(c.getInt(2));
            option.setTakePicture(c.getString(3));
            options.add(option);
        }
        c.close();
        return options;
    }

    public static int getAttendanceCount(String date) {
        Cursor c = query("SELECT COUNT(*) FROM attendance WHERE date = ?", date);
        // COUNT(*) always yields exactly one row, so moveToFirst cannot fail; no attendance on
        // that date gives 0.
        c.moveToFirst();
        int count = c.getInt(0);
        c.close();
        return count;
    }

    /** Attendance rows as "merchandiserId:remarkId:date". */
    public static ArrayList<String> supervisorAttendanceList() {
        // SQLite's || yields NULL if any part is NULL, so such a row becomes a null element;
        // merchandiser 4 with remark 2 gives "4:2:" followed by the date.
        return strings("SELECT merchandiser_id || ':' || remark_id || ':' || date FROM attendance");
    }

    public static ArrayList<String> getTPOSMLoadingSyncData() {
        // Each row's detail text as stored, with no ORDER BY.
        return strings("SELECT detail FROM tposm_loading");
    }

    public static ArrayList<String> getQualitativeMeasureArrayList() {
        return strings("SELECT detail FROM qualitative_measure");
    }

    public static ArrayList<String> getMarketIntelligence(int clientSurveyId) {
        return strings("SELECT detail FROM market_intelligence WHERE client_survey_id = ?", clientSurveyId);
    }

    /** The survey's answers as "questionId:answer". */
    public static ArrayList<String> getMerchandiserQuestionDetailsDataList(int clientSurveyId) {
        // An answer holding a colon is not escaped, so only the first colon separates the question
        // id; a NULL answer makes the whole element null.
        return strings("SELECT question_id || ':' || answer FROM question_detail WHERE client_survey_id = ? ORDER BY rowid", clientSurveyId);
    }

    public static ArrayList<String> getPosmDeploymentData(int clientSurveyId, int chillerId) {
        return strings("SELECT detail FROM posm_deployment WHERE client_survey_id = ? AND chiller_id = ?", clientSurveyId, chillerId);
    }

    public static ArrayList<String> getScandaryDisplayInfo(int clientSurveyId, int shopId, int routeId) {
        return strings("SELECT detail FROM secondary_display WHERE client_survey_id = ? AND shop_id = ? AND route_id = ?",
                clientSurveyId, shopId, routeId);
    }

    public static ArrayList<String> getShareOfShelf(int routeId, int shopId) {
        return strings("SELECT detail FROM share_of_shelf WHERE route_id = ? AND shop_id = ?", routeId, shopId);
    }

    /** The shop's complaint actions of the survey, null when none. */
    public static SyncComplaintData getComplaintSyncData(int shopId, int surveyId) {
        // Returns null rather than an empty holder, so callers must check for null before reading
        // the actions.
        ArrayList<String> actions = strings("SELECT action FROM complaint WHERE shop_id = ? AND survey_id = ?", shopId, surveyId);
        if (actions.isEmpty()) {
            return null;
        }
        SyncComplaintData data = new SyncComplaintData();
        data.setComplaintActionList(actions);
        return data;
    }

    public static Vector<TakeOff> getOffTakeData(int clientSurveyId) {
        Vector<TakeOff> list = new Vector<TakeOff>();
        // Without ORDER BY, rows come in whatever order SQLite returns; values are kept as the
        // stored text.
        Cursor c = query("SELECT group_id, product_id, product_value, pieces_value FROM off_take WHERE client_survey_id = ?", clientSurveyId);
        while (c.moveToNext()) {
            TakeOff takeOff = new TakeOff();
            takeOff.setGroupId(c.getString(0));
            takeOff.setProductId(c.getString(1));
            takeOff.setProductValue(c.getString(2));
            takeOff.setPiecesValue(c.getString(3));
            list.add(takeOff);
        }
        c.close();
        return list;
    }

    /** Product values of a chiller (type 1) or hanger (type 2) of the survey, null when none. */
    public static Vector<PruductsValues> getChillerProductData(int clientSurveyId, int type, String typeId) {
        Vector<PruductsValues> list = new Vector<PruductsValues>();
        // type is bound as text and compared with the INTEGER type column by numeric affinity,
        // while typeId must equal the stored type_id text.
        Cursor c = query("SELECT product_id, available_value, must_have_value, stock_count FROM chiller_product"
                + " WHERE client_survey_id = ? AND type = ? AND type_id = ?", clientSurveyId, type, typeId);
        while (c.moveToNext()) {
            PruductsValues values = new PruductsValues();
            values.setProductId(c.getString(0));
            values.setAvailableValue(c.getString(1));
            values.setMustHaveValue(c.getString(2));
            values.setStockCount(c.getString(3));
            list.add(values);
        }
        c.close();
        // Returns null instead of an empty vector when nothing matches, unlike getOffTakeData and
        // getChillerImage, which return theirs empty.
        return list.isEmpty() ? null : list;
    }

    public static Vector<Picture> getChillerImage(String itemId, String routeId, String shopId) {
        Vector<Picture> list = new Vector<Picture>();
        // All three keys compare as text against TEXT columns, so an id stored as "07" does not
        // match "7".
        Cursor c = query("SELECT picture, picture_time FROM picture WHERE item_id = ? AND route_id = ? AND shop_id = ?", itemId, routeId, shopId);
        while (c.moveToNext()) {
            Picture picture = new Picture();
            picture.setPicture(c.getString(0));
            picture.setPictureTime(c.getString(1));
            list.add(picture);
        }
        c.close();
        return list;
    }

    public static Vector<MerchandiserHanger> getMerchandiserHangerData(int clientSurveyId) {
        Vector<MerchandiserHanger> list = new Vector<MerchandiserHanger>();
        // Hanger and remark ids read as ints, NULL giving 0; the picture columns stay text.
        Cursor c = query("SELECT hanger_id, remark_id, pre_picture, post_picture FROM hanger WHERE client_survey_id = ?", clientSurveyId);
        while (c.moveToNext()) {
            MerchandiserHanger hanger = new MerchandiserHanger();
            hanger.setHangerId(c.getInt(0));
            hanger.setRemarkId(c.getInt(1));
            hanger.setPrePicture(c.getString(2));
            hanger.setPostPicture(c.getString(3));
            list.add(hanger);
        }
        c.close();
        return list;
    }

    public static ArrayList<ShopChillerList> getShopChiller(String shopId, String routeId) {
        ArrayList<ShopChillerList> list = new ArrayList<ShopChillerList>();
        // Eleven columns map by position to the setters below, so the SELECT list and the setter
        // order must change together.
        Cursor c = query("SELECT chiller_id, remark_id, modified_type, question, utilization, start_time, end_time, chiller_time,"
                + " after_time, verification_code, verification_image FROM shop_chiller WHERE shop_id = ? AND route_id = ?", shopId, routeId);
        while (c.moveToNext()) {
            ShopChillerList chiller = new ShopChillerList();
            chiller.setShopChillerId(c.getString(0));
            chiller.setShopChillerRemakrId(c.getString(1));
            chiller.setChillerModifiedType(c.getString(2));
            chiller.setChillerQuestion(c.getString(3));
            chiller.setChillerUtilization(c.getString(4));
            chiller.setStartTime(c.getString(5));
            chiller.setEndTime(c.getString(6));
            chiller.setShopChillerTime(c.getString(7));
            chiller.setChillerAfterTime(c.getString(8));
            chiller.setChillerVerificationCode(c.getString(9));
            chiller.setChillerVerificationImage(c.getString(10));
            list.add(chiller);
        }
        c.close();
        return list;
    }

    /** Timing rows of the survey (client survey id) for the shop and route. */
    public static ArrayList<SurveyTiming> getSurveyTiming(long clientSurveyId, int shopId, int routeId) {
        ArrayList<SurveyTiming> list = new ArrayList<SurveyTiming>();
        // category_id and type_id take indexes 0 and 1, so MerchandiserDataDao.TIMING_COLUMNS must
        // supply the ten time columns from index 2 in the order the setters read them, avail start
        // to availability count end. clientSurveyId is a long and binds as its decimal text.
        Cursor c = query("SELECT category_id, type_id, " + MerchandiserDataDao.TIMING_COLUMNS
                + " FROM survey_timing WHERE client_survey_id = ? AND shop_id = ? AND route_id = ? ORDER BY rowid", clientSurveyId, shopId, routeId);
        while (c.moveToNext()) {
            SurveyTiming timing = new SurveyTiming();
            timing.setCategoryId(c.getInt(0));
            timing.setTypeId(c.getInt(1));
            timing.setAvailStartTime(c.getString(2));
            timing.setAvailEndTime(c.getString(3));
            timing.setPrimaryStartTime(c.getString(4));
            timing.setPrimaryEndTime(c.getString(5));
            timing.setSecondaryStartTime(c.getString(6));
            timing.setSecondaryEndTime(c.getString(7));
            timing.setFacingStartTime(c.getString(8));
            timing.setFacingEndTime(c.getString(9));
            timing.setAvailiblityCountStartTime(c.getString(10));
            timing.setAvailiblityCountEndTime(c.getString(11));
            list.add(timing);
        }
        c.close();
        return list;
    }

    public static Vector<RTMCategory> getRtmCategorySurveyData(int clientSurveyId) {
        Vector<RTMCategory> list = new Vector<RTMCategory>();
        // One RTMCategory per row; NULL ids read as 0.
        Cursor c = query("SELECT category_id, remark_id FROM rtm_category WHERE client_survey_id = ?", clientSurveyId);
        while (c.moveToNext()) {
            RTMCategory category = new RTMCategory();
            category.setCategoryId(c.getInt(0));
            category.setRemarkId(c.getInt(1));
            list.add(category);
        }
        c.close();
        return list;
    }

    public static ArrayList<RouteInfo> getRouteInfoData(Context context) {
        ArrayList<RouteInfo> list = new ArrayList<RouteInfo>();
        // Returns every route_info row with no filter.
        Cursor c = query("SELECT route_id, title FROM route_info");
        while (c.moveToNext()) {
            RouteInfo info = new RouteInfo();
            info.setRouteId(c.getString(0));
            info.setRouteTitle(c.getString(1));
            list.add(info);
        }
        c.close();
        return list;
    }

    public static ArrayList<AdditionalPicture> getAdditionalPictureInfo(Context context) {
        ArrayList<AdditionalPicture> list = new ArrayList<AdditionalPicture>();
        for (String id : strings("SELECT category_id FROM additional_picture")) {
            AdditionalPicture picture = new AdditionalPicture();
            // category_id is read as text and parsed; a NULL value reaches parseInt as null and
            // throws NumberFormatException.
            picture.setCategoryId(Integer.parseInt(id));
            list.add(picture);
        }
        return list;
    }

    /** True when the merchandiser's attendance of that date is marked. */
    public static boolean isAttendanceMarked(int merchandiserId, String date) {
        // Any matching row counts, even one whose remark_id is NULL, since that adds a null
        // element and the list is still non-empty.
        return !strings("SELECT remark_id FROM attendance WHERE merchandiser_id = ? AND date = ?", merchandiserId, date).isEmpty();
    }
}

/*
 * Holds everything about the shop visit in progress, in one static instance created when the class
 * loads: the selected category, shop, route, channel and asset ids, the timestamps, the remarks,
 * and the product values per category. Screens fill it through the setters. Utils reads it to
 * record survey timings and to save the visit. clientServeyId is assigned lazily by
 * Utils.clientSurveyId and set back to 0 after Utils.storeDataInDatabase saves. The getters hand
 * out the live collections, so callers change the container's state directly.
 */
package com.brilalin.main.utils;

import com.brilalin.main.bo.Category;
import com.brilalin.main.bo.PruductsValues;
import com.brilalin.main.bo.RetailerRemarks;
import com.brilalin.main.bo.ShopPOP;
import com.brilalin.main.bo.TimeLog;
import com.brilalin.main.bo.blockbo.Image;

import java.util.Hashtable;
import java.util.Vector;

/** Process-wide holder of the shop visit being collected. */
public class UploadAbleDataConteiner {
    /**
     * Created eagerly, so getDataContainer never returns null and every caller in the process
     * shares the same state.
     */
    private static final UploadAbleDataConteiner dataContainer = new UploadAbleDataConteiner();

    /**
     * Utils.saveSurveyTiming and Resources.getCategoryMenu dereference this, so it must be set
     * before they run.
     */
    private Category selectedCategory;
    /**
     * The ids are kept as Strings. Utils.parseInteger turns them into ints, and a value that is
     * not a number becomes 0.
     */
    private String selectedShopId;
    private String selectedRootId;
    private String selectedChannelId;
    private String selectedAssetType;
    private String selectedChillerType;
    private String selectedChillerVerificationTAb;
    private String selectedShopLongitude;
    private String selectedShoplatitude;
    private String hangerAvailbility;
    private String hangerSoftRemark;
    private String offTakeDelivery;
    /**
     * Passed with the shop id to SyncDao.saveMerchandiserData. The row it saves is identified by
     * the shop and this time, so two visits to one shop need different values.
     */
    private String shopTimeStamp;
    private String shopEndTimeStamp;
    private String shopPictureTimeStamp;
    private int routeType;
    private int gps_status;
    private int remarksId;
    private int dataType;
    /**
     * 0 means no id has been assigned yet. Utils.clientSurveyId assigns one on demand, and
     * storeDataInDatabase sets it back to 0 so the next visit gets a new id.
     */
    private int clientServeyId;
    private Image blocImage;
    /**
     * storeDataInDatabase gathers only the entries whose key ends in "_" + shopId. For shop 11011,
     * a key ending in "_11011" is included and one ending in "_11012" is not.
     */
    private Hashtable<String, Vector<PruductsValues>> categoryHolder = new Hashtable<String, Vector<PruductsValues>>();
    /**
     * storeDataInDatabase replaces this vector with the values it gathered for the shop being
     * saved; it does not append to it.
     */
    private Vector<PruductsValues> syncAbleProductDataVector = new Vector<PruductsValues>();
    /**
     * This field and the two below have no initializer, so they are null until assigned.
     */
    private Vector<ShopPOP> shopPopVector;
    private Vector<RetailerRemarks> retailRemarksVector;
    private Vector<TimeLog> timeLogDataVector;

    public static UploadAbleDataConteiner getDataContainer() {
        return dataContainer;
    }

    public Category getSelectedCategory() { return selectedCategory; }
    public void setSelectedCategory(Category selectedCategory) { this.selectedCategory = selectedCategory; }
    public String getSelectedShopId() { return selectedShopId; }
    public void setSelectedShopId(String selectedShopId) { this.selectedShopId = selectedShopId; }
    public String getSelectedRootId() { return selectedRootId; }
    public void setSelectedRootId(String selectedRootId) { this.selectedRootId = selectedRootId; }
    public String getSelectedChannelId() { return selectedChannelId; }
    public void setSelectedChannelId(String selectedChannelId) { this.selectedChannelId = selectedChannelId; }
    public String getSelectedAssetType() { return selectedAssetType; }
    public void setSelectedAssetType(String selectedAssetType) { this.selectedAssetType = selectedAssetType; }
    public String getSelectedChillerType() { return selectedChillerType; }
    public String getSelectedChillerVerificationTAb() { return selectedChillerVerificationTAb; }
    public String getSelectedShopLongitude() { return selectedShopLongitude; }
    public String getSelectedShoplatitude() { return selectedShoplatitude; }
    public String getHangerAvailbility() { return hangerAvailbility; }
    public String getHangerSoftRemark() { return hangerSoftRemark; }
    public String getOffTakeDelivery() { return offTakeDelivery; }
    public String getShopTimeStamp() { return shopTimeStamp; }
    public void setShopTimeStamp(String shopTimeStamp) { this.shopTimeStamp = shopTimeStamp; }
    public String getShopEndTimeStamp() { return shopEndTimeStamp; }
    public String getShopPictureTimeStamp() { return shopPictureTimeStamp; }
    public int getRouteType() { return routeType; }
    public void setRouteType(int routeType) { this.routeType = routeType; }
    public int getGps_status() { return gps_status; }
    public int getRemarksId() { return remarksId; }
    public void setRemarksId(int remarksId) { this.remarksId = remarksId; }
    public int getDataType() { return dataType; }
    public void setDataType(int dataType) { this.dataType = dataType; }
    public int getClientServeyId() { return clientServeyId; }
    public void setClientServeyId(int clientServeyId) { this.clientServeyId = clientServeyId; }
    public void setBlocImage(Image blocImage) { this.blocImage = blocImage; }
    /**
     * Returns the live table, so a caller's put changes the container directly.
     */
    public Hashtable<String, Vector<PruductsValues>> getCategoryHolder() { return categoryHolder; }
    public Vector<PruductsValues> getSyncAbleProductDataVector() { return syncAbleProductDataVector; }
    public void setSyncAbleProductDataVector(Vector<PruductsValues> syncAbleProductDataVector) { this.syncAbleProductDataVector = syncAbleProductDataVector; }
    public Vector<ShopPOP> getShopPopVector() { return shopPopVector; }
    public Vector<RetailerRemarks> getRetailRemarksVector() { return retailRemarksVector; }
    public Vector<TimeLog> getTimeLogDataVector() { return timeLogDataVector; }
}

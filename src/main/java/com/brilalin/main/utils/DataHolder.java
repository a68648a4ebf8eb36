/*
 * A single eagerly created instance holds the app's in-memory data: routes, remarks by type,
 * display-drive groups and products, merchandisers, shops, categories, and the per-product answer
 * arrays. The collections start empty and are handed out by reference, so callers fill and clear
 * them in place and every screen sees the same contents. The data lasts only as long as the
 * process. The product arrays are null until their setters install them.
 */
package com.brilalin.main.utils;

import com.brilalin.main.bo.Category;
import com.brilalin.main.bo.Merchandiser;
import com.brilalin.main.bo.Remarks;
import com.brilalin.main.bo.Route;
import com.brilalin.main.bo.Shop;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

/** Process-wide in-memory data of the app. */
public class DataHolder {
    private static final DataHolder dataHolder = new DataHolder();

    private Vector<Route> routeContainer = new Vector<Route>();
    /**
     * Keyed by remark type. A type that was never loaded returns null from get.
     */
    private Hashtable<String, Vector<Remarks>> remarksContainer = new Hashtable<String, Vector<Remarks>>();
    private Hashtable<String, Vector<String>> displayDriveGroupNamesListMap = new Hashtable<String, Vector<String>>();
    /**
     * Values are typed Object, so readers must cast each one to the Vector stored under its key.
     */
    private Hashtable<String, Object> displayDriveProductListContainer = new Hashtable<String, Object>();
    private ArrayList<Merchandiser> merchandiserList = new ArrayList<Merchandiser>();
    private ArrayList<Shop> shopList = new ArrayList<Shop>();
    private Vector<Category> categoryList = new Vector<Category>();
    /**
     * Indexed by the product row's position. CustomCheckedChanged writes true there when the first
     * radio button is checked and false for the others. Null until setProductState is called.
     */
    private Boolean[] productState;
    /**
     * Same position indexing as productState. Null until setProductFacing is called.
     */
    private Integer[] productFacing;
    private String tradeLetterData;
    private String tradeLetterImageData;
    private int categoryMenuClick;

    public static DataHolder getDataHolder() {
        return dataHolder;
    }

    public Vector<Route> getRouteContainer() { return routeContainer; }

    /** Remarks keyed by remark type ("10", "24", "26"). */
    public Hashtable<String, Vector<Remarks>> getRemarksContainer() { return remarksContainer; }

    /** Display-drive group names keyed "shopId_routeId". */
    public Hashtable<String, Vector<String>> getDisplayDriveGroupNamesListMap() { return displayDriveGroupNamesListMap; }

    /** Display-drive products (Vector of DisplayDriveOb) keyed "shopId_routeId_groupId". */
    public Hashtable<String, Object> getDisplayDriveProductListContainer() { return displayDriveProductListContainer; }

    public ArrayList<Merchandiser> getMerchandiserList() { return merchandiserList; }
    public ArrayList<Shop> getShopList() { return shopList; }
    public Vector<Category> getCategoryList() { return categoryList; }

    /**
     * Returns the array itself, so writes through it change the shared state.
     */
    public Boolean[] getProductState() { return productState; }
    public void setProductState(Boolean[] productState) { this.productState = productState; }

    public Integer[] getProductFacing() { return productFacing; }
    public void setProductFacing(Integer[] productFacing) { this.productFacing = productFacing; }

    public String getTradeLetterData() { return tradeLetterData; }

    public String getTradeLetterImageData() { return tradeLetterImageData; }

    public void setCategoryMenuClick(int categoryMenuClick) { this.categoryMenuClick = categoryMenuClick; }
}

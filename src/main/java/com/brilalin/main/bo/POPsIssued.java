/*
 * Counts four kinds of POP material issued on one route as ints; an unset count reads 0, so a 0
 * cannot tell "none issued" from "never set".
 */
package com.brilalin.main.bo;

/** POP material issued for a route. */
public class POPsIssued {
    /**
     * AuditSurvey carries one of these per visit in its poPsIssued field.
     */
    private int routeId;
    private int posters;
    private int buntings;
    private int shelfTalkers;
    private int banners;

    public int getRouteId() { return routeId; }
    public void setRouteId(int routeId) { this.routeId = routeId; }
    public int getPosters() { return posters; }
    public void setPosters(int posters) { this.posters = posters; }
    public int getBuntings() { return buntings; }
    public void setBuntings(int buntings) { this.buntings = buntings; }
    public int getShelfTalkers() { return shelfTalkers; }
    public void setShelfTalkers(int shelfTalkers) { this.shelfTalkers = shelfTalkers; }
    public int getBanners() { return banners; }
    public void setBanners(int banners) { this.banners = banners; }
}

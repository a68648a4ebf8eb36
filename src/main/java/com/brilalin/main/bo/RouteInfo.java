package com.brilalin.main.bo;

/** A route downloaded for the selected merchandiser. */
public class RouteInfo {
    private String routeId;
    private String routeTitle;

    public String getRouteId() { return routeId; }
    public void setRouteId(String routeId) { this.routeId = routeId; }
    public void setRouteTitle(String routeTitle) { this.routeTitle = routeTitle; }
}

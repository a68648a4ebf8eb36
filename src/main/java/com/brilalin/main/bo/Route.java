/*
 * Holds a route's id, title and date as Strings; the title's accessors keep the underscore, as
 * getRoute_title and setRoute_title, and nothing here checks the date format.
 */
package com.brilalin.main.bo;

/** A downloaded route; routeDate is "yyyy-MM-dd". */
public class Route {
    private String id;
    private String route_title;
    private String routeDate;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getRoute_title() { return route_title; }
    public void setRoute_title(String route_title) { this.route_title = route_title; }
    public String getRouteDate() { return routeDate; }
    public void setRouteDate(String routeDate) { this.routeDate = routeDate; }
}

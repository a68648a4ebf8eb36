/*
 * Describes one shop of a route; id and chennelId are public fields accessed directly, while the
 * other fields go through accessors.
 */
package com.brilalin.main.bo;

/** A shop of a route. */
public class Shop {
    public String id;
    public String chennelId;
    private String name;
    private String channelName;
    private String routeId;
    private String longitude;
    private String latitude;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getChannelName() { return channelName; }
    public void setChannelName(String channelName) { this.channelName = channelName; }
    public String getRouteId() { return routeId; }
    public void setRouteId(String routeId) { this.routeId = routeId; }
    /**
     * Coordinates are Strings with setters only, so they are never read back through this class.
     */
    public void setLongitude(String longitude) { this.longitude = longitude; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
}

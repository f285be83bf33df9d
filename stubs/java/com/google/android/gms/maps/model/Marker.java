/*
 * Stand-in for com.google.android.gms.maps.model.Marker of play-services-maps 17.0.0 (no Play
 * services here; the stand-in renderer draws nothing). A marker on the stand-in GoogleMap: its
 * state changes as the calls ask, and remove() takes it off the map's list.
 */
package com.google.android.gms.maps.model;

public final class Marker {

    /** What the map does when a marker leaves it. */
    public interface Owner {
        void onRemoved(Marker marker);
    }

    private final Owner owner;
    private LatLng position;
    private String title;
    private BitmapDescriptor icon;
    private float zIndex;
    private boolean infoWindowShown;

    /** Made by the stand-in GoogleMap.addMarker only. */
    public Marker(MarkerOptions options, Owner owner) {
        if (options.getPosition() == null)
            throw new IllegalArgumentException("Position must be specified for marker.");
        this.owner = owner;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon();
        this.zIndex = options.getZIndex();
    }

    public void remove() {
        infoWindowShown = false;
        owner.onRemoved(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        if (position == null) throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getZIndex() {
        return zIndex;
    }

    /** As in the library, a marker without a title shows no info window. */
    public void showInfoWindow() {
        infoWindowShown = title != null;
    }
}

/*
 * Holds the state for one list entry: two flags named isView and isHeader, a Location, an int
 * named prirorityBasedPosition, and a pair of ints named charStart and chartEnd. The class only
 * stores these values and has no logic. Every field is false, null or zero until a setter runs.
 * Nothing checks that charStart stays at or below chartEnd.
 */
package com.quaranix.spark.model.login;

import com.quaranix.spark.model.Location;

public class Organiser {
    private boolean isView;
    private boolean isHeader;
    private Location location;
    private int prirorityBasedPosition;
    private int charStart;
    private int chartEnd;

    public boolean isView() {
        return isView;
    }

    /**
     * JavaBean naming drops the "is" prefix, so the property is "view" even though the field keeps
     * the name isView.
     */
    public void setView(boolean view) {
        isView = view;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public int getPrirorityBasedPosition() {
        return prirorityBasedPosition;
    }

    public void setPrirorityBasedPosition(int prirorityBasedPosition) {
        this.prirorityBasedPosition = prirorityBasedPosition;
    }

    public int getCharStart() {
        return charStart;
    }

    public void setCharStart(int charStart) {
        this.charStart = charStart;
    }

    public int getChartEnd() {
        return chartEnd;
    }

    public void setChartEnd(int chartEnd) {
        this.chartEnd = chartEnd;
    }
}

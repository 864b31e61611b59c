/*
 * Has the same shape as Organiser, except that it holds a User where Organiser holds a Location.
 * It also implements Serializable. It declares no serialVersionUID, so the JVM computes one from
 * the class's members. Adding, removing or retyping a member therefore breaks reading instances
 * written before the change. Serializing an instance whose user is non-null also needs User to be
 * Serializable.
 */
package com.quaranix.spark.model.login;

import com.quaranix.spark.model.User;

import java.io.Serializable;

public class OrganiserSubList implements Serializable {
    private boolean isView;
    private boolean isHeader;
    private User user;
    private int prirorityBasedPosition;
    private int charStart;
    private int chartEnd;

    public boolean isView() {
        return isView;
    }

    public void setView(boolean view) {
        isView = view;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public User getUser() {
        return user;
    }

    /**
     * The parameter is a User even though it is named location; it is stored in the user field as
     * given.
     */
    public void setUser(User location) {
        this.user = location;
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

/*
 * One test point as an ORMLite row: name, notes, version, image time and its Location. The _id is
 * the server's test point id. The location is a foreign field refreshed on read, so a TestPoint
 * loaded through a Result still carries the location's name, parent and version.
 */
package com.quaranix.spark.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable
public class TestPoint {

    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
    private long _id;

    @DatabaseField
    private String name;

    @DatabaseField
    private String notes;

    @DatabaseField
    private long version;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Location location;

    /**
     * Queried by the column name ImageUpdatedTime; a null time means the point has no image.
     */
    @DatabaseField(columnName = "ImageUpdatedTime")
    private Date imageUpdatedTime;

    public long getId() {
        return _id;
    }

    public void setId(long id) {
        this._id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public Date getImageUpdatedTime() {
        return imageUpdatedTime;
    }

    public void setImageUpdatedTime(Date imageUpdatedTime) {
        this.imageUpdatedTime = imageUpdatedTime;
    }
}

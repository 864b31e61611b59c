/*
 * ORMLite join table linking one User to one Location per row, so a user can appear with several
 * locations and a location with several users. Each foreign field is stored as its target's id in
 * a column named after the field plus _id, which the constants spell out for building queries.
 */
package com.quaranix.spark.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class LocationUserMapping {

  public static final String LOCATION_USER_MAPPING_ID = "_id";
  public static final String LOCATION_FIELD_NAME = "location_id";
  public static final String USER_FIELD_NAME = "user_id";

  @DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
  long _id;

  /**
   * foreignAutoRefresh makes every read also query the full User and Location, so toString prints
   * their complete contents.
   */
  @DatabaseField(foreign = true, foreignAutoRefresh = true)
  User user;

  @DatabaseField(foreign = true, foreignAutoRefresh = true)
  Location location;

  public long get_id() {
    return _id;
  }

  public void set_id(long _id) {
    this._id = _id;
  }

  public User getUser() {
    return user;
  }

  public void setUser(User user) {
    this.user = user;
  }

  public Location getLocation() {
    return location;
  }

  public void setLocation(Location location) {
    this.location = location;
  }

  @Override
  public String toString() {
    return "LocationUserMapping{" +
        "_id=" + _id +
        ", user=" + user +
        ", location=" + location +
        '}';
  }
}

/*
 * One user as an ORMLite row: name, four-digit passcode, language, active flag, login count and
 * the reset and comments permissions, stored by constant name and NoAccess until set. The _id is
 * the server's user id; id 1 is the Default User. Serializable so a User can travel in a Bundle,
 * and toString gives the name, which the login spinner shows.
 */
package com.quaranix.spark.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class User implements Serializable {

    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
    private long _id;

    @DatabaseField
    private String name;

    @DatabaseField
    private String passcode;

    @DatabaseField
    private String language;

    @DatabaseField
    private boolean isActive;

    @DatabaseField
    private long loginCount;

    @DatabaseField(dataType = DataType.ENUM_STRING)
    private Permission resetPermission = Permission.NoAccess;

    @DatabaseField(dataType = DataType.ENUM_STRING)
    private Permission commentsPermission = Permission.NoAccess;

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPasscode() {
        return passcode;
    }

    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public long getLoginCount() {
        return loginCount;
    }

    public void setLoginCount(long loginCount) {
        this.loginCount = loginCount;
    }

    public Permission getResetPermission() {
        return resetPermission;
    }

    public void setResetPermission(Permission resetPermission) {
        this.resetPermission = resetPermission;
    }

    public Permission getCommentsPermission() {
        return commentsPermission;
    }

    public void setCommentsPermission(Permission commentsPermission) {
        this.commentsPermission = commentsPermission;
    }

    @Override
    public String toString() {
        return name;
    }
}

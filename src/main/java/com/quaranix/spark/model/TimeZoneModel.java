/*
 * Plain value object that describes one time zone: its name, default GMT offset, standard time
 * text, a .NET Framework time zone string and a daylight-saving flag. It has no ORMLite
 * annotations, so it is not stored as a table. Every value is kept as given, and nothing is parsed
 * or validated.
 */
package com.quaranix.spark.model;

public class TimeZoneModel {

    private String timeZoneName;

    /**
     * Held as text; no offset arithmetic is done here.
     */
    private String gmtDefaultOffset;

    private String standardTime;

    private String dotNetFrameworkTime;

    private boolean isDST;

    /**
     * Arguments follow field order; the four strings share one type, so the compiler cannot catch
     * swapped positions.
     */
    public TimeZoneModel(String timeZoneName, String gmtDefaultOffset, String standardTime, String dotNetFrameworkTime,
                         boolean isDST) {
        this.timeZoneName = timeZoneName;
        this.gmtDefaultOffset = gmtDefaultOffset;
        this.standardTime = standardTime;
        this.dotNetFrameworkTime = dotNetFrameworkTime;
        this.isDST = isDST;
    }

    public String getTimeZoneName() {
        return timeZoneName;
    }

    public void setTimeZoneName(String timeZoneName) {
        this.timeZoneName = timeZoneName;
    }

    public String getGmtDefaultOffset() {
        return gmtDefaultOffset;
    }

    public void setGmtDefaultOffset(String gmtDefaultOffset) {
        this.gmtDefaultOffset = gmtDefaultOffset;
    }

    public String getStandardTime() {
        return standardTime;
    }

    public void setStandardTime(String standardTime) {
        this.standardTime = standardTime;
    }

    public String getDotNetFrameworkTime() {
        return dotNetFrameworkTime;
    }

    public void setDotNetFrameworkTime(String dotNetFrameworkTime) {
        this.dotNetFrameworkTime = dotNetFrameworkTime;
    }

    public boolean isDST() {
        return isDST;
    }

    /**
     * Named setDST to pair with the isDST getter, while it writes the isDST field.
     */
    public void setDST(boolean DST) {
        isDST = DST;
    }


    /**
     * Lists all five fields, with strings in single quotes, so a null string prints as 'null'.
     */
    @Override
    public String toString() {
        return "TimeZoneModel{" +
                "timeZoneName='" + timeZoneName + '\'' +
                ", gmtDefaultOffset='" + gmtDefaultOffset + '\'' +
                ", standardTime='" + standardTime + '\'' +
                ", dotNetFrameworkTime='" + dotNetFrameworkTime + '\'' +
                ", isDST=" + isDST +
                '}';
    }
}

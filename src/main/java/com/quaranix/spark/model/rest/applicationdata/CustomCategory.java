/*
 * Holds one category record for Gson: a name, its own id and an organization id.
 */
package com.quaranix.spark.model.rest.applicationdata;

import com.google.gson.annotations.Expose;

public class CustomCategory {

    @Expose
    private String CategoryName;
    /**
     * Primitive longs default to 0 when the JSON omits them, so an id of 0 cannot be told apart
     * from a missing one.
     */
    @Expose
    private long OrganizationCategoryId;
    @Expose
    private long OrganizationId;

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public long getOrganizationCategoryId() {
        return OrganizationCategoryId;
    }

    public void setOrganizationCategoryId(long organizationCategoryId) {
        OrganizationCategoryId = organizationCategoryId;
    }

    public long getOrganizationId() {
        return OrganizationId;
    }

    public void setOrganizationId(long organizationId) {
        OrganizationId = organizationId;
    }

    @Override
    public String toString() {
        // The name is single-quoted, so a null name prints as CategoryName='null'.
        return "CustomCategory{" +
                "CategoryName='" + CategoryName + '\'' +
                ", OrganizationCategoryId=" + OrganizationCategoryId +
                ", OrganizationId=" + OrganizationId +
                '}';
    }

}

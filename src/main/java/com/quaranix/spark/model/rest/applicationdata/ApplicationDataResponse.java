/*
 * Carries the full application-data payload: counts and lists of comments, categories, parameters,
 * locations, test methods and users, plus message details and organization configuration. Gson
 * fills the exposed fields by name, and callers then read them through plain getters. The element
 * classes in this package supply the nested shapes and their own toString output. The counts and
 * the lists are separate fields, and nothing here checks one against the other.
 */
package com.quaranix.spark.model.rest.applicationdata;

import com.google.gson.annotations.Expose;
import com.quaranix.spark.model.rest.MessageDetails;

import java.util.ArrayList;
import java.util.List;

public class ApplicationDataResponse {

    /**
     * Gson uses this no-argument constructor when it is present, so the field initializers run and
     * every list starts empty rather than null when the JSON omits its key.
     */
    public ApplicationDataResponse() {
    }

    /**
     * Under Gson's default naming the JSON key is the field name exactly as written, capital
     * letter included, so renaming any field here changes the wire format.
     */
    @Expose
    private long CapaCommentCount;
    @Expose
    private List<CapaComment> CapaComments = new ArrayList<>();
    @Expose
    private long CategoryCount;
    @Expose
    private List<CustomCategory> CustomCategories = new ArrayList<>();
    @Expose
    private List<CustomParameter> CustomParameters = new ArrayList<>();
    @Expose
    private long LocationCount;
    @Expose
    private List<Location> Locations = new ArrayList<>();
    /**
     * MessageDetail and OrganizationConfiguration have no initializer and stay null until they are
     * set or read from JSON.
     */
    @Expose
    private MessageDetails MessageDetail;
    @Expose
    private OrganizationConfiguration OrganizationConfiguration;
    @Expose
    private long ParameterCount;
    @Expose
    private long TestTypeCount;
    /**
     * Holds TestMethod objects even though the JSON key is TestTypes.
     */
    @Expose
    private List<TestMethod> TestTypes = new ArrayList<>();
    @Expose
    private long UserCount;
    @Expose
    private List<UserDetail> UserDetails = new ArrayList<>();

    public long getCapaCommentCount() {
        return CapaCommentCount;
    }

    public void setCapaCommentCount(long capaCommentCount) {
        CapaCommentCount = capaCommentCount;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this response; an explicit JSON
     * null replaces the initial empty list with null.
     */
    public List<CapaComment> getCapaComments() {
        return CapaComments;
    }

    /**
     * Stores the caller's reference as it is, null included, so later changes to that list show
     * through here.
     */
    public void setCapaComments(List<CapaComment> capaComments) {
        CapaComments = capaComments;
    }

    public long getCategoryCount() {
        return CategoryCount;
    }

    public void setCategoryCount(long categoryCount) {
        CategoryCount = categoryCount;
    }

    public List<CustomCategory> getCustomCategories() {
        return CustomCategories;
    }

    public void setCustomCategories(List<CustomCategory> customCategories) {
        CustomCategories = customCategories;
    }

    public List<CustomParameter> getCustomParameters() {
        return CustomParameters;
    }

    public void setCustomParameters(List<CustomParameter> customParameters) {
        CustomParameters = customParameters;
    }

    public long getLocationCount() {
        return LocationCount;
    }

    public void setLocationCount(long locationCount) {
        LocationCount = locationCount;
    }

    public List<Location> getLocations() {
        return Locations;
    }

    public void setLocations(List<Location> locations) {
        Locations = locations;
    }

    public MessageDetails getMessageDetail() {
        return MessageDetail;
    }

    public void setMessageDetail(MessageDetails messageDetail) {
        MessageDetail = messageDetail;
    }

    public OrganizationConfiguration getOrganizationConfiguration() {
        return OrganizationConfiguration;
    }

    public void setOrganizationConfiguration(
            OrganizationConfiguration organizationConfiguration) {
        OrganizationConfiguration = organizationConfiguration;
    }

    public long getParameterCount() {
        return ParameterCount;
    }

    public void setParameterCount(long parameterCount) {
        ParameterCount = parameterCount;
    }

    public long getTestTypeCount() {
        return TestTypeCount;
    }

    public void setTestTypeCount(long testTypeCount) {
        TestTypeCount = testTypeCount;
    }

    public List<TestMethod> getTestTypes() {
        return TestTypes;
    }

    public void setTestTypes(List<TestMethod> testTypes) {
        TestTypes = testTypes;
    }

    public long getUserCount() {
        return UserCount;
    }

    public void setUserCount(long userCount) {
        UserCount = userCount;
    }

    public List<UserDetail> getUserDetails() {
        return UserDetails;
    }

    public void setUserDetails(List<UserDetail> userDetails) {
        UserDetails = userDetails;
    }

    @Override
    public String toString() {
        // Lists print through their elements' toString, and a null list or object prints as null.
        return "{" +
                "CapaCommentCount=" + CapaCommentCount +
                ", CapaComments=" + CapaComments +
                ", CategoryCount=" + CategoryCount +
                ", CustomCategories=" + CustomCategories +
                ", CustomParameters=" + CustomParameters +
                ", LocationCount=" + LocationCount +
                ", Locations=" + Locations +
                ", MessageDetail=" + MessageDetail +
                ", OrganizationConfiguration=" + OrganizationConfiguration +
                ", ParameterCount=" + ParameterCount +
                ", TestTypeCount=" + TestTypeCount +
                ", TestTypes=" + TestTypes +
                ", UserCount=" + UserCount +
                ", UserDetails=" + UserDetails +
                '}';
    }
}

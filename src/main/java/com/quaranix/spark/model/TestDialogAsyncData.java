package com.quaranix.spark.model;

import java.util.Map;

/**
 * Holds, in one object, the labels and checked flags for a multiple-choice dialog, a map from
 * strings to TestMethod, and an error flag. The setters store arrays and the map by reference and
 * never check that checkedItems matches multiChoiceItems in length.
 */
public class TestDialogAsyncData {

    private CharSequence[] multiChoiceItems;
    private boolean[] checkedItems;
    private Map<String, TestMethod> testTypesHashMap;
    private boolean isError;

    public TestDialogAsyncData()
    {

    }
    public CharSequence[] getMultiChoiceItems() {
        return multiChoiceItems;
    }

    public void setMultiChoiceItems(CharSequence[] multiChoiceItems) {
        this.multiChoiceItems = multiChoiceItems;
    }

    public boolean[] getCheckedItems() {
        return checkedItems;
    }

    public void setCheckedItems(boolean[] checkedItems) {
        this.checkedItems = checkedItems;
    }

    public Map<String, TestMethod> getTestTypesHashMap() {
        return testTypesHashMap;
    }

    public void setTestTypesHashMap(Map<String, TestMethod> testTypesHashMap) {
        this.testTypesHashMap = testTypesHashMap;
    }

    public boolean isError() {
        return isError;
    }

    public void setError(boolean error) {
        isError = error;
    }
}

/*
 * Pairs a single Character, which may be null, with an int position that defaults to 0; the class
 * is a plain mutable holder with no logic.
 */
package com.quaranix.spark.model.login;

public class AlphabetalOrder {
    private Character alphabetValue;
    private int postion;

    public Character getAlphabetValue() {
        return alphabetValue;
    }

    public void setAlphabetValue(Character alphabetValue) {
        this.alphabetValue = alphabetValue;
    }

    public int getPostion() {
        return postion;
    }
    public void setPostion(int postion) {
        this.postion = postion;
    }

}

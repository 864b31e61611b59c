/*
 * Carries one mutable boolean, doNotShowWelcome, which defaults to false; the constructor prints
 * the value to standard output before storing it, and the setter can change it afterwards.
 */
package com.quaranix.spark.event;

public class InitiateStartupEvent {

    private boolean doNotShowWelcome = false;

    public InitiateStartupEvent(boolean doNotShowWelcome) {
        System.out.println("Do Not Show :: "+ doNotShowWelcome);
        this.doNotShowWelcome = doNotShowWelcome;
    }


    public boolean isDoNotShowWelcome() {
        return doNotShowWelcome;
    }

    public void setDoNotShowWelcome(boolean doNotShowWelcome) {
        this.doNotShowWelcome = doNotShowWelcome;
    }
}

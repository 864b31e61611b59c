/*
 * Marker object with no state, told apart purely by its class.
 */
package com.quaranix.spark.event;

/**
 * Lets listeners know that the list activity button has been clicked.
 */
public class ListActivityClicked {

    public ListActivityClicked() {

    }
}

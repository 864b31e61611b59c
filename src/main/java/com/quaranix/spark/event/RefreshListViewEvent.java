/*
 * Stateless marker type; receivers act on its class alone.
 */
package com.quaranix.spark.event;

public class RefreshListViewEvent {

    //refresh list view
    public RefreshListViewEvent(){

    }
}

/*
 * Empty marker object; a receiver reacts only to its type.
 */
package com.quaranix.spark.event;

public class AddedCommentEvent {

    public AddedCommentEvent() {

    }
}

/*
 * Empty marker event that declares no fields and carries no data.
 */
package com.dravanix.caastme.events;

public class ClearHistoryEvent {
    public ClearHistoryEvent() {
    }
}

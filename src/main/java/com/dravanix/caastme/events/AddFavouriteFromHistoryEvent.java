/*
 * Empty marker event; FavouriteFragment reloads its favourites when one is posted.
 */
package com.dravanix.caastme.events;

public class AddFavouriteFromHistoryEvent {
    public AddFavouriteFromHistoryEvent() {
    }
}

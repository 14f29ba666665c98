/*
 * Carries a typed address; FavouriteFragment fetches its page title and saves it.
 */
package com.dravanix.caastme.events;

public class AddFavouriteManualEvent {
    public AddFavouriteManualEvent(String url) {
        this.address = url;
    }
    public String address;
}

/*
 * Stores favourite pages as Sugar ORM rows and keeps one row per URL by refreshing an existing row
 * instead of inserting a copy. Lists are ordered newest first by the created time, so refreshing a
 * row moves it to the top. Rows can also be made from a History entry, which copies its fields and
 * stamps the current time.
 */
package com.dravanix.caastme.sugars;

import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class Favourite extends SugarRecord<Favourite> {
    public String title;
    public String url;
    public String description;
    public String image;
    public String type;
    public FavouriteTag tag;
    public Calendar created;

    public Favourite() { }
    public Favourite(String title, String url, String description, String image, Calendar created, String type) {
        this.title = title;
        this.url = url;
        this.description = description;
        this.image = image;
        this.type = type;
        this.tag = null;
        this.created = created;
    }

    public static List<Favourite> getAll() {
        return Select.from(Favourite.class).orderBy("created DESC").list();
    }

    /**
     * Returns the new row, or null when a row with this URL already existed and only its created
     * time was set to now.
     */
    public static Favourite addNew(String title, String url, String description, String image, Calendar created, String type) {
        Favourite existingOne = Favourite.getByUrl(url);
        Favourite favourite = null;
        if (existingOne != null) {
            existingOne.created = Calendar.getInstance(TimeZone.getDefault());
            existingOne.save();
        } else {
            favourite = new Favourite(title, url, description, image, created, type);
            favourite.save();
        }
        return favourite;
    }

    public static Favourite addNew(History history) {
        return addNew(history.title, history.url, history.description, history.image, Calendar.getInstance(Locale.getDefault()), history.type);
    }

    public static Favourite getByUrl(String url) {
        // If several rows share the URL, the most recently created one is returned.
        return Select.from(Favourite.class).where(new Condition("url").eq(url)).orderBy("created DESC").first();
    }

    /**
     * Does the same refresh as addNew, but does nothing when no row has this URL.
     */
    public static void updateTimeCreated(String url) {
        Favourite existingOne = Favourite.getByUrl(url);
        if (existingOne != null) {
            existingOne.created = Calendar.getInstance(TimeZone.getDefault());
            existingOne.save();
        }
    }

    public static void clearAllRecords() {
        Favourite.deleteAll(Favourite.class);
    }
}

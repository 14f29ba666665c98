/*
 * Keeps a list of recently used pages as Sugar ORM rows, capped near MAX_SIZE and ordered newest
 * first by created time. Adding a URL that is already stored only refreshes that row's time, which
 * moves it to the top instead of inserting a copy.
 */
package com.dravanix.caastme.sugars;

import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class History extends SugarRecord<History> {
    private static final long MAX_SIZE = 20;

    public String title;
    public String url;
    public String description;
    public String image;
    public String type;
    public Calendar created;

    public History() { }
    public History(String title, String url, String description, String image, Calendar created, String type) {
        this.title = title;
        this.url = url;
        this.description = description;
        this.image = image;
        this.type = type;
        this.created = created;
    }

    public static List<History> getAll() {
        return Select.from(History.class).orderBy("created DESC").list();
    }

    public static History addNew(String title, String url, String description, String image, Calendar created, String type) {
        // Drop the oldest entries so the history stays within MAX_SIZE
        long toBeRemoved = Select.from(History.class).count() - MAX_SIZE;
        if (toBeRemoved > -1) {
            // The limit is passed as text, and ordering by created ascending puts the oldest rows
            // first.
            List<History> historyToBeRemoved = Select.from(History.class).orderBy("created ASC").limit(String.valueOf(1 + toBeRemoved)).list();
            for (History h : historyToBeRemoved) { h.delete(); }
        }

        History returnHistory = null;
        History existingOne = History.getByUrl(url);
        if (existingOne != null) {
            existingOne.created = Calendar.getInstance(TimeZone.getDefault());
            existingOne.save();
        } else {
            returnHistory = new History(title, url, description, image, created, type);
            returnHistory.save();
        }
        // Null means the URL was already stored and only its time was refreshed.
        return returnHistory;
    }

    public static History getByUrl(String url) {
        return Select.from(History.class).where(new Condition("url").eq(url)).orderBy("created DESC").first();
    }

    public static void updateTimeCreated(String url) {
        History existingOne = History.getByUrl(url);
        if (existingOne != null) {
            existingOne.created = Calendar.getInstance(TimeZone.getDefault());
            existingOne.save();
        }
    }

    public static void clearAllRecords() {
        History.deleteAll(History.class);
    }
}

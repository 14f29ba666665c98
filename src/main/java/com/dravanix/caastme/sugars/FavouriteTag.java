/*
 * Stores named tags for favourites as Sugar ORM rows; addNew works as get-or-create, so each name
 * is saved only once through it.
 */
package com.dravanix.caastme.sugars;

import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.Calendar;
import java.util.TimeZone;

public class FavouriteTag extends SugarRecord<FavouriteTag> {
    public String name;
    public Calendar created;

    public FavouriteTag() { }
    public FavouriteTag(String name) {
        this.name = name;
        this.created = Calendar.getInstance(TimeZone.getDefault());
    }

    /**
     * Returns the stored tag when one with this name exists; otherwise saves and returns a new one
     * stamped with the current time.
     */
    public static FavouriteTag addNew(String name) {
        FavouriteTag tag = getByName(name);
        if (tag == null) {
            tag = new FavouriteTag(name);
            tag.save();
        }
        return tag;
    }

    public static FavouriteTag getByName(String name) {
        return Select.from(FavouriteTag.class).where(new Condition("name").eq(name)).first();
    }
}

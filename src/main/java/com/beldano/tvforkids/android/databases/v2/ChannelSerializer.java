/*
 * Turns a Channel into a Gson JsonObject with one property per Channel value, read through the
 * public getters so any override of the underlying accessors is honoured.
 */
package com.beldano.tvforkids.android.databases.v2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class ChannelSerializer implements JsonSerializer<Channel> {
    String channelId;
    String title;
    String description;
    Long publishedAt;
    String thumbnail;
    String cover;
    Integer category;
    Boolean favorite;
    String search;


    /**
     * Property names match Channel's field names; a null value, such as an unset category, is
     * added to the object as a JSON null.
     */
    @Override
    public JsonElement serialize(Channel src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject result = new JsonObject();
        result.addProperty("channelId", src.getChannelId());
        result.addProperty("title", src.getTitle());
        result.addProperty("description", src.getDescription());
        result.addProperty("publishedAt", src.getPublishedAt());
        result.addProperty("thumbnail", src.getThumbnail());
        result.addProperty("cover", src.getCover());
        result.addProperty("category", src.getCategory());
        result.addProperty("favorite", src.getFavorite());
        result.addProperty("search", src.getSearch());

        return result;
    }
}

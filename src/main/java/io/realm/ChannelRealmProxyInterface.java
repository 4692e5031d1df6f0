/*
 * Declares a realmGet$ getter and realmSet$ setter pair for each of nine properties: channelId,
 * title, description, thumbnail, cover, search, publishedAt, favorite and category. Boxed Long,
 * Boolean and Integer types let those values be null.
 */
package io.realm;

public interface ChannelRealmProxyInterface {
    public String realmGet$channelId();
    public void realmSet$channelId(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$thumbnail();
    public void realmSet$thumbnail(String value);
    public String realmGet$cover();
    public void realmSet$cover(String value);
    public String realmGet$search();
    public void realmSet$search(String value);
    public Long realmGet$publishedAt();
    public void realmSet$publishedAt(Long value);
    public Boolean realmGet$favorite();
    public void realmSet$favorite(Boolean value);
    public Integer realmGet$category();
    public void realmSet$category(Integer value);
}

/*
 * Declares a realmGet$ and realmSet$ pair for each of eight properties, from playlistId and
 * channelId to search. Boxed Long and Boolean types let publishedAt and favorite be null.
 */
package io.realm;

public interface PlaylistRealmProxyInterface {
    public String realmGet$playlistId();
    public void realmSet$playlistId(String value);
    public String realmGet$channelId();
    public void realmSet$channelId(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public Long realmGet$publishedAt();
    public void realmSet$publishedAt(Long value);
    public String realmGet$thumbnail();
    public void realmSet$thumbnail(String value);
    public Boolean realmGet$favorite();
    public void realmSet$favorite(Boolean value);
    public String realmGet$search();
    public void realmSet$search(String value);
}

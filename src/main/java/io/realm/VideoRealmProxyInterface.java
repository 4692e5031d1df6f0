/*
 * Declares a realmGet$ and realmSet$ pair for each of eleven properties. These link a video to its
 * playlist and channel through videoId, playlistId and channelId, and carry viewing data in
 * lastWatched and countWatched. The boxed Long, Boolean and Integer types allow null.
 */
package io.realm;

public interface VideoRealmProxyInterface {
    public String realmGet$videoId();
    public void realmSet$videoId(String value);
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
    public Long realmGet$lastWatched();
    public void realmSet$lastWatched(Long value);
    public Integer realmGet$countWatched();
    public void realmSet$countWatched(Integer value);
    public String realmGet$search();
    public void realmSet$search(String value);
}

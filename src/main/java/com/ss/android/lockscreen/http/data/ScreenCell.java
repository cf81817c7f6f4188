package com.ss.android.lockscreen.http.data;

/**
 * One card of the lock screen feed; currentCell is the card on screen, reported when the screen
 * comes on.
 */
public class ScreenCell {
    public static ScreenCell currentCell;

    public long groupId;
    public long itemId;
    public Type type = Type.Article;
    public boolean video;
    public String title;
    public String abstractText;
    public String url;
    public String imageUrl;

    public enum Type {
        Article, LittleVideo
    }
}

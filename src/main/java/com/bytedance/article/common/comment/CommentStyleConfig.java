/*
 * Holds shared comment style arrays in static fields; the setters fill them, and the getters read
 * them by index or by a two-way boolean switch. CommentTextStyler reads the name and content
 * entries to style comment TextViews. Each getter returns 0 or an empty string until its setter
 * has run, and callers treat that as not configured.
 */
package com.bytedance.article.common.comment;

/**
 * 评论style
 */
public class CommentStyleConfig {

    /**
     * Indexed by the font size mode, which CommentTextStyler clamps to 0 to 3 before calling the
     * getter.
     */
    private static int[] nameTextSizes;
    /**
     * Must hold exactly two entries: index 0 for eyeMode false and index 1 for true. Any other
     * length makes getNameColor return an empty string.
     */
    private static String[] nameColors;

    private static String[] contentColors;
    private static int[] contentTextSizes;

    private static String[] bubbleColors;
    private static int[] bubbleTextSizes;

    private static int[] spareTextSizes;
    private static int[] altTextSizes;

    private static int[] lastTextSizes;

    /**
     * Stores the caller's array reference as is, so later writes to that array show up in the
     * getters.
     */
    public static void setNameTextSizes(int[] nameTextSizes) {
        CommentStyleConfig.nameTextSizes = nameTextSizes;
    }

    public static void setContentTextSizes(int[] contentTextSizes) {
        CommentStyleConfig.contentTextSizes = contentTextSizes;
    }

    public static void setBubbleTextSizes(int[] bubbleTextSizes) {
        CommentStyleConfig.bubbleTextSizes = bubbleTextSizes;
    }

    public static void setSpareTextSizes(int[] spareTextSizes) {
        CommentStyleConfig.spareTextSizes = spareTextSizes;
    }

    public static void setLastTextSizes(int[] lastTextSizes) {
        CommentStyleConfig.lastTextSizes = lastTextSizes;
    }

    public static void setAltTextSizes(int[] altTextSizes) {
        CommentStyleConfig.altTextSizes = altTextSizes;
    }

    public static int getNameTextSize(int index) {
        // A null array or an index at or past the end gives 0, which CommentTextStyler reads as no
        // configured size.
        if (nameTextSizes != null && index < nameTextSizes.length) {
            return nameTextSizes[index];
        }
        return 0;
    }

    public static String getNameColor(boolean eyeMode) {
        if (nameColors != null && nameColors.length == 2){
            return eyeMode ? nameColors[1] : nameColors[0];
        }
        return "";
    }

    public static void setNameColors(String[] nameColors) {
        CommentStyleConfig.nameColors = nameColors;
    }

    public static void setContentColors(String[] contentColors) {
        CommentStyleConfig.contentColors = contentColors;
    }

    public static void setBubbleColors(String[] bubbleColors) {
        CommentStyleConfig.bubbleColors = bubbleColors;
    }

    public static String getContentColor(boolean eyeMode) {
        if (contentColors != null && contentColors.length == 2){
            return eyeMode ? contentColors[1] : contentColors[0];
        }
        return "";
    }

    public static int getContentTextSize(int index) {
        // This check also rejects negative indices; with a three-entry array, both index 3 and
        // index -1 return 0.
        if (contentTextSizes != null && index < contentTextSizes.length && index >= 0) {
            return contentTextSizes[index];
        }
        return 0;
    }



}

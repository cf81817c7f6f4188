/*
 * Holds the style-number lists that FollowButton checks with contains(). The lists pick the
 * progress drawable, choose which styles fall back to the default style once the user is followed,
 * and decide whether the follow source gets a prefix; the file also declares two source-retention
 * annotations.
 */
package com.bytedance.article.common.ui.follow_button;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.List;

public class FollowBtnConstants {

//    使用默认进度条drawable的样式
    public static final List<Integer> PROGRESS_DRAWABLE_STYLES = Arrays.asList(
            1,
            2,
            101,
            2000,
            103
    );

//    使用灰色进度条drawable的样式
    public static final List<Integer> GRAY_PROGRESS_STYLES = Arrays.asList(
            0,
            1000,
            100,
            102
    );

//    关注成功后恢复为默认样式的样式
    public static final List<Integer> STYLE_GROUP_ONE = Arrays.asList(
            101,
            100
    );
    /**
     * Every check in FollowButton treats this list exactly like STYLE_GROUP_ONE, so a style in
     * either group behaves the same.
     */
    public static final List<Integer> STYLE_GROUP_TWO = Arrays.asList(
            103,
            102
    );


    /** Follow types whose button carries the red-packet text from the app settings. */
    public static final List<Integer> RED_PACKET_FOLLOW_TYPES = Arrays.asList(
            2000
    );

    /**
     * SOURCE retention means the compiler discards this annotation; it only documents intent.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FollowButtonStyle {}


    @Retention(RetentionPolicy.SOURCE)
    public @interface FollowButtonTemplate{}

}

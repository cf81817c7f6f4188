/*
 * Declares a screen class that adds nothing to TransitionToastActivity.
 */
package com.ss.android.topic.activity;

import com.ss.android.newmedia.activity.TransitionToastActivity;

public class TopicActivity extends TransitionToastActivity {
}

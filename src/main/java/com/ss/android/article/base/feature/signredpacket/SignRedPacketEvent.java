package com.ss.android.article.base.feature.signredpacket;

/** Posted on the message bus when the settings bring a new sign-in red packet configuration. */
public class SignRedPacketEvent {
}

/*
 * Value object for comment list updates: type and data are fixed by the constructors, while extras
 * can be set after creation.
 */
package com.ss.android.ugc.detail.comment.event;

import android.os.Bundle;

/**
 * Event model for the ui updating of comment list
 * 通过该对象来传递事件的类型和数据
 */
public class CommentPayload {

    private int type;
    private Object data;
    private Bundle extras;//附加信息

    /**
     * Data stays null when this constructor is used.
     */
    public CommentPayload(int type) {
        this.type = type;
    }

    public CommentPayload(int type, Object data) {
        this(type);
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }
}

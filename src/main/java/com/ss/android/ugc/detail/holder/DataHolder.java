/*
 * Plain holder for one cached entry: an int type tag, an arbitrary data payload, and a name that
 * only has a getter.
 */
package com.ss.android.ugc.detail.holder;

/**
 * DataHolder是数据缓存的最小数据结构定义，在详情页主要使用data属性
 */
public class DataHolder {

    /**
     * 数据类型
     */
    private int type;

    private String name;

    /**
     * 实际数据
     */
    private Object data;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getName() {
        return name;
    }
}

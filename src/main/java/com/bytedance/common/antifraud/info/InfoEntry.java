package com.bytedance.common.antifraud.info;

/** One item the server asks to collect: what to read (name) and the key it is reported under. */
public class InfoEntry {
    public final String name;
    public final String key;

    public InfoEntry(String name, String key) {
        this.name = name;
        this.key = key;
    }
}

package com.ss.android.image.model;

/** One copy of a picture: the URL it can be fetched from. */
public class ImageModel {
    public final String url;

    public ImageModel(String url) {
        this.url = url;
    }
}

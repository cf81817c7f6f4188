package com.ss.android.newmedia.data;

/**
 * A web page as fetched for an article: the HTTP status, where it was asked for and where it
 * ended up, its content type and body (bytes and text) with the body's MD5 digest, and the host
 * settings (domain, URL patterns) that go with it.
 */
public class ArticleExtraInfo {
    public int statusCode;
    public String url;
    public String originUrl;
    public String targetUrl;
    public String redirectUrl;
    public String webUrl;
    public String cacheUrl;
    public String domain;
    public String urlPatterns;
    public String contentType;
    public String content;
    public byte[] data;
    public byte[] digest;
}

/*
 * Serializable share payload of title, description, link and cover; the nested Url is Serializable
 * too, since serializing a Share also writes its cover.
 */
package com.bytedance.article.common.model.repost;

import java.io.Serializable;
import java.util.List;

public class Share implements Serializable {
    public String share_title;
    public String share_desc;
    public String share_url;
    public Url share_cover;

    public static class Url implements Serializable {
        public List<String> url_list;
        public String uri;
    }
}

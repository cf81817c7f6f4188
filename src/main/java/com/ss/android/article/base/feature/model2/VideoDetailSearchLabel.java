/*
 * Serializable holder for a video detail page's search labels: one source tag and a list of
 * related tags, each with a word and link.
 */
package com.ss.android.article.base.feature.model2;

import java.io.Serializable;
import java.util.List;

public class VideoDetailSearchLabel implements Serializable{
    public SearchLabel source_tag;
    public List<SearchLabel> related_tags;

    public static class SearchLabel implements Serializable {
        public String word;
        public String link;
    }
}

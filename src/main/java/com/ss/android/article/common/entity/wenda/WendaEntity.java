package com.ss.android.article.common.entity.wenda;

import com.google.gson.annotations.SerializedName;
import com.ss.android.image.Image;

import java.util.List;

/**
 * A Q&A feed cell (CellRef.parseWenda fills it): its id, list cursor, hot time and cell type, and
 * the question, answer and extra objects that Gson reads from the cell's JSON.
 */
public class WendaEntity {
    public long id;
    public long cursor;
    public long behot_time;
    public int cell_type;
    public Question question;
    public Answer answer;
    public WendaExtra extra;

    /** The cell's "question" object. */
    public static class Question {
        public String qid;
        public String title;
        public int nice_ans_count;
        public int normal_ans_count;
    }

    /** The cell's "answer" object. */
    public static class Answer {
        @SerializedName("abstract")
        public String abstra;
        public String uname;
        public int digg_count;
    }

    /** The cell's "extra" object. */
    public static class WendaExtra {
        public boolean show_answer;
        public String schema;
        public WendaImage wenda_image;
    }

    /** The images of an extra: large, medium and small lists. */
    public static class WendaImage {
        public List<Image> large_image_list;
        public List<Image> medium_image_list;
        public List<Image> small_image_list;
    }
}

package com.ss.android.article.common.entity.wenda;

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
    }

    /** The cell's "answer" object. */
    public static class Answer {
    }

    /** The cell's "extra" object. */
    public static class WendaExtra {
    }
}

package com.ss.android.wenda.a;

/**
 * How Q&A cards are laid out: how many lines an answer, a folded answer and a question's
 * description show, whether thumbnails are shown, and the text after an answer count. The values
 * are the ones the cards fall back to without a config (3 folded lines, 3 beside thumbnails,
 * 9 otherwise).
 */
public class AnswerDisplayConfig {
    private static AnswerDisplayConfig instance;

    public static synchronized AnswerDisplayConfig getInstance() {
        if (instance == null) {
            instance = new AnswerDisplayConfig();
        }
        return instance;
    }

    public int getFoldMaxLines() {
        return 3;
    }

    public int getThumbMaxLines() {
        return 3;
    }

    public int getMaxLines() {
        return 9;
    }

    public int getDescMaxLines() {
        return 3;
    }

    public boolean isShowThumbImages() {
        return true;
    }

    public String getAnswerCountSuffix() {
        return " answers";
    }
}

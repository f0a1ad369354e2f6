/*
 * Holds one commentary entry as three private strings, score, ovb and text, which the constructor
 * sets together and the setters replace one at a time.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.liveScoreFragmentItems;

public class LiveScoreFragmentCommentariesItems {
    private String score;
    private String ovb;
    private String text;

    /**
     * No check is made here, so null or empty values are stored and returned unchanged.
     */
    public LiveScoreFragmentCommentariesItems(String score, String ovb, String text) {
        this.score = score;
        this.ovb = ovb;
        this.text = text;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getOvb() {
        return ovb;
    }

    public void setOvb(String ovb) {
        this.ovb = ovb;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

/*
 * Wraps a single string, rcnt, which the constructor sets and one getter and setter read or
 * replace, with no checking.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.liveScoreFragmentItems;

public class LiveScoreFragmentRecentItems {
    private String rcnt;

    public LiveScoreFragmentRecentItems(String rcnt) {
        this.rcnt = rcnt;
    }

    public String getRcnt() {
        return rcnt;
    }

    public void setRcnt(String rcnt) {
        this.rcnt = rcnt;
    }

}

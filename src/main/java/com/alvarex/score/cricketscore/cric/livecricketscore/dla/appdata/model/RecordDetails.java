package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model;

/**
 * One player row of a record's details. An expandable row also carries a sub-text and four values
 * shown when it is opened; a plain row shows only the player name.
 */
public class RecordDetails {
    String playerName, subText, s1, s2, s3, s4;
    boolean expandable;

    public RecordDetails(String playerName, boolean expandable, String subText, String s1, String s2, String s3, String s4) {
        this.playerName = playerName;
        this.expandable = expandable;
        this.subText = subText;
        this.s1 = s1;
        this.s2 = s2;
        this.s3 = s3;
        this.s4 = s4;
    }

    public String getPlayerName() {
        return playerName;
    }

    public boolean isExpandable() {
        return expandable;
    }

    public String getSubText() {
        return subText;
    }

    public String getS1() {
        return s1;
    }

    public String getS2() {
        return s2;
    }

    public String getS3() {
        return s3;
    }

    public String getS4() {
        return s4;
    }
}

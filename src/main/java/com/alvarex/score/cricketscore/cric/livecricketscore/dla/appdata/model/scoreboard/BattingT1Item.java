package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.scoreboard;

/**
 * There is no equals or hashCode, so rows compare by identity. Every value stays a String, so sr
 * is never recomputed from R and B.
 */
public class BattingT1Item {
    private String R;
    private String B;
    private String howOut;
    private String playerName;
    private String jsonMember6s;
    private String jsonMember4s;
    private String sr;
    /**
     * The runs and balls parameters land in R and B. Sixes come before fours, so a call written
     * fours-then-sixes compiles and swaps them.
     */
    public BattingT1Item(String runs, String balls, String howOut, String playerName, String jsonMember6s, String jsonMember4s, String sr) {
        R = runs;
        B = balls;
        this.howOut = howOut;
        this.playerName = playerName;
        this.jsonMember6s = jsonMember6s;
        this.jsonMember4s = jsonMember4s;
        this.sr = sr;
    }
    public void setR(String runs) {
        R = runs;
    }
    public String getR() {
        return R;
    }

    public void setB(String balls) {
        B = balls;
    }
    public String getB() {
        return B;
    }

    public void setHowOut(String howOut) {
        this.howOut = howOut;
    }
    public String getHowOut() {
        return howOut;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }
    public String getPlayerName() {
        return playerName;
    }

    public void setJsonMember6s(String jsonMember6s) {
        this.jsonMember6s = jsonMember6s;
    }
    public String getJsonMember6s() {
        return jsonMember6s;
    }

    public void setJsonMember4s(String jsonMember4s) {
        this.jsonMember4s = jsonMember4s;
    }
    public String getJsonMember4s() {
        return jsonMember4s;
    }
    public void setSr(String sr) {
        this.sr = sr;
    }
    public String getSr() {
        return sr;
    }

}

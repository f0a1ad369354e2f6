/*
 * Holds one scorecard batting row as seven private strings. The constructor takes them in the
 * order runs, balls, howOut, playerName, sixes, fours, sr, and nothing is validated or computed.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.scoreboard;

public class BattingT1Item {
    private String R;
    private String B;
    private String howOut;
    private String playerName;
    private String sixes;
    private String fours;
    private String sr;
    /**
     * The runs and balls arguments go into the fields R and B, so getR and getB return what was
     * passed as runs and balls; sr is stored as given and is not worked out from them.
     */
    public BattingT1Item(String runs, String balls, String howOut, String playerName, String sixes, String fours, String sr) {
        R = runs;
        B = balls;
        this.howOut = howOut;
        this.playerName = playerName;
        this.sixes = sixes;
        this.fours = fours;
        this.sr = sr;
    }
    /**
     * Replacing R or B does not touch sr, which keeps its earlier value until setSr is called.
     */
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

    public void setSixes(String sixes) {
        this.sixes = sixes;
    }
    public String getSixes() {
        return sixes;
    }

    public void setFours(String fours) {
        this.fours = fours;
    }
    public String getFours() {
        return fours;
    }
    public void setSr(String sr) {
        this.sr = sr;
    }
    public String getSr() {
        return sr;
    }

}

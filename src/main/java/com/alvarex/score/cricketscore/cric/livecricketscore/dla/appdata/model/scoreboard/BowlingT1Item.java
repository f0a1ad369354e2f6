/*
 * Holds one scorecard bowling row as six private strings, set by the constructor and changed
 * through paired setters and getters, with no parsing or checks.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.scoreboard;

public class BowlingT1Item {
    private String R;
    private String econ;
    private String playerName;
    private String W;
    private String M;
    private String O;

    /**
     * The parameter order is runs, econ, playerName, wickets, maidens, overs: runs goes to R,
     * wickets to W, maidens to M and overs to O, and econ is stored as given rather than derived.
     */
    public BowlingT1Item(String runs, String econ, String playerName, String wickets, String maidens, String overs) {
        R = runs;
        this.econ = econ;
        this.playerName = playerName;
        W = wickets;
        M = maidens;
        O = overs;
    }

    public void setR(String runs) {
        R = runs;
    }
    public String getR() {
        return R;
    }

    public void setEcon(String econ) {
        this.econ = econ;
    }
    public String getEcon() {
        return econ;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }
    public String getPlayerName() {
        return playerName;
    }

    public void setW(String wickets) {
        W = wickets;
    }
    public String getW() {
        return W;
    }

    public void setM(String maidens) {
        M = maidens;
    }
    public String getM() {
        return M;
    }

    public void setO(String overs) {
        O = overs;
    }
    public String getO() {
        return O;
    }

}

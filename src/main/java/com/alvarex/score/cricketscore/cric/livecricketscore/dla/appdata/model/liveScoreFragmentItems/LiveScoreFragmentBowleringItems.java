/*
 * Holds one bowling row as six private strings, bowlerName, o, m, r_bowler, w and econ, each set
 * by the constructor and exposed through its own getter and setter. Nothing is computed: econ is
 * stored as given and is not derived from the other values, so changing r_bowler or o later leaves
 * econ unchanged.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.liveScoreFragmentItems;

public class LiveScoreFragmentBowleringItems {
    private String bowlerName;
    private String o;
    private String m;
    private String r_bowler;
    private String w;
    private String econ;

    /**
     * Each argument maps one to one onto the field of the same name, in this order.
     */
    public LiveScoreFragmentBowleringItems(String bowlerName, String o, String m, String r_bowler, String w, String econ) {
        this.bowlerName = bowlerName;
        this.o = o;
        this.m = m;
        this.r_bowler = r_bowler;
        this.w = w;
        this.econ = econ;
    }

    public String getBowlerName() {
        return bowlerName;
    }

    public void setBowlerName(String bowlerName) {
        this.bowlerName = bowlerName;
    }

    public String getO() {
        return o;
    }

    public void setO(String o) {
        this.o = o;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public String getR_bowler() {
        return r_bowler;
    }

    public void setR_bowler(String r_bowler) {
        this.r_bowler = r_bowler;
    }

    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }

    public String getEcon() {
        return econ;
    }

    public void setEcon(String econ) {
        this.econ = econ;
    }
}

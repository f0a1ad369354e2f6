package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model;

/**
 * One stat row of a player's career table: its label and one value per column (the first four
 * entries of the reply's career array, "--" where there is none).
 */
public class BattingInfo {
    String name, test, odi, t20, ipl;

    public BattingInfo(String name, String test, String odi, String t20, String ipl) {
        this.name = name;
        this.test = test;
        this.odi = odi;
        this.t20 = t20;
        this.ipl = ipl;
    }

    public String getName() {
        return name;
    }

    public String getTest() {
        return test;
    }

    public String getOdi() {
        return odi;
    }

    public String getT20() {
        return t20;
    }

    public String getIpl() {
        return ipl;
    }
}

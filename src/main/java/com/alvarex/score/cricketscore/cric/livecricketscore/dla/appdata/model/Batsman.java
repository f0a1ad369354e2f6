/*
 * Holds one batting row as seven strings passed straight from the constructor, with a getter and
 * setter per field; nothing is parsed, checked or derived, so null or non-numeric text is kept and
 * returned as given.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model;

public class Batsman {
    /**
     * These fields are package-private rather than private, so other classes in this package can
     * read or change them directly and bypass the setters.
     */
    String bat_id, bat_name, bat_strike, bat_run, bat_bowl, bat_4s, bat_6s;

    /**
     * The argument order must match the field order here; because every parameter is a String,
     * swapping two arguments still compiles.
     */
    public Batsman(String bat_id, String bat_name, String bat_strike, String bat_run, String bat_bowl, String bat_4s, String bat_6s) {
        this.bat_id = bat_id;
        this.bat_name = bat_name;
        this.bat_strike = bat_strike;
        this.bat_run = bat_run;
        this.bat_bowl = bat_bowl;
        this.bat_4s = bat_4s;
        this.bat_6s = bat_6s;
    }

    public String getBat_id() {
        return bat_id;
    }

    public void setBat_id(String bat_id) {
        this.bat_id = bat_id;
    }

    public String getBat_name() {
        return bat_name;
    }

    public void setBat_name(String bat_name) {
        this.bat_name = bat_name;
    }

    public String getBat_strike() {
        return bat_strike;
    }

    public void setBat_strike(String bat_strike) {
        this.bat_strike = bat_strike;
    }

    public String getBat_run() {
        return bat_run;
    }

    public void setBat_run(String bat_run) {
        this.bat_run = bat_run;
    }

    public String getBat_bowl() {
        return bat_bowl;
    }

    public void setBat_bowl(String bat_bowl) {
        this.bat_bowl = bat_bowl;
    }

    public String getBat_4s() {
        return bat_4s;
    }

    public void setBat_4s(String bat_4s) {
        this.bat_4s = bat_4s;
    }

    public String getBat_6s() {
        return bat_6s;
    }

    public void setBat_6s(String bat_6s) {
        this.bat_6s = bat_6s;
    }
}

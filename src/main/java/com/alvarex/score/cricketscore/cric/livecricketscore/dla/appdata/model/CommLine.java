/*
 * Holds one commentary line as three strings, m_comms, o_no and score, which the constructor sets
 * and the setters change, with no parsing or checking.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model;

public class CommLine {
    String m_comms, o_no, score;

    /**
     * All three parameters are Strings, so a wrong argument order still compiles.
     */
    public CommLine(String m_comms, String o_no, String score) {
        this.m_comms = m_comms;
        this.o_no = o_no;
        this.score = score;
    }

    public String getM_comms() {
        return m_comms;
    }

    public void setM_comms(String m_comms) {
        this.m_comms = m_comms;
    }

    public String getO_no() {
        return o_no;
    }

    public void setO_no(String o_no) {
        this.o_no = o_no;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}

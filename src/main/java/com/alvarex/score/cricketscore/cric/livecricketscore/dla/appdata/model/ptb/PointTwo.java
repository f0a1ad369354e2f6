package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.ptb;

/**
 * One team row of a points table. rexId is the 1-based rank the screens number the rows with.
 */
public class PointTwo {
    String rexId, teamName, mat, won, lost, tied, nr, pts, nnr;

    public PointTwo(String rexId, String teamName, String mat, String won, String lost, String tied, String nr, String pts, String nnr) {
        this.rexId = rexId;
        this.teamName = teamName;
        this.mat = mat;
        this.won = won;
        this.lost = lost;
        this.tied = tied;
        this.nr = nr;
        this.pts = pts;
        this.nnr = nnr;
    }

    public String getRexId() {
        return rexId;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getMat() {
        return mat;
    }

    public String getWon() {
        return won;
    }

    public String getLost() {
        return lost;
    }

    public String getNr() {
        return nr;
    }

    public String getPts() {
        return pts;
    }

    public String getNnr() {
        return nnr;
    }
}

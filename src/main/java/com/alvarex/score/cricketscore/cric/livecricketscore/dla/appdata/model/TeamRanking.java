package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model;

/**
 * One team row of an ICC ranking. The team fragments pass the reply's id, team, rating and point,
 * in that order.
 */
public class TeamRanking {
    String teamRank, teamName, rating, points;

    public TeamRanking(String teamRank, String teamName, String rating, String points) {
        this.teamRank = teamRank;
        this.teamName = teamName;
        this.rating = rating;
        this.points = points;
    }

    public String getTeamRank() {
        return teamRank;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getRating() {
        return rating;
    }

    public String getPoints() {
        return points;
    }
}

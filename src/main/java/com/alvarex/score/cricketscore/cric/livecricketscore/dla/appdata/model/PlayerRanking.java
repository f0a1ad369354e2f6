package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model;

/**
 * One player row of an ICC ranking. The constructor takes (name, img, country, points, rankPosition,
 * playerDetails) in the order the ranking fragments pass the reply's name, image, country, rating,
 * id and link.
 */
public class PlayerRanking {
    String name, img, country, points, rankPosition, playerDetails;

    public PlayerRanking(String name, String img, String country, String points, String rankPosition, String playerDetails) {
        this.name = name;
        this.img = img;
        this.country = country;
        this.points = points;
        this.rankPosition = rankPosition;
        this.playerDetails = playerDetails;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getCountry() {
        return country;
    }

    public String getPoints() {
        return points;
    }

    public String getRankPosition() {
        return rankPosition;
    }

    public String getPlayerDetails() {
        return playerDetails;
    }
}

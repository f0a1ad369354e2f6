package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.matches;

/**
 * One row of the recent list, filled field by field from the "recent" array by RecentFragment.
 * RecentAdapter reads the fields directly. Unlike LiveItems it has no status.
 */
public class RecentItems {
    public String link;
    public String teamScore1;
    public String teamScore2;
    public String status_note;
    public String day;
    public String venue;
    public String subtitle;
    public String title;
    public String time;
    public String localTime;
    public String startat;
    public String image1;
    public String teamName1;
    public String image2;
    public String teamName2;

    public void setLink(String link) {
        this.link = link;
    }

    public void setTeamScore1(String teamScore1) {
        this.teamScore1 = teamScore1;
    }

    public void setTeamScore2(String teamScore2) {
        this.teamScore2 = teamScore2;
    }

    public void setStatus_note(String status_note) {
        this.status_note = status_note;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setLocalTime(String localTime) {
        this.localTime = localTime;
    }

    public void setStartat(String startat) {
        this.startat = startat;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public void setTeamName1(String teamName1) {
        this.teamName1 = teamName1;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public void setTeamName2(String teamName2) {
        this.teamName2 = teamName2;
    }

    public String getTeamName2() {
        return teamName2;
    }

    public String getLink() {
        return link;
    }
}

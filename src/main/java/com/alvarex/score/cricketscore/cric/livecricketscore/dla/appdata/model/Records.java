package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model;

/**
 * One record category (for example "Most runs") of a format. state is "Batting" or "Blowing" and
 * picks the details endpoint; the category shown is the reply's name.
 */
public class Records {
    String id, category, link, status, state;

    public Records(String id, String category, String link, String status, String state) {
        this.id = id;
        this.category = category;
        this.link = link;
        this.status = status;
        this.state = state;
    }

    public String getCategory() {
        return category;
    }

    public String getLink() {
        return link;
    }

    public String getStatus() {
        return status;
    }

    public String getState() {
        return state;
    }
}

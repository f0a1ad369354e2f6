package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.ptb;

/**
 * One tournament of the points-table list: its id, the link its table is asked for with, and the
 * title shown in the list.
 */
public class Point {
    String id, link, title;

    public Point(String id, String link, String title) {
        this.id = id;
        this.link = link;
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }
}

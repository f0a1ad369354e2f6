package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.ptb;

/**
 * One group of a tournament's points table: the group id (sent as "count"), its name, and the
 * tournament link.
 */
public class GroupList {
    String id, name, url;

    public GroupList(String id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}

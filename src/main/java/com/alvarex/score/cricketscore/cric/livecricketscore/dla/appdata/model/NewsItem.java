package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model;

/**
 * One news item of the list. pubdate is kept whole; the list trims its last nine characters.
 * guid is the item's link, sent to the details request as its url.
 */
public class NewsItem {
    String title, description, pubdate, coverImages, guid;

    public NewsItem(String title, String description, String pubdate, String coverImages, String guid) {
        this.title = title;
        this.description = description;
        this.pubdate = pubdate;
        this.coverImages = coverImages;
        this.guid = guid;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPubdate() {
        return pubdate;
    }

    public String getCoverImages() {
        return coverImages;
    }

    public String getGuid() {
        return guid;
    }
}

package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model;

/**
 * One paragraph of a news article, as HTML.
 */
public class DetailsNews {
    String desc;

    public DetailsNews(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}

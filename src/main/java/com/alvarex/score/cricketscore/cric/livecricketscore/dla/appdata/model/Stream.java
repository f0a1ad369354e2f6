/*
 * Holds one stream entry as nine strings: an id, two team names and their image values, a match
 * type, media_player, source_url and continent. The constructor sets each one, and its setter can
 * replace it later. None is validated, so an empty or null source_url is stored as is, and any
 * check falls to the code that uses it.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model;

public class Stream {
    /**
     * These fields are package-private, as in the other model classes of this package, so classes
     * in the same package may change them without the accessors.
     */
    String id, team_one_name, team_one_image, team_two_name, team_two_image, match_type, media_player, source_url, continent;

    /**
     * The parameter order matches the field order; swapping a pair such as media_player and
     * source_url would compile silently, since all of them are Strings.
     */
    public Stream(String id, String team_one_name, String team_one_image, String team_two_name, String team_two_image, String match_type, String media_player, String source_url, String continent) {
        this.id = id;
        this.team_one_name = team_one_name;
        this.team_one_image = team_one_image;
        this.team_two_name = team_two_name;
        this.team_two_image = team_two_image;
        this.match_type = match_type;
        this.media_player = media_player;
        this.source_url = source_url;
        this.continent = continent;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTeam_one_name() {
        return team_one_name;
    }

    public void setTeam_one_name(String team_one_name) {
        this.team_one_name = team_one_name;
    }

    public String getTeam_one_image() {
        return team_one_image;
    }

    public void setTeam_one_image(String team_one_image) {
        this.team_one_image = team_one_image;
    }

    public String getTeam_two_name() {
        return team_two_name;
    }

    public void setTeam_two_name(String team_two_name) {
        this.team_two_name = team_two_name;
    }

    public String getTeam_two_image() {
        return team_two_image;
    }

    public void setTeam_two_image(String team_two_image) {
        this.team_two_image = team_two_image;
    }

    public String getMatch_type() {
        return match_type;
    }

    public void setMatch_type(String match_type) {
        this.match_type = match_type;
    }

    public String getMedia_player() {
        return media_player;
    }

    public void setMedia_player(String media_player) {
        this.media_player = media_player;
    }

    public String getSource_url() {
        return source_url;
    }

    public void setSource_url(String source_url) {
        this.source_url = source_url;
    }

    public String getContinent() {
        return continent;
    }

    public void setContinent(String continent) {
        this.continent = continent;
    }
}

/*
 * Holds one scheduled match as eleven strings: an id, a title, two team names with their image
 * values, a tournament id and name, a match type, a date-time and a description. The constructor
 * copies each argument into its field in order, and the getters and setters read or replace single
 * fields. No value is parsed, so match_date_time stays plain text and any date handling happens in
 * the caller.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model;

public class Fixtures {
    /**
     * These fields are package-private, so code in this package can read or write them without the
     * accessors.
     */
    String id, match_title, team_one_name, team_one_image, team_two_name, team_two_image, tournament_id;
    /**
     * These four follow tournament_id in the constructor's parameter list, so the declaration
     * order matches the argument order.
     */
    String match_type, match_date_time, description, tournament_name;

    /**
     * Eleven String parameters in a row make an argument mix-up easy, and the compiler will not
     * catch it; callers must follow this exact order, ending with description and then
     * tournament_name.
     */
    public Fixtures(String id, String match_title, String team_one_name, String team_one_image, String team_two_name, String team_two_image, String tournament_id, String match_type, String match_date_time, String description, String tournament_name) {
        this.id = id;
        this.match_title = match_title;
        this.team_one_name = team_one_name;
        this.team_one_image = team_one_image;
        this.team_two_name = team_two_name;
        this.team_two_image = team_two_image;
        this.tournament_id = tournament_id;
        this.match_type = match_type;
        this.match_date_time = match_date_time;
        this.description = description;
        this.tournament_name = tournament_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMatch_title() {
        return match_title;
    }

    public void setMatch_title(String match_title) {
        this.match_title = match_title;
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

    public String getTournament_id() {
        return tournament_id;
    }

    public void setTournament_id(String tournament_id) {
        this.tournament_id = tournament_id;
    }

    public String getMatch_type() {
        return match_type;
    }

    public void setMatch_type(String match_type) {
        this.match_type = match_type;
    }

    public String getMatch_date_time() {
        return match_date_time;
    }

    public void setMatch_date_time(String match_date_time) {
        this.match_date_time = match_date_time;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTournament_name() {
        return tournament_name;
    }

    public void setTournament_name(String tournament_name) {
        this.tournament_name = tournament_name;
    }
}

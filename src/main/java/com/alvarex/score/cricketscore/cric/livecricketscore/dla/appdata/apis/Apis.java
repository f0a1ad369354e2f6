/*
 * Builds endpoint addresses by appending fixed paths to a base address the caller supplies.
 * Fourteen methods put SSLCapturing.key between the base and the path, so their result depends on
 * that static value at call time. The two record-details methods, playerDetailsProfile and
 * SCORECARD leave the key out and append the path directly. Nothing is checked: app_url is joined
 * as given, and a null base produces the text "null" at the front.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.apis;

import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.support.SSLCapturing;

public class Apis {


    //esp-news
    public static String esp_news(String app_url) {
        // For example, base "B" and key "K" give "BK/cricket/one/news", so any separator between
        // the base and the key must come from one of those two values.
        return app_url + SSLCapturing.key + "/cricket/one/news";
    }

    //esp-news-details
    public static String detailsNews(String app_url) {
        return app_url + SSLCapturing.key + "/cricket/one/details-news";
    }


    //MAN RANKINGS API

    public static String rankingBatting(String app_url) {
        return app_url + SSLCapturing.key + "/icc-ranking/man/batting";
    }

    public static String rankingTeams(String app_url) {
        return app_url + SSLCapturing.key + "/icc-ranking/man/teams";
    }

    public static String rankingAllRounder(String app_url) {
        return app_url + SSLCapturing.key + "/icc-ranking/man/all-rounder";
    }

    public static String rankingBowling(String app_url) {
        return app_url + SSLCapturing.key + "/icc-ranking/man/bowling";
    }


    //WOMAN RANKING API


    public static String rankingWomanBatting(String app_url) {
        return app_url + SSLCapturing.key + "/icc-ranking/woman/batting";
    }

    public static String rankingWomanBowling(String app_url) {
        return app_url + SSLCapturing.key + "/icc-ranking/woman/bowling";
    }

    public static String rankingWomanAllRounder(String app_url) {
        return app_url + SSLCapturing.key + "/icc-ranking/woman/all-rounder";
    }

    public static String rankingWomanTeams(String app_url) {
        return app_url + SSLCapturing.key + "/icc-ranking/woman/teams";
    }

    //Cricket Records API

    public static String cricketRecordsBatting(String app_url) {
        return app_url + SSLCapturing.key + "/cricket/batting/records";
    }

    public static String cricketRecordsBowling(String app_url) {
        return app_url + SSLCapturing.key + "/cricket/bowling/records";
    }


    //Details Cricket Records


    public static String cricketRecordsDetails(String app_url) {
        // These paths have no leading slash and no key, so app_url must already end with a slash
        // for the result to be well formed.
        return app_url + "emzios/cricket-rcds-dtls/batting/json.php";
    }

    public static String cricketRecordsDetailsBlowing(String app_url) {
        return app_url + "emzios/cricket-rcds-dtls/bowling/json.php";
    }

    public static String playerDetailsProfile(String app_url) {
        return app_url + "emzios/player-profile/json.php";
    }

    //RECENT_URL
    public static String RECENT_URL(String app_url) {

        return app_url + SSLCapturing.key + "/cricket/recent";

    }


    // LIVE_URL
    public static String LIVE_URL(String app_url) {

        return app_url + SSLCapturing.key + "/cricket/live-match";

    }

    public static String SCORECARD(String app_url) {

        // Same direct form as the records-details methods: the base plus a fixed path, with no
        // key.
        return app_url+"emios/scorecard/json.php";
    }

}

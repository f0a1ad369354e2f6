/*
 * Holds the selected player's name, country, image, profile link and id as mutable static strings
 * shared between screens, each empty until something writes it.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.apis;

public class mCommon {

    public static String playerName = "";
    public static String playerCountry = "";
    public static String playerImg = "";
    public static String playerDetailsProfileLink = "";
    public static String playerId="";


}

package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.liveScoreFragmentItems;

/**
 * One batsman row of the live score: name, runs, balls, fours, sixes and strike rate, all kept
 * as the Strings the reply holds.
 */
public class LiveScoreFragmentBatsMenItems {
    private String batsmen;
    private String r_batsmen;
    private String b;
    private String fours;
    private String sixes;
    private String sr;

    /**
     * The order is name, r, b, 4s, 6s, sr, as LiveScoreFragmentNew reads them from "batting".
     */
    public LiveScoreFragmentBatsMenItems(String batsmen, String r_batsmen, String b, String fours, String sixes, String sr) {
        this.batsmen = batsmen;
        this.r_batsmen = r_batsmen;
        this.b = b;
        this.fours = fours;
        this.sixes = sixes;
        this.sr = sr;
    }

    public String getBatsmen() {
        return batsmen;
    }

    public String getR_batsmen() {
        return r_batsmen;
    }

    public String getB() {
        return b;
    }

    public String getFours() {
        return fours;
    }

    public String getSixes() {
        return sixes;
    }

    public String getSr() {
        return sr;
    }
}

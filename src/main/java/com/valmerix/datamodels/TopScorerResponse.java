/*
 * Gson model for the getTestTopScorers answer: two lists of TopScorer, read under the keys
 * topScorerList and friendResultList. A key missing from the JSON leaves its list null, and the
 * getters return the held lists themselves.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A test's leaderboard: the top scorers and the user's friends.
 */
public class TopScorerResponse implements Serializable {
    @SerializedName("topScorerList")
    @Expose
    private ArrayList<TopScorer> topScorerList;
    @SerializedName("friendResultList")
    @Expose
    private ArrayList<TopScorer> friendResultList;

    public ArrayList<TopScorer> getTopScorerList() {
        return topScorerList;
    }

    public ArrayList<TopScorer> getFriendResultList() {
        return friendResultList;
    }
}

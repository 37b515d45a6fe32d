/*
 * Maps one leaderboard row with an id, name, image, rank and score, all text. Each field has a
 * setter, so a row can come from JSON or be assembled field by field in code.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A row of a test's leaderboard. QuizResultFragment also builds the user's own row through the
 * setters.
 */
public class TopScorer implements Serializable {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Rank and score are text, so sorting rows by score needs numeric parsing. Text order puts
     * "100" before "20".
     */
    @SerializedName("rank")
    @Expose
    private String rank;
    @SerializedName("score")
    @Expose
    private String score;

    public String getId() {
        return id;
    }

    /**
     * The setters replace values one at a time. Any field left unset on a built row stays null.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}

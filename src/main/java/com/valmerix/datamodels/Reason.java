/*
 * Pairs an int image value with a statement text. The constructor sets both, the setters can
 * replace either later, and Serializable lets instances pass through Java serialization.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Reason implements Serializable {
    @SerializedName("image")
    @Expose
    private int image;
    @SerializedName("statement")
    @Expose
    private String statement;

    public Reason(int image, String statement) {
        this.image = image;
        this.statement = statement;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getStatement() {
        return statement;
    }

    public void setStatement(String statement) {
        this.statement = statement;
    }
}

/*
 * Maps one catalogue heading with the Category entries under it. Both stay null when their keys
 * are absent.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A heading of the catalogue and the sub-categories under it.
 */
public class SubCategoryDivided implements Serializable {
    @SerializedName("catTitleHeading")
    @Expose
    private String catTitleHeading;
    @SerializedName("subCategoryList")
    @Expose
    private ArrayList<Category> subCategoryList;

    public String getCatTitleHeading() {
        return catTitleHeading;
    }

    public ArrayList<Category> getSubCategoryList() {
        return subCategoryList;
    }
}

/*
 * A page of results for the paged server calls read through RxJava: a feed page (list, with
 * isLoadMore telling whether another page follows), a page of weak topics (topics, showMore) or a
 * course's chapters (chapterList). Each call fills the part it answers with.
 */
package com.valmerix.retrofit2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valmerix.datamodels.Feed;
import com.valmerix.datamodels.SubCourse;
import com.valmerix.datamodels.WeakTopic;

import java.util.ArrayList;

public class CommonResponse {

    @SerializedName("isLoadMore")
    @Expose
    public boolean isLoadMore;

    @SerializedName("list")
    @Expose
    public ArrayList<Feed> list;

    @SerializedName("showMore")
    @Expose
    private boolean showMore;

    @SerializedName("topics")
    @Expose
    private ArrayList<WeakTopic> topics;

    @SerializedName("chapterList")
    @Expose
    private ArrayList<SubCourse> chapterList;

    public boolean isShowMore() {
        return showMore;
    }

    public ArrayList<WeakTopic> getTopics() {
        return topics;
    }

    public ArrayList<SubCourse> getChapterList() {
        return chapterList;
    }
}

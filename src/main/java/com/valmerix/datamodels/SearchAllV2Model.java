/*
 * Holds the people and forum lists of a search response, the two categories SearchAllV1Model
 * lacks, under the same "people" and "forum" keys as SearchAllModel; either list is null when its
 * key is absent.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchAllV2Model {

    @SerializedName("people")
    @Expose
    private List<Person> people = null;
    @SerializedName("forum")
    @Expose
    private List<ForumPost> forum = null;


    public List<ForumPost> getForum() {
        return forum;
    }

    public List<Person> getPeople() {
        return people;
    }


    public void setForum(List<ForumPost> forum) {
        this.forum = forum;
    }

    public void setPeople(List<Person> people) {
        this.people = people;
    }
}

/*
 * One forum post decoded from JSON, whose replies field holds more ForumPost objects, so a thread
 * forms a tree of any depth. The ids that link posts (postId, parentPostId, rootPostId,
 * mainQuestionId) are Strings, as are counts such as answers, upvotes and noOfReplies.
 * isanswervarified and sortOrder carry no annotations, so a Gson instance built to require @Expose
 * skips them and they hold only what local code sets.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ForumPost implements Serializable {
    /**
     * Public and unannotated with no accessor, so code reads and writes this field directly; it
     * defaults to false.
     */
    public boolean isanswervarified;
    /**
     * An ordering key set through setSortOrder; nothing in this class sorts by it.
     */
    private int sortOrder;

    @SerializedName("answers")
    @Expose
    private String answers;
    @SerializedName("catName")
    @Expose
    private String catName;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("mainQuestion")
    @Expose
    private String mainQuestion;
    @SerializedName("mainQuestionId")
    @Expose
    private String mainQuestionId;
    @SerializedName("mainPostDate")
    @Expose
    private String mainPostDate;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("noOfReplies")
    @Expose
    private String noOfReplies;
    /**
     * The key "NumberOfAnswers" starts with a capital N, unlike the other keys, and a lowercase
     * key in the JSON would not bind.
     */
    @SerializedName("NumberOfAnswers")
    @Expose
    private String numberOfAnswers;
    @SerializedName("parentPostId")
    @Expose
    private String parentPostId;
    @SerializedName("post")
    @Expose
    private String post;
    @SerializedName("postId")
    @Expose
    private String postId;
    /**
     * A recursive list that is null when absent and may hold posts with their own replies, so code
     * walking it must handle null at every level.
     */
    @SerializedName("replies")
    @Expose
    private ArrayList<ForumPost> replies;
    @SerializedName("rootPostId")
    @Expose
    private String rootPostId;
    /**
     * Primitive int, so it is 0 when absent.
     */
    @SerializedName("type")
    @Expose
    private int type;
    /**
     * upvotes is a String count and upVoted is a boolean flag; setUpvotes and setUpVoted write
     * them separately, so keeping both consistent after a local vote means calling both.
     */
    @SerializedName("upvotes")
    @Expose
    private String upvotes;
    /**
     * The key "upVoted" differs from "upvotes" only in case and the final letter, and the getter
     * for this flag is isUpvoted.
     */
    @SerializedName("upVoted")
    @Expose
    private boolean upVoted;
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("userImage")
    @Expose
    private String userImage;
    /**
     * Defaults to false, and setIsFollow overwrites it locally.
     */
    @SerializedName("isFollow")
    @Expose
    private boolean isFollow;

    public String getAnswers() {
        return answers;
    }

    public String getCatName() {
        return catName;
    }

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getMainQuestion() {
        return mainQuestion;
    }

    public String getMainQuestionId() {
        return mainQuestionId;
    }

    public String getMainPostDate() {
        return mainPostDate;
    }

    public String getName() {
        return name;
    }

    public String getNoOfReplies() {
        return noOfReplies;
    }

    public String getNumberOfAnswers() {
        return numberOfAnswers;
    }

    public String getParentPostId() {
        return parentPostId;
    }

    public String getPost() {
        return post;
    }

    public String getPostId() {
        return postId;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this post's replies.
     */
    public ArrayList<ForumPost> getReplies() {
        return replies;
    }

    public String getRootPostId() {
        return rootPostId;
    }

    public int getType() {
        return type;
    }

    public String getUpvotes() {
        return upvotes;
    }

    /**
     * Returns the upVoted flag, not the upvotes count.
     */
    public boolean isUpvoted() {
        return upVoted;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserImage() {
        return userImage;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public void setUpvotes(String upvotes) {
        this.upvotes = upvotes;
    }

    public void setUpVoted(boolean upVoted) {
        this.upVoted = upVoted;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMainQuestion(String mainQuestion) {
        this.mainQuestion = mainQuestion;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    public void setMainPostDate(String mainPostDate) {
        this.mainPostDate = mainPostDate;
    }

    public void setParentPostId(String parentPostId) {
        this.parentPostId = parentPostId;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setRootPostId(String rootPostId) {
        this.rootPostId = rootPostId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public  int getSortOrder(){
        return sortOrder;
    }

    public void setReplies(ArrayList<ForumPost> replies) {
        this.replies = replies;
    }
}

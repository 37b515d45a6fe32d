/*
 * Carries one post of a class group chat as Gson reads it from JSON, with author, text, time and
 * type, plus an optional nested DataObject for the item the post shares. Both classes are
 * Serializable, so a post, together with its DataObject, can be put in an Intent or Bundle as a
 * single object. Only the saved flag on the post, and the upvote text and flag on DataObject, have
 * setters. Every other value stays as Gson set it when it parsed the reply.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A message or shared item in a class group chat. dataObject holds the shared question, test or
 * content; saved is toggled by the save action.
 */
public class ClassPost implements Serializable {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("img")
    @Expose
    private String img;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The time is held twice. It comes as a number under "date" and as text under "cDate", and
     * nothing in this class keeps the two in step.
     */
    @SerializedName("date")
    @Expose
    private long date;
    @SerializedName("cDate")
    @Expose
    private String cDate;
    /**
     * A plain int whose meaning is left to the code that reads it. A reply without "postType"
     * leaves it at 0.
     */
    @SerializedName("postType")
    @Expose
    private int postType;
    /**
     * Stays null when the JSON has no "dataObject" key, so a reader must check it before calling
     * its getters.
     */
    @SerializedName("dataObject")
    @Expose
    private DataObject dataObject;
    /**
     * Filled from the JSON key "isSaved". setSaved changes only this copy in memory, and the
     * server keeps its own value.
     */
    @SerializedName("isSaved")
    @Expose
    private boolean isSaved;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getMessage() {
        return message;
    }

    public long getDate() {
        return date;
    }

    public String getCDate() {
        return cDate;
    }

    public int getPostType() {
        return postType;
    }

    public DataObject getDataObject() {
        return dataObject;
    }

    public boolean isSaved() {
        return isSaved;
    }

    public void setSaved(boolean isSaved) {
        this.isSaved = isSaved;
    }

    /**
     * A flat union of the fields for every kind of shared item: content, course, quiz, forum post
     * and answer. For any one post only some keys are sent, and the rest keep Java defaults of
     * null, 0 or false.
     */
    public static class DataObject implements Serializable {
        @SerializedName("heading")
        @Expose
        private String heading;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("contentType")
        @Expose
        private String contentType;
        /**
         * A long here, whereas ContentPageResponse carries conId as a String.
         */
        @SerializedName("conId")
        @Expose
        private long conId;
        @SerializedName("link")
        @Expose
        private String link;
        @SerializedName("iconLink")
        @Expose
        private String iconLink;
        @SerializedName("iconImage")
        @Expose
        private String iconImage;
        @SerializedName("courseId")
        @Expose
        private String courseId;
        @SerializedName("categoryId")
        @Expose
        private String categoryId;
        @SerializedName("documentCount")
        @Expose
        private int documentCount;
        @SerializedName("documentVideoCount")
        @Expose
        private int documentVideoCount;
        @SerializedName("quizCount")
        @Expose
        private int quizCount;
        @SerializedName("quizId")
        @Expose
        private String quizId;
        @SerializedName("quizDesc")
        @Expose
        private String quizDesc;
        @SerializedName("quizQues")
        @Expose
        private int quizQues;
        @SerializedName("quizTime")
        @Expose
        private int quizTime;
        @SerializedName("forumPostId")
        @Expose
        private String forumPostId;
        @SerializedName("postText")
        @Expose
        private String postText;
        @SerializedName("date")
        @Expose
        private String date;
        @SerializedName("ansId")
        @Expose
        private String ansId;
        @SerializedName("ansText")
        @Expose
        private String ansText;
        @SerializedName("ansDate")
        @Expose
        private String ansDate;
        @SerializedName("ansUserid")
        @Expose
        private String ansUserid;
        @SerializedName("ansUserName")
        @Expose
        private String ansUserName;
        @SerializedName("ansUserImage")
        @Expose
        private String ansUserImage;
        /**
         * The upvote count is kept as text. Arithmetic on it needs parsing first, and parsing
         * fails on null or non-numeric text.
         */
        @SerializedName("ansUpvotes")
        @Expose
        private String ansUpvotes;
        @SerializedName("isUpvoted")
        @Expose
        private boolean isUpvoted;

        public String getHeading() {
            return heading;
        }

        public String getTitle() {
            return title;
        }

        public String getContentType() {
            return contentType;
        }

        public long getConId() {
            return conId;
        }

        public String getLink() {
            return link;
        }

        public String getIconLink() {
            return iconLink;
        }

        public String getIconImage() {
            return iconImage;
        }

        public String getCourseId() {
            return courseId;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public int getDocumentCount() {
            return documentCount;
        }

        public int getDocumentVideoCount() {
            return documentVideoCount;
        }

        public int getQuizCount() {
            return quizCount;
        }

        public String getQuizId() {
            return quizId;
        }

        public String getQuizDesc() {
            return quizDesc;
        }

        public int getQuizQues() {
            return quizQues;
        }

        public int getQuizTime() {
            return quizTime;
        }

        public String getForumPostId() {
            return forumPostId;
        }

        public String getPostText() {
            return postText;
        }

        public String getDate() {
            return date;
        }

        public String getAnsId() {
            return ansId;
        }

        public String getAnsText() {
            return ansText;
        }

        public String getAnsDate() {
            return ansDate;
        }

        public String getAnsUserid() {
            return ansUserid;
        }

        public String getAnsUserName() {
            return ansUserName;
        }

        public String getAnsUserImage() {
            return ansUserImage;
        }

        public String getAnsUpvotes() {
            return ansUpvotes;
        }

        /**
         * The caller formats the new count itself. For example, upvoting a post that shows "4"
         * means setting "5" here and calling setUpvoted(true), so the count and the flag agree.
         */
        public void setAnsUpvotes(String ansUpvotes) {
            this.ansUpvotes = ansUpvotes;
        }

        public boolean isUpvoted() {
            return isUpvoted;
        }

        public void setUpvoted(boolean isUpvoted) {
            this.isUpvoted = isUpvoted;
        }
    }
}

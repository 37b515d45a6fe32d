/*
 * Describes one content item of a page list, such as a quiz with its title, duration and question
 * count. Gson fills it from JSON, and it travels between Android components as a Parcelable.
 * writeToParcel and the private Parcel constructor must handle the fields in the same order, and
 * CREATOR is how Android rebuilds an instance from a Parcel. The public constructors build items
 * in code instead.
 */
package com.valmerix.datamodels.contentPage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentPageList implements Parcelable {
    /**
     * Required by the Parcelable contract: createFromParcel hands the parcel to the private
     * constructor, and newArray returns a typed array of the requested size, filled with nulls.
     */
    public static final Parcelable.Creator<ContentPageList> CREATOR = new Parcelable.Creator<ContentPageList>() {

        @Override
        public ContentPageList createFromParcel(Parcel parcel) {
            return new ContentPageList(parcel);
        }

        @Override
        public ContentPageList[] newArray(int size) {
            return new ContentPageList[size];
        }
    };
    @Expose
    @SerializedName("conId")
    private long conId;
    @Expose
    @SerializedName("contentType")
    private String contentType;
    @Expose
    @SerializedName("courseId")
    private String courseId;
    @Expose
    @SerializedName("duration")
    private String duration;
    @Expose
    @SerializedName("iconLink")
    private String iconLink;
    @Expose
    @SerializedName("iconPath")
    private String iconPath;
    @Expose
    @SerializedName("quizId")
    private String quizId;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("totalQuestions")
    private String totalQuestions;
    /**
     * Unlike most fields here, it is an int and has no getter; in the parcel it comes right after
     * conId.
     */
    @Expose
    @SerializedName("type")
    private int type;

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public long getConId() {
        return this.conId;
    }

    public String getContentType() {
        return this.contentType;
    }

    public String getCourseId() {
        return this.courseId;
    }

    public String getDuration() {
        return this.duration;
    }

    public String getIconLink() {
        return this.iconLink;
    }

    public String getIconPath() {
        return this.iconPath;
    }

    public String getQuizId() {
        return this.quizId;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTotalQuestions() {
        return this.totalQuestions;
    }

    /**
     * Writes conId, then type, then eight strings. A new field must be written and read at the
     * same position, or every later value lands in the wrong field. Parcel.writeString accepts
     * null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.conId);
        parcel.writeInt(this.type);
        parcel.writeString(this.courseId);
        parcel.writeString(this.duration);
        parcel.writeString(this.title);
        parcel.writeString(this.totalQuestions);
        parcel.writeString(this.quizId);
        parcel.writeString(this.contentType);
        parcel.writeString(this.iconPath);
        parcel.writeString(this.iconLink);
    }

    // Reads in the same order as writeToParcel writes
    private ContentPageList(Parcel parcel) {
        this.conId = parcel.readLong();
        this.type = parcel.readInt();
        this.courseId = parcel.readString();
        this.duration = parcel.readString();
        this.title = parcel.readString();
        this.totalQuestions = parcel.readString();
        this.quizId = parcel.readString();
        this.contentType = parcel.readString();
        this.iconPath = parcel.readString();
        this.iconLink = parcel.readString();
    }

    public ContentPageList() {
    }

    /**
     * The parameters follow their own order, not the field or parcel order, so callers must pass
     * arguments by position with care. iconLink is not among them and stays null.
     */
    public ContentPageList(long conId, int type, String quizId, String title, String duration, String totalQuestions, String courseId, String contentType, String iconPath) {
        this.conId = conId;
        this.type = type;
        this.quizId = quizId;
        this.title = title;
        this.duration = duration;
        this.contentType = contentType;
        this.totalQuestions = totalQuestions;
        this.courseId = courseId;
        this.iconPath = iconPath;
    }
}

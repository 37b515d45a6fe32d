/*
 * Holds a class group's analysis, which Gson parses from the analysis key, and lets it travel
 * between screens inside a Parcel. Only AnalysisBean and its four row types are Parcelable; the
 * outer ClassDetails is not, so only the getAnalysis() result can go into a Bundle as a
 * Parcelable. Each type writes its fields in writeToParcel and reads them back, in exactly the
 * same order, in a constructor that takes a Parcel. Each type's CREATOR is what Android and the
 * enclosing list readers use to rebuild it.
 */
package com.valmerix.datamodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A class group's details. Its analysis part (the members ranked by score, accuracy and activity)
 * is handed to the leaderboard pages in a Bundle, so it and its rows are Parcelable.
 */
public class ClassDetails {
    /**
     * Stays null when the reply has no analysis key, so getAnalysis can return null.
     */
    @SerializedName("analysis")
    @Expose
    private AnalysisBean analysis;

    public AnalysisBean getAnalysis() {
        return analysis;
    }

    public static class AnalysisBean implements Parcelable {
        /**
         * Rebuilds an AnalysisBean from a Parcel through the protected constructor; Android looks
         * it up by the required public static field name CREATOR.
         */
        public static final Creator<AnalysisBean> CREATOR = new Creator<AnalysisBean>() {
            @Override
            public AnalysisBean createFromParcel(Parcel in) {
                return new AnalysisBean(in);
            }

            @Override
            public AnalysisBean[] newArray(int size) {
                // Only allocates a typed array of the given size with null slots; Android fills it
                // when it reads arrays of this type.
                return new AnalysisBean[size];
            }
        };
        /**
         * The four ranked lists, each mapped from the key named in its annotation; keys must match
         * the reply exactly, so mostAcurate keeps that spelling.
         */
        @SerializedName("mostScored")
        @Expose
        private ArrayList<MostScoredBean> mostScored;
        @SerializedName("mostAcurate")
        @Expose
        private ArrayList<MostAcurateBean> mostAcurate;
        @SerializedName("mostActive")
        @Expose
        private ArrayList<MostActiveBean> mostActive;
        @SerializedName("leastActive")
        @Expose
        private ArrayList<LeastActiveBean> leastActive;

        /**
         * Reads the four lists in the same order writeToParcel writes them: mostScored,
         * mostAcurate, mostActive, leastActive. Swapping any two would feed one row type's bytes
         * to another type's CREATOR and corrupt the result. A list written as null comes back as
         * null, not as an empty list.
         */
        protected AnalysisBean(Parcel in) {
            mostScored = in.createTypedArrayList(MostScoredBean.CREATOR);
            mostAcurate = in.createTypedArrayList(MostAcurateBean.CREATOR);
            mostActive = in.createTypedArrayList(MostActiveBean.CREATOR);
            leastActive = in.createTypedArrayList(LeastActiveBean.CREATOR);
        }

        /**
         * The getters return the stored lists themselves, so any change a caller makes shows up in
         * this object and in any later writeToParcel.
         */
        public ArrayList<MostScoredBean> getMostScored() {
            return mostScored;
        }

        public ArrayList<MostAcurateBean> getMostAcurate() {
            return mostAcurate;
        }

        public ArrayList<MostActiveBean> getMostActive() {
            return mostActive;
        }

        public ArrayList<LeastActiveBean> getLeastActive() {
            return leastActive;
        }

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors, which is true here because every field
            // is a list of rows made of strings and ints.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeTypedList writes a size and then each row through its own writeToParcel; the
            // matching createTypedArrayList call in the constructor undoes this.
            dest.writeTypedList(mostScored);
            dest.writeTypedList(mostAcurate);
            dest.writeTypedList(mostActive);
            dest.writeTypedList(leastActive);
        }

        /**
         * One row of the most-scored ranking; rank and percentage arrive as strings, not numbers,
         * so any arithmetic on them needs parsing first.
         */
        public static class MostScoredBean implements Parcelable {
            public static final Creator<MostScoredBean> CREATOR = new Creator<MostScoredBean>() {
                @Override
                public MostScoredBean createFromParcel(Parcel in) {
                    return new MostScoredBean(in);
                }

                @Override
                public MostScoredBean[] newArray(int size) {
                    return new MostScoredBean[size];
                }
            };
            @SerializedName("userName")
            @Expose
            private String userName;
            @SerializedName("profileImg")
            @Expose
            private String profileImg;
            @SerializedName("avgRank")
            @Expose
            private String avgRank;
            @SerializedName("avgPercentage")
            @Expose
            private String avgPercentage;

            /**
             * Reads the four strings in the order writeToParcel writes them: userName, profileImg,
             * avgRank, avgPercentage. readString returns null for a string that was written as
             * null.
             */
            protected MostScoredBean(Parcel in) {
                userName = in.readString();
                profileImg = in.readString();
                avgRank = in.readString();
                avgPercentage = in.readString();
            }

            public String getUserName() {
                return userName;
            }

            public String getProfileImg() {
                return profileImg;
            }

            public String getAvgRank() {
                return avgRank;
            }

            public String getAvgPercentage() {
                return avgPercentage;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(userName);
                dest.writeString(profileImg);
                dest.writeString(avgRank);
                dest.writeString(avgPercentage);
            }
        }

        /**
         * Same shape as MostScoredBean, but its fourth field is avgAccuracy, mapped from the key
         * of that name.
         */
        public static class MostAcurateBean implements Parcelable {
            public static final Creator<MostAcurateBean> CREATOR = new Creator<MostAcurateBean>() {
                @Override
                public MostAcurateBean createFromParcel(Parcel in) {
                    return new MostAcurateBean(in);
                }

                @Override
                public MostAcurateBean[] newArray(int size) {
                    return new MostAcurateBean[size];
                }
            };
            @SerializedName("userName")
            @Expose
            private String userName;
            @SerializedName("profileImg")
            @Expose
            private String profileImg;
            @SerializedName("avgRank")
            @Expose
            private String avgRank;
            @SerializedName("avgAccuracy")
            @Expose
            private String avgAccuracy;

            /**
             * The order must stay userName, profileImg, avgRank, avgAccuracy to mirror
             * writeToParcel below.
             */
            protected MostAcurateBean(Parcel in) {
                userName = in.readString();
                profileImg = in.readString();
                avgRank = in.readString();
                avgAccuracy = in.readString();
            }

            public String getUserName() {
                return userName;
            }

            public String getProfileImg() {
                return profileImg;
            }

            public String getAvgRank() {
                return avgRank;
            }

            public String getAvgAccuracy() {
                return avgAccuracy;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(userName);
                dest.writeString(profileImg);
                dest.writeString(avgRank);
                dest.writeString(avgAccuracy);
            }
        }

        /**
         * A most-active row; unlike the two score rows, its last field is an int count, so it is
         * written with writeInt and read with readInt.
         */
        public static class MostActiveBean implements Parcelable {
            public static final Creator<MostActiveBean> CREATOR = new Creator<MostActiveBean>() {
                @Override
                public MostActiveBean createFromParcel(Parcel in) {
                    return new MostActiveBean(in);
                }

                @Override
                public MostActiveBean[] newArray(int size) {
                    return new MostActiveBean[size];
                }
            };
            @SerializedName("userName")
            @Expose
            private String userName;
            @SerializedName("profileImg")
            @Expose
            private String profileImg;
            @SerializedName("avgRank")
            @Expose
            private String avgRank;
            @SerializedName("count")
            @Expose
            private int count;

            /**
             * Example: a row with count 5 is written as three strings followed by the int 5.
             * Reading the strings first puts 5 back into count, while calling readInt first would
             * misread the string data.
             */
            protected MostActiveBean(Parcel in) {
                userName = in.readString();
                profileImg = in.readString();
                avgRank = in.readString();
                count = in.readInt();
            }

            public String getUserName() {
                return userName;
            }

            public String getProfileImg() {
                return profileImg;
            }

            public String getAvgRank() {
                return avgRank;
            }

            public int getCount() {
                return count;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(userName);
                dest.writeString(profileImg);
                dest.writeString(avgRank);
                dest.writeInt(count);
            }
        }

        /**
         * Same fields and parcel layout as MostActiveBean, but a separate type, so the leastActive
         * list rebuilds through its own CREATOR.
         */
        public static class LeastActiveBean implements Parcelable {
            public static final Creator<LeastActiveBean> CREATOR = new Creator<LeastActiveBean>() {
                @Override
                public LeastActiveBean createFromParcel(Parcel in) {
                    return new LeastActiveBean(in);
                }

                @Override
                public LeastActiveBean[] newArray(int size) {
                    return new LeastActiveBean[size];
                }
            };
            @SerializedName("userName")
            @Expose
            private String userName;
            @SerializedName("profileImg")
            @Expose
            private String profileImg;
            @SerializedName("avgRank")
            @Expose
            private String avgRank;
            @SerializedName("count")
            @Expose
            private int count;

            /**
             * Mirrors writeToParcel: three strings, then count as an int. Adding a field means
             * adding it at the same position in both methods.
             */
            protected LeastActiveBean(Parcel in) {
                userName = in.readString();
                profileImg = in.readString();
                avgRank = in.readString();
                count = in.readInt();
            }

            public String getUserName() {
                return userName;
            }

            public String getProfileImg() {
                return profileImg;
            }

            public String getAvgRank() {
                return avgRank;
            }

            public int getCount() {
                return count;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The order here defines the parcel layout that the constructor above reads back.
                dest.writeString(userName);
                dest.writeString(profileImg);
                dest.writeString(avgRank);
                dest.writeInt(count);
            }
        }
    }
}

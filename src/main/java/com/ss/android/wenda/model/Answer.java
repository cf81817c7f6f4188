/*
 * Gson- and Parcel-bound model of one answer, whose Sync holds the reader's digg and bury flags
 * and counts. diggAnswer and buryAnswer each change Sync at most once. They then post
 * onAnswerChanged, with the answer id, to the listeners in the static LISTENERS set on the main
 * looper, so any holder of the same answer can refresh. The parcel form writes the fields in a
 * fixed order, and the Parcel constructor reads them back in that same order.
 */
package com.ss.android.wenda.model;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ss.android.image.Image;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * An answer to a question: its author, abstract (text and thumbnails), detail schema, and the
 * reader's digg and bury state with their counts.
 */
public class Answer implements Parcelable {
    public static final Parcelable.Creator<Answer> CREATOR = new AnswerCreator();
    /** Told on the main thread when an answer's digg or bury changed. */
    static final Set<AnswerListener> LISTENERS = new CopyOnWriteArraySet<>();
    /**
     * Bound to the main looper when the class loads, so notifyAnswerChanged can be called from any
     * thread and listeners still run on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    @SerializedName("ansid")
    public String mAnsId;
    @SerializedName("user")
    public User mUser;
    @SerializedName("content_abstract")
    public AnswerAbstract mAnswerAbstract;
    @SerializedName("schema")
    public String mSchema;
    @SerializedName("is_show_bury")
    public boolean mIsShowBury;
    /**
     * Starts as an empty Sync so the getters read zero and false when the server sends no sync;
     * the getters and the digg and bury methods still check for null in case it is cleared.
     */
    @SerializedName("sync")
    public Sync mSync = new Sync();

    /** The reader's digg and bury of this answer, with the counts. */
    public static class Sync implements Parcelable {
        public static final Parcelable.Creator<Sync> CREATOR = new AnswerSyncCreator();
        @SerializedName("is_digg")
        public boolean isDigg;
        @SerializedName("is_buryed")
        public boolean isBury;
        @SerializedName("digg_count")
        public int diggCount;
        @SerializedName("bury_count")
        public int buryCount;

        public Sync() {
        }

        /**
         * Reads the four ints in the order writeToParcel writes them; each boolean travels as 1 or
         * 0.
         */
        public Sync(Parcel in) {
            this.isDigg = in.readInt() != 0;
            this.isBury = in.readInt() != 0;
            this.diggCount = in.readInt();
            this.buryCount = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeInt(this.isDigg ? 1 : 0);
            out.writeInt(this.isBury ? 1 : 0);
            out.writeInt(this.diggCount);
            out.writeInt(this.buryCount);
        }
    }

    public interface AnswerListener {
        void onAnswerChanged(String answerId);
    }

    public static void registerListener(AnswerListener listener) {
        LISTENERS.add(listener);
    }

    public static void unregisterListener(AnswerListener listener) {
        LISTENERS.remove(listener);
    }

    /** Tells every registered listener, on the main thread, that the answer changed. */
    public static void notifyAnswerChanged(String answerId) {
        // Posting rather than calling directly means listeners run after the current main-thread
        // work, even when the caller is already on the main thread.
        MAIN.post(new AnswerListenerNotifier(answerId));
    }

    private void notifyChanged() {
        notifyAnswerChanged(this.mAnsId);
    }

    public String getAnswerId() {
        return this.mAnsId;
    }

    public Answer() {
    }

    /**
     * Reads in writeToParcel's exact order: id, user, abstract, schema, show-bury flag, sync. A
     * sync missing from the parcel is replaced by an empty one, so the counters start at zero.
     */
    public Answer(Parcel in) {
        this.mAnsId = in.readString();
        this.mUser = in.readParcelable(User.class.getClassLoader());
        this.mAnswerAbstract = in.readParcelable(AnswerAbstract.class.getClassLoader());
        this.mSchema = in.readString();
        this.mIsShowBury = in.readInt() != 0;
        this.mSync = in.readParcelable(Sync.class.getClassLoader());
        if (this.mSync == null) {
            this.mSync = new Sync();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.mAnsId);
        // writeParcelable records each nested object's class name, which is why the Parcel
        // constructor passes each class's loader to readParcelable.
        out.writeParcelable(this.mUser, flags);
        out.writeParcelable(this.mAnswerAbstract, flags);
        out.writeString(this.mSchema);
        out.writeInt(this.mIsShowBury ? 1 : 0);
        out.writeParcelable(this.mSync, flags);
    }

    public boolean isDigg() {
        return this.mSync != null && this.mSync.isDigg;
    }

    public boolean isBury() {
        return this.mSync != null && this.mSync.isBury;
    }

    public int getDiggCount() {
        return this.mSync != null ? this.mSync.diggCount : 0;
    }

    public int getBuryCount() {
        return this.mSync != null ? this.mSync.buryCount : 0;
    }

    /** Marks the answer dugg by the reader; a second digg changes nothing. */
    public void diggAnswer() {
        // A null sync is made anew, so the first digg counts from zero: diggCount goes from 0 to
        // 1.
        if (this.mSync == null) {
            this.mSync = new Sync();
        }
        // Only the first digg bumps the count and notifies. For example, diggCount 5 becomes 6,
        // and a second call leaves it at 6 with no notification. A digg does not clear a bury; the
        // two flags are independent.
        if (!this.mSync.isDigg) {
            this.mSync.isDigg = true;
            this.mSync.diggCount++;
            notifyChanged();
        }
    }

    /** Marks the answer buried by the reader; a second bury changes nothing. */
    public void buryAnswer() {
        if (this.mSync == null) {
            this.mSync = new Sync();
        }
        // Same rule as the digg: buryCount 2 becomes 3 on the first bury and stays 3, with no
        // further notification, on repeats.
        if (!this.mSync.isBury) {
            this.mSync.isBury = true;
            this.mSync.buryCount++;
            notifyChanged();
        }
    }

    /**
     * Null when the abstract is missing; the list returned is the abstract's own field, not a
     * copy.
     */
    public List<Image> getThumbImageList() {
        return this.mAnswerAbstract != null ? this.mAnswerAbstract.mThumbImageList : null;
    }

    /**
     * True only for a non-null, non-empty thumbnail list, so callers can test this before using
     * getThumbImageList without their own null check.
     */
    public boolean hasThumbImage() {
        List<Image> images = getThumbImageList();
        return images != null && !images.isEmpty();
    }
}

/*
 * Plain holder for one user problem report, read by the uploader when it builds the feedback form.
 */
package com.velreren.report.core.upload.feedback;

/**
 * One problem report as the user files it. Fields the host does not set are sent empty.
 */
public class Feedback {
    /**
     * A null entry class makes the server refuse the form with its INCOMPLETE code, as UploadTest
     * checks.
     */
    private String mEntryClass;
    private String mFbClass;
    /**
     * This field and the five after it up to mRecord have getters but no setter, so they stay null
     * on every instance.
     */
    private String mCategoryId;
    /**
     * Sent as the form's content field.
     */
    private String mBrief;
    private String mDetails;
    private String mPlayerVersion;
    private String mVid;
    private String mTitle;
    private String mRecord;
    /**
     * Defaults to false; UploadTest sets it to true without any change in the outcome it checks.
     */
    private boolean mIsPlayingF4v;

    public String getEntryClass() {
        return mEntryClass;
    }

    public void setEntryClass(String entryClass) {
        mEntryClass = entryClass;
    }

    public String getFbClass() {
        return mFbClass;
    }

    public void setFbClass(String fbClass) {
        mFbClass = fbClass;
    }

    public String getCategoryId() {
        return mCategoryId;
    }

    public String getBrief() {
        return mBrief;
    }

    public void setBrief(String brief) {
        mBrief = brief;
    }

    public String getDetails() {
        return mDetails;
    }

    public String getPlayerVersion() {
        return mPlayerVersion;
    }

    public String getVid() {
        return mVid;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getRecord() {
        return mRecord;
    }

    public boolean isPlayingF4v() {
        return mIsPlayingF4v;
    }

    public void setPlayingF4v(boolean isPlayingF4v) {
        mIsPlayingF4v = isPlayingF4v;
    }
}

package com.velreren.report.sdk.core.upload;

import android.content.Context;

import com.velreren.report.core.upload.IFeedbackResultListener;
import com.velreren.report.core.upload.IUploadCore;
import com.velreren.report.core.upload.config.UploadExtraInfo;
import com.velreren.report.core.upload.config.UploadOption;
import com.velreren.report.core.upload.feedback.Feedback;
import com.velreren.report.core.upload.tracker.Tracker;
import com.velreren.report.sdk.core.upload.feedback.FeedbackConfig;
import com.velreren.report.sdk.core.upload.tracker.TrackerConfig;

import java.io.File;

/**
 * Every call is handed to the shared LogRecordSender singleton, so all instances send through the
 * same sender state.
 */
public class UploadCore implements IUploadCore {
    
    private Context mContext;

    @Override
    public void init(Context context, String fbUrl) {
        // Both configs take the same URL, and they are set before the sender is initialised.
        FeedbackConfig.config(fbUrl);
        TrackerConfig.config(fbUrl);
        LogRecordSender.getInstance().init(context);
        // The context is stored only after the sender has been initialised with it.
        mContext = context;
    }

    @Override
    public void sendFeedback(UploadExtraInfo exInfo, UploadOption option,
                             Feedback fb, IFeedbackResultListener feedbackResultListener) {
        LogRecordSender.getInstance().sendFeedback(exInfo, option, fb, feedbackResultListener);
    }

    @Override
    public void sendTracker(UploadExtraInfo exInfo, UploadOption option, Tracker tracker, File extraFile) {
        LogRecordSender.getInstance().sendTracker(exInfo, option, tracker, extraFile);
    }

    /**
     * Resets the values held by the shared sender, which affects every UploadCore instance.
     */
    public void resetValue() {
        LogRecordSender.getInstance().resetSenderValue();
    }
}

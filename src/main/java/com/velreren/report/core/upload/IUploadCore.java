/*
 * Sends reports to the server once init has been given a context and a domain name. sendFeedback
 * reports its start and outcome through the listener; sendTracker has no callback and can attach
 * an extra file, which UploadTest expects to be deleted afterwards.
 */
package com.velreren.report.core.upload;

import android.content.Context;

import com.velreren.report.core.upload.config.UploadExtraInfo;
import com.velreren.report.core.upload.config.UploadOption;
import com.velreren.report.core.upload.feedback.Feedback;
import com.velreren.report.core.upload.tracker.Tracker;

import java.io.File;

public interface IUploadCore {
    void init(Context context, String domainName);

    void sendFeedback(UploadExtraInfo extraInfo, UploadOption option, Feedback feedback,
                      IFeedbackResultListener feedbackResultListener);

    void sendTracker(UploadExtraInfo extraInfo, UploadOption option, Tracker tracker, File extraFile);
}

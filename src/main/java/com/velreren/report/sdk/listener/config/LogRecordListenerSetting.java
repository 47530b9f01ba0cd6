/*
 * Holds at most one feedback-result listener and one log-record listener in an eagerly created
 * process-wide singleton. Callers register, read and unregister both through getInstance().
 */
package com.velreren.report.sdk.listener.config;

import com.velreren.report.ILogRecordListener;
import com.velreren.report.upload.IFeedbackResultListener;

public class LogRecordListenerSetting {
    private ILogRecordListener mLogDefultLogRecordListener;
    private IFeedbackResultListener mFeedbackResultListener;
    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static LogRecordListenerSetting mInstance = new LogRecordListenerSetting();

    public static LogRecordListenerSetting getInstance() {
        return mInstance;
    }

    /**
     * 注册监听
     *
     * @param listener 监听
     */
    public void registerFeedbackResultListener(IFeedbackResultListener listener) {
        // There is a single slot, so a second registration replaces the first listener.
        this.mFeedbackResultListener = listener;
    }

    /**
     * 解除注册
     */
    public void unregisterFeedbackResultListener() {
        this.mFeedbackResultListener = null;
    }


    /**
     * 获得FeedbackResultListener
     *
     * @return mFeedbackResultListener
     */
    public IFeedbackResultListener getFeedbackResultListener() {
        // Returns null before registration or after unregisterFeedbackResultListener, so callers
        // need a null check.
        return mFeedbackResultListener;
    }


    /**
     * 注册监听
     */
    public void registerLogRecordListener(ILogRecordListener listener) {
        // Same single-slot rule as the feedback listener: a later registration overwrites the
        // earlier one.
        this.mLogDefultLogRecordListener = listener;
    }

    /**
     * 解除注册
     */
    public void unregisterLogRecordListener() {
        this.mLogDefultLogRecordListener = null;
    }

    /**
     * 获得LogRecordListener
     *
     * @return mLogDefultLogRecordListener
     */
    public ILogRecordListener getLogRecordListener() {
        return mLogDefultLogRecordListener;
    }
}

/*
 * Uploads feedback and tracker reports, each followed by gzip-compressed log data. The two public
 * send calls queue work on a single-thread executor. That work sends a form through FeedbackSender
 * or TrackerSender, and only when the response code matches the success code does it build a
 * compressed payload and hand it to the same sender's update. The payload holds a text header, the
 * extra info, the log file, an optional trace file and, for trackers, a given file. Feedback sends
 * are serialized by isLogSendComplete, which sendFeedback clears and resetSenderValue sets back.
 * init must supply the Context before uploads read log files.
 */
package com.velreren.report.sdk.core.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.velreren.report.core.upload.IFeedbackResultListener;
import com.velreren.report.core.upload.config.UploadExtraInfo;
import com.velreren.report.core.upload.config.UploadOption;
import com.velreren.report.core.upload.feedback.Feedback;
import com.velreren.report.core.upload.tracker.Tracker;
import com.velreren.report.sdk.config.Constants;
import com.velreren.report.sdk.core.upload.config.UploadExtraInfoImpl;
import com.velreren.report.sdk.core.upload.config.UploadOptionImpl;
import com.velreren.report.sdk.core.upload.feedback.FeedbackForm;
import com.velreren.report.sdk.core.upload.feedback.FeedbackSender;
import com.velreren.report.sdk.core.upload.feedback.IFeedbackCallback;
import com.velreren.report.sdk.core.upload.tracker.ITrackerCallback;
import com.velreren.report.sdk.core.upload.tracker.TrackerForm;
import com.velreren.report.sdk.core.upload.tracker.TrackerSender;
import com.velreren.report.sdk.helper.FileHelper;
import com.velreren.video.log.XLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPOutputStream;

public class LogRecordSender {
	private static final String TAG = "LogRecord/LogRecordSender";
	/**
	 * Separates the header fields of a tracker payload, as in
	 * "biz&=naja=&info&=naja=&log_content&=naja=&".
	 */
	private final String UPDATE_TRACKER_SEPARATION = "&=naja=&";
	private final String UPDATE_TRACKER_NAME = "log_content";
	private final String UPDATE_FEEDBACK_NAME = "speed_test";
	/**
	 * Separates the header fields of a feedback payload, as in "info&=fb=&speed_test&=fb=&"
	 * followed by the extra info text.
	 */
	private final String UPDATE_FEEDBACK_SEPARATION = "&=fb=&";
	/**
	 * Created when the class loads, so getInstance normally returns this object and its null check
	 * only matters if the field were cleared.
	 */
	private static LogRecordSender mInstance = new LogRecordSender();
	private Context mContext;
	/**
	 * Starts true so the first sendFeedback proceeds; it is read and written only inside
	 * synchronized methods.
	 */
	private boolean isLogSendComplete = true;
	private static final int POOL_SIZE = 1;

	/**
	 * A pool of one thread runs queued uploads one at a time, in the order they were submitted.
	 */
	private ExecutorService mExecutor =
			Executors.newFixedThreadPool(POOL_SIZE, new ThreadFactory() {
				private AtomicInteger mThreadIndex = new AtomicInteger(0);

				@Override
				public Thread newThread(Runnable runnable) {
					final String TAG = "Tracker";
					// The first thread is named "Tracker1/1"; if the pool replaces a thread that
					// died, the next one is "Tracker2/1".
					String name = TAG + mThreadIndex.incrementAndGet() + "/" + POOL_SIZE;
					return new Thread(runnable, name);
				}
			});

	public static LogRecordSender getInstance() {
		if (mInstance == null) {
			mInstance = new LogRecordSender();
		}

		return mInstance;
	}

	/**
	 * The stored context is passed to every FileHelper log and trace call, so it must be set
	 * before an upload reaches them.
	 */
	public void init(Context context) {
		mContext = context;
	}

	public synchronized void sendFeedback(final UploadExtraInfo extraInfo, final UploadOption option,
		final Feedback feedback, final IFeedbackResultListener feedbackResultListener) {
		// Synchronized together with resetSenderValue, so the check and clearing of the flag
		// cannot interleave with a reset.
		Log.v(TAG, "isLogSendComplete = " + isLogSendComplete);
		if (!isLogSendComplete) {
			if (feedbackResultListener != null) {
				// Called on the caller's thread, like beginsendLog below, not posted to the main
				// thread.
				feedbackResultListener.lastsendNotComplete();
			}
			return;
		} else {
			// Only one feedback upload may be in flight: the flag is cleared here and set back
			// by resetSenderValue once the send has ended, whether it succeeded or failed; until
			// then every later sendFeedback reports lastsendNotComplete.
			isLogSendComplete = false;
			if (feedbackResultListener != null)
				feedbackResultListener.beginsendLog();
		}
		if (mExecutor != null) {
			mExecutor.execute(new Runnable() {
				@Override
				public void run() {
					sendFeedbackForm(extraInfo, option, feedback, feedbackResultListener);

				}
			});
		}
	}

	/*package*/ void sendFeedbackForm(UploadExtraInfo extraInfo, UploadOption option, Feedback feedback, final IFeedbackResultListener feedbackResultListener) {

		// Runs on the executor thread; the blocking form send happens here, before any log data is
		// read.
		FeedbackForm form = FeedbackSender.getInstance().getForm(feedback);
		ResponseEntity responseEntity = FeedbackSender.getInstance().sendFeedbackForm(form);
		if (extraInfo != null && option != null) {
			// Only a successful form response goes on to upload the logs.
			if (!responseEntity.getCode().equals(Constants.MSG_UPLOAD_RESPONSE_SUCCESS_CODE)) {
				resetSenderValue();
				if (feedbackResultListener != null) {
					feedbackResultListener.sendReportFailed(responseEntity.getCode());
				}
			} else {
				updateFeedbackContent(responseEntity, extraInfo, option, feedbackResultListener);
			}
		} else {
			// Without extra info or an option only the form is sent; the flag is reset first and
			// the listener is then called directly on this worker thread.
			resetSenderValue();
			if (feedbackResultListener != null) {
				if (!responseEntity.getCode().equals(Constants.MSG_UPLOAD_RESPONSE_SUCCESS_CODE)) {
					feedbackResultListener.sendReportFailed(responseEntity.getCode());
				} else {
					feedbackResultListener.sendReportSuccess(responseEntity.getInfo(), responseEntity.getIp());
				}
			}
		}
	}

	/**
	 * Replaced by each upload; the stream built in that call is passed on by reference, so later
	 * uploads do not change it.
	 */
	private ByteArrayOutputStream mBaos;

	private void updateFeedbackContent(ResponseEntity responseEntity, UploadExtraInfo extraInfo,
		final UploadOption option, final IFeedbackResultListener feedbackResultListener) {

		Log.v(TAG, "updateFeedbackContent");
		try {
			// These casts require the Impl classes. Any other implementation throws
			// ClassCastException, which the catch below reports as a failure.
			final  UploadExtraInfoImpl extraInfoTemp = (UploadExtraInfoImpl) extraInfo;
			final UploadOptionImpl optionTemp = (UploadOptionImpl) option;

			// A missing or empty CDN info is filled from FeedbackSender before
			// extraInfo.toString() is written into the header.
			if("".equals(extraInfoTemp.getCDNInfo()) || extraInfoTemp.getCDNInfo() == null) {
				extraInfoTemp.setCDNInfo(FeedbackSender.getInstance().getCDNInfo());
			}
			final StringBuilder sb = new StringBuilder();
			mBaos = new ByteArrayOutputStream();
			GZIPOutputStream outputStream = new GZIPOutputStream(mBaos);

			sb.append(responseEntity.getInfo()).append(UPDATE_FEEDBACK_SEPARATION)
				.append(UPDATE_FEEDBACK_NAME).append(UPDATE_FEEDBACK_SEPARATION);
			sb.append(extraInfo.toString());

			FileHelper.writeStringToOutputStream(sb.toString(), outputStream);
			FileHelper.writeLogFileToOutputStream(mContext, outputStream, Constants.MMAP_LOG_PATH);

			if (optionTemp.isUploadTrace()) {

				Log.i(TAG, "writeTraceFileToOutputStream ");

				FileHelper.writeTraceFileToOutputStream(mContext, outputStream);
			}
			// The GZIP stream wraps mBaos, so both are handed on: the filtering stream receives
			// the writes and mBaos holds the compressed bytes. UPLOAD_FEEDBACK routes the result
			// through FeedbackSender.
			updateLog(responseEntity, feedbackResultListener, option, outputStream, mBaos, Constants.UPLOAD_FEEDBACK);

		} catch (Exception e) {
			e.printStackTrace();
			resetSenderValue();
			// Passing null makes notifyFeedbackFailed report the fixed text
			// "notifyFeedbackFailed".
			notifyFeedbackFailed(null, feedbackResultListener);
			return;
		} 

	}

	public void sendTracker(final UploadExtraInfo extraInfo, final UploadOption option,
		final Tracker tracker, final File file) {

		// The upload goes ahead when either a log exists or a file was given; only when both are
		// missing is nothing sent.
		if (!XLog.logExists() && file == null) {

			Log.v(TAG, " XLog.logExists is false or file is null");
			return;
		}
		// Unlike sendFeedback, this does not check or clear isLogSendComplete and reports no
		// result to any listener.
		if (mExecutor != null) {
			mExecutor.execute(new Runnable() {
				@Override
				public void run() {
					sendTrackerForm(extraInfo, option, tracker, file);
				}
			});
		}

	}

	/*package*/ void sendTrackerForm(UploadExtraInfo extraInfo, final UploadOption option,
		final Tracker tracker, final File file) {
		TrackerForm form = TrackerSender.getInstance().getForm(tracker);
		ResponseEntity responseEntity = TrackerSender.getInstance().sendTrackerForm(form);

		// Tracker failures, including a missing extraInfo or option, are only logged.
		if (extraInfo != null && option != null) {
			if (!responseEntity.getCode().equals(Constants.MSG_UPLOAD_RESPONSE_SUCCESS_CODE)) {
				Log.v(TAG, "responseEntity getFailCode() = " + responseEntity.getCode());
				return;
			}
			updateTrackerContent(tracker, responseEntity, extraInfo, option, file);
		} else {
			Log.v(TAG, "responseEntity getFailCode() = " + responseEntity.getCode());
		}
	}

	private void updateTrackerContent(
		final Tracker tracker,
		final ResponseEntity responseEntity,
		UploadExtraInfo extraInfo, final UploadOption option,
		final File file) {
		try {
			final UploadExtraInfoImpl extraInfoTemp = (UploadExtraInfoImpl) extraInfo;
			final UploadOptionImpl optionTemp = (UploadOptionImpl) option;
			final StringBuilder sb = new StringBuilder();
			mBaos = new ByteArrayOutputStream();
			GZIPOutputStream outputStream = new GZIPOutputStream(mBaos);

			sb.append(tracker.getBiztype())
				.append(UPDATE_TRACKER_SEPARATION)
				.append(responseEntity.getInfo())
				.append(UPDATE_TRACKER_SEPARATION)
				.append(UPDATE_TRACKER_NAME)
				.append(UPDATE_TRACKER_SEPARATION);
			// The header is written before the extra info, unlike the feedback path, which appends
			// both to one string.
			FileHelper.writeStringToOutputStream(sb.toString(), outputStream);

			FileHelper.writeStringToOutputStream(extraInfo.toString(), outputStream);

			FileHelper.writeLogFileToOutputStream(mContext, outputStream, Constants.MMAP_LOG_PATH);

			if (optionTemp.isUploadTrace()) {

				Log.i(TAG, "writeTraceFileToOutputStream ");

				FileHelper.writeTraceFileToOutputStream(mContext, outputStream);
			}

			// The given file goes last in the payload and is deleted after it is copied; if
			// copying throws, the delete is skipped and the file stays.
			if (file != null && file.exists()) {
				FileInputStream fileInputStream = new FileInputStream(file);
				FileHelper.writeInputStreamToOutputStream(fileInputStream, outputStream);
				file.delete();
			}
			updateLog(responseEntity, null, option, outputStream, mBaos, Constants.UPLOAD_TRACKER);

		} catch (Exception e) {
			// Errors here are only printed; no listener is told and the flag is left as it is.
			e.printStackTrace();
			return;
		}

	}



	private void updateLog(final ResponseEntity responseEntity,
		final IFeedbackResultListener feedbackResultListener, final UploadOption option,
		final OutputStream filteroutputStream, final OutputStream outputStream, final int type) {

		Log.v(TAG, "Has go into uploadlog");

		upLoadSend(responseEntity, filteroutputStream, outputStream, feedbackResultListener, option, type);
	}

	private void upLoadSend(final ResponseEntity responseEntity,
		final OutputStream filteroutputStream, final OutputStream outputStream,
		final IFeedbackResultListener feedbackResultListener, final UploadOption option,
		int type) {

		// The type chooses the sender; a value other than the two upload constants sends nothing.
		if (type == Constants.UPLOAD_TRACKER) {
			TrackerSender.getInstance().update(filteroutputStream, outputStream, new ITrackerCallback() {
				@Override
				public void onSuccess(String feedbackId) {
					// A tracker success also sets isLogSendComplete back to true; a tracker
					// failure leaves it unchanged.
					resetSenderValue();
					Log.v(TAG, " SUCCESS");
				}

				@Override
				public void onFail(String code) {
					Log.v(TAG, " Fail and Fail code is " + code);
				}
			});
		} else if (type == Constants.UPLOAD_FEEDBACK) {
			FeedbackSender.getInstance()
				.update(filteroutputStream, outputStream, new IFeedbackCallback() {
					@Override
					public void onSuccess(String feedbackId) {

						// Both outcomes reset the flag before the listener is notified, so a new
						// sendFeedback from within the callback is accepted.
						resetSenderValue();
						Log.v(TAG, " SUCCESS");
						notifyFeedbackSuccess(feedbackId, responseEntity.getIp(), feedbackResultListener);
					}

					@Override
					public void onFail(String code) {

						resetSenderValue();
						Log.v(TAG, " Fail and Fail code is " + code);
						notifyFeedbackFailed(code, feedbackResultListener);
					}


				});

		}

	}


	/*package*/ void notifyFeedbackSuccess(final String feedbackId, final String ip,
		final IFeedbackResultListener feedbackResultListener) {
		// Posting to the main looper makes the listener run on the UI thread, whatever thread
		// reported success.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (feedbackResultListener != null) {
					feedbackResultListener.sendReportSuccess(feedbackId, ip);
				}
			}
		});
	}

	/*package*/ void notifyFeedbackFailed(final String info, final IFeedbackResultListener feedbackResultListener) {

		// A null code, for example from an exception, is replaced by a fixed text so the listener
		// always receives a non-null string.
		final String finalTempinfo = info == null ? "notifyFeedbackFailed" : info;
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (feedbackResultListener != null) {
					feedbackResultListener.sendReportFailed(finalTempinfo);
				}
			}
		});
	}

	/**
	 * Public and synchronized with sendFeedback; every ending of a feedback upload calls it to let
	 * the next sendFeedback proceed.
	 */
	public synchronized void resetSenderValue() {
		Log.v(TAG, "resetSenderValue");
		isLogSendComplete = true;
	}

}

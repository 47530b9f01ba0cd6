/*
 * Runs report sends on a one-thread executor: it posts a text form (feedback or tracker), and when
 * the response code is "A00000" it packs a header line, the extra info and the selected logs into
 * an in-memory gzip archive and uploads it through the matching sender. In the second process of a
 * multi-process setup, the full sendFeedback and sendTracker overloads only store their arguments
 * with saveParams and ask LogManager to flush the remote logcat. The two FromRemote methods later
 * read those stored fields back and run the normal send. Every archive path ends in resetValue,
 * which marks the feedback complete. Listener results from those paths are posted to the main
 * looper, and logcat queues are cleared after a successful upload.
 */
package com.velreren.report.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.velreren.report.sdk.helper.FileHelper;
import com.velreren.report.sdk.log.LogManager;
import com.velreren.report.sdk.log.logcat.helper.ServiceHelper;
import com.velreren.report.sdk.log.logcat.messenger.LogcatClient;
import com.velreren.report.sdk.upload.ResponseEntity;
import com.velreren.report.sdk.upload.config.UploadExtraInfoImpl;
import com.velreren.report.sdk.upload.config.UploadOptionImpl;
import com.velreren.report.sdk.upload.feedback.FeedbackForm;
import com.velreren.report.sdk.upload.feedback.FeedbackSender;
import com.velreren.report.sdk.upload.feedback.IFeedbackCallback;
import com.velreren.report.sdk.upload.tracker.ITrackerCallback;
import com.velreren.report.sdk.upload.tracker.TrackerForm;
import com.velreren.report.sdk.upload.tracker.TrackerSender;
import com.velreren.report.upload.IFeedbackResultListener;
import com.velreren.report.upload.config.UploadExtraInfo;
import com.velreren.report.upload.config.UploadOption;
import com.velreren.report.upload.feedback.Feedback;
import com.velreren.report.upload.tracker.Tracker;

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

	/**
	 * With one worker thread, tasks run one at a time in the order they are queued, so a
	 * saveParams done by an earlier task is visible to a FromRemote task queued after it.
	 */
	private static final int POOL_SIZE = 1;
	private static final String TAG = "LogRecord/LogRecordSender";

	private Tracker mTracker;
	
	private ExecutorService mExecutor;
	
	private ByteArrayOutputStream mBaos;
	/**
	 * Created when the class loads; the constructor is public, so any other instance gets its own
	 * executor and stored fields.
	 */
	private static LogRecordSender mInstance = new LogRecordSender();
	/**
	 * Joins the tracker header fields, for example
	 * "biztype&=naja=&info&=naja=&log_content&=naja=&" followed by the extra info text.
	 */
	private final String UPDATE_TRACKER_SEPARATION = "&=naja=&";
	private final String UPDATE_TRACKER_NAME = "log_content";
	
	/**
	 * Fixed name placed in the feedback header between two UPDATE_FEEDBACK_SEPARATION markers.
	 */
	private final String UPDATE_FEEDBACK_NAME = "speed_test"; 
	private final String UPDATE_FEEDBACK_SEPARATION = "&=fb=&"; 

	private UploadExtraInfo mExtraInfo;
	private UploadOption mOption;
	private Feedback mFeedback;

	private IFeedbackResultListener mFeedbackResultListener;

	public LogRecordSender() {
	      // A fixed pool replaces a thread that dies from an uncaught exception, so names go
	      // "Tracker1/1", then "Tracker2/1" and so on.
	      mExecutor = Executors.newFixedThreadPool(POOL_SIZE, new ThreadFactory() {
			private AtomicInteger mThreadIndex = new AtomicInteger(0);
			@Override
			public Thread newThread(Runnable runnable) {
				String name = "Tracker" + mThreadIndex.incrementAndGet() + "/" + POOL_SIZE;
				return new Thread(runnable, name);
			}	        	  
	      });      
	}

	public static LogRecordSender getInstance() {
		if (mInstance == null) {
			mInstance = new LogRecordSender();
		}
		return mInstance;
	}

	/**
	 * The tracker overload of saveParams writes to the same mExtraInfo, mOption and listener
	 * fields, so whichever save runs last sets what both FromRemote methods send.
	 */
	public void saveParams(UploadExtraInfo extraInfo, UploadOption option, Feedback feedback,IFeedbackResultListener feedbackResultListener) {
		this.mExtraInfo = extraInfo;
		this.mOption = option;
		this.mFeedback = feedback;
		this.mFeedbackResultListener = feedbackResultListener;
	}

	/**
	 * The fields are read when the task runs, not when this method is called, so it sends whatever
	 * was last saved before the task reached the worker.
	 */
	public void sendFeedbackFromRemote() {
		if (mExecutor != null) {
			mExecutor.execute(new Runnable() {

				@Override
				public void run() {
					sendFeedbackForm(mExtraInfo,mOption,mFeedback,mFeedbackResultListener);
				}});

		}
	}

	
	/**
	 * Text form only: no logs are packed, and the listener is called directly on the worker thread
	 * rather than posted to the main looper.
	 */
	public void sendFeedback(final Feedback feedback,final IFeedbackResultListener feedbackResultListener){
		
		if (mExecutor != null) {
			mExecutor.execute(new Runnable() {

				@Override
				public void run() {
					FeedbackForm form = FeedbackSender.getInstance().getForm(feedback);
					ResponseEntity responseEntity = FeedbackSender.getInstance().sendFeedbackForm(form);
				
					if (feedbackResultListener != null) {
						// Only the exact code "A00000" counts as success; any other code is handed
						// to sendReportFailed unchanged.
						if (!responseEntity.getCode().equals("A00000")) {
							feedbackResultListener.sendReportFailed(responseEntity.getCode());
						} else {
							feedbackResultListener.sendReportSuccess(responseEntity.getInfo(),responseEntity.getIp());
						}
					}
				}});

		}
	}

	/**
	 * Entry point for feedback with logs; the process check decides whether this process sends now
	 * or defers the send to the remote logcat flush.
	 */
	public void sendFeedback(final UploadExtraInfo extraInfo, final UploadOption option,final Feedback feedback,final IFeedbackResultListener feedbackResultListener) {
		if (mExecutor != null) {
			mExecutor.execute(new Runnable() {

				@Override
				public void run() {
					// Both checks must hold; a single-process app or the main process always takes
					// the else branch.
					if(LogManager.getInstance().isSecondProcess() && LogManager.getInstance().isMultiProcess()){
						saveParams(extraInfo,option,feedback,feedbackResultListener);
						// Nothing is posted here; the saved arguments wait for
						// sendFeedbackFromRemote.
						LogManager.getInstance().flushRemoteLogcatToFile();
					}else{
						// Flushing first puts the latest logcat lines into the files that
						// updateFeedbackContent later packs.
						LogManager.getInstance().flushLogcatToFile();
						sendFeedbackForm(extraInfo,option,feedback,feedbackResultListener);
					}
				}});

		}
	}

	// 文本上报url相关参数编码
	private void sendFeedbackForm(UploadExtraInfo extraInfo, UploadOption option,final Feedback feedback,
			final IFeedbackResultListener feedbackResultListener) {
		// When the code is not "A00000" but no listener was given, the condition is false and the
		// else branch still packs and uploads the logs.
		FeedbackForm form = FeedbackSender.getInstance().getForm(feedback);
		ResponseEntity responseEntity = FeedbackSender.getInstance().sendFeedbackForm(form);
		// 文本上报失败且有回调时,回调失败函数
		if (!responseEntity.getCode().equals("A00000") && feedbackResultListener != null) {
			feedbackResultListener.sendReportFailed(responseEntity.getCode());
		} else {
			updateFeedbackContent(responseEntity, extraInfo,option,feedbackResultListener);
		}
	}

	/**
	 * Same as the feedback saveParams but stores a Tracker; mFeedback is left as it was.
	 */
	public void saveParams(UploadExtraInfo extraInfo, UploadOption option, Tracker tracker,IFeedbackResultListener feedbackResultListener) {
		this.mExtraInfo = extraInfo;
		this.mOption = option;
		this.mTracker = tracker;
		this.mFeedbackResultListener = feedbackResultListener;
	}

	/**
	 * Tracker counterpart of sendFeedbackFromRemote, reading mTracker and the shared fields at run
	 * time.
	 */
	public void sendTrackerkFromRemote() {
		if (mExecutor != null) {
			mExecutor.execute(new Runnable() {

				@Override
				public void run() {
					sendTrackerForm(mExtraInfo,mOption,mTracker,mFeedbackResultListener);
				}});

		}
	}

	
	/**
	 * Tracker counterpart of the full sendFeedback: it either defers to the remote flush or
	 * flushes locally and sends at once.
	 */
	public void sendTracker(final UploadExtraInfo extraInfo, final UploadOption option,final Tracker tracker,final IFeedbackResultListener feedbackResultListener) {
		if (mExecutor != null) {
			mExecutor.execute(new Runnable() {
				
				@Override
				public void run() {
					if(LogManager.getInstance().isSecondProcess() && LogManager.getInstance().isMultiProcess()){
						saveParams(extraInfo,option,tracker,feedbackResultListener);
						LogManager.getInstance().flushRemoteLogcatToFile();
					}else{
						LogManager.getInstance().flushLogcatToFile();
						sendTrackerForm(extraInfo,option,tracker,feedbackResultListener);
					}
				}});
			
		}
	}
	
	// 文本上报url相关参数编码
	private void sendTrackerForm(UploadExtraInfo extraInfo, UploadOption option,final Tracker tracker,
			final IFeedbackResultListener feedbackResultListener) {
		// On success this leads to the six-argument updateTrackerContent, which picks log sources
		// from the option flags.
		TrackerForm form = TrackerSender.getInstance().getForm(tracker);
		ResponseEntity responseEntity = TrackerSender.getInstance().sendTrackerForm(form);
		// 文本上报失败且有回调时,回调失败函数
		if (!responseEntity.getCode().equals("A00000") && feedbackResultListener != null) {
			feedbackResultListener.sendReportFailed(responseEntity.getCode());
		} else {
			updateTrackerContent(tracker,responseEntity, extraInfo,option,feedbackResultListener);
		}
	}

	
	/**
	 * Text tracker only: no archive is built, and the listener runs on the worker thread.
	 */
	public void sendTracker(final Tracker tracker,final IFeedbackResultListener feedbackResultListener) {
		if (mExecutor != null) {
			mExecutor.execute(new Runnable() {

				@Override
				public void run() {
					TrackerForm form = TrackerSender.getInstance().getForm(tracker);
					ResponseEntity responseEntity = TrackerSender.getInstance().sendTrackerForm(form);
					if (feedbackResultListener != null) {
						if (!responseEntity.getCode().equals("A00000")) {
							feedbackResultListener.sendReportFailed(responseEntity.getCode());
						} else {
							feedbackResultListener.sendReportSuccess(responseEntity.getInfo(),responseEntity.getIp());
						}
					}
				}
				
			});
			
		}
	}
	
	
	/**
	 * Sends the tracker form and then packs every log source together with the given file,
	 * whatever the option flags say.
	 */
	public void sendTracker(final Tracker tracker, final File file, final UploadExtraInfo uploadExtraInfo,
			final UploadOption option, final IFeedbackResultListener feedbackResultListener) {
		if (mExecutor != null) {
			mExecutor.execute(new Runnable() {
				
				@Override
				public void run() {
					TrackerForm form = TrackerSender.getInstance().getForm(tracker);
					ResponseEntity responseEntity = TrackerSender.getInstance().sendTrackerForm(form);
					// 文本上报失败且有回调时,回调失败函数
					if (!responseEntity.getCode().equals("A00000") && feedbackResultListener != null) {
						feedbackResultListener.sendReportFailed(responseEntity.getCode());
					} else {
						updateTrackerContentWithLog(tracker, responseEntity, file, uploadExtraInfo, option, feedbackResultListener);
					}
				}
			});
		}
	}
	
	/**
	 * Builds the tracker archive: the header with extra info first, then the log sources enabled
	 * in the option, in the order buffer, logcat, trace.
	 */
	private void updateTrackerContent(Tracker tracker, ResponseEntity responseEntity, UploadExtraInfo extraInfo, UploadOption option,
			IFeedbackResultListener feedbackResultListener) {
		Log.v(TAG, "updateTrackerContent");
		ByteArrayOutputStream baos = null;
		try {
			// Both casts assume the concrete implementation classes; any other UploadExtraInfo or
			// UploadOption fails with ClassCastException, which the catch below reports.
			UploadExtraInfoImpl extraInfoTemp = (UploadExtraInfoImpl) extraInfo;
			UploadOptionImpl optionTemp = (UploadOptionImpl) option;

			// The CDN info is filled only when it is empty or null and the sender has a non-null
			// value; this changes the caller's extraInfo object, whose toString is then written
			// into the header.
			if ("".equals(extraInfoTemp.getCDNInfo()) || extraInfoTemp.getCDNInfo() == null) {
				if (FeedbackSender.getInstance().getCDNInfo() != null) {
					extraInfoTemp.setCDNInfo(FeedbackSender.getInstance().getCDNInfo());
				}
			}

			StringBuilder sb = new StringBuilder();
			baos = new ByteArrayOutputStream();
			mBaos = baos; 
			// Compressed bytes build up in baos, and the upload sender receives both the gzip
			// stream and baos.
			GZIPOutputStream gzip = new GZIPOutputStream(baos);

			sb.append(tracker.getBiztype()).append(UPDATE_TRACKER_SEPARATION).append(responseEntity.getInfo())
			.append(UPDATE_TRACKER_SEPARATION).append(UPDATE_TRACKER_NAME).append(UPDATE_TRACKER_SEPARATION)
					.append(extraInfo.toString());

			FileHelper.writeStringToOutputStream(sb.toString(), gzip);
			// Each flag adds one source on its own, so with all flags false the archive holds only
			// the header line.
			if (optionTemp.isUploadIqiyiBuffer()) {
				LogManager.getInstance().writeIqiyiLogToOutputStream(gzip);
			}
			if (optionTemp.isUploadLogcat()) {
				LogManager.getInstance().writeLogcatToOutputStream(gzip);
			}
			if (optionTemp.isUploadTrace()) {
				LogManager.getInstance().writeTraceFileToOutputStream(gzip);
			}

			// The local log files are deleted once their content is in the in-memory archive,
			// before the upload result is known.
			FileHelper.clearFileDir(LogManager.getInstance().getContext());

			// to upload
			updateLog(responseEntity, feedbackResultListener, option, gzip, baos, 2);

		} catch (Exception e1) {
			e1.printStackTrace();
			// A failure while packing ends the send as an upload failure would.
			resetValue();
			notifyFeedbackFailed(null, feedbackResultListener);
		}

	}
	
	/**
	 * Packs the header, the extra info and then the whole caller file; it adds no LogManager logs
	 * and deletes no files.
	 */
	private void updateTrackerContent(Tracker tracker, ResponseEntity responseEntity,final File file, UploadExtraInfo extraInfo, UploadOption option,
			IFeedbackResultListener feedbackResultListener) {

		ByteArrayOutputStream baos = null;
		try {

			StringBuilder sb = new StringBuilder();
			baos = new ByteArrayOutputStream();
			mBaos = baos;
			GZIPOutputStream gzip = new GZIPOutputStream(baos);

			// Unlike the six-argument overload, the header ends with the separator, and the extra
			// info is written as a separate string right after it.
			sb.append(tracker.getBiztype()).append(UPDATE_TRACKER_SEPARATION).append(responseEntity.getInfo())
			.append(UPDATE_TRACKER_SEPARATION).append(UPDATE_TRACKER_NAME).append(UPDATE_TRACKER_SEPARATION);
			FileHelper.writeStringToOutputStream(sb.toString(), gzip);
			
			//写入外部参数
			FileHelper.writeStringToOutputStream(extraInfo.toString(),gzip);
			
			//写入接入方日志文件
			FileHelper.writeInputStreamToOutputStream(new FileInputStream(file),gzip);


			// to upload
			updateLog(responseEntity, feedbackResultListener, option, gzip, baos, 2);

		} catch (Exception e1) {
			e1.printStackTrace();
			// A failure while packing ends the send as an upload failure would.
			resetValue();
			notifyFeedbackFailed(null, feedbackResultListener);
		}

	}
	
	/**
	 * Writes the header, the extra info, all three LogManager log sources and then the caller's
	 * file, in that order.
	 */
	private void updateTrackerContentWithLog(Tracker tracker, ResponseEntity responseEntity,final File file, UploadExtraInfo extraInfo, UploadOption option,
			IFeedbackResultListener feedbackResultListener) {

		ByteArrayOutputStream baos = null;
		try {

			StringBuilder sb = new StringBuilder();
			baos = new ByteArrayOutputStream();
			mBaos = baos;
			GZIPOutputStream gzip = new GZIPOutputStream(baos);

			sb.append(tracker.getBiztype()).append(UPDATE_TRACKER_SEPARATION).append(responseEntity.getInfo())
			.append(UPDATE_TRACKER_SEPARATION).append(UPDATE_TRACKER_NAME).append(UPDATE_TRACKER_SEPARATION);
			FileHelper.writeStringToOutputStream(sb.toString(), gzip);
			
			//写入外部参数
			FileHelper.writeStringToOutputStream(extraInfo.toString(),gzip);
			
			//写入iqiyi日志、logcat及trace
			LogManager.getInstance().writeIqiyiLogToOutputStream(gzip);
			LogManager.getInstance().writeLogcatToOutputStream(gzip);
			LogManager.getInstance().writeTraceFileToOutputStream(gzip);

			// The local log directory is cleared after the LogManager logs are written and before
			// the caller's file is read and appended.
			FileHelper.clearFileDir(LogManager.getInstance().getContext());
			
			//写入接入方日志文件
			FileHelper.writeInputStreamToOutputStream(new FileInputStream(file),gzip);
			// to upload
			updateLog(responseEntity, feedbackResultListener, option, gzip, baos, 2);

		} catch (Exception e1) {
			e1.printStackTrace();
			// A failure while packing ends the send as an upload failure would.
			resetValue();
			notifyFeedbackFailed(null, feedbackResultListener);
		}

	}

	/**
	 * Runs only while the logcat recording service is not running; the second process of a
	 * multi-process setup clears the client queue, and any other process clears LogManager's own
	 * queue.
	 */
	public  void clearQueueWhenSuccess(){
		if(!ServiceHelper.checkIfServiceIsRunning(LogManager.getInstance().getContext())){
		if(LogManager.getInstance().isSecondProcess() && LogManager.getInstance().isMultiProcess()){
			LogcatClient.instance().clearLogRecordQueue();
		}else{
			LogManager.getInstance().clearLogcatQueue();
		}
	  }
	}
	
	// 文本上报后打包log并上报，同时清除本地log文件
	private void updateFeedbackContent(ResponseEntity responseEntity, UploadExtraInfo extraInfo, UploadOption option,
			IFeedbackResultListener feedbackResultListener) {
		// Feedback version of the archive build; its header is the response info, then
		// "speed_test", then the extra info, joined by "&=fb=&".
		Log.v(TAG, "updateFeedbackContent");
		ByteArrayOutputStream baos = null;
		try {
			UploadExtraInfoImpl extraInfoTemp = (UploadExtraInfoImpl) extraInfo;
			UploadOptionImpl optionTemp = (UploadOptionImpl) option;

			// Unlike the tracker version, this sets the CDN info even when the sender returns
			// null.
			if ("".equals(extraInfoTemp.getCDNInfo()) || extraInfoTemp.getCDNInfo() == null) {
				extraInfoTemp.setCDNInfo(FeedbackSender.getInstance().getCDNInfo());
			}

			StringBuilder sb = new StringBuilder();
			baos = new ByteArrayOutputStream();
			mBaos = baos; 
			GZIPOutputStream gzip = new GZIPOutputStream(baos);
			sb.append(responseEntity.getInfo()).append(UPDATE_FEEDBACK_SEPARATION).append(UPDATE_FEEDBACK_NAME)
					.append(UPDATE_FEEDBACK_SEPARATION);
			sb.append(extraInfo.toString());
			FileHelper.writeStringToOutputStream(sb.toString(), gzip);
			if (optionTemp.isUploadIqiyiBuffer()) {
				Log.i(TAG, "writeIqiyiLogToOutputStream ");
				LogManager.getInstance().writeIqiyiLogToOutputStream(gzip);
			}
			if (optionTemp.isUploadLogcat()) {
				Log.i(TAG, "writeLogcatToOutputStream ");
				LogManager.getInstance().writeLogcatToOutputStream(gzip);
			}
			if (optionTemp.isUploadTrace()) {
				Log.i(TAG, "writeTraceFileToOutputStream ");
				LogManager.getInstance().writeTraceFileToOutputStream(gzip);
			}

			FileHelper.clearFileDir(LogManager.getInstance().getContext());

			// Type 1 sends the archive to FeedbackSender; the tracker builders pass 2.
			updateLog(responseEntity, feedbackResultListener, option, gzip, baos, 1);

		} catch (Exception e1) {
			e1.printStackTrace();
			// A failure while packing ends the send as an upload failure would.
			resetValue();
			notifyFeedbackFailed(null, feedbackResultListener);
		}

	}

	private void updateLog(ResponseEntity responseEntity, IFeedbackResultListener feedbackResultListener,
			UploadOption option, OutputStream filteroutputStream, OutputStream outputStream,int type) {
		// Only logs and forwards; the actual routing happens in upLoadSend.
		Log.v("LogRecord/LogcatRecordingService", "Has go into uploadlog");
		upLoadSend(responseEntity, filteroutputStream, outputStream, feedbackResultListener, option,type);
	}

	private void upLoadSend(final ResponseEntity responseEntity, OutputStream filteroutputStream, OutputStream outputStream,
			final IFeedbackResultListener feedbackResultListener, UploadOption option,int feedbackType) {
		// Only types 1 and 2 upload anything; any other value returns with no upload, no
		// resetValue and no callback.
		if(feedbackType == 2){
			TrackerSender.getInstance().update(filteroutputStream, outputStream, new ITrackerCallback() {
			
			@Override
			public void onSuccess(String feedbackId) {
				// Completion is marked before the queues are cleared and before the listener is
				// notified.
				resetValue();
				Log.v(TAG, " SUCCESS");
				LogRecordSender.this.clearQueueWhenSuccess();
				notifyFeedbackSuccess(feedbackId, responseEntity.getIp(), feedbackResultListener);
			}
			
			@Override
			public void onFail(String code) {
				resetValue();
				Log.v(TAG, " Fail and Fail code is " + code);
				notifyFeedbackFailed(code, feedbackResultListener);
			}
		});
			}else if(feedbackType == 1){
				
				// Same success and failure handling as the tracker branch, but through
				// FeedbackSender and IFeedbackCallback.
				FeedbackSender.getInstance().update(filteroutputStream, outputStream, new IFeedbackCallback() {
					
					@Override
					public void onSuccess(String feedbackId) {
						resetValue();
						Log.v(TAG, " SUCCESS");
						LogRecordSender.this.clearQueueWhenSuccess();
						notifyFeedbackSuccess(feedbackId, responseEntity.getIp(), feedbackResultListener);
					}
					
					@Override
					public void onFail(String code) {
						resetValue();
						Log.v(TAG, " Fail and Fail code is " + code);
						notifyFeedbackFailed(code, feedbackResultListener);
					}
				});
			}
	}

	private void notifyFeedbackSuccess(String feedbackId, String ip, IFeedbackResultListener listener) {
		notifyFeedbackResultSuccess(feedbackId, ip, listener);
	}

	private void notifyFeedbackFailed(String code, IFeedbackResultListener listener) {
		// A null code becomes "", so the packing catch blocks, which pass null, still give the
		// listener a non-null string.
		notifyFeedbackResultFail(code == null ? "" : code, listener);
	}

	private void notifyFeedbackResultSuccess(final String code, final String ip,
			final IFeedbackResultListener feedbackResultListener) {
		// Posting to the main looper runs the listener on the UI thread even though the upload
		// finished on another thread; a null listener is skipped when the post runs.
		Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (feedbackResultListener != null) {
					feedbackResultListener.sendReportSuccess(code, ip);
				}
			}
		});
	}

	/**
	 * Same main-looper hop as the success path, carrying the failure code or the empty string.
	 */
	private void notifyFeedbackResultFail(final String info, final IFeedbackResultListener feedbackResultListener) {
		Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (feedbackResultListener != null) {
					feedbackResultListener.sendReportFailed(info);
				}
			}
		});
	}

	/**
	 * Called on every end of an archive send (upload success, upload failure, packing exception)
	 * so LogManager knows the feedback is complete.
	 */
	public void resetValue() {
		Log.v(TAG, "resetValue");
		LogManager.getInstance().setFeedBackComplete(true);
	}
}

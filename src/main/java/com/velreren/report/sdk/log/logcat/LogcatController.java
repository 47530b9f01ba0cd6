/*
 * Reads logcat line by line on the calling thread and pushes each line as bytes into a queue whose
 * kind, circular or linked, is chosen in initialize; an executor sharing that queue flushes it to
 * file or renders it as text. initialize must run before any queue call, since it creates
 * queueManager and mQueueExcutor. The read loop in onHanleIntent runs until the static sIsKilled
 * flag is set by stopLogcat, by the timeout timer started in onStartCommand for manual runs, or
 * until logcat's stream ends. onDestory cancels the timer, kills the reader and restarts the
 * service when the stream ended on its own. With the logcat switch off, queue calls do nothing and
 * getLogcat returns a one-shot dump instead.
 */
package com.velreren.report.sdk.log.logcat;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;

import com.velreren.report.sdk.config.LogRecordSetting;
import com.velreren.report.sdk.helper.LogRecordPreference;
import com.velreren.report.sdk.listener.config.LogRecordListenerSetting;
import com.velreren.report.sdk.log.LogManager;
import com.velreren.report.sdk.log.excutor.IQueueExcutor;
import com.velreren.report.sdk.log.excutor.cache.LogQueueCache;
import com.velreren.report.sdk.log.excutor.circular.CircularQueueExcutor;
import com.velreren.report.sdk.log.excutor.linked.LinkedQueueExcutor;
import com.velreren.report.sdk.log.excutor.queue.QueueManager;
import com.velreren.report.sdk.log.logcat.helper.RuntimeHelper;
import com.velreren.report.sdk.log.logcat.helper.ServiceHelper;
import com.velreren.report.sdk.log.logcat.reader.SingleLogcatReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class LogcatController {

	private static final String TAG = "LogRecord/LogcatController";

	/**
	 * Set only by the timer's onFinish; onDestory reads it to decide whether to clear the queue
	 * and report a timeout.
	 */
	private boolean mIsTimeOut = false;

	private Context mContext = null;

	/**
	 * Gates every queue operation; when false, lines are dropped and getLogcat falls back to
	 * dumping logcat directly.
	 */
	private boolean isLogcatOpen = true;


	// true 表示 logcat 进程异常退出
	private boolean isServiceExitUnusual = false;
	private byte[] tempByte;

	public LogcatController(Context context) {
		this.mContext = context;
	}

	private CountDownTimer mTimer;
	private SingleLogcatReader mLogcatReader;
	
	/**
	 * Volatile and static so the reading thread sees a stop set from other threads;
	 * initializeReader clears it at the start of each run.
	 */
	public static volatile boolean sIsKilled = false;

	/**
	 * Static, so the check-and-kill in killProcess is serialized across all instances.
	 */
	private static Object sLockObject = new Object();
	private String line;
	/**
	 * When set, onDestory skips its whole cleanup, including the timeout handling and the restart.
	 */
	private boolean IsReadOrExecuteException; //初始化读取器或 readLine() 时是否发生异常

	public void OnCreate() {
		isServiceExitUnusual =  false;
		IsReadOrExecuteException = false;
	}

	/**
	 * The timeout timer starts only when the switch is open and the run was not auto-started; auto
	 * runs have no time limit.
	 */
	public void onStartCommand(boolean isAuto) {

		Log.v(TAG,"onStartCommand isAuto = " + isAuto);

		if (isLogcatOpen) {
			//只有 非 自动启动录制 才开启定时器
			if(!isAuto) {

				timerCount();
			}
		}

	}

	public void onHanleIntent(boolean isAuto) {

		try {
			Log.v(TAG,"onHanleIntent isAuto = " + isAuto);


			initializeReader();

			// readLine is called before the flag is checked, so when a stop ends the loop, line
			// holds the last line read (dropped, not queued) and is non-null; the null check below
			// therefore tells an ended stream from a stop.
			while ((line = mLogcatReader.readLine()) != null && ! sIsKilled) {

				addLogToQueue(line);

			}

			if(line == null ) {
				Log.v(TAG," mLogcatReader line  is = " + line);

				// This flag makes onDestory stop and start the service again.
				isServiceExitUnusual = true; // logcat 进程异常退出
				addLogToQueue(">>>>>>>>>>>>>>>>>>logcat_process_exist_unusual>>>>>>>>>>>>>>>>>>>>");
			}

		} catch (IOException e) {
			Log.v(TAG, "onHanleIntent unexpected IOException", e);
			// Feedback is marked complete and the thread is held here until something sets
			// sIsKilled, so the finally block runs only after a stop.
			LogManager.getInstance().setFeedBackComplete(true);
			IsReadOrExecuteException = true;
			addLogToQueue(getException(e));

			while (!sIsKilled) { } //忙等待，直到被停止

		} catch (Exception e) {
			Log.v(TAG, "onHanleIntent unexpected exception", e);
			LogManager.getInstance().setFeedBackComplete(true);
			IsReadOrExecuteException = true;
			addLogToQueue(getException(e));

			while (!sIsKilled) {} //忙等待，直到被停止

		} finally {
			// Does nothing when the stop came from elsewhere, since sIsKilled is then already
			// true.
			killProcess();
			Log.v(TAG,"logrecord ended");
		}
	}

	/**
	 * Gives "FATAL Exception: <message>" and then one stack frame per line; a null message appears
	 * as the text "null".
	 */
	public String getException(Exception e){

		StringBuffer buffer = new StringBuffer();

		buffer.append("FATAL Exception: " + e.getMessage() + "\n");
		StackTraceElement[] list = e.getStackTrace(); //反馈本地运行异常的栈信息
		for(int j = 0; j<list.length; j++) {
			buffer.append(list[j].toString() + "\n");
		}
		return buffer.toString();
	}

	/**
	 * The flag is set first so the read loop exits on its next line, then the background service
	 * is stopped.
	 */
	public void stopLogcat() {

		sIsKilled = true;
		ServiceHelper.stopBackgroundServiceIfRunning(mContext);

	}

	/**
	 * 初始化 LogcatReader
	 *
	 * @throws java.io.IOException
	 */
	private void initializeReader() throws IOException {

		// Cleared here so a stop left over from a previous run does not end a new run at once.
		sIsKilled = false;
		mLogcatReader = new SingleLogcatReader();

	}

	private void killProcess() {

		Log.i(TAG, "killProcess mIsKilled = " + sIsKilled);

		try {


			// The outer check avoids locking once killed; the inner one, under sLockObject, keeps
			// the reading thread's finally and onDestory's thread from both calling killQuietly.
			if (!sIsKilled) {
				synchronized (sLockObject) {
					if (!sIsKilled && mLogcatReader != null) {
						Log.v(TAG,"mLogcatReader = " + mLogcatReader.toString());
						mLogcatReader.killQuietly();
						sIsKilled = true;
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Any earlier timer is cancelled first, so one countdown runs at a time. The limit comes from
	 * the stored "record_timeout" preference, defaulting to LogRecordSetting's value; zero or less
	 * means no timer. Ticks every 1000 ms but only onFinish acts.
	 */
	private void timerCount() {

		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}

		Log.v(TAG,"timerCount");

		this.mIsTimeOut = false;

		long nMillisInFuture = LogRecordPreference.getInstance(mContext).getValue(
				"record_timeout", LogRecordSetting.getRecordTimeout(mContext));
		Log.v(TAG,"timeout = " + nMillisInFuture);
		if (nMillisInFuture > 0) {
			// 开启定时器
			mTimer = new CountDownTimer(nMillisInFuture, 1000) {

				@Override
				public void onTick(long millisUntilFinished) {

				}

                @Override
				public void onFinish() {

					Log.v(TAG,"CountDownTimer onFinish");
					// Ends the read loop after its next line; mIsTimeOut tells onDestory the stop
					// was a timeout.
					LogcatController.sIsKilled = true;
					mIsTimeOut = true;
				}
			};

			Log.v(TAG," mTimer.start();  ");
			mTimer.start();
		}
	}

	public void onDestory(final boolean isAuto) {

		if (mTimer != null) {
			Log.v(TAG,"OnDestory cancel timer");
			mTimer.cancel();
		}


		if( ! IsReadOrExecuteException) {

			try {
				Log.v(TAG, "OnDestory isAuto = " + isAuto);

				if (!isAuto) {
					// Killing and timeout reporting run on a new thread, so the finally block
					// below proceeds without waiting for them.
					new Thread(new Runnable() {
						@Override
						public void run() {

							killProcess();

							// Only on a timeout is the queued log discarded and the listener, if
							// any, notified.
							if (mIsTimeOut) {
								clearQueue();
								LogManager.getInstance().setFeedBackComplete(true);

								if (LogRecordListenerSetting.getInstance().
										getLogRecordListener() != null) {
									LogRecordListenerSetting.getInstance()
											.getLogRecordListener().logServiceTimeout();

									Log.v(TAG, "log运行时间太长，已自动关闭");
								}
							}
						}
					}).start();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {

				//销毁 log 运行 进程
				if(RuntimeHelper.getProcess() != null){

					Log.v(TAG,"OnDestory to kill logcat process");

					RuntimeHelper.destroy();
				}

				// The restart below happens only when the read loop saw logcat's stream end: the
				// service is stopped, feedback is marked complete, and the service is started
				// again.
				Log.v(TAG,"isServiceExitUnusual = " + isServiceExitUnusual);

				//logcat 进程是否异常退出 (为true)
				if(isServiceExitUnusual) {
					//重新开启
					ServiceHelper.stopBackgroundServiceIfRunning(mContext);

					LogManager.getInstance().setFeedBackComplete(true);

					ServiceHelper.startService(false, mContext, isAuto);
				}

			}
		}
	}


	//==========================================================================
	//以下代码主要是自定义的Logcat

	private LinkedBlockingQueue<byte[]> mLinkedBlockingQueue;
	private LogQueueCache<byte[]> mLogQueueCache;
	private QueueManager<byte[]>    queueManager;

	private IQueueExcutor       mQueueExcutor;

	/**
	 * 14 * 1000 = 14000, passed to QueueManager as the size for the queue it builds.
	 */
	private int                     mCircleLogcatMaxsize = 14 * 1000;


	public void InitLogcatSwitch(boolean status){
		isLogcatOpen = status;
	}

	/**
	 * Both executors get the same blocking queue and cache, so lines added through queueManager
	 * are what they later flush or render.
	 */
	public void initialize ( LogManager.LOGQUEUETYPE logcatQueueType) {
		Log.v(TAG,"logcatQueueType is = " + logcatQueueType);

		queueManager = new QueueManager<>(logcatQueueType, mCircleLogcatMaxsize);

		mLinkedBlockingQueue = queueManager.getLinkedBlockingQueue();

		mLogQueueCache = new LogQueueCache<>(mLinkedBlockingQueue);

		switch (logcatQueueType) {
			case CIRCULAR:
				mQueueExcutor = new CircularQueueExcutor<>(mLinkedBlockingQueue, mLogQueueCache);
				break;
			case LINKED:
				mQueueExcutor = new LinkedQueueExcutor<>(mLinkedBlockingQueue, mLogQueueCache);
				break;
			default:
				break;
		}

		Log.v(TAG,"LogcatController mQueueExcutor init()");

		mQueueExcutor.init();
	}

	public void addLogToQueue(String line) {

		if (isLogcatOpen) {

			// Encoded with the platform default charset.
			tempByte = line.getBytes();
			queueManager.addLog(tempByte);
		}

	}

	public void clearQueue() {

		if(isLogcatOpen) {
			queueManager.clearQueue();
		}

	}

	/**
	 * Synchronized together with getLogcat so a flush and a read of the executor do not overlap.
	 */
	public synchronized void flushQueue(boolean clearQueue) {
		if (isLogcatOpen) {
			mQueueExcutor.flushQueueLogToFile(0, clearQueue);

		}

	}

	/**
	 * With the switch off nothing was queued, so a fresh dump of logcat's buffer is returned
	 * instead.
	 */
	public synchronized String getLogcat() {

		String log;
		if(isLogcatOpen) {

			log = mQueueExcutor.getLogString(0, false);

		}else {
			StringBuffer sbLogcat = new StringBuffer();
			sbLogcat.append(LogcatController.this.getLogcatBuffer());

			Log.v(TAG,"isLogcatOpen = " +isLogcatOpen);

			log = sbLogcat.toString();
		}

		return log;
	}

	/**
	 * Retruns the content of logcat buffer
	 */
	public String getLogcatBuffer() {
		Log.i(TAG, "getLogcatBufferStr");
		return getStrFromReader();
	}

	/**
	 * Returns the content of logcat buffer.
	 */
	private String getStrFromReader() {
		// Adds "-d" to the base arguments, which makes logcat dump its current buffer and exit, so
		// the loop reaches end of stream; each line gets a trailing newline, and on IOException
		// whatever was read so far is returned.
		BufferedReader bufferedReader = null;
		StringBuilder logBuilder = new StringBuilder();

		try {

			List<String> command = RuntimeHelper.getLogcatArgs();

			command.add("-d");

			bufferedReader = RuntimeHelper.execNormal( command);

			while (true) {
				String newLine = bufferedReader.readLine();
				if (newLine == null) {
					break;
				}
				logBuilder.append(newLine).append("\n");
			}

		} catch (IOException e) {
			Log.v(TAG, "unexpected exception", e);

		} finally {
			RuntimeHelper.destroy();
			Log.v(TAG, "destroyed dump logcat process");

			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					Log.v(TAG, "unexpected exception", e);
				}
			}
		}

		return logBuilder.toString();
	}

}

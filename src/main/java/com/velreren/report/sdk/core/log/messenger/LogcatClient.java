/*
 * Keeps one process-wide client that binds to a Messenger service and sends it start and stop
 * messages for log recording. initialize() must run before instance() returns anything, and
 * connect() must run before messages can reach the service. connect() starts the bind,
 * onServiceConnected wraps the binder in a Messenger and marks the client bound, and disconnect(),
 * onServiceDisconnected and binderDied return it to idle. mCurrentState tracks the binding itself,
 * while mTargetState records what the caller last asked for, so a disconnect requested during
 * binding is applied as soon as the service connects. The listener hears each connect and
 * disconnect outcome with one of the result codes.
 */
package com.velreren.report.sdk.core.log.messenger;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.velreren.report.sdk.core.multiprocess.MultiProcessProxy;

/**
 * <b>Client</b>客户端<br/>
 * 用这个实例来连接服务端，在发送数据之前需要先调用<code>connect()</code> 方法<br/>
 * 记得在需要停止服务时调用<code>release()</code>方法 <br/>
 */
public class LogcatClient {
    /**
     * Set only by the first initialize() and cleared by release(); both run in synchronized static
     * methods, so they do not race each other.
     */
    private static LogcatClient sClient = null;
	
	 private static final String TAG = "LogRecord/LogcatClient";
	
    /**
     * Wraps the service binder; set in onServiceConnected and cleared in onServiceDisconnected,
     * and startLogRecord/stopLogRecord send through it.
     */
    private Messenger mService;

    /**
     * Created anew with its ClientHandler each time connect() starts a bind from idle.
     */
    private Messenger mClientMessenger;

    /** LogcatClient状态 空闲 */
    private static final int BINDING_STATE_IDLE = 0;
    /** LogcatClient状态 连接中 */
    private static final int BINDING_STATE_BINDING = 1;
    /** LogcatClient状态 已连接 */
    private static final int BINDING_STATE_BINDED = 2;

    /**
     * 断开连接时回调给监听者的结果码
     */
    public static final int SUCCESS = 0;
    public static final int ERROR_UNKNOWN = 1;
    /**
     * Given to the listener when bindService returns false or throws in connect().
     */
    public static final int ERROR_SERVER_NOT_CONNECTED = 2;
    /**
     * Given to the listener from binderDied, after the binding has been released.
     */
    public static final int ERROR_SERVER_DIED = 3;


    /** LogcatClient内部状态 */
    private int mCurrentState = BINDING_STATE_IDLE;
    /** LogcatClient目标状态 */
    private int mTargetState = BINDING_STATE_IDLE;

    /** 当LogcatClient连接与断开时调用的接口 */
    public static interface ConnectionListener {
        /** 在LogcatClient断开连接后调用 */
        public void onDisconnected(int code);

        /** 在LogcatClient连接建立完毕后调用 */
        public void onConnected();
    }

    /**
     * 获取连接服务器的客户端实例对象
     *
     * @param context
     *         context提现出context.getApplicationContext() 所有参数为<code>null</code>的参数值可设
     *         为<code>null</code>
     */
    @Deprecated
    public static synchronized void initialize(Context context) {
        // A null package makes connect() look for the service in this app's own package.
        initialize(context, null);
    }

    /**
     * 获取连接服务器的客户端实例对象, 一般在程序启动时初始化
     *
     * @param context
     *         context提现出context.getApplicationContext() 所有参数为<code>null</code>的参数值可设
     *         为<code>null</code>
     */
    public static synchronized void initialize(Context context,
                                               String targetPackageName) {
        Log.d(TAG, "initialize(" + context + ", targetPackageName="
                + targetPackageName + ")");
        // Later calls keep the first instance and its context; the warning carries a Throwable so
        // the log shows the calling stack.
        if (sClient == null) {
            // Only the application context is kept, so the client does not hold a shorter-lived
            // context such as an activity.
            sClient = new LogcatClient(context.getApplicationContext(),
                    targetPackageName);
        } else {
            Log.w(TAG, "Don't need to initlize it again.", new Throwable());
        }

    }

    /**
     * 获取连接服务器的客户端实例对象, 一般在初始化之后获取
     *
     * @return 默认返回<code>null</code> ，只有执行了<code>initialize</code>方法之后才能获取一个客
     *         户端初始化对象
     * @see #initialize(Context, String)
     */
    public static synchronized LogcatClient instance() {
        // Returns null before initialize() and again after release(), so callers must check the
        // result.
        if (sClient == null) {
            Log.v(TAG, "Please call LogcatClient.initlized(Context) first.");
        }
        return sClient;
    }

    /**
     * 释放客户端连接, 主要是为了释放内存. 在程序结束前使用
     */
    public synchronized static void release() {
        Log.d(TAG, "release()");
        if (sClient != null) {
            // The binding is released before the reference is dropped; otherwise the service
            // connection would stay bound with no client left to unbind it.
            sClient.disconnect();
            sClient = null;
        }
    }

    /**
     * 连接状态监听者
     */
    private ConnectionListener mListener;

    private final Context mContext;

    private String mPackageName;

    private LogcatClient(Context context, String targetPackageName) {
        mContext = context;
        mPackageName = targetPackageName;
    }

    private void notifyConnected() {
        Log.d(TAG, "notifyConnected()" + dump());
        if (mListener != null) {
            mListener.onConnected();
        }
    }

    private void notifyDisconnected(int error) {
        Log.d(TAG, "notifyDisconnected()" + dump());
        if (mListener != null) {
            mListener.onDisconnected(error);
        }
    }

    /**
     * Reads the state under the instance lock, the same monitor that connect(), disconnect() and
     * the connection callbacks hold.
     */
    private synchronized boolean isConnecting() {
        Log.d(TAG, "isConnecting()" + dump());
        return mCurrentState == BINDING_STATE_BINDING;
    }

    /**
     * 判断当前是否已经与服务端连接
     *
     * @return 当前是否已经与服务端连接
     */
    public synchronized boolean isConnected() {
        Log.d(TAG, "isConnected()" + dump());
        return mCurrentState == BINDING_STATE_BINDED;
    }

    private synchronized boolean isIdle() {
        Log.d(TAG, "isIdle()" + dump());
        return mCurrentState == BINDING_STATE_IDLE;
    }

    /**
     * 增加LogcatClient状态监听器
     */
    public void setListener(LogcatClient.ConnectionListener listener) {
        Log.d(TAG, "setListener(" + listener + ")" + dump());
        // A listener set here replaces any earlier one and is used for every later notification.
        mListener = listener;
    }

    /**
     * 尝试连接到日志服务器
     */
    public final synchronized void connect(){
        // Without a listener set earlier, one that only logs is set.
        if (mListener == null) {
            setListener(new ConnectionListener() {
                @Override
                public void onDisconnected(int code) {
                    Log.v(TAG,"onDisconnected code = " + code);
                }

                @Override
                public void onConnected() {
                    Log.v(TAG,"onConnected");
                }
            });
        }
        Log.d(TAG, "connect() begin." + dump());
        // A bind starts only from idle; while binding or already bound, connect() leaves the
        // binding alone and only sets the target state.
        if (isIdle()) {
            // 如果是空闲状态，现在开始连接……
            mCurrentState = BINDING_STATE_BINDING;
            boolean success = false;
            try {
                mClientHandler = new ClientHandler();
                mClientMessenger = new Messenger(mClientHandler);
                // The service is found by an action string built from this app's package name, in
                // the target package (this app's by default), so the service must declare that action.
                success = mContext.bindService(new Intent(mContext.getPackageName()+".project.logrecord.MessengerServiceProxy")
                                .setPackage(mPackageName != null ? mPackageName : mContext.getPackageName()),
                        mConnection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                Log.w(TAG, "connect() bind service error!", e);
            }
            // On a failed bind the state goes back to idle and the listener gets
            // ERROR_SERVER_NOT_CONNECTED at once, while the lock is still held.
            if(!success) {
                mCurrentState = BINDING_STATE_IDLE;
                //不要调用disconnect 它会调用解绑操作
                notifyDisconnected(ERROR_SERVER_NOT_CONNECTED);
            }
        } else if(!isConnecting()) {
            // 不是空闲状态 且非连接中
            if (isConnected()) {
                // 如果已连接，不干任何事情
            }
        }
        // Set after every call, including a failed bind, so the target records what was asked for,
        // not what happened.
        mTargetState = BINDING_STATE_BINDED;
        Log.d(TAG, "connect() end." + dump());
    }

    /**
     * 和平台服务断开连接，此方法必须调用，否则存在余留连接的可能
     */
    public final synchronized void disconnect() {
        Log.d(TAG, "disconnect() begin." + dump());
        // The unlink and the unbind each have their own try, so a failure in the unlink (for
        // example while mService is still null during binding) does not skip the unbind.
        if (!isIdle() && (isConnecting() || isConnected()) ) {
            try {
                mService.getBinder().unlinkToDeath(mDeathRecipient, 0);
            } catch (Exception e) {
                Log.w(TAG, "disconnect() unlink death error!", e);
            }
            try {
                mContext.unbindService(mConnection);
            } catch (Exception e) {
                Log.w(TAG, "disconnect() unbind error!", e);
            }
            mCurrentState = BINDING_STATE_IDLE;
        }
        // With the target idle, a bind still in flight is dropped again in onServiceConnected.
        mTargetState = BINDING_STATE_IDLE;
        Log.d(TAG, "disconnect() end." + dump());
    }

    private final ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected(" + name + ")" + dump());
            // Locks the outer client, the same monitor as its synchronized methods.
            synchronized (LogcatClient.this) {
                // The binding is released, so the client stays idle here; it reconnects only when
                // connect() is called again.
                disconnect();
                // Cleared only after disconnect(), because disconnect() unlinks the death
                // recipient through mService.
                mService = null;
                if (mTargetState == BINDING_STATE_BINDED) {
                    // 不自动重连，需主动调用connect()才重新进行连接
                }
            }
            // Runs after the lock is released.
            notifyDisconnected(SUCCESS);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "onServiceConnected(" + name + ")" + dump());
            boolean needDisconnect;
            synchronized (LogcatClient.this) {
                try {
                    // Linking the death recipient lets binderDied reset the client if the service
                    // process dies; a failure is only logged.
                    service.linkToDeath(mDeathRecipient, 0);
                } catch (RemoteException e) {
                    Log.w(TAG, "onServiceConnected() link death recipient error!", e);
                }

                // Example: connect() and then disconnect() before this callback leave the target
                // idle, so the client is marked bound, the listener hears onConnected, and
                // disconnect() below unbinds it again.
                needDisconnect = (mTargetState == BINDING_STATE_IDLE);
                mService = new Messenger(service);
                mCurrentState = BINDING_STATE_BINDED;
            }
            Log.d(TAG, "onServiceConnected() mAuthSuccess=" + dump());
            // The listener is told before any immediate disconnect, so it sees onConnected even
            // when the connection is dropped right after.
            notifyConnected();
            // 连接过程中已要求断开，则立即断开
            if (needDisconnect) {
                disconnect();
            }
        }
    };

    /**
     * 服务停止时，对应的回调接口
     */
    private IBinder.DeathRecipient mDeathRecipient = new IBinder.DeathRecipient() {

        @Override
        public void binderDied() {
            Log.d(TAG, "binderDied()" + dump());
            // The binding is released under the lock, and the next connect() starts a fresh bind
            // from idle.
            disconnect();
            // The listener is notified after the state is already idle, so it can call connect()
            // again from here.
            notifyDisconnected(ERROR_SERVER_DIED);
        }
    };

    private String dump() {
        // Appended to each log line so the state, target, listener and service show together.
        return " LogcatClient@" + Integer.toHexString(hashCode()) + "{"
                + "mCurrentState=" + mCurrentState + ", " + "mTargetState="
                + mTargetState + ", " + "mListener=" + mListener + ", "
                + "mService=" + mService + "}";
    }

    private ClientHandler mClientHandler;

    /**
     * Replies from the service fall through to the default Handler handling.
     */
    private class ClientHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
//          处理服务端返回的消息
            super.handleMessage(msg);
        }
    }

    /**
     * The state check only logs a warning and the message is sent anyway; any failure of the send
     * is caught and printed, never thrown to the caller.
     */
    public void startLogRecord(){
        Log.w(TAG,"startLogRecord ");
        if(!isConnecting()){
            Log.w(TAG,"is not connecting ");
        }
        // Only the message code matters to the service; the target is null and both args are zero.
        Message msg = Message.obtain(null,
                MultiProcessProxy.MSG_TAG_STARD, 0, 0);
        try {
            mService.send(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as startLogRecord but sends MSG_TAG_STOP.
     */
    public void stopLogRecord(){
        Log.w(TAG,"stopLogRecord ");
        if(!isConnecting()){
            Log.w(TAG,"is not connecting ");
        }
        Message msg = Message.obtain(null,
                MultiProcessProxy.MSG_TAG_STOP, 0, 0);
        try {
            mService.send(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

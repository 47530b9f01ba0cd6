/*
 * Implements the log-record callbacks by showing short user-facing toast messages through the
 * context given to the constructor. Most callbacks post their toast to the main looper, so it is
 * built on the main thread whichever thread fires them. onStartRecordShow instead shows its two
 * toasts directly on the calling thread.
 */
package com.velreren.report.sdk.listener.listenerImpl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.velreren.report.ILogRecordListener;

public class DefaultLogRecordListener implements ILogRecordListener {

    /**
     * Used for every toast; it is held for the life of this listener, so the passed context stays
     * referenced.
     */
    private Context mContext;

    public DefaultLogRecordListener(Context ctx) {
        mContext = ctx;
    }

    @Override
    public void onStartRecordShow() {
        // Toast.makeText needs a thread with a Looper, so unlike the posted callbacks this one
        // must be invoked from the main thread or another looper thread.
        Toast.makeText(mContext, "手动报障已开启，请重现您的软件故障，然后连按5次菜单键提交报障信息", Toast.LENGTH_LONG).
                show();
        Toast.makeText(mContext, "如果您不小心开启了此功能，可以连按5次菜单键关闭", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onStopRecord() {
    }

    @Override
    public void gatherRecordSuccess() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The duration literal 0 equals Toast.LENGTH_SHORT, and every posted toast in this
                // class uses it.
                Toast.makeText(mContext, "日志已保存", 0).show();
            }
        });
    }

    @Override
    public void gatherRecordFail(String errorCode) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, "无法保存日志", 0).show();
            }
        });
    }

    @Override
    public void feedbackIsNotComplete() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, "请等待本次反馈信息上传后，再开始记录，谢谢", 0).show();
            }
        });
    }

    @Override
    public void logServiceTimeout() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, "日志服务运行时间太长，已自动关闭", 0).show();
            }
        });
    }

    /**
     * 運行時出現實行netdinose回調
     */
    @Override
    public void executeNetdinose(String filename) {
    }


    @Override
    public void noMemoryInDisk() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, "SD卡空间不足，请删除一些内容", 0).show();
            }
        });
    }

    @Override
    public void logServiceOnCreate() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, "logServiceOnCreate", 0).show();
            }
        });
    }
}

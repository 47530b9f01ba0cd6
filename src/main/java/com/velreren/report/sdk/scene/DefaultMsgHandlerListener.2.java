package com.velreren.report.sdk.scene;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.velreren.report.msghandler.IMsgHandlerListener;

public class DefaultMsgHandlerListener implements IMsgHandlerListener {
	public static final long serialVersionUID = 0; // serial version UID
	Context mContext;
	public DefaultMsgHandlerListener(Context context){
		mContext = context;
	}

	@Override
	public void executeNetdinose(final String pushid) {
		// Toast must be shown from a thread with a looper, so the call is posted to the main
		// thread whatever thread delivers the push.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable(){
			public void run() {
				Toast.makeText(mContext, "网络诊断推送", Toast.LENGTH_LONG).show();
			}
		});
	}
}

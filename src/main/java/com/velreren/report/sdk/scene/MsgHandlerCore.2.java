package com.velreren.report.sdk.scene;

import android.util.Log;

import com.velreren.report.core.upload.IUploadCore;
import com.velreren.report.msghandler.IMsgHandlerCore;
import com.velreren.report.msghandler.IMsgHandlerListener;
import com.velreren.report.msghandler.MsgHanderEnum;

/**
 * Bridges host status events and push messages to scene execution; each status event builds a
 * fresh SceneExecutor, so no per-event state survives between calls.
 */
public class MsgHandlerCore implements IMsgHandlerCore {
    private final String TAG = "MsgPushCore";
    private IMsgHandlerListener mMsgHandlerListener;
    private IUploadCore mUploadCore;

    public MsgHandlerCore(IUploadCore uploadCore, IMsgHandlerListener pushListener) {
        this.mUploadCore = uploadCore;
        this.mMsgHandlerListener = pushListener;
    }

    @Override
    public void sendHostStatus(MsgHanderEnum.HOSTMODULE hostmodule, MsgHanderEnum.HOSTSTATUS hoststatus) {
        Log.v("MsgPushCore", "hostmodule = " + hostmodule + ", hoststatus = " + hoststatus + " sence = " + HandlerMessageEntity.getInstance().getScene());
        // A scene runs only while the shared push message is marked valid; checkTimesAndDelay
        // clears that flag once the run count is reached.
        if (HandlerMessageEntity.getInstance().isVaild()) {
            SceneExecutor mExecutor = new SceneExecutor(hostmodule, hoststatus);
            mExecutor.init(mUploadCore, mMsgHandlerListener);
            mExecutor.executor();
        } else {
            Log.v("MsgPushCore", "push message is not vaild  ");
        }

    }

    @Override
    public void sendPushMessage(String messageContent) {
        Log.v("MsgPushCore", "push message content =  " + messageContent);
        // Parsing replaces the shared message state that later sendHostStatus calls read.
        HandlerMessageEntity.getInstance().parsePushMessage(messageContent);
    }
}

/*
 * Connects incoming push messages to host module status events. sendPushMessage parses the text
 * into the shared HandlerMessageEntity singleton. sendHostStatus checks that singleton's validity
 * before building and running a SceneExecutor. Until a valid message has been parsed, status
 * events are only logged.
 */
package com.velreren.report.sdk.scene;

import android.util.Log;

import com.velreren.report.core.upload.IUploadCore;
import com.velreren.report.msghandler.IMsgHandlerCore;
import com.velreren.report.msghandler.IMsgHandlerListener;
import com.velreren.report.msghandler.MsgHanderEnum;

/**
 *  Purpose   : 消息处理的核心
 */

public class MsgHandlerCore implements IMsgHandlerCore {
  private final String TAG = "MsgPushCore";

  private IUploadCore mUploadCore;
  private IMsgHandlerListener mMsgHandlerListener;

  public MsgHandlerCore(IUploadCore upLoadCore, IMsgHandlerListener msgHandlerListener){
    mUploadCore = upLoadCore;
    mMsgHandlerListener = msgHandlerListener;
  }

  @Override public void sendHostStatus(MsgHanderEnum.HOSTMODULE host, MsgHanderEnum.HOSTSTATUS hoststatus) {
    Log.v(TAG, "hostmodule = "+host+", hoststatus = "+hoststatus + " sence = "+HandlerMessageEntity.getInstance().getScene()  );
    if (HandlerMessageEntity.getInstance().isVaild()){
      // A new executor is made for each status event from the host and status. It is given the
      // upload core and listener from the constructor, then run.
      SceneExecutor sceneExecutor = new SceneExecutor(host, hoststatus);
      sceneExecutor.init(mUploadCore, mMsgHandlerListener);
      sceneExecutor.executor();
    }else {
      Log.v(TAG, "push message is not vaild  "  );
    }
  }

  @Override public void sendPushMessage(String message) {
     Log.v(TAG, "push message content =  " + message);
     HandlerMessageEntity.getInstance().parsePushMessage(message);
  }
}

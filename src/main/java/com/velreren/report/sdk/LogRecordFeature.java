/*
 * Plugs the log module's concrete pieces into the plugin framework. The feature is built with a
 * context, provider and version, and each getter builds a new implementation on every call, so a
 * caller that wants one shared instance must keep the first result. The message handler core is
 * the only piece that depends on others: it takes the upload core and listener the caller
 * supplies.
 */
package com.velreren.report.sdk;

import android.content.Context;

import com.velreren.report.core.upload.config.UploadExtraInfo;
import com.velreren.report.core.upload.config.UploadOption;
import com.velreren.report.sdk.core.log.LogCore;
import com.velreren.report.sdk.core.multiprocess.MultiProcessProxy;
import com.velreren.report.sdk.core.upload.UploadCore;
import com.velreren.report.sdk.core.upload.config.UploadExtraInfoImpl;
import com.velreren.report.sdk.core.upload.config.UploadOptionImpl;
import com.velreren.report.sdk.scene.MsgHandlerCore;

/**
 * log模块的接口实现<br>
 * 
 * 如果有一些参数/环境数据需要log模块使用，可以只抽象出接口，由宿主app的实现类来提供返回值<br>
 * <br>
 * {@link com.velreren.report.core.upload.config.UploadOption}<br>
 * 以上为一个例子<br>
 */
public class LogRecordFeature extends com.velreren.sdk.plugin.AbsFeature implements com.velreren.report.ILogRecordFeature {

    /**
     * Passes everything straight to the base feature; this class keeps no state of its own.
     */
    public LogRecordFeature(Context context, com.velreren.sdk.plugin.AbsPluginProvider provider, int version) {
        super(context, provider, version);

    }

    @Override
    public UploadExtraInfo getUploadExtraInfo() {
        return new UploadExtraInfoImpl();
    }

    @Override
    public UploadOption getUploadOption() {
        return new UploadOptionImpl();
    }

    @Override
    public com.velreren.report.core.log.ILogCore getLogCore() {
        return new LogCore();
    }

    /**
     * Pass this same object into getMsgHandlerCore so handling and uploading work on one core.
     */
    @Override
    public com.velreren.report.core.upload.IUploadCore getUploadCore() {
        return new UploadCore();
    }

    @Override
    public com.velreren.report.core.multiprocess.IMultiProcess getMultiProcess() {
        return new MultiProcessProxy();
    }

    /**
     * Wires the handler to whatever upload core and listener are passed in; nothing here checks
     * them for null.
     */
    @Override
    public com.velreren.report.msghandler.IMsgHandlerCore getMsgHandlerCore(com.velreren.report.core.upload.IUploadCore uploadCore, com.velreren.report.msghandler.IMsgHandlerListener msgHandlerListener) {
        return new MsgHandlerCore(uploadCore, msgHandlerListener);
    }

}

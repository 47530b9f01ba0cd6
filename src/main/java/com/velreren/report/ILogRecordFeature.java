/*
 * Entry point the plug-in hands to its host: getters for the log engine, the upload core, the
 * multi-process service hooks and the two upload config objects, plus a factory for a message
 * handler built from an upload core and a listener. The tests reach it by casting feature 10 of
 * the loaded plug-in.
 */
package com.velreren.report;

import com.velreren.report.core.log.ILogCore;
import com.velreren.report.core.multiprocess.IMultiProcess;
import com.velreren.report.core.upload.IUploadCore;
import com.velreren.report.core.upload.config.UploadExtraInfo;
import com.velreren.report.core.upload.config.UploadOption;
import com.velreren.report.msghandler.IMsgHandlerCore;
import com.velreren.report.msghandler.IMsgHandlerListener;

/**
 * What the log-record plug-in hands to the host app.
 */
public interface ILogRecordFeature {
    UploadExtraInfo getUploadExtraInfo();

    UploadOption getUploadOption();

    ILogCore getLogCore();

    IUploadCore getUploadCore();

    IMultiProcess getMultiProcess();

    IMsgHandlerCore getMsgHandlerCore(IUploadCore uploadCore, IMsgHandlerListener msgHandlerListener);
}

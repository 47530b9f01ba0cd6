/*
 * Forwards raw bytes or a text line to XLog, but writes nothing while
 * JsonParseUtils.isUploadOnlyBuffer() reports true.
 */
package com.velreren.report.sdk.helper.logcat;

import com.velreren.report.sdk.helper.JsonParseUtils;
import com.velreren.video.log.XLog;

public class XLogUtis {

    public static void write(byte[] data, int length){
        if(!JsonParseUtils.isUploadOnlyBuffer()){
            XLog.write(data,length);
        }
    }

    public static void write(String line){
        if(!JsonParseUtils.isUploadOnlyBuffer()) {
            XLog.write(line);
        }
    }


}

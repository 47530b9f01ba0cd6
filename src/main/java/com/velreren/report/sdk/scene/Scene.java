/*
 * Scene holding the host module and host status fixed at construction; beginRecord checks them and
 * matches only the APP module with START status, while stopRecord and sendLogInfo have empty
 * bodies.
 */
package com.velreren.report.sdk.scene;

import com.velreren.report.LogRecordEnum;

public class Scene implements IScene {
    LogRecordEnum.HOSTMODULE mHostmodule;
    LogRecordEnum.HOSTSTATUS mHoststatus;

    public Scene(LogRecordEnum.HOSTMODULE module,LogRecordEnum.HOSTSTATUS hoststatus){
        mHostmodule = module;
        mHoststatus = hoststatus;
    }

    @Override
    public void beginRecord() {
        if(mHostmodule == LogRecordEnum.HOSTMODULE.APP
                && mHoststatus == LogRecordEnum.HOSTSTATUS.START){

        }
    }

    @Override
    public void stopRecord() {

    }

    @Override
    public void sendLogInfo() {

    }
}

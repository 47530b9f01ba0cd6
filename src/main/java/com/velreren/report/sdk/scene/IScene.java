/*
 * Contract for a scene that can begin recording, stop recording and send log information.
 */
package com.velreren.report.sdk.scene;

public interface IScene {
    public void beginRecord();

    public void stopRecord();

    public void sendLogInfo();
}

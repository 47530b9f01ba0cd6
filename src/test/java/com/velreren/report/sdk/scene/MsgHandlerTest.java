/*
 * Checks how the plug-in's message handler turns a push message plus later host module and status
 * events into delayed tracker uploads. Each test hands it a JSON message and then reports events.
 * It checks either whether the main looper got a pending task or what form reached the local
 * report server. setUp builds the handler in a fixed order: plug-in, log core, upload core, report
 * server URLs, global config, handler. The global config carries the version 2.10.1 that the
 * messages' version fields are tested against.
 */
package com.velreren.report.sdk.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velreren.report.ILogRecordFeature;
import com.velreren.report.core.upload.IUploadCore;
import com.velreren.report.core.upload.config.GlobalConfig;
import com.velreren.report.core.upload.config.LogRecordConfigUtils;
import com.velreren.report.msghandler.IMsgHandlerCore;
import com.velreren.report.msghandler.MsgHanderEnum.HOSTMODULE;
import com.velreren.report.msghandler.MsgHanderEnum.HOSTSTATUS;
import com.velreren.report.sdk.core.log.DefaultLogCatListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import host.Host;
import reportserver.ReportServer;

@RunWith(RobolectricTestRunner.class)
public class MsgHandlerTest {

    private IMsgHandlerCore mHandler;
    private ReportServer mServer;

    @Before
    public void setUp() throws Exception {
        // 1L << 30 bytes is 1 GiB, which Host turns into 262144 blocks of 4096 bytes of free
        // space.
        Host.registerDataPartition(1L << 30);
        // Type 10 is the log-record feature, as PluginProviderTest asserts.
        ILogRecordFeature feature = (ILogRecordFeature) Host.loadPlugin().getFeature(10);
        feature.getLogCore().init(Host.app(), true, new DefaultLogCatListener(Host.app()), false);
        IUploadCore uploadCore = feature.getUploadCore();
        uploadCore.init(Host.app(), Host.app().getPackageName());
        // Called after uploadCore.init, as Host asks, so the feedback and tracker URLs end up
        // pointing at this server.
        mServer = Host.reportServer();
        // The 2.10.1 given here is the client version that targetVersion and minVersion in the
        // tests' messages are judged against.
        LogRecordConfigUtils.setGlobalConfig(new GlobalConfig("2.10.1", "Robolectric", "uuid-7", "record-7"));
        mHandler = feature.getMsgHandlerCore(uploadCore, new DefaultMsgHandlerListener(Host.app()));
        // Drains what setup posted, so nothingScheduled starts out true and later checks only see
        // tasks the events caused.
        Host.idle();
    }

    /**
     * Builds a push message; for example message("1", "1", x) gives scene 1, count 1, type 1, a
     * time of 500 and x as extraInfo, which is a JSON string inside the JSON.
     */
    private static String message(String scene, String count, String extraInfo) throws Exception {
        return new JSONObject().put("scene", scene).put("count", count).put("type", "1").put("time", 500)
                .put("extraInfo", extraInfo).toString();
    }

    private static boolean nothingScheduled() {
        // Under Robolectric's paused looper, an empty queue reports a next task time of zero, so
        // any pending delayed task makes this false.
        return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().equals(Duration.ZERO);
    }

    @Test
    public void matchingEventUploadsOneTrackerAfterTheDelayUpToTheCount() throws Exception {
        // The server is shared for the whole JVM, so forms from earlier tests are counted out.
        int before = mServer.getForms().size();
        mHandler.sendPushMessage(message("1", "1", "{\"targetVersion\":\"2.10.1\",\"sendtime\":\"push-7\"}"));

        mHandler.sendHostStatus(HOSTMODULE.PLAYER, HOSTSTATUS.START);
        // At 499 ms the task is still pending; the one extra millisecond reaches the message's
        // time of 500.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertFalse(nothingScheduled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // The upload runs off the main thread, so this polls for up to 10 s.
        assertTrue(Host.await(() -> mServer.getForms().size() == before + 1));
        // The server hands out ids from one rising counter, so the largest id as a number is the
        // newest form; parsing keeps "10" above "9".
        JSONObject form = mServer.getForms().get(String.valueOf(mServer.getForms().keySet().stream()
                .mapToInt(Integer::parseInt).max().getAsInt()));
        // The extraInfo's sendtime comes back as messagePushID, and the configured version as
        // versionCode.
        assertEquals("push-7", form.getString("messagePushID"));
        assertEquals("2.10.1", form.getString("versionCode"));

        // The count of one is used up: the next event sends nothing.
        mHandler.sendHostStatus(HOSTMODULE.PLAYER, HOSTSTATUS.START);
        assertTrue(nothingScheduled());
    }

    @Test
    public void versionRules() throws Exception {
        // compareVersion(a, b) holds when a is at least b, compared number by number. 10 beats 9
        // in the second part. The test also pins that 2.1 against 2.1.5 holds.
        SceneExecutor executor = new SceneExecutor(HOSTMODULE.APP, HOSTSTATUS.START);
        assertTrue(executor.compareVersion("2.10.1", "2.9"));
        assertTrue(executor.compareVersion("2.10.1", "2.10.1"));
        assertTrue(executor.compareVersion("2.1", "2.1.5"));
        assertFalse(executor.compareVersion("2.10.1", "2.11"));
        assertFalse(executor.compareVersion("2.10.1", "3"));

        // Scene 0 with APP START is refused for a target of 2.10 (not 2.10.1), for a minimum of
        // 2.11 (above 2.10.1), and when neither version field is given.
        String[] refused = {
                "{\"targetVersion\":\"2.10\"}",
                "{\"minVersion\":\"2.11\"}",
                "{\"sendtime\":\"push-8\"}",
        };
        for (String extraInfo : refused) {
            mHandler.sendPushMessage(message("0", "5", extraInfo));
            mHandler.sendHostStatus(HOSTMODULE.APP, HOSTSTATUS.START);
            // extraInfo is the failure message, naming the case that scheduled work.
            assertTrue(extraInfo, nothingScheduled());
        }
        // A minimum of 2.9 is at most 2.10.1, so this one schedules.
        mHandler.sendPushMessage(message("0", "5", "{\"minVersion\":\"2.9\"}"));
        mHandler.sendHostStatus(HOSTMODULE.APP, HOSTSTATUS.START);
        assertFalse(nothingScheduled());
    }

    @Test
    public void sceneMapsToOneModuleAndStatus() throws Exception {
        // Scene 4 reacts only to EPG with START: the wrong module with START, and the right module
        // with FAIL, both leave the queue empty.
        mHandler.sendPushMessage(message("4", "5", "{\"minVersion\":\"1\"}"));
        mHandler.sendHostStatus(HOSTMODULE.PLAYER, HOSTSTATUS.START);
        mHandler.sendHostStatus(HOSTMODULE.EPG, HOSTSTATUS.FAIL);
        assertTrue(nothingScheduled());
        mHandler.sendHostStatus(HOSTMODULE.EPG, HOSTSTATUS.START);
        assertFalse(nothingScheduled());
    }

    @Test
    public void sceneNineRunsTheNetworkDiagnosisInsteadOfAnUpload() throws Exception {
        mHandler.sendPushMessage(message("9", "5", "{\"minVersion\":\"1\",\"sendtime\":\"push-9\"}"));
        mHandler.sendHostStatus(HOSTMODULE.APP, HOSTSTATUS.END);
        // Runs the posted toast so ShadowToast can see it.
        Host.idle();
        // Scene 9 shows this toast text and schedules no upload task.
        assertEquals("网络诊断推送", ShadowToast.getTextOfLatestToast());
        assertTrue(nothingScheduled());
    }

    @Test
    public void messageThatIsNotJsonLeavesTheHandlerInvalid() throws Exception {
        mHandler.sendPushMessage(message("0", "5", "{\"minVersion\":\"1\"}"));
        // isVaild is the entity's own spelling.
        assertTrue(HandlerMessageEntity.getInstance().isVaild());
        // A string that is not JSON does not leave the earlier valid message in force; it marks
        // the handler invalid, so the next event sends nothing.
        mHandler.sendPushMessage("scene=0");
        assertFalse(HandlerMessageEntity.getInstance().isVaild());
        mHandler.sendHostStatus(HOSTMODULE.APP, HOSTSTATUS.START);
        assertTrue(nothingScheduled());
    }
}

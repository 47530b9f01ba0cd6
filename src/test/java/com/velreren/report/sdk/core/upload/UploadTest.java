/*
 * Robolectric tests of the upload path against a local report server. An accepted feedback reports
 * beginsendLog and then one outcome, only one feedback may be pending at a time, and a tracker
 * uploads the log, the trace and an extra file. setUp loads feature 10, inits the log engine first
 * and the upload core second, and FeedbackEvents records each listener call as a string.
 */
package com.velreren.report.sdk.core.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velreren.report.ILogRecordFeature;
import com.velreren.report.core.log.ILogCore;
import com.velreren.report.core.upload.IUploadCore;
import com.velreren.report.core.upload.feedback.Feedback;
import com.velreren.report.core.upload.tracker.Tracker;
import com.velreren.report.sdk.core.log.DefaultLogCatListener;
import com.velreren.report.sdk.core.upload.config.UploadExtraInfoImpl;
import com.velreren.report.sdk.core.upload.config.UploadOptionImpl;
import com.velreren.report.sdk.core.upload.feedback.FeedbackConfig;
import com.velreren.video.log.XLog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import host.FeedbackEvents;
import host.Host;
import reportserver.ReportServer;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    private ILogRecordFeature mFeature;
    private ILogCore mLogCore;
    private IUploadCore mUploadCore;
    /**
     * Local server whose forms and uploads are looked up by report id.
     */
    private ReportServer mServer;

    @Before
    public void setUp() throws Exception {
        Host.registerDataPartition(1L << 30);
        mFeature = (ILogRecordFeature) Host.loadPlugin().getFeature(10);
        mLogCore = mFeature.getLogCore();
        mLogCore.init(Host.app(), true, new DefaultLogCatListener(Host.app()), false);
        mUploadCore = mFeature.getUploadCore();
        // The package name serves as the domain name here too.
        mUploadCore.init(Host.app(), Host.app().getPackageName());
        mServer = Host.reportServer();
    }

    private static Feedback feedback(String entryClass) {
        Feedback feedback = new Feedback();
        feedback.setEntryClass(entryClass);
        feedback.setFbClass("playback");
        feedback.setBrief("the picture froze");
        return feedback;
    }

    private static String id(String success) {
        return success.split(" ")[1];
    }

    @Test
    public void feedbackReachesTheServerWithTheLog() throws Exception {
        // A line written before sending, expected back in the upload.
        mLogCore.addlog("E", "Player", "decoder stalled", null);
        UploadExtraInfoImpl extraInfo = new UploadExtraInfoImpl();
        // Becomes the last field of the upload's first line.
        extraInfo.setmExtraInfo("user 42");
        FeedbackEvents listener = new FeedbackEvents();

        mUploadCore.sendFeedback(extraInfo, new UploadOptionImpl(), feedback("video"), listener);

        // Two events: beginsendLog, then the outcome.
        assertTrue(Host.await(() -> listener.events.size() == 2));
        assertEquals("beginsendLog", listener.events.get(0));
        String success = listener.events.get(1);
        // The id is all digits, and the IP is the loopback address of the local server.
        assertTrue(success, success.matches("sendReportSuccess \\d+ 127\\.0\\.0\\.1"));
        JSONObject form = mServer.getForms().get(id(success));
        assertEquals("the picture froze", form.getString("content"));
        // speed_test starts with the server IP and a newline.
        assertTrue(form.getString("speed_test").startsWith("127.0.0.1\n"));
        String upload = mServer.getUpload(id(success));
        // The first line joins the id, 'speed_test' and the extra info with '&=fb=&': for id 17 it
        // reads 17&=fb=&speed_test&=fb=&user 42.
        assertTrue(upload, upload.startsWith(id(success) + "&=fb=&speed_test&=fb=&user 42\n"));
        assertTrue(upload.contains("CDN Info Begin"));
        assertTrue(upload.contains("Player  : decoder stalled"));
        // The default option leaves the trace out; the tracker test turns it on.
        assertFalse(upload.contains("Trace Begin"));
    }

    @Test
    public void secondFeedbackWhileOneIsInFlightIsRefused() throws Exception {
        FeedbackEvents first = new FeedbackEvents();
        FeedbackEvents second = new FeedbackEvents();
        Feedback feedback = feedback("video");
        feedback.setPlayingF4v(true);

        mUploadCore.sendFeedback(new UploadExtraInfoImpl(), new UploadOptionImpl(), feedback, first);
        mUploadCore.sendFeedback(new UploadExtraInfoImpl(), new UploadOptionImpl(), feedback, second);

        // Checked without waiting: the refusal reaches the second listener before sendFeedback
        // returns, and that listener gets no beginsendLog.
        assertEquals("[lastsendNotComplete]", second.events.toString());
        assertTrue(Host.await(() -> first.events.size() == 2));
        // The first send is unaffected by the refused one.
        assertTrue(first.events.get(1).matches("sendReportSuccess \\d+ 127\\.0\\.0\\.1"));
    }

    @Test
    public void formTheServerRefusesReachesSendReportFailedWithItsCode() throws Exception {
        FeedbackEvents listener = new FeedbackEvents();

        // A null entry class makes the server answer INCOMPLETE.
        mUploadCore.sendFeedback(new UploadExtraInfoImpl(), new UploadOptionImpl(), feedback(null), listener);

        assertTrue(Host.await(() -> listener.events.size() == 2));
        assertEquals("sendReportFailed " + ReportServer.INCOMPLETE, listener.events.get(1));
        // The failure must clear the pending send, or the next feedback would be refused.
        assertNextFeedbackIsSent();
    }

    /**
     * Fails if a new feedback is refused or does not succeed, which shows the previous one left no
     * send pending.
     */
    private void assertNextFeedbackIsSent() throws InterruptedException {
        FeedbackEvents next = new FeedbackEvents();
        mUploadCore.sendFeedback(new UploadExtraInfoImpl(), new UploadOptionImpl(), feedback("video"), next);
        assertTrue(next.events.toString(), Host.await(() -> next.events.size() == 2));
        assertTrue(next.events.get(1).matches("sendReportSuccess \\d+ 127\\.0\\.0\\.1"));
    }

    @Test
    public void feedbackThatEndsOtherwiseLeavesTheNextOneFree() throws Exception {
        // Without extra info and option only the form is sent.
        FeedbackEvents formOnly = new FeedbackEvents();
        // Null extra info and option still end in success.
        mUploadCore.sendFeedback(null, null, feedback("video"), formOnly);
        assertTrue(Host.await(() -> formOnly.events.size() == 2));
        assertTrue(formOnly.events.get(1).matches("sendReportSuccess \\d+ 127\\.0\\.0\\.1"));
        assertNextFeedbackIsSent();

        // An upload the server does not take.
        FeedbackConfig.URL_FEEDBACK_U = mServer.getUrl() + "f/b/missing.html";
        FeedbackEvents refused = new FeedbackEvents();
        mUploadCore.sendFeedback(new UploadExtraInfoImpl(), new UploadOptionImpl(), feedback("video"), refused);
        assertTrue(Host.await(() -> refused.events.size() == 2));
        Host.reportServer();
        assertEquals("sendReportFailed 404", refused.events.get(1));
        assertNextFeedbackIsSent();

        // Extra info of the host's own making, which the upload can't read.
        FeedbackEvents unreadable = new FeedbackEvents();
        // A lambda works as UploadExtraInfo because the interface has a single method.
        mUploadCore.sendFeedback(map -> { }, new UploadOptionImpl(), feedback("video"), unreadable);
        assertTrue(Host.await(() -> unreadable.events.size() == 2));
        // The failure code here is the string notifyFeedbackFailed, not a server code.
        assertEquals("sendReportFailed notifyFeedbackFailed", unreadable.events.get(1));
        assertNextFeedbackIsSent();
    }

    @Test
    public void trackerUploadsTheLogTraceAndExtraFile() throws Exception {
        mLogCore.addlog("W", "Epg", "menu slow", null);
        File extraFile = new File(Host.app().getCacheDir(), "extra.txt");
        // Written as UTF-8 so the tail of the upload can be matched as text.
        Files.write(extraFile.toPath(), "extra file text".getBytes("UTF-8"));
        UploadOptionImpl option = new UploadOptionImpl();
        // Trace upload turned on, so the upload carries a Trace section.
        option.setmIsUploadTrace(true);
        Tracker tracker = new Tracker("biz", "manual", "1.0", "model", "uuid-1", "record", "push-1");
        // Form ids taken before sending, so awaitUpload can pick out the new one.
        Set<String> before = new HashSet<>(mServer.getForms().keySet());

        mUploadCore.sendTracker(new UploadExtraInfoImpl(), option, tracker, extraFile);

        String id = Host.awaitUpload(mServer, before);
        JSONObject form = mServer.getForms().get(id);
        // The tracker type goes out as log_type and the push id as messagePushID.
        assertEquals("manual", form.getString("log_type"));
        assertEquals("push-1", form.getString("messagePushID"));
        String upload = mServer.getUpload(id);
        // Tracker uploads use '&=naja=&' between fields, starting with the biz type, then the id
        // and 'log_content'.
        assertTrue(upload, upload.startsWith("biz&=naja=&" + id + "&=naja=&log_content&=naja=&"));
        assertTrue(upload.contains("Extra Info Begin"));
        assertTrue(upload.contains("Epg  : menu slow"));
        assertTrue(upload.contains("Trace Begin"));
        // The extra file's text comes last.
        assertTrue(upload.endsWith("extra file text"));
        // The extra file is deleted once it has been uploaded.
        assertFalse(extraFile.exists());
    }

    @Test
    public void trackerWithNeitherLogFileNorExtraFileSendsNothing() throws Exception {
        // With the writer released and the log file deleted, the tracker has no log to send.
        XLog.release();
        new File(Host.app().getFilesDir(), "iqiyilog.txt").delete();
        int before = mServer.getForms().size();

        mUploadCore.sendTracker(new UploadExtraInfoImpl(), new UploadOptionImpl(),
                new Tracker("biz", "manual", "1.0", "model", "uuid-1", "record", "push-1"), null);

        // The sender's one thread takes tasks in order: a feedback sent after it is done last.
        FeedbackEvents listener = new FeedbackEvents();
        mUploadCore.sendFeedback(new UploadExtraInfoImpl(), new UploadOptionImpl(), feedback("video"), listener);
        assertTrue(Host.await(() -> listener.events.size() == 2));
        // Only the feedback added a form, so the tracker sent nothing.
        assertEquals(before + 1, mServer.getForms().size());
    }
}

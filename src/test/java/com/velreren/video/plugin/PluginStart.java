/*
 * Runs the plug-in's whole path with the host's duties done through Host. It logs given lines
 * through LogCore, then records the handed logcat lines by starting and stopping the proxy service
 * by hand. After that it sends a feedback and a tracker to the local report server and prints each
 * result, ending with the log LogCore returns.
 */
package com.velreren.video.plugin;

import com.velreren.report.ILogRecordFeature;
import com.velreren.report.core.log.ILogCore;
import com.velreren.report.core.upload.IUploadCore;
import com.velreren.report.core.upload.feedback.Feedback;
import com.velreren.report.core.upload.tracker.Tracker;
import com.velreren.report.core.upload.tracker.TrackerType;
import com.velreren.report.sdk.core.log.DefaultLogCatListener;
import com.velreren.report.sdk.core.log.LogCore;
import com.velreren.report.sdk.core.upload.config.UploadExtraInfoImpl;
import com.velreren.report.sdk.core.upload.config.UploadOptionImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import host.FeedbackEvents;
import host.Host;
import reportserver.ReportServer;

/**
 * The plug-in's start, as the README runs it, doing the host's part: it loads the plug-in, logs the
 * lines of -Dlines through LogCore, records the lines of -Dlogcat handed to the logcat stand-in
 * (both separated by '|'), sends a feedback and a tracker to the report server stand-in and prints
 * what each step gave.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginStart {

    @Test
    public void start() throws Exception {
        Host.registerDataPartition(1L << 30);
        PluginProvider provider = Host.loadPlugin();
        System.out.println("plug-in " + provider.getId() + " (" + provider.getName() + ") version " + provider.getVersionName());
        System.out.println("features: " + provider.getFeatures());

        ILogRecordFeature feature = (ILogRecordFeature) provider.getFeature(10);
        ILogCore logCore = feature.getLogCore();
        logCore.init(Host.app(), true, new DefaultLogCatListener(Host.app()), false);
        // split takes a regex, so the bar is escaped; an empty or unset property gives one empty
        // line.
        for (String line : System.getProperty("lines", "").split("\\|")) {
            logCore.addlog("I", "PluginStart", line, null);
        }

        String[] logcatLines = System.getProperty("logcat", "").split("\\|");
        // Called with no lines first, which overwrites the logcat file, and then with the lines,
        // which appends them.
        Host.handToLogcat();
        Host.handToLogcat(logcatLines);
        logCore.startRecord();
        // startRecord only asks for the service; this call delivers that start to the LogCore.
        Host.runProxyService((LogCore) logCore);
        // The last handed line appearing in the log file means all of them were recorded.
        Host.await(() -> Host.logHas(logcatLines[logcatLines.length - 1]));
        logCore.stopRecord();
        Host.runProxyService((LogCore) logCore);
        // Waits for the stop to end the logcat child processes this JVM started.
        Host.await(() -> Host.logcatProcesses().isEmpty());
        Host.idle();
        System.out.println("toasts: " + ShadowToast.shownToastCount() + ", the last: " + ShadowToast.getTextOfLatestToast());

        IUploadCore uploadCore = feature.getUploadCore();
        uploadCore.init(Host.app(), Host.app().getPackageName());
        ReportServer server = Host.reportServer();
        FeedbackEvents listener = new FeedbackEvents();
        Feedback feedback = new Feedback();
        feedback.setEntryClass("plug-in start");
        feedback.setFbClass("demo");
        feedback.setBrief("feedback from the plug-in start");
        uploadCore.sendFeedback(new UploadExtraInfoImpl(), new UploadOptionImpl(), feedback, listener);
        // Two events are expected: beginsendLog, then sendReportSuccess or sendReportFailed.
        Host.await(() -> listener.events.size() == 2);
        System.out.println("feedback listener: " + listener.events);
        // On success the second event reads "sendReportSuccess <id> <ip>", so word 1 is the id.
        String id = listener.events.get(1).split(" ")[1];
        System.out.println("the server kept for feedback " + id + ":\n" + server.getUpload(id));

        Set<String> before = new HashSet<>(server.getForms().keySet());
        // A null listener here, unlike the feedback, so the new id is found from the server's
        // forms.
        uploadCore.sendTracker(new UploadExtraInfoImpl(), new UploadOptionImpl(), new Tracker(TrackerType._BIZTYPE_AUTO,
                TrackerType.LOGRECORD_REPORT_AUTO, provider.getVersionName(), "Robolectric", null, null, null), null);
        String trackerId = Host.awaitUpload(server, before);
        System.out.println("the server kept for tracker " + trackerId + ":\n" + server.getUpload(trackerId));

        System.out.println("getLog:\n" + logCore.getLog(64));
    }
}

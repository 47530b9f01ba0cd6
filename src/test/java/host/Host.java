package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.velreren.report.core.multiprocess.IMultiProcess;
import com.velreren.report.sdk.core.log.LogCore;
import com.velreren.report.sdk.core.upload.feedback.FeedbackConfig;
import com.velreren.report.sdk.core.upload.tracker.TrackerConfig;
import com.velreren.video.plugin.PluginProvider;
import com.velreren.sdk.plugin.AppInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowStatFs;

import reportserver.ReportServer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * The host app's and the device's part, which are not in this repo: the runs and tests load the
 * plug-in through it.
 */
public class Host {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The device's data partition with this much free space; Robolectric reports none by itself. */
    public static void registerDataPartition(long freeBytes) {
        // For example, 1 GiB / 4096 = 262144 blocks. The int cast wraps at 2^31 blocks, which is 8
        // TiB.
        int blocks = (int) (freeBytes / 4096);
        // The same count is given as total, free and available blocks.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), blocks, blocks, blocks);
    }

    /** Loads the plug-in as the host's framework does. */
    public static PluginProvider loadPlugin() {
        PluginProvider provider = new PluginProvider();
        // The application serves as both the plug-in's and the host's context, with empty params.
        provider.initialize(app(), app(), new HashMap(), new AppInfo());
        provider.onInitialize();
        return provider;
    }

    /** Runs the main thread's queue until it is empty. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to 10 s for the condition, running the main thread's queue meanwhile. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms make 10 s. A condition that is already true returns without
        // sleeping.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        // Checked once more after the last idle, so work run by that idle counts.
        return condition.getAsBoolean();
    }

    /**
     * The LogCore that has had onCreate. A repeated start gets only onStartCommand, and a stop for
     * another LogCore is ignored.
     */
    private static LogCore sProxyServiceFor;

    /**
     * The host's LRProxyService: delivers the starts and stops asked since the last call to the
     * main process's LogCore, as the service's onCreate, onStartCommand and onDestroy.
     */
    public static void runProxyService(LogCore logCore) {
        ShadowApplication shadowApp = shadowOf(app());
        String action = app().getPackageName() + ".project.logrecord.LRProxyService";
        Intent intent;
        // Drains every recorded start. Intents with another action are dropped.
        while ((intent = shadowApp.getNextStartedService()) != null) {
            if (action.equals(intent.getAction())) {
                if (sProxyServiceFor != logCore) {
                    logCore.onCreate();
                    sProxyServiceFor = logCore;
                }
                logCore.onStartCommand();
            }
        }
        // Stops are handled after starts, so a start and a stop asked since the last call end in
        // onDestroy.
        while ((intent = shadowApp.getNextStoppedService()) != null) {
            if (action.equals(intent.getAction()) && sProxyServiceFor == logCore) {
                logCore.onDestroy();
                sProxyServiceFor = null;
            }
        }
    }

    /** The host's MessengerServiceProxy: a bind by its action gets the main process's proxy. */
    public static void serveMultiProcess(IMultiProcess multiProcess) {
        Intent intent = new Intent(app().getPackageName() + ".project.logrecord.MessengerServiceProxy")
                .setPackage(app().getPackageName());
        // onCreateMultiProcess runs before onBind, as a service's onCreate precedes its onBind.
        multiProcess.onCreateMultiProcess(app());
        // A bindService with an Intent equal to this one, action and package, gets the proxy's
        // binder.
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app(), "MessengerServiceProxy"), multiProcess.onBindMultiProcess(intent));
    }

    /** Hands lines ("<priority> <tag>: <message>") to the logcat stand-in; none clears it. */
    public static void handToLogcat(String... lines) throws IOException {
        // The file is named by -Dlogcat.lines. It is appended to only when lines are given;
        // otherwise it is truncated.
        try (FileWriter writer = new FileWriter(System.getProperty("logcat.lines"), lines.length > 0)) {
            for (String line : lines) {
                writer.write(line + "\n");
            }
        }
    }

    /** Whether LogCore's log file holds the text. */
    public static boolean logHas(String text) {
        try {
            File file = new File(app().getFilesDir(), "iqiyilog.txt");
            // A missing file gives false. The file is read as UTF-8.
            return file.exists() && new String(Files.readAllBytes(file.toPath()), "UTF-8").contains(text);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The logcat processes this JVM started that still run. */
    public static List<ProcessHandle> logcatProcesses() {
        // Only direct children of this JVM count. A process whose command line is not available is
        // left out.
        return ProcessHandle.current().children()
                .filter(p -> p.info().commandLine().orElse("").contains("logcat"))
                .filter(ProcessHandle::isAlive)
                .collect(Collectors.toList());
    }

    private static ReportServer sReportServer;

    /**
     * The report server stand-in, one for the JVM, with FeedbackConfig's and TrackerConfig's URLs
     * pointed at it; call it after UploadCore.init, which switches them.
     */
    public static ReportServer reportServer() throws IOException {
        // Created once with port 0, which takes any free port.
        if (sReportServer == null) {
            sReportServer = new ReportServer(0);
        }
        // The URLs are set again on each call, since UploadCore.init switches them.
        String url = sReportServer.getUrl();
        FeedbackConfig.URL_FEEDBACK_P = url + "f/b/p.html";
        FeedbackConfig.URL_FEEDBACK_S = url + "f/b/s.html";
        FeedbackConfig.URL_FEEDBACK_U = url + "f/b/u.html";
        FeedbackConfig.VRS_CDN_SERVER = url;
        TrackerConfig.URL_TRACKER_REPORT = url + "naja/log/collect_log";
        TrackerConfig.URL_TRACKER_UPDATE = url + "naja/log/update_log";
        return sReportServer;
    }

    /**
     * Waits for a report the server took besides those with the ids in before, and for its upload;
     * returns its id, or null when none came.
     */
    public static String awaitUpload(ReportServer server, Set<String> before) throws InterruptedException {
        Set<String> ids = new HashSet<>();
        await(() -> {
            // Ids accumulate across rounds. Only the first new id's upload is awaited.
            ids.addAll(server.getForms().keySet());
            ids.removeAll(before);
            return !ids.isEmpty() && server.getUpload(ids.iterator().next()) != null;
        });
        // Null when no new form came within 10 s. The id may still lack its upload if the wait
        // timed out.
        return ids.isEmpty() ? null : ids.iterator().next();
    }
}

/*
 * Robolectric tests of logcat recording: LogCore starts a logcat reader whose lines land in the
 * log, and stop, release, destroy or a dead logcat process each end or restart it. Host feeds
 * lines to logcat, lists the live logcat processes, runs the proxy service that carries start and
 * stop requests to an engine, and waits on conditions.
 */
package com.velreren.report.sdk.core.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velreren.report.ILogRecordFeature;
import com.velreren.report.sdk.core.log.messenger.LogcatClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    /**
     * Fetched fresh in setUp from feature 10 of a newly loaded plug-in.
     */
    private ILogRecordFeature mFeature;

    @Before
    public void setUp() throws Exception {
        Host.handToLogcat();
        Host.registerDataPartition(1L << 30);
        mFeature = (ILogRecordFeature) Host.loadPlugin().getFeature(10);
    }

    /**
     * Main-process engine with the Toast listener; if init fails, the test stops here.
     */
    private LogCore mainLogCore() {
        LogCore logCore = (LogCore) mFeature.getLogCore();
        assertTrue(logCore.init(Host.app(), true, new DefaultLogCatListener(Host.app()), false));
        return logCore;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Fails the test if the condition never becomes true within Host.await's wait.
        assertTrue(Host.await(condition));
    }

    @Test
    public void recordsLogcatLinesFromStartToStop() throws Exception {
        LogCore logCore = mainLogCore();
        Host.handToLogcat("I Player: opened");
        // startRecord returns at once; the Toast appears only after the main Looper runs.
        assertTrue(logCore.startRecord());
        Host.idle();
        assertEquals("日志记录启动成功", ShadowToast.getTextOfLatestToast());
        // The line is awaited only after runProxyService, which drives the started request.
        Host.runProxyService(logCore);
        await(() -> Host.logHas("I Player: opened"));
        Host.handToLogcat("E Player: failed");
        await(() -> Host.logHas("E Player: failed"));
        // One logcat process serves the whole recording.
        assertEquals(1, Host.logcatProcesses().size());

        assertTrue(logCore.stopRecord());
        Host.runProxyService(logCore);
        Host.idle();
        assertEquals("日志记录停止成功", ShadowToast.getTextOfLatestToast());
        // Stopping ends the reader's process and writes a 'logrecord ended' line.
        await(() -> Host.logcatProcesses().isEmpty() && Host.logHas("logrecord ended"));
        String log = logCore.getLog(64);
        assertTrue(log, log.contains("I Player: opened") && log.contains("E Player: failed"));
        // The unusual-exit marker is expected only when logcat dies without a stop, as the crash
        // test checks.
        assertTrue(!log.contains("logcat_process_exist_unusual"));
    }

    @Test
    public void secondProcessStartsAndStopsRecordingInTheMainOne() throws Exception {
        LogCore main = mainLogCore();
        Host.serveMultiProcess(mFeature.getMultiProcess());
        LogCore second = (LogCore) mFeature.getLogCore();
        // A non-main engine with no listener; its start and stop reach the main engine through the
        // multi-process service.
        assertTrue(second.init(Host.app(), false, null, false));
        Host.idle();

        Host.handToLogcat("I Second: recorded");
        assertTrue(second.startRecord());
        Host.idle();
        // Driving the main engine's proxy service is what runs the second process's request.
        Host.runProxyService(main);
        await(() -> Host.logHas("I Second: recorded"));

        assertTrue(second.stopRecord());
        Host.idle();
        Host.runProxyService(main);
        await(() -> Host.logcatProcesses().isEmpty());
        // release also succeeds on the second engine.
        assertTrue(second.release());

        // A listener the host set before connecting hears the connection.
        List<String> events = new ArrayList<>();
        LogcatClient.release();
        LogcatClient.initialize(Host.app());
        LogcatClient.instance().setListener(new LogcatClient.ConnectionListener() {
            @Override
            public void onDisconnected(int code) {
                events.add("disconnected " + code);
            }

            @Override
            public void onConnected() {
                events.add("connected");
            }
        });
        LogcatClient.instance().connect();
        Host.idle();
        // Only onConnected fired; a disconnect would have added a second entry with its code.
        assertEquals("[connected]", events.toString());
        // Released so the client does not outlive the test.
        LogcatClient.release();
    }

    @Test
    public void releaseWhileRecordingStopsTheLogcatReader() throws Exception {
        LogCore logCore = mainLogCore();
        // Calling the service hooks directly starts the reader without the proxy step.
        logCore.onCreate();
        logCore.onStartCommand();
        await(() -> Host.logcatProcesses().size() == 1);
        // A release during recording must also end the logcat process.
        assertTrue(logCore.release());
        await(() -> Host.logcatProcesses().isEmpty());
    }

    @Test
    public void hourlyRetryReadsOffTheMainThreadAndDestroyCancelsIt() throws Exception {
        mainLogCore();
        // A controller of its own, separate from the engine's.
        LogcatController controller = new LogcatController(Host.app());
        Host.handToLogcat("I Hourly: read");
        AtomicBoolean mainThreadFree = new AtomicBoolean();
        // Should the retry hold the main thread, its logcat is ended after 3 s to let the test fail.
        new Thread(() -> {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                return;
            }
            // mainThreadFree turns true only after idleFor returns, so if the retry blocked the
            // main Looper, this kills logcat to free it and the awaits below fail.
            if (!mainThreadFree.get()) {
                Host.logcatProcesses().forEach(ProcessHandle::destroy);
            }
        }).start();
        controller.sendDelayedExcute();
        // An hour of fake time fires the delayed retry on the main Looper; idleFor returns only if
        // the read happens on another thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        mainThreadFree.set(true);
        await(() -> Host.logHas("I Hourly: read"));
        // The retry left exactly one logcat process running.
        assertEquals(1, Host.logcatProcesses().size());
        // onDestory ends the reader that the retry started.
        controller.onDestory();
        await(() -> Host.logcatProcesses().isEmpty());

        controller.sendDelayedExcute();
        controller.onDestory();
        // Duration.ZERO means nothing is left scheduled: onDestory removed the pending retry
        // before it fired.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void logcatExitingOnItsOwnIsMarkedAndTheReaderStartsAgain() throws Exception {
        LogCore logCore = mainLogCore();
        logCore.onCreate();
        logCore.onStartCommand();
        await(() -> Host.logcatProcesses().size() == 1);
        ProcessHandle first = Host.logcatProcesses().get(0);
        // A second start while the reader thread lives starts no second logcat.
        logCore.onStartCommand();

        // Killing logcat from outside acts like it ending on its own.
        first.destroyForcibly();
        // The reader marks the unexpected exit in the log.
        await(() -> Host.logHas("logcat_process_exist_unusual"));
        // A new logcat replaces the dead one: exactly one process, and not the old handle.
        await(() -> Host.logcatProcesses().size() == 1 && !Host.logcatProcesses().contains(first));
        Host.handToLogcat("I Again: recorded");
        await(() -> Host.logHas("I Again: recorded"));
        // onDestroy ends recording the same way stop does, with the closing line.
        logCore.onDestroy();
        await(() -> Host.logcatProcesses().isEmpty() && Host.logHas("logrecord ended"));
    }

    @Test
    public void stopBeforeAnyStartStopsNothing() throws Exception {
        LogCore logCore = mainLogCore();
        // Destroy with no reader running; stopRecord below still reports true.
        logCore.onDestroy();
        assertTrue(logCore.stopRecord());
        Host.runProxyService(logCore);
        assertTrue(Host.logcatProcesses().isEmpty());
        // No closing line, since no recording ever started.
        assertTrue(!Host.logHas("logrecord ended"));
    }
}

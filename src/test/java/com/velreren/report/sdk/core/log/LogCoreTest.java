/*
 * Robolectric tests of LogCore's file logging: the level methods, reading the log back, size
 * limits from the JS config, time formatting, the free-space check at init and the logcat mode.
 * Host supplies the app, the plug-in and a data partition of a chosen size, and each test
 * registers one before calling init.
 */
package com.velreren.report.sdk.core.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.velreren.report.ILogRecordFeature;
import com.velreren.report.core.log.ILogCore;
import com.velreren.report.sdk.config.LogRecordSetting;
import com.velreren.report.sdk.helper.ilog.TimeCalculate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class LogCoreTest {

    /**
     * Registers a partition of 1L << 30 = 1,073,741,824 bytes (1 GiB), so the free-space check
     * passes, then asserts that init returns true.
     */
    private LogCore initLogCore(boolean isAddToLogcat) {
        Host.registerDataPartition(1L << 30);
        LogCore logCore = new LogCore();
        assertTrue(logCore.init(Host.app(), true, new DefaultLogCatListener(Host.app()), isAddToLogcat));
        return logCore;
    }

    @Test
    public void hostLogsThroughTheFeatureAndGetsTheLogBackOnce() {
        Host.registerDataPartition(1L << 30);
        // Gets the engine the way a host would, through feature 10 of the loaded plug-in, then
        // casts it to LogCore for the level methods the interface lacks.
        ILogCore logCore = ((ILogRecordFeature) Host.loadPlugin().getFeature(10)).getLogCore();
        assertTrue(logCore.init(Host.app(), true, new DefaultLogCatListener(Host.app()), false));
        // Toasts are posted to the main Looper, so it must run before the text can be checked.
        Host.idle();
        assertEquals("LOG模块初始化成功", ShadowToast.getTextOfLatestToast());

        LogCore core = (LogCore) logCore;
        core.V("Tag", "verbose");
        core.D("Tag", "debug");
        core.I("Tag", "info");
        core.W("Tag", "warn");
        core.E("Tag", "error", new IllegalStateException("broken"));
        core.A("Tag", "assert");
        // Lines are written to disk as they come, so the file exists before getLog.
        File file = new File(Host.app().getFilesDir(), "iqiyilog.txt");
        assertTrue(file.exists());

        String log = logCore.getLog(64);
        String[] levels = {"V", "D", "I", "W", "E", "A"};
        String[] messages = {"verbose", "debug", "info", "warn", "error", "assert"};
        for (int i = 0; i < levels.length; i++) {
            // Each line holds the level letter between spaces and the tag followed by '  : '
            // before the message.
            assertTrue(log, log.contains(" " + levels[i] + " ") && log.contains("Tag  : " + messages[i]));
        }
        assertTrue(log.contains("java.lang.IllegalStateException: broken"));
        // getLog removed the file, so the same lines are handed back only once.
        assertFalse(file.exists());
        core.snapShot();
        // release reports through the listener, which is checked by the Toast after idle.
        assertTrue(core.release());
        Host.idle();
        assertEquals("LOG模块释放成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void getLogIsCutToTheAskedSizeAndToTheConfiguredUploadSize() {
        LogCore logCore = initLogCore(false);
        StringBuilder line = new StringBuilder();
        // 3000 one-byte characters, well over one KB.
        for (int i = 0; i < 3000; i++) {
            line.append('x');
        }
        logCore.I("Tag", line.toString());
        // getLog(1) asks for 1 KB: 1 × 1024 = 1024 characters, since every character here is one
        // byte.
        assertEquals(1024, logCore.getLog(1).length());

        // The JS config gives the upload size in KB: only the first 1024 bytes of the file are read.
        logCore.setJSCongfig("{\"enableLogRecord\":\"1\",\"logcatSize\":\"1\",\"traceSize\":\"2\"}");
        // logcatSize 1 gives 1 × 1024 = 1024, and traceSize 2 gives 2 × 1024 = 2048.
        assertEquals(1024, LogRecordSetting.getUploadLogcatRecordMaxSize(Host.app()));
        assertEquals(2048, LogRecordSetting.getUploadTraceRecordMaxSize(Host.app()));
        logCore.I("Tag", line.toString());
        // 64 KB is asked for, but the configured 1024 bytes win, so the smaller limit applies.
        assertEquals(1024, logCore.getLog(64).length());

        // Bad or missing sizes leave the ones kept before.
        logCore.setJSCongfig("{\"logcatSize\":\"big\"}");
        logCore.setJSCongfig("not json");
        assertEquals(1024, LogRecordSetting.getUploadLogcatRecordMaxSize(Host.app()));
        assertEquals(2048, LogRecordSetting.getUploadTraceRecordMaxSize(Host.app()));

        // With one, two or three letters in front, the cut falls inside a character once or more.
        for (String front : new String[]{"a", "ab", "abc"}) {
            StringBuilder text = new StringBuilder(front);
            for (int i = 0; i < 400; i++) {
                // Each 日 takes three bytes in UTF-8, so fronts of 1, 2 and 3 bytes move the
                // 1024-byte cut through all three byte positions of a character.
                text.append('日');
            }
            logCore.I("Tag", text.toString());
            String log = logCore.getLog(64);
            // Passes only if a character split at the cut leaves the readable start of the line
            // intact.
            assertTrue(log, log.contains("Tag  : " + front + "日日日"));
        }
        logCore.setJSCongfig("{\"logcatSize\":\"4096\",\"traceSize\":\"100\"}");
    }

    @Test
    public void logLinesCarryTheDateOfTheirClockTime() {
        // 2020-05-31 10:00 UTC is 18:00 at +8h; 17:00 UTC is already 01:00 on June 1st.
        assertEquals("05-31 18:00:00.000", TimeCalculate.getCurrentTime(1590919200000L));
        assertEquals("06-01 01:00:00.000", TimeCalculate.getCurrentTime(1590944400000L));
    }

    @Test
    public void withTooLittleFreeSpaceInitFailsWithoutCallingTheListener() {
        // 19L << 20 = 19,922,944 bytes (19 MiB), which the test expects to be too little for init.
        Host.registerDataPartition(19L << 20);
        LogCore logCore = new LogCore();
        assertFalse(logCore.init(Host.app(), true, new DefaultLogCatListener(Host.app()), false));
        Host.idle();
        // No Toast at all: the failure shows only in init's return value, and initFail is never
        // called.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addToLogcatSendsLinesToAndroidsLogInsteadOfTheFile() {
        LogCore logCore = initLogCore(true);
        logCore.W("Tag", "to logcat");
        // W maps to Log.WARN; the first entry for the tag is the line just written.
        assertEquals(Log.WARN, ShadowLog.getLogsForTag("Tag").get(0).type);
        assertTrue(ShadowLog.getLogsForTag("Tag").get(0).msg.startsWith("to logcat\n"));
        // The file is absent or empty, since File.length returns 0 for a missing file.
        assertFalse(new File(Host.app().getFilesDir(), "iqiyilog.txt").length() > 0);
    }
}

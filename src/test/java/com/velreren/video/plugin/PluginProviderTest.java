/*
 * Loads the plug-in through Host as the host framework would and checks what it hands out. That
 * covers its version and its single feature of type 10, and that its native log library answers.
 * It also checks that a plug-in folder without that library still yields the feature. The last
 * test feeds the upload settings objects a host map and checks the text and the flags they take
 * from it.
 */
package com.velreren.video.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.velreren.report.ILogRecordFeature;
import com.velreren.report.core.upload.config.UploadExtraInfo;
import com.velreren.report.core.upload.config.UploadOption;
import com.velreren.report.sdk.LogRecordFeature;
import com.velreren.report.sdk.core.upload.config.UploadOptionImpl;
import com.velreren.video.log.XLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class PluginProviderTest {

    @Test
    public void hostLoadsPluginWithItsFeatureAndNativeLibrary() {
        PluginProvider provider = Host.loadPlugin();

        assertEquals("1.61.0.56311", provider.getVersionName());
        assertEquals(1, provider.getFeatures().size());
        assertTrue(provider.getFeature(10) instanceof LogRecordFeature);
        // getFeature(type) returns the first of getFeatures(type), so the same object shows up
        // through both lists.
        assertSame(provider.getFeatures().get(0), provider.getFeatures(10).get(0));
        assertTrue(provider.getFeatures(11).isEmpty());
        // With no feature of type 11, getFeature gives null instead of throwing.
        assertNull(provider.getFeature(11));
        // onInitialize loaded libxlog.so from the plug-in's lib folder, so XLog's natives answer.
        File log = new File(Host.app().getFilesDir(), "loaded.txt");
        // The log file lies in the app's files folder, with 1024 as the size argument; release
        // undoes init so later tests start fresh.
        assertTrue(XLog.init(log.getPath(), 1024));
        assertTrue(XLog.logExists());
        XLog.release();
    }

    @Test
    public void pluginWithoutItsNativeLibraryStillInitializes() {
        String path = System.getProperty("plugin.path");
        // Points plugin.path at a folder that does not exist, so lib holds no native library.
        System.setProperty("plugin.path", new File(Host.app().getFilesDir(), "missing").getPath());
        try {
            assertTrue(Host.loadPlugin().getFeature(10) instanceof LogRecordFeature);
        } finally {
            // Restored in finally so a failure here does not move the plug-in path for later
            // tests.
            System.setProperty("plugin.path", path);
        }
    }

    @Test
    public void featureHandsOutUploadSettingsThatTakeTheHostsMaps() {
        ILogRecordFeature feature = (ILogRecordFeature) Host.loadPlugin().getFeature(10);
        Map<String, Object> map = new HashMap<>();
        map.put("APKINFO", "apk 1.0\n");
        map.put("CLOG", "client log");
        map.put("ISUPLOADTRACE", true);
        map.put("ISUPLOADLOGCAT", false);

        UploadExtraInfo extraInfo = feature.getUploadExtraInfo();
        // Only the keys present reach the text: with no CDN entry, no CDN Info section appears.
        extraInfo.parseUploadExtraInfoMap(map);
        String text = extraInfo.toString();
        assertTrue(text, text.contains("APK Info Begin>>>>>>>>>>>>>>>>>>>>>>>>\napk 1.0\n<<<"));
        assertTrue(text, text.contains("Clog Begin>>>>>>>>>>>>>>>>>>>>>>\nclient log\n<<<"));
        assertTrue(!text.contains("CDN Info"));

        UploadOption option = feature.getUploadOption();
        option.parseUploadOptionMap(map);
        // The boolean map entries set the option's flags; the casts reach getters that the
        // interface does not declare.
        assertTrue(((UploadOptionImpl) option).isUploadTrace());
        assertTrue(!((UploadOptionImpl) option).isUploadLogcat());
    }
}

package com.velreren.video.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.velreren.report.sdk.LogRecordFeature;
import com.velreren.video.log.XLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class PluginProviderTest {

    @Test
    public void hostLoadsPluginWithItsFeatureAndNativeLibrary() {
        PluginProvider provider = Host.loadPlugin();

        assertEquals("1.61.0.56311", provider.getVersionName());
        assertEquals(1, provider.getFeatures().size());
        assertTrue(provider.getFeature(10) instanceof LogRecordFeature);
        assertSame(provider.getFeatures().get(0), provider.getFeatures(10).get(0));
        assertTrue(provider.getFeatures(11).isEmpty());
        assertNull(provider.getFeature(11));
        // onInitialize loaded libxlog.so from the plug-in's lib folder, so XLog's natives answer.
        File log = new File(Host.app().getFilesDir(), "loaded.txt");
        assertTrue(XLog.init(log.getPath(), 1024));
        assertTrue(XLog.logExists());
        XLog.release();
    }
}

package com.velreren.video.plugin;

import com.velreren.report.ILogRecordFeature;
import com.velreren.report.core.log.ILogCore;
import com.velreren.report.sdk.core.log.DefaultLogCatListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.Host;

/**
 * The plug-in's start, as the README runs it: the host loads the plug-in, takes its feature and logs
 * the lines given in -Dlines (separated by '|') through LogCore.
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
        Host.idle();
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        for (String line : System.getProperty("lines", "").split("\\|")) {
            logCore.addlog("I", "PluginStart", line, null);
        }
        System.out.println("log:\n" + logCore.getLog(64));
    }
}

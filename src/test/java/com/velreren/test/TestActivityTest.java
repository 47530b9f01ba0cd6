/*
 * Tests the demo activity's two buttons end to end against the local report server. It also checks
 * that every int constant in R names the same resource in the app's resources. The feedback upload
 * must carry a line the activity logged, and the tracker upload must carry the activity's
 * throwable.
 */
package com.velreren.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.velreren.report.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import host.Host;
import reportserver.ReportServer;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void buttonsSendAFeedbackAndATrackerWithTheActivitysLog() throws Exception {
        Host.registerDataPartition(1L << 30);
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        TestActivity activity = controller.get();
        ReportServer server = Host.reportServer();
        // The activity's counter rising above zero shows it has logged at least once before the
        // buttons are pressed.
        assertTrue(Host.await(() -> activity.i > 0));

        activity.findViewById(R.id.sendFeedbackLog).performClick();
        assertEquals("beginsendLog", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.await(() -> ShadowToast.getTextOfLatestToast().startsWith("feedbackID = ")));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(" ip = 127.0.0.1"));
        String feedbackId = ShadowToast.getTextOfLatestToast().split(" ")[2];
        assertTrue(server.getUpload(feedbackId).contains("panasdasdas  : v>>>中国啊阿大声道了啊实打实的\\ = 0"));

        Set<String> before = new HashSet<>(server.getForms().keySet());
        activity.findViewById(R.id.sendTrackerLog).performClick();
        String tracker = server.getUpload(Host.awaitUpload(server, before));
        // A tracker upload header starts with this prefix and the separator that the server splits
        // on.
        assertTrue(tracker.startsWith("logrecord_auto&=naja=&"));
        assertTrue(tracker.contains("java.lang.Throwable: kkkkkkkk"));
        controller.pause().stop().destroy();
    }

    @Test
    public void resourcesKeepTheNumbersOfRJava() throws Exception {
        Resources resources = Host.app().getResources();
        // R's nested classes are the resource types; each int field should resolve to
        // "com.velreren.report:<type>/<field>".
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                if (field.getType() == int.class) {
                    assertEquals("com.velreren.report:" + type.getSimpleName() + "/" + field.getName(),
                            resources.getResourceName(field.getInt(null)));
                }
            }
        }
    }
}

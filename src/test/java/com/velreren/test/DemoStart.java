/*
 * Runs the demo activity as a user would under Robolectric. It prints each view of its layout,
 * lets it log for the seconds given, then clicks the feedback button and waits for the toast that
 * starts with the feedback id. Last it clicks the tracker button and prints what the report server
 * kept for the new tracker.
 */
package com.velreren.test;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velreren.report.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import host.Host;
import reportserver.ReportServer;

/**
 * The demo activity's start, as the README runs it: opens TestActivity with the report server
 * stand-in running, lets it log for -Dseconds (3 by default), presses its two buttons and prints
 * what it shows and what the server kept.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoStart {

    @Test
    public void start() throws Exception {
        Host.registerDataPartition(1L << 30);
        // setup takes the activity through create, start and resume, so its logging starts here.
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        TestActivity activity = controller.get();
        ReportServer server = Host.reportServer();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The layout is the only child of the content frame; the loop casts each view to TextView,
        // so every view in it must be one.
        ViewGroup layout = (ViewGroup) content.getChildAt(0);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View view = layout.getChildAt(i);
            System.out.println("view " + activity.getResources().getResourceEntryName(view.getId())
                    + ": " + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"");
        }
        // Sleeps -Dseconds seconds, or 3 when the property is unset, while the activity keeps
        // logging.
        Thread.sleep(1000L * Integer.getInteger("seconds", 3));

        activity.findViewById(R.id.sendFeedbackLog).performClick();
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        // The first toast is the begin notice; this waits for the result toast that carries the
        // id.
        Host.await(() -> ShadowToast.getTextOfLatestToast().startsWith("feedbackID"));
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());

        // Ids the server already held, so awaitUpload can tell the new tracker apart.
        Set<String> before = new HashSet<>(server.getForms().keySet());
        activity.findViewById(R.id.sendTrackerLog).performClick();
        String id = Host.awaitUpload(server, before);
        System.out.println("the server kept for tracker " + id + ":\n" + server.getUpload(id));
        // Takes the activity down in lifecycle order so its logging stops.
        controller.pause().stop().destroy();
    }
}

/*
 * Keeps each upload callback as one line, in the order they came, so a test can wait on their
 * count and read the id from them.
 */
package host;

import com.velreren.report.core.upload.IFeedbackResultListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A host's feedback listener that keeps each callback as a line. */
public class FeedbackEvents implements IFeedbackResultListener {
    /**
     * A copy-on-write list, so a test thread can poll and read while callbacks add lines.
     */
    public final List<String> events = new CopyOnWriteArrayList<>();

    @Override
    public void beginsendLog() {
        events.add("beginsendLog");
    }

    @Override
    public void lastsendNotComplete() {
        events.add("lastsendNotComplete");
    }

    @Override
    public void sendReportSuccess(String feedbackID, String ip) {
        // The id is the second space-separated word and the ip the third.
        events.add("sendReportSuccess " + feedbackID + " " + ip);
    }

    @Override
    public void sendReportFailed(String code) {
        events.add("sendReportFailed " + code);
    }
}

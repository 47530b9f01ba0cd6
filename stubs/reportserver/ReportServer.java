package reportserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the report server (its own is the maker's and can't be had), on 127.0.0.1 and the
 * port given (0: any free one). It answers the requests of FeedbackSender, TrackerSender and
 * IspInfoHelperF4v/Ts in the forms they parse:
 * GET /f/b/p.html gives a ticket; GET /v.f4v and /v.ts echo the client's address; POST /f/b/s.html
 * takes a feedback form (gzip JSON) with a ticket it gave, entry_class and fb_class and answers its
 * id; POST /naja/log/collect_log takes a tracker form with _bizType and log_type and answers its id;
 * POST /f/b/u.html and /naja/log/update_log take the gzip upload of a report it gave an id to and
 * keep it. A body it can't read, or one that lacks what the form needs, gets an error code.
 */
public class ReportServer {
    public static final String OK = "A00000";
    public static final String UNREADABLE = "E00001";
    public static final String INCOMPLETE = "E00002";
    public static final String UNKNOWN_ID = "E00003";

    private final HttpServer mServer;
    private final AtomicInteger mNextId = new AtomicInteger(1);
    private final Set<String> mTickets = ConcurrentHashMap.newKeySet();
    private final Map<String, JSONObject> mForms = new ConcurrentHashMap<>();
    private final Map<String, String> mUploads = new ConcurrentHashMap<>();

    public ReportServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    /** The forms that were posted, by the id each report was given. */
    public Map<String, JSONObject> getForms() {
        return mForms;
    }

    /** The unzipped upload of the report with this id, or null. */
    public String getUpload(String id) {
        return mUploads.get(id);
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String answer;
        try {
            if (path.equals("/f/b/p.html")) {
                answer = "T" + mNextId.getAndIncrement();
                mTickets.add(answer);
            } else if (path.equals("/v.f4v")) {
                answer = echo(exchange).toString();
            } else if (path.equals("/v.ts")) {
                answer = new JSONObject().put("code", OK).put("data", echo(exchange)).toString();
            } else if (path.equals("/f/b/s.html")) {
                answer = feedbackForm(unzip(exchange));
            } else if (path.equals("/naja/log/collect_log")) {
                answer = trackerForm(unzip(exchange));
            } else if (path.equals("/f/b/u.html")) {
                answer = upload(unzip(exchange), "&=fb=&", 0);
            } else if (path.equals("/naja/log/update_log")) {
                answer = upload(unzip(exchange), "&=naja=&", 1);
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
        } catch (IOException | JSONException e) {
            answer = "{\"code\":\"" + UNREADABLE + "\",\"data\":\"\"}";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject echo(HttpExchange exchange) throws JSONException {
        return new JSONObject()
                .put("t", exchange.getRemoteAddress().getAddress().getHostAddress())
                .put("l", exchange.getLocalAddress().getAddress().getHostAddress())
                .put("time", String.valueOf(System.currentTimeMillis()));
    }

    private String feedbackForm(String body) throws JSONException {
        JSONObject form = new JSONObject(body);
        if (!mTickets.contains(form.optString("ticket"))
                || !form.has("entry_class") || !form.has("fb_class")) {
            return new JSONObject().put("code", INCOMPLETE).toString();
        }
        String id = String.valueOf(mNextId.getAndIncrement());
        mForms.put(id, form);
        return new JSONObject().put("code", OK).put("id", id).toString();
    }

    private String trackerForm(String body) throws JSONException {
        JSONObject form = new JSONObject(body);
        if (!form.has("_bizType") || !form.has("log_type")) {
            return new JSONObject().put("code", INCOMPLETE).put("data", "").toString();
        }
        String id = String.valueOf(mNextId.getAndIncrement());
        mForms.put(id, form);
        return answer(id);
    }

    /** The report's id is the field at idField of the header, fields split by separator. */
    private String upload(String body, String separator, int idField) throws JSONException {
        String[] header = body.split(separator, idField + 2);
        String id = header.length > idField + 1 ? header[idField] : null;
        if (id == null || !mForms.containsKey(id)) {
            return new JSONObject().put("code", UNKNOWN_ID).put("data", "").toString();
        }
        mUploads.put(id, body);
        return answer(id);
    }

    private String answer(String id) throws JSONException {
        return new JSONObject().put("code", OK).put("data", new JSONObject().put("id", id)).toString();
    }

    private static String unzip(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(exchange.getRequestBody().readAllBytes()))) {
            in.transferTo(out);
        }
        return out.toString(StandardCharsets.UTF_8);
    }
}

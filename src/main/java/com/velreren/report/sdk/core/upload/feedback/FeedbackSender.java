/*
 * Builds a feedback report and uploads it over HTTP, and separately uploads a log the caller has
 * already gzipped. send turns a Feedback into a FeedbackForm via getForm, which fetches a ticket
 * and echo info with GET requests. sendFeedbackForm then posts the form's pairs as gzipped JSON
 * and maps the reply into a ResponseEntity. update posts the caller's gzip bytes and reports the
 * outcome through IFeedbackCallback. The GET helper and both POST helpers try at most twice, each
 * try using a fresh HttpClient that is shut down afterwards. getForm and getEchoInfo are
 * synchronized because they write the fields CDNInfo, mIspHelper and mEchoInfo.
 */
package com.velreren.report.sdk.core.upload.feedback;

import android.annotation.SuppressLint;
import android.util.Log;

import com.velreren.report.core.upload.feedback.Feedback;
import com.velreren.report.sdk.config.Constants;
import com.velreren.report.sdk.core.upload.ResponseEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @file FeedbackSender.java
 * @brief implementation of upload feedback and upload log.
 */
public class FeedbackSender extends FeedbackConfig {

    public static final long serialVersionUID = 0L;

    /**
     * Created when the class loads; getInstance hands out this one object.
     */
    private static FeedbackSender sInstance = new FeedbackSender();
    private final String TAG = "LogRecord/" + FeedbackSender.class.getSimpleName();

    /**
     * Helper picked by the latest getEchoInfo call, either the F4v one or the Ts one.
     */
    private IIspInfoHelper mIspHelper = null;
    private EchoInfo mEchoInfo = null;

    /**
     * One helper per stream format, chosen in getEchoInfo from Feedback.isPlayingF4v; being
     * static, both are shared by every FeedbackSender object.
     */
    private static IIspInfoHelper gIspInfoHelperF4v = new IspInfoHelperF4v();
    private static IIspInfoHelper gIspInfoHelperTs = new IspInfoHelperTs();

    public FeedbackSender() {

    }

    /**
     * Raw body of the last echo GET, written by getEchoInfo; null when that request failed.
     */
    private String CDNInfo;

    /**
     * Returns null when no echo body was fetched, otherwise the body with a trailing newline, e.g.
     * "abc" becomes "abc\n".
     */
    public String getCDNInfo() {
        return CDNInfo == null ? CDNInfo : CDNInfo + "\n";
    }

    /**
     * Recreates the instance only if sInstance is null; being a synchronized static method, two
     * threads cannot both create one.
     */
    public static synchronized FeedbackSender getInstance() {
        if (sInstance == null) {
            sInstance = new FeedbackSender();
        }
        return sInstance;
    }

    /**
     * 根据Feedback生成表单并发送
     */
    public void send(final Feedback form) {
        // getForm returns null for a null Feedback, and sendFeedbackForm then reports the
        // null-form code; the ResponseEntity it returns is dropped here.
        FeedbackForm sendForm = getForm(form);
        sendFeedbackForm(sendForm);
    }


    /**
     * Posts the form and turns the outcome into a ResponseEntity. Its code and info come from the
     * server JSON or from requestByPost's error strings. For a null form, a null reply or an
     * unparsable reply, they come from the internal-exception constants instead.
     */
    public ResponseEntity sendFeedbackForm(final FeedbackForm form) {
        ResponseEntity response = new ResponseEntity();
        // The IP is copied only when non-empty, so an unset IP leaves the entity's IP as it was.
        if (form != null && form.getIP() != null
                && !form.getIP().equals("")) {
            response.setIp(form.getIP());
            Log.v(TAG, "form.getIP() = " + form.getIP());
        }
        if (form != null) {
            List<NameValuePair> values = form.getKeyValues();

            for (NameValuePair p : values) {
                Log.d(TAG, p.getName() + " " + p.getValue() + "\n");
            }

            String result = requestByPost(URL_FEEDBACK_S, values);

            if (null != result) {
                JSONObject oRsp = null;
                String strCode = null;
                try {

                    // "-100" and a non-2xx status such as "500" are not JSON, so they are taken as
                    // the code here before parsing.
                    if (result.equals("-100") || result.matches("\\d{3}")) {//发送的时候发生了异常
                        strCode = result;
                    } else {
                        oRsp = new JSONObject(result);
                        strCode = oRsp.getString("code");
                    }

                    // For a non-success code, info repeats the code; e.g. a 500 status gives code
                    // "500" and info "500".
                    if (strCode.equals(Constants.MSG_UPLOAD_RESPONSE_SUCCESS_CODE)) {
                        String strInfo = oRsp.getString("id");

                        response.setCode(strCode);
                        response.setInfo(strInfo);
                    } else {
                        response.setCode(strCode);
                        response.setInfo(strCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    response.setCode(Constants.MSG_UPLOAD_RESPONSE_INTERNAL_EXCEPTION_CODE);
                    response.setInfo(Constants.MSG_UPLOAD_RESPONSE_JSONEXCEPTION);
                    Log.v(TAG, "report json exception");
                }
            } else {
                Log.v(TAG, "report response is null");
                response.setCode(Constants.MSG_UPLOAD_RESPONSE_INTERNAL_EXCEPTION_CODE);
                response.setInfo(Constants.MSG_UPLOAD_RESPONSE_NULL);
                Log.v(TAG, "report response is null");
            }
        } else {
            Log.v(TAG, "report form is null");
            response.setCode(Constants.MSG_UPLOAD_RESPONSE_INTERNAL_EXCEPTION_CODE);
            response.setInfo(Constants.MSG_UPLOAD_FROM_NULL);
        }
        return response;
    }

    /**
     * Copies the Feedback fields into a new form and adds three network results. The first is a
     * ticket from a GET on URL_FEEDBACK_P, which is null if both tries fail. The others are the
     * user IP and the getDispIp value with speed details, both taken from the echo reply. Returns
     * null for a null Feedback.
     */
    public synchronized FeedbackForm getForm(Feedback feedback) {
        FeedbackForm oForm = null;
        if (feedback != null) {
            oForm = new FeedbackForm();

            // 问题类别.
            oForm.setEntryClass(feedback.getEntryClass());
            // 详细描述.
            oForm.setContent(feedback.getBrief());
            // 反馈小类
            oForm.setFbClass(feedback.getFbClass());
            // 播放器内核版本
            oForm.setPlayerVersion(feedback.getPlayerVersion());
            // 电影Vid.
            oForm.setVId(feedback.getVid());
            // 电影名称
            oForm.setVTitle(feedback.getTitle());
            // 问题类别的id
            oForm.setCategoryId(feedback.getCategoryId());
            // 小视频信息.
            oForm.setRecord(feedback.getRecord());
            // request p
            oForm.setTicket(requestByGet(URL_FEEDBACK_P));
            // 手机的信息
            oForm.setRomVersion();

            // Also overwrites CDNInfo and mIspHelper; getForm and getEchoInfo are synchronized,
            // so concurrent calls on the shared instance take turns.
            mEchoInfo = getEchoInfo(feedback.isPlayingF4v());
            if (mEchoInfo != null) {
                // 用户Ip
                String ip = getIP(mEchoInfo.getUserIp());
                if (ip != null
                        && !ip.equals("")) {
                    Log.v(TAG, "user ip = " + ip);
                    oForm.setIP(ip);
                }
                // 服务器Ip,测速结果
                oForm.setSpeedTest(mEchoInfo.getDispIp(), feedback.getDetails());
            }
        }
        return oForm;
    }

    private String getIP(final String ipString) {
        if (ipString == null || ipString.equals("")) {
            return "";
        }
        final String IPADDRESS_PATTERN =
                "(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}"
                        + "(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)";
        Pattern pattern = Pattern.compile(IPADDRESS_PATTERN);
        Matcher matcher = pattern.matcher(ipString);
        String str = "";
        if (matcher.find()) {
            str = matcher.group();
        }
        return str;
    }

    /**
     * Choosing the helper, fetching its echo URL and storing the raw body in CDNInfo all happen
     * under the lock, so a later getCDNInfo reflects this call. A failed GET passes null to parse.
     */
    public synchronized EchoInfo getEchoInfo(final boolean isPlayingF4v) {
        mIspHelper = isPlayingF4v ? gIspInfoHelperF4v : gIspInfoHelperTs;
        String url = mIspHelper.getEchoUrl();
        CDNInfo = requestByGet(url);
        EchoInfo ret = mIspHelper.parse(CDNInfo);
        return ret;
    }

    /**
     * Callers write the report through filteroutputStream, which must be a GZIPOutputStream
     * wrapping outputStream, a ByteArrayOutputStream. The send step finishes and closes both
     * before posting.
     */
    public void update(final OutputStream filteroutputStream, final OutputStream outputStream, final IFeedbackCallback callback) {
        updateFeedbackForm(filteroutputStream, outputStream, callback);
    }

    @SuppressLint("DefaultLocale")
    private void updateFeedbackForm(final OutputStream filteroutputStream, final OutputStream outputStream, final IFeedbackCallback callback) {
        // result is the 2xx body, a status string or "-100". None of these non-JSON cases parse,
        // so they land in the outer catch and reach onFail unchanged, e.g. onFail("500"); a null
        // result gives onFail("failed").
        String result = requestUpdateByPost(URL_FEEDBACK_U, filteroutputStream, outputStream);
        if (null != result) {
            try {
                JSONObject object = new JSONObject(result);
                String strCode = object.getString("code");
                String data = object.getString("data");

                // "data" is read as a string; a missing "data" key throws and reports the whole
                // body via onFail, and an "id"-less data object gives onFail("-300").
                if (strCode.equals(Constants.MSG_UPLOAD_RESPONSE_SUCCESS_CODE)) {
                    String strInfo = null;
                    if (data != null) {
                        try {
                            JSONObject subObj = new JSONObject(data);
                            strInfo = subObj.getString("id");
                        }catch(JSONException e){
                            callback.onFail(Constants.MSG_UPLOAD_RESPONSE_INTERNAL_EXCEPTION_CODE);
                            return;
                        }
                    } else {
                        strInfo = "success but id is not exist";
                    }
                    callback.onSuccess(strInfo);
                } else {
                    callback.onFail(strCode);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onFail(result);
            }
        } else {
            callback.onFail("failed");
        }
    }

    /**
     * Returns the body only for status exactly 200. Any other status or an exception counts as a
     * failed try, and after two failed tries the result stays null.
     */
    private String requestByGet(final String url) {
        String result = null;
        int count = 0;
        do {
            HttpGet request = new HttpGet(url);
            DefaultHttpClient httpClient = getHttpClient();
            try {
                HttpResponse response = httpClient.execute(request);
                if (response.getStatusLine().getStatusCode() == 200) {
                    result = EntityUtils.toString(response.getEntity(), "UTF-8");
                    Log.d(TAG, "Http Get Response: " + result);
                    break;
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Each try builds its own client, so shutting down its connection manager here
                // frees only that try's connections.
                httpClient.getConnectionManager().shutdown();
            }
        } while (++count < 2);
        return result;
    }

    /**
     * Serializes the pairs to JSON, gzips them in memory and posts the result. Returns the body of
     * the first 2xx reply; otherwise it returns the outcome of the second try, either its status
     * as text or "-100" for any exception.
     */
    private String requestByPost(final String url, final List<NameValuePair> values) {
        String result = null;
        Log.d(TAG, "HTTP Post url: " + url);
        int count = 0;
        do {

            HttpPost request = new HttpPost(url);
            request.setHeader("Content-Encoding", "gzip");
            DefaultHttpClient httpClient = getHttpClient();

            try {
                String json = getJsonContent(values);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                GZIPOutputStream gzip = new GZIPOutputStream(baos);
                gzip.write(json.getBytes("UTF-8"));
                if (gzip != null) {
                    gzip.finish();
                    gzip.close();
                }
                byte[] gzippedBytes = baos.toByteArray();
                baos.close();
                InputStreamEntity entity = new InputStreamEntity(new ByteArrayInputStream(gzippedBytes), gzippedBytes.length);

                entity.setContentEncoding("gzip");
                entity.setContentType("application/octet-stream");
                entity.setChunked(true);
                request.setEntity(entity);

                HttpResponse response = httpClient.execute(request);

                int code = response.getStatusLine().getStatusCode();

                Log.d(TAG, "code: " + code);
                // Any 2xx counts as success here, while requestByGet accepts only exactly 200.
                if (code >= 200 && code < 300) {
                    Log.d(TAG, "code is " + code);
                    result = EntityUtils.toString(response.getEntity(), "UTF-8");
                    Log.d(TAG, "HTTP Post Response: " + result);
                    break;
                }
                result = String.valueOf(code);
            } catch (UnsupportedEncodingException e) {
                result = "-100";
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                result = "-100";
                e.printStackTrace();
            } catch (IOException e) {
                result = "-100";
                e.printStackTrace();
            } catch (Exception e) {
                result = "-100";
                e.printStackTrace();
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
        } while (++count < 2);

        Log.d("Feedback", "return " + result);
        return result;
    }

    /**
     * Follows the same send and retry rules as requestByPost, but the body is whatever the caller
     * wrote into the gzip stream. The casts need a GZIPOutputStream and a ByteArrayOutputStream;
     * any other type throws ClassCastException, which the catch-all turns into "-100".
     */
    private String requestUpdateByPost(final String url, final OutputStream filteroutputStream, final OutputStream outputStream) {
        String result = null;
        Log.d(TAG, "HTTP Post url: " + url);
        int count = 0;
        do {

            HttpPost request = new HttpPost(url);
            request.setHeader("Content-Encoding", "gzip");
            DefaultHttpClient httpClient = getHttpClient();

            try {
                // finish writes the gzip trailer into outputStream; without it the bytes read next
                // would be an incomplete gzip stream.
                GZIPOutputStream gzip = (GZIPOutputStream) filteroutputStream;
                if (gzip != null) {
                    gzip.finish();
                    gzip.close();
                }
                byte[] gzippedBytes = ((ByteArrayOutputStream) outputStream).toByteArray();
                Log.v(TAG, "gzippedBytes.length = " + gzippedBytes.length);
                ((ByteArrayOutputStream) outputStream).close();
                InputStreamEntity entity = new InputStreamEntity(new ByteArrayInputStream(gzippedBytes), gzippedBytes.length);

                entity.setContentEncoding("gzip");
                entity.setContentType("application/octet-stream");
                entity.setChunked(true);
                request.setEntity(entity);

                HttpResponse response = httpClient.execute(request);

                int code = response.getStatusLine().getStatusCode();

                Log.d(TAG, "code: " + code);
                if (code >= 200 && code < 300) {
                    Log.d(TAG, "code is " + code);
                    result = EntityUtils.toString(response.getEntity(), "UTF-8");
                    Log.d(TAG, "HTTP Post Response: " + result);
                    break;
                }
                result = String.valueOf(code);
            } catch (UnsupportedEncodingException e) {
                result = "-100";
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                result = "-100";
                e.printStackTrace();
            } catch (IOException e) {
                result = "-100";
                e.printStackTrace();
            } catch (Exception e) {
                result = "-100";
                e.printStackTrace();
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
        } while (++count < 2);

        Log.d("Feedback", "return " + result);
        return result;
    }

    /**
     * 解压缩
     */
    public static byte[] ungzip(byte[] data) {
        // Inflates a whole gzip buffer in 1 KB reads. Returns null if data is null, is not valid
        // gzip or fails to read.
        byte[] b = null;
        try {

            ByteArrayInputStream bis = new ByteArrayInputStream(data);
            GZIPInputStream gzip = new GZIPInputStream(bis);
            byte[] buf = new byte[1024];
            int num = -1;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while ((num = gzip.read(buf, 0, buf.length)) != -1) {
                baos.write(buf, 0, num);
            }
            b = baos.toByteArray();
            baos.flush();
            baos.close();
            gzip.close();
            bis.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return b;
    }

    /**
     * Sets 3 s to connect, 8 s of socket inactivity per read and an 8 KB socket buffer, and
     * redirects are followed.
     */
    private DefaultHttpClient getHttpClient() {
        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
        HttpConnectionParams.setSoTimeout(httpParams, 8000);
        HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
        HttpClientParams.setRedirecting(httpParams, true);
        return new DefaultHttpClient(httpParams);
    }

    /**
     * Flattens the pairs into one JSON object of string values; with duplicate names the later
     * pair wins, since JSONObject.put replaces. Returns null on JSONException, which makes
     * requestByPost's getBytes throw and report "-100".
     */
    private String getJsonContent(final List<NameValuePair> values) {
        try {
            JSONObject json = new JSONObject();
            for (NameValuePair pair : values) {
                if (pair.getName().equals("category_id")) {
                    // category_id is sent as a number; non-numeric values are skipped
                    try {
                        // Parsed once as a test, e.g. "12" is stored as the number 12 while "12a"
                        // throws and leaves category_id out.
                        Integer.valueOf(pair.getValue());
                        json.put(pair.getName(), Integer.valueOf(pair.getValue()));
                    } catch (Exception e) {

                    }
                } else {
                    json.put(pair.getName(), pair.getValue());
                }
            }
            Log.d("Feedback", "json " + json.toString());
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}

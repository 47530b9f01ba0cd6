/*
 * Sends user feedback to a report server and uploads compressed logs, turning every outcome into a
 * code. send builds a form with getForm, which fetches a ticket by GET and then an echo reply
 * whose parsed addresses go into the form. sendFeedbackForm then posts the pairs as gzipped JSON
 * and maps the reply to a ResponseEntity. update posts a caller-prepared gzip buffer and reports
 * through IFeedbackCallback. The last echo reply and helper are kept in instance fields, so
 * getCDNInfo reflects the most recent getEchoInfo call.
 */
package com.velreren.report.sdk.upload.feedback;

import android.annotation.SuppressLint;
import android.util.Log;

import com.velreren.report.sdk.upload.ResponseEntity;
import com.velreren.report.sdk.upload.config.FeedbackConfig;
import com.velreren.report.upload.feedback.Feedback;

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

public class FeedbackSender extends FeedbackConfig {

	private final String TAG = "LogRecord/FeedbackSender";
	/**
	 * Created eagerly; getInstance builds a new one only if this is null.
	 */
	private static FeedbackSender sInstance = new FeedbackSender();
	/**
	 * Shared helpers chosen per call by getEchoInfo, one for f4v playback and one for ts.
	 */
	private static IIspInfoHelper gIspInfoHelperF4v = new IspInfoHelperF4v();
	private static IIspInfoHelper gIspInfoHelperTs = new IspInfoHelperTs();

	public FeedbackSender() {
		mIspHelper = null;
		mEchoInfo = null;
	}

	private IIspInfoHelper mIspHelper = null;
	private EchoInfo mEchoInfo = null;

	// raw response of the last echo request
	private String CDNInfo;

	/**
	 * Returns null before any echo request, otherwise the raw reply with a trailing newline.
	 */
	public String getCDNInfo() {
		return CDNInfo == null ? CDNInfo : CDNInfo + "\n";
	}

	public static synchronized FeedbackSender getInstance() {
		if (sInstance == null) {
			sInstance = new FeedbackSender();
		}
		return sInstance;
	}

	/**
	 * The ResponseEntity is dropped here; getForm followed by sendFeedbackForm makes the same
	 * request and keeps its result.
	 */
	public void send(Feedback feedback) {
		FeedbackForm form = getForm(feedback);
		sendFeedbackForm(form);
	}

	/**
	 * Posts the form and turns the outcome into code and info. On code A00000 the info is the
	 * returned id; otherwise both hold the code. "-300" covers a null form, a null reply and an
	 * unparseable JSON reply. For example, a reply of "404" from requestByPost yields code and
	 * info "404".
	 */
	public ResponseEntity sendFeedbackForm(FeedbackForm form) {
		ResponseEntity responseEntity = new ResponseEntity();
		// The IP is copied only when it is non-empty, so an empty echo address leaves the entity
		// without one.
		if(form != null && form.getIP() != null && !form.getIP().equals("")){
			responseEntity.setIp(form.getIP());
			Log.v(TAG, "form.getIP() = "+form.getIP());
		}
		if (form != null) {
			List<NameValuePair> p = form.getKeyValues();
			for (NameValuePair pair : p) {
				Log.d(TAG, pair.getName() + " " + pair.getValue() + "\n");
			}
			String response = requestByPost(URL_FEEDBACK_S, p);
			if (response == null) {
				Log.v(TAG, "report response is null");
				responseEntity.setCode("-300");
				responseEntity.setInfo("report response is null");
				return responseEntity;
			}
			try {
				JSONObject object = null;
				String code;
				// "-100" and a non-2xx status such as "500" are checked first because they are not
				// JSON and would otherwise become a JSON error.
				if (response.equals("-100") || response.matches("\\d{3}")) {
					code = response;
				} else {
					object = new JSONObject(response);
					code = object.getString("code");
				}
				// object is never null here: "-100" or a status cannot equal "A00000".
				if (code.equals("A00000")) {
					String id = object.getString("id");
					responseEntity.setCode(code);
					responseEntity.setInfo(id);
				} else{
					responseEntity.setCode(code);
					responseEntity.setInfo(code);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				responseEntity.setCode("-300");
				responseEntity.setInfo("report json exception");
				 Log.v(TAG, "report json exception");
			}
		} else {
			Log.v(TAG, "report form is null");
			responseEntity.setCode("-300");
			responseEntity.setInfo("report form is null");
		}
		return responseEntity;
	}

	/**
	 * Returns null for null feedback. The ticket GET and the echo GET run here on the calling
	 * thread, each with up to two attempts, so this call blocks on the network.
	 */
	public FeedbackForm getForm(Feedback feedback) {
		FeedbackForm form = null;
		if (feedback != null) {
			form = new FeedbackForm();
			form.setEntryClass(feedback.getEntryClass());
			form.setContent(feedback.getBrief());
			form.setFbClass(feedback.getFbClass());
			form.setPlayerVersion(feedback.getPlayerVersion());
			form.setVId(feedback.getVid());
			form.setVTitle(feedback.getTitle());
			form.setCategoryId(feedback.getCategoryId());
			form.setRecord(feedback.getRecord());
			form.setTicket(requestByGet(URL_FEEDBACK_P));
			form.setRomVersion();
			// Stores the echo result in mEchoInfo; when it is null the form gets no IP and no
			// speed_test field.
			mEchoInfo = getEchoInfo(feedback.isPlayingF4v());
			if (mEchoInfo != null) {
				// Keeps only the first IPv4 address found in the echo user field.
				String userIp = getIP(mEchoInfo.getUserIp());
				if(userIp!=null && !userIp.equals("")){
					Log.v(TAG, "user ip = "+userIp);
					form.setIP(userIp);
				}
				form.setSpeedTest(mEchoInfo.getDispIp(), feedback.getDetails());
			}
		}

		return form;
	}
	
	private String getIP(String ipString){
		String ip = "";
		if(ipString!=null && !ipString.equals("")){
			String IPADDRESS_PATTERN = "(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)";
			Pattern p = Pattern.compile(IPADDRESS_PATTERN);
			Matcher m = p.matcher(ipString);
			while(m.find()){
				ip = m.group();
				break;
			}
		}
		return ip;
		
	}

	/**
	 * Chooses the f4v or ts helper, GETs its echo URL and keeps the raw reply in CDNInfo before
	 * parsing. A failed GET leaves CDNInfo null, and each helper's parse returns null for that.
	 */
	public EchoInfo getEchoInfo(boolean isF4v) {
		mIspHelper = isF4v ? gIspInfoHelperF4v : gIspInfoHelperTs;
		String echoUrl = mIspHelper.getEchoUrl();

		CDNInfo = requestByGet(echoUrl);

		return mIspHelper.parse(CDNInfo);
	}

	public void update(OutputStream filteroutputStream,
			OutputStream outputStream, IFeedbackCallback callback) {
		updateFeedbackForm(filteroutputStream, outputStream, callback);
	}

	/**
	 * Maps the upload reply to the callback: A00000 with a parseable data id calls onSuccess(id),
	 * and any other code calls onFail(code). A reply that is not JSON, such as "-100" or a status
	 * like "500", or one lacking code or data, calls onFail with the raw reply.
	 */
	@SuppressLint("DefaultLocale")
	private void updateFeedbackForm(OutputStream filteroutputStream,
			OutputStream outputStream, IFeedbackCallback callback) {

		String response = requestUpdateByPost(URL_FEEDBACK_U,
				filteroutputStream, outputStream);
		if (response == null) {
			callback.onFail("failed");
			return;
		}
		try {
			JSONObject object = new JSONObject(response);
			String code = object.getString("code");
			String data = object.getString("data");
			if (code.equals("A00000")) {
				String id = null;

				// getString never returns null, so only a parseable "id" in data sets the id;
				// otherwise the upload fails with "-300".
				if (null != data) {
					try {
						id = new JSONObject(data).getString("id");
					} catch (JSONException e) {
						callback.onFail("-300");
						return;
					}
				} else {
					id = "success but id is not exist";
				}

				callback.onSuccess(id);

			} else {
				callback.onFail(code);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFail(response);
		}

	}

	/**
	 * Makes up to two attempts with a fresh client each. Returns the UTF-8 body on status 200, and
	 * null when both attempts fail or return another status. The client is shut down after every
	 * attempt, including after the body has been read.
	 */
	private String requestByGet(String url) {
		String result = null;
		int num = 0;
		do {
			HttpGet request = new HttpGet(url);
			DefaultHttpClient httpClient = getHttpClient();

			HttpResponse response;
			try {
				response = httpClient.execute(request);
				if (response.getStatusLine().getStatusCode() == 200) {
					result = EntityUtils.toString(response.getEntity(), "UTF-8");
					Log.d(TAG, "Http Get Response: " + result);
					return result;
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
			++num;
		} while (num < 2);

		return result;
	}

	/**
	 * Sends the pairs as gzip-compressed JSON, with up to two attempts. Returns the body for any
	 * 2xx status, otherwise the status number as text, or "-100" when any exception is thrown,
	 * including while building the body. After two failures the last attempt's value is returned.
	 */
	private String requestByPost(String url, List<NameValuePair> p) {
		Log.d(TAG, "HTTP Post url: " + url);
		String result = null;
		int num = 0;
		do {
			HttpPost request = new HttpPost(url);
			request.setHeader("Content-Encoding", "gzip");
			DefaultHttpClient httpClient = getHttpClient();
			
			HttpResponse response;
			try {
				String fooResponse = getJsonContent(p);


				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// The gzip stream must be finished before toByteArray so that its trailer is in
				// the buffer.
				GZIPOutputStream gzip = new GZIPOutputStream(baos);

				gzip.write(fooResponse.getBytes("UTF-8"));
				if (gzip != null) {
					gzip.finish();
					gzip.close();
				}
				final byte[] gzippedBytes = baos.toByteArray();
				baos.close();

				InputStreamEntity entity = new InputStreamEntity(
						new ByteArrayInputStream(gzippedBytes),
						gzippedBytes.length);
				entity.setContentEncoding("gzip");
				entity.setContentType("application/octet-stream");
				entity.setChunked(true);
				
				request.setEntity(entity);

				response = httpClient.execute(request);
				int number = response.getStatusLine().getStatusCode();
				Log.d(TAG, "code: " + number);
				if (number >= 200 && number < 300) {
					Log.d(TAG, "code is " + number);
					result = EntityUtils.toString(response.getEntity(), "UTF-8");
					Log.d(TAG, "HTTP Post Response: " + result);
					return result;
				}
				result = String.valueOf(number);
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
			++num;
		} while (num < 2);
		Log.d("Feedback", "return " + result);
		return result;
	}

	/**
	 * Expects filteroutputStream to be a GZIPOutputStream writing into outputStream, which must be
	 * a ByteArrayOutputStream, both filled by the caller. Any other types throw
	 * ClassCastException, which becomes "-100". Results follow the same rules as requestByPost.
	 */
	private String requestUpdateByPost(String url,
			OutputStream filteroutputStream, OutputStream outputStream) {
		Log.d(TAG, "HTTP Post url: " + url);
		String result = null;
		int num = 0;
		do {
			HttpPost request = new HttpPost(url);
			request.setHeader("Content-Encoding", "gzip");
			DefaultHttpClient httpClient = getHttpClient();

			HttpResponse response;
			try {
				GZIPOutputStream gzip = (GZIPOutputStream) filteroutputStream;

				// Finishing the caller's gzip stream writes its trailer into the buffer before the
				// bytes are read.
				if (gzip != null) {
					gzip.finish();
					gzip.close();
				}
				final byte[] gzippedBytes = ((ByteArrayOutputStream) outputStream)
						.toByteArray();

				Log.v(TAG, "gzippedBytes.length = " + gzippedBytes.length);

				((ByteArrayOutputStream) outputStream).close();
				InputStreamEntity entity = new InputStreamEntity(
						new ByteArrayInputStream(gzippedBytes),
						gzippedBytes.length);
				entity.setContentEncoding("gzip");
				entity.setContentType("application/octet-stream");
				entity.setChunked(true);
				request.setEntity(entity);
				response = httpClient.execute(request);
				int number = response.getStatusLine().getStatusCode();
				Log.d(TAG, "code: " + number);
				if (number >= 200 && number < 300) {
					Log.d(TAG, "code is " + number);
					result = EntityUtils.toString(response.getEntity(), "UTF-8");
					Log.d(TAG, "HTTP Post Response: " + result);
					return result;
				}
				result = String.valueOf(number);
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
			++num;
		} while (num < 2);
		Log.d("Feedback", "return " + result);
		return result;

	}

	/**
	 * Inflates a whole gzip byte array through a 1 KB buffer; returns null if the data is not
	 * valid gzip or reading fails.
	 */
	public static byte[] ungzip(byte[] data) {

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
	 * Each call builds a new client: 3 s to connect, 8 s socket read timeout, 8 KB socket buffer,
	 * and redirects followed.
	 */
	private DefaultHttpClient getHttpClient() {
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams,
				3000);
		HttpConnectionParams.setSoTimeout(httpParams, 8000);
		HttpConnectionParams.setSocketBufferSize(httpParams,
				8192);
		HttpClientParams.setRedirecting(httpParams, true);
		DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
		return httpClient;
	}

	/**
	 * Builds a flat JSON object from the pairs, with all values as strings except category_id,
	 * which becomes a number, e.g. "12" becomes 12. Returns null on a JSON error.
	 */
	private String getJsonContent(List<NameValuePair> p) {
		try {
			JSONObject object = new JSONObject();
			for (NameValuePair pair : p) {
				if(pair.getName().equals("category_id")){
					// a non-numeric category id is left out
					try{
						Integer.valueOf(pair.getValue());
						object.put(pair.getName(), Integer
								.valueOf(pair.getValue()));
					}catch(Exception e){
						
					}
					continue;
				}
				object.put(pair.getName(), pair.getValue());
			}
			Log.d("Feedback", "json " + object.toString());
			String fooResponse = object.toString();
			return fooResponse;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}

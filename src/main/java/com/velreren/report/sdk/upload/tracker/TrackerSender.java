/*
 * Posts tracker data to a reporting endpoint and turns the reply into a result. send converts a
 * Tracker into a TrackerForm through getForm; sendTrackerForm then flattens it to JSON, gzips it,
 * posts it through requestByPost and maps the reply onto a ResponseEntity. update instead posts
 * bytes the caller has already gzipped into a ByteArrayOutputStream, and its callback variant
 * reports the parsed id or a failure code through ITrackerCallback. Both request paths make at
 * most two attempts, each with a fresh HTTP client that is shut down afterwards.
 */
package com.velreren.report.sdk.upload.tracker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.velreren.report.sdk.log.LogManager;
import com.velreren.report.sdk.upload.ResponseEntity;
import com.velreren.report.sdk.upload.config.TrackerConfig;
import com.velreren.report.upload.tracker.Tracker;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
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

public class TrackerSender extends TrackerConfig {

	/**
	 * Created eagerly, so the null check in getInstance only matters if this field is ever
	 * cleared; the public constructor still allows other instances.
	 */
	private static TrackerSender sInstance = new TrackerSender();
	private final String TAG = "LogRecord/TrackerSender";

	public TrackerSender() {
	};

	public synchronized static TrackerSender getInstance() {
		if (sInstance == null) {
			sInstance = new TrackerSender();
		}
		return sInstance;
	}

	/**
	 * 将要上传的数据添加到TrackerForm中，并存入mKeyValues中
	 * @param tracker
	 */
	public void send(Tracker tracker) {
		// A null tracker yields a null form, which sendTrackerForm answers with code -300. The
		// ResponseEntity it returns is dropped here.
		TrackerForm form = getForm(tracker);
		sendTrackerForm(form); // 发送
	}
	
	/**
	 * Posts without a callback, and the reply from requestUpdateByPost is discarded.
	 */
	public void update(OutputStream filterOutputStream,OutputStream outputStream) {
		updateTrackerForm(filterOutputStream, outputStream);
	}
	
	public void update(OutputStream filterOutputStream,OutputStream outputStream, ITrackerCallback callback) {
		updateTrackerForm(filterOutputStream, outputStream, callback);
	}

	// 以表单的形式发送
	@SuppressLint("DefaultLocale")
	public ResponseEntity sendTrackerForm(TrackerForm form) {
		ResponseEntity responseEntity = new ResponseEntity();
		// Local failures use -300, which keeps them apart from HTTP status text and the -100
		// transport code.
		if (form == null) {
			responseEntity.setCode("-300");
			responseEntity.setInfo("report form is null");
			return responseEntity;
		}
		List<NameValuePair> pairs = form.getKeyValues();
		for (NameValuePair p : pairs) {
			Log.d(TAG,  p.getName() + " " + p.getValue() + "\n");
		}
		
		// requestByPost returns the reply body only on a 2xx status; otherwise it returns the
		// status code text or "-100", which is the code.
		String response = requestByPost(URL_TRACKER_REPORT, pairs);
		if (response == null) {
			responseEntity.setCode("-300");
			responseEntity.setInfo("report response is null");
			return responseEntity;
		}
		// Example: a 404 reply gives "404", which matches three digits and becomes both code and
		// info. A JSON body does not match and goes on to parsing.
		if (response.equals("-100") || response.matches("\\d{3}")) {
			responseEntity.setCode(response);
			responseEntity.setInfo(response);
			return responseEntity;
		}
		
		String code = null;
		String data = null;
		try {
			JSONObject object = new JSONObject(response);
			// getString throws JSONException when a key is missing, so a reply without code or
			// data lands in the outer catch as -300.
			code = object.getString("code");
			data = object.getString("data");
			// A00000 marks success, and the id is read from data, which itself holds JSON text.
			// For example, data containing {"id":"42"} gives code A00000 and info 42.
			if (code.equals("A00000")) {
				String id = null;
				if (data != null) {
					try {
						id = new JSONObject(data).getString("id");
						responseEntity.setCode(code);
						responseEntity.setInfo(id);
					} catch (JSONException e) {
						responseEntity.setCode("-300");
						responseEntity.setInfo("report json exception");
					}
				} else {
					 responseEntity.setCode("-300");
						responseEntity.setInfo("response success but id is not exist");
				}
			} else {
				// Any other server code is passed through as both code and info.
				responseEntity.setCode(code);
				responseEntity.setInfo(code);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			responseEntity.setCode("-300");
			responseEntity.setInfo("report json exception");
		}
		return responseEntity;
	}

	private void updateTrackerForm(OutputStream baos,OutputStream output) {
		requestUpdateByPost(URL_TRACKER_UPDATE, baos, output);
	}

	@SuppressLint("DefaultLocale")
	private void updateTrackerForm(OutputStream filterOutputStream,OutputStream outputStream,
			ITrackerCallback callback) {
		
		String response = requestUpdateByPost(URL_TRACKER_UPDATE, filterOutputStream, outputStream);
		
		// Failure strings differ by path. A non-2xx status such as "500", or the transport code
		// "-100", is not a JSON object, so it fails parsing and reaches onFail unchanged. A JSON
		// reply carrying another code sends that code instead.
		if (response !=null) {
			String code = null;
			String data = null;
			try {
				JSONObject object = new JSONObject(response);
				code = object.getString("code");
				data = object.getString("data");
				if (code.equals("A00000")) {
					String id = null;
					if (data != null) {
						try {
							// A malformed data string is a failure, as in sendTrackerForm.
							id = new JSONObject(data).getString("id");
						} catch (JSONException e) {
							callback.onFail("-300");
							return;
						}
					}else {
						// In this case onSuccess receives this message text instead of an id.
						id = "response success but id is not exist";
					}
					callback.onSuccess(id);
				}else {
					callback.onFail(code);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				callback.onFail(response);
			}
		}else {
			callback.onFail("failed");
		}
		
	}

	/**
	 * Copies each Tracker field into a new form. getKeyValues later requires the biz type and log
	 * type keys, which are set here even when their values are null.
	 */
	public TrackerForm getForm(Tracker tracker) {
		TrackerForm form = null;
		if (tracker != null) {
			form = new TrackerForm();
			form.setBizType(tracker.getBiztype()); // 产品名称
			form.setLogType(tracker.getTrackerType()); // 日志类型
			form.setHardInfo(tracker.getHardInfo()); // 硬件信息
			form.setLogContent(tracker.getLogContent()); //日志内容
			form.setMacAddress(tracker.getDevMacAddress()); // mac地址
			form.setQyid(tracker.getQyId()); // 奇艺
			form.setUUID(tracker.getUUID()); // uuid
			form.setMessagePushId(tracker.getMessagePushID());
			form.setVersionCode(tracker.getVerSionCode()); // versionCode
		}
		return form;
	}

	private String requestByPost(String url, List<NameValuePair> params) {

		Log.d(TAG, "HTTP Post url: " + url);
		String result = null;
		// Counts attempts. The do-while runs at most twice and leaves early only on a 2xx status,
		// so result holds the last attempt's outcome; for example, a 503 followed by a timeout
		// returns -100.
		int i = 0;
		do {

			HttpPost request = new HttpPost(url);
			request.setHeader("Content-Encoding", "gzip");

			// A new client is built for each attempt because the finally block shuts its
			// connection manager down.
			DefaultHttpClient httpClient = getHttpClient();
			try {
				// If getJsonContent returns null, getBytes throws NullPointerException, which the
				// last catch turns into -100.
				String content = getJsonContent(params);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				GZIPOutputStream gzip = new GZIPOutputStream(baos);
				gzip.write(content.getBytes("UTF-8"));
				if (gzip != null) {
					// finish writes the gzip trailer before the buffer is read; without it, the
					// bytes would not form a complete gzip stream.
					gzip.finish();
					gzip.close();
				}
				byte[] gzippedBytes = baos.toByteArray();
				baos.close();

				// The body is the gzipped JSON, sent chunked and labelled gzip by both the request
				// header and the entity.
				InputStreamEntity entity = new InputStreamEntity(
						new ByteArrayInputStream(gzippedBytes),
						gzippedBytes.length);
				entity.setContentEncoding("gzip");
				entity.setContentType("application/octet-stream");
				entity.setChunked(true);
				request.setEntity(entity);

				HttpResponse response = httpClient.execute(request);
				int code = response.getStatusLine().getStatusCode();
				
				Log.d(TAG, "code: " + code);
				if (code >= 200 && code < 300) {
					Log.d(TAG, "code is " + code);
					// Only a 2xx reply body is read, as UTF-8 text; other statuses keep just their
					// number.
					result = EntityUtils.toString(response.getEntity(), "UTF-8");
					Log.d(TAG, "HTTP Post Response: " + result);
					break;
				} else {
					result = String.valueOf(code);
				}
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
			i++;
		} while (i < 2);
		return result;
	}
	
	/**
	 * Expects filterOutputStream to be a GZIPOutputStream writing into outputStream, which must be
	 * a ByteArrayOutputStream, with the payload already written. Other stream types raise
	 * ClassCastException, which is caught as -100.
	 */
	private String requestUpdateByPost(String url, OutputStream filterOutputStream, OutputStream outputStream) {
		Log.d(TAG, "HTTP Post url: " + url);
		String result = null;
		int i = 0;
		do {
			HttpPost request = new HttpPost(url);
			request.setHeader("Content-Encoding", "gzip");
			DefaultHttpClient httpClient = getHttpClient();
			try {
				
				GZIPOutputStream gzip = (GZIPOutputStream) filterOutputStream;
				if (gzip != null) {
					// finish completes the compressed data in outputStream, so toByteArray returns
					// a full gzip stream.
					gzip.finish();
					gzip.close();
				}
				byte[] gzippedBytes = null;
				gzippedBytes = ((ByteArrayOutputStream) outputStream).toByteArray();
				Log.v(TAG, "gzippedBytes.length = " + gzippedBytes.length);
				((ByteArrayOutputStream) outputStream).close();
				InputStreamEntity entity = new InputStreamEntity(
						new ByteArrayInputStream(gzippedBytes),
						gzippedBytes.length);
				entity.setContentEncoding("gzip");
				entity.setContentType("application/octet-stream");
				entity.setChunked(true);
				request.setEntity(entity);
				HttpResponse response = httpClient.execute(request);
				int code = response.getStatusLine().getStatusCode();
				Log.d(TAG, "code: " + code);
				// This matches requestByPost: a 2xx body is returned at once, and any other status
				// leaves its number for a second attempt.
				if (code >= 200 && code < 300) {
					Log.d(TAG, "code is " + code);
					result = EntityUtils.toString(response.getEntity(), "UTF-8");
					Log.d(TAG, "HTTP Post Response: " + result);
					break;
				} else {
					result = String.valueOf(code);
				}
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
			i++;
		} while (i < 2);
		
		Log.d("Feedback", "return " + result);
		return result;
	}

	/**
	 * @param zipedBytes
	 *            要解压的数据
	 * @return 解压后的数据
	 */
	public static byte[] ungzip(byte[] zipedBytes) {
		// Inflates in 1024-byte reads until the end of the stream. It returns null when the input
		// is not valid gzip or reading fails, because the exception is only printed.
		byte[] b = null;
		ByteArrayInputStream bis = null;
		GZIPInputStream gzip = null;
		ByteArrayOutputStream out = null;
		try {// 解压GZIP
			bis = new ByteArrayInputStream(zipedBytes);
			gzip = new GZIPInputStream(bis);
			byte[] buf = new byte[1024];
			int num = -1;
			out = new ByteArrayOutputStream();
			while ((num = gzip.read(buf, 0, buf.length)) != -1) {
				out.write(buf, 0, num);
			}
			b = out.toByteArray();

			out.flush();
			out.close();
			gzip.close();
			bis.close();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return b;
	}

	private DefaultHttpClient getHttpClient() {
		// Each client allows 3000 ms to connect and 8000 ms of waiting for data, uses an 8192-byte
		// socket buffer and follows redirects.
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
		HttpConnectionParams.setSoTimeout(httpParams, 8000);
		HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
		HttpClientParams.setRedirecting(httpParams, true);

		DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
		return httpClient;
	}

	private String getJsonContent(List<NameValuePair> params) {
		String s = null;
		try {

			// Builds one flat JSON object from the pairs, so a later pair with the same name
			// replaces an earlier one.
			JSONObject object = new JSONObject();
			for (NameValuePair pair : params) {
				// category_id is sent as a number: "12" becomes 12, while a non-numeric value such
				// as "abc" throws in the first Integer.valueOf and the pair is left out.
				if (pair.getName().equals("category_id")) {
					try {
						Integer.valueOf(pair.getValue());
						object.put(pair.getName(),
								Integer.valueOf(pair.getValue()));
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// org.json removes the key when put is given a null value, so null fields do
					// not appear in the JSON.
					object.put(pair.getName(), pair.getValue());
				}
			}
			Log.d(TAG, "json " + object.toString());

			s = object.toString();

		} catch (JSONException e) {
			// A JSONException leaves s null, and requestByPost then reports -100.
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * The context comes from the LogManager singleton rather than from this class.
	 */
	public Context getContext() {
		return LogManager.getInstance().getContext();
	}
}

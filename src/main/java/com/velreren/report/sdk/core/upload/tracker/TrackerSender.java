/*
 * Builds tracker reports and posts them over HTTP as gzip-compressed bodies, then turns each
 * server reply into a result. getForm copies a Tracker into a TrackerForm. getJsonContent turns
 * the form's key-value pairs into one JSON object, requestByPost compresses and posts it to the
 * report URL, and sendTrackerForm maps the reply to a ResponseEntity. The update path takes a gzip
 * stream the caller has already filled; requestUpdateByPost finishes it and posts the bytes from
 * its backing buffer, and the callback overload reports the parsed reply. Both posting methods
 * make at most two attempts, each with a new HTTP client that is shut down afterwards.
 */
package com.velreren.report.sdk.core.upload.tracker;

import android.annotation.SuppressLint;
import android.util.Log;

import com.velreren.report.core.upload.tracker.Tracker;
import com.velreren.report.sdk.config.Constants;
import com.velreren.report.sdk.core.upload.ResponseEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpEntity;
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
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracker上报数据
 *
 */
public class TrackerSender extends TrackerConfig {

	/**
	 * Created eagerly when the class loads; the public constructor still lets callers make further
	 * instances.
	 */
	private static TrackerSender sInstance = new TrackerSender();
	/**
	 * Used only by the verbose payload-size log in requestUpdateByPost; the other log calls spell
	 * out their tag directly.
	 */
	private final String TAG  = "LogRecord/" + TrackerSender.class.getSimpleName();
	/**
	 * 获取 TrackerSender 唯一实例
	 * 
	 * @return
	 */
	public static synchronized TrackerSender getInstance() {
		if(sInstance == null){
			sInstance = new TrackerSender();
		}
		return sInstance;
	}
	
	public TrackerSender(){
		
	}
	
	/**
	 * The ResponseEntity is dropped. A null log gives a null form, which sendTrackerForm reports
	 * as MSG_UPLOAD_FROM_NULL rather than throwing.
	 */
	public void send(Tracker log){
		TrackerForm form = getForm(log);
		sendTrackerForm(form);
	}
	
	/**
	 * Posts the caller's gzip stream to the update URL and ignores the reply; requestUpdateByPost
	 * describes the stream types it needs.
	 */
	public void update(final OutputStream gzipOutputStream, final OutputStream bos){
		
			updateTrackerForm(gzipOutputStream, bos);

	}
	
	/**
	 * Same upload, but the reply is parsed and reported to callback. Every outcome calls it, so a
	 * null callback throws a NullPointerException.
	 */
	public void update(final OutputStream gzipOutputStream, final OutputStream bos,final ITrackerCallback callback){
		
		updateTrackerForm(gzipOutputStream, bos,callback);
	}
	
    /**
     * 同步上传Tracker
     * @param form  内容
     * @return ResponseEntity 成功时code为A00000，info为返回的ID；失败时info存放错误信息
     */
	@SuppressLint("DefaultLocale")
    public ResponseEntity sendTrackerForm(TrackerForm form) {
        ResponseEntity response = new ResponseEntity();
        if(form != null){
        	List<NameValuePair> keyValues = form.getKeyValues();
        	for(NameValuePair pair : keyValues){
        		Log.d("LogRecord/TrackerSender", pair.getName()+" "+pair.getValue()+"\n");
        	}
        	// Blocks for up to two attempts. The result is the body on a 2xx reply, the status
        	// number as text on other replies, or "-100" after an exception.
        	String result = requestByPost(URL_TRACKER_REPORT, keyValues);
        	// "-100" and a non-2xx status such as "500" are not JSON: they are the code.
        	if(result != null && (result.equals("-100") || result.matches("\\d{3}"))){
        		response.setCode(result);
        		response.setInfo(result);
        	}else if(result != null){
        		try {
					// A reply must carry both code and data, or getString throws. On success, data
					// must hold a JSON object with an id: code A00000 and data {"id":"42"} give
					// code A00000 and info 42.
					JSONObject dataObject = new JSONObject(result);
					String code = dataObject.getString("code");
					String data = dataObject.getString("data");
					//code=A00000表示成功
					if(code.equals(Constants.MSG_UPLOAD_RESPONSE_SUCCESS_CODE)){
						if(data != null){
							try {
								JSONObject object = new JSONObject(data);
								String id = object.getString("id");
								response.setCode(code);
		            			response.setInfo(id);
							} catch (JSONException e) {
								// A success code whose data holds no readable id is reported as an
								// internal error, not as success.
								response.setCode(Constants.MSG_UPLOAD_RESPONSE_INTERNAL_EXCEPTION_CODE);
		            			response.setInfo(Constants.MSG_UPLOAD_RESPONSE_JSONEXCEPTION);
							}
						}else{
							response.setCode(Constants.MSG_UPLOAD_RESPONSE_INTERNAL_EXCEPTION_CODE);
	            			response.setInfo(Constants.MSG_UPLOAD_RESPONSE_SUCCESS_WITHOUT_ID);
						}
					}else{
						// Any other server code is passed through as both code and info, so
						// callers see the server's own code.
						response.setCode(code);
            			response.setInfo(code);
					}
				} catch (JSONException e) {
					// Reached for a body that is not a JSON object or that lacks code or data.
					e.printStackTrace();
					response.setCode(Constants.MSG_UPLOAD_RESPONSE_INTERNAL_EXCEPTION_CODE);
        			response.setInfo(Constants.MSG_UPLOAD_RESPONSE_JSONEXCEPTION);
				}
        	}else{
        		response.setCode(Constants.MSG_UPLOAD_RESPONSE_INTERNAL_EXCEPTION_CODE);
    			response.setInfo(Constants.MSG_UPLOAD_RESPONSE_NULL);
        	}
        	
        	
        }else{
        	response.setCode(Constants.MSG_UPLOAD_RESPONSE_INTERNAL_EXCEPTION_CODE);
			response.setInfo(Constants.MSG_UPLOAD_FROM_NULL);
        }
        return response;
    }
	
	private void updateTrackerForm(final OutputStream gzipOutputStream, final OutputStream bos) {
		
		requestUpdateByPost(URL_TRACKER_UPDATE, gzipOutputStream, bos);
		
	}
	
	@SuppressLint("DefaultLocale")
	private void updateTrackerForm(final OutputStream gzipOutputStream, final OutputStream bos,final ITrackerCallback callback){
		
		// The outcome is reported only through the callback; nothing is returned.
		String resultData = requestUpdateByPost(URL_TRACKER_UPDATE, gzipOutputStream, bos);
    	
		if(resultData != null){
    		try {
				JSONObject dataObject = new JSONObject(resultData);
				String code = dataObject.getString("code");
				String data = dataObject.getString("data");
				//code=A00000表示成功
				if(code.equals(Constants.MSG_UPLOAD_RESPONSE_SUCCESS_CODE)){
					String id = null;
					// A parse failure of the inner object is a failure, as in sendTrackerForm.
					if(data != null){
						try {
							JSONObject object = new JSONObject(data);
							id = object.getString("id");
						} catch (JSONException e) {
							callback.onFail(Constants.MSG_UPLOAD_RESPONSE_INTERNAL_EXCEPTION_CODE);
							return;
						}
					}else{
						// Success without an id is still reported as success, and the
						// success-without-id constant is passed to onSuccess in place of an id.
						id = Constants.MSG_UPLOAD_RESPONSE_SUCCESS_WITHOUT_ID;
					}
					callback.onSuccess(id);
				
				}else{
					callback.onFail(code);
				
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Non-JSON results reach onFail unchanged. After a 500 reply the callback gets
				// "500", and after an exception it gets "-100", since neither parses as a JSON
				// object.
				callback.onFail(resultData);
			}
    	}else{
    		// A null result gives the literal "failed" rather than a Constants code.
    		callback.onFail("failed");
    	}
	}

	/**
	 * 获取TrackerForm
	 * @param log  Tracker对象
	 * @return 返回TrackerForm
	 */
	public TrackerForm getForm(Tracker log){
		// Copies the tracker's fields one to one; a null log yields null instead of an empty form.
		TrackerForm form = null;
		if(log != null){
			form = new TrackerForm();
			form.setBizType(log.getBiztype());
			form.setLogType(log.getTrackerType());
			form.setHardInfo(log.getHardInfo());
			form.setLogContent(log.getLogContent());
			
			form.setMacAddress(log.getDevMacAddress());
			form.setQyid(log.getQyId());
			form.setUUID(log.getUUID());
            form.setMessagePushId(log.getMessagePushID());
            form.setVersionCode(log.getVerSionCode());
		}
		
		return form;
	}
	
	/**
	 * 使用Post方式
	 * 
	 * @param url
	 *            目标URL
	 * @param nameValuePairs
	 *            键值对集合
	 * @return 返回服务器端响应的实体内容
	 */
	private String requestByPost(String url,
			List<NameValuePair> nameValuePairs) {
		String responseString = null;
		int retryCount = 0;

		Log.d("LogRecord/TrackerSender", "HTTP Post url: " + url);

		// Each pass builds a new request and client. retryCount rises only on failure, so at most
		// two attempts are made and a failure result comes from the last attempt: a 503 followed
		// by an IOException returns "-100".
		do {
			HttpPost request = new HttpPost(url);
			request.setHeader("Content-Encoding","gzip");
			DefaultHttpClient httpClient = getHttpClient();
			try {
				// If getJsonContent returns null, getBytes throws a NullPointerException, and the
				// last catch turns it into "-100".
				String json = getJsonContent(nameValuePairs);
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				GZIPOutputStream gzp = new GZIPOutputStream(os);
				gzp.write(json.getBytes("utf-8"));
				if(gzp != null){
					gzp.finish();  
					gzp.close();
				}
				// The stream is finished before toByteArray so the gzip trailer is in the bytes;
				// without that the server would get a truncated stream.
				byte[] gzippedBytes = os.toByteArray();
				os.close();
				InputStream is = new ByteArrayInputStream(gzippedBytes);
		        InputStreamEntity reqEntity = new InputStreamEntity(is,  
		        		gzippedBytes.length);  
		        reqEntity.setContentEncoding("gzip");  
		        reqEntity.setContentType("application/octet-stream");  
		        // Chunked is set, so HttpClient sends the body with chunked transfer encoding
		        // instead of a Content-Length header, even though a length is given.
		        reqEntity.setChunked(true);  
				request.setEntity(reqEntity);
				HttpResponse response = httpClient.execute(request);
				int code = response.getStatusLine().getStatusCode();
				Log.d("LogRecord/TrackerSender", "code: " + code);
				if (code >= 200 && code < 300) {
					Log.d("LogRecord/TrackerSender", "code is " + code);
					HttpEntity responseEntity = response.getEntity();
					responseString = EntityUtils.toString(responseEntity,
							HTTP.UTF_8);
					Log.d("LogRecord/TrackerSender", "HTTP Post Response: "
							+ responseString);
					// break still runs the finally block, so the client is shut down on success
					// too.
					break;
				} else {
					// On a non-2xx status the status number itself becomes the result, e.g. a 500
					// reply yields "500", which the caller reports as the code.
					responseString = String.valueOf(code);
					retryCount++;
				}
			} catch (UnsupportedEncodingException e) {
				responseString = "-100";
				retryCount++;
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				responseString = "-100";
				retryCount++;
				e.printStackTrace();
			} catch (IOException e) {
				responseString = "-100";
				retryCount++;
				e.printStackTrace();
			}catch (Exception e) {
				responseString = "-100";
				retryCount++;
				e.printStackTrace();
			} finally {
				// Each attempt owns its client, so shutting down its connection manager releases
				// that attempt's connections before the next try.
				httpClient.getConnectionManager().shutdown();
			}
		} while (retryCount < 2);

		return responseString;
	}
	
	/**
	 * The bytes sent are whatever bos holds after the gzip stream is finished, so gzipOutputStream
	 * is expected to write into bos. Other stream types raise a ClassCastException, which is
	 * caught as "-100". Unlike requestByPost, a 2xx reply returns from inside the loop.
	 */
	private String requestUpdateByPost(String url,
			final OutputStream gzipOutputStream, final OutputStream bos) {
		String responseString = null;
		int retryCount = 0;

		Log.d("LogRecord/TrackerSender", "HTTP Post url: " + url);

		do {
			HttpPost request = new HttpPost(url);
			request.setHeader("Content-Encoding","gzip");
			DefaultHttpClient httpClient = getHttpClient();
			try {
				// Finishing writes the gzip trailer into bos. A null gzip stream skips this step,
				// and bos is sent as it stands.
				if(gzipOutputStream != null){
					((GZIPOutputStream) gzipOutputStream).finish();  
					((GZIPOutputStream) gzipOutputStream).close();
				}
				// Closing a ByteArrayOutputStream has no effect, so a second attempt reads the
				// same bytes again from bos.
				byte[] gzippedBytes = ((ByteArrayOutputStream) bos).toByteArray();
				
				Log.v(TAG, "gzippedBytes.length = " + gzippedBytes.length);
				((ByteArrayOutputStream) bos).close();
				InputStream is = new ByteArrayInputStream(gzippedBytes);
		        InputStreamEntity reqEntity = new InputStreamEntity(is,  
		        		gzippedBytes.length);  
		        reqEntity.setContentEncoding("gzip");  
		        reqEntity.setContentType("application/octet-stream");  
		        reqEntity.setChunked(true);  
				request.setEntity(reqEntity);
				HttpResponse response = httpClient.execute(request);
				int code = response.getStatusLine().getStatusCode();
				Log.d("LogRecord/TrackerSender", "code: " + code);
				if (code >= 200 && code < 300) {
					Log.d("LogRecord/TrackerSender", "code is " + code);
					HttpEntity responseEntity = response.getEntity();
					responseString = EntityUtils.toString(responseEntity,
							HTTP.UTF_8);
					Log.d("LogRecord/TrackerSender", "HTTP Post Response: "
							+ responseString);
					return responseString;
				} else {
					responseString = String.valueOf(code);
					retryCount++;
				}
			} catch (UnsupportedEncodingException e) {
				responseString = "-100";
				retryCount++;
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				responseString = "-100";
				retryCount++;
				e.printStackTrace();
			} catch (IOException e) {
				responseString = "-100";
				retryCount++;
				e.printStackTrace();
			}catch (Exception e) {
				responseString = "-100";
				retryCount++;
				e.printStackTrace();
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
		} while (retryCount < 2);
		// Reached only after two failed attempts, so responseString holds the last status number
		// or "-100".
		Log.d("Feedback", "return " + responseString);
		return responseString;
	}
	
	/**
	 * Decompresses a whole gzip byte array in 1024-byte reads. Any failure, such as input that is
	 * not gzip, is logged and null is returned.
	 */
	public static byte[] ungzip(byte[] b) {  
		  byte[] result = null;  
		  try {  
		   ByteArrayInputStream bis = new ByteArrayInputStream(b);  
		   GZIPInputStream gzip = new GZIPInputStream(bis);  
		   byte[] buf = new byte[1024];  
		   int num = -1;  
		   ByteArrayOutputStream baos = new ByteArrayOutputStream();  
		   while ((num = gzip.read(buf, 0, buf.length)) != -1) {  
		    baos.write(buf, 0, num);  
		   }  
		   result = baos.toByteArray();  
		   baos.flush();  
		   baos.close();  
		   gzip.close();  
		   bis.close();  
		  } catch (Exception ex) {  
		   ex.printStackTrace();  
		  }  
		  return result;  
		 }

	/**
	 * A stalled connect or read ends with a timeout exception, an IOException, so it counts as one
	 * failed attempt in the posting loops.
	 */
	private DefaultHttpClient getHttpClient() {
		HttpParams pms = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(pms, 3000); // 请求超时
		HttpConnectionParams.setSoTimeout(pms, 8000); // 读取超时
		HttpConnectionParams.setSocketBufferSize(pms, 8192);
		HttpClientParams.setRedirecting(pms, true);
		DefaultHttpClient httpClient = new DefaultHttpClient(pms);
		return httpClient;
	}
	
	
	/**
	 * Flattens the pairs into one JSON object. A repeated name keeps the last value because put
	 * replaces it, and a JSONException makes the result null.
	 */
	private String getJsonContent(List<NameValuePair> nameValuePairs){
        String mInfo = null;
        JSONObject mJsonParam = new JSONObject();
        try {
			for (NameValuePair pair : nameValuePairs){
				if(pair.getName().equals("category_id")){
					// category_id 以数字写入，无法解析时跳过
					try {
						Integer.valueOf(pair.getValue());
						// For example, "7" is sent as the number 7, while "abc" throws in the
						// first valueOf and the key is left out.
						mJsonParam.put(pair.getName(), Integer.valueOf(pair.getValue()));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					mJsonParam.put(pair.getName(), pair.getValue());
				}
				
			}
			Log.d("LogRecord/TrackerSender","json " + mJsonParam.toString());
			mInfo = mJsonParam.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

		return mInfo;
	}
	
	 
}

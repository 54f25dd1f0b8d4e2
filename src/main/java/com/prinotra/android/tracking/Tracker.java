/*
 * Static client for one server script, apiPath under the inherited baseUrl, where the cmd and type
 * query parameters pick the operation and app carries the name set by init. Launch events go out
 * asynchronously through EventSender, while the version check, app list and frame list are
 * blocking POSTs of device identifiers whose JSON replies are mapped into plain Lists.
 * downloadFile fetches an arbitrary URL to a file. init must be called first: until then appName
 * is "noname" and credentials is null, so every request that builds an Authorization header fails.
 */
package com.prinotra.android.tracking;

import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONArray;
import org.json.JSONObject;

public final class Tracker extends AppConfig {
	
	private static String apiPath = "api/dbcli.php";
	private static String appName = "noname";
	public static String TAG = "TrackAPI";
	public static boolean enabled = true;

	/**
	 * Null until init runs; read by EventSender and by the query methods to build the Basic
	 * header.
	 */
	private static UsernamePasswordCredentials credentials = null;

	/**
	 * Returns at once and reports nothing, because the POST runs on a new EventSender thread. With
	 * isFull false only the five base fields are sent; true adds android_id, device name, firmware
	 * release, locale country and device_desc.
	 */
	public static void logLaunchApp(final int launch_count, boolean isFull) {
		// log app launching time
		
			// pack up data for logging
			final String url = String.format("%s/%s?cmd=launch&type=tracking&app=%s", baseUrl, apiPath, appName);
			DebugLog.debugLog(TAG, "## logLaunchApp() url = " + url);
			
			FormBuilder params = new FormBuilder();
			params.addParam("lauch_time", String.valueOf(SystemHelper.getTimestamp()));
			params.addParam("version", String.valueOf(SystemHelper.versionName));
			params.addParam("count", String.valueOf(launch_count));
			// String.valueOf turns a null identifier into the text "null" rather than passing null
			// to FormBuilder.
			params.addParam("imei_code", String.valueOf(SystemHelper.getDeviceId()));
			params.addParam("wifi_mac", String.valueOf(SystemHelper.getMacAddress()));
			
			if (isFull) {
				// Joins with an underscore, so manufacturer "maker" and model "M1" give
				// "maker_M1".
				final String manu = Build.MANUFACTURER + "_" + Build.MODEL;
				final String fwVer = Build.VERSION.RELEASE;
				final String country = Locale.getDefault().getCountry();
				
				params.addParam("android_id", String.valueOf(SystemHelper.getAndroidId()));
				params.addParam("device_name", String.valueOf(manu));
				params.addParam("device_fw", String.valueOf(fwVer));
				params.addParam("country", String.valueOf(country));
				params.addParam("device_desc", String.valueOf(SystemHelper.getDeviceInfo()));
			}
			DebugLog.debugLog(TAG, " imei_code = " + SystemHelper.getDeviceId() + ", wifi_mac = " + SystemHelper.getMacAddress());
			
			// start send data
			new EventSender(url, params).start();
	}
	
	public static void init(String name) {
		DebugLog.debugLog(TAG, "## Tracker Init .... " + name);
		enabled = true;
		appName  = name;
		// Each call replaces the earlier credentials, and name goes verbatim into the app=
		// parameter of every later URL.
		credentials = new UsernamePasswordCredentials("anonymous", "PLACEHOLDER_PASSWORD");
	}
	
	/**
	 * Returns true only when isSuccess accepts the GET and the body is fully written; any
	 * exception is logged and yields false. No Authorization header is sent.
	 */
	public static boolean downloadFile(final File destination, final String fileUrl) {
		boolean isDownloaded = false;
		DebugLog.debugLog(TAG, "## downloadFile  fileUrl = " + fileUrl);
		
		try {
			final HttpClient client = getClient();
			final HttpGet httpRequest = new HttpGet(fileUrl);
			final HttpResponse response = client.execute(httpRequest);
			if (isSuccess(response)) {
				final InputStream inStream = response.getEntity().getContent();
				final ByteArrayOutputStream bytesOutStream = new ByteArrayOutputStream();
				FileOutputStream fileOutStream = null;
				final byte[] data;
				try {
					// The destination is opened, and so created or truncated, before reading
					// starts, so a failure while reading leaves it empty.
					fileOutStream = new FileOutputStream(destination);
					
					// The body is collected in memory in chunks of up to 1 MiB and written in one
					// call, so memory use grows with the file size.
					final byte[] b = new byte[1024 * 1024];
					int count = -1;
					while((count = inStream.read(b)) != -1) {
						bytesOutStream.write(b, 0, count);
					}
					data = bytesOutStream.toByteArray();
					fileOutStream.write(data);
				} finally {
					// The finally block closes both streams even when reading fails; the byte
					// buffer needs no closing.
					if (fileOutStream != null) fileOutStream.close();
					inStream.close();
				}
				DebugLog.debugLog(TAG, "Downloaded OK! size = " + data.length);
				
				// Return the result object;
				isDownloaded = true;
			}
		} catch (Exception e) {
			DebugLog.logException(e);
		}
		
		return isDownloaded;
	}
	
	public static UsernamePasswordCredentials getCredentials() {
		return credentials;
	}
	
	/**
	 * Returns a three-element list in fixed order, Notes, Link, Force, all as strings, which
	 * callers read by position. A non-success response, a missing key or any other failure ends in
	 * the Exception "Not Available", with the cause only logged.
	 */
	public static List checkNewVersion() throws Exception {
		final String url = String.format("%s/%s?cmd=checkver&type=version&app=%s", baseUrl, apiPath, appName);
		DebugLog.debugLog(TAG, "## Calling doCheckNewVersion() url = " + url);
		
		// create params for posting
		FormBuilder params = new FormBuilder();
		params.addParam("imei_code", SystemHelper.getDeviceId());
		params.addParam("wifi_mac", SystemHelper.getMacAddress());
		params.addParam("ver_code", String.valueOf(SystemHelper.versionCode));
		params.addParam("ver_name", String.valueOf(SystemHelper.versionName));
		
		// The request is built outside the try, so an exception from toEntity reaches the caller
		// as itself rather than as "Not Available".
		HttpPost httpPost = new HttpPost(url);
		httpPost.setEntity(params.toEntity());
		// With expect-continue off, the body is sent without waiting for a 100 Continue reply.
		httpPost.getParams().setParameter("http.protocol.expect-continue", Boolean.FALSE);
		
		try {
			// return data for these params
			final List result = new ArrayList();
			
			//Setting Authorization to send data
			final String strHeaderValue = getCredentials().getUserName() + ":" + getCredentials().getPassword();
			final String strEncoded = Base64Encoder.encode(strHeaderValue.getBytes());
			httpPost.addHeader("Authorization", "Basic " + strEncoded);
			
			final HttpClient client = getClient();
			final HttpResponse response = client.execute(httpPost);
			final boolean isSuccess = isSuccess(response);
			if (isSuccess) {
				final JSONObject jObject = parseJsonObject(response);
				
				// Parsing the result object
				final String updateMessage = jObject.getString("Notes");
				final String updateLink = jObject.getString("Link");
				final String updateForce = jObject.getString("Force");
				
				result.add(updateMessage);
				result.add(updateLink);
				result.add(updateForce);
				
				// Return the result object;
				return result;
			}
			
		} catch (Exception e) {
			DebugLog.logException(e);
		}
		
		throw new Exception("Not Available");
	}
	
	/*
	 * Get list of some applications from server
	 */
	public static List getMoreApps() throws Exception {
		// Unlike the other two queries, this one sends no Authorization header.
		final String url = String.format("%s/%s?cmd=getlist&type=moreapps&app=%s", baseUrl, apiPath, appName);
		DebugLog.debugLog(TAG, "## Calling doGetMoreApps() url = " + url);
		
		// create params for posting
		FormBuilder params = new FormBuilder();
		params.addParam("imei_code", SystemHelper.getDeviceId());
		params.addParam("wifi_mac", SystemHelper.getMacAddress());
		
		HttpPost httpPost = new HttpPost(url);
		httpPost.setEntity(params.toEntity());
		httpPost.getParams().setParameter("http.protocol.expect-continue", Boolean.FALSE);
		
		try {
			// return data for these params
			final List result = new ArrayList();
			
			final HttpClient client = getClient();
			final HttpResponse response = client.execute(httpPost);
			final boolean isSuccess = isSuccess(response);
			if (isSuccess) {
				final JSONArray jsonArray = parseJsonArray(response);
				
				// Each element becomes an AppInfo with all six fields. If any element lacks a key,
				// the whole call fails with "Apps Not Available" instead of skipping that element.
				// An empty array gives an empty list.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject entry = jsonArray.getJSONObject(i);
					
					AppInfo appInfo = new AppInfo();
					appInfo.name = entry.getString("Name");
					appInfo.type = entry.getString("Type");
					appInfo.version = entry.getString("Version");
					appInfo.packageName = entry.getString("Package");
					appInfo.iconUrl = entry.getString("IconUrl");
					appInfo.appUrl = entry.getString("AppUrl");
					result.add(appInfo);
				}
				
				// Return the result object;
				return result;
			}
			
		} catch (Exception e) {
			DebugLog.logException(e);
		}
		
		throw new Exception("Apps Not Available");
	}
	
	/*
	 * Get list of online frames from server
	 */
	public static List getOnlineFrames() throws Exception {
		// Follows the same flow as checkNewVersion, including the Basic header, but returns a List
		// of AppInfo.
		final String url = String.format("%s/%s?cmd=getlist&type=frames&app=%s", baseUrl, apiPath, appName);
		DebugLog.debugLog(TAG, "## Calling doGetOnlineFrames() url = " + url);
		
		// create params for posting
		FormBuilder params = new FormBuilder();
		params.addParam("imei_code", SystemHelper.getDeviceId());
		params.addParam("wifi_mac", SystemHelper.getMacAddress());
		
		HttpPost httpPost = new HttpPost(url);
		httpPost.setEntity(params.toEntity());
		httpPost.getParams().setParameter("http.protocol.expect-continue", Boolean.FALSE);
		
		try {
			// return data for these params
			final List result = new ArrayList();
			
			//Setting Authorization to send data
			final String strHeaderValue = getCredentials().getUserName() + ":" + getCredentials().getPassword();
			final String strEncoded = Base64Encoder.encode(strHeaderValue.getBytes());
			httpPost.addHeader("Authorization", "Basic " + strEncoded);
			
			final HttpClient client = getClient();
			final HttpResponse response = client.execute(httpPost);
			final boolean isSuccess = isSuccess(response);
			if (isSuccess) {
				final JSONArray jsonArray = parseJsonArray(response);
				
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject entry = jsonArray.getJSONObject(i);
					// Only name and iconUrl are filled from each element; the other AppInfo fields
					// are not set here.
					AppInfo appInfo = new AppInfo();
					appInfo.name = entry.getString("Name");
					appInfo.iconUrl = entry.getString("IconUrl");
					result.add(appInfo);
				}
				
				// Return the result object;
				return result;
			}
			
		} catch (Exception e) {
			DebugLog.logException(e);
		}
		
		// Reached after a non-success response or any caught exception; an empty array still
		// returns an empty list above.
		throw new Exception("Frames Not Available");
	}
}

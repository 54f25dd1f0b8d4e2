/*
 * Callers take a new client from getClient, check each reply with isSuccess, then read its body
 * with parseJsonObject or parseJsonArray.
 */
package com.prinotra.android.tracking;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Settings and HTTP helpers shared by the tracking calls. baseUrl is the API server's root, with
 * no trailing slash; by default it is the API server on this machine.
 */
public class AppConfig {

	/**
	 * This field is not final: assigning it points every address built from it, such as the
	 * contact page, at another server.
	 */
	public static String baseUrl = "http://localhost:8642";

	/**
	 * A new client for each call, so a reply that is never read cannot hold up the next call. Only
	 * plain HTTP is registered: Android's own copy of org.apache.http.conn.ssl hides the one that
	 * HttpClient's SSL factory needs.
	 */
	public static HttpClient getClient() {
		return HttpClients.custom().setConnectionManager(new BasicHttpClientConnectionManager(
				RegistryBuilder.<ConnectionSocketFactory>create().register("http", PlainConnectionSocketFactory.getSocketFactory()).build())).build();
	}

	public static boolean isSuccess(HttpResponse response) {
		// Only exactly 200 counts; 201, 204 or a redirect status all give false.
		return response.getStatusLine().getStatusCode() == HttpStatus.SC_OK;
	}

	public static JSONObject parseJsonObject(HttpResponse response) throws Exception {
		// Reads the whole body as UTF-8 text and throws when that text is not a JSON object, as
		// when the server sends an error page.
		return new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
	}

	public static JSONArray parseJsonArray(HttpResponse response) throws Exception {
		return new JSONArray(EntityUtils.toString(response.getEntity(), "UTF-8"));
	}
}

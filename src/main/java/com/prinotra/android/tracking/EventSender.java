/*
 * Posts one form-encoded event on its own thread, adding a Basic Authorization header built from
 * the credentials Tracker holds, and logs the server's "Message" field when AppConfig.isSuccess
 * accepts the response. Tracker.init must run before start(), since run() reads
 * Tracker.getCredentials() and gets null until then.
 */
package com.prinotra.android.tracking;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

final class EventSender extends Thread {
	final String url;
	final FormBuilder params;
	
	EventSender(String url, FormBuilder params) {
		this.url = url;
		this.params = params;
	}

	@Override
	public final void run() {
		final HttpClient client = AppConfig.getClient();
		HttpPost httpPost = new HttpPost(url);
		try {
			httpPost.setEntity(params.toEntity());
			httpPost.getParams().setParameter("http.protocol.expect-continue", Boolean.FALSE);
			
			//Setting Authorization to send data
			String strHeaderValue = Tracker.getCredentials().getUserName() + ":" + Tracker.getCredentials().getPassword();
			String strEncoded = Base64Encoder.encode(strHeaderValue.getBytes());
			httpPost.addHeader("Authorization","Basic "+ strEncoded);
			
			final HttpResponse response = client.execute(httpPost);
			final boolean isSuccess = AppConfig.isSuccess(response);
			if (isSuccess) {
				JSONObject jObject = AppConfig.parseJsonObject(response);
				final String message = jObject.getString("Message");
				DebugLog.debugLog(Tracker.TAG, "Event Received: " + message);
			}
		} catch (Exception ex) {
			DebugLog.logException(ex);
		}
	}

}

/*
 * Callers add fields with addParam, then call toEntity to get the body to send.
 */
package com.prinotra.android.tracking;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects form fields in order and turns them into a URL-encoded POST body.
 */
public class FormBuilder {
	/**
	 * Order is kept and duplicate names are allowed; each addParam appends one more pair.
	 */
	private final List<NameValuePair> params = new ArrayList<NameValuePair>();

	public void addParam(String name, String value) {
		params.add(new BasicNameValuePair(name, value));
	}

	public HttpEntity toEntity() throws Exception {
		// Names and values are percent-encoded as UTF-8, so a space becomes "+".
		return new UrlEncodedFormEntity(params, "UTF-8");
	}
}

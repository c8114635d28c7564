/*
 * Sends each call as a URL-encoded form POST and returns the reply body, throwing IOException with
 * that body when the status is not 200.
 */
package org.dalmefen.yawl.engine.interfce.interfaceB;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.StringJoiner;

import org.dalmefen.yawl.engine.YSpecificationID;
import org.dalmefen.yawl.logging.YLogDataItemList;

/**
 * Stand-in for the workflow engine's Interface B client: posts form fields to the engine's URL.
 */
public class InterfaceB_EnvironmentBasedClient {

	private final String url;

	public InterfaceB_EnvironmentBasedClient(String url) {
		this.url = url;
	}

	/** @return the session handle */
	public String connect(String userID, String password) throws IOException {
		return post("action", "connect", "userID", userID, "password", password);
	}

	/** @return the case id */
	public String launchCase(YSpecificationID specID, String caseParams, YLogDataItemList logList,
			String sessionHandle) throws IOException {
		return post("action", "launchCase", "specidentifier", specID.getIdentifier(),
				"specversion", specID.getVersion(), "specuri", specID.getUri(),
				"caseParams", caseParams, "sessionHandle", sessionHandle);
	}

	private String post(String... fields) throws IOException {
		StringJoiner body = new StringJoiner("&");
		for (int i = 0; i < fields.length; i += 2) {
			body.add(fields[i] + "=" + URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
		boolean ok = connection.getResponseCode() == 200;
		try (InputStream in = ok ? connection.getInputStream() : connection.getErrorStream()) {
			String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			if (!ok) {
				throw new IOException(answer);
			}
			return answer;
		}
	}
}

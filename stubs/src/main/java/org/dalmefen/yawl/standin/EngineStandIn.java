package org.dalmefen.yawl.standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the workflow engine, as far as the sample servlet calls it: Interface B on
 * 127.0.0.1 (port 8080, or the first argument) at /yawl/ib. "connect" gives a session handle for
 * admin / YAWL; "launchCase" with such a handle starts a case, numbered from 1, and prints it.
 * It loads no specifications and accepts any.
 */
public class EngineStandIn {

	private static final Set<String> HANDLES = ConcurrentHashMap.newKeySet();
	private static final AtomicInteger CASES = new AtomicInteger();

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		start(port);
		System.out.println("Engine stand-in at http://127.0.0.1:" + port + "/yawl/ib");
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/yawl/ib", exchange -> {
			Map<String, String> form = new HashMap<>();
			for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				String[] nameValue = field.split("=", 2);
				form.put(nameValue[0], URLDecoder.decode(nameValue.length > 1 ? nameValue[1] : "", StandardCharsets.UTF_8));
			}
			String action = String.valueOf(form.get("action"));
			int status = 200;
			String answer;
			if (action.equals("connect") && "admin".equals(form.get("userID")) && "YAWL".equals(form.get("password"))) {
				answer = UUID.randomUUID().toString();
				HANDLES.add(answer);
			} else if (action.equals("connect")) {
				status = 403;
				answer = "Incorrect user name or password.";
			} else if (!action.equals("launchCase")) {
				status = 400;
				answer = "Unknown action: " + action;
			} else if (!HANDLES.contains(form.get("sessionHandle"))) {
				status = 403;
				answer = "Invalid or expired session handle.";
			} else {
				answer = String.valueOf(CASES.incrementAndGet());
				System.out.println("Case " + answer + " of " + form.get("specidentifier") + " version "
						+ form.get("specversion") + " (" + form.get("specuri") + "): " + form.get("caseParams"));
			}
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}
}

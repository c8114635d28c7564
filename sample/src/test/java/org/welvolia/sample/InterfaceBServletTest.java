package org.welvolia.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;

import javax.servlet.http.HttpServletResponse;

import org.dalmefen.yawl.standin.EngineStandIn;
import org.junit.Test;

public class InterfaceBServletTest {

	@Test
	public void launchesACaseOnTheEngineAndReportsWhenNoEngineListens() throws Exception {
		// Port 8080 must be free when the test starts, since this first call expects the
		// connection to fail.
		assertTrue(get().startsWith("Problem connecting to engine."));
		HttpServer engine = EngineStandIn.start(8080);
		try {
			assertEquals("Case started! CaseID: 1", get().trim());
		} finally {
			engine.stop(0);
		}
	}

	private static String get() throws Exception {
		StringWriter text = new StringWriter();
		PrintWriter writer = new PrintWriter(text);
		// The request is null, and every method of the response proxy returns the same
		// PrintWriter. A call whose return type cannot hold a PrintWriter would throw
		// ClassCastException.
		new InterfaceBServlet().doGet(null, (HttpServletResponse) Proxy.newProxyInstance(
				HttpServletResponse.class.getClassLoader(), new Class<?>[] { HttpServletResponse.class },
				(proxy, method, args) -> writer));
		return text.toString();
	}
}

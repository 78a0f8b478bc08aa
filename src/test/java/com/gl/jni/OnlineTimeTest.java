/*
 * Tests JniHelp.getOnlineTime against fake time hosts on the loopback address. Every https URL is
 * routed to a local server picked by host name, and each server answers with a fixed HTTP Date
 * header. A host with no server goes to a port where nothing listens, so its request fails.
 */
package com.gl.jni;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The time hosts stand in on 127.0.0.1; a host with no server here is down. */
@RunWith(RobolectricTestRunner.class)
public class OnlineTimeTest {
	private static final Map<String, Integer> HOST_PORTS = new ConcurrentHashMap<String, Integer>();
	private static int sClosedPort;

	static {
		// Binding port 0 and closing the socket at once leaves a port number with no listener,
		// used for hosts that are down.
		try (ServerSocket socket = new ServerSocket(0)) {
			sClosedPort = socket.getLocalPort();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		// A URL stream handler factory can be set only once per JVM, hence the static block.
		// Returning null for other protocols keeps the default handlers, so the http URL below
		// does not come back here.
		URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
			@Override
			protected URLConnection openConnection(URL url) throws IOException {
				int port = HOST_PORTS.getOrDefault(url.getHost(), sClosedPort);
				return new URL("http", "127.0.0.1", port, url.getFile()).openConnection();
			}
		});
	}

	private final List<ServerSocket> servers = new ArrayList<ServerSocket>();

	// Answers every request with the given HTTP Date header.
	private void timeHost(String host, String date) throws IOException {
		ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		servers.add(server);
		HOST_PORTS.put(host, server.getLocalPort());
		new Thread(() -> {
			while (true) {
				try (Socket socket = server.accept()) {
					socket.getInputStream().read(new byte[4096]);
					socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nDate: " + date
						+ "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes());
				} catch (IOException e) {
					// Closing the server in stopHosts makes accept throw, which ends this thread.
					return;
				}
			}
		}).start();
	}

	@After
	public void stopHosts() throws IOException {
		HOST_PORTS.clear();
		for (ServerSocket server : servers) {
			server.close();
		}
	}

	private static String local(long millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		// Year, day of year, hour, minute and second in the default time zone, without padding; in
		// UTC, 1609837387000 gives 2021-5-9-3-7.
		return c.get(Calendar.YEAR) + "-" + c.get(Calendar.DAY_OF_YEAR) + "-" + c.get(Calendar.HOUR_OF_DAY)
			+ "-" + c.get(Calendar.MINUTE) + "-" + c.get(Calendar.SECOND);
	}

	@Test
	public void firstHostGivesTheTime() throws Exception {
		timeHost("www.qq.com", "Tue, 05 Jan 2021 09:03:07 GMT");
		timeHost("www.google.com", "Sat, 12 Dec 2026 20:00:00 GMT");
		// With both hosts up, the expected time is the qq.com date.
		assertEquals(local(1609837387000L), JniHelp.getOnlineTime());
	}

	@Test
	public void secondHostStandsInThenError() throws Exception {
		timeHost("www.google.com", "Sat, 12 Dec 2026 20:00:00 GMT");
		assertEquals(local(1797105600000L), JniHelp.getOnlineTime());

		stopHosts();
		// With every host down, the result is the string error.
		assertEquals("error", JniHelp.getOnlineTime());
	}
}

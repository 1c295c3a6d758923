/*
 * Stands in for the settings server on the port of the app's cdn url. serve answers each request
 * path with the file at that path under stubs/server, and hang binds the same port but never
 * answers. await polls a condition while moving the main looper on. Both servers bind the same
 * port, so only one can be open at a time.
 */
package com.pelderen;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelderen.blueneonlivewallpaper.R;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The settings server of stubs/server on the app's cdn endpoint, as README's start serves it. */
class StubServer {

	static int port() {
		// The cdn url must name a port: without one, getPort gives -1 and the bind fails.
		return URI.create(RuntimeEnvironment.getApplication().getString(R.string.cdn)).getPort();
	}

	static HttpServer serve() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port()), 0);
		server.createContext("/", exchange -> {
			byte[] body = Files.readAllBytes(Paths.get("stubs/server", exchange.getRequestURI().getPath()));
			// The length is the file size. An empty file gives 0, which HttpServer takes as a
			// chunked body, and close still ends it.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	/** A server that takes connections and never answers; close() drops them. */
	static Closeable hang() throws IOException {
		ServerSocket socket = new ServerSocket(port(), 50, InetAddress.getByName("127.0.0.1"));
		List<Socket> held = new ArrayList<>();
		Thread accept = new Thread(() -> {
			try {
				while (true) {
					held.add(socket.accept());
				}
			} catch (IOException closed) {
			}
		});
		// A daemon thread, so an accept loop left running does not keep the JVM alive.
		accept.setDaemon(true);
		accept.start();
		return () -> {
			// Closing the server socket makes the blocked accept throw, which ends the accept
			// thread.
			socket.close();
			for (Socket client : held) {
				client.close();
			}
		};
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	static void await(BooleanSupplier condition) throws InterruptedException {
		// Each round moves the looper clock on by 50 ms and sleeps 25 ms of real time, so 400
		// rounds take about ten real seconds and twenty looper seconds. The condition is checked
		// once more after the loop, so success in the last round still passes.
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(25);
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}
}

package Kernel;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.regex.Pattern;

/**
 * A raw connection to the chat server for the tests: it keeps all that the server sends and,
 * while answering is on, answers each \PING with \PONG.
 */
public class Peer extends Thread {
	private Socket socket;
	private StringBuffer seen = new StringBuffer();
	private volatile boolean closed;
	private boolean answering;

	/** Starts a Kernel.TCPServer on a free port and returns the port once it listens. */
	public static int startServer() throws Exception {
		ServerSocket probe = new ServerSocket(0);
		int port = probe.getLocalPort();
		probe.close();
		new TCPServer(port, 100).start();
		for (int i = 0; i < 50; i++) {
			try {
				new Socket("127.0.0.1", port).close();
				break;
			} catch (IOException e) {
				Thread.sleep(100);
			}
		}
		return port;
	}

	public Peer(int port, String first) throws Exception {
		this(port, first, true);
	}

	/** Connects and sends first as the first command; answering says if it answers \PING. */
	public Peer(int port, String first, boolean answering) throws Exception {
		this.answering = answering;
		socket = new Socket("127.0.0.1", port);
		socket.getOutputStream().write(first.getBytes());
		setDaemon(true);
		start();
	}

	public void run() {
		byte[] b = new byte[1024];
		int answered = 0;
		try {
			InputStream input = socket.getInputStream();
			int n;
			while ((n = input.read(b)) > 0) {
				seen.append(new String(b, 0, n));
				for (int pings = count(seen(), "\\PING"); answered < pings; answered++)
					if (answering) send("\\PONG");
			}
		} catch (IOException e) {
		}
		closed = true;
	}

	public void send(String command) throws IOException {
		socket.getOutputStream().write((command + '\u0004').getBytes());
	}

	public static int count(String text, String part) {
		return text.split(Pattern.quote(part), -1).length - 1;
	}

	public String seen() {
		return seen.toString();
	}

	/** Waits up to 5 s until text has come. */
	public void await(String text) throws InterruptedException {
		for (int i = 0; i < 50 && !seen().contains(text); i++) Thread.sleep(100);
		if (!seen().contains(text)) fail("'" + text + "' never came; got: " + seen());
	}

	/** Waits up to 5 s until the server has closed the connection. */
	public void awaitClosed() throws InterruptedException {
		for (int i = 0; i < 50 && !closed; i++) Thread.sleep(100);
		if (!closed) fail("connection still open; got: " + seen());
	}
}

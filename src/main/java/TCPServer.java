/*
 * Accepts TCP clients on a fixed port and gives each accepted socket its own TCPService thread. It
 * can also broadcast a string to every registered client. clientWriters and clientSockets are
 * parallel vectors, and globalMessage pairs them by index.
 */
import java.io.IOException;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

public class TCPServer extends Thread {

	private int port;
	private Socket socket;
	private Vector<PrintWriter> clientWriters;
	private ServerSocket serverSocket;

	private Vector<Socket> clientSockets;
	
	public TCPServer(int _port) {
		port = _port;
		clientSockets = new Vector<Socket>();
		clientWriters = new Vector<PrintWriter>();
	}

	public void systemOut(String s) {
		System.out.println(s);
	}
	
	public void out(String s) {
		System.out.println(s);
	}
	
	public void newClient(Socket client) {
		try {
			clientWriters.add(new PrintWriter(client.getOutputStream()));
			// The writer is created first, so if getOutputStream throws, neither vector grows and
			// the two stay aligned.
			clientSockets.add(client);
		} catch (IOException e) {
		}
	}
	
	public void globalMessage(String s) {
		for (int i = 0; i < clientSockets.size(); i++) {
			PrintWriter w = clientWriters.elementAt(i);
			if (w != null) {
				w.print(s);
				w.flush();
			}
		}
	}

	public void run() {
		try {
			// The listening socket is opened once and reused for every client.
			if (serverSocket == null) {
				serverSocket = new ServerSocket(port, 100);
			}
			while (true) {
				// This field holds only the latest connection, and each service keeps its own
				// reference.
				socket = serverSocket.accept();
				TCPService service = new TCPService(this, socket);
				service.start();
			}
		} catch (IOException e) {
			System.out.println("Error.");
		}
	}
		
}

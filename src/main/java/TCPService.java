/*
 * Serves one client connection on its own thread: each line read from the socket is parsed by
 * Parser.parseCommand, handed to the TCPServer through out, and answered with Okay.
 */
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;

public class TCPService extends Thread {

	private Socket clientSocket;
	private TCPServer inter;

	public TCPService(TCPServer _inter, Socket c_s) {
		inter = _inter;
		clientSocket = c_s;
	}

	@Override
	public void run() {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(clientSocket.getInputStream()));
			DataOutputStream writer = new DataOutputStream (clientSocket.getOutputStream());
			clientSocket.getRemoteSocketAddress().toString();
			while (true) {
				String s = reader.readLine();
				// readLine returns null once the client closes its side, which ends the loop so
				// the finally block closes the socket.
				if (s == null) break;
				inter.out(Parser.parseCommand(s));
				writer.writeBytes("Okay.");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				clientSocket.close();
			} catch (IOException e) {
			}
		}
	}

}

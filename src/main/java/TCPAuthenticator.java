/*
 * Performs a login exchange over an already-connected socket. It writes "\auth" followed by the
 * nickname, reads one reply, and returns true only when that reply equals Messages.authOK.
 */
import Constants.Constants_2;
import Constants.Messages;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class TCPAuthenticator{
	
	/* Server socket. */
	private Socket serverSocket;
	
	/**
	 * Classical constructor.
	 * @param serverSocket
	 */
	public TCPAuthenticator(Socket serverSocket){
		this.serverSocket = serverSocket;
	}
	
	/**
	 * Authenticate function.
	 * @return true if the authentication is ok; else false.
	 */
	public boolean authenticate(String nick, String pass, String confirm, Client client){

		try {
			OutputStream stream = serverSocket.getOutputStream();
			String command = "\\auth " + nick;
			stream.write(command.getBytes());
			byte[] b = new byte[1024];
			InputStream is = serverSocket.getInputStream();
			// Bytes are read one at a time until EOT, end of stream or 1024 bytes, whichever comes
			// first.
			int n = 0, c;
			while (n < b.length && (c = is.read()) != -1 && c != Constants_2.eot) b[n++] = (byte) c;
			String result = new String(b, 0, n);
			return Messages.authOK.equals(result);
		} catch (IOException e) {
			// Any I/O failure is shown in a dialog and then ends in the false below.
			Messages.errorBox(e.getMessage(), "Error");
		}
		return false;
	}
}

import Constants.Constants_2;
import Constants.Prefixes;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.LinkedList;

public class TCPSender extends Thread {
	
	/* Used for the synchronisation: the messages not sent yet, oldest first. */
	private LinkedList<String> messages = new LinkedList<String>();

	/* Socket. */
	private DataOutputStream serverStream;
	
	/* Access right flag. */
	private boolean goldenUser;
	
	/**
	 * Constructor
	 * @throws IOException 
	 * @throws UnknownHostException 
	 */
	public TCPSender(Socket socket, boolean gold) throws UnknownHostException, IOException {
		goldenUser = gold;
		serverStream = new DataOutputStream(socket.getOutputStream());
	}
	
	/**
	 * Thread to emit messages.
	 */
	public synchronized void run() {
		while (true) {
			try {
				while (messages.isEmpty()) wait();
				send(messages.poll());
			} catch (IOException | InterruptedException e) {
			}
		}
	}
	
	/**
	 * Send a message to a given channel.
	 * Concatenate it with the Constants_2.secChar.
	 * @param m
	 * @param channel
	 */
	public void sendMessageToChannel(String m, String channel){
		msg(channel + Constants_2.secChar + m);
	}
	
	/**
	 * Classical DISCONNECT function.
	 * @throws IOException
	 */
	public void disconnect() throws IOException{
		send(Prefixes.disconnectMessage);
		serverStream.close();
	}
	
	/**
	 * Thread launcher.
	 * @param msg
	 */
	private synchronized void msg(String msg) {
		messages.add(msg);
		notify();
	}
	
	/**
	 * Write a message to the server. Add an extra character to each message (void/char) to tell the
	 * receiver he has to stop reading; otherwise, the whole message string sent by the 
	 * server will be lost.
	 * @param toSend
	 * @throws IOException
	 */
	private void send(String toSend) throws IOException {
		serverStream.write((toSend + Constants_2.eot).getBytes());
		serverStream.flush();
	}
	
	/**
	 * Send a kick instruction (if authorized).
	 * @throws IOException
	 */
	public void kick(String name) throws IOException {
			if (goldenUser) send(Prefixes.kickPrefix + Constants_2.spaceChar + name);
	}

	public void pong() throws IOException{
		send(Prefixes.pongString);
	}
	
	public void getChannelUsersList(String channel) throws IOException{
		send(Prefixes.getUsersListPrefix + Constants_2.spaceChar + channel);
	}
	
	/**
	 * Send a private message to one user.
	 * @param nick
	 * @param text
	 * @throws IOException 
	 */
	public void sendPrivateMessage(String nick, String text) throws IOException {
		send(Prefixes.privatePrefix + Constants_2.spaceChar + nick + Constants_2.secChar + text);
	}
}

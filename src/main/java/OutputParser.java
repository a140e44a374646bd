/*
 * Turns text typed by the user into calls on the sender: backslash commands with a five-character
 * name, or an ordinary message to the current channel.
 */
import Constants.Constants_2;
import Constants.Messages;
import Constants.Prefixes;

import java.io.IOException;

public class OutputParser {

	private TCPSender sender;
	private Client client;
	
	public OutputParser(TCPSender sender, Client client) {
		this.sender = sender;
		this.client = client;
	}
	
	public void outActionChoice(String message, String channel, String nickname) {
		String buffer = message, prefix = "";
		// The name is the first five characters and the argument starts at index 6, skipping one
		// separator; "\KICK bob" gives prefix "\KICK" and buffer "bob".
		if (message.length() > Prefixes.prefixSize && message.charAt(0) == Prefixes.prefixChar) {
			prefix = message.substring(0, Prefixes.prefixSize);
			buffer = message.substring(6);
			try {
				if (prefix.equals("\\KICK")) {
					parseKick(buffer);
				}
				else if (prefix.equals("\\PMSG")) {
					String nick = buffer.substring(0, buffer.indexOf(Constants_2.secChar));
					String text = buffer.substring(buffer.indexOf(Constants_2.secChar) + 1);
					sender.sendPrivateMessage(nick, text);
					client.addSelfPrivateMessage(nick, text);
				}
			} catch (IOException e) {
				Messages.errorBox("Unable to reach the server.", Messages.errorTitle);
			}
		}
		else {
			parseMessage(new Message(channel, nickname, message).toString());
		}
	}
	
	/**
	 * Everything before the first secChar is the channel and the rest is the text that is sent.
	 */
	public void parseMessage(String txt) {
		int splitIndex = txt.indexOf(Constants_2.secChar);
		String channel = txt.substring(0, splitIndex);
		String message = txt.substring(splitIndex + 1);
		sender.sendMessageToChannel(message, channel);
	}
	
	/**
	 * ping holds a time in milliseconds; the delay is the current time minus that, so "1000" read
	 * at 1250 reports 250 ms to the "System" channel.
	 */
	public void parsePong(String ping) {
		long pingTime = Long.parseLong(ping);
		long pongTime = System.currentTimeMillis();
		long delay = pongTime - pingTime;
		sender.sendMessageToChannel("The ping time to server is "+delay+" ms", "System");
	}
	
	public void parseKick(String user) throws IOException {
		sender.kick(user);
	}
}

import Constants.Constants_2;
import Constants.Messages;
import Constants.Prefixes;

import java.io.IOException;

public class ServerCommandParser {
	
	/* Client to send data. */
	private Client client;
	
	/* The start of a command whose end has not been read yet. */
	private String rest = "";
	
	/**
	 * Constructor.
	 * @param client
	 */
	public ServerCommandParser(Client client) {
		this.client = client;
	}
	
	/**
	 * Parse (launched recursively) the text coming from the server to figure out what to do.
	 * @param S
	 */
	public void inActionChoice(String S) {
		S = rest + S;
		int i1 = S.indexOf(Constants_2.eot);
		rest = i1 < 0 ? S : "";
		if (i1 < 0) return;
		String command = S.substring(0, i1);
		
		int pid = Prefixes.iDofPrefix(command);
		
		/* Send the command to the console. */
		client.addCommand(command);
		
		/* Delegate command treatment depending on the prefix. */
		switch (pid) {
		case 0:
			parseMessage(command);
			break;
			
		case 1:
			pongToServer();
			break;
			
		case 2:
			parsePong(command.substring(command.indexOf(Constants_2.spaceChar) + 1));
			break;
			
		case 3: 
			client.joinChannel(command.substring(command.indexOf(Constants_2.spaceChar) + 1));
			break;
			
		case 4:
			parseUserLeft(command.substring(command.indexOf(Constants_2.spaceChar) + 1));
			break;
		case 5:
			parseUsersList(command.substring(command.indexOf(Constants_2.spaceChar) + 1));
			break;
			
		case 6:
			parsePrivateMessage(command.substring(command.indexOf(Constants_2.spaceChar) + 1));
			break;
			
		default:
			break;
		}
		
		if (i1 + 1 < S.length()) inActionChoice(S.substring(i1 + 1));
	}
	
	/**
	 * Parse a private message coming from the server and add it to the corresponding conversation.
	 * @param suffix
	 */
	private void parsePrivateMessage(String suffix) {
		String nickname = suffix.substring(0, suffix.indexOf(Constants_2.secChar));
		String message = suffix.substring(suffix.indexOf(Constants_2.secChar) + 1);
		client.addPrivateMessage(nickname, message);
	}

	/**
	 * Compute the delay of a Pong answer from the server.
	 * @param ping
	 */
	private void parsePong(String ping){
		long pingTime = Long.parseLong(ping);
		long pongTime = System.currentTimeMillis();
		long delay = pongTime - pingTime;
	}
	
	/**
	 * Send a Pong message to the server.
	 */
	private void pongToServer() {
		try {
			client.pong();
		} catch (IOException e) {
			Messages.errorBox(Messages.unableToPong, Messages.errorTitle);
			client.destroy();
		}
	}
	
	/**
	 * Parse a message coming from the server and add it to its channel.
	 * @param command
	 */
	private void parseMessage(String command){
		Message m = new Message(command);
		String channel = m.getChannel();
		client.addMessageToChannel(m, channel);
	}
	
	/**
	 * Parse a list of users qualifying a channel.
	 * @param S
	 */
	public void parseUsersList(String S) {
		int i1 = S.indexOf(Constants_2.spaceChar);
		String channel = S.substring(0, i1);
		S = S.substring(i1 + 1);
		i1 = S.indexOf(Constants_2.userSecChar);
		while (i1 != -1) {
			String user = S.substring(0, i1);
			S = S.substring(i1 + 1);
			client.addUserToChannel(user, channel);
			i1 = S.indexOf(Constants_2.userSecChar);
		}
	}
	
	/**
	 * Delete a user who left the channel.
	 * @param suffix
	 */
	private void parseUserLeft(String suffix) {
		int i1 = suffix.indexOf(Constants_2.spaceChar);
		String channel = suffix.substring(0, i1);
		String user = suffix.substring(i1 + 1);
		System.out.println("Removing ." + user + ". from channel ." + channel + ".");
		client.removeUserFromChannel(user, channel);
	}
}

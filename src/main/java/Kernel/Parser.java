/*
 * Collects incoming text for one user until an end-of-transmission marker arrives, then dispatches
 * each complete command by its header to pong, disconnect, user-list, channel-message, kick,
 * private-message or join handling. The handlers look up users and channels by name through the
 * shared server. After one command is handled, the text after its marker is parsed again, so
 * several commands read together are each handled, and a trailing partial command waits in rest.
 */
package Kernel;

public class Parser {
	private TCPServer server;
	private User user;
	
	
	/** The start of a command whose end has not been read yet. */
	private String rest = "";

	public Parser(TCPServer serv, User usr) {
		server = serv;
		user = usr;
	}
	public void actionChoice(String entry) {
		entry = rest + entry;
		rest = entry.indexOf(Constants.eot) < 0 ? entry : "";
		if (!rest.isEmpty()) return;
		String header = entry.substring(0, entry.indexOf(Constants.eot));
		System.out.println(header);
		try {
			if (header.equals(Constants.pongString)) { user.pong(); }
			else if (header.equals(Constants.disconnectMessage)) { user.close(); }
			else {
				// A header without a space gives -1 here, so the next substring throws and is
				// caught and printed below.
				int aSpacePos = header.indexOf(Constants.spaceChar);
				String action = header.substring(0, aSpacePos);
				if (action.equals(Constants.disconnectMessage)) { System.out.println(user.getUserName() + " left."); user.close(); }
				else if (action.equals(Constants.getUsersListPrefix)) { parseUserListRequest(header, aSpacePos); }
				else if (action.equals("\\mesg")) { parseMessage(header.substring(aSpacePos + 1)); }
				else if (action.equals(Constants.kickPrefix)) { if (user.isGoldenUser()) parseKick(header.substring(aSpacePos + 1)); }
				else if (action.equals(Constants.privatePrefix)) { parsePMsg(header.substring(aSpacePos + 1)); }
				else if (action.equals(Constants.joinPrefix)) { parseJoin(header.substring(aSpacePos + 1)); }
				else { parseMessage(header); }
			}
		} catch (StringIndexOutOfBoundsException e) { e.printStackTrace(); }
		try {
			// Recursion handles the remainder; an empty remainder throws on the next call, and
			// this catch absorbs it.
			actionChoice(entry.substring(entry.indexOf(Constants.eot) + 1));
		} catch (Exception e) {
		}
	}

	
	private void parsePMsg(String s) {
		// The payload is "name<secChar>text", split at the first separator, so the text itself may
		// contain it.
		String destName = s.substring(0, s.indexOf(Constants.secChar));
		String message = s.substring(s.indexOf(Constants.secChar) + 1);
		User dest = server.getUserByName(destName);
		if (dest != null) dest.sendPrivateMessage(user.getUserName(), message);
	}
	/**
	 * Parse the String in input.
	 * 
	 * @param s The message.
	 */
	public void parseMessage(String s) {
		Message m = new Message(s);
		Channel channel = server.getChannelByName(m.getChannel());
		if (channel != null) channel.message(m);
	}
	/**
	 * parser for kick command
	 * @param s The userName to kick.
	 */
	public void parseKick(String s) {
		server.kick(s);
	}
	/**
	 * Parse a join request.
	 * @param s
	 */
	public void parseJoin(String s) {
		// The joining user comes from the payload, not from this connection's user.
		String channelName = s.substring(0, s.indexOf(Constants.secChar));
		String userName = s.substring(s.indexOf(Constants.secChar) + 1);
		User joiningUser = server.getUserByName(userName);
		Channel channel = server.getChannelByName(channelName);
		try {
			joiningUser.join(channel);
		} catch (NullPointerException e0) {
			if (joiningUser == null) {
				System.out.println(userName + " : No such user.");
			} else if (channel == null) {
				server.createChannel(channelName);
				channel = server.getChannelByName(channelName);
				joiningUser.join(channel);
			}
		}
	}

	public void parseUserListRequest(String s, int spaceIndex) {
		String channelName = s.substring(spaceIndex + 1);
		try {
			// An unknown channel makes this throw, so no list is sent back.
			user.updateUserList(server.getChannelByName(channelName).getUsersStringList(), channelName);
		} catch (NullPointerException npe) {
		}
	}

}

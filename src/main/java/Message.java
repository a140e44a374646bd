/*
 * Holds one chat line: channel, author nick and text, either given directly or parsed from a
 * received string.
 */
import Constants.Constants_2;

public class Message {
	private String channel;
	private String message;
	private String nick;
	
	/**
	 * Splits on the first secChar and the first colon: "lobby", then secChar, then "bob : hi"
	 * gives channel "lobby", nick "bob" (ending one character before the colon) and message "hi"
	 * (starting two characters after it).
	 */
	public Message(String message) {
		channel = message.substring(0, message.indexOf(Constants_2.secChar));
		nick = message.substring(message.indexOf(Constants_2.secChar) + 1, message.indexOf(':',0) - 1);
		this.message = message.substring(message.indexOf(':',0) + 2);
	}

	public Message(String channel, String nick, String message) {
		this.message = message;
		this.nick = nick;
		this.channel = channel;
	}
	
	public String getAuthor() {
		return nick;
	}
	
	public String getChannel() {
		return channel;
	}
	
	public String getMessage() {
		return message;
	}
	
	public String getMessageWithAuthor() {
		return nick + " : " + message;
	}
	
	public void setChannel(String channelName) {
		channel = channelName;
	}
	
	@Override
	public String toString() {
		return channel + "#" + nick + " : " + message;
	}
}

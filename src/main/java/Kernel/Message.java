package Kernel;

public class Message {

	/** The author's name */
	private String nick;

	/** The message's content */
	private String message;

	/** The initial target channel's name */
	private String channel;

	/**
	 * Construct a Message by parsing a String such as for example
	 * <i>Main#Unknown : Hello!</i> for a message saying "Hello!" in channel
	 * "Main", from author "Unknown"
	 * 
	 * @param s
	 *            The message given by the original user
	 */
	public Message(String s) {
		channel = s.substring(0, s.indexOf(Constants.secChar));
		nick = s.substring(s.indexOf(Constants.secChar) + 1, s.indexOf(':', 0) - 1);
		message = s.substring(s.indexOf(':', 0) + 2);
	}

	/**
	 * Construct a message given its channel's name, its author and its
	 * content.
	 * 
	 * @param _channel
	 *            The name of the target channel
	 * @param _nick
	 *            The name of the message's author
	 * @param _message
	 *            The content of the message
	 */
	public Message(String _channel, String _nick, String _message) {
		message = _message;
		nick = _nick;
		channel = _channel;
	}

	/** Return the nickname of the message's author */
	public String getAuthor() {
		return nick;
	}

	/** Return the channel name of the message */
	public String getChannel() {
		return channel;
	}

	/** Return the content of the message. */
	public String getMessage() {
		return message;
	}

	/** Return the content of the message prefixed with its author. */
	public String getMessageWithAuthor() {
		return nick + " : " + message;
	}

	/**
	 * Change the channel of the message.
	 * 
	 * @param s
	 *            the new target's name.
	 */
	public void setChannel(String s) {
		channel = s;
	}

	/** Format the message into a String output */
	@Override
	public String toString() {
		return channel + "#" + nick + " : " + message;
	}

}

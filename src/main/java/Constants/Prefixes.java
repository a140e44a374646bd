/*
 * Holds the five-character backslash tags that open control lines exchanged with the server, and
 * maps an incoming line to a small integer id that the caller switches on. Only the first five
 * characters are compared, so "\PING 1234" yields 1.
 */
package Constants;

public class Prefixes {
	
	public static final int prefixChar = '\\';
	public static final int prefixSize = 5;
	
	public static final String getUsersListPrefix = "\\ULST";
	
	public static final String joinPrefix = "\\JOIN";
	
	public static final String kickPrefix = "\\KICK";
	
	public static final String delUsersListPrefix = "\\LEFT";

	public static final String disconnectMessage = "\\DSCT";
	
	public static final String pingString = "\\PING";
	public static final String pongString = "\\PONG";
	
	public static final String privatePrefix = "\\PMSG";
	
	public static char spaceChar = ' ';
	
	/**
	 * Recognizes the commands and returns an integer depending on the given command.
	 * @param s
	 * @return
	 */
	public static int iDofPrefix(String s) {
		// The string must be non-empty, and if it starts with a backslash it must be at least
		// prefixSize long, or these calls throw.
		if (s.charAt(0) == prefixChar) {
			String prefix = s.substring(0, prefixSize);
			if (prefix.equals(pingString)) 
				return 1;
			else if (prefix.equals(pongString))
				return 2;
			else if (prefix.equals(joinPrefix))
				return 3;
			else if (prefix.equals(delUsersListPrefix))
				return 4;
			else if (prefix.equals(getUsersListPrefix))
				return 5;
			else if (prefix.equals(privatePrefix))
				return 6;
			else if (prefix.equals(kickPrefix))
				return 7;
		}
		// Plain chat lines and unmatched tags such as the disconnect tag all end up here as 0.
		return 0;
	}
	
}

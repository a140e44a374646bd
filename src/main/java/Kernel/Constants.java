/*
 * Holds the chat's shared settings: colors, protocol prefixes and limits, golden member and basic
 * channel names, plus helpers that build notification texts, a bracketed time stamp and error
 * dialogs. Many fields are public static and not final, so any class can reassign them at runtime.
 */
package Kernel;

import java.awt.Color;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class Constants {
	// Colors.
	// $ [Applet side] $
	public static Color appletBackground = new Color(115, 133, 145);
	public static Color textBackground = new Color(17, 17, 17);
	public static Color textColor = new Color(193, 213, 225);
	public static char secChar = '#';
	/**
	 * Holds the same three names as basicChannels, but as a separate array, so editing one leaves
	 * the other unchanged.
	 */
	public static String[] autojoinChannel = { "Main", "System", "Secondary" };
	public static char spaceChar = ' ';
	private static char[] spaceChars = { spaceChar };
	/**
	 * Built once when the class loads, from spaceChar, giving a one-character string holding a
	 * space; reassigning spaceChar later does not update it.
	 */
	public static String spaceString = new String(spaceChars);
	public static int defaultPort = 7890;
	public static String authError = "Authentification error.";
	
	// Protocol constants.
	public static final char eot = (char) 4;
	public static final String authOK = "Allright";
	public static final String userSecChar = ",";
	public static final String delUsersListPrefix = "\\LEFT";
	public static final String getUsersListPrefix = "\\ULST";
	public static final String kickPrefix = "\\KICK";
	public static final String joinPrefix = "\\JOIN";
	public static final String privatePrefix = "\\PMSG";
	public static final String channelRoot = "Channel Root";
	public static final String defaultWelcomeMessage = "Welcome, guy.";
	/**
	 * Five is the length of both pingString and pongString, since each literal is one backslash
	 * followed by four letters.
	 */
	public static final int pingPrefixSize = 5;
	public static final String pingString = "\\PING";
	public static final String pongString = "\\PONG";
	public static final String disconnectMessage = "\\DSCT";
	public static final String systemChannelName = "System";

	public static final int nickMaxLength = 10;

	// Buffer size.
	public static final int bufferSize = 1024;

	// Ping check limit.
	public static final long checkLimit = 1000;

	// Period between 2 ping checks.
	public static final long checkInterval = 1000;

	public static final long waitBeforeStart = 10; // Wait before starting the
													// ping check

	// Golden members.
	public static String[] goldenMembers = { "Admin", "Alice", "Bob",
			"Carol", "Dave" };
	// Basic channels
	public static String[] basicChannels = { "Main", "System", "Secondary" };

	// Limit number of messages.
	public static int limitMessageNumber = 1000;

	public static String userConnectedNotify(String nickname) {
		return "User " + nickname + " entered the chatroom.";
	}

	public static String userLeftNotify(String nickName) {
		return "User " + nickName + " left the chatroom.";
	}

	public static String userKickedNotify(String nickname) {
		return nickname + " has been kicked from the channel... "
				+ ":-) hahahaha";
	}

	/**
	 * Reads the local hour, minute and second from a fresh Date and pads each to two digits, so
	 * 9:05:30 gives <09:05:30> followed by a space.
	 */
	public static String getDate() {
		Date m = new Date();
		return "<" + longToDecimalString(m.getHours()) + ":"
				+ longToDecimalString(m.getMinutes()) + ":"
				+ longToDecimalString(m.getSeconds()) + "> ";
	}

	/**
	 * Adds one leading zero to values below ten, so 7 becomes 07 while 42 stays 42.
	 */
	private static String longToDecimalString(long j) {
		if (j < 10)
			return "0" + Long.toString(j);
		return Long.toString(j);
	}

	public static final String deleteFirstMessageError = "Impossible to delete the first message.";

	public static final String messagePushError = "Impossible to add a message.";
	public static final String errorTitle = "Error";

	/**
	 * showMessageDialog is modal, so the caller waits until the user closes the dialog; each call
	 * creates a new JFrame as its parent.
	 */
	public static void errorBox(String cause, String title) {
		JOptionPane.showMessageDialog(new JFrame(), cause, title,
				JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Shares its name with the constant defaultWelcomeMessage; for Main it returns Welcome in
	 * Main.
	 */
	public static String defaultWelcomeMessage(String channelName) {
		return "Welcome in " + channelName + ".";
	}

}

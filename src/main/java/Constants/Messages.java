package Constants;

import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class Messages {

	/* Authentication. */
	public static String authError = "cation error.";
	public static final String authOK = "Allright";

	public static final String channelRoot = "Channel Root";

	/* Error title. */
	public static final String errorTitle = "Error";

	/**
	 * Welcome message.
	 */
	public static final String defaultWelcomeMessage = "Welcome, guy.";
	
	public static final String messagePushError = "Impossible to add a message.";

	public static final String authenticationFailure = "Authentication failure.";

	/* Maximal number of messages kept. */
	public static final int limitMessageNumber = 100;

	/* Impossible to send the PONG message to the server. */
	public static final String unableToPong = "Unable to reach the server. Please reload the client.";

	/* Private message error. */
	public static final String pvmsgFail = "Unable to send your private message.";
	
	/* Error box. */
	public static void errorBox(String errorMessage, String errorTitle) {
		JOptionPane.showMessageDialog(null, errorMessage, errorTitle, 
				JOptionPane.ERROR_MESSAGE);
	}
	
	/**
	 * Welcome a user.
	 * @param nickname
	 */
	public static String userConnectedNotify(String nickname){
		return "User " + nickname + " entered the chatroom.";
	}
	
	/**
	 * 
	 * @return Current time, as "<20:08:09> ".
	 */
	public static String getDate(){
		Date theDate = new Date();
		return "<" + longToDecimalString(theDate.getHours()) + ":" + longToDecimalString(theDate.getMinutes()) 
				+ ":" + longToDecimalString(theDate.getSeconds()) + "> ";
	}
	
	
	/**
	 * Transform a long into a decimal string made of two digits.
	 * @param l
	 * @return
	 */
	private static String longToDecimalString(long l){
		if (l < 10) return "0" + Long.toString(l);
		return Long.toString(l);
	}

	/**
	 * Ping time in console.
	 * @param delay
	 * @return
	 */
	public static String pongTime(long delay) {
		return "The ping time is to the server : " + delay + "ms.";
	}
}

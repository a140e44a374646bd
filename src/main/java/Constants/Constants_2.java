package Constants;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Constants_2 {
	
	/* Server port. */
	public static int defaultPort = 7890;
	
	public static final char eot = '\u0004';

	public static char secChar = '#';
	
	/* Special users List. */
	public static String[] goldenMembers = {"Admin", "Carol", "Dave", "Erin", "Frank"};
	
	public static String[] smileyLink = {"/smilies/smile.gif", "/smilies/sad.gif", "/smilies/wink.gif", "/smilies/heart.gif"};
	public static String[] smileyTable = {":-)", ":-(", ";-)", "(l)"};
	public static final int smileySize = 3;

	/* Chars. */
	public static char spaceChar = ' ';
	public static String spaceString = ((Character)spaceChar).toString();
	public static final char userSecChar = ','; 
	
	public static final String privateChannelPrefix = "@";
	
	/* Authentication. Uses MD5 encoding. */
	
	public static final String hashString = "HASH_SALT_PLACEHOLDER";
	
	/**
	 * Function to obtain the hash value of a password.
	 * @param s
	 * @return
	 */
	public static String md5(String s) {
		String res = "";
		try {
			MessageDigest algorithm = MessageDigest.getInstance("MD5");
			algorithm.reset();
			algorithm.update(s.getBytes());
			byte[] md5 = algorithm.digest();
			String tmp = "";
			for (int i=0;i<md5.length;i++) {
				tmp = (Integer.toHexString(0xFF & md5[i]));
				if (tmp.length()==1) res += "0" + tmp;
				else res += tmp;
			}
			return res;
		} catch (NoSuchAlgorithmException ex) {}
		return res;
	}
	
	public static String hash(String nick, String pass){
		return md5(nick + pass + hashString);
	}
	
	/**
	 * Determines if a user is "golden."
	 * @param nickname
	 * @return
	 */
	public static boolean isGolden(String nickname) {
		for (int i = 0; i < goldenMembers.length; i++)
			if (nickname.equals(goldenMembers[i])) return true;
		return false;
	}
}

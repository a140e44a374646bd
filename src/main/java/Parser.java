/**
 * Turns a "\MSG\tnick\ttext" line into "nick : text"; any other command, or a line missing either
 * tab, is returned unchanged.
 */
public class Parser {

	public static String parseCommand(String line) {
		String rest = line;
		int tabIndex = line.indexOf('\t');
		if (tabIndex < 0) return line;
		String cmd = line.substring(0, tabIndex);
		rest = rest.substring(tabIndex + 1);
		if (cmd.equals("\\MSG")) {
			int nickEnd = rest.indexOf('\t');
			if (nickEnd < 0) return line;
			String nick = rest.substring(0, nickEnd);
			rest = rest.substring(nickEnd + 1);
			return nick + " : " + rest;
		}
		return line;
	}

}

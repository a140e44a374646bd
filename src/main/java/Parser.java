public class Parser {

	public static String parseCommand(String cmd1) {
		String cmd2 = cmd1;
		int tabIndex = cmd1.indexOf('\t');
		if (tabIndex < 0) return cmd1;
		String cmd = cmd1.substring(0, tabIndex);
		cmd2 = cmd2.substring(tabIndex + 1);
		if (cmd.equals("\\MSG")) {
			int nickEnd = cmd2.indexOf('\t');
			if (nickEnd < 0) return cmd1;
			String nick = cmd2.substring(0, nickEnd);
			cmd2 = cmd2.substring(nickEnd + 1);
			return nick + " : " + cmd2;
		}
		return cmd1;
	}

}

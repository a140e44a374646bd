package Constants;

import java.awt.Color;

/**
 * Style sheet.
 */
public class StyleSet {
	
	public static Color appletBackground = new Color(115, 133, 145);

	/* Default color of the written system messages. */
	public static final Color sysColor = Color.red;
	
	/* Background color of the text fields. */
	public static Color textBackground = new Color(17, 17, 17);
	
	/* Default text color. */
	public static Color textColor = new Color(193, 213, 225);

	/* Number of messages to keep in one channel. */
	public static int limitMessageNumber = 1000;
}

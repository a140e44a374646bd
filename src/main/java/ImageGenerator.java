/*
 * Writes text into a styled document, replacing each three-character code from smileyTable with
 * the matching style from the given array, the same scan as Client.addSmilised.
 */
import Constants.Constants_2;

import javax.swing.ImageIcon;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class ImageGenerator {
	private static boolean generated = false;
	public static Style[] smileStyles;
	
	public static void generateSmileStyles(StyledDocument sDoc){
		int l = Constants_2.smileyTable.length;
		smileStyles = new Style[l];
		for (int i=0; i<l; i++){
			smileStyles[i] = sDoc.addStyle(null, null);
			StyleConstants.setIcon(smileStyles[i], new ImageIcon(ImageGenerator.class.getResource(Constants_2.smileyLink[i])));
		}
		generated = true;
	}
	
	public static void addSmilisedString(String input, Style style, StyledDocument doc, Style[] smileStyles) throws BadLocationException{
		if (!generated){
			generateSmileStyles(doc);
			smileStyles = ImageGenerator.smileStyles;
		}
		int k = 0, p;
		String tmp;
		// Windows run up to length minus 4, so the final insert after the loop covers from k to
		// the end of input.
		for (p=0; p<(input.length()-Constants_2.smileySize); p++){
			tmp = input.substring(p, p+Constants_2.smileySize);
			for (int i=0; i<Constants_2.smileyTable.length; i++){
				if (tmp.equals(Constants_2.smileyTable[i])){
					doc.insertString(doc.getLength(), input.substring(k, p), style);
					doc.insertString(doc.getLength(), "USELESSSTRING", smileStyles[i]);
					k=p+Constants_2.smileySize;
				}
			}
		}
		doc.insertString(doc.getLength(), input.substring(k,p+Constants_2.smileySize), style);
	}
	
}

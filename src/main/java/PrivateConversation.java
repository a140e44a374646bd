/*
 * Shows one private chat with a single nickname in its own window. Typed text is shown locally and
 * then sent through TCPSender.sendPrivateMessage, while incoming lines are appended by
 * addInterlocMessage. Both kinds of line are drawn by ImageGenerator with a timestamp prefix.
 * Closing the window hides it and tells the Client to switch that user off, instead of disposing
 * it.
 */
import Constants.Messages;
import Constants.StyleSet;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class PrivateConversation extends JFrame implements WindowListener {

	private static final long serialVersionUID = -1544874919565053857L;

	private String nick;
	
	JTextPane conversation;
	Button sendButton;
	TextField message;
	Panel frame;
	GridBagConstraints c;
	TCPSender sender;
	StyledDocument sDoc;
	Style interlocStyle;
	Style yourStyle;
	
	Client client;
	
	public PrivateConversation(String nick, Dimension dim, TCPSender sender, Client client){
		
		this.client = client;
		this.nick = nick;
		this.sender = sender;
		
		setBackground(StyleSet.appletBackground);
		setForeground(StyleSet.textColor);
		
		conversation = new JTextPane();
		conversation.setBackground(StyleSet.textBackground);
		conversation.setForeground(StyleSet.textColor);
		conversation.setAutoscrolls(true);
		
		sendButton = new Button("Send");
		sendButton.setBackground(StyleSet.textBackground);
		sendButton.setForeground(StyleSet.textColor);
		
		message = new TextField("");
		message.addKeyListener(new SendP(this));
		sendButton.addActionListener(new SendP(this));
		
		sDoc = conversation.getStyledDocument();
		
		// The default close is disabled so that windowClosing alone decides what closing does.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(this);
		
		// This halves the caller's Dimension object in place, so a passed 800x600 becomes 400x300
		// for the caller too.
		dim.setSize(dim.getWidth() * 0.5, dim.getHeight() * 0.5);
		setSize(dim);
		
		init();
	}

	/**
	 * Context initialization.
	 */
	public void init(){
		
		frame = new Panel();
		
		GridBagLayout layout = new GridBagLayout();
		frame.setLayout(layout);
		
		// One constraints object is reused for all three components, so each later add inherits
		// fill BOTH and any field it does not reset.
		c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		
		c.gridx = 0;
		c.gridy = 0;
		c.gridheight = 1;
		c.gridwidth = 2;
		// A vertical weight of 40 against 1 for the bottom row gives the conversation pane almost
		// all extra height.
		c.weighty = 40.;
		frame.add(conversation, c);
		

		c.gridy = 1;
		c.gridwidth = 1;
		// With a horizontal weight of 20 against 1, the text field takes most of the spare width
		// and the button keeps little beyond its preferred size.
		c.weightx = 20.;
		c.weighty = 1.;
		frame.add(message, c);
		
		c.gridx = 1;
		c.gridwidth = 1;
		c.weightx = 1.;
		c.weighty = 1.;
		frame.add(sendButton, c);
		
		setTitle("Private conversation with " + nick);
		setContentPane(frame);
		
		interlocStyle = sDoc.getStyle("default");
		yourStyle = sDoc.getStyle("default");
		
		StyleConstants.setForeground(yourStyle, Color.black);
		StyleConstants.setForeground(interlocStyle, Color.GRAY);
	}
	
	/**
	 * Add a message from the interlocutor in the private conversation panel.
	 * @param message
	 */
	public void addInterlocMessage(Message message){
		try {
			// Messages.getDate adds a prefix like "<20:08:09> ". A BadLocationException is only
			// printed, so the line is silently missing.
			ImageGenerator.addSmilisedString(Messages.getDate() + message.getMessageWithAuthor() + "\n", interlocStyle, sDoc, ImageGenerator.smileStyles);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Add a message from you to the private conversation panel.
	 * @param message2
	 */
	public void addYourMessage(Message message2){
		
		try {
			ImageGenerator.addSmilisedString(Messages.getDate() + message2.getMessageWithAuthor() + "\n", yourStyle, sDoc, ImageGenerator.smileStyles);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Accessors.
	 */
	public String getNick(){
		return nick;
	}
	
	/**
	 * Send your message to your interlocutor and display it on your screen.
	 */
	public void sendAction() {
		// The work touches Swing components, so it runs at once on the event dispatch thread and
		// is otherwise queued there with invokeLater.
		Runnable action = new Runnable(){

			@Override
			public void run() {
				String text = message.getText();
				// Only an exactly empty field is skipped; whitespace-only text is still sent.
				if (text.equals("")) return;
				try {
					// The line is shown before the network write, so if the send fails it stays on
					// screen and only the error box reports the failure.
					addYourMessage(new Message("", "You", text));
					sender.sendPrivateMessage(nick, text);
				} catch (IOException e) {
					Messages.errorBox(Messages.pvmsgFail, Messages.errorTitle);
				}
				// The field is cleared whether or not the send succeeded.
				message.setText("");
				
			}
			
		};
		
		if (SwingUtilities.isEventDispatchThread()) {
	          action.run();
	       }
		else {
          SwingUtilities.invokeLater(action);
       }
	}

	/**
	 * When the window is closing, let the client switch the user off in its list
	 * and hide the window.
	 */
	@Override
	public void windowClosing(WindowEvent e) {
		// The window is only hidden, not disposed, so its history and styles stay in this object.
		client.listSwitchOff(nick);
		setVisible(false);
	}
	
	/* Not used window listeners. */
	@Override public void windowOpened(WindowEvent e) {}
	@Override public void windowClosed(WindowEvent e) {}
	@Override public void windowIconified(WindowEvent e) {}
	@Override public void windowDeiconified(WindowEvent e) {}
	@Override public void windowActivated(WindowEvent e) {}
	@Override public void windowDeactivated(WindowEvent e) {}
}

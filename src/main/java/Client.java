/*
 * Runs a chat applet. init reads the applet parameters, lays out the users list, nick label,
 * message field, send button and channel tabs, builds the smiley styles and connects, and the
 * connection must pass authentication before a receiver or sender exists. start then joins the
 * Logs channel and starts the receiver and sender; the receiver passes incoming data to a
 * ServerCommandParser built around this client. Every change to Swing state runs on the event
 * dispatch thread, directly when already there and otherwise through invokeLater or invokeAndWait.
 */
import Constants.Constants_2;
import Constants.Messages;
import Constants.StyleSet;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class Client extends JApplet{
	private static final long serialVersionUID = 1L;
	/**
	 * One constraints object is reused for every add; GridBagLayout copies it on each add, and
	 * fields not reset between adds carry over to the next component.
	 */
	private GridBagConstraints c;
	/**
	 * Name of the channel last passed to setCurrent.
	 */
	private String channel;
	/**
	 * One Channel per joined channel, in join order; joinChannel takes lastElement as the one just
	 * added.
	 */
	private Vector<Channel> channels;
	private JTabbedPane conversationPane;
	private List channelsList;
	private Client client = this;
	/**
	 * Text styles for channel lines: messages by "Channel Root" use defaut, all others use sys.
	 */
	private Style sys, defaut;
	private Panel frame;
	private List usersList;
	private TextField message;
	private Label nickBox;
	private Button sendButton;
	/**
	 * Index-aligned with Constants_2.smileyTable and Constants_2.smileyLink.
	 */
	private Style[] smileStyles;
	private String nickname, password, address, hash;
	private int port;
	/**
	 * Set by connect after authentication succeeds and cleared by stop; start does nothing while it
	 * is false.
	 */
	private boolean authed;
	/**
	 * One conversation per peer nick, found by comparing getNick.
	 */
	private Vector<PrivateConversation> pvConversations = new Vector<PrivateConversation>();
	private OutputParser outParser;
	private TCPReceiver receiver;
	private TCPSender sender;

	public Client() {
		setBackground(StyleSet.appletBackground);
		setForeground(StyleSet.textColor);
		conversationPane = new JTabbedPane();
		channels = new Vector<Channel>();
		authed = false;

		// Send Button
		sendButton = new Button("Send");
		sendButton.setBackground(StyleSet.textBackground);
		sendButton.setForeground(StyleSet.textColor);

		// Channels List
		channelsList = new List();
		channelsList.setBackground(StyleSet.textBackground);
		channelsList.setForeground(StyleSet.textColor);

		// Label nick
		nickBox = new Label();
		nickBox.setForeground(StyleSet.textBackground);
		nickBox.setSize(new Dimension(50,10));

		// User List
		usersList = new List();
		usersList.setMultipleMode(true);
		usersList.setBackground(StyleSet.textBackground);
		usersList.setForeground(StyleSet.textColor);

		// Write Zone
		message = new TextField("");
	}

	/**
	 * Each channel keeps at most 100 lines. invokeAndWait makes the new channel part of channels
	 * before the caller goes on.
	 */
	public void addChannel(final String channelName) {
		Runnable addCh = new Runnable() {
			public void run() {
				Channel channel = new Channel(channelName, Messages.limitMessageNumber, client);
				channel.setBackground(StyleSet.textBackground);
				channel.setForeground(StyleSet.textColor);
				channels.add(channel);
				channelsList.add(channelName);
				channel.setEditable(false);
			}
		};
		if (!SwingUtilities.isEventDispatchThread()) {
			try {
				SwingUtilities.invokeAndWait(addCh);
			} catch (InvocationTargetException | InterruptedException e) {
			}
		}
		else{
			addCh.run();
		}
	}

	/**
	 * Posts input to the Logs channel with "---" as author.
	 */
	public void addCommand(final String input) {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					client.addMessageToChannel(new Message("Logs", "---",input), "Logs");
				}
			});
		}
		else{
			client.addMessageToChannel(new Message("Logs", "---",input), "Logs");
		}
	}

	public void addMessageToChannel(Message message2) {
		addMessageToChannel(message2, message2.getChannel());
	}

	/**
	 * Scans every three-character window of input against smileyTable. On a match it writes the
	 * plain text since k in style, then a run carrying that smiley's style so it is drawn as the
	 * icon, and moves k past the code. The loop stops before the last window, and callers append
	 * "\n", so a code at the end of the text still falls inside a compared window.
	 */
	private void addSmilised(String input, StyledDocument doc, Style style) throws BadLocationException{
		int k = 0, p;
		String tmp;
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
		// After the loop p equals length minus 3, so this writes everything from k to the end; for
		// a 10-character input p ends at 7 and the range is k to 10.
		doc.insertString(doc.getLength(), input.substring(k,p+Constants_2.smileySize), style);
	}

	/**
	 * Finds the first channel with that name and appends one dated line by author. A full channel
	 * first loses its oldest line, so the count never passes the limit: at 100 of 100 it drops to
	 * 99, then goes back to 100.
	 */
	public void addMessageToChannel(final Message message, final String channel) {
		Runnable add  = new Runnable() {
			public void run() {
				for (int i = 0; i < channels.size(); i++) {
					if (channels.elementAt(i).getChannelName().equals(channel)) {
						try {
							Channel channel1 = channels.elementAt(i);
							StyledDocument sDoc = channels.elementAt(i).getStyledDocument();
							if (channel1.isFull()) {
								removeFirstMessage(sDoc);
								channel1.decrement();
							}
							String text = Messages.getDate() + message.getMessageWithAuthor();

							channel1.increment();

							if(message.getAuthor().equals("Channel Root")){
								addSmilised(text+"\n", sDoc, getDefaut());
							}
							else{
								addSmilised(text+"\n", sDoc, getSys());
							}
						} catch (BadLocationException e) {
						}
						// Only the first channel with a matching name is written to.
						break;
					}
				}
			}
		};
		if (!SwingUtilities.isEventDispatchThread()){
			SwingUtilities.invokeLater(add);
		}
		else{
			add.run();
		}
	}

	/**
	 * Shows a message from the peer named from, opening a conversation sized like the applet if
	 * none exists yet for that nick.
	 */
	public void addPrivateMessage(final String from, final String message) {	
		Runnable add = new Runnable() {
			private PrivateConversation pv;
			public void run() {
				findPv();
				pv.addYourMessage(new Message("", from, message));
				pv.setVisible(true);
			}

			private void findPv() {
				for (int i = 0; i<pvConversations.size(); i++) {
					if (pvConversations.elementAt(i).getNick().equals(from)) {
						pv = pvConversations.elementAt(i);
						return;
					}
				}
				pv = new PrivateConversation(from, getSize(), sender, client);
				pvConversations.add(pv);
			}
		};
		if (SwingUtilities.isEventDispatchThread()){
			add.run();
		}
		else {
			try {
				SwingUtilities.invokeAndWait(add);
			} catch (InvocationTargetException | InterruptedException e) {
			}
		}
	}

	/**
	 * from names the peer; the line is shown with this client's own nickname as author.
	 */
	public void addSelfPrivateMessage(final String from, final String message){
		Runnable add = new Runnable(){
			private PrivateConversation pv;
			public void run() {
				findPv();
				pv.addInterlocMessage(new Message("", nickname, message));
			}

			private void findPv() {
				for (int i = 0; i<pvConversations.size(); i++) {
					if (pvConversations.elementAt(i).getNick().equals(from)) {
						pv = pvConversations.elementAt(i);
						return;
					}
				}
				pv = new PrivateConversation(from, getSize(), sender, client);
				pvConversations.add(pv);
			}
		};
		if (SwingUtilities.isEventDispatchThread()){
			add.run();
		}
		else {
			try {
				SwingUtilities.invokeAndWait(add);
			} catch (InvocationTargetException | InterruptedException e) {
			}
		}
	}

	/**
	 * The channel's own list stays sorted, while the visible list gets the name at its end and
	 * only when this channel is current; setCurrent later rebuilds it in sorted order.
	 */
	public void addUserToChannel(final String user, final String channel) {
		Runnable add = new Runnable() {
			public void run() {
				for (int i = 0; i < channels.size(); i++) {
					if (channels.elementAt(i).getChannelName().equals(channel)) {
						Channel channel1 = channels.elementAt(i);
						channel1.addUser(user);
						if (channel1.isCurrent()) {
							usersList.add(user);
						}
						break;
					}
				}
			}
		};
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(add);
		}
		else {
			add.run();
		}
	}

	/**
	 * Only hides the windows; the conversations stay in pvConversations and can be shown again.
	 */
	public void closePV(){
		Runnable close = new Runnable(){
			public void run(){
				for (int i=0; i<pvConversations.size(); i++){
					pvConversations.elementAt(i).setVisible(false);
				}
			}
		};
		if (SwingUtilities.isEventDispatchThread()){
			close.run();
		}
		else{
			try {
				SwingUtilities.invokeAndWait(close);
			} catch (InvocationTargetException | InterruptedException e) {
			}
		}
	}

	public Style getDefaut() {
		return defaut;
	}

	public StyledDocument getNewDoc() {
		final StyledDocument[] doc = new StyledDocument[1];
		if (!SwingUtilities.isEventDispatchThread()) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						JTextPane pane = new JTextPane();
						doc[0] = pane.getStyledDocument();
					}
				});
			} catch (InvocationTargetException | InterruptedException e) {
			}
		}
		else {
			JTextPane pane = new JTextPane();
			doc[0] = pane.getStyledDocument();
		}

		return doc[0];
	}

	public Style getSys() {
		return sys;
	}

	/**
	 * Parameters must be read first, because the nick label and connect use them.
	 */
	@Override
	public void init() {
		retrieveParameters();
		frame = new Panel();
		// Creation de grid pour Channels
		GridBagLayout layout = new GridBagLayout();
		frame.setLayout(layout);
		c = new GridBagConstraints();
		// Label de pseudo : on le met au hasard quelque part pour tester
		c.gridx = 4;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 2;
		c.weightx = 2;
		c.fill = GridBagConstraints.BOTH;

		// Mettre le Nick
		nickBox.setText(nickname);

		// Ajout du nick a l'interface graphique
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weighty = 0.5;
		c.weightx = 0;
		frame.add(nickBox, c);

		// Ajout de la liste des utilisateurs :
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 2;
		c.weightx = 2;
		c.fill = GridBagConstraints.BOTH;
		frame.add(usersList, c);
		usersList.addItemListener(new UsersListener(usersList, this));

		// Bouton Send
		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 1;
		c.weighty = 1;
		frame.add(sendButton, c);

		// Ajout de la zone d'ecriture
		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 20;
		frame.add(message, c);

		// Ajout du nick a l'interface graphique
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 1;
		frame.add(nickBox, c);

		// Ajout de la zone des conversations
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 3;
		c.gridheight = 1;
		c.weightx = 80;
		c.weighty = 30;
		// Tab changes are reported to a SwitchChannel listener.
		conversationPane.addChangeListener(new SwitchChannel(conversationPane, this));
		frame.add(conversationPane, c);

		// Smiley styles
		int l = Constants_2.smileyTable.length;
		smileStyles = new Style[l];
		for (int i=0; i<l; i++){
			// Each smiley style comes from a separate document, takes getDefaut as parent and adds
			// the icon loaded from the matching smileyLink entry.
			smileStyles[i] = (new JTextPane()).getStyledDocument().addStyle("StyleName",getDefaut());
			StyleConstants.setIcon(smileStyles[i], new ImageIcon(Client.class.getResource(Constants_2.smileyLink[i])));
		}
		
		setContentPane(frame);
		
		// Any failure to connect, including one the authenticator raises, is shown in an error box
		// rather than ending init.
		try{
			connect(address, port, nickname, password, hash);
		}catch(UnknownHostException e){
			Messages.errorBox(e.getMessage(), "Error");
		}catch(Throwable e){
			Messages.errorBox(e.getMessage(), "Error");
		}
	}

	public void initalizeSys(){
		final Style[] style = new Style[1];
		if (!SwingUtilities.isEventDispatchThread()) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						JTextPane pane = new JTextPane();
						style[0] = pane.getStyledDocument().getStyle("default");
					}
				});
			} catch (InvocationTargetException | InterruptedException e) {
			}
		}
		else {
			JTextPane pane = new JTextPane();
			style[0] = pane.getStyledDocument().getStyle("default");
		}
		sys = style[0];
	}

	public void initialiseDefaut() {
		final Style[] style = new Style[1];
		if (!SwingUtilities.isEventDispatchThread()) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						JTextPane pane = new JTextPane();
						style[0] = pane.getStyledDocument().getStyle("default");
					}
				});
			} catch (InvocationTargetException | InterruptedException e) {
			}
		}
		else {
			JTextPane pane = new JTextPane();
			style[0] = pane.getStyledDocument().getStyle("default");
		}
		defaut = style[0];
	}

	/**
	 * Runs on the dispatch thread and waits, so the channel and its tab exist and are current
	 * before the server is asked for the channel's users. addChannel runs straight away here
	 * because it is then already on that thread.
	 */
	public void joinChannel(final String channelName) {
		Runnable join = new Runnable() {
			public void run() {
				addChannel(channelName);
				conversationPane.addTab(channelName, new JScrollPane(channels.lastElement()));
				conversationPane.setSelectedIndex(conversationPane.getTabCount() - 1);
				setCurrent(channelName);
			}
		};
		if (!SwingUtilities.isEventDispatchThread()) {
			try {
				SwingUtilities.invokeAndWait(join);
			} catch (InvocationTargetException | InterruptedException e) {
			}
		}
		else {
			join.run();
		}

		try {
			sender.getChannelUsersList(channelName);
		} catch (IOException e) {
			Messages.errorBox("Unable to reach the server.", "Error");
		}		
	}

	public void pong() throws IOException {
		sender.pong();
	}

	/**
	 * Removes the user from the channel's list, and from the visible list only when the channel is
	 * current.
	 */
	public void removeUserFromChannel(final String user, final String channel) {
		Runnable rm = new Runnable() {
			public void run() {
				for (int i = 0; i < channels.size(); i++) {
					if (channels.elementAt(i).getChannelName().equals(channel)) {
						Channel channel1 = channels.elementAt(i);
						channel1.delUser(user);
						if (channel1.isCurrent()) {
							usersList.remove(user);
						}
						break;
					}
				}
			}
		};
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(rm);
		}
		else {
			rm.run();
		}	
	}

	/**
	 * A missing or empty nickname calls destroy. A missing or non-numeric port makes parseInt
	 * throw, which falls back to Constants_2.defaultPort.
	 */
	public void retrieveParameters(){
		try{
			address = this.getParameter("address");
			nickname = this.getParameter("nickname");
			password = this.getParameter("password");
			hash = this.getParameter("hash");
		}catch(NullPointerException e){
			Messages.errorBox("Authentication failure", "Error");
		}
		if(nickname == null || nickname.equals("")) this.destroy();
		try{
			port = Integer.parseInt(this.getParameter("port"));
		}catch(Exception e){
			port = Constants_2.defaultPort;
		}
	}

	/**
	 * The target channel is the title of the selected tab; empty input is ignored and the field is
	 * cleared only after the text is handed to outParser.
	 */
	public void sendAction() {
		Runnable action = new Runnable() {
			public void run() {
				String chan = conversationPane.getTitleAt(conversationPane.getSelectedIndex());
				String text = message.getText();
				if (text.equals("")) {
					return;
				}
				outParser.outActionChoice(text, chan, nickname);     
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
	 * Marks matching channels current and all others not, then refills the visible users list from
	 * the channel's sorted list. The channel field is set at once on the calling thread, before
	 * the Swing work runs.
	 */
	public void setCurrent(final String channelName) {
		channel = channelName;
		Runnable sC = new Runnable() {
			public void run() {
				for (int i = 0; i < channels.size(); i++) {
					if (channels.elementAt(i).getChannelName().equals(channelName)) {
						channels.elementAt(i).setCurrent(true);
						usersList.removeAll();
						LinkedList<String> list = channels.elementAt(i).getUsersList();
						for (int j = 0; j < list.size(); j++) {
							usersList.add(list.get(j));
						}
					}
					else {
						channels.elementAt(i).setCurrent(false);
					}
				}
			}
		};
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(sC);
		}
		else {
			sC.run();
		}
	}

	/**
	 * Logs is joined before the receiver starts, so the welcome line has a tab to go to.
	 */
	@Override
	public void start() {
		if (authed) {
			joinChannel("Logs");
			addMessageToChannel(new Message("Logs", "Channel Root", "You have been successfully authentified"));
			receiver.start();
			sender.start();
		}
	}

	@Override
	public void stop() {
		try {
			if (authed) sender.disconnect();
		} catch (IOException e) {
		}
		authed = false;
		super.stop();
	}

	/**
	 * On failed authentication the socket is closed and authed stays false, so start will not
	 * start anything. On success the receiver and sender share the socket, the sender gets a flag
	 * from Constants_2.isGolden for this nick, and the Send listener is wired to both the button
	 * and key presses. Neither thread is started here; start does that.
	 */
	private void connect(String address,int port, String nickname, String password, String checkHash) throws UnknownHostException, IOException{
		Socket serverSocket = new Socket(address,port);

		/*
		 * Authentification
		 */
		TCPAuthenticator authentificator = new TCPAuthenticator(serverSocket);
		if(!authentificator.authenticate(nickname, password, checkHash, this)){
			serverSocket.close();
			Messages.errorBox("Authentication failure.", "Error");
			return;
		}

		authed = true;

		// Création des modules nécessaires au bon fonctionnement

		ServerCommandParser parser = new ServerCommandParser(this);

		receiver = new TCPReceiver(serverSocket, parser);
		boolean gold = Constants_2.isGolden(nickname);
		sender = new TCPSender(serverSocket, gold);
		outParser = new OutputParser(sender, this);
		Send sendListener = new Send(this);   
		sendButton.addActionListener(sendListener);
		message.addKeyListener(sendListener);
	}

	/**
	 * Deletes everything up to and including the first newline. Example: "a\nb\n" finds the
	 * newline at 1 and removes two characters, leaving "b\n".
	 */
	private void removeFirstMessage(StyledDocument sDoc) {
		try {
			int i=0;
			while(i<sDoc.getLength() && !sDoc.getText(i, 1).equals("\n")){
				i++;
			}
			sDoc.remove(0, i+1);
		} catch (BadLocationException e) {
		}
	}

	/**
	 * Code 1 shows or opens the conversation for item; code 2 hides it; any other code does
	 * nothing.
	 */
	public void switchPV(String item, int i) {
		switch (i) {
			case 1: {
				switchOn(item);
				break;
			}
			case 2: {
				switchOff(item);
				break;
			}
		}
	}

	/**
	 * Reuses an existing conversation for the nick, otherwise creates one sized like the applet
	 * and keeps it for later calls.
	 */
	private void switchOn(String item){
		for (int i=0; i<pvConversations.size(); i++){
			if (pvConversations.elementAt(i).getNick().equals(item)){
				pvConversations.elementAt(i).setVisible(true);
				return;
			}
		}
		final PrivateConversation pv = new PrivateConversation(item, getSize(), sender, this);
		pvConversations.add(pv);
		pv.setVisible(true);
	}

	/**
	 * Hides every conversation with that nick, not just the first.
	 */
	private void switchOff(String item){
		for (int i=0; i<pvConversations.size(); i++){
			if (pvConversations.elementAt(i).getNick().equals(item)){
				pvConversations.elementAt(i).setVisible(false);
			}
		}
	}

	/**
	 * Deselects every entry in the users list equal to item.
	 */
	public void listSwitchOff(String item){
		for (int i=0; i<usersList.getItemCount(); i++){
			if (usersList.getItem(i).equals(item)){
				System.out.println("Trouvé !");
				usersList.deselect(i);
			}
		}
	}

}

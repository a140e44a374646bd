package Kernel;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.net.UnknownHostException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import unnamed.Channel;
import unnamed.ChannelsList;
import unnamed.Message;
import unnamed.OutputParser;
import unnamed.ServerCommandParser;
import unnamed.TCPAuthentificator;
import unnamed.TCPReceiver;
import unnamed.TCPSender;

public class Client extends Applet {
	private static final long serialVersionUID = 1L;

	/** The layout constraints object. (Swing related) */
	private GridBagConstraints c;

	/** The list of channels. (Swing related) */
	private ChannelsList channelsList;

	/** The current channel. */
	private Channel currentChannel;

	/** The message area. (Swing related) */
	private JTextField message;

	/** The nickname. */
	private JLabel nickBox;
	private String nickname;

	/** The server address. */
	private String address;

	/** Port number. */
	private int port;

	/** The send button. */
	private JButton sendButton;

	/** Sending object. */
	private TCPSender sender;
	
	/** Receiving object. */
	private TCPReceiver receiver;

	/** The server commands' parser. */
	private ServerCommandParser parser;

	/** Password related. */
	private String password;
	private String hash;

	/**
	 * Did the user get authed. Important to avoid disconnecting when the user
	 * didn't authenticate.
	 */
	private boolean authed;

	public Client() {
		super();
	}

	/**
	 * Add a channel to the list of channels.
	 * 
	 * @param s
	 */
	public void addChannel(Channel s) {
		channelsList.addChannel(s);
	}

	/**
	 * Add a message to a given channel.
	 * 
	 * @param m
	 */
	public void addMessageToChannel(Message m) {
		channelsList.push(m);
	}

	public void updateCurrentChannel() {
		currentChannel = channelsList.getCurrentChannel();
	}

	public void buildPanel() {
		/** Initialisation. */
		authed = false;

		/** Create the whole panels. */
		final JPanel p = new JPanel();

		/** Direct channel access. */
		nickBox = new JLabel(nickname);
		nickBox.setForeground(Constants.textColor);
		nickBox.setBackground(Constants.appletBackground);

		/** List of channels. */
		channelsList = new ChannelsList(new GridLayout(10, 1));
		for (int i = 0; i < Constants.basicChannels.length; i++) {
			this.addChannel(new Channel(Constants.basicChannels[i]));
		}

		/** Text field. */
		message = new JTextField(100);
		message.setFont(new java.awt.Font("Calibri", 0, 10));
		message.setBackground(new Color(7, 7, 7));
		message.setForeground(new Color(180, 180, 180));
		message.setBorder(null);

		/** Send button. */
		sendButton = new JButton("Send");
		sendButton.setBackground(new Color(87, 106, 117));
		sendButton.setMaximumSize(new Dimension(30, 300));

		/** Top panel. */
		final JPanel panelTop = new JPanel(new BorderLayout());
		final JLabel title = new JLabel(Messages.gui_title, SwingConstants.CENTER);
		title.setFont(new java.awt.Font("Helvetica", 0, 26));
		title.setForeground(new Color(255, 255, 255));
		title.setBackground(new Color(115, 136, 151));
		panelTop.add(title, BorderLayout.NORTH);

		/** Main panel. */
		final JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());

		/** Channel's selection menu. */
		final JComboBox combo = new JComboBox();
		combo.setBackground(new Color(87, 106, 117));
		combo.setFont(new java.awt.Font("Calibri", 0, 10));
		combo.setForeground(new Color(255, 255, 255));
		for (int i = 0; i < channelsList.size(); i++) {
			combo.addItem(channelsList.elementAt(i).getName());
		}
		panelTop.add(combo, BorderLayout.SOUTH);

		/** Build the panel. */
		p.setLayout(new BorderLayout());
		p.add(panelTop, BorderLayout.NORTH);
		p.add(channelsList, BorderLayout.CENTER);
		p.setBackground(Constants.appletBackground);

		/** Build the layout constraints for the message panel. */
		c = new GridBagConstraints();

		/** Main panel. */
		final JPanel panelBot = new JPanel();
		panelBot.setLayout(new GridBagLayout());
		c.weightx = 1.0;
		c.gridx = 0;
		c.gridy = 0;
		c.fill = GridBagConstraints.BOTH;
		c.weighty = 1.0;
		panelBot.add(message, c);

		/** To complete the panel's surface. */
		c.weightx = 0;
		c.gridx = 1;
		panelBot.add(sendButton, c);
		p.add(panelBot, BorderLayout.SOUTH);

		/** Listener associed with the channels' menu. */
		combo.addItemListener(new ItemListener() {
			protected String lastComboItem = Constants.basicChannels[0];
			@Override
			public void itemStateChanged(ItemEvent e) {
				String item = (String) ((JComboBox) e.getSource()).getSelectedItem();
				if (!lastComboItem.equals(item)) {
					currentChannel.setNonCurrent();
					currentChannel = channelsList.getChannelByName(item);
					currentChannel.setCurrent();
					lastComboItem = item;
				}
			}
		});

		/** Message field listener. */
		message.addKeyListener(new KeyListener() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					sender.newMessage(new Message(currentChannel.getName(), nickname, getMessage()));
					eraseMessage();
				}
			}
			@Override
			public void keyReleased(KeyEvent e) {
			}
			@Override
			public void keyTyped(KeyEvent e) {
			}
		});

		/** Sending button listener. */
		sendButton.addMouseListener(new MouseListener() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (!getMessage().trim().equals("")) {
					sender.newMessage(new Message(currentChannel.getName(), nickname, getMessage()));
					eraseMessage();
				}
			}
			@Override
			public void mouseEntered(MouseEvent e) {
			}
			@Override
			public void mouseExited(MouseEvent e) {
			}
			@Override
			public void mousePressed(MouseEvent e) {
			}
			@Override
			public void mouseReleased(MouseEvent e) {
			}
		});
		this.add(p);
	}

	/**
	 * Erase the message field. To be run immediately after the user clicked the
	 * "send" button
	 */
	public void eraseMessage() {
		message.setText("");
	}

	/** Access to fields */
	public String getCurrentChannelName() {
		return currentChannel.getName();
	}

	public String getMessage() {
		return message.getText();
	}

	public String getNickName() {
		return nickname;
	}

	/** init method requested by Applet. */
	@Override
	public void init() {
		/** Start of the main init. */

		/** Initialisation of the inner parameters. */
		retrieveParameters();

		sender = new TCPSender();
		receiver = new TCPReceiver();
		parser = new ServerCommandParser();
		nickname = getParameter(Messages.nickname);

		/** Get the channels. Colors, fonts, etc. */
		buildPanel();
	}

	/**
	 * start method. Authenticates the client with the server.
	 */
	@Override
	public void start() {
		new TCPAuthentificator(address, port, this).authentify(nickname, password, hash, this);
	}

	public void newMessage(Message m) {
		channelsList.getChannelByName(m.getChannel()).push(m);
		channelsList.repaint();
	}

	/** Read the applet parameters. */
	public void retrieveParameters() {
		address = getParameter(Messages.Server_Address);
		hash = getParameter(Messages.hash);
		port = Integer.parseInt(getParameter(Messages.Port));
		Constants.basicChannels = Constants.autojoinChannel;
	}

	public ChannelsList getChannelsList() {
		return channelsList;
	}

	/**
	 * Make the given channel the current one.
	 * 
	 * @param _channel
	 */
	public void setCurrentChannel(Channel _channel) {
		currentChannel.setNonCurrent();
		currentChannel = _channel;
		currentChannel.setCurrent();
	}

	/**
	 * Connect to the server. Starts other services.
	 * 
	 * @param serverAddress
	 *            The IP address where is located the server.
	 * @param serverPort
	 *            The port number.
	 * @param nick
	 *            The nickname.
	 * @param pass
	 *            The password.
	 * @param passHash
	 *            The hash.
	 * @throws UnknownHostException
	 *             If the host requested is unknown.
	 * @throws IOException
	 *             If the connection fails.
	 */
	private void connect(String serverAddress, int serverPort, String nick, String pass, String passHash) throws UnknownHostException, IOException {
		if (new TCPAuthentificator(serverAddress, serverPort, this).authentify(nick, pass, passHash, this)) {
			authed = true;
			sender.sendMsg1Param(Constants.authOK, nick);
			this.start();
		} else {
			authed = false;
			Constants.errorBox(Constants.authError, Constants.errorTitle);
			System.exit(1);
		}
	}

	public void disconnect() {
		sender.disconnect();
		receiver.disconnect();
	}

	public void updateChannelUsersList(Channel channel) {
		sender.sendMsg1Param(Constants.getUsersListPrefix, channel.getName());
	}

	/**
	 * Update the applet by painting it.
	 * 
	 * @param g
	 *            The graphic instance to paint.
	 */
	@Override
	public void update(Graphics g) {
		paint(g);
	}

	/**
	 * Paint the current channel.
	 * 
	 * @param g
	 *            The graphic instance to paint.
	 */
	@Override
	public void paint(Graphics g) {
		/** Paint the current channel's users list. */
		channelsList.getCurrentChannel().updateUsersList();

		/** Set the current instant imported by OutputParser. */
		currentChannel.setTime(OutputParser.date());

		/** Paint the imported line. */
		g.setColor(Constants.textBackground);
		g.fillRect(0, 20, channelsList.getWidth() * 4 / 5, channelsList.getHeight());
		g.setColor(Constants.textColor);
		g.drawString(currentChannel.getMessage(), channelsList.getWidth() * 4 / 5, currentChannel.getHeight());
	}

}

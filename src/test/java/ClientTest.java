import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import Constants.Constants_2;
import Kernel.Peer;

/** Clients opened as AppletHost opens them, against a Kernel.TCPServer; needs a display. */
class ClientTest {
	private int port;

	@BeforeEach
	void startServer() throws Exception {
		port = Peer.startServer();
	}

	/** Opens a client for nick and waits until its last channel tab is there. */
	private Client open(String nick) throws Exception {
		Client client = onEdt(() -> AppletHost.open(new String[] { "address=127.0.0.1", "port=" + port, "nickname=" + nick }));
		await("the Secondary tab", () -> tabs(client).indexOfTab("Secondary") >= 0);
		return client;
	}

	private static <T> T onEdt(Callable<T> task) throws Exception {
		FutureTask<T> future = new FutureTask<T>(task);
		SwingUtilities.invokeLater(future);
		return future.get(10, TimeUnit.SECONDS);
	}

	private static void await(String what, Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 50; i++) {
			if (onEdt(condition)) return;
			Thread.sleep(100);
		}
		fail(what + " never came");
	}

	@SuppressWarnings("unchecked")
	private static <T> T find(Container container, Class<T> type) {
		for (Component component : container.getComponents()) {
			if (type.isInstance(component)) return (T) component;
			if (component instanceof Container) {
				T found = find((Container) component, type);
				if (found != null) return found;
			}
		}
		return null;
	}

	private static JTabbedPane tabs(Client client) {
		return find(client, JTabbedPane.class);
	}

	private static Channel channel(Client client, String name) {
		JTabbedPane tabs = tabs(client);
		return (Channel) ((JScrollPane) tabs.getComponentAt(tabs.indexOfTab(name))).getViewport().getView();
	}

	private static String text(JTextPane pane) throws Exception {
		return pane.getDocument().getText(0, pane.getDocument().getLength());
	}

	private static int icons(JTextPane pane) {
		StyledDocument doc = pane.getStyledDocument();
		int icons = 0;
		for (int i = 0; i < doc.getLength(); i = doc.getCharacterElement(i).getEndOffset()) {
			Element run = doc.getCharacterElement(i);
			if (StyleConstants.getIcon(run.getAttributes()) != null) icons++;
		}
		return icons;
	}

	private static List<String> users(Client client) {
		return Arrays.asList(find(client, java.awt.List.class).getItems());
	}

	private static void select(Client client, String channel) throws Exception {
		onEdt(() -> { tabs(client).setSelectedIndex(tabs(client).indexOfTab(channel)); return null; });
	}

	/** Types text in the message field and sends it with Enter, or else with the Send button. */
	private static void type(Client client, String text, boolean enter) throws Exception {
		onEdt(() -> {
			TextField field = find(client, TextField.class);
			field.setText(text);
			if (enter) field.getKeyListeners()[0].keyPressed(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
			else {
				Button send = find(client, Button.class);
				send.getActionListeners()[0].actionPerformed(new ActionEvent(send, ActionEvent.ACTION_PERFORMED, "Send"));
			}
			return null;
		});
	}

	private static PrivateConversation conversation(String nick) {
		for (Window window : Window.getWindows())
			if (window instanceof PrivateConversation && ((PrivateConversation) window).getNick().equals(nick))
				return (PrivateConversation) window;
		return null;
	}

	@Test
	void connectShowsLogsAndAChannelTabPerJoinAndStaysThroughPings() throws Exception {
		Peer bob = new Peer(port, "\\auth Bob");
		Client amy = open("Amy");
		assertEquals(Arrays.asList("Logs", "Main", "System", "Secondary"), onEdt(() -> {
			JTabbedPane tabs = tabs(amy);
			String[] titles = new String[tabs.getTabCount()];
			for (int i = 0; i < titles.length; i++) titles[i] = tabs.getTitleAt(i);
			return Arrays.asList(titles);
		}));
		await("the welcome line", () -> text(channel(amy, "Logs")).contains("Channel Root : You have been successfully authentified"));
		int pings = Peer.count(bob.seen(), "\\PING");
		for (int i = 0; i < 100 && Peer.count(bob.seen(), "\\PING") < pings + 3; i++) Thread.sleep(100);
		bob.send("\\ULST Main");
		bob.await("\\ULST Main Bob,Amy,\u0004");
	}

	@Test
	void missingPortFallsBackTo7890AndAPingSentWithAllrightIsAnsweredUntilTheServerCloses() throws Exception {
		try (ServerSocket server = new ServerSocket(Constants_2.defaultPort)) {
			FutureTask<Client> amy = new FutureTask<Client>(() -> AppletHost.open(new String[] { "address=127.0.0.1", "nickname=Amy" }));
			SwingUtilities.invokeLater(amy);
			Socket socket = server.accept();
			socket.setSoTimeout(5000);
			InputStream input = socket.getInputStream();
			byte[] b = new byte[1024];
			int n = input.read(b);
			assertEquals("\\auth Amy", new String(b, 0, n));
			socket.getOutputStream().write("Allright\u0004\\PING\u0004".getBytes());
			String got = "";
			while (!got.contains("\\PONG") && (n = input.read(b)) > 0) got += new String(b, 0, n);
			assertTrue(got.contains("\\PONG\u0004"), got);
			socket.shutdownOutput();
			Field field = Client.class.getDeclaredField("receiver");
			field.setAccessible(true);
			Thread receiver = (Thread) field.get(amy.get(5, TimeUnit.SECONDS));
			receiver.join(5000);
			assertFalse(receiver.isAlive());
		}
	}

	@Test
	void unreachableServerShowsAnErrorBox() throws Exception {
		ServerSocket probe = new ServerSocket(0);
		int closedPort = probe.getLocalPort();
		probe.close();
		FutureTask<Client> amy = new FutureTask<Client>(() -> AppletHost.open(new String[] { "address=127.0.0.1", "port=" + closedPort, "nickname=Amy" }));
		SwingUtilities.invokeLater(amy);
		JOptionPane[] box = new JOptionPane[1];
		await("an error box", () -> {
			for (Window window : Window.getWindows())
				if (window instanceof JDialog && window.isVisible() && (box[0] = find((JDialog) window, JOptionPane.class)) != null) {
					window.dispose();
					return true;
				}
			return false;
		});
		assertEquals(JOptionPane.ERROR_MESSAGE, box[0].getMessageType());
		assertTrue(box[0].getMessage().toString().contains("refused"), box[0].getMessage().toString());
		Client client = amy.get(5, TimeUnit.SECONDS);
		onEdt(() -> { client.stop(); return null; });
	}

	@Test
	void sendGoesToTheSelectedChannelTabAndIgnoresEmptyText() throws Exception {
		Peer bob = new Peer(port, "\\auth Bob");
		Client amy = open("Amy");
		type(amy, "", true);
		type(amy, "first", true);
		bob.await("Secondary#Amy : first\u0004");
		select(amy, "Main");
		type(amy, "second", false);
		bob.await("Main#Amy : second\u0004");
		assertEquals("", onEdt(() -> find(amy, TextField.class).getText()));
		assertFalse(bob.seen().contains("Amy : \u0004"), bob.seen());
	}

	@Test
	void messagesSentInARowAllGoOutInOrderEvenBeforeTheSenderWaits() throws Exception {
		try (ServerSocket server = new ServerSocket(0); Socket socket = new Socket("127.0.0.1", server.getLocalPort())) {
			TCPSender sender = new TCPSender(socket, false);
			sender.setDaemon(true);
			sender.sendMessageToChannel("one", "Main");
			sender.start();
			sender.sendMessageToChannel("two", "Main");
			sender.sendMessageToChannel("three", "Main");
			Socket accepted = server.accept();
			accepted.setSoTimeout(5000);
			byte[] b = new byte[1024];
			String got = "";
			while (!got.endsWith("three\u0004")) got += new String(b, 0, accepted.getInputStream().read(b));
			assertEquals("Main#one\u0004Main#two\u0004Main#three\u0004", got);
		}
	}

	@Test
	void receivedLinesAreStampedWithSmiliesAndAChannelKeepsAHundred() throws Exception {
		Peer bob = new Peer(port, "\\auth Bob");
		Client amy = open("Amy");
		bob.send("Main#Bob : a :-) b :-( c ;-) d (l) e");
		await("the line", () -> text(channel(amy, "Main")).contains(" e\n"));
		assertTrue(onEdt(() -> text(channel(amy, "Main"))).matches("(?s).*\n<\\d\\d:\\d\\d:\\d\\d> Bob : a .*"));
		assertEquals(4, onEdt(() -> icons(channel(amy, "Main"))));
		String longText = "z".repeat(1500);
		bob.send("Secondary#Bob : " + longText);
		await("the long line", () -> text(channel(amy, "Secondary")).contains("Bob : " + longText + "\n"));

		String[] ends = onEdt(() -> {
			for (int i = 1; i <= 100; i++) amy.addMessageToChannel(new Message("Main", "Bob", "line " + i));
			String full = text(channel(amy, "Main"));
			amy.addMessageToChannel(new Message("Main", "Bob", "line 101"));
			return new String[] { full, text(channel(amy, "Main")) };
		});
		for (int i = 0; i < 2; i++) {
			assertEquals(100, Peer.count(ends[i], "\n"));
			assertTrue(ends[i].startsWith("<") && ends[i].indexOf("Bob : line " + (i + 1) + "\n") == 11, ends[i]);
		}
	}

	@Test
	void usersListFollowsJoinsLeavesAndTabSwitches() throws Exception {
		new Peer(port, "\\auth Bea").await("Welcome in Secondary.");
		Client amy = open("Amy");
		await("Amy and Bea in Secondary", () -> channel(amy, "Secondary").getUsersList().equals(Arrays.asList("Amy", "Bea")));
		select(amy, "Main");
		assertEquals(Arrays.asList("Amy", "Bea"), onEdt(() -> users(amy)));
		Peer zed = new Peer(port, "\\auth Zed");
		await("Zed in Main", () -> users(amy).equals(Arrays.asList("Amy", "Bea", "Zed")));
		await("Zed in Secondary", () -> channel(amy, "Secondary").getUsersList().equals(Arrays.asList("Amy", "Bea", "Zed")));
		select(amy, "Secondary");
		assertEquals(Arrays.asList("Amy", "Bea", "Zed"), onEdt(() -> users(amy)));
		zed.send("\\DSCT");
		await("Zed gone", () -> users(amy).equals(Arrays.asList("Amy", "Bea")));
	}

	@Test
	void privateConversationCarriesLinesWithSmilies() throws Exception {
		Client ann = open("Ann"), ben = open("Ben");
		await("Ben listed for Ann", () -> users(ann).contains("Ben"));
		onEdt(() -> {
			java.awt.List list = find(ann, java.awt.List.class);
			list.getItemListeners()[0].itemStateChanged(new ItemEvent(list, ItemEvent.ITEM_STATE_CHANGED, users(ann).indexOf("Ben"), ItemEvent.SELECTED));
			PrivateConversation toBen = conversation("Ben");
			assertTrue(toBen.isVisible());
			toBen.message.setText("hi :-) there");
			toBen.sendButton.getActionListeners()[0].actionPerformed(new ActionEvent(toBen.sendButton, ActionEvent.ACTION_PERFORMED, "Send"));
			return null;
		});
		await("Ann's line shown to Ben", () -> conversation("Ann") != null && conversation("Ann").isVisible()
				&& text(conversation("Ann").conversation).contains("Ann : hi ") && icons(conversation("Ann").conversation) == 1);
		assertTrue(onEdt(() -> text(conversation("Ben").conversation)).contains("You : hi "));
	}

	@Test
	void typedCommandsSendPrivateLinesAndKickOnlyForGoldenUsers() throws Exception {
		Peer finn = new Peer(port, "\\auth Finn");
		Client dave = open("Dave"), eve = open("Eve");
		type(eve, "\\PMSG Dave#hello", true);
		await("Eve's line shown to Dave", () -> conversation("Eve") != null && conversation("Eve").isVisible()
				&& text(conversation("Eve").conversation).contains("Eve : hello"));
		assertTrue(onEdt(() -> text(conversation("Dave").conversation)).contains("Eve : hello"));
		type(eve, "\\KICK Finn", true);
		type(eve, "\\PMSG Finn#still here", true);
		finn.await("\\PMSG Eve#still here");
		type(dave, "\\KICK Finn", true);
		finn.awaitClosed();
	}

	@Test
	void logsListEveryServerCommand() throws Exception {
		Peer bob = new Peer(port, "\\auth Bob");
		Client amy = open("Amy");
		bob.send("Main#Bob : yo");
		await("the commands in Logs", () -> {
			String logs = text(channel(amy, "Logs"));
			return logs.contains("--- : \\JOIN Main\n") && logs.contains("--- : \\PING\n")
					&& logs.contains("--- : \\ULST Main Bob,Amy,\n") && logs.contains("--- : Main#Bob : yo\n");
		});
	}

	@Test
	void stopSendsDisconnect() throws Exception {
		Peer bob = new Peer(port, "\\auth Bob");
		Client amy = open("Amy");
		bob.await("User Amy entered the chatroom.");
		onEdt(() -> { amy.stop(); return null; });
		bob.await("\\LEFT Main Amy\u0004");
		bob.await("Main#Channel Root : User Amy left the chatroom.");
		onEdt(() -> { amy.start(); return null; });
		assertEquals(4, onEdt(() -> tabs(amy).getTabCount()));
	}
}

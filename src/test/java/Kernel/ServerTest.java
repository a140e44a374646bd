package Kernel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ServerTest {
	private int port;

	@BeforeEach
	void startServer() throws Exception {
		port = Peer.startServer();
	}

	private Peer login(String nick) throws Exception {
		Peer peer = new Peer(port, "\\auth " + nick);
		peer.await("Welcome in Secondary.");
		return peer;
	}

	@Test
	void loginJoinsTheThreeChannelsAndIsAnnounced() throws Exception {
		Peer ann = login("ann");
		assertTrue(ann.seen().startsWith("Allright\u0004"));
		for (String channel : Constants.autojoinChannel) {
			ann.await("\\JOIN " + channel + "\u0004");
			ann.await(channel + "#Channel Root : Welcome in " + channel + ".\u0004");
		}
		login("bob");
		for (String channel : Constants.autojoinChannel) {
			ann.await("\\ULST " + channel + " bob,\u0004");
			ann.await(channel + "#Channel Root : User bob entered the chatroom.");
		}
	}

	@Test
	void refusedLoginIsClosedAndTheServerGoesOn() throws Exception {
		Peer ann = login("ann");
		for (String first : new String[] { "hello", "\\nick bob" }) {
			Peer refused = new Peer(port, first);
			refused.awaitClosed();
			assertEquals(Constants.authError, refused.seen());
		}
		login("bob");
		ann.await("User bob entered the chatroom.");
		assertFalse(ann.seen().contains("null"), ann.seen());
	}

	@Test
	void channelMessageReachesEveryUserOfTheChannel() throws Exception {
		Peer ann = login("ann"), bob = login("bob");
		ann.send("Main#ann : hi all");
		bob.await("Main#ann : hi all\u0004");
		ann.await("Main#ann : hi all\u0004");
		ann.send("\\mesg Main#ann : by command");
		bob.await("Main#ann : by command\u0004");
		String longLine = "Main#ann : " + "x".repeat(1500);
		ann.send(longLine);
		bob.await(longLine + "\u0004");
	}

	@Test
	void userListNamesTheUsersOfTheChannel() throws Exception {
		login("ann");
		Peer bob = login("bob");
		bob.send("\\ULST Main");
		bob.await("\\ULST Main ann,bob,\u0004");
	}

	@Test
	void privateMessageReachesOnlyItsRecipient() throws Exception {
		Peer ann = login("ann"), bob = login("bob"), carl = login("carl");
		ann.send("\\PMSG bob#psst");
		bob.await("\\PMSG ann#psst\u0004");
		carl.send("\\ULST Main");
		carl.await("\\ULST Main");
		assertFalse(carl.seen().contains("psst"));
	}

	@Test
	void kickRemovesTheUserEverywhereAndClosesHim() throws Exception {
		Peer alice = login("Alice"), bob = login("bob"), carl = login("carl");
		carl.send("\\KICK bob");
		carl.send("\\ULST Main");
		carl.await("\\ULST Main Alice,bob,carl,\u0004");
		alice.send("\\KICK bob\u0004Main#Alice : after the kick");
		bob.awaitClosed();
		carl.await("Main#Alice : after the kick\u0004");
		for (String channel : Constants.autojoinChannel) {
			carl.await("\\LEFT " + channel + " bob\u0004");
			carl.await(channel + "#Channel Root : bob has been kicked");
		}
		assertEquals(2, Peer.count(carl.seen(), "System#Channel Root : bob has been kicked"));
		carl.send("\\ULST Main");
		carl.await("\\ULST Main Alice,carl,\u0004");

		Peer bobAgain = login("bob");
		alice.send("\\PMSG bob#welcome back");
		bobAgain.await("\\PMSG Alice#welcome back");
	}

	@Test
	void unknownNamesAreIgnoredAndTheSenderIsStillRead() throws Exception {
		Peer alice = login("Alice");
		alice.send("\\PMSG nobody#hi");
		alice.send("Nowhere#Alice : hi");
		alice.send("\\KICK nobody");
		alice.send("\\ULST Main");
		alice.await("\\ULST Main Alice,\u0004");
		assertFalse(alice.seen().contains("nobody"), alice.seen());
	}

	@Test
	void keepAliveKeepsWhoAnswersAndDropsWhoDoesNot() throws Exception {
		Peer ann = login("ann");
		Peer bob = new Peer(port, "\\auth bob", false);
		bob.awaitClosed();
		ann.await("\\LEFT Main bob\u0004");
		ann.await("Main#Channel Root : User bob left the chatroom.");
		for (int i = 0; i < 100 && Peer.count(ann.seen(), "\\PING") < 4; i++)
			Thread.sleep(100);
		ann.send("\\ULST Main");
		ann.await("\\ULST Main ann,\u0004");
	}

	@Test
	void disconnectRemovesTheUser() throws Exception {
		Peer ann = login("ann"), bob = login("bob");
		bob.send("\\DSCT");
		bob.awaitClosed();
		for (String channel : Constants.autojoinChannel) {
			ann.await("\\LEFT " + channel + " bob\u0004");
			ann.await(channel + "#Channel Root : User bob left the chatroom.");
		}
	}

	@Test
	void joinCreatesAMissingChannelAndJoinsAnExistingOne() throws Exception {
		Peer ann = login("ann"), bob = login("bob");
		ann.send("\\JOIN Foo#ann");
		ann.await("\\JOIN Foo\u0004Foo#Channel Root : Welcome in Foo.");
		bob.send("\\JOIN Foo#bob");
		ann.await("\\ULST Foo bob,\u0004");
		bob.send("Foo#bob : in foo");
		ann.await("Foo#bob : in foo\u0004");
	}
}

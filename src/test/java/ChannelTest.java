/*
 * Checks that a channel lists added users alphabetically when names are inserted out of order, at
 * the front, in the middle and at the end.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class ChannelTest {
	@Test
	void usersAreInsertedInOrderAtTheFrontMiddleAndEnd() {
		Channel channel = new Channel("Main", 100, null);
		for (String user : new String[] { "dan", "bob", "carl", "eve", "ann" })
			channel.addUser(user);
		assertEquals(Arrays.asList("ann", "bob", "carl", "dan", "eve"), channel.getUsersList());
	}
}

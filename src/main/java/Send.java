/*
 * Routes both a send-button click and an Enter key press to the same client.sendAction() call, so
 * either input sends; key releases and typed characters are ignored.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Send listens to the text input and the send button.
 * 
 */
class Send implements ActionListener, KeyListener {
	Client client;

	public Send(Client client) {
		this.client = client;
	}

	public void action() {
		client.sendAction();
	}

	@Override
	public void keyPressed(KeyEvent c) {
		// Only Enter sends; every other key press does nothing here.
		if (c.getKeyCode() == KeyEvent.VK_ENTER)
			action();
	}

	@Override
	public void keyReleased(KeyEvent c) {
	}

	@Override
	public void keyTyped(KeyEvent c) {
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		action();
	}
}

/*
 * Does an applet host's part for the chat Client and no more: the name=value arguments are the
 * applet parameters, the Client sits in a frame, init then start run on the event dispatch
 * thread, and closing the window calls stop then destroy.
 */
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class AppletHost implements AppletStub {
	private HashMap<String, String> parameters = new HashMap<String, String>();

	public AppletHost(String[] args) {
		for (String arg : args) {
			int i = arg.indexOf('=');
			if (i > 0) parameters.put(arg.substring(0, i), arg.substring(i + 1));
		}
	}

	public static void main(final String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				open(args);
			}
		});
	}

	/**
	 * On the event dispatch thread: puts a Client with these parameters in a frame, calls init
	 * then start and shows the frame.
	 */
	static Client open(String[] args) {
		final Client client = new Client();
		client.setStub(new AppletHost(args));
		JFrame frame = new JFrame("Chat");
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					client.stop();
					client.destroy();
				} finally {
					System.exit(0);
				}
			}
		});
		frame.add(client);
		frame.setSize(800, 500);
		client.init();
		client.start();
		frame.setVisible(true);
		return client;
	}

	public boolean isActive() { return true; }
	public URL getDocumentBase() { return null; }
	public URL getCodeBase() { return null; }
	public String getParameter(String name) { return parameters.get(name); }
	public AppletContext getAppletContext() { return null; }
	public void appletResize(int width, int height) {}
}

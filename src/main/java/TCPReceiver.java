import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

/**
* Class handling all TCP communication from the Server (messages).
*/
public class TCPReceiver extends Thread {
	
	/* Server socket. */
	private Socket socket;
	
	/* Parser to call its good function for commands treatment. */
	private ServerCommandParser parser;
	
	/* Thread state. */
	private boolean running;
	
	/**
	 * Constructor.
	 * @param socket
	 * @param parser
	 */
	public TCPReceiver(Socket socket, ServerCommandParser parser) {
		this.socket = socket;
		this.parser = parser;
		running = true;
	}
	
	/**
	 * Deals with the messages (parse the commands).
	 * @param S
	 */
	public void deal(String S) {
		parser.inActionChoice(S);
	}
	
	/**
	 * Thread main function.
	 */
	public void run() {
		
		try{
			InputStream is = socket.getInputStream();
			byte[] b = new byte[1024];
			while(running){
				int n = is.read(b);
				if (n < 0) break;
				if (n > 0){
					deal(new String(b, 0, n));
				}
			}
		} catch (IOException e) {
		}
	}
	
	/**
	 * Stop the reading loop, so that the thread will stop.
	 */
	public void disconnect() {
		running = false;
	}
}

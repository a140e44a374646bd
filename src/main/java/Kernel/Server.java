/*
 * Launches the server by building a TCPServer on the default port and starting it.
 */
package Kernel;

public class Server {
	public static void main(String[] args) {
		TCPServer inter = new TCPServer(Constants.defaultPort, 100);
		inter.start();
	}
}

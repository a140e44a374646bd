package Kernel;

public class Server {
	public static void main(String[] args) {
		TCPServer inter = new TCPServer(7890, 100);
		inter.start();
	}
}

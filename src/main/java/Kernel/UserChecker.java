package Kernel;

class UserChecker extends Thread {
	private User user;
	private boolean running;

	/**
	 * Constructor
	 * 
	 * @param user
	 *            the user the check must go on
	 */
	public UserChecker(User user) {
		this.user = user;
		this.running = true;
	}

	/**
	 * Stops the checking process of this thread
	 */
	public void stopCheck() {
		this.running = false;
	}

	/**
	 * run the thread
	 */
	@Override
	public void run() {
		while (running) {
			user.ping();
			try {
				sleep(Constants.checkLimit);
				if (user.getPingState()) { // user didn't answer to the ping
					user.close();
					System.out.println("Ping time out.");
					running = false;
				}
				sleep(Constants.checkInterval);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}

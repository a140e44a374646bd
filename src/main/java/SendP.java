/**
 * SendP listens to the text input and the send button of a private conversation.
 */
class SendP extends Send {
	PrivateConversation conversation;

	public SendP(PrivateConversation conversation) {
		super(null);
		this.conversation = conversation;
	}

	@Override
	public void action() {
		conversation.sendAction();
	}
}

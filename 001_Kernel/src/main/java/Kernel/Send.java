package Kernel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import unnamed.OutputParser;
import unnamed.TCPSender;

/**
 * Send listens to the text input and the send button.
 * 
 */
class Send implements ActionListener, KeyListener {
	Client client;
	TCPSender sender;
	OutputParser parser;

	public Send(Client client, TCPSender sender) {
		throw new Error("Unresolved compilation problems: \n\tThe import Channel cannot be resolved\n\tThe import ChannelsList cannot be resolved\n\tThe import Message cannot be resolved\n\tThe import OutputParser cannot be resolved\n\tThe import ServerCommandParser cannot be resolved\n\tThe import TCPAuthentificator cannot be resolved\n\tThe import TCPReceiver cannot be resolved\n\tThe import TCPSender cannot be resolved\n\tThe import Constants cannot be resolved\n\tTCPReceiver cannot be resolved to a type\n\tChannelsList cannot be resolved to a type\n\tChannel cannot be resolved to a type\n\tServerCommandParser cannot be resolved to a type\n\tTCPSender cannot be resolved to a type\n\tChannel cannot be resolved to a type\n\tChannelsList cannot be resolved to a type\n\tMessage cannot be resolved to a type\n\tChannelsList cannot be resolved to a type\n\tChannel cannot be resolved to a type\n\tStyleSet cannot be resolved to a variable\n\tStyleSet cannot be resolved to a variable\n\tChannelsList cannot be resolved to a type\n\tChannelsList cannot be resolved to a type\n\tChannelsList cannot be resolved to a type\n\tStyleSet cannot be resolved to a variable\n\tStyleSet cannot be resolved to a variable\n\tStyleSet cannot be resolved to a variable\n\tStyleSet cannot be resolved to a variable\n\tChannel cannot be resolved to a type\n\tServerCommandParser cannot be resolved to a type\n\tServerCommandParser cannot be resolved to a type\n\tMessages cannot be resolved\n\tMessages cannot be resolved to a variable\n\tMessages cannot be resolved\n\tMessages cannot be resolved to a variable\n\tTCPSender cannot be resolved to a type\n\tTCPReceiver cannot be resolved to a type\n\tTCPSender cannot be resolved to a type\n\tMessages cannot be resolved\n\tMessages cannot be resolved to a variable\n\tMessage cannot be resolved to a type\n\tChannel cannot be resolved to a type\n\tMessages cannot be resolved\n\tConstants cannot be resolved to a variable\n\tConstants cannot be resolved to a variable\n\tChannelsList cannot be resolved to a type\n\tChannelsList cannot be resolved to a type\n\tChannel cannot be resolved to a type\n\tChannel cannot be resolved to a type\n\tChannel cannot be resolved to a type\n\tChannelsList cannot be resolved to a type\n\tChannelsList cannot be resolved to a type\n\tTCPAuthentificator cannot be resolved to a type\n\tTCPAuthentificator cannot be resolved to a type\n\tMessages cannot be resolved\n\tMessages cannot be resolved to a variable\n\tMessages cannot be resolved to a variable\n\tTCPReceiver cannot be resolved to a type\n\tTCPReceiver cannot be resolved to a type\n\tServerCommandParser cannot be resolved to a type\n\tTCPSender cannot be resolved to a type\n\tTCPSender cannot be resolved to a type\n\tServerCommandParser cannot be resolved to a type\n\tTCPSender cannot be resolved to a type\n\tTCPSender cannot be resolved to a type\n\tTCPReceiver cannot be resolved to a type\n\tChannel cannot be resolved to a type\n\tTCPSender cannot be resolved to a type\n\tMessages cannot be resolved\n\tMessages cannot be resolved to a variable\n\tChannel cannot be resolved to a type\n\tChannel cannot be resolved to a type\n\tChannel cannot be resolved to a type\n\tOutputParser cannot be resolved to a type\n\tTCPSender cannot be resolved to a type\n\tTCPSender cannot be resolved to a type\n\tTCPSender cannot be resolved to a type\n\tOutputParser cannot be resolved to a type\n\tOutputParser cannot be resolved to a type\n\tOutputParser cannot be resolved to a type\n");
	}

	public void action() {
		throw new Error("Unresolved compilation problem: \n\tOutputParser cannot be resolved to a type\n");
	}

	@Override
	public void keyPressed(KeyEvent c) {
		throw new Error("Unresolved compilation problem: \n");
	}

	@Override
	public void keyReleased(KeyEvent c) {
		throw new Error("Unresolved compilation problem: \n");
	}

	@Override
	public void keyTyped(KeyEvent c) {
		throw new Error("Unresolved compilation problem: \n");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		throw new Error("Unresolved compilation problem: \n");
	}
}

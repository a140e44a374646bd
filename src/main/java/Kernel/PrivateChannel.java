package Kernel;

import javax.swing.BoxLayout;
import javax.swing.JLabel;

import unnamed.Channel;
import unnamed.User;

public class PrivateChannel {

	private static final long serialVersionUID = -2825739001638183631L;
	// Channel widget to display and parse directly in the parent
    private Channel myChannel;
    private User user1, user2;
    
	public PrivateChannel(String name, Client parent) {
    	
        myChannel = new Channel(name);
        myChannel.setVisible(false);
        
        // Titre
        myChannel.setBackground(StyleSet.channelBackground);
        JLabel title = new JLabel(Messages.gui_PrivateChannelWith + " " + name);
        title.setFont(StyleSet.TitleFont);
        myChannel.add(title);
        
        // Layout
        myChannel.setLayout(new BoxLayout(myChannel, 0));
        
        myChannel.usersWidget = parent.getChannelsList().usersBox;
        
        user1 = new User(null, parent.getNickName(), this);
        user2 = new User(null, name, this);
        
        // On ajoute nos utilisateurs
        addUser(user1);
        addUser(user2);
        
        parent.addChannel(myChannel);
    	
    }

    // ajoute un utilisateur au canal
    public void addUser(User user) {
        myChannel.addUser(user);
    }

    // enleve un user
    public void delUser(User user) {
        myChannel.delUser(user);
    }

    // enleve un user
    public void delUser(String u) {
        myChannel.delUser(u);
    }

    // le canal devient courant
    public void setCurrent() {
        myChannel.setVisible(true);
    }

    // le canal n'est plus courant
    public void setNonCurrent() {
        myChannel.setVisible(false);
    }
}

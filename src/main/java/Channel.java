/*
 * Holds one chat channel: its text pane, its name, a sorted list of its users and a count of the
 * lines shown. Client compares that count with the limit before each new line; when isFull is true
 * it drops the oldest line and calls decrement, then calls increment.
 */
import java.util.LinkedList;

import javax.swing.JTextPane;

public class Channel extends JTextPane {

	private int index;
	private static final long serialVersionUID = -4812549551447996534L;
	private boolean current = false;
	private int maxSize;
	private String name;
	private int size;
	/**
	 * Kept in ascending String.compareTo order by addUser; delUser removes the first equal entry.
	 */
	private LinkedList<String> users = new LinkedList<String>();

	/**
	 * Inserts user in order. Each head element of rest that sorts before user moves to the end of
	 * head; user then goes in front of what is left, and that rest is appended to head. Example:
	 * adding "carl" to [ann, bob, dan] moves ann and bob across, then returns [ann, bob, carl,
	 * dan].
	 */
	private static LinkedList<String> insertSorted(String user, LinkedList<String> head, LinkedList<String> rest){
		if(rest.isEmpty()){
			head.add(user);
			return head;
		}
		if(user.compareTo(rest.peekFirst()) > 0){
			head.addLast(rest.pollFirst());
			return insertSorted(user, head, rest);
		}
		else{
			rest.addFirst(user);
			head.addAll(rest);
			return head;
		}    
	}
	
	public Channel(String name, int limitSize, Client client){
		this.name = name;
		maxSize = limitSize;
		size = 0;
	}
	
	public void addUser(String user){
		// insertSorted takes the live users list apart, so the result must replace it.
		users = insertSorted(user, new LinkedList<String>(), users);
	}
	
	public void decrement(){
		size--;
	}
	
	public void delUser(String user){
		users.remove(user);
	}
	
	public String getChannelName(){
		return name;
	}
	
	public LinkedList<String> getUsersList(){
		return users;
	}
	
	public void increment(){
		size++;
	}
	
	public boolean isCurrent(){
		return current;
	}
	
	public boolean isFull(){
		if(size >= maxSize){
			return true;
		}
		return false;
	}	
	
	public void setCurrent(boolean b){
		current = b;
	}
	
	public void setIndex(int i){
		index = i;
	}
	
	public int getIndex(){
		return index;
	}
}

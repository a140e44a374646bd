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
	 * Inserts buff in order. Each head element of buff1 that sorts before buff moves to the end of
	 * buff0; buff then goes in front of what is left, and that rest is appended to buff0. Example:
	 * adding "carl" to [ann, bob, dan] moves ann and bob across, then returns [ann, bob, carl,
	 * dan].
	 */
	private static LinkedList<String> aux(String buff, LinkedList<String> buff0, LinkedList<String> buff1){
		if(buff1.isEmpty()){
			buff0.add(buff);
			return buff0;
		}
		if(buff.compareTo(buff1.peekFirst()) > 0){
			buff0.addLast(buff1.pollFirst());
			return aux(buff, buff0, buff1);
		}
		else{
			buff1.addFirst(buff);
			buff0.addAll(buff1);
			return buff0;
		}    
	}
	
	public Channel(String name, int limitSize, Client client){
		this.name = name;
		maxSize = limitSize;
		size = 0;
	}
	
	public void addUser(String user){
		LinkedList<String> buff0 = new LinkedList<String>();
		// buff1 is the live users list, which aux takes apart, so the result must replace it.
		LinkedList<String> buff1 = users;
		users = aux(user, buff0, buff1);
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

/*
 * A named command with an ordered argument list; getArgument returns the live list, so changes
 * made through it or through addArgument are seen by every holder.
 */
package net.priletec.gamelib;

import java.util.ArrayList;

public class GameCommand {
	private String order;
	private ArrayList<Object> argv;

	
	public GameCommand(String order, Object... argv) {
		this.order = order;
		this.argv = new ArrayList<Object>();
		
		for (Object o : argv) {
			this.argv.add(o);
		}
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getOrder() {
		return order;
	}

	public void addArgument(Object o) {
		argv.add(o);
	}

	public ArrayList<Object> getArgument() {
		return argv;
	}

}

/*
 * Callback that receives an event id plus any number of untyped arguments.
 */
package com.garnobex.polybuilder;

public interface OnEventPerformed {
	
	public void event(int id,Object... objects);

}

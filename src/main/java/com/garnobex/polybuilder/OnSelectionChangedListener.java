/*
 * Callback with no arguments, fired when a selection has changed.
 */
package com.garnobex.polybuilder;

public interface OnSelectionChangedListener {

	public void onChange();
	
}

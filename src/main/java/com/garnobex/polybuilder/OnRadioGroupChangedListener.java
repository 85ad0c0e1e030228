/*
 * Callback that is told the mode number a mode group switched to.
 */
package com.garnobex.polybuilder;

public interface OnRadioGroupChangedListener {

	public void onChange(int mode);
	
}

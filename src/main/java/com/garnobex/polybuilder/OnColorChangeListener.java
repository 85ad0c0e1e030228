/*
 * Callback that receives a colour as separate red, green and blue integers.
 */
package com.garnobex.polybuilder;

public interface OnColorChangeListener {

	public void onChanged(int r,int g,int b);
	
}

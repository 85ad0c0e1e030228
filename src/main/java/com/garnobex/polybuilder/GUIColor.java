package com.garnobex.polybuilder;

/**
 * Color used by the GUI for drawing the shapes.
 *
 */
public class GUIColor {
	/**
	 * Holds one listener; each set replaces the previous one. AppLoop registers it in create().
	 */
	private OnColorChangeListener onColorChangeListener;

	// GETTERS SETTERS //
	public void setOnColorChangeListener(OnColorChangeListener onColorChangeListener) {
		this.onColorChangeListener = onColorChangeListener;
	}

	public OnColorChangeListener getOnColorChangeListener() {
		return onColorChangeListener;
	}
	//// GETTERS SETTERS ////
}

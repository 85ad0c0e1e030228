/*
 * Holds one OnEventPerformed handler, replaced on each set, and the distinct integer IDs of the
 * save, rename and load events passed to it.
 */
package com.garnobex.polybuilder;

/**
 * Event dispatcher for the GUI events.
 *
 */
public class JGUIEventManager {
	public static final int EVENT_MENU_BAR_SAVE = 0;
	public static final int EVENT_CHANGE_PROJECT_NAME = 1;
	public static final int EVENT_LOAD_PROJECT = 2;

	private OnEventPerformed onEventPerformed;

	// GETTERS SETTERS //
	public void setOnEventPerformed(OnEventPerformed onEventPerformed) {
		this.onEventPerformed = onEventPerformed;
	}

	public OnEventPerformed getOnEventPerformed() {
		return onEventPerformed;
	}
	//// GETTERS SETTERS ////
}

/*
 * Keeps the GUI's list items, the index of the selected one (-1 meaning none) and the listener to
 * run when the selection changes; setCurrentSelection only stores the index and does not call that
 * listener.
 */
package com.garnobex.polybuilder;

import com.badlogic.gdx.graphics.Pixmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores list info and provides common retrieval methods.
 *
 */
public class AWTListInfo {

	public List<ListItem> awtlist = new ArrayList<>();
	/**
	 * Starts at -1, which AppLoop.render treats as "nothing selected" and skips all drawing.
	 */
	private int currentSelection = -1;

	private OnSelectionChangedListener oscl = new OnSelectionChangedListener() {
		@Override
		public void onChange() {
			System.out.println("Not set. OSCL is null");
		}
	};

	public Pixmap getSelectedPixmapRef() {
		Pixmap ans = null;
		// An index outside the list, such as -1, makes get throw; the exception is swallowed and
		// null is returned instead.
		try {
			ans = awtlist.get(currentSelection).getImage();
		} catch (Exception e) {
		}

		return ans;
	}

	public ListItem getSelectedListItem() {
		return awtlist.get(currentSelection);
	}

	// GETTERS SETTERS //
	public void setCurrentSelection(int selectedIndex) {
		this.currentSelection = selectedIndex;
	}

	public void setOscl(OnSelectionChangedListener oscl) {
		this.oscl = oscl;
	}

	public OnSelectionChangedListener getOscl() {
		return oscl;
	}

	public int getCurrentSelection() {
		return currentSelection;
	}

	//// GETTERS SETTERS ////
}

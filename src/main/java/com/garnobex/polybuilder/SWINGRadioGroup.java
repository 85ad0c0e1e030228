/*
 * Tracks one of three editing modes as an int, which is -1 until the first setMode, and reports
 * every change to a single listener.
 */
package com.garnobex.polybuilder;

public class SWINGRadioGroup {

	public static final int SET_ORIGIN_MODE=1;
	public static final int MOVE_MODE=2;
	public static final int PLACE_POINTS_MODE=3;

	private int mode=-1;
	private OnRadioGroupChangedListener orgcl;
	
	public void setMode(int mode){
		// Out-of-range values wrap around, so 0 becomes 3 and 4 becomes 1.
		if(mode<SET_ORIGIN_MODE)
			mode=PLACE_POINTS_MODE;
		if(mode>PLACE_POINTS_MODE)
			mode=SET_ORIGIN_MODE;
		this.mode=mode;
		// setOrgcl must be called before the first setMode, since the listener is called
		// unconditionally.
		orgcl.onChange(mode);
	}
	
	public boolean isMoveMode(){
		if(mode==MOVE_MODE)
			return true;
		return false;
	}
	
	public boolean isPlacePointsMode(){
		if(mode==PLACE_POINTS_MODE)
			return true;
		return false;
	}
	
	public boolean isSetOrign(){
		if(mode==SET_ORIGIN_MODE)
			return true;
		return false;
	}
	
	public void setOrgcl(OnRadioGroupChangedListener orgcl){
		this.orgcl=orgcl;
	}

	public int getMode(){
		return mode;
	}
	
}

/*
 * Checks that SWINGRadioGroup.setMode wraps a mode past either end round to the other end, and
 * that the registered listener hears each mode the group settles on, once per call and in call
 * order.
 */
package com.garnobex.polybuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SWINGRadioGroupTest {

	@Test
	public void setModeWrapsAndTellsTheListener(){
		final List<Integer> told=new ArrayList<Integer>();
		SWINGRadioGroup swingRad=new SWINGRadioGroup();
		swingRad.setOrgcl(new OnRadioGroupChangedListener() {
			@Override
			public void onChange(int mode) {
				told.add(mode);
			}
		});
		// A middle click past the last mode steps back to the first.
		swingRad.setMode(SWINGRadioGroup.PLACE_POINTS_MODE+1);
		assertTrue(swingRad.isSetOrign());
		swingRad.setMode(SWINGRadioGroup.SET_ORIGIN_MODE-1);
		assertTrue(swingRad.isPlacePointsMode());
		// A right click picks Move.
		swingRad.setMode(SWINGRadioGroup.MOVE_MODE);
		assertTrue(swingRad.isMoveMode());
		// The listener gets the mode after wrapping, not the value passed in.
		assertEquals(Arrays.asList(1,3,2), told);
	}
}

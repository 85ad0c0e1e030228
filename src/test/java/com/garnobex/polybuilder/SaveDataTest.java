/*
 * Starts a headless libGDX application so Gdx.files works, then before each test wires a new
 * AppLoop to a fresh list and event manager and drives it only by firing events. Saving fires the
 * project-name event before the save event, then the written external file is read back with
 * SaveData.load and compared shape by shape.
 */
package com.garnobex.polybuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.files.FileHandle;

import java.awt.Point;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Drives save and load through AppLoop's event listener, as DesktopLauncher fires it.
 */
public class SaveDataTest {

	private AWTListInfo awtList;
	private JGUIEventManager events;

	@BeforeClass
	public static void startGdx(){
		// Gdx.files is only set once an application starts, and both shape and save use it.
		new HeadlessApplication(new ApplicationAdapter(){});
	}

	@Before
	public void startAppLoop(){
		awtList=new AWTListInfo();
		events=new JGUIEventManager();
		// The AppLoop is not kept; it is reached only through the listener on events, and it
		// shares awtList with the tests.
		new AppLoop(awtList,new SWINGRadioGroup(),new GUIColor(),events);
	}

	private ListItem shape(String name,int originX,int originY,Point... points){
		ListItem li=new ListItem(Gdx.files.internal("no-image.png").file().getAbsolutePath(),name);
		li.setOrigin(originX, originY);
		li.getPoints().addAll(Arrays.asList(points));
		return li;
	}

	private FileHandle save(String projectName){
		FileHandle file=Gdx.files.external("Polygon Builder/"+projectName);
		// Deleting first stops a file left by an earlier run from making emptyProjectWritesNoFile
		// fail.
		file.delete();
		events.getOnEventPerformed().event(JGUIEventManager.EVENT_CHANGE_PROJECT_NAME, projectName);
		events.getOnEventPerformed().event(JGUIEventManager.EVENT_MENU_BAR_SAVE);
		return file;
	}

	@Test
	public void savedShapesLoadBackWithNamesOriginsAndPoints(){
		awtList.awtlist.add(shape("Shape-1",543,381,new Point(300,615),new Point(600,565),new Point(500,315)));
		// Saved before any point was placed.
		awtList.awtlist.add(shape("Shape-2",-4,7));
		List<ListItem> loaded=SaveData.load(save("round.ypb"));
		assertEquals(2, loaded.size());
		for(int i=0;i<loaded.size();i++){
			ListItem saved=awtList.awtlist.get(i);
			assertEquals(saved.getName(), loaded.get(i).getName());
			assertEquals(saved.getOrigin(), loaded.get(i).getOrigin());
			assertEquals(saved.getPoints(), loaded.get(i).getPoints());
		}
	}

	@Test
	public void loadEventReplacesTheListAndClearsTheSelection(){
		awtList.awtlist.add(shape("Shape-1",0,0));
		awtList.awtlist.add(shape("Shape-2",0,0));
		awtList.setCurrentSelection(1);
		List<ListItem> loaded=Arrays.asList(shape("Shape-1",0,0));
		events.getOnEventPerformed().event(JGUIEventManager.EVENT_LOAD_PROJECT, loaded);
		// The event hands over the very list given, not a copy.
		assertSame(loaded, awtList.awtlist);
		assertEquals(-1, awtList.getCurrentSelection());
	}

	@Test
	public void emptyProjectWritesNoFile(){
		assertFalse(save("empty.ypb").exists());
	}
}

/*
 * Runs the LibGDX side of the editor: it draws the selected list item's image at its offset, its
 * origin as a red dot and its points as a polygon, and edits them with the mouse according to the
 * radio group's mode. The constructor hooks the GUI's save, rename and load events, and create()
 * builds the render objects and registers the color and selection listeners. A selection change
 * rebuilds the texture through postRunnable, so the GL work runs on the render thread. render()
 * reads the shared AWTListInfo every frame, and the listeners change it or this class's color and
 * texture.
 */
package com.garnobex.polybuilder;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import java.awt.Point;
import java.util.List;

/**
 * Main application loop that manages everything to do with the LibGDX rendering.
 *
 */
public class AppLoop extends ApplicationAdapter implements Runnable {
	private SpriteBatch batch;
	private OrthographicCamera camera;
	private Texture img;
	/**
	 * Built from an RGBA8888 int of 0, so shapes are drawn in fully transparent black until the
	 * color listener first fires.
	 */
	private Color color = new Color(0);
	private ShapeRenderer sr;
	private SWINGRadioGroup swingRad;
	private AWTListInfo awtList;
	private GUIColor guiColor;

	@Override
	public void run() {

	}

	public AppLoop(AWTListInfo awtList, SWINGRadioGroup swingRad, GUIColor guiColor, JGUIEventManager events) {
		this.awtList = awtList;
		this.swingRad = swingRad;
		this.guiColor = guiColor;

		// Handles save, rename and load events coming from the GUI
		events.setOnEventPerformed(new OnEventPerformed() {
			// Null until a rename event arrives; save uses whatever name is current at that
			// moment.
			private String projectName;

			@Override
			public void event(int eventID, Object... objects) {
				switch (eventID) {
					// Save was requested
					case JGUIEventManager.EVENT_MENU_BAR_SAVE:
						SaveData.save(awtList.awtlist, projectName);
						break;
					// Project name was changed
					case JGUIEventManager.EVENT_CHANGE_PROJECT_NAME:
						projectName = (String) objects[0];
						break;
					// Load project was fired
					case JGUIEventManager.EVENT_LOAD_PROJECT:
						// Replaces the whole list and clears the selection, as the old index may be
						// past the end of the new list.
						awtList.awtlist = (List<ListItem>) objects[0];
						awtList.setCurrentSelection(-1);
						break;
				}
			}
		});
	}

	@Override
	public void create() {
		Gdx.gl.glLineWidth(3);
		batch = new SpriteBatch();
		// The batch draws through this camera, which is centered on (0,0), so an offset of (0,0)
		// puts the image's lower-left corner at the window center, while sr keeps its own
		// screen-pixel projection.
		camera = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		sr = new ShapeRenderer();

		guiColor.setOnColorChangeListener(new OnColorChangeListener() {
			@Override
			public void onChanged(int r, int g, int b) {
				// Converts the GUI's 0-255 channels to LibGDX's 0-1 floats, e.g. (255, 128, 0)
				// becomes (1, about 0.502, 0).
				color = new Color(r / 255f, g / 255f, b / 255f, 1);
			}
		});

		awtList.setOscl(new OnSelectionChangedListener() {
			@Override
			public void onChange() {
				// Textures must be created on the thread that owns the GL context, so the work is
				// queued to run before a later frame; the old texture is disposed first to free
				// its GPU memory.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						if (img != null) {
							img.dispose();
						}
						img = new Texture(awtList.getSelectedPixmapRef());
					}
				});
			}
		});
	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(.7f, .7f, .7f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Returning here skips getSelectedListItem, which would throw for -1, and leaves only the
		// gray background.
		if (awtList.getCurrentSelection() == -1) {
			return;
		}

		// justTouched holds only on the frame a press starts, so each click changes the mode once
		// rather than on every frame the button is held.
		if (Gdx.input.justTouched()) {
			if (Gdx.input.isButtonPressed(Input.Buttons.RIGHT)) {
				// Right click jumps straight to Move; middle click steps to the next mode.
				swingRad.setMode(SWINGRadioGroup.MOVE_MODE);
			}

			if (Gdx.input.isButtonPressed(Input.Buttons.MIDDLE)) {
				swingRad.setMode(swingRad.getMode() + 1);
			}
		}

		// Dragging with the left button held moves the offset by the per-frame mouse delta; y is
		// subtracted because input y grows downward while drawing y grows upward.
		if (Gdx.input.isButtonPressed(Input.Buttons.LEFT)) {
			if (swingRad.isMoveMode()) {
				awtList.getSelectedListItem().getOffset().x += Gdx.input.getDeltaX();
				awtList.getSelectedListItem().getOffset().y -= Gdx.input.getDeltaY();
			}

			if (swingRad.isSetOrign()) {
				// Input y is flipped to bottom-up coordinates, e.g. a window height of 600 and
				// input y of 100 give 500.
				awtList.getSelectedListItem().getOrigin().setLocation(Gdx.input.getX(), Gdx.graphics.getHeight() - Gdx.input.getY());
			}

			// Points are added only on the press frame, so holding the button does not add one
			// point per frame.
			if (Gdx.input.justTouched()) {
				if (swingRad.isPlacePointsMode()) {
					awtList.getSelectedListItem().getPoints().add(new Point(Gdx.input.getX(), Gdx.graphics.getHeight() - Gdx.input.getY()));
				}
			}
		}

		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		// Uploads the pixmap into the texture again each frame, so edits to the pixmap appear
		// without building a new texture.
		img.draw(awtList.getSelectedPixmapRef(), 0, 0);
		batch.draw(img, awtList.getSelectedListItem().getOffset().x, awtList.getSelectedListItem().getOffset().y);
		batch.end();

		sr.begin(ShapeRenderer.ShapeType.Filled);
		sr.setColor(Color.RED);
		sr.circle(awtList.getSelectedListItem().getOrigin().x, awtList.getSelectedListItem().getOrigin().y, 3);

		sr.end();

		sr.begin(ShapeRenderer.ShapeType.Line);
		if (swingRad.isPlacePointsMode()) {
			sr.setColor(Color.RED);
			// Holds the stored points plus one extra pair for the cursor, e.g. 2 points give 6
			// floats, so the outline previews where the next point would go.
			float[] next_poly = new float[(awtList.getSelectedListItem().getPoints().size() + 1) * 2];
			for (int i = 0; i < awtList.getSelectedListItem().getPoints().size(); i++) {
				next_poly[i * 2] = awtList.getSelectedListItem().getPoints().get(i).x;
				next_poly[i * 2 + 1] = awtList.getSelectedListItem().getPoints().get(i).y;
			}

			next_poly[next_poly.length - 2] = Gdx.input.getX();
			next_poly[next_poly.length - 1] = Gdx.graphics.getHeight() - Gdx.input.getY();

			// A polygon needs at least 3 vertices (6 floats); with the cursor pair added, the
			// preview appears once 2 points exist.
			if (next_poly.length > 5) {
				sr.polygon(next_poly);
			}
		}

		sr.setColor(color);

		// The stored points alone, outlined in the color chosen in the GUI.
		float[] poly = new float[awtList.getSelectedListItem().getPoints().size() * 2];
		for (int i = 0; i < awtList.getSelectedListItem().getPoints().size(); i++) {
			poly[i * 2] = awtList.getSelectedListItem().getPoints().get(i).x;
			poly[i * 2 + 1] = awtList.getSelectedListItem().getPoints().get(i).y;
		}

		if (poly.length > 5) {
			sr.polygon(poly);
		}

		// The first edge and a dot on the first point mark where the shape starts, and they show
		// even before there are enough points for a polygon: more than 3 floats means two points,
		// more than 1 means one.
		if (poly.length > 3) {
			sr.line(poly[0], poly[1], poly[2], poly[3]);
		}

		if (poly.length > 1) {
			sr.circle(poly[0], poly[1], 2f);
		}

		sr.end();
	}

	@Override
	public void dispose() {
		batch.dispose();
		sr.dispose();
		// Stays null if no selection change ever ran.
		if (img != null) {
			img.dispose();
		}
	}
}

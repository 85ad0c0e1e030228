/*
 * Shows a single utility frame holding an RGB color wheel that a background thread keeps
 * redrawing, and lets the user pick a color from it. Three sliders set angles in degrees for red,
 * green and blue source points on the rim; each pixel's channel fades with its squared distance
 * from that channel's source, and the result is raised to full HSB brightness. Each pass of the
 * thread copies the back buffer to the wheel panel, then redraws the wheel, the source markers and
 * the selection dot into it and shows the color under the dot in the swatch. Apply sets a volatile
 * flag and hides the frame, and the thread then stores that color and calls the picked listener.
 * getColorPickerFrame has to run before the frame is shown, because it sets the size that
 * addNotify uses for the back buffer.
 */
package com.garnobex.polybuilder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSplitPane;

/**
 * A Java vivid color picker. This can be easily swapped with a color picker of
 * your choice because it requires no special task from the client of this
 * class. You just fetch the color after it's applied.
 * 
 *
 */

public class ColorPickerFrame extends JFrame implements Runnable {
	private static final long serialVersionUID = 1L;
	private static ColorPickerFrame colorPickerFrame;
	/**
	 * Set by getColorPickerFrame to half the screen size; addNotify sizes the back buffer from
	 * them.
	 */
	private static int img_w, img_h;
	private OnColorWheelPickedListener onColorWheelPickedListener;
	private JPanel wheelPanel = new JPanel();
	private JSplitPane splitPane = new JSplitPane();
	private JPanel selectedColorPanel = new JPanel();
	private JSlider red_src = new JSlider(), blue_src = new JSlider(), green_src = new JSlider();
	private BufferedImage img;
	private Graphics2D g2;
	private int redTheta = 120, greenTheta = 270, blueTheta = 0;
	private Thread thread;
	private BufferedImage wheel_img;
	/**
	 * In wheel panel pixels, which match wheel_img pixels because the wheel is drawn at (0,0); the
	 * mouse listeners move it.
	 */
	private Point selectedColor = new Point(100, 100);
	/**
	 * Written by Apply on the Swing event thread and read and cleared by the render thread, hence
	 * volatile.
	 */
	private volatile boolean sampleColor;
	private Color appliedSelectedColor = Color.WHITE;

	private ColorPickerFrame() {
		getContentPane().add(splitPane, BorderLayout.CENTER);

		splitPane.setLeftComponent(wheelPanel);
		wheelPanel.setLayout(new GridLayout(1, 0, 0, 0));
		wheelPanel.setBackground(Color.WHITE);

		JPanel uiPanel = new JPanel();
		splitPane.setRightComponent(uiPanel);
		GridBagLayout gbl_uiPanel = new GridBagLayout();
		gbl_uiPanel.columnWidths = new int[] { 0, 0 };
		// Rows 0-14 each hold one component; only row 11, the swatch, has weight 1.0, so it takes
		// all spare height.
		gbl_uiPanel.rowHeights = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		gbl_uiPanel.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
		gbl_uiPanel.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, Double.MIN_VALUE };
		uiPanel.setLayout(gbl_uiPanel);

		Component verticalStrut_2 = Box.createVerticalStrut(20);
		GridBagConstraints gbc_verticalStrut_2 = new GridBagConstraints();
		gbc_verticalStrut_2.insets = new Insets(0, 0, 5, 0);
		gbc_verticalStrut_2.gridx = 0;
		gbc_verticalStrut_2.gridy = 0;
		uiPanel.add(verticalStrut_2, gbc_verticalStrut_2);

		JLabel lblRedSource = new JLabel("Red Source");
		GridBagConstraints gbc_lblRedSource = new GridBagConstraints();
		gbc_lblRedSource.insets = new Insets(0, 0, 5, 0);
		gbc_lblRedSource.gridx = 0;
		gbc_lblRedSource.gridy = 1;
		uiPanel.add(lblRedSource, gbc_lblRedSource);
		// A maximum of 360 makes the slider value an angle in degrees around the wheel.
		red_src.setMaximum(360);
		red_src.setValue(redTheta);

		GridBagConstraints gbc_red_src = new GridBagConstraints();
		gbc_red_src.insets = new Insets(0, 0, 5, 0);
		gbc_red_src.gridx = 0;
		gbc_red_src.gridy = 2;
		uiPanel.add(red_src, gbc_red_src);

		Component verticalStrut = Box.createVerticalStrut(20);
		GridBagConstraints gbc_verticalStrut = new GridBagConstraints();
		gbc_verticalStrut.insets = new Insets(0, 0, 5, 0);
		gbc_verticalStrut.gridx = 0;
		gbc_verticalStrut.gridy = 3;
		uiPanel.add(verticalStrut, gbc_verticalStrut);

		JLabel lblGreenSource = new JLabel("Green Source");
		GridBagConstraints gbc_lblGreenSource = new GridBagConstraints();
		gbc_lblGreenSource.insets = new Insets(0, 0, 5, 0);
		gbc_lblGreenSource.gridx = 0;
		gbc_lblGreenSource.gridy = 4;
		uiPanel.add(lblGreenSource, gbc_lblGreenSource);
		green_src.setMaximum(360);
		green_src.setValue(greenTheta);

		GridBagConstraints gbc_green_src = new GridBagConstraints();
		gbc_green_src.insets = new Insets(0, 0, 5, 0);
		gbc_green_src.gridx = 0;
		gbc_green_src.gridy = 5;
		uiPanel.add(green_src, gbc_green_src);

		Component verticalStrut_1 = Box.createVerticalStrut(20);
		GridBagConstraints gbc_verticalStrut_1 = new GridBagConstraints();
		gbc_verticalStrut_1.insets = new Insets(0, 0, 5, 0);
		gbc_verticalStrut_1.gridx = 0;
		gbc_verticalStrut_1.gridy = 6;
		uiPanel.add(verticalStrut_1, gbc_verticalStrut_1);

		JLabel lblBlueSource = new JLabel("Blue Source");
		GridBagConstraints gbc_lblBlueSource = new GridBagConstraints();
		gbc_lblBlueSource.insets = new Insets(0, 0, 5, 0);
		gbc_lblBlueSource.gridx = 0;
		gbc_lblBlueSource.gridy = 7;
		uiPanel.add(lblBlueSource, gbc_lblBlueSource);
		blue_src.setMaximum(360);
		blue_src.setValue(blueTheta);

		GridBagConstraints gbc_blue_src = new GridBagConstraints();
		gbc_blue_src.insets = new Insets(0, 0, 5, 0);
		gbc_blue_src.gridx = 0;
		gbc_blue_src.gridy = 8;
		uiPanel.add(blue_src, gbc_blue_src);

		Component verticalStrut_3 = Box.createVerticalStrut(20);
		GridBagConstraints gbc_verticalStrut_3 = new GridBagConstraints();
		gbc_verticalStrut_3.insets = new Insets(0, 0, 5, 0);
		gbc_verticalStrut_3.gridx = 0;
		gbc_verticalStrut_3.gridy = 9;
		uiPanel.add(verticalStrut_3, gbc_verticalStrut_3);

		JLabel lblSelectedColor = new JLabel("Selected Color");
		GridBagConstraints gbc_lblSelectedColor = new GridBagConstraints();
		gbc_lblSelectedColor.insets = new Insets(0, 0, 5, 0);
		gbc_lblSelectedColor.gridx = 0;
		gbc_lblSelectedColor.gridy = 10;
		uiPanel.add(lblSelectedColor, gbc_lblSelectedColor);
		selectedColorPanel.setBackground(Color.YELLOW);

		GridBagConstraints gbc_selectedColorPanel = new GridBagConstraints();
		gbc_selectedColorPanel.insets = new Insets(0, 0, 5, 0);
		gbc_selectedColorPanel.fill = GridBagConstraints.BOTH;
		gbc_selectedColorPanel.gridx = 0;
		gbc_selectedColorPanel.gridy = 11;
		uiPanel.add(selectedColorPanel, gbc_selectedColorPanel);

		Component verticalStrut_4 = Box.createVerticalStrut(20);
		GridBagConstraints gbc_verticalStrut_4 = new GridBagConstraints();
		gbc_verticalStrut_4.insets = new Insets(0, 0, 5, 0);
		gbc_verticalStrut_4.gridx = 0;
		gbc_verticalStrut_4.gridy = 12;
		uiPanel.add(verticalStrut_4, gbc_verticalStrut_4);

		JButton btnApply = new JButton("Apply");
		btnApply.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Only raises the flag; the render thread samples the color on its next pass, and
				// hiding the frame does not stop that thread.
				sampleColor = true;
				ColorPickerFrame.this.setVisible(false);
			}
		});
		GridBagConstraints gbc_btnApply = new GridBagConstraints();
		gbc_btnApply.insets = new Insets(0, 0, 5, 0);
		gbc_btnApply.gridx = 0;
		gbc_btnApply.gridy = 13;
		uiPanel.add(btnApply, gbc_btnApply);

		Component verticalStrut_5 = Box.createVerticalStrut(20);
		GridBagConstraints gbc_verticalStrut_5 = new GridBagConstraints();
		gbc_verticalStrut_5.gridx = 0;
		gbc_verticalStrut_5.gridy = 14;
		uiPanel.add(verticalStrut_5, gbc_verticalStrut_5);
	}

	/**
	 * Created once on the first call and sized to half the screen in each dimension, e.g. a
	 * 1920x1080 screen gives 960x540, then centered on screen.
	 */
	public static ColorPickerFrame getColorPickerFrame() {
		if (colorPickerFrame == null) {
			final Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
			colorPickerFrame = new ColorPickerFrame();
			colorPickerFrame.setResizable(false);
			colorPickerFrame.setTitle("Color Picker Wheel");
			colorPickerFrame.setType(Window.Type.UTILITY);
			colorPickerFrame.setSize(img_w = (int) (size.width * .5), img_h = (int) (size.height * .5));

			colorPickerFrame.setLocationRelativeTo(null);

		}
		return colorPickerFrame;
	}

	@Override
	public void addNotify() {
		super.addNotify();
		// The back buffer covers the whole frame; the divider sits at three quarters of the width,
		// e.g. 720 of 960.
		img = new BufferedImage(img_w, img_h, BufferedImage.TYPE_INT_RGB);
		g2 = img.createGraphics();
		splitPane.setDividerLocation((int) (img_w - img_w / 4f));

		// The back buffer is made each time the frame becomes displayable; the render thread
		// starts only the first time.
		if (thread == null) {
			thread = new Thread(this);
			thread.start();
		}

	}

	@Override
	public void run() {
		// Both release and drag move the selection point, so a single click or a drag picks a
		// color.
		wheelPanel.addMouseListener(new MouseListener() {

			@Override
			public void mouseReleased(MouseEvent e) {
				selectedColor.setLocation(e.getPoint());
			}

			@Override
			public void mousePressed(MouseEvent e) {
			}

			@Override
			public void mouseExited(MouseEvent e) {
			}

			@Override
			public void mouseEntered(MouseEvent e) {
			}

			@Override
			public void mouseClicked(MouseEvent e) {
			}
		});

		wheelPanel.addMouseMotionListener(new MouseMotionListener() {

			@Override
			public void mouseMoved(MouseEvent e) {
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				selectedColor.setLocation(e.getPoint());
			}
		});

		// The loop has no exit; any exception in a pass is printed and the next pass starts.
		while (true) {
			try {
				// The smaller panel side, so a square wheel fits in the panel.
				int diameter = wheelPanel.getWidth() < wheelPanel.getHeight() ? wheelPanel.getWidth() : wheelPanel.getHeight();

				redTheta = red_src.getValue();
				greenTheta = green_src.getValue();
				blueTheta = blue_src.getValue();

				// Shows the back buffer drawn by the previous pass, so the panel lags the current
				// state by one pass.
				Graphics panelGraphics = wheelPanel.getGraphics();
				panelGraphics.drawImage(img, 0, 0, null);
				panelGraphics.dispose();

				// bg
				g2.setColor(Color.WHITE);
				g2.fillRect(0, 0, wheelPanel.getWidth(), wheelPanel.getHeight());
				wheel_img = new BufferedImage(diameter, diameter, BufferedImage.TYPE_INT_ARGB);

				int centerX = wheel_img.getWidth() / 2;
				int centerY = wheel_img.getHeight() / 2;
				// Compared against squared distances so no sqrt is needed, e.g. diameter 400 ->
				// 200*200 = 40000.
				int radiusSquared = (wheel_img.getWidth() / 2) * (wheel_img.getWidth() / 2);

				// Subtracting cos and sin puts angle 0 at the left rim and 90 at the top, since y
				// grows downward; e.g. diameter 400 and angle 120 give (300, 27).
				int redX = centerX - (int) (Math.cos(Math.toRadians(redTheta)) * (diameter / 2));
				int redY = centerY - (int) (Math.sin(Math.toRadians(redTheta)) * (diameter / 2));
				// The falloff divides by diameter squared: at the source a channel is 255, at one
				// radius away 255 - 64 = 191, and no point inside the circle is a full diameter
				// away, so values stay at 0 or above.
				int redRad = (wheel_img.getWidth()) * (wheel_img.getWidth());

				int greenX = centerX - (int) (Math.cos(Math.toRadians(greenTheta)) * (diameter / 2));
				int greenY = centerY - (int) (Math.sin(Math.toRadians(greenTheta)) * (diameter / 2));
				int greenRad = (wheel_img.getWidth()) * (wheel_img.getWidth());

				int blueX = centerX - (int) (Math.cos(Math.toRadians(blueTheta)) * (diameter / 2));
				int blueY = centerY - (int) (Math.sin(Math.toRadians(blueTheta)) * (diameter / 2));
				int blueRad = (wheel_img.getWidth()) * (wheel_img.getWidth());

				for (int i = 0; i < wheel_img.getWidth(); i++) {
					for (int j = 0; j < wheel_img.getHeight(); j++) {
						int a = i - centerX;
						int b = j - centerY;
						int c = (a * a + b * b);
						// Only pixels strictly inside the circle get a color; the rest become
						// 0x00ffffff, which is fully transparent in this ARGB image.
						if (c < radiusSquared) {
							int rdx = i - redX;
							int rdy = j - redY;
							int rde = (rdx * rdx + rdy * rdy);

							int red = (int) (255f - (float) rde / redRad * 256f);

							int gdx = i - greenX;
							int gdy = j - greenY;
							int gde = (gdx * gdx + gdy * gdy);

							int green = (int) (255f - (float) gde / greenRad * 256f);

							int bdx = i - blueX;
							int bdy = j - blueY;
							int bde = (bdx * bdx + bdy * bdy);

							int blue = (int) (255f - (float) bde / blueRad * 256f);

							Color c1 = new Color(red, green, blue);
							float[] hsbVals = Color.RGBtoHSB(c1.getRed(), c1.getGreen(), c1.getBlue(), null);
							// Keeps hue and saturation but sets brightness to 1, so the wheel has
							// no dark areas.
							Color highlight = Color.getHSBColor(hsbVals[0], hsbVals[1], 1);

							wheel_img.setRGB(i, j, highlight.getRGB());
						} else {
							wheel_img.setRGB(i, j, 0x00ffffff);
						}
					}
				}

				// Each marker is a black disk of diameter size with a disk of size - space drawn
				// over it, leaving a thin black rim.
				int size = 14;

				int space = 2;
				int off = size / 2;

				g2.drawImage(wheel_img, 0, 0, null);
				g2.setColor(Color.BLACK);
				g2.fillOval(redX - (space / 2) - off, redY - (space / 2) - off, size, size);
				g2.setColor(Color.RED);

				g2.fillOval(redX - off, redY - off, size - space, size - space);
				g2.setColor(Color.BLACK);
				g2.fillOval(greenX - (space / 2) - off, greenY - (space / 2) - off, size, size);
				g2.setColor(Color.GREEN);
				g2.fillOval(greenX - off, greenY - off, size - space, size - space);

				g2.setColor(Color.BLACK);
				g2.fillOval(blueX - (space / 2) - off, blueY - (space / 2) - off, size, size);
				g2.setColor(Color.BLUE);
				g2.fillOval(blueX - off, blueY - off, size - space, size - space);

				// Selected color
				g2.setColor(Color.BLACK);
				g2.fillOval((selectedColor.x - (space / 2)) - off, selectedColor.y - (space / 2) - off, size, size);

				g2.setColor(new Color(getColor()));
				g2.fillOval(selectedColor.x - off, selectedColor.y - off, size - space, size - space);

				// Set selected color
				Color fromPicker = new Color(getColor());
				selectedColorPanel.setBackground(fromPicker);

				// onColorWheelPickedListener must be set before Apply is pressed; it is called on
				// this render thread, not on the Swing event thread.
				if (sampleColor) {
					appliedSelectedColor = fromPicker;
					onColorWheelPickedListener.colorPicked();

					sampleColor = false;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads the wheel pixel under the selection; a point outside wheel_img, or a wheel not yet
	 * built, prints a trace and gives 0x5F5F5F gray, and a point outside the circle gives
	 * transparent white, which new Color(int) shows as opaque white.
	 */
	private int getColor() {
		try {
			return wheel_img.getRGB(selectedColor.x, selectedColor.y);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0x5F5F5F;
	}

	public Color getAppliedSelectedColor() {
		return appliedSelectedColor;
	}

	public static interface OnColorWheelPickedListener {
		public abstract void colorPicked();
	}

	public void setOnColorWheelPickedListener(OnColorWheelPickedListener onColorWheelPickedListener) {
		this.onColorWheelPickedListener = onColorWheelPickedListener;
	}
}

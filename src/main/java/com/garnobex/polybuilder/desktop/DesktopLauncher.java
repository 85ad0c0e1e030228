/*
 * Builds the desktop window: a LibGDX canvas running AppLoop in the centre, a project name field
 * on top, a side panel with mode radio buttons, a shape list and a colour button, and a File menu.
 * The four shared objects created first are passed to AppLoop and also captured by the Swing
 * listeners. This makes them the channel between the two sides, because Swing code either changes
 * them directly or fires the callbacks it gets from them. Mode changes run both ways: a button
 * calls setMode, and setMode's listener reselects the matching button. Shape rows in the AWT list
 * are kept at the same indices as awtList.awtlist.
 */
package com.garnobex.polybuilder.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglAWTCanvas;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.garnobex.polybuilder.AWTListInfo;
import com.garnobex.polybuilder.AppLoop;
import com.garnobex.polybuilder.ColorPickerFrame;
import com.garnobex.polybuilder.GUIColor;
import com.garnobex.polybuilder.JGUIEventManager;
import com.garnobex.polybuilder.ListItem;
import com.garnobex.polybuilder.OnRadioGroupChangedListener;
import com.garnobex.polybuilder.SWINGRadioGroup;
import com.garnobex.polybuilder.SaveData;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.Random;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Application Desktop Launcher
 */
public class DesktopLauncher extends JFrame {

	private static final long serialVersionUID = 1L;
	/**
	 * Kept as a field so the Load handler can replace the project name.
	 */
	private JFormattedTextField txtProject;

	public DesktopLauncher(){
		getContentPane().setBackground(Color.WHITE);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		Container container=getContentPane();
		container.setLayout(new BorderLayout());
		// These objects are shared by reference between the canvas loop and the listeners below,
		// which capture them as final locals.
		final AWTListInfo awtList=new AWTListInfo();
		final SWINGRadioGroup swingRad=new SWINGRadioGroup();
		final GUIColor guiColor=new GUIColor();
		final JGUIEventManager events=new JGUIEventManager();
		LwjglApplicationConfiguration config=new LwjglApplicationConfiguration();
		// The canvas starts the application loop with a default configuration, and its AWT
		// component fills the centre of the layout.
		LwjglAWTCanvas canvas=new LwjglAWTCanvas(new AppLoop(awtList,swingRad,guiColor,events), config);
		container.add(canvas.getCanvas(), BorderLayout.CENTER);
		txtProject = new JFormattedTextField();
		txtProject.setHorizontalAlignment(SwingConstants.CENTER);
		getContentPane().add(txtProject, BorderLayout.NORTH);
		txtProject.setFont(new Font("Tahoma", Font.PLAIN, 22));
		// The default name uses a number from 50 to 99; for example, nextInt returning 17 gives
		// Project-067.ypb.
		txtProject.setText("Project-0"+(new Random().nextInt(50)+50)+".ypb");
		JPanel panel = new JPanel();
		panel.setBackground(Color.WHITE);
		getContentPane().add(panel, BorderLayout.EAST);
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		JLabel lblMode = new JLabel("Mode:");
		lblMode.setAlignmentX(Component.RIGHT_ALIGNMENT);
		panel.add(lblMode);
		// The button group makes the three radio buttons mutually exclusive.
		ButtonGroup buttgr = new ButtonGroup();
		JPanel panel_1 = new JPanel();
		panel_1.setBackground(Color.WHITE);
		panel_1.setAlignmentX(Component.RIGHT_ALIGNMENT);
		panel.add(panel_1);
		panel_1.setLayout(new BoxLayout(panel_1, BoxLayout.Y_AXIS));
		final JRadioButton rdbtnAddPoints = new JRadioButton("Add Points");
		// Each button only sets the shared mode, and the group listener registered below then
		// confirms the visible selection.
		rdbtnAddPoints.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				swingRad.setMode(SWINGRadioGroup.PLACE_POINTS_MODE);
			}
		});
		panel_1.add(rdbtnAddPoints);
		rdbtnAddPoints.setAlignmentY(0.0f);
		rdbtnAddPoints.setHorizontalAlignment(SwingConstants.LEFT);
		buttgr.add(rdbtnAddPoints);

		final JRadioButton rdbtnSetOrigin = new JRadioButton("Set Origin");
		rdbtnSetOrigin.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				swingRad.setMode(SWINGRadioGroup.SET_ORIGIN_MODE);
			}
		});
		panel_1.add(rdbtnSetOrigin);
		rdbtnSetOrigin.setHorizontalAlignment(SwingConstants.LEFT);
		buttgr.add(rdbtnSetOrigin);

		final JRadioButton rdbtnMove = new JRadioButton("Move");
		rdbtnMove.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				swingRad.setMode(SWINGRadioGroup.MOVE_MODE);
			}
		});
		panel_1.add(rdbtnMove);
		rdbtnMove.setHorizontalAlignment(SwingConstants.LEFT);
		buttgr.add(rdbtnMove);
		// Keeps the buttons in step when the mode changes from elsewhere; for example, setMode(3)
		// selects Add Points. Because setMode wraps into 1 to 3, one of the three cases always
		// matches.
		swingRad.setOrgcl(new OnRadioGroupChangedListener() {
			
			@Override
			public void onChange(int mode) {
				switch(mode){
				case SWINGRadioGroup.PLACE_POINTS_MODE:
					rdbtnAddPoints.setSelected(true);
					break;
				case SWINGRadioGroup.SET_ORIGIN_MODE:
					rdbtnSetOrigin.setSelected(true);
					break;
				case SWINGRadioGroup.MOVE_MODE:
					rdbtnMove.setSelected(true);
					break;
				}
			}
		});
		Component verticalStrut = Box.createVerticalStrut(25);
		panel.add(verticalStrut);
		final JLabel lblProject = new JLabel("Set Project Name");
		lblProject.setAlignmentX(Component.CENTER_ALIGNMENT);
		// Leaving the field copies its text to the side label and reports it with the project name
		// event; typing alone reports nothing.
		txtProject.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				lblProject.setText(txtProject.getText());
				events.getOnEventPerformed().event(JGUIEventManager.EVENT_CHANGE_PROJECT_NAME, txtProject.getText());
			}
		});
		panel.add(lblProject);
		// This is java.awt.List from the imports, and its rows must stay index-aligned with
		// awtList.awtlist for selection and deletion to pick the same shape.
		final List list = new List();
		panel.add(list);
		// An AWT List fires an action only on double-click or Enter, so a single click moves
		// neither the shared selection nor the selection listener.
		list.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				awtList.setCurrentSelection(list.getSelectedIndex());
				awtList.getOscl().onChange();
			}
		});
		list.setFont(new Font("Microsoft YaHei UI Light", Font.PLAIN, 22));
		Component verticalStrut_1 = Box.createVerticalStrut(25);
		panel.add(verticalStrut_1);
		JLabel lblPolygonDrawColor = new JLabel("Polygon Draw Color");
		lblPolygonDrawColor.setAlignmentX(Component.CENTER_ALIGNMENT);
		panel.add(lblPolygonDrawColor);
		// The picker is a shared instance; when a colour is applied, its RGB parts go to the
		// colour listener obtained from guiColor.
		ColorPickerFrame.getColorPickerFrame().setOnColorWheelPickedListener(new ColorPickerFrame.OnColorWheelPickedListener() {
			@Override
			public void colorPicked() {
				Color c=ColorPickerFrame.getColorPickerFrame().getAppliedSelectedColor();
				guiColor.getOnColorChangeListener().onChanged(c.getRed(), c.getGreen(), c.getBlue());
			}
		});
		JButton btnChangeColor = new JButton("Change Color");
		btnChangeColor.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The button only shows the picker, and the colour is sent from the callback
				// above.
				ColorPickerFrame.getColorPickerFrame().setVisible(true);
			}
		});
		Component verticalStrut_2 = Box.createVerticalStrut(25);
		panel.add(verticalStrut_2);
		btnChangeColor.setAlignmentX(Component.CENTER_ALIGNMENT);
		panel.add(btnChangeColor);
		Component verticalStrut_3 = Box.createVerticalStrut(25);
		panel.add(verticalStrut_3);
		// pack sizes the window to its contents, then the fixed 1313 by 815 size set after showing
		// it overrides that.
		pack();
		setVisible(true);
		setSize(1313,815);

		JMenuBar menuBar = new JMenuBar();
		setJMenuBar(menuBar);

		JMenu mnFile = new JMenu("File");
		menuBar.add(mnFile);

		JMenuItem mntmAddNew = new JMenuItem("Add New");
		mntmAddNew.addActionListener(new ActionListener() {
			@SuppressWarnings("serial")
			@Override
			public void actionPerformed(ActionEvent e) {
				JTextField name=new JTextField();
				// The default name counts existing items, so with two shapes it is Shape-3.
				name.setText("Shape-"+(awtList.awtlist.size()+1));
				final JLabel lbl=new JLabel("Absolute Path to Reference Image: (Disabled)");
				final JTextField absolutepath=new JTextField();
				final JCheckBox box=new JCheckBox("Would you like to have a reference image?");
				// The path field starts disabled to match the unchecked box, and the box listener
				// toggles it together with the label text.
				absolutepath.setEnabled(box.isSelected());
				box.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						absolutepath.setEnabled(box.isSelected());
						lbl.setText(box.isSelected()?"Absolute Path to Reference Image: (Enabled)":"Absolute Path to Reference Image: (Disabled)");
					}
				});
				JComponent[] comps=new JComponent[]{
						new JLabel("Name:"),
						name,
						box,
						lbl,
						absolutepath
				};
				// DEFAULT_OPTION shows a single OK button, and closing the dialog returns a
				// different value, so nothing is added.
				int option=JOptionPane.showConfirmDialog(null, comps, "Add New Polygon", JOptionPane.DEFAULT_OPTION);
				if(option==JOptionPane.OK_OPTION){
					String dir=absolutepath.getText();
					// Backslashes become forward slashes and surrounding spaces are dropped, so
					// C:\img\a.png becomes C:/img/a.png.
					dir=dir.replace("\\", "/").trim();
					String name_str=name.getText();
					// A blank name falls back to the same counter-based default.
					if(name_str.isEmpty()){
						name_str="Shape-"+(awtList.awtlist.size()+1);
					}
					if(box.isSelected()){
						if(!dir.isEmpty()){
							// The item is built first, so an image that fails to load adds a row to
							// neither list.
							awtList.awtlist.add(new ListItem(dir,name_str));
							list.add(String.format("%s: [%s]", name_str,dir));
							// The new item sits at the last index, so it becomes the selection and
							// the selection listener is told.
							awtList.setCurrentSelection(awtList.awtlist.size()-1);
							awtList.getOscl().onChange();
						}else{
							JOptionPane.showMessageDialog(null, "You must enter a valid directory to a file if you want a reference image.", "Failed to Add Shape (No Directory)", JOptionPane.ERROR_MESSAGE);
						}
					}else{
						list.add(String.format("%s: [%s]", name_str,"No Image"));
						// Without an image the item loads the bundled no-image.png, resolved to an
						// absolute path because ListItem reads its image through an absolute
						// handle.
						awtList.awtlist.add(new ListItem(Gdx.files.internal("no-image.png").file().getAbsolutePath(),name_str));
						awtList.setCurrentSelection(awtList.awtlist.size()-1);
						awtList.getOscl().onChange();
					}
				}
			}
		});
		mnFile.add(mntmAddNew);

		JMenuItem mntmRemoveThis = new JMenuItem("Del This");
		mntmRemoveThis.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// YES_OPTION is the only answer that deletes; No and Cancel leave both lists
				// untouched.
				int o=JOptionPane.showConfirmDialog(null, "Are you sure you would like to delete "+list.getSelectedItem()+"?");
				if(o==JOptionPane.YES_OPTION){
					// A single click only selects in the AWT list, so the confirmed item becomes the
					// selection to delete.
					if(list.getSelectedIndex()!=-1){
						awtList.setCurrentSelection(list.getSelectedIndex());
					}
					// -1 means no shape is selected.
					if(awtList.getCurrentSelection()!=-1){
						// The same index is removed from both lists so their rows stay aligned,
						// and the selection is then cleared.
						awtList.awtlist.remove(awtList.getCurrentSelection());
						list.remove(awtList.getCurrentSelection());
						awtList.setCurrentSelection(-1);
					}else{
						JOptionPane.showMessageDialog(null, "No shape selected.", "Invalid Selection", JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		});
		mnFile.add(mntmRemoveThis);

		JMenuItem mntmSave = new JMenuItem("Save");
		mntmSave.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Save only fires the save event, and whatever receives that event does the
				// writing.
				events.getOnEventPerformed().event(JGUIEventManager.EVENT_MENU_BAR_SAVE);
			}
		});
		mnFile.add(mntmSave);

		JMenuItem mntmReset = new JMenuItem("Reset");
		mntmReset.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				int o=JOptionPane.showConfirmDialog(null, "Are you sure you would like to delete everything?");
				if(o==JOptionPane.YES_OPTION){
					// Reset clears the items, the selection and the rows, but keeps the project
					// name.
					awtList.awtlist.clear();
					awtList.setCurrentSelection(-1);
					list.removeAll();
				}
			}
		});
		JMenuItem mntmLoad = new JMenuItem("Load");
		mntmLoad.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				JFileChooser chooser=new JFileChooser();
				int returnval=chooser.showOpenDialog(null);
				if(returnval!=JFileChooser.APPROVE_OPTION)
					return;
				// Items are cleared only once a file is chosen, so cancelling keeps the project.
				awtList.awtlist.clear();
				awtList.setCurrentSelection(-1);
				list.removeAll();
				// The chosen file name becomes the project text and is handed on as leaving the
				// field does.
				txtProject.setText(chooser.getSelectedFile().getName());
				lblProject.setText(txtProject.getText());
				events.getOnEventPerformed().event(JGUIEventManager.EVENT_CHANGE_PROJECT_NAME, txtProject.getText());
				// The file is read through an absolute handle, so each loaded item gets the
				// placeholder image plus the origin and points from the file.
				ArrayList<ListItem> lies=new ArrayList<ListItem>(SaveData.load(Gdx.files.absolute(chooser.getSelectedFile().getAbsolutePath())));
				// Only the AWT list is filled here; awtList.awtlist gets nothing, and the load
				// event hands the items on.
				for(ListItem lie:lies){
					list.add(lie.getName()+" [Loaded]");
				}
				// The loaded list is passed as the event's single extra argument.
				events.getOnEventPerformed().event(JGUIEventManager.EVENT_LOAD_PROJECT,lies);
			}
		});
		mnFile.add(mntmLoad);
		// Reset is added after Load, so the menu reads Add New, Del This, Save, Load, Reset.
		mnFile.add(mntmReset);
	}

	public static void main(String[] arg){
		try {
			// Only the Windows look and feel is tried; if setting it fails, the stack trace is
			// printed and the default look stays.
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		}
		// The window is built on the event dispatch thread, where Swing components are meant to be
		// created.
		SwingUtilities.invokeLater(new Runnable(){

			@Override
			public void run() {
				new DesktopLauncher();
			}
		});
	}
}

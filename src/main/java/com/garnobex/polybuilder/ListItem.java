/*
 * Holds one polygon being built: a reference image read from an absolute file path, a name, a
 * point list, an origin and an offset. getPoints and getOffset return the stored objects, so
 * callers change them in place, while setOrigin replaces the origin and truncates to int.
 */
package com.garnobex.polybuilder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

/**
 * Class will basically store all the necessary information
 */
public class ListItem {

	private Pixmap ref_image;
	private String name;
	private List<Point> points;
	private Point origin;
	private Point offset;
	
	public ListItem(String dir,String name){
		ref_image=new Pixmap(Gdx.files.absolute(dir));
		this.name=name;
		points=new ArrayList<Point>();
		// Starts at the centre of the drawing surface, e.g. 640,360 on a 1280 by 720 window.
		origin=new Point(Gdx.graphics.getWidth()/2,Gdx.graphics.getHeight()/2);
		offset=new Point();
	}
	
	public Pixmap getImage(){
		return ref_image;
	}
	
	public String getName(){
		return name;
	}
	
	public Point getOrigin(){
		return origin;
	}
	
	public void setOrigin(float x,float y){
		this.origin=new Point((int)x,(int)y);
	}
	
	public List<Point> getPoints(){
		return points;
	}
	
	public Point getOffset(){
		return offset;
	}
}

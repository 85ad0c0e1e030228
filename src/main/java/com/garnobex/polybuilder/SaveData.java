/*
 * Writes a list of items as XML to an external file and reads them back through PolygonSet. save
 * nests polygon, points and point elements in one polygon-set root; load turns each parsed polygon
 * into an item with a placeholder image.
 */
package com.garnobex.polybuilder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.utils.XmlWriter;

import java.awt.Point;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import pcr.PolygonSet;

public class SaveData {

	public static void save(List<ListItem> data,String filename){
		// An empty list writes nothing, so any existing file is left as it is.
		if(data.isEmpty())
			return;
		StringWriter writer = new StringWriter();
		XmlWriter xml=new XmlWriter(writer);
		try{

			xml.element("polygon-set");
			for(ListItem li:data){
				xml.element("polygon").attribute("name", li.getName()).attribute("origin", "("+li.getOrigin().x+","+li.getOrigin().y+")").element("points");
				for(int i=0;i<li.getPoints().size();i++){
					Point p=li.getPoints().get(i);
					// Each point carries its index as attribute i and its coordinates as text,
					// e.g. (12,40).
					xml.element("point").attribute("i", i).append("("+p.x+","+p.y+")");
					xml.pop();
				}
				xml.pop();
				xml.pop();
			}
			xml.pop();

			xml.close();
		}catch(IOException e){
			e.printStackTrace();
		}
		// The file goes into a Polygon Builder folder under the external storage root and replaces
		// any earlier content.
		FileHandle file= Gdx.files.external("Polygon Builder/"+filename);
		file.writeString(writer.toString(), false);
	}

	public static List<ListItem> load(FileHandle handle){
		PolygonSet p=new PolygonSet(handle);
		List<ListItem> lies=new ArrayList<ListItem>();
		for(String key:p.getKeys()){
			Polygon poly=p.search(key);
			ListItem li=new ListItem(Gdx.files.internal("no-image.png").file().getAbsolutePath(),key);
			li.setOrigin(poly.getOriginX(), poly.getOriginY());
			// The vertices are a flat x,y array, so each pass reads two entries and truncates them
			// to int.
			for(int i=0;i<poly.getVertices().length;){
				li.getPoints().add(new Point((int)poly.getVertices()[i++],(int)poly.getVertices()[i++]));
			}
			lies.add(li);
		}
		return lies;
	}

}

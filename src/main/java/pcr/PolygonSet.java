package pcr;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Reads a polygon set file, as SaveData.save writes it, into polygons looked up by name.
 */
public class PolygonSet {

	/**
	 * Keeps file order; a repeated name keeps its first place and the last polygon read.
	 */
	private Map<String,Polygon> polygons=new LinkedHashMap<String,Polygon>();

	public PolygonSet(FileHandle handle){
		Element root=new XmlReader().parse(handle);
		for(Element polygon:root.getChildrenByName("polygon")){
			Array<Element> points=polygon.getChildByName("points").getChildrenByName("point");
			float[] vertices=new float[points.size*2];
			for(int i=0;i<points.size;i++){
				float[] point=readPair(points.get(i).getText());
				vertices[i*2]=point[0];
				vertices[i*2+1]=point[1];
			}
			// Polygon refuses fewer than 3 points, so such a shape comes back with no vertices.
			Polygon poly=vertices.length<6?new Polygon():new Polygon(vertices);
			float[] origin=readPair(polygon.getAttribute("origin"));
			poly.setOrigin(origin[0], origin[1]);
			polygons.put(polygon.getAttribute("name"), poly);
		}
	}

	/**
	 * Reads text such as "(3,4)", with any white space around it, as {3,4}.
	 */
	private static float[] readPair(String text){
		String[] parts=text.replace("(", "").replace(")", "").split(",");
		return new float[]{Float.parseFloat(parts[0]),Float.parseFloat(parts[1])};
	}

	public Set<String> getKeys(){
		return polygons.keySet();
	}

	public Polygon search(String key){
		return polygons.get(key);
	}
}

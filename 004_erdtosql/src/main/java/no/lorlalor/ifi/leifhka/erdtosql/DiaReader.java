package no.lorlalor.ifi.leifhka.erdtosql;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import no.lorlalor.ifi.leifhka.erdtosql.er.Attribute;
import no.lorlalor.ifi.leifhka.erdtosql.er.Diagram;
import no.lorlalor.ifi.leifhka.erdtosql.er.Entity;
import no.lorlalor.ifi.leifhka.erdtosql.er.Participation;
import no.lorlalor.ifi.leifhka.erdtosql.er.Relationship;

/**
 * Reads a diagram drawn with Dia's ER sheet (gzipped or plain XML) into a Diagram. Shapes are put
 * in a first pass and the lines joining them in a second, since a line may come before the shapes
 * it joins. Which end of a relationship a line joins decides the side (left or right card) of the
 * element at its other end.
 */
public class DiaReader {
	
	private static final String NS = "http://www.lysator.liu.se/~alla/dia/";
	
	// Connection points of the relationship diamond: 0 is its left corner, then clockwise.
	// A rotated relationship shows its left card on top and its right card at the bottom.
	private static final List<String> LEFT = Arrays.asList("7", "0", "1");
	private static final List<String> LEFT_ROTATED = Arrays.asList("1", "2", "3");
	
	/**
	 * Maps each relationship id to the id of the entity joined on its left side.
	 */
	private final Map<String, String> leftEnds = new HashMap<>();
	
	// Getters
	
	public Map<String, String> getLeftEnds() { return leftEnds; }
	
	// Reading
	
	public Diagram read(String path) throws Exception {
		try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
			return read(in);
		}
	}
	
	public Diagram read(InputStream in) throws Exception {
		Document doc = parse(in);
		Diagram diagram = new Diagram();
		Map<String, Boolean> rotated = new HashMap<>();
		Set<String> elements = new HashSet<>();
		NodeList objects = doc.getElementsByTagNameNS(NS, "object");
		
		for (int i = 0; i < objects.getLength(); i++) {
			Element obj = (Element) objects.item(i);
			String id = obj.getAttribute("id");
			switch (obj.getAttribute("type")) {
				case "ER - Entity":
					diagram.putEntity(id, new Entity(
						id,
						getName(obj),
						getBoolean(obj, "weak"),
						getBoolean(obj, "associative")
					));
					break;
				case "ER - Attribute":
					diagram.putAttribute(id, new Attribute(
						id,
						getName(obj),
						getBoolean(obj, "key"),
						getBoolean(obj, "weak_key"),
						getBoolean(obj, "multivalued"),
						getBoolean(obj, "derived")
					));
					break;
				case "ER - Relationship":
					diagram.putRelationship(id, new Relationship(
						id,
						getName(obj),
						getString(obj, "left_card"),
						getString(obj, "right_card"),
						getBoolean(obj, "identifying")
					));
					rotated.put(id, getBoolean(obj, "rotated"));
					break;
				default:
					continue;
			}
			elements.add(id);
		}
		
		for (int i = 0; i < objects.getLength(); i++) {
			Element obj = (Element) objects.item(i);
			String type = obj.getAttribute("type");
			if (type.equals("ER - Participation") || type.equals("Standard - Line")) {
				String[] ends = new String[2];
				String[] points = new String[2];
				NodeList conns = obj.getElementsByTagNameNS(NS, "connection");
				for (int j = 0; j < conns.getLength(); j++) {
					Element conn = (Element) conns.item(j);
					int handle = Integer.parseInt(conn.getAttribute("handle"));
					if ((handle == 0 || handle == 1) && elements.contains(conn.getAttribute("to"))) {
						ends[handle] = conn.getAttribute("to");
						points[handle] = conn.getAttribute("connection");
					}
				}
				for (int end = 0; end < 2; end++) {
					Boolean rot = rotated.get(ends[end]);
					if (rot != null && diagram.getEntity(ends[1 - end]) != null
							&& (rot ? LEFT_ROTATED : LEFT).contains(points[end])) {
						leftEnds.put(ends[end], ends[1 - end]);
					}
				}
				String id = obj.getAttribute("id");
				diagram.putParticipation(id, new Participation(
					id,
					ends[0],
					ends[1],
					type.equals("ER - Participation") && getBoolean(obj, "total")
				));
			}
		}
		return diagram;
	}
	
	private static Document parse(InputStream in) throws Exception {
		InputStream xml = new BufferedInputStream(in);
		xml.mark(2);
		boolean gzipped = xml.read() == 0x1f && xml.read() == 0x8b;
		xml.reset();
		if (gzipped) {
			xml = new GZIPInputStream(xml);
		}
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(xml);
	}
	
	// Dia attributes of an object
	
	private static Element getAttribute(Element obj, String name) {
		for (Node n = obj.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && "attribute".equals(n.getLocalName())
					&& name.equals(((Element) n).getAttribute("name"))) {
				return (Element) n;
			}
		}
		return null;
	}
	
	private static Element getValue(Element obj, String name, String kind) {
		Element att = getAttribute(obj, name);
		if (att == null) {
			return null;
		}
		NodeList values = att.getElementsByTagNameNS(NS, kind);
		return values.getLength() == 0 ? null : (Element) values.item(0);
	}
	
	private static boolean getBoolean(Element obj, String name) {
		Element value = getValue(obj, name, "boolean");
		return value != null && value.getAttribute("val").equals("true");
	}
	
	/**
	 * Dia stores text as #text#; the string is returned as stored.
	 */
	private static String getString(Element obj, String name) {
		Element value = getValue(obj, name, "string");
		return value == null ? "" : value.getTextContent();
	}
	
	private static String getName(Element obj) {
		String name = getString(obj, "name");
		if (name.startsWith("#") && name.endsWith("#") && name.length() >= 2) {
			name = name.substring(1, name.length() - 1);
		}
		return name;
	}
	
}

/*
 * Wrapper around a single Transform. Parsing creates it from a Transform child at index 0, matched
 * by local name only, and printValue writes it as ds:Transform. Reference holds one of these, and
 * SignedInfo.verify reads its transform.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * Transforms element holding a single transform.
 */
public class Transforms extends BaseElement {
	private static final long	serialVersionUID	= 1L;

	public Transforms() {
		super();
	}

	public Transforms(final Transform transform) {
		super();
		this.transform = transform;
	}

	private Transform transform;
	
	public Transform getTransform(){
		return transform;
	}

	@Override
	public void printValue(XmlWriter writer) {
		transform.printOut("ds:Transform", writer);
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (localName.equals("Transform") && parser.allowChild(0)) {
			transform = new Transform();
			return transform;
		}
		else
			return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 0 belongs to Transform, the only child.
		parser.checkLastMandatory(0);
	}

}

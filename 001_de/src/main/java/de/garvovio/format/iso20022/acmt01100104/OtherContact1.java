package de.garvovio.format.iso20022.acmt01100104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * 
 *                 An"other" contact.
 *             
 */
public class OtherContact1 extends BaseElement {

	/**
	 * ChanlTp is mandatory and comes first, Id is optional and comes second; the indexes in
	 * createChild follow that order.
	 */
	private static final long serialVersionUID = 1L;

	public Max4Text getChanlTp() {
		return chanlTp;
	}

	public Max128Text getId() {
		return id;
	}
	
	public void setId(Max128Text id) {
		this.id = id;
	}

	private Max4Text chanlTp;
	private Max128Text id;

	/** Constructor with all mandatory entries */
	public OtherContact1(Max4Text chanlTp) {
		this.chanlTp = chanlTp;
	}
	
	/** Constructor used by parser */
	public OtherContact1() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			// The index passed to allowChild is the child's position; printValue writes the
			// children in the same order, so both must change together.
			if ("ChanlTp".equals(localName) && parser.allowChild(0)) {
				chanlTp = new Max4Text();
				return chanlTp;
			}
			if ("Id".equals(localName) && parser.allowChild(1)) {
				id = new Max128Text();
				return id;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Slot 0 (ChanlTp) is the last mandatory child, since Id is optional.
		parser.checkLastMandatory(0);
	}

	@Override
    protected void printValue(XmlWriter xmlWriter) {
		xmlWriter.writeNamespacedElement(null, "ChanlTp", chanlTp);
		xmlWriter.writeNamespacedElement(null, "Id", id);
	}

}

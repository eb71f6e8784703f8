package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Set of elements used to provide information on the contact person for the party.
 */
public class ContactDetails2_CH extends BaseElement {
	private static final long serialVersionUID = 1L;

//
// Interface
//

	/**
	 * Name by which a party is known and which is usually used to identify that party.
	 */
	private Max70Text nm;

	/**
	 * Unlike ContactDetails2, this variant holds the name as a Max70Text and carries only Nm and
	 * Othr.
	 */
	public Max70Text getNm() {
		return nm;
	}

	public void setNm(Max70Text value) {
		nm = value;
	}

	/**
	 * Any other means of communication that can be used for contacting the party.
	 */
	private Max35Text othr;

	public Max35Text getOthr() {
		return othr;
	}

	public void setOthr(Max35Text value) {
		othr = value;
	}

//
// Internal
//
	@Override
	protected BaseElement createChild(ElementParser parser, String namespace,
			String childName, String prefixedName)
			throws SAXException {
		// Nm takes the single index 0 and Othr takes -1 with 1, in the order printValue writes
		// them. Any other name or namespace returns null.
		if(parser.isParentUri(namespace)) {
			if("Nm".equals(childName) && parser.allowChild(0)) {
				BaseElement baseElement = new Max70Text();
				nm = (Max70Text)baseElement;
				return baseElement;
			} else if("Othr".equals(childName) && parser.allowChild(-1,1)) {
				BaseElement baseElement = new Max35Text();
				othr = (Max35Text)baseElement;
				return baseElement;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "Othr", othr);
	}

}

/*
 * A group made of one GrpId and a list of Pty entries. Each Pty element met while parsing appends
 * a new PartyAndCertificate6 to ptys and returns it for filling, so entries keep their document
 * order. endElement asks the parser to check position 1, the Pty slot. printValue writes GrpId and
 * then every entry in the list.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class Group6 extends BaseElement {

	private static final long serialVersionUID = 1L;
	private Max4AlphaNumericText grpId; // Ordered list 0

	public Max4AlphaNumericText getGrpId() {
		return grpId;
	}

	/**
	 * Starts empty, so it is never null. getPtys returns this same list, so callers add entries to
	 * it directly.
	 */
	private List<PartyAndCertificate6> ptys = new ArrayList<PartyAndCertificate6>(1);

	public List<PartyAndCertificate6> getPtys() {
		return ptys;
	}

	public Group6(Max4AlphaNumericText grpId) {
		this.grpId = grpId;
	}

	public Group6() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("GrpId".equals(localName) && parser.allowChild(0)) {
				return grpId = new Max4AlphaNumericText();
			}
			// Uses allowOrIsChild rather than allowChild, because Pty may repeat at position 1.
			if ("Pty".equals(localName) && parser.allowOrIsChild(1)) {
				PartyAndCertificate6 item = new PartyAndCertificate6();
				ptys.add(item);
				return item;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "GrpId", grpId);
		writer.writeElements(null, "Pty", ptys);
	}

}

/*
 * Holds an optional reference type and a reference text, both set through setters or by parsing,
 * and writes them back as Tp then Ref.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CreditorReferenceInformation2 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	// Typ der referenz als Code oder Proprietary
	private CreditorReferenceType2 tp;

	public CreditorReferenceType2 getTp() {
		return tp;
	}

	public void setTp(CreditorReferenceType2 tp) {
		this.tp = tp;
	}

	// Reference assigned by the creditor
	private Max35Text ref;

	public Max35Text getRef() {
		return ref;
	}

	public void setRef(Max35Text ref) {
		this.ref = ref;
	}

	/**
	 * No endElement override exists here, so neither child is checked as mandatory when the
	 * element closes; each name creates and stores a fresh object that is also returned to the
	 * parser.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String rawName) throws SAXException {
		if (parser.isParentUri(parentUri)) {
			if ("Tp".equals(localName) && parser.allowChild(0))
				return tp = new CreditorReferenceType2();
			if ("Ref".equals(localName) && parser.allowChild(-1,1))
				return ref = new Max35Text();
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Ref", ref);
	}
}

/*
 * Holds one CdtrRefInf element, a CreditorReferenceInformationSEPA; setCdtrRefInf or createChild
 * (during parsing) fills it, and printValue writes it back under the same name.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class StructuredRemittanceInformationSEPA2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private CreditorReferenceInformationSEPA cdtrRefInf;

	public CreditorReferenceInformationSEPA getCdtrRefInf() {
		return cdtrRefInf;
	}

	public void setCdtrRefInf(CreditorReferenceInformationSEPA cdtrRefInf) {
		this.cdtrRefInf = cdtrRefInf;
	}

	protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) 
			throws SAXException {
		// Only CdtrRefInf at position 0 is accepted; this class has no endElement, so no
		// checkLastMandatory call follows when it closes.
		if (p.isParentUri(uri) && "CdtrRefInf".equals(localName) && p.allowChild(0)) {
			return cdtrRefInf = new CreditorReferenceInformationSEPA();
		}
		return null;
	}

	protected void printValue(XmlWriter w) {
		w.writeNamespacedElement(null, "CdtrRefInf", cdtrRefInf);
	}
	
}

/*
 * Holds the optional creditor reference block of structured remittance information. It is filled
 * through the setter or by the parser, and printed as its single child CdtrRefInf.
 */
package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class StructuredRemittanceInformationSEPA1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private CreditorReferenceInformationSEPA1 cdtrRefInf;

	public CreditorReferenceInformationSEPA1 getCdtrRefInf() {
		return cdtrRefInf;
	}

	/**
	 * The setter lets callers build the block in code; parsing sets the same field through
	 * createChild.
	 */
	public void setCdtrRefInf(CreditorReferenceInformationSEPA1 cdtrRefInf) {
		this.cdtrRefInf = cdtrRefInf;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			// CdtrRefInf in the parent namespace is the only accepted child, at slot 0. Other
			// names return null.
			if ("CdtrRefInf".equals(localName) && parser.allowChild(0)) {
				cdtrRefInf = new CreditorReferenceInformationSEPA1();
				return cdtrRefInf;
			}
		}
		return null;
	}

	/**
	 * This class has no endElement override, so it adds no presence check for CdtrRefInf.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "CdtrRefInf", cdtrRefInf);
	}

}

/*
 * Structured remittance information with a single CdtrRefInf child of type
 * CreditorReferenceInformationSEPA1, filled either by parsing or through setCdtrRefInf. Unlike its
 * sibling elements, it overrides no endElement, so no checkLastMandatory call runs for it here.
 */
package de.garvovio.format.sepa.pain00800302;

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
	 * Replaces any earlier value, whether it was parsed or set.
	 */
	public void setCdtrRefInf(CreditorReferenceInformationSEPA1 value) {
		cdtrRefInf = value;
	}
	
	public StructuredRemittanceInformationSEPA1() {
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("CdtrRefInf".equals(localName)) {
				if (parser.allowChild(0))
					return cdtrRefInf = new CreditorReferenceInformationSEPA1();
			}
		}
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter w) {
		w.writeNamespacedElement(null, "CdtrRefInf", cdtrRefInf);
	}

}

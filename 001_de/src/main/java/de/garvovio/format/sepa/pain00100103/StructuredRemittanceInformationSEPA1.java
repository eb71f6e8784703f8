/*
 * Structured remittance information with one optional creditor reference child. While parsing,
 * CdtrRefInf is accepted only in the parent's namespace at index 0 and stored in the field. Unlike
 * ServiceLevel, it overrides no endElement check, and printValue writes whatever reference is
 * stored.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Strukturierte Zahlungsinformationen an den Zahlungsempfaenger
 *
 */
public class StructuredRemittanceInformationSEPA1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	// Referenzangaben des Zahlungsempfaengers
	private CreditorReferenceInformationSEPA1 cdtrRefInf;

	// Referenzangaben des Zahlungsempfaengers
	public CreditorReferenceInformationSEPA1 getCdtrRefInf() { return cdtrRefInf; }
	public void setCdtrRefInf(CreditorReferenceInformationSEPA1 cdtrRefInf) { this.cdtrRefInf = cdtrRefInf; }

	// Complex implementation *****************************************************
	@Override
	protected BaseElement createChild(ElementParser ep, String uri, String localName, String qName) throws SAXException {
		if(ep.isParentUri(uri)) {
			if("CdtrRefInf".equals(localName)) {
				// The created child is kept in the field, so the getter returns the parsed
				// reference.
				if(ep.allowChild(0)) return (cdtrRefInf = new CreditorReferenceInformationSEPA1());
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter str) {
		str.writeNamespacedElement(null, "CdtrRefInf", cdtrRefInf);
	}
}

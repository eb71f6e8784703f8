/*
 * Holds an optional CdtrRefInf child that is filled either while parsing or through the setter. It
 * has no endElement override, so no mandatory-child check runs when the element closes.
 */
package de.garvovio.format.sepa.pain00800102;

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

	public void setCdtrRefInf(CreditorReferenceInformationSEPA1 cdtrRefInf) {
		this.cdtrRefInf = cdtrRefInf;
	}

	@Override
	protected BaseElement createChild(ElementParser p, String uri, String name, String qName) throws SAXException {
		if (p.isParentUri(uri)) {
			// Reading a second CdtrRefInf, if allowChild permits it, replaces the field with a new
			// instance.
			if ("CdtrRefInf".equals(name) && p.allowChild(0)) {
				cdtrRefInf = new CreditorReferenceInformationSEPA1();
				return cdtrRefInf;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "CdtrRefInf", cdtrRefInf);
	}

}

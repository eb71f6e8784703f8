/*
 * Carries an optional creditor reference child, CdtrRefInf, which parsing fills through
 * createChild and printValue writes back; callers may also set it directly.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Structured remittance information; only the creditor reference
 * information element &lt;CdtrRefInf&gt; is used.
 */
public class StructuredRemittanceInformationSEPA1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private CreditorReferenceInformationSEPA1 cdtrRefInf;

	public CreditorReferenceInformationSEPA1 getCdtrRefInf() {
		return cdtrRefInf;
	}

	public void setCdtrRefInf(CreditorReferenceInformationSEPA1 cdtrRefInf) {
		this.cdtrRefInf = cdtrRefInf;
	}

	public StructuredRemittanceInformationSEPA1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// The new child is assigned to cdtrRefInf as it is returned, so the parser populates the
		// object the getter later reads.
		if (parser.isParentUri(uri)) {
			if ("CdtrRefInf".equals(localName) && parser.allowChild(0))
				return cdtrRefInf = new CreditorReferenceInformationSEPA1();
		}
		return null;
	}

	/**
	 * This class adds no mandatory-child check when the element closes, unlike its siblings that
	 * call checkLastMandatory.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		writer.printElement(null, "CdtrRefInf", cdtrRefInf);
	}
}

/*
 * Holds an optional referred document type and number, reading them only from child elements in
 * the parent's namespace and writing them back in the same fixed order, RfrdDocTp then RfrdDocNb.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Both children are optional. There is no endElement check and no constructor argument.
 */
public class ReferredDocumentInformation1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private ReferredDocumentType1 rfrdDocTp;

	public ReferredDocumentType1 getRfrdDocTp() {
		return rfrdDocTp;
	}

	public void setRfrdDocTp(ReferredDocumentType1 rfrdDocTp) {
		this.rfrdDocTp = rfrdDocTp;
	}

	private Max35Text rfrdDocNb;

	public Max35Text getRfrdDocNb() {
		return rfrdDocNb;
	}

	public void setRfrdDocNb(Max35Text rfrdDocNb) {
		this.rfrdDocNb = rfrdDocNb;
	}


	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// RfrdDocTp is position 0 and RfrdDocNb is position 1, the order printValue writes
			// them in.
			if ("RfrdDocTp".equals(localName) && parser.allowChild(0))
				return rfrdDocTp = new ReferredDocumentType1();
			else if ("RfrdDocNb".equals(localName) && parser.allowChild(-1, 1))
				return rfrdDocNb = new Max35Text();
		}
		// Reached for a child from another namespace, an unknown name, or a position the parser
		// refuses.
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Uses writeElement, not writeNamespacedElement as the NamespacedElement classes do; a
		// null field is passed to the writer unchanged.
		writer.writeElement(null, "RfrdDocTp", rfrdDocTp);
		writer.writeElement(null, "RfrdDocNb", rfrdDocNb);
	}
}

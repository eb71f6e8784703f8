package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Set of elements used to provide additional information related to a payment cancellation or reversal.
 */
public class ReversalReasonInformation6_GBIC_2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Specifies the reason for the return.
	 */
	private ReversalReason4Choice_GBIC_2 rsn;

	public ReversalReasonInformation6_GBIC_2() { }

	/**
	 * Only Rsn in the parent's namespace is accepted, into child slot 0. Any other element returns
	 * null.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri) && "Rsn".equals(localName) && parser.allowChild(0))
			return this.rsn = new ReversalReason4Choice_GBIC_2();
		return null;
	}

	/**
	 * There is no endElement override, so a missing Rsn is not reported when this element closes.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Rsn", rsn);
	}

	public ReversalReason4Choice_GBIC_2 getRsn() {
		return rsn;
	}
	public void setRsn(ReversalReason4Choice_GBIC_2 value) {
		this.rsn = value;
	}

}

/*
 * Models the original group reference: two message identifiers, OrgnlMsgId and OrgnlMsgNmId, plus
 * a reversal reason that has a setter. The parser builds each child through createChild at
 * positions 0 to 2. endElement passes position 1 to checkLastMandatory. printValue writes the
 * three fields in the same position order.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OriginalGroupInformation22_GBIC extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	private Max35Text orgnlMsgId;
	private Max35Text orgnlMsgNmId;
	private ReversalReasonInformation6_GBIC rvslRsnInf;

	public Max35Text getOrgnlMsgId() {
		return orgnlMsgId;
	}
	
	public Max35Text getOrgnlMsgNmId() {
		return orgnlMsgNmId;
	}
	
	public ReversalReasonInformation6_GBIC getRvslRsnInf() {
		return rvslRsnInf;
	}
	public void setRvslRsnInf(ReversalReasonInformation6_GBIC rvslRsnInf) {
		this.rvslRsnInf = rvslRsnInf;
	}

	/**
	 * Neither identifier has a setter, so this constructor or parsing is the only way to fill
	 * them.
	 */
	public OriginalGroupInformation22_GBIC(Max35Text orgnlMsgId, Max35Text orgnlMsgNmId) {
		super();
		this.orgnlMsgId = orgnlMsgId;
		this.orgnlMsgNmId = orgnlMsgNmId;
	}
	
	public OriginalGroupInformation22_GBIC() {
		super();
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespace, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespace)) {
			if ("OrgnlMsgId".equals(localName) && parser.allowChild(0)) {
				return this.orgnlMsgId = new Max35Text();
			}
			if ("OrgnlMsgNmId".equals(localName) && parser.allowChild(1)) {
				return this.orgnlMsgNmId = new Max35Text();
			}
			if ("RvslRsnInf".equals(localName) && parser.allowChild(2)) {
				return this.rvslRsnInf = new ReversalReasonInformation6_GBIC();
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The 1 here is the position that createChild gives OrgnlMsgNmId, the later of the two
		// identifiers the constructor requires.
		parser.checkLastMandatory(1);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "OrgnlMsgId", this.orgnlMsgId);

		writer.writeNamespacedElement(null, "OrgnlMsgNmId", this.orgnlMsgNmId);

		writer.writeNamespacedElement(null, "RvslRsnInf", this.rvslRsnInf);
	}
}

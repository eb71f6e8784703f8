/*
 * Has the same layout as OriginalGroupInformation22: two message references at positions 0 and 1,
 * which only the constructor sets, plus an optional block at position 2. The optional child is a
 * ReversalReasonInformation6_GBIC, so parsing builds that type and printing emits it.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OriginalGroupInformation22_GBIC extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text orgnlMsgId;

	public Max35Text getOrgnlMsgId() {
		return orgnlMsgId;
	}

	private Max35Text orgnlMsgNmId;

	public Max35Text getOrgnlMsgNmId() {
		return orgnlMsgNmId;
	}

	private ReversalReasonInformation6_GBIC rvslRsnInf;

	public ReversalReasonInformation6_GBIC getRvslRsnInf() {
		return rvslRsnInf;
	}
	
	public void setRvslRsnInf(ReversalReasonInformation6_GBIC rvslRsnInf) {
		this.rvslRsnInf = rvslRsnInf;
	}

	/**
	 * Only the two identifiers are set here. The RvslRsnInf block comes from the setter or from
	 * parsing.
	 */
	public OriginalGroupInformation22_GBIC(Max35Text orgnlMsgId, Max35Text orgnlMsgNmId) {
		this.orgnlMsgId = orgnlMsgId;
		this.orgnlMsgNmId = orgnlMsgNmId;
	}

	public OriginalGroupInformation22_GBIC() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("OrgnlMsgId".equals(localName) && parser.allowChild(0)) {
				return orgnlMsgId = new Max35Text();
			}
			if("OrgnlMsgNmId".equals(localName) && parser.allowChild(1)) {
				return orgnlMsgNmId = new Max35Text();
			}
			if("RvslRsnInf".equals(localName) && parser.allowChild(2)) {
				// Changing the type here also requires changing the field, the getter and the
				// setter, because all four use ReversalReasonInformation6_GBIC.
				return rvslRsnInf = new ReversalReasonInformation6_GBIC();
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is passed as the last mandatory position, the slot of OrgnlMsgNmId.
		parser.checkLastMandatory(1);
	}
	
	@Override
	protected void printValue(XmlWriter printer) {
		// The output order follows positions 0, 1 and 2 from createChild.
		printer.writeNamespacedElement(null, "OrgnlMsgId", orgnlMsgId);
		printer.writeNamespacedElement(null, "OrgnlMsgNmId", orgnlMsgNmId);
		printer.writeNamespacedElement(null, "RvslRsnInf", rvslRsnInf);
	}
}

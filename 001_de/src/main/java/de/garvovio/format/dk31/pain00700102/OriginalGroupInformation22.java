/*
 * Holds two message references that have no setters and an optional RvslRsnInf block, filled by
 * createChild and written by printValue. The positions 0, 1 and 2 passed to the parser follow the
 * order in which the fields are printed. endElement passes 1, the position of OrgnlMsgNmId.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OriginalGroupInformation22 extends BaseElement {

	private static final long serialVersionUID = 1L;

	// Order/Sequence 0 OrgnlMsgId (Max35Text)
	private Max35Text orgnlMsgId;

	public Max35Text getOrgnlMsgId() {
		return orgnlMsgId;
	}

	// Order/Sequence 1 OrgnlMsgNmId (Max35Text)
	private Max35Text orgnlMsgNmId;

	public Max35Text getOrgnlMsgNmId() {
		return orgnlMsgNmId;
	}

	// Order/Sequence 2 RvslRsnInf (ReversalReasonInformation6)
	private ReversalReasonInformation6 rvslRsnInf;

	public ReversalReasonInformation6 getRvslRsnInf() {
		return rvslRsnInf;
	}
	
	public void setRvslRsnInf(ReversalReasonInformation6 rvslRsnInf) {
		this.rvslRsnInf = rvslRsnInf;
	}

	/**
	 * Only the two identifiers go through this constructor, because they have no setters.
	 * RvslRsnInf is added afterwards with setRvslRsnInf.
	 */
	public OriginalGroupInformation22(Max35Text orgnlMsgId, Max35Text orgnlMsgNmId) {
		this.orgnlMsgId = orgnlMsgId;
		this.orgnlMsgNmId = orgnlMsgNmId;
	}

	public OriginalGroupInformation22() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			// Each name is tied to a fixed position. When allowChild returns false the branch is
			// skipped and the method falls through to null.
			if("OrgnlMsgId".equals(localName) && parser.allowChild(0)) {
				return orgnlMsgId = new Max35Text();
			}
			if("OrgnlMsgNmId".equals(localName) && parser.allowChild(1)) {
				return orgnlMsgNmId = new Max35Text();
			}
			if("RvslRsnInf".equals(localName) && parser.allowChild(2)) {
				return rvslRsnInf = new ReversalReasonInformation6();
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is the position of OrgnlMsgNmId, the last of the two constructor-only fields.
		parser.checkLastMandatory(1);
	}
	
	@Override
	protected void printValue(XmlWriter printer) {
		// Keep this order matching the positions in createChild so that printed output reads back
		// in the same sequence.
		printer.writeNamespacedElement(null, "OrgnlMsgId", orgnlMsgId);
		printer.writeNamespacedElement(null, "OrgnlMsgNmId", orgnlMsgNmId);
		printer.writeNamespacedElement(null, "RvslRsnInf", rvslRsnInf);
	}
}

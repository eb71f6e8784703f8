/*
 * Builds and writes a message group header with five child slots: MsgId 0, CreDtTm 1, NbOfTxs 2,
 * CtrlSum 3 and InitgPty 4. Only CtrlSum is left out of the full constructor and has a setter.
 * Parsing creates each named child in its slot and stores it in the matching field. When the
 * element closes, the parser is checked up to slot 4, and printing emits the five in slot order.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GroupHeader55BG extends BaseElement {

	private static final long serialVersionUID = 1L;
	private Max35TextSWIFT msgId;
	private ISODateTime creDtTm;
	private Max15NumericText nbOfTxs;
	private DecimalNumber ctrlSum;
	private PartyIdentification43Init initgPty;

	public Max35TextSWIFT getMsgId() { return msgId; }
	
	public ISODateTime getCreDtTm() { return creDtTm; }
	
	public Max15NumericText getNbOfTxs() { return nbOfTxs; }
	
	public DecimalNumber getCtrlSum() { return ctrlSum; }
	public void setCtrlSum(DecimalNumber ctrlSum) {
		this.ctrlSum = ctrlSum; }

	public PartyIdentification43Init getInitgPty() { return initgPty; }
	
	/**
	 * Takes every child except CtrlSum, which is set afterwards through setCtrlSum when needed.
	 */
	public GroupHeader55BG(Max35TextSWIFT msgId, ISODateTime creDtTm, Max15NumericText nbOfTxs, PartyIdentification43Init initgPty) {
		super();
		this.msgId = msgId;
		this.creDtTm = creDtTm;
		this.nbOfTxs = nbOfTxs;
		this.initgPty = initgPty; }

	public GroupHeader55BG() { super(); }

	/**
	 * Slots 0 to 3 each accept only their own index. An unknown name, an unaccepted URI, or a
	 * refused slot returns null.
	 */
	@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("MsgId".equals(localName)) { if (parser.allowChild(0)) return msgId = new Max35TextSWIFT(); }
			if ("CreDtTm".equals(localName)) { if (parser.allowChild(1)) return creDtTm = new ISODateTime(); }
			if ("NbOfTxs".equals(localName)) { if (parser.allowChild(2)) return nbOfTxs = new Max15NumericText(); }
			if ("CtrlSum".equals(localName)) { if (parser.allowChild(3)) return ctrlSum = new DecimalNumber(); }
			// Pairs slot 2, NbOfTxs, with its own slot 4, stepping over slot 3, CtrlSum, which the
			// constructor does not require.
			if ("InitgPty".equals(localName)) { if (parser.allowChild(2,4)) return initgPty = new PartyIdentification43Init(); }
		}
		return null;
	}

	@Override protected void endElement(ElementParser parser) throws SAXException {
		// 4 is the InitgPty slot, the last child the constructor requires.
		parser.checkLastMandatory(4);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		// The write order must match the slot numbers in createChild: MsgId, CreDtTm, NbOfTxs,
		// CtrlSum, InitgPty.
		writer.writeNamespacedElement(null, "MsgId", msgId);
		writer.writeNamespacedElement(null, "CreDtTm", creDtTm);
		writer.writeNamespacedElement(null, "NbOfTxs", nbOfTxs);
		writer.writeNamespacedElement(null, "CtrlSum", ctrlSum);
		writer.writeNamespacedElement(null, "InitgPty", initgPty);
	}
}

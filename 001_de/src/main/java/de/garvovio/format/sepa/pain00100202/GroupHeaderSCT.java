/*
 * Group header of a credit transfer message with seven child values. While parsing, createChild
 * matches each child element in the parent's namespace to a field. It creates and stores a fresh
 * value object and gives the parser a slot index from 0 to 6. endElement then checks slot 6, which
 * is InitgPty, and printValue writes the fields back in that same order. Batch booking and control
 * sum are set only through setters, while the other five come from the constructor or from
 * parsing.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GroupHeaderSCT extends BaseElement {
	
	private static final long serialVersionUID = 1L;
	
	private RestrictedIdentification1 msgId;
	
	private ISODateTime creDtTm;
	
	private BatchBookingIndicator btchBookg;
	
	private Max15NumericText nbOfTxs;
	
	private DecimalNumber ctrlSum;
	
	private Grouping1CodeSCT grpg;
	
	private PartyIdentificationSCT1 initgPty;

	public GroupHeaderSCT() {
		super();
	}

	public RestrictedIdentification1 getMsgId() {
		return msgId;
	}

	public ISODateTime getCreDtTm() {
		return creDtTm;
	}

	public BatchBookingIndicator getBtchBookg() {
		return btchBookg;
	}

	public void setBtchBookg(BatchBookingIndicator b) {
		btchBookg=b;
	}

	public Max15NumericText getNbOfTxs() {
		return nbOfTxs;
	}

	public DecimalNumber getCtrlSum() {
		return ctrlSum;
	}
	
	public void setCtrlSum(DecimalNumber d) {
		ctrlSum=d;
	}

	public Grouping1CodeSCT getGrpg() {
		return grpg;
	}

	public PartyIdentificationSCT1 getInitgPty() {
		return initgPty;
	}

	/**
	 * Leaves btchBookg and ctrlSum null; set them afterwards with their setters if they are
	 * needed.
	 */
	public GroupHeaderSCT(RestrictedIdentification1 msgId, ISODateTime creDtTm,
			Max15NumericText nbOfTxs,
			Grouping1CodeSCT grpg,
			PartyIdentificationSCT1 initgPty) {
		super();
		this.msgId = msgId;
		this.creDtTm = creDtTm;
		this.nbOfTxs = nbOfTxs;
		this.grpg = grpg;
		this.initgPty = initgPty;
	}

	@Override
	protected BaseElement createChild(ElementParser ep, String namespaceUri,
			String localName, String qName) throws SAXException {
		// Strict namespace check: only children in the parent's namespace are accepted.
		if (ep.isParentUri(namespaceUri)) {
			if ("MsgId".equals(localName) && ep.allowChild(0)) {
				return (msgId = new RestrictedIdentification1());
			} else if ("CreDtTm".equals(localName) && ep.allowChild(1)) {
				return (creDtTm = new ISODateTime());
			} else if ("BtchBookg".equals(localName) && ep.allowChild(2)) {
				return (btchBookg = new BatchBookingIndicator());
			} else if ("NbOfTxs".equals(localName) && ep.allowChild(1,3)) {
				return (nbOfTxs = new Max15NumericText());
			} else if ("CtrlSum".equals(localName) && ep.allowChild(4)) {
				return (ctrlSum = new DecimalNumber());
			} else if ("Grpg".equals(localName) && ep.allowChild(3,5)) {
				return (grpg = new Grouping1CodeSCT());
			} else if ("InitgPty".equals(localName) && ep.allowChild(6)) {
				return (initgPty = new PartyIdentificationSCT1());
			}
		}
		// Unknown names, a refused slot, or another namespace yield null.
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(6);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The order matches the slot indices used in createChild; reordering these lines changes
		// the element order of the output.
		writer.writeNamespacedElement(null, "MsgId", msgId);
		writer.writeNamespacedElement(null, "CreDtTm", creDtTm);
		writer.writeNamespacedElement(null, "BtchBookg", btchBookg);
		writer.writeNamespacedElement(null, "NbOfTxs", nbOfTxs);
		writer.writeNamespacedElement(null, "CtrlSum", ctrlSum);
		writer.writeNamespacedElement(null, "Grpg", grpg);
		writer.writeNamespacedElement(null, "InitgPty", initgPty);
	}
	
}

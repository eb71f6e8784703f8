/*
 * Models a group header element with nine child values held as typed fields. They are filled
 * either by the five-argument constructor plus setters, or by the parser through createChild, and
 * printValue writes them back out. During parsing, each recognised child name creates an empty
 * typed element, stores it in the matching field and returns it; a name from another namespace or
 * an unknown name yields null. Authstn may repeat and is collected in a list, while each other
 * child field is overwritten if its element is created again. endElement closes the group by
 * asking the parser about the mandatory children.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class GroupHeader1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text msgId;
	public Max35Text getMsgId() { return msgId; }

	private ISODateTime creDtTm;
	public ISODateTime getCreDtTm() { return creDtTm; }

	/**
	 * Starts empty with zero capacity; the getter hands out this same list, so callers add
	 * authorisations to it directly and printValue writes whatever it holds.
	 */
	private List<Max128Text> authstns = new ArrayList<>(0);
	public List<Max128Text> getAuthstns() { return authstns; }

	private BatchBookingIndicator btchBookg;
	public BatchBookingIndicator getBtchBookg() { return btchBookg; }
	public void setBtchBookg(BatchBookingIndicator btchBookg) { this.btchBookg = btchBookg;	}

	private Max15NumericText nbOfTxs;
	public Max15NumericText getNbOfTxs() { return nbOfTxs; }

	private DecimalNumber ctrlSum;
	public DecimalNumber getCtrlSum() { return ctrlSum; }
	public void setCtrlSum(DecimalNumber ctrlSum) { this.ctrlSum = ctrlSum; }

	private Grouping1Code grpg;
	public Grouping1Code getGrpg() { return grpg; }
	
	private PartyIdentification8 initgPty;
	public PartyIdentification8 getInitgPty() { return initgPty; }
	
	private BranchAndFinancialInstitutionIdentification3 fwdgAgt;
	public BranchAndFinancialInstitutionIdentification3 getFwdgAgt() { return fwdgAgt; }
	public void setFwdgAgt(BranchAndFinancialInstitutionIdentification3 fwdgAgt) { this.fwdgAgt = fwdgAgt; }
	
	public GroupHeader1(Max35Text msgId, ISODateTime creDtTm, Max15NumericText nbOfTxs, Grouping1Code grpg, PartyIdentification8 initgPty) {
		this.msgId = msgId;
		this.creDtTm = creDtTm;
		this.nbOfTxs = nbOfTxs;
		this.grpg = grpg;
		this.initgPty = initgPty;
	}
	public GroupHeader1() { }
		
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("MsgId".equals(localName) && parser.allowChild(0)) return msgId = new Max35Text();
			if ("CreDtTm".equals(localName) && parser.allowChild(1)) return creDtTm = new ISODateTime();
			// Uses allowOrIsChild rather than allowChild, the only such check here, and appends
			// each new Max128Text instead of replacing a field, so repeated Authstn elements
			// accumulate in arrival order.
			if ("Authstn".equals(localName) && parser.allowOrIsChild(2)) {
				Max128Text text = new Max128Text();
				authstns.add(text);
				return text;
			}
			if ("BtchBookg".equals(localName) && parser.allowChild(1,3)) return btchBookg = new BatchBookingIndicator();
			if ("NbOfTxs".equals(localName) && parser.allowChild(1,4)) return nbOfTxs = new Max15NumericText();
			if ("CtrlSum".equals(localName) && parser.allowChild(5)) return ctrlSum = new DecimalNumber();
			if ("Grpg".equals(localName) && parser.allowChild(4,6)) return grpg = new Grouping1Code();
			if ("InitgPty".equals(localName) && parser.allowChild(7)) return initgPty = new PartyIdentification8();
			if ("FwdgAgt".equals(localName) && parser.allowChild(8)) return fwdgAgt = new BranchAndFinancialInstitutionIdentification3();
		}
			return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The index 7 is the same one InitgPty is checked with in createChild.
		parser.checkLastMandatory(7);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		// Writes children in the same order in which the indexes used in createChild rise, from
		// MsgId to FwdgAgt, so the two lists must change together.
		writer.writeNamespacedElement(null, "MsgId", msgId);
		writer.writeNamespacedElement(null, "CreDtTm", creDtTm);
		writer.writeElements(null, "Authstn", authstns);
		writer.writeNamespacedElement(null, "BtchBookg", btchBookg);
		writer.writeNamespacedElement(null, "NbOfTxs", nbOfTxs);
		writer.writeNamespacedElement(null, "CtrlSum", ctrlSum);
		writer.writeNamespacedElement(null, "Grpg", grpg);
		writer.writeNamespacedElement(null, "InitgPty", initgPty);
		writer.writeNamespacedElement(null, "FwdgAgt", fwdgAgt);
	}
}

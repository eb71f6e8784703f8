/*
 * Header element with nine children: MsgId, CreDtTm, a list of Authstn texts, BtchBookg, NbOfTxs,
 * CtrlSum, Grpg, InitgPty and FwdgAgt. The five values passed to the assembling constructor have
 * getters only, so they are fixed once built. BtchBookg, CtrlSum and FwdgAgt have setters, and
 * Authstn is changed through the list itself. Parsing fills the same fields through createChild
 * and finishes with a mandatory check in endElement. printValue writes all nine children in the
 * order that createChild indexes them.
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;

import org.xml.sax.SAXException;

public class GroupHeader1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private de.garvovio.format.iso20022.pain00800101.Max35Text MsgId;
	/**
	* Returns the field value.
	* @return Max35Text
	*/
	public Max35Text getMsgId() {
		return MsgId;
	}
	
	private de.garvovio.format.iso20022.pain00800101.ISODateTime CreDtTm;
	/**
	* Returns the field value.
	* @return ISODateTime
	*/
	public ISODateTime getCreDtTm() {
		return CreDtTm;
	}
	
	/**
	 * Starts empty rather than null. getAuthstns returns this same list, so callers add entries to
	 * it directly, and parsing appends to it too.
	 */
	private java.util.List<de.garvovio.format.iso20022.pain00800101.Max128Text> Authstn = new ArrayList<de.garvovio.format.iso20022.pain00800101.Max128Text>(0);
	private de.garvovio.format.iso20022.pain00800101.BatchBookingIndicator BtchBookg;
	private de.garvovio.format.iso20022.pain00800101.Max15NumericText NbOfTxs;
	private de.garvovio.format.iso20022.pain00800101.DecimalNumber CtrlSum;
	private de.garvovio.format.iso20022.pain00800101.Grouping1Code Grpg;
	private de.garvovio.format.iso20022.pain00800101.PartyIdentification8 InitgPty;
	/**
	* Returns the field value.
	* @return PartyIdentification8
	*/
	public PartyIdentification8 getInitgPty() {
		return InitgPty;
	}
	
	private de.garvovio.format.iso20022.pain00800101.BranchAndFinancialInstitutionIdentification3 FwdgAgt;
	/**
	* Returns the list or array.
	* @return java.util.List<de.garvovio.format.iso20022.pain00800101.Max128Text>
	*/
	public java.util.List<Max128Text> getAuthstns() {
		return Authstn;
	}
	
	/**
	* Returns the field value.
	* @return BatchBookingIndicator
	*/
	public BatchBookingIndicator getBtchBookg() {
		return BtchBookg;
	}
	
	/**
	* Sets the field value.
	*/
	public void setBtchBookg(BatchBookingIndicator BtchBookg) {
		this.BtchBookg = BtchBookg;
	}
	
	/**
	* Returns the field value.
	* @return Max15NumericText
	*/
	public Max15NumericText getNbOfTxs() {
		return NbOfTxs;
	}
	
	/**
	* Returns the field value.
	* @return DecimalNumber
	*/
	public DecimalNumber getCtrlSum() {
		return CtrlSum;
	}
	
	/**
	* Sets the field value.
	*/
	public void setCtrlSum(DecimalNumber CtrlSum) {
		this.CtrlSum = CtrlSum;
	}
	
	/**
	* Returns the field value.
	* @return Grouping1Code
	*/
	public Grouping1Code getGrpg() {
		return Grpg;
	}
	
	/**
	* Returns the field value.
	* @return BranchAndFinancialInstitutionIdentification3
	*/
	public BranchAndFinancialInstitutionIdentification3 getFwdgAgt() {
		return FwdgAgt;
	}
	
	/**
	* Sets the field value.
	*/
	public void setFwdgAgt(BranchAndFinancialInstitutionIdentification3 FwdgAgt) {
		this.FwdgAgt = FwdgAgt;
	}
	
	/**Constructor for use when assembling the XML.*/
	public GroupHeader1(Max35Text MsgId, ISODateTime CreDtTm, Max15NumericText NbOfTxs, Grouping1Code Grpg, PartyIdentification8 InitgPty) {
		// Sets only the five fields that have no setter; the others stay null and the Authstn list
		// stays empty.
		this.MsgId = MsgId;
		this.CreDtTm = CreDtTm;
		this.NbOfTxs = NbOfTxs;
		this.Grpg = Grpg;
		this.InitgPty = InitgPty;
	}
	
	/**Constructor for the bean instance, used when parsing XML.*/
	public GroupHeader1() {
	}
		
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("MsgId".equals(name) && parser.allowChild(0)) {
				return MsgId = new Max35Text();
			}
			
			if ("CreDtTm".equals(name) && parser.allowChild(1)) {
				return CreDtTm = new ISODateTime();
			}
			
			// The only repeating child: it uses allowOrIsChild(2) instead of allowChild, and each
			// occurrence appends a new Max128Text to the list rather than replacing a field.
			if ("Authstn".equals(name) && parser.allowOrIsChild(2)) {
				Max128Text newElement = new Max128Text();
				Authstn.add(newElement);
				return newElement;
			}
			
			// The two-argument calls here, (1, 3), (1, 4) and (4, 6), pair a lower index with the
			// child's own position 3, 4 or 6 in the printing order (MsgId 0 through FwdgAgt 8).
			if ("BtchBookg".equals(name) && parser.allowChild(1, 3)) {
				return BtchBookg = new BatchBookingIndicator();
			}
			
			if ("NbOfTxs".equals(name) && parser.allowChild(1, 4)) {
				return NbOfTxs = new Max15NumericText();
			}
			
			if ("CtrlSum".equals(name) && parser.allowChild(5)) {
				return CtrlSum = new DecimalNumber();
			}
			
			if ("Grpg".equals(name) && parser.allowChild(4, 6)) {
				return Grpg = new Grouping1Code();
			}
			
			if ("InitgPty".equals(name) && parser.allowChild(7)) {
				return InitgPty = new PartyIdentification8();
			}
			
			if ("FwdgAgt".equals(name) && parser.allowChild(8)) {
				return FwdgAgt = new BranchAndFinancialInstitutionIdentification3();
			}
			
		}
		
		// Names outside this set, or elements in another namespace, return null.
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 7 is the index given to InitgPty, the last child the assembling constructor takes;
		// FwdgAgt at index 8 comes after it.
		parser.checkLastMandatory(7);
	}
	
	@Override
	protected void printValue(XmlWriter xml) {
		xml.printElement(null, "MsgId", MsgId);
		xml.printElement(null, "CreDtTm", CreDtTm);
		// Authstn is written through printElementList, between CreDtTm and BtchBookg, matching its
		// index 2.
		xml.printElementList(null, "Authstn", Authstn);
		xml.printElement(null, "BtchBookg", BtchBookg);
		xml.printElement(null, "NbOfTxs", NbOfTxs);
		xml.printElement(null, "CtrlSum", CtrlSum);
		xml.printElement(null, "Grpg", Grpg);
		xml.printElement(null, "InitgPty", InitgPty);
		xml.printElement(null, "FwdgAgt", FwdgAgt);
	}
}

/*
 * Holds two message reference texts, a transaction count, a control sum, a group status and a list
 * of status reason entries. createChild maps each child name to a slot index, stores single-valued
 * children in fields, and appends each StsRsnInf to the list. endElement passes 1 as the last
 * mandatory slot, and printValue writes fields and list entries back in slot order.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Element &lt;OriginalGroupInformationSEPA&gt;
 * 
 */
public class OriginalGroupInformationSEPA extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Has no setter, so it is set only by the two-argument constructor or during parsing. The same
	 * applies to orgnlMsgNmId below.
	 */
	private Max35Text orgnlMsgId;
	public Max35Text getOrgnlMsgId() {
		return orgnlMsgId;
	}
	
	private Max35Text orgnlMsgNmId;
	public Max35Text getOrgnlMsgNmId() {
		return orgnlMsgNmId;
	}
	
	private Max15NumericText orgnlNbOfTxs;
	public Max15NumericText getOrgnlNbOfTxs() {
		return orgnlNbOfTxs;
	}
	public void setOrgnlNbOfTxs(Max15NumericText orgnlNbOfTxs) {
		this.orgnlNbOfTxs = orgnlNbOfTxs;
	}

	private DecimalNumber orgnlCtrlSum;
	public DecimalNumber getOrgnlCtrlSum() {
		return orgnlCtrlSum;
	}
	public void setOrgnlCtrlSum(DecimalNumber orgnlCtrlSum) {
		this.orgnlCtrlSum = orgnlCtrlSum;
	}

	private TransactionGroupStatusCodeSEPA grpSts;
	public TransactionGroupStatusCodeSEPA getGrpSts() {
		return grpSts;
	}
	public void setGrpSts(TransactionGroupStatusCodeSEPA grpSts) {
		this.grpSts = grpSts;
	}

	/**
	 * Starts empty and is returned directly, so callers add entries through this list and the
	 * parser appends to the same instance.
	 */
	private List<StatusReasonInformationSEPA> stsRsnInfs = new ArrayList<StatusReasonInformationSEPA>(0);
	public List<StatusReasonInformationSEPA> getStsRsnInfs() {
		return stsRsnInfs;
	}
	
	public OriginalGroupInformationSEPA(Max35Text orgnlMsgId, Max35Text orgnlMsgNmId) {
		super();
		this.orgnlMsgId = orgnlMsgId;
		this.orgnlMsgNmId = orgnlMsgNmId;
	}

	public OriginalGroupInformationSEPA() {
		super();
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Slots 0 to 2 use a single index, while slots 3 to 5 pass 1 first. The indices set
			// the order in which children are accepted.
			if ("OrgnlMsgId".equals(localName) && parser.allowChild(0)) return orgnlMsgId = new Max35Text();
			if ("OrgnlMsgNmId".equals(localName) && parser.allowChild(1)) return orgnlMsgNmId = new Max35Text();
			if ("OrgnlNbOfTxs".equals(localName) && parser.allowChild(2)) return orgnlNbOfTxs = new Max15NumericText();
			if ("OrgnlCtrlSum".equals(localName) && parser.allowChild(1, 3)) return orgnlCtrlSum = new DecimalNumber();
			if ("GrpSts".equals(localName) && parser.allowChild(1, 4)) return grpSts = new TransactionGroupStatusCodeSEPA();
			// The repeating entry uses allowOrIsChild. Each StsRsnInf tag creates a new object
			// that is appended to the list rather than replacing a field.
			if ("StsRsnInf".equals(localName) && parser.allowOrIsChild(1, 5)) {
				StatusReasonInformationSEPA i = new StatusReasonInformationSEPA();
				stsRsnInfs.add(i);
				return i;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Slot 1 is named as the last mandatory child, matching the two values the constructor
		// takes.
		parser.checkLastMandatory(1);
	}



	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "OrgnlMsgId", orgnlMsgId);
		writer.writeNamespacedElement(null, "OrgnlMsgNmId", orgnlMsgNmId);
		writer.writeNamespacedElement(null, "OrgnlNbOfTxs", orgnlNbOfTxs);
		writer.writeNamespacedElement(null, "OrgnlCtrlSum", orgnlCtrlSum);
		writer.writeNamespacedElement(null, "GrpSts", grpSts);
		// Each list entry is written as its own StsRsnInf element after the single-valued fields,
		// so output follows slot order. An empty list writes no entries.
		writer.writeElements(null, "StsRsnInf", stsRsnInfs);
	}

}

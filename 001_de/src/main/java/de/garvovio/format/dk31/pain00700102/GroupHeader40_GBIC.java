/*
 * Models a group header element with seven child values. They are filled either through the
 * constructor and two setters, or by the SAX-driven parser calling createChild once per child tag.
 * Each recognised tag creates an empty value object, stores it in the matching field and returns
 * it so the parser can fill it. endElement then checks the required positions, and printValue
 * writes all seven children back out in one fixed order, so the fields are shared state between
 * parsing and writing.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GroupHeader40_GBIC extends BaseElement {

	private static final long serialVersionUID = 1L;

	public Max35Text getMsgId() {
		return msgId;
	}

	public ISODateTime getCreDtTm() {
		return creDtTm;
	}

	public Max15NumericText getNbOfTxs() {
		return nbOfTxs;
	}

	public DecimalNumber getCtrlSum() {
		return ctrlSum;
	}

	public TrueFalseIndicator getGrpRvsl() {
		return grpRvsl;
	}
	
	public void setGrpRvsl(TrueFalseIndicator grpRvsl) {
		this.grpRvsl = grpRvsl;
	}

	public PartyIdentification32_GBIC getInitgPty() {
		return initgPty;
	}

	public BranchAndFinancialInstitutionIdentification4_GBIC getCdtrAgt() {
		return cdtrAgt;
	}
	
	public void setCdtrAgt(BranchAndFinancialInstitutionIdentification4_GBIC cdtrAgt) {
		this.cdtrAgt = cdtrAgt;
	}

	private Max35Text msgId;
	private ISODateTime creDtTm;
	private Max15NumericText nbOfTxs;
	private DecimalNumber ctrlSum;
	private TrueFalseIndicator grpRvsl;
	private PartyIdentification32_GBIC initgPty;
	private BranchAndFinancialInstitutionIdentification4_GBIC cdtrAgt;

	/**
	 * Takes the five values that have no setter; GrpRvsl and CdtrAgt stay null until their setters
	 * are called.
	 */
	public GroupHeader40_GBIC(Max35Text msgId, ISODateTime creDtTm,
			Max15NumericText nbOfTxs, DecimalNumber ctrlSum,
			PartyIdentification32_GBIC initgPty) {
		super();
		this.msgId = msgId;
		this.creDtTm = creDtTm;
		this.nbOfTxs = nbOfTxs;
		this.ctrlSum = ctrlSum;
		this.initgPty = initgPty;
	}

	public GroupHeader40_GBIC() {
		super();
	}

	/**
	 * Only tags in the parent's namespace are matched, and any other name returns null. The
	 * numbers given to allowChild are each child's position from 0 to 6, the same order printValue
	 * uses. InitgPty also passes 3, the position of CtrlSum, while every other tag passes only its
	 * own position.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("MsgId".equals(localName) && parser.allowChild(0)) {
				return msgId = new Max35Text();
			} else if ("CreDtTm".equals(localName) && parser.allowChild(1)) {
				return creDtTm = new ISODateTime();
			} else if ("NbOfTxs".equals(localName) && parser.allowChild(2)) {
				return nbOfTxs = new Max15NumericText();
			} else if ("CtrlSum".equals(localName) && parser.allowChild(3)) {
				return ctrlSum = new DecimalNumber();
			} else if ("GrpRvsl".equals(localName) && parser.allowChild(4)) {
				return grpRvsl = new TrueFalseIndicator();
			} else if ("InitgPty".equals(localName)
					&& parser.allowChild(3, 5)) {
				return initgPty = new PartyIdentification32_GBIC();
			} else if ("CdtrAgt".equals(localName) && parser.allowChild(6)) {
				return cdtrAgt = new BranchAndFinancialInstitutionIdentification4_GBIC();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 5 is the position given to InitgPty in createChild, which is the last of the five
		// children the constructor takes.
		parser.checkLastMandatory(5);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "MsgId", msgId);
		writer.writeNamespacedElement(null, "CreDtTm", creDtTm);
		writer.writeNamespacedElement(null, "NbOfTxs", nbOfTxs);
		writer.writeNamespacedElement(null, "CtrlSum", ctrlSum);
		writer.writeNamespacedElement(null, "GrpRvsl", grpRvsl);
		writer.writeNamespacedElement(null, "InitgPty", initgPty);
		writer.writeNamespacedElement(null, "CdtrAgt", cdtrAgt);
	}
}

package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.TextValue.TextParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class MandateRelatedInformation14_SDD_Reversal extends BaseElement {
private static final long serialVersionUID = 1L;

/**
 * Mandate id text. Max35Text's length checks run first and the pattern after them, so a
 * 36-character id fails on length before its characters are tested.
 */
public static class MandateId extends Max35Text {

	private static final long serialVersionUID = 1L;

	public MandateId(String value) {
		super(value);
	}

	public MandateId() {
		super();
	}

	private static final Pattern PATTERN = Pattern.compile("([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|'| ]){1,35}");
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The cast requires the parser handling this text to be a TextParser; any other
		// ElementParser throws ClassCastException here.
		super.endElement(parser);
		((TextParser)parser).checkPattern(PATTERN);
	}
}
	
	
    /**
     * MndtId and DtOfSgntr are mandatory and have no setters. Only the two-argument constructor or
     * createChild fills them.
     */
    private MandateId mndtId;
    /**
	   Unique and unambiguous identification of the direct debit mandate as assigned by the creditor to the debtor.
	   Format: Max35Text
	   Pattern: ([A-Za-z0-9]|[\+|\?|/|\-|:|\(|\)|\.|,|'| ]){1,35}
	   Mandatory
	 */
    public MandateId getMndtId() {
		return mndtId;
	}

    private ISODate dtOfSgntr;
    /**
	   Date on which the mandate has been signed by the debtor.
	   Format: ISODate
	   Mandatory
	 */
    public ISODate getDtOfSgntr() {
		return dtOfSgntr;
	}
  
    private TrueFalseIndicator amdmntInd;
    /**
	   Identifies whether or not the mandate is amended.
	   Format: TrueFalseIndicator
	   Optional
	 */
	public TrueFalseIndicator getAmdmntInd() {
		return amdmntInd;
	}
	public void setAmdmntInd(TrueFalseIndicator amdmntInd) {
		this.amdmntInd = amdmntInd;
	}

    private AmendmentInformationDetails13_SDD_Reversal amdmntInfDtls;
	 /**
		   Set of elements providing information related to the direct debit mandate that has been amended.
		   Optional
		 */
	public AmendmentInformationDetails13_SDD_Reversal getAmdmntInfDtls() {
		return amdmntInfDtls;
	}
	public void setAmdmntInfDtls(AmendmentInformationDetails13_SDD_Reversal amdmntInfDtls) {
		this.amdmntInfDtls = amdmntInfDtls;
	}

    private Max1025Text elctrncSgntr;
	 /**
		   If present, it contains an electronic signature of the direct debit mandate.
		   Optional
		 */
	public Max1025Text getElctrncSgntr() {
		return elctrncSgntr;
	}
	public void setElctrncSgntr(Max1025Text elctrncSgntr) {
		this.elctrncSgntr = elctrncSgntr;
	}

	public MandateRelatedInformation14_SDD_Reversal(MandateId mndtId,
			ISODate dtOfSgntr) {
		this.mndtId = mndtId;
		this.dtOfSgntr = dtOfSgntr;
	}
	
	/**
	 * Leaves MndtId and DtOfSgntr null until createChild assigns them.
	 */
	public MandateRelatedInformation14_SDD_Reversal() {
		super();
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespace, String localName, String qName) throws SAXException {
		// The index given to allowChild is the child's position in the sequence, the same order
		// printValue writes, e.g. AmdmntInd 2, ElctrncSgntr 4. Keep both in step when adding or
		// moving a child. Returns null for another namespace, an unknown name or a child the
		// parser rejects at this point.
		if( parser.isParentUri(namespace) ) {
			if( "MndtId".equals(localName) && parser.allowChild(0) ) {
				mndtId = new MandateId();
				return mndtId;				
			}
			if( "DtOfSgntr".equals(localName) && parser.allowChild(1) ) {
				dtOfSgntr = new ISODate();
				return dtOfSgntr;				
			}
			if( "AmdmntInd".equals(localName) && parser.allowChild(2) ) {
				amdmntInd = new TrueFalseIndicator();
				return amdmntInd;				
			}
			if( "AmdmntInfDtls".equals(localName) && parser.allowChild(1,3) ) {
				amdmntInfDtls = new AmendmentInformationDetails13_SDD_Reversal();
				return amdmntInfDtls;				
			}
			if( "ElctrncSgntr".equals(localName) && parser.allowChild(1,4) ) {
				elctrncSgntr = new Max1025Text();
				return elctrncSgntr;				
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is the index of DtOfSgntr, the last child marked Mandatory; AmdmntInd and later
		// children are optional.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter xsw) {
		xsw.writeNamespacedElement(null, "MndtId", mndtId);
		xsw.writeNamespacedElement(null, "DtOfSgntr", dtOfSgntr);
		xsw.writeNamespacedElement(null, "AmdmntInd", amdmntInd);
		xsw.writeNamespacedElement(null, "AmdmntInfDtls", amdmntInfDtls);
		xsw.writeNamespacedElement(null, "ElctrncSgntr", elctrncSgntr);
	}
}

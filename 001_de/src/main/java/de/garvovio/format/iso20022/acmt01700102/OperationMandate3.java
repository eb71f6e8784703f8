/*
 * Maps one XML element with up to nine children, indexed 0 to 8, to fields and lists and back.
 * During parsing, createChild gets each child name, checks it against its index through the
 * parser, creates the matching object, and either stores it in a field or appends it to a list.
 * endElement then runs the mandatory check up to index 6. printValue writes the children in the
 * same index order that createChild uses, so the two must change together.
 */
package de.garvovio.format.iso20022.acmt01700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OperationMandate3 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Modification1Code modCd;
	public Modification1Code getModCd() {
		return modCd;
	}
	public void setModCd(Modification1Code modCd) {
		this.modCd = modCd;
	}

	private Max35Text id;
	public Max35Text getId() {
		return id;
	}

	private java.util.List<Channel2Choice> aplblChanls = new java.util.ArrayList<Channel2Choice>(1);
	public java.util.List<Channel2Choice> getAplblChanls() {
		return aplblChanls;
	}

	private Max15PlusSignedNumericText reqrdSgntrNb;
	public Max15PlusSignedNumericText getReqrdSgntrNb() {
		return reqrdSgntrNb;
	}

	private YesNoIndicator sgntrOrdrInd;
	public YesNoIndicator getSgntrOrdrInd() {
		return sgntrOrdrInd;
	}

	/**
	 * Starts empty. Each parsed MndtHldr element appends one new entry, so the list follows
	 * document order. The getter returns this same list.
	 */
	private java.util.List<PartyAndAuthorisation3> mndtHldrs = new java.util.ArrayList<PartyAndAuthorisation3>(0);
	public java.util.List<PartyAndAuthorisation3> getMndtHldrs() {
		return mndtHldrs;
	}

	private java.util.List<BankTransactionCodeStructure4> bkOprs = new java.util.ArrayList<BankTransactionCodeStructure4>(1);
	public java.util.List<BankTransactionCodeStructure4> getBkOprs() {
		return bkOprs;
	}

	private ISODate startDt;
	public ISODate getStartDt() {
		return startDt;
	}
	public void setStartDt(ISODate startDt) {
		this.startDt = startDt;
	}

	private ISODate endDt;
	public ISODate getEndDt() {
		return endDt;
	}
	public void setEndDt(ISODate endDt) {
		this.endDt = endDt;
	}

	/**
	 * The three arguments fill indexes 1, 3 and 4. ModCd, StartDt and EndDt stay null and the
	 * three lists stay empty until they are set or parsed.
	 */
	public OperationMandate3(Max35Text id, Max15PlusSignedNumericText reqrdSgntrNb, YesNoIndicator sgntrOrdrInd) {
		super();
		this.id = id;
		this.reqrdSgntrNb = reqrdSgntrNb;
		this.sgntrOrdrInd = sgntrOrdrInd;
	}

	public OperationMandate3() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("ModCd".equals(localName) && parser.allowChild(0)) {
				return modCd = new Modification1Code();
			} else if("Id".equals(localName) && parser.allowChild(-1, 1)) {
				return id = new Max35Text();
			} else if("AplblChanl".equals(localName) && parser.allowOrIsChild(2)) {
				Channel2Choice result = new Channel2Choice();
				aplblChanls.add(result);
				return result;
			} else if("ReqrdSgntrNb".equals(localName) && parser.allowChild(3)) {
				return reqrdSgntrNb = new Max15PlusSignedNumericText();
			} else if("SgntrOrdrInd".equals(localName) && parser.allowChild(4)) {
				return sgntrOrdrInd = new YesNoIndicator();
			} else if("MndtHldr".equals(localName) && parser.allowOrIsChild(5)) {
				PartyAndAuthorisation3 result = new PartyAndAuthorisation3();
				mndtHldrs.add(result);
				return result;
			} else if("BkOpr".equals(localName) && parser.allowOrIsChild(4, 6)) {
				BankTransactionCodeStructure4 result = new BankTransactionCodeStructure4();
				bkOprs.add(result);
				return result;
			} else if("StartDt".equals(localName) && parser.allowChild(7)) {
				return startDt = new ISODate();
			} else if("EndDt".equals(localName) && parser.allowChild(6, 8)) {
				return endDt = new ISODate();
			}
		}
		// Any other name, or any name outside the parent namespace, gets no child object.
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Receives 6, the index of BkOpr. StartDt and EndDt at indexes 7 and 8 come after it.
		parser.checkLastMandatory(6);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "ModCd", modCd);
		writer.writeNamespacedElement(null, "Id", id);
		// The list fields are written at positions 2, 5 and 6, the same indexes createChild gives
		// AplblChanl, MndtHldr and BkOpr.
		writer.writeElements(null, "AplblChanl", aplblChanls);
		writer.writeNamespacedElement(null, "ReqrdSgntrNb", reqrdSgntrNb);
		writer.writeNamespacedElement(null, "SgntrOrdrInd", sgntrOrdrInd);
		writer.writeElements(null, "MndtHldr", mndtHldrs);
		writer.writeElements(null, "BkOpr", bkOprs);
		writer.writeNamespacedElement(null, "StartDt", startDt);
		writer.writeNamespacedElement(null, "EndDt", endDt);
	}
}

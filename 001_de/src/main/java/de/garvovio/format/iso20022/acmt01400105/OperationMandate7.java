/*
 * Holds one operation mandate: an identifier, applicable channels, a required signature number, a
 * signature-order flag, mandate holders, bank operations, and a start and end date. During
 * parsing, createChild matches each child name in the parent's namespace, creates its object, and
 * either stores it in a field or appends it to a list, then returns it; endElement then passes
 * index 5 to checkLastMandatory. printValue writes the children back in the order createChild
 * tests them.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Definition of the mandate associated with the operation.
 */
public class OperationMandate7 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private Max35Text id;

	public Max35Text getId() {
		return id;
	}

	private List<Channel2Choice> aplblChanls = new ArrayList<Channel2Choice>(1);

	/**
	 * Returns the live list rather than a copy; since neither constructor takes lists, callers
	 * fill the channels, holders and operations through these getters.
	 */
	public List<Channel2Choice> getAplblChanls() {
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

	private List<PartyAndAuthorisation7> mndtHldrs = new ArrayList<PartyAndAuthorisation7>(0);

	public List<PartyAndAuthorisation7> getMndtHldrs() {
		return mndtHldrs;
	}

	private List<BankTransactionCodeStructure4> bkOprs = new ArrayList<BankTransactionCodeStructure4>(1);

	public List<BankTransactionCodeStructure4> getBkOprs() {
		return bkOprs;
	}

	private ISODate startDt;

	public ISODate getStartDt() {
		return startDt;
	}

	/**
	 * Only the two dates have setters; the other single fields come from the three-argument
	 * constructor or from parsing.
	 */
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

	public OperationMandate7(Max35Text id, Max15PlusSignedNumericText reqrdSgntrNb, YesNoIndicator sgntrOrdrInd) {
		this.id = id;
		this.reqrdSgntrNb = reqrdSgntrNb;
		this.sgntrOrdrInd = sgntrOrdrInd;
	}

	public OperationMandate7() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Id".equals(localName) && parser.allowChild(0)) {
				id = new Max35Text();
				return id;
			}
			// Repeatable children go through allowOrIsChild and each occurrence is appended, so
			// three AplblChanl elements give three list entries in document order; single children
			// use allowChild and replace their field.
			if ("AplblChanl".equals(localName) && parser.allowOrIsChild(1)) {
				Channel2Choice elem = new Channel2Choice();
				aplblChanls.add(elem);
				return elem;
			}
			if ("ReqrdSgntrNb".equals(localName) && parser.allowChild(2)) {
				reqrdSgntrNb = new Max15PlusSignedNumericText();
				return reqrdSgntrNb;
			}
			if ("SgntrOrdrInd".equals(localName) && parser.allowChild(3)) {
				sgntrOrdrInd = new YesNoIndicator();
				return sgntrOrdrInd;
			}
			if ("MndtHldr".equals(localName) && parser.allowOrIsChild(4)) {
				PartyAndAuthorisation7 elem = new PartyAndAuthorisation7();
				mndtHldrs.add(elem);
				return elem;
			}
			if ("BkOpr".equals(localName) && parser.allowOrIsChild(3, 5)) {
				BankTransactionCodeStructure4 elem = new BankTransactionCodeStructure4();
				bkOprs.add(elem);
				return elem;
			}
			if ("StartDt".equals(localName) && parser.allowChild(6)) {
				startDt = new ISODate();
				return startDt;
			}
			if ("EndDt".equals(localName) && parser.allowChild(5, 7)) {
				endDt = new ISODate();
				return endDt;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 5 is the second index passed for BkOpr in createChild.
		parser.checkLastMandatory(5);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Lists go through writeElements and single fields through writeElement, in the same
		// sequence createChild checks them.
		writer.writeElement(null, "Id", id);
		writer.writeElements(null, "AplblChanl", aplblChanls);
		writer.writeElement(null, "ReqrdSgntrNb", reqrdSgntrNb);
		writer.writeElement(null, "SgntrOrdrInd", sgntrOrdrInd);
		writer.writeElements(null, "MndtHldr", mndtHldrs);
		writer.writeElements(null, "BkOpr", bkOprs);
		writer.writeElement(null, "StartDt", startDt);
		writer.writeElement(null, "EndDt", endDt);
	}

}

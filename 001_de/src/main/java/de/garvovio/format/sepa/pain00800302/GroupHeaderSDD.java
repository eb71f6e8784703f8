/*
 * Represents the message-level header, built either from the constructor's four values (MsgId,
 * CreDtTm, NbOfTxs, InitgPty) or by the parser. The parser calls createChild for each child tag
 * and endElement once the header closes. Child indices follow the write order in printValue: MsgId
 * 0, CreDtTm 1, NbOfTxs 2, CtrlSum 3, InitgPty 4. CtrlSum is the only field with a setter and no
 * constructor parameter.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Set of characteristics shared by all individual transactions included in the message.
 * 
 * Definition:
 * Set of characteristics shared by all individual transactions included in the message.
 * 
 */
public class GroupHeaderSDD extends BaseElement {
	private static final long serialVersionUID = 1;
	
	private RestrictedIdentificationSEPA1 msgId;
	public RestrictedIdentificationSEPA1 getMsgId() {
		return msgId;
	}

	private ISODateTime creDtTm;
	public ISODateTime getCreDtTm() {
		return creDtTm;
	}

	private Max15NumericText nbOfTxs;
	public Max15NumericText getNbOfTxs() {
		return nbOfTxs;
	}

	private DecimalNumber ctrlSum;
	public DecimalNumber getCtrlSum() {
		return ctrlSum;
	}
	public void setCtrlSum(DecimalNumber ctrlSum) {
		this.ctrlSum = ctrlSum;
	}
	private PartyIdentificationSEPA1 initgPty;
	public PartyIdentificationSEPA1 getInitgPty() {
		return initgPty;
	}

	public GroupHeaderSDD(RestrictedIdentificationSEPA1 msgId,
			ISODateTime creDtTm, Max15NumericText nbOfTxs,
			PartyIdentificationSEPA1 initgPty) {
		super();
		this.msgId = msgId;
		this.creDtTm = creDtTm;
		this.nbOfTxs = nbOfTxs;
		this.initgPty = initgPty;
	}
	
	public GroupHeaderSDD() {
		super();
	}
		
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)){
			if ("MsgId".equals(localName)) {
				if (parser.allowChild(0))
					return msgId=new RestrictedIdentificationSEPA1();
			}
			else if ("CreDtTm".equals(localName)) {
				if (parser.allowChild(1))
					return creDtTm=new ISODateTime();
			}
			else if ("NbOfTxs".equals(localName)) {
				if (parser.allowChild(2))
					return nbOfTxs=new Max15NumericText();
			}
			else if ("CtrlSum".equals(localName)) {
				if (parser.allowChild(3))
					return ctrlSum=new DecimalNumber();
			}
			else if ("InitgPty".equals(localName)) {
				// InitgPty is index 4. The first argument 2 is NbOfTxs, the last constructor-set
				// child before it, with CtrlSum at 3 sitting between them unset by the
				// constructor. Each of the other children directly follows a constructor-set one
				// and uses the single-index form.
				if (parser.allowChild(2,4))
					return initgPty=new PartyIdentificationSEPA1();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 4 is the index of InitgPty, the last child the constructor takes.
		parser.checkLastMandatory(4);
	}
	
	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "MsgId", msgId);
		out.writeNamespacedElement(null, "CreDtTm", creDtTm);
		out.writeNamespacedElement(null, "NbOfTxs", nbOfTxs);
		out.writeNamespacedElement(null, "CtrlSum", ctrlSum);
		
		out.writeNamespacedElement(null, "InitgPty", initgPty);
	}
}

/*
 * Group header of a SEPA message that writes itself as XML and is also filled directly by the
 * element-based parser. printValue emits MsgId, CreDtTm, NbOfTxs, an optional CtrlSum, a fixed
 * Grpg of GRPD and then InitgPty, in that order. While parsing, createChild accepts each child by
 * name and position index, endChild copies the simple values into fields using the parser's
 * current index, and endElement checks the mandatory children once the element closes.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.LongValue;
import de.garvovio.ebics.DateTime2;

import java.math.BigDecimal;
import java.util.Date;

import org.xml.sax.SAXException;

public class GroupHeader20 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private String msgId;
	private Date creDtTm;
	private BigDecimal ctrlSum;
	/**
	 * A primitive, so a header whose NbOfTxs was never set or parsed holds 0 and still prints "0".
	 */
	private long nbOfTxs;
	private PartyIdentification20 initgPty;

	public GroupHeader20() {
	}

	/**
	 * ctrlSum stays null here, so printValue leaves out CtrlSum until setCtrlSum is called.
	 */
	public GroupHeader20(String msgId, Date creDtTm, long nbOfTxs,
			PartyIdentification20 initgPty) {
		this.msgId = msgId;
		this.creDtTm = creDtTm;
		this.nbOfTxs = nbOfTxs;
		this.initgPty = initgPty;
	}

	public Date getCreDtTm() {
		return creDtTm;
	}

	public void setCreDtTm(Date creDtTm) {
		this.creDtTm = creDtTm;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	/**
	 * @return the ctrlSum
	 */
	public BigDecimal getCtrlSum() {
		return ctrlSum;
	}

	/**
	 * @param ctrlSum
	 *            the ctrlSum to set
	 */
	public void setCtrlSum(BigDecimal ctrlSum) {
		this.ctrlSum = ctrlSum;
	}

	/**
	 * @return the nbOfTxs
	 */
	public long getNbOfTxs() {
		return nbOfTxs;
	}

	/**
	 * @param nbOfTxs
	 *            the nbOfTxs to set
	 */
	public void setNbOfTxs(long nbOfTxs) {
		this.nbOfTxs = nbOfTxs;
	}

	public PartyIdentification20 getInitgPty() {
		return initgPty;
	}

	@Override
	public void printValue(XmlWriter out) {
		out.writeTextElement("MsgId", msgId);
		DateTime2.printOut(creDtTm, "CreDtTm", out);
		out.writeTextElement("NbOfTxs", Long.toString(nbOfTxs));
		if (ctrlSum != null)
			DecimalElement.printOut(ctrlSum, "CtrlSum", out);
		// Grpg is always written as GRPD; no field holds a parsed grouping code.
		Grouping2Code.GRPD.printOut("Grpg", out);
		// initgPty must have been set by the constructor or by parsing before this is called.
		initgPty.printOut("InitgPty", out);
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		// Only children in the parent's namespace are recognized; every other child gets null.
		if (parser.isParentUri(uri)) {
			if ("MsgId".equals(localName) && parser.allowChild(0)) {
				return new TextValue();
			} else if ("CreDtTm".equals(localName) && parser.allowChild(1)) {
				return new DateTime2();
			} else if ("NbOfTxs".equals(localName) && parser.allowChild(2)) {
				return new LongValue();
			} else if ("CtrlSum".equals(localName) && parser.allowChild(3)) {
				return new DecimalElement();
			} else if ("Grpg".equals(localName) && parser.allowChild(2, 4)) {
				return Grouping2Code.GRPD;
			} else if ("InitgPty".equals(localName) && parser.allowChild(5)) {
				// InitgPty is stored at the moment it is created, so endChild needs no case for
				// it; the parser fills this same object.
				return initgPty = new PartyIdentification20();
			}
		}
		return null;
	}

	@Override
	protected void endChild(ElementParser parser, BaseElement completedChild) {

		switch (parser.getCurrentChild()) {
		case 0:
			// MsgId
			msgId = ((TextValue) completedChild).getValue();
			break;
		case 1:
			// CreDtTm
			creDtTm = ((DateTime2) completedChild).getDate();
			break;
		case 2:
			// NbOfTxs
			nbOfTxs = ((LongValue) completedChild).asLong();
			break;
		case 3:
			// CtrlSum
			ctrlSum = ((DecimalElement) completedChild).getValue();
			break;
		}
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 5, the index of InitgPty, to the parser's mandatory-child check.
		parser.checkLastMandatory(5);
	}
}

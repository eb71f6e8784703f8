/*
 * Group header with a variable grouping code and a PartyIdentification19 initiating party, built
 * either by its public constructor or by the nested Parser. The Parser owns a private instance,
 * toReturn, and its endChild fills it field by field as each child parser completes, keyed by the
 * same index that createChild gave to allowChild. endElement runs the mandatory-child check and
 * hands back that instance. printValue writes the fields in schema order and skips only a null
 * CtrlSum.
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

public class GroupHeader23 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private String msgId;
	private Date creDtTm;
	private BigDecimal ctrlSum;
	private long nbOfTxs;
	private Grouping1Code grpg;
	private PartyIdentification19 initgPty;

	/**
	 * Private, so an empty header can only come from the Parser, which then fills it.
	 */
	private GroupHeader23() {
	}

	/**
	 * ctrlSum is not a constructor argument; without a later setCtrlSum call, CtrlSum is left out
	 * of the output.
	 */
	public GroupHeader23(String msgId, Date creDtTm, long nbOfTxs,
			PartyIdentification19 initgPty, Grouping1Code grpg) {
		this.msgId = msgId;
		this.creDtTm = creDtTm;
		this.nbOfTxs = nbOfTxs;
		this.initgPty = initgPty;
		this.grpg = grpg;
	}

	public Date getCreDtTm() {
		return creDtTm;
	}

	public String getMsgId() {
		return msgId;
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

	public PartyIdentification19 getInitgPty() {
		return initgPty;
	}

	@Override
	public void printValue(XmlWriter out) {
		out.writeTextElement("MsgId", msgId);
		DateTime2.printOut(creDtTm, "CreDtTm", out);
		out.writeTextElement("NbOfTxs", Long.toString(nbOfTxs));
		if (ctrlSum != null)
			DecimalElement.printOut(ctrlSum, "CtrlSum", out);
		// grpg and initgPty must be non-null at this point; parsing sets each of them only if its
		// element was present.
		grpg.printOut("Grpg", out);
		initgPty.printOut("InitgPty", out);
	}

	static class Parser extends ElementParser {
		/**
		 * The header under construction, returned from endElement once the element closes.
		 */
		final GroupHeader23 toReturn = new GroupHeader23();
		/**
		 * Namespace that children must be in. It is passed on to the InitgPty parser, so nested
		 * party elements are matched against it too.
		 */
		final String parentURI;

		Parser(String parentURI) {
			super(0);
			this.parentURI = parentURI;
		}

		@Override
		protected ElementParser createChild(String uri, String localName,
				String qName) throws SAXException {
			if (parentURI.equals(uri)) {
				if ("MsgId".equals(localName) && allowChild(0)) {
					return new TextValue().createParser();
				} else if ("CreDtTm".equals(localName) && allowChild(1)) {
					return new DateTime2(null).createParser();
				} else if ("NbOfTxs".equals(localName) && allowChild(2)) {
					return new LongValue().createParser();
				} else if ("CtrlSum".equals(localName) && allowChild(3)) {
					return new DecimalElement().createParser();
				} else if ("Grpg".equals(localName) && allowChild(2, 4)) {
					// The GRPD constant supplies the parser for any Grpg; the code actually stored
					// is whatever arrives in endChild case 4.
					return Grouping1Code.GRPD.createParser();
				} else if ("InitgPty".equals(localName) && allowChild(5)) {
					return new PartyIdentification19.Parser(uri);
				}
			}
			return null;
		}

		@Override
		protected void endChild(BaseElement completedChild) {

			// Cases 0 to 5 mirror the indices passed to allowChild in createChild, so each case
			// casts to the type that branch created.
			switch (currentChild) {
			case 0:
				// MsgId
				toReturn.msgId = ((TextValue) completedChild).getValue();
				break;
			case 1:
				// CreDtTm
				toReturn.creDtTm = ((DateTime2) completedChild).getDate();
				break;
			case 2:
				// NbOfTxs
				toReturn.nbOfTxs = ((LongValue) completedChild).asLong();
				break;
			case 3:
				// CtrlSum
				toReturn.ctrlSum = ((DecimalElement) completedChild).getValue();
				break;
			case 4:
				// Grpg
				toReturn.grpg = (Grouping1Code) completedChild;
				break;
			case 5:
				// InitgPty
				toReturn.initgPty = (PartyIdentification19) completedChild;
				break;
			}
		}

		@Override
		protected BaseElement endElement() throws SAXException {
			// Index 5, InitgPty, goes to the mandatory-child check before the filled header is
			// returned.
			checkLastMandatory(5);
			return toReturn;
		}
	}
}

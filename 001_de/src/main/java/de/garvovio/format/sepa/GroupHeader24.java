/*
 * Group header whose initiating party is a PartyIdentification13, parsed and written the same way
 * as GroupHeader23. The nested Parser fills a private instance from child parsers and returns it
 * when the element ends. printValue writes MsgId, CreDtTm, NbOfTxs, an optional CtrlSum, Grpg and
 * InitgPty in that order. Unlike GroupHeader23, MsgId is read through Max35Text.Parser, and both
 * Parser and its toReturn field are public, so code outside the package can create the parser and
 * reach the header while it is being filled.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.LongValue;
import de.garvovio.ebics.DateTime2;

import java.math.BigDecimal;
import java.util.Date;

import org.xml.sax.SAXException;

public class GroupHeader24 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private String msgId;
	private Date creDtTm;
	private BigDecimal ctrlSum;
	private long nbOfTxs;
	private Grouping1Code grpg;
	private PartyIdentification13 initgPty;

	/**
	 * Private, so an empty header is only created by the Parser, which fills it field by field.
	 */
	private GroupHeader24() {
	}

	/**
	 * ctrlSum is not a constructor argument; CtrlSum stays out of the output unless setCtrlSum is
	 * called.
	 */
	public GroupHeader24(String msgId, Date creDtTm, long nbOfTxs,
			PartyIdentification13 initgPty, Grouping1Code grpg) {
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

	public PartyIdentification13 getInitgPty() {
		return initgPty;
	}

	@Override
	public void printValue(XmlWriter out) {
		out.writeTextElement("MsgId", msgId);
		DateTime2.printOut(creDtTm, "CreDtTm", out);
		out.writeTextElement("NbOfTxs", Long.toString(nbOfTxs));
		if (ctrlSum != null)
			DecimalElement.printOut(ctrlSum, "CtrlSum", out);
		// grpg and initgPty must be non-null here; a parsed header has them only if its Grpg and
		// InitgPty elements were present.
		grpg.printOut("Grpg", out);
		initgPty.printOut("InitgPty", out);
	}

	public static class Parser extends ElementParser {
		/**
		 * Public, so a caller holding the parser can read the header before endElement returns it.
		 */
		public final GroupHeader24 toReturn = new GroupHeader24();
		/**
		 * Namespace that children must be in; InitgPty gets the same uri, so the party's own
		 * children are matched against it too.
		 */
		final String parentURI;

		public Parser(String parentURI) {
			super(0);
			this.parentURI = parentURI;
		}

		@Override
		protected ElementParser createChild(String uri, String localName,
				String qName) throws SAXException {
			if (parentURI.equals(uri)) {
				if ("MsgId".equals(localName) && allowChild(0)) {
					// MsgId goes through Max35Text.Parser, and endChild casts the result to
					// Max35Text to match.
					return new Max35Text.Parser();
				} else if ("CreDtTm".equals(localName) && allowChild(1)) {
					return new DateTime2(null).createParser();
				} else if ("NbOfTxs".equals(localName) && allowChild(2)) {
					return new LongValue().createParser();
				} else if ("CtrlSum".equals(localName) && allowChild(3)) {
					return new DecimalElement().createParser();
				} else if ("Grpg".equals(localName) && allowChild(2, 4)) {
					// Grpg is accepted through the two-argument allowChild(2, 4); the parsed code
					// reaches the header in endChild case 4.
					return Grouping1Code.GRPD.createParser();
				} else if ("InitgPty".equals(localName) && allowChild(5)) {
					return new PartyIdentification13.Parser(uri);
				}
			}
			return null;
		}

		@Override
		protected void endChild(BaseElement completedChild) {

			// Each case index matches the allowChild index of one createChild branch, so each cast
			// fits the parser that branch returned.
			switch (currentChild) {
			case 0:
				// MsgId
				toReturn.msgId = ((Max35Text) completedChild).getValue();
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
				toReturn.initgPty = (PartyIdentification13) completedChild;
				break;
			}
		}

		@Override
		protected BaseElement endElement() throws SAXException {
			// Passes 5, the index of InitgPty, to the mandatory-child check before the header is
			// handed back.
			checkLastMandatory(5);
			return toReturn;
		}
	}
}

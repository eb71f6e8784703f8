/*
 * Holds the group header with five children, MsgId, CreDtTm, NbOfTxs, CtrlSum and InitgPty, at
 * positions 0 to 4. createChild matches each tag to its position and stores the new element in its
 * field. endElement names InitgPty, position 4, as the last mandatory child, and printValue writes
 * the fields in the same order.
 */
package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GroupHeaderSDD extends BaseElement
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * There are no setters, so these fields change only through the five-argument constructor or
	 * through parsing.
	 */
	private RestrictedIdentificationSEPA1 msgId;
	private ISODateTime creDtTm;
	private Max15NumericText nbOfTxs;
	private DecimalNumber ctrlSum;
	private PartyIdentificationSEPA1 initgPty;
	
	public RestrictedIdentificationSEPA1 getMsgId() {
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
	public PartyIdentificationSEPA1 getInitgPty() {
		return initgPty;
	}	
	/**
	 * Stores all five values as given, with no null or format check. Format rules such as the
	 * digit pattern of NbOfTxs run only in endElement while parsing.
	 */
	public GroupHeaderSDD(final RestrictedIdentificationSEPA1 msgId, final ISODateTime creDtTm, final Max15NumericText nbOfTxs, final DecimalNumber ctrlSum, final PartyIdentificationSEPA1 initgPty) { 
		this.msgId = msgId;
		this.creDtTm = creDtTm;
		this.nbOfTxs = nbOfTxs;
		this.ctrlSum = ctrlSum;
		this.initgPty = initgPty;
	}
	public GroupHeaderSDD() {
	}
	
	@Override
	protected BaseElement createChild(final ElementParser parser, final String parentUri, final String localName, final String qName) throws SAXException
	{
		if (parser.isParentUri(parentUri))
		{
			// Child: MsgId
			if ("MsgId".equals(localName) && parser.allowChild(0))
			{
				return msgId = new RestrictedIdentificationSEPA1();
			}
			// Child: CreDtTm
			if ("CreDtTm".equals(localName) && parser.allowChild(1))
			{
				return creDtTm = new ISODateTime();
			}
			// Child: NbOfTxs
			if ("NbOfTxs".equals(localName) && parser.allowChild(2))
			{
				return nbOfTxs = new Max15NumericText();
			}
			// Child: CtrlSum
			if ("CtrlSum".equals(localName) && parser.allowChild(3))
			{
				// CtrlSum sits at index 3, between NbOfTxs and InitgPty. The indices here and the
				// order of the writeElement calls below must stay aligned.
				return ctrlSum = new DecimalNumber();
			}
			// Child: InitgPty
			if ("InitgPty".equals(localName) && parser.allowChild(4))
			{
				return initgPty = new PartyIdentificationSEPA1();
			}
		}

		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException
	{
		// Mandatory?
		parser.checkLastMandatory(4 /*InitgPty*/);
	}
	
	@Override
	protected void printValue(final XmlWriter xml)
	{
		// Output order mirrors the parse indices 0 to 4.
		xml.writeElement(null, "MsgId", msgId);
		xml.writeElement(null, "CreDtTm", creDtTm);
		xml.writeElement(null, "NbOfTxs", nbOfTxs);
		xml.writeElement(null, "CtrlSum", ctrlSum);
		xml.writeElement(null, "InitgPty", initgPty);
	}

}

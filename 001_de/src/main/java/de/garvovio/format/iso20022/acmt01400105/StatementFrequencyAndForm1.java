/*
 * Models how a statement is sent: a frequency code, a communication method choice, a delivery
 * address and a format choice. createChild assigns the four named children in the parent namespace
 * to positions 0 to 3, endElement checks the mandatory range up to Frmt, and printValue writes
 * them back in the same order.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class StatementFrequencyAndForm1
extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private Frequency7Code frqcy;
	public Frequency7Code getFrqcy() { return frqcy; }

	private CommunicationMethod2Choice comMtd;
	public CommunicationMethod2Choice getComMtd() { return comMtd; }

	private Max350Text dlvryAdr;
	public Max350Text getDlvryAdr() { return dlvryAdr; }

	private CommunicationFormat1Choice frmt;
	public CommunicationFormat1Choice getFrmt() { return frmt; }

	/**
	 * Sets all four fields, which matches endElement treating all four positions as mandatory.
	 */
	public StatementFrequencyAndForm1(Frequency7Code frqcy, CommunicationMethod2Choice comMtd, Max350Text dlvryAdr, CommunicationFormat1Choice frmt)
	{
		this.frqcy = frqcy;
		this.comMtd = comMtd;
		this.dlvryAdr = dlvryAdr;
		this.frmt = frmt;
	}

	// standard constructor for ordinary elements
	public StatementFrequencyAndForm1() { }

	@Override
	protected BaseElement createChild(ElementParser elementParser, String namespaceUri, String localName, String qName)
	throws SAXException
	{
		if (elementParser.isParentUri(namespaceUri))
		{
			// Positions 0 to 3 follow the same order that printValue writes, so changing one order
			// means changing the other.
			if ("Frqcy".equals(localName) && elementParser.allowChild(0))
				return frqcy = new Frequency7Code();
			if ("ComMtd".equals(localName) && elementParser.allowChild(1))
				return comMtd = new CommunicationMethod2Choice();
			if ("DlvryAdr".equals(localName) && elementParser.allowChild(2))
				return dlvryAdr = new Max350Text();
			if ("Frmt".equals(localName) && elementParser.allowChild(3))
				return frmt = new CommunicationFormat1Choice();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser elementParser) throws SAXException
	{
		// 3 is Frmt's position, the last of the four children, so the mandatory range covers every
		// field.
		elementParser.checkLastMandatory(3);
	}

	@Override
	protected void printValue(XmlWriter xmlWriter)
	{
		xmlWriter.writeNamespacedElement(null, "Frqcy", frqcy);
		xmlWriter.writeNamespacedElement(null, "ComMtd", comMtd);
		xmlWriter.writeNamespacedElement(null, "DlvryAdr", dlvryAdr);
		xmlWriter.writeNamespacedElement(null, "Frmt", frmt);
	}
}

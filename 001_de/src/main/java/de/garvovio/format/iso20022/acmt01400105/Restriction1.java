/*
 * Models a restriction made of a type choice, a start date-time and an optional end date-time.
 * Parsing assigns each named child in the parent namespace to its field at positions 0 to 2,
 * endElement checks mandatory fields up to VldFr, and printValue writes the three fields in that
 * same order.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class Restriction1
extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private CodeOrProprietary1Choice rstrctnTp;
	public CodeOrProprietary1Choice getRstrctnTp() { return rstrctnTp; }

	private ISODateTime vldFr;
	public ISODateTime getVldFr() { return vldFr; }

	private ISODateTime vldUntil;
	public ISODateTime getVldUntil() { return vldUntil; }
	public void setVldUntil(ISODateTime vldUntil) { this.vldUntil = vldUntil; }

	/**
	 * Takes the two fields endElement treats as mandatory; VldUntil is set only through its setter
	 * or by parsing.
	 */
	public Restriction1(CodeOrProprietary1Choice rstrctnTp, ISODateTime vldFr)
	{
		this.rstrctnTp = rstrctnTp;
		this.vldFr = vldFr;
	}

	// standard constructor for ordinary elements
	public Restriction1() { }

	@Override
	protected BaseElement createChild(ElementParser elementParser, String namespaceUri, String localName, String qName)
	throws SAXException
	{
		if (elementParser.isParentUri(namespaceUri))
		{
			if ("RstrctnTp".equals(localName) && elementParser.allowChild(0))
				return rstrctnTp = new CodeOrProprietary1Choice();
			if ("VldFr".equals(localName) && elementParser.allowChild(1))
				return vldFr = new ISODateTime();
			if ("VldUntil".equals(localName) && elementParser.allowChild(2))
				return vldUntil = new ISODateTime();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser elementParser) throws SAXException
	{
		// 1 is VldFr's position, so RstrctnTp and VldFr fall within the mandatory range and
		// VldUntil at position 2 does not.
		elementParser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter xmlWriter)
	{
		xmlWriter.writeNamespacedElement(null, "RstrctnTp", rstrctnTp);
		xmlWriter.writeNamespacedElement(null, "VldFr", vldFr);
		xmlWriter.writeNamespacedElement(null, "VldUntil", vldUntil);
	}
}

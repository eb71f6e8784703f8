/*
 * Models the TransactionIdentifier1 XML type, made of two required children: a transaction
 * date-time followed by a reference. The children are parsed through createChild and written back
 * by printValue in that order.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

// <xsd:complexType name="TransactionIdentifier1">
public class TransactionIdentifier1 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	// <xsd:element name="TxDtTm" type="ISODateTime"/>
	private ISODateTime txDtTm;

	/**
	 * Neither child has a setter, so only the two-argument constructor or parsing assigns them.
	 */
	public ISODateTime getTxDtTm()
	{
		return txDtTm;
	}

	// <xsd:element name="TxRef" type="Max35Text"/>
	private Max35Text txRef;

	public Max35Text getTxRef()
	{
		return txRef;
	}

	public TransactionIdentifier1(ISODateTime txDtTm, Max35Text txRef)
	{
		this.txDtTm = txDtTm;
		this.txRef = txRef;
	}

	/**
	 * Leaves both required children null until parsing fills them.
	 */
	public TransactionIdentifier1()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			// TxDtTm takes position 0 and TxRef position 1; no other child exists.
			if ("TxDtTm".equals(localName) && parser.allowChild(0))
				return txDtTm = new ISODateTime();
			if ("TxRef".equals(localName) && parser.allowChild(1))
				return txRef = new Max35Text();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// Index 1 is TxRef, the last of the two required children, and it is passed to the
		// mandatory check on close.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter w)
	{
		w.writeNamespacedElement(null, "TxDtTm", txDtTm);
		w.writeNamespacedElement(null, "TxRef", txRef);
	}
}

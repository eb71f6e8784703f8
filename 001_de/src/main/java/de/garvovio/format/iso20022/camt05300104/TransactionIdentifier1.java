/*
 * Binds an element with exactly two fields, TxDtTm and TxRef. They have getters but no setters, so
 * only the two-argument constructor or parsing sets them, and printValue writes them in that
 * order.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TransactionIdentifier1 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	private ISODateTime txDtTm;
	private Max35Text   txRef;
	public ISODateTime getTxDtTm()
	{
		return txDtTm;
	}
	public Max35Text getTxRef()
	{
		return txRef;
	}
	public TransactionIdentifier1(ISODateTime txDtTm, Max35Text txRef)
	{
		this.txDtTm = txDtTm;
		this.txRef = txRef;
	}
	public TransactionIdentifier1()
	{
	}
	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName,
			final String qName) throws SAXException
	{
		if(parser.isParentUri(uri))
		{
			if("TxDtTm".equals(localName) && parser.allowChild(0))
				return this.txDtTm = new ISODateTime();
			// Unlike the other single children in this package, TxRef is checked with index 1
			// alone, without a leading -1; endElement then passes the same index 1 to
			// checkLastMandatory.
			if("TxRef".equals(localName) && parser.allowChild(1))
				return this.txRef = new Max35Text();
		}
		return null;
	}
	@Override
	protected void endElement(final ElementParser parser) throws SAXException
	{
		parser.checkLastMandatory(1);
	}
	@Override
	protected void printValue(final XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "TxDtTm", this.txDtTm);
		writer.writeNamespacedElement(null, "TxRef", this.txRef);
	}
}

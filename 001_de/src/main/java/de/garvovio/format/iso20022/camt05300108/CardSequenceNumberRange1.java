package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <p>
 * Range of the transaction sequence numbers.<br>
 * java class for type: CardSequenceNumberRange1
 * </p>
 * <p>
 * Class CardSequenceNumberRange1<br>
 * Package de.garvovio.format.iso20022.camt05300108
 * </p>
 *
 */
public class CardSequenceNumberRange1 extends BaseElement
{
	private static final long serialVersionUID = 1L;

// FrstTx
	/**
	 * First transaction sequence number in the range.
	 *
	 */
	private Max35Text frstTx;
	/**
	 * sequence number in the range.
	 *
	 */
	public Max35Text getFrstTx()
	{
		return frstTx;
	}
	/**
	 * sequence number in the range.
	 *
	 */
	public void setFrstTx(Max35Text frstTx)
	{
		this.frstTx = frstTx;
	}

// LastTx
	/**
	 * Last transaction sequence number in the range.
	 *
	 */
	private Max35Text lastTx;
	/**
	 * sequence number in the range.
	 *
	 */
	public Max35Text getLastTx()
	{
		return lastTx;
	}
	/**
	 * sequence number in the range.
	 *
	 */
	public void setLastTx(Max35Text lastTx)
	{
		this.lastTx = lastTx;
	}


	/**
	 * FrstTx is at position 0 and LastTx at position 1, the same order printValue writes. Each new
	 * object is stored before it is returned, so the parser fills the instance the getters expose.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			if ("FrstTx".equals(localName) && parser.allowChild(0))
				return frstTx = new Max35Text();

			if ("LastTx".equals(localName) && parser.allowChild(-1, 1))
				return lastTx = new Max35Text();

		}
		// Null tells the parser this type does not take the element. This type also has no
		// endElement override.
		return null;
	}

	@Override
	protected void printValue(XmlWriter xmlWriter)
	{
		xmlWriter.writeNamespacedElement(null, "FrstTx", frstTx);
		xmlWriter.writeNamespacedElement(null, "LastTx", lastTx);
	}

}

package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * There are no setters, so values come only from the two-argument constructor or from parsing.
 */
public class TransactionIdentifier1 
extends BaseElement
{
	private static final long serialVersionUID = 1L;
	
	private ISODateTime txDtTm;	
	private Max35Text txRef;	

	
	
	/** Get Transaction date time.
	 * 
	 * @return parameter for txDtTm
	 */
	public ISODateTime getTxDtTm()
	{
		return txDtTm;
	}
	

	/** Get Transaction reference.
	 * 
	 * @return parameter for txRef
	 */
	public Max35Text getTxRef()
	{
		return txRef;
	}
	

			
	/** Constructor of the class TransactionIdentifier1.
	 * 
	 * @param txDtTm parameter for txDtTm 
	 * @param txRef parameter for txRef 
	 */
	public TransactionIdentifier1(ISODateTime txDtTm, Max35Text txRef)
	{
		this.txDtTm = txDtTm;
		this.txRef = txRef;
	}	
	
	/**
	 * Leaves both fields null until the parser supplies them.
	 */
	public TransactionIdentifier1()
	{		
	}
				
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String prefix)
	throws SAXException
	{
		if (!parser.isParentUri(uri))
			return null;
		if ("TxDtTm".equals(name) && parser.allowChild(0)) return txDtTm = new ISODateTime();
		// Both children use a plain index, TxDtTm 0 then TxRef 1, unlike the (-1, n) form used
		// elsewhere in these classes.
		if ("TxRef".equals(name) && parser.allowChild(1)) return txRef = new Max35Text();
		return null;
	}
	
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// Called when the element closes, with the index of TxRef, the last child.
		parser.checkLastMandatory(1);
	}
	
	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "TxDtTm", txDtTm);
		writer.writeNamespacedElement(null, "TxRef", txRef);
	}
	
	
}

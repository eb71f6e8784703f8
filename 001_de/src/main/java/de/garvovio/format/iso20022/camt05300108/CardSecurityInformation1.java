package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <p>
 * Card security code information.<br>
 * java class for type: CardSecurityInformation1
 * </p>
 * <p>
 * Class CardSecurityInformation1<br>
 * Package de.garvovio.format.iso20022.camt05300108
 * </p>
 *
 */
public class CardSecurityInformation1 extends BaseElement
{
	private static final long serialVersionUID = 1L;

// CSCMgmt
	/**
	 * Identifies whether or not a CSC value has been provided to the terminal. If not provided, indicates why.
	 *
	 */
	private CSCManagement1Code cSCMgmt;
	/**
	 * whether or not a CSC value has been provided to the terminal. If not provided, indicates why.
	 *
	 */
	public CSCManagement1Code getCSCMgmt()
	{
		return cSCMgmt;
	}
// CSCVal
	/**
	 * Value provided by the terminal.
	 *
	 */
	private Min3Max4NumericText cSCVal;
	/**
	 * provided by the terminal.
	 *
	 */
	public Min3Max4NumericText getCSCVal()
	{
		return cSCVal;
	}
	/**
	 * provided by the terminal.
	 *
	 */
	public void setCSCVal(Min3Max4NumericText cSCVal)
	{
		this.cSCVal = cSCVal;
	}


	/**
	 * CSCMgmt has no setter, so only this constructor or parsing sets it. CSCVal stays optional
	 * and has a setter.
	 */
	public CardSecurityInformation1 (CSCManagement1Code cSCMgmt)
	{
		this.cSCMgmt = cSCMgmt;
	}
	public CardSecurityInformation1(){}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			// Both elements use the single-argument allowChild form, CSCMgmt at 0 and CSCVal at 1.
			if ("CSCMgmt".equals(localName) && parser.allowChild(0))
				return cSCMgmt = new CSCManagement1Code();

			if ("CSCVal".equals(localName) && parser.allowChild(1))
				return cSCVal = new Min3Max4NumericText();

		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// The argument is the position of the last element the constructor requires: 0, which is
		// CSCMgmt.
		parser.checkLastMandatory(0);
	}

	/**
	 * CSCMgmt is written before CSCVal, the same order createChild expects.
	 */
	@Override
	protected void printValue(XmlWriter xmlWriter)
	{
		xmlWriter.writeNamespacedElement(null, "CSCMgmt", cSCMgmt);
		xmlWriter.writeNamespacedElement(null, "CSCVal", cSCVal);
	}

}

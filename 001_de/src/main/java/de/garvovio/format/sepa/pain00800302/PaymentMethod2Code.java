package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Class for element PmtMtd (PaymentMethod) in PaymentInstructionInformationSDD
 *
 */
public class PaymentMethod2Code extends TextValue
{
	private static final long serialVersionUID = 0x01l;

	/**
	 * Constructor for the data type PaymentMethod2Code with a text value
	 * 
	 * @param value the text value of this element in String
	 */
	public PaymentMethod2Code(String value)
	{
		super(value);
	}

	/**
	 * Constructor for the data type PaymentMethod2Code that creates an un-initialized text value
	 * 
	 */
	public PaymentMethod2Code()
	{
	}

    /**
     * The values allowed in this data type
     *
     */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
	static
	{
		// DD is the only value accepted for PmtMtd.
		ALLOWED_VALUES.add("DD");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void endElement(ElementParser elementParser) throws SAXException
	{
		super.endElement(elementParser);
		// A value that is still null fails here as well, since the set holds no null. The error
		// carries the locator's position in the document.
		if(!ALLOWED_VALUES.contains(this.value))
		{
			throw new SAXParseException("Value '" + this.value + "' not allowed",elementParser.getLocator());
		}
	}
}

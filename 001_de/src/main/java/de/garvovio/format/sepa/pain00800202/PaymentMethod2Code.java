package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Payment Method
 * <p>
 * This type is used to indicate the identifier of an external payment method.
 * <p>
 * Allowed Values:
 * <table>
 * <thead>
 * <tr>
 * <th>Code Name</th>
 * <th>Long Name</th>
 * <th>Definition</th>
 * </tr>
 * </thead>
 * <tbody>
 * <tr>
 * <td>DD</td>
 * <td>Direct Debit</td>
 * <td>Payment instruction whereby the Debtor instructs an account servicing agent to make payments corresponding to a direct
 * debit collection process under which the Debtor's block underwritten maximum amount are created and revoked by the Debtor.
 * On due date for payment, the Debtor pays the stated amount to the order of the Creditor.
 * </tbody>
 * </table>
 */
public class PaymentMethod2Code extends TextValue {

	/**
	 * Serialization
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Create new object with value
	 * 
	 * @param value
	 *            value for this element
	 */
	public PaymentMethod2Code(String value) {
		// The value is not checked here; only endElement checks it, and only while parsing.
		super(value);
	}

	/**
	 * Create empty object
	 */
	public PaymentMethod2Code() {

	}

	/**
	 * Allowed values
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<>(1);
	static {
		// "DD" is the only accepted code. Any other value fails parsing when the element ends.
		ALLOWED_VALUES.add("DD");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Let the base class finish first, so value holds the complete element text before it is
		// checked.
		super.endElement(parser);

		// The HashSet lookup is case-sensitive, so "dd" is rejected. The locator ties the error to
		// the offending element.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}

}

package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Definition: Specifies the status.<br>
 * <dl>
 *   <dt>ACCP</dt><dd>AcceptedCustomerProfile: Preceding check of technical validation was successful. Customer profile check was also successful.</dd>
 *   <dt>PART</dt><dd>PartiallyAccepted: A number of transactions have been accepted, whereas another number of transactions have not yet achieved 'accepted' status.</dd>
 *   <dt>ACWC</dt><dd>AcceptedWithChange: Instruction is accepted but a change will be made, such as in date or remittance not sent.</dd>
 *   <dt>RCVD</dt><dd>Received: Payment initiation has been received by the receiving agent.</dd>
 *   <dt>PDNG</dt><dd>Pending: Payment initiation or individual transaction included in the payment initiation is pending. Further checks and status update will be performed.</dd>
 *   <dt>RJCT</dt><dd>Rejected: Payment initiation or individual transaction included in the payment initiation has been rejected.</dd>
 *   <dt>ACSP</dt><dd>AcceptedSettlementInProcess: All preceding checks such as technical validation and customer profile were successful and therefore the payment initiation has been accepted for execution.</dd>
 *   <dt>ACSC</dt><dd>AcceptedSettlementCompleted: Settlement on the debtor account has been completed.</dd>
 *   <dt>ACTC</dt><dd>AcceptedTechnicalValidation: Authentication and syntactical and semantical validation are successful.</dd>
 * </dl>
 */
public class TransactionGroupStatus3Code extends TextValue {

	public TransactionGroupStatus3Code(String value) {
		super(value);
	}

	public TransactionGroupStatus3Code() {
	}


	private static final long serialVersionUID = 1L;

	/**
	 * These are the nine codes in the class comment. Unlike TransactionIndividualStatus3Code, this
	 * set also accepts PART and RCVD.
	 */
	private static final HashSet<String> ALLOWED_VALUES;
	static {
		ALLOWED_VALUES = new HashSet<String>(9);
		ALLOWED_VALUES.add("ACCP");
		ALLOWED_VALUES.add("ACSC");
		ALLOWED_VALUES.add("ACSP");
		ALLOWED_VALUES.add("ACTC");
		ALLOWED_VALUES.add("ACWC");
		ALLOWED_VALUES.add("PART");
		ALLOWED_VALUES.add("PDNG");
		ALLOWED_VALUES.add("RCVD");
		ALLOWED_VALUES.add("RJCT");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The superclass reads the text first, so this.value is complete before it is checked.
		super.endElement(parser);
		// Any code outside the set fails the parse and reports the parser's current position. This
		// includes null and lowercase forms such as "rjct".
		if(!ALLOWED_VALUES.contains(this.value)) {
			throw new SAXParseException(
				"Value '" + this.value + "' not allowed", 
				parser.getLocator()
			);
		}
	}

}

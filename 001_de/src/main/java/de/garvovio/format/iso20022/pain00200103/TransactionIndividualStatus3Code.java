package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Definition: Specifies the status of a transaction, in a coded form.<br>
 * <dl>
 *   <dt>ACCP</dt><dd>AcceptedCustomerProfile: Preceding check of technical validation was successful. Customer profile check was also successful.</dd>
 *   <dt>ACWC</dt><dd>AcceptedWithChange: Instruction is accepted but a change will be made, such as date or remittance not sent.</dd>
 *   <dt>PDNG</dt><dd>Pending: Payment initiation or individual transaction included in the payment initiation is pending. Further checks and status update will be performed.</dd>
 *   <dt>RJCT</dt><dd>Rejected: Payment initiation or individual transaction included in the payment initiation has been rejected.</dd>
 *   <dt>ACSP</dt><dd>AcceptedSettlementInProcess: All preceding checks such as technical validation and customer profile were successful and therefore the payment initiation has been accepted for execution.</dd>
 *   <dt>ACSC</dt><dd>AcceptedSettlementCompleted: Settlement on the debtor's account has been completed.<br/>Usage: this can be used by the first agent to report to the debtor that the transaction has been completed.<br/>Warning: this status is provided for transaction status reasons, not for financial information. It can only be used after bilateral agreement.</dd>
 *   <dt>ACTC</dt><dd>AcceptedTechnicalValidation: Authentication and syntactical and semantical validation are successful.</dd>
 * </dl>
 */
public class TransactionIndividualStatus3Code extends TextValue {

	public TransactionIndividualStatus3Code(String value) {
		super(value);
	}

	public TransactionIndividualStatus3Code() {
	}


	private static final long serialVersionUID = 1L;

	/**
	 * Seven codes. PART and RCVD, which a group status accepts, are not valid for a single
	 * transaction.
	 */
	private static final HashSet<String> ALLOWED_VALUES;
	static {
		ALLOWED_VALUES = new HashSet<String>(7);
		ALLOWED_VALUES.add("ACCP");
		ALLOWED_VALUES.add("ACSC");
		ALLOWED_VALUES.add("ACSP");
		ALLOWED_VALUES.add("ACTC");
		ALLOWED_VALUES.add("ACWC");
		ALLOWED_VALUES.add("PDNG");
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

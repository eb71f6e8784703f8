/*
 * Answers lookups from the SEPA format layer by searching stored records of the current tenant.
 * getMandate finds a mandate recipient by the debtor's name, IBAN and BIC, and builds a Mandate
 * from its reference, sign date and sequence type. getCreditor finds a SEPA originator by the
 * uppercased creditor name and builds a Creditor from its stored name and creditor ID. Both
 * methods write an INFO entry to the plugin log and return null when they find nothing usable.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.format.sepa.Creditor;
import de.garvovio.format.sepa.Mandate;
import de.garvovio.format.sepa.MandateHandler;

import org.eclipse.core.runtime.Status;

public class MandateHandlerImpl implements MandateHandler {

	/**
	 * Only the debtor arguments drive the lookup. The creditor arguments are used only in the log
	 * message, and the sequence and due-date arguments are not read.
	 */
	@Override
	public Mandate getMandate(String creditorName, String creditorIban, String creditorBic, String debtorName, String debtorIban,
	                          String debtorBic, int mandateSequenceInSEPAFormat, long dueDateInSEPAFormat) {

		PaymentRecipient recipient = PaymentRecipient.findRecipientByAccountInfo(PaymentType.MANDATE, debtorName, debtorIban,
		    debtorBic, Tenant.getATenant());
		if (recipient != null && recipient.getSepaMandateId() != null) {
			SEPAMandate sepaMandate = new SEPAMandate(recipient);
			// A Mandate is built only if both sign date and sequence type are set. The sequence
			// type is passed as its enum constant name.
			if (sepaMandate.getMandateSignDate() != null && sepaMandate.getSequenceType() != null) {
				return new Mandate(recipient.getSepaMandateId(), sepaMandate.getMandateSignDate(), sepaMandate.getSequenceType().name());
			}
			logMissingMandate(creditorName, creditorIban, creditorBic, debtorName, debtorIban, debtorBic);
			return null;
		}
		logMissingMandate(creditorName, creditorIban, creditorBic, debtorName, debtorIban, debtorBic);
		return null;
	}

	/**
	 * creditorName must not be null, because it is uppercased before the lookup. The returned
	 * Creditor carries the originator's stored name, not the argument.
	 */
	@Override
	public Creditor getCreditor(String creditorName, String creditorIban, String creditorBic, int mandateSquenceInSEPAFormat, long dueDateInSEPAFormat) {

		PaymentOriginator originator = PaymentOriginator.findOriginatorByName(
				PaymentType.SEPA, creditorName.toUpperCase(), Tenant.getATenant());
		if (originator != null) {
			SEPAOriginator sepaOriginator = new SEPAOriginator(originator);
			// An empty creditor ID counts as missing, the same as null.
			if (sepaOriginator.getCreditorId() != null && sepaOriginator.getCreditorId().length() > 0) {
				return new Creditor(originator.getName(), sepaOriginator.getCreditorId());
			}

			logMissingCreditor(creditorName, creditorIban, creditorBic);
			return null;
		}

		logMissingCreditor(creditorName, creditorIban, creditorBic);

		return null;
	}

	/**
	 * Only the six account fields appear in the message, which is logged at INFO under the plugin
	 * id.
	 */
	private void logMissingMandate(String creditorName, String creditorIban, String creditorBic, String debtorName,
	                               String debtorIban, String debtorBic) {
		StringBuilder sb = new StringBuilder();
		sb.append("Could not find mandate for creditor '").append(creditorName);
		sb.append("' with IBAN=").append(creditorIban);
		sb.append(" and BIC=").append(creditorBic);
		sb.append(" and debtor '").append(debtorName);
		sb.append("' with IBAN=").append(debtorIban);
		sb.append(" and BIC=").append(debtorBic);

		Activator.getDefault().getLog()
		    .log(new Status(Status.INFO, "de.garvovio.banking.sepa", sb.toString()));
	}

	private void logMissingCreditor(String creditorName, String creditorIban, String creditorBic) {
		StringBuilder sb = new StringBuilder();
		sb.append("Could not find creditor with name '").append(creditorName);
		sb.append("', IBAN=").append(creditorIban);
		sb.append(" and BIC=").append(creditorBic);

		Activator.getDefault().getLog()
		    .log(new Status(Status.INFO, "de.garvovio.banking.sepa", sb.toString()));
	}

}

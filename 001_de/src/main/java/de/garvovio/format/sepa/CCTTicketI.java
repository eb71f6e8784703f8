package de.garvovio.format.sepa;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.util.Currency;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The ticket (summary) of one payment instruction of a credit transfer file: debtor, execution
 * date, number and sum of the payments, and its text for the protocol.
 */
public interface CCTTicketI {
	String getPaymentInformationIdentification();

	String getDebitorName();

	String getDebitorAccount();

	String getDebitorBIC();

	YYMMDD getRequestedExecutionDate();

	int getNumberOfPayments();

	int getGivenNumberOfPayments();

	BigDecimal getCtrlSum();

	BigDecimal getGivenCtrlSum();

	Currency getDebitorAccountCcy();

	void appendText(Locale locale, StringBuilder text);

	void appendMost(ResourceBundle bundle, Locale locale, StringBuilder text);
}

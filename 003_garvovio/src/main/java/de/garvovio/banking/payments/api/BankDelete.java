/*
 * Lets bank deletion first report and then remove the payment data tied to a bank. The two
 * checkDataToBeDeleted methods count open payments, periodic payments and payment templates, for
 * one bank or summed over several, and turn each non-zero count into a localized message.
 * deleteBank removes those records along with the bank's urgent payment recipients and its payment
 * properties.
 */
package de.garvovio.banking.payments.api;

import de.garvovio.banking.api.BankDeleteNotifier;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.OpenPayment;
import de.garvovio.banking.database.vo.PaymentProperties;
import de.garvovio.banking.database.vo.PaymentTemplate;
import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.database.vo.UrgentPaymentRecipient;
import de.garvovio.util.IProgressMonitorWrapper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BankDelete implements BankDeleteNotifier {
	
	/**
	 * Messages come in a fixed order (open, periodic, templates), one per non-zero count; for
	 * example, 2 open, 0 periodic and 1 template give two messages. A null result, not an empty
	 * array, means nothing would be deleted.
	 */
	public String[] checkDataToBeDeleted(BankSettings bs, Locale locale) {

		List<String> results = new ArrayList<String>();
		int ops = OpenPayment.getOpenPaymentsCount(bs);
		int pps = PeriodicPayment.getNumberOfPeriodicPayments(bs);
		int PaymentTemplatesCounter = PaymentTemplate.getNumberOfPaymentTemplates(bs);

		if (ops > 0) {
			results.add(MessageFormat.format(BankingApiMessages.getString(
					locale, "GeneralMessages.countOpenPayments"), ops));
		}

		if (pps > 0) {
			results.add(MessageFormat.format(BankingApiMessages.getString(
					locale, "GeneralMessages.countPeriodicPayments"), pps));
		}
		
		if (PaymentTemplatesCounter > 0) {
			results.add(MessageFormat.format(BankingApiMessages.getString(
					locale, "GeneralMessages.countPaymentTemplates"), PaymentTemplatesCounter));
		}

		if (results.isEmpty()) {
			return null;
		} else {
			return (String[]) results.toArray(new String[results.size()]);
		}
	}

  public String[] checkDataToBeDeleted(BankSettings banks[], Locale locale) {
		int openPaymentsCounter = 0;
    int periodicPaymentsCounter = 0;
    int PaymentTemplatesCounter = 0;
    
    // Counts are summed before formatting, so one message per kind covers all banks together; an
    // empty array yields null.
    for (int index = 0; index < banks.length; index++) {
      openPaymentsCounter += OpenPayment.getOpenPaymentsCount(banks[index]);
      periodicPaymentsCounter += PeriodicPayment.getNumberOfPeriodicPayments(banks[index]);
      PaymentTemplatesCounter += PaymentTemplate.getNumberOfPaymentTemplates(banks[index]);
    }
    
		List<String> results = new ArrayList<String>();

		if (openPaymentsCounter > 0) {
			results.add(MessageFormat.format(BankingApiMessages.getString(locale, "GeneralMessages.countOpenPayments"), openPaymentsCounter));
		}

		if (periodicPaymentsCounter > 0) {
			results.add(MessageFormat.format(BankingApiMessages.getString(locale, "GeneralMessages.countPeriodicPayments"), periodicPaymentsCounter));
		}
		
		if (PaymentTemplatesCounter > 0) {
			results.add(MessageFormat.format(BankingApiMessages.getString(locale, "GeneralMessages.countPaymentTemplates"), PaymentTemplatesCounter));
		}

		if (results.isEmpty()) {
			return null;
		} else {
			return (String[]) results.toArray(new String[results.size()]);
		}
	}
  
	public void deleteBank(BankSettings bs, IProgressMonitorWrapper monitor) {
		OpenPayment.deleteAll(bs);
		PeriodicPayment.deleteAll(bs);
		PaymentTemplate.deleteAll(bs);
		UrgentPaymentRecipient.deleteByBank(bs);
		// Payment properties may not exist for the bank, so they are deleted only when found.
		PaymentProperties pp = PaymentProperties.findExistingForBank(bs);
		if (pp != null) DB.delete(pp);
	}
}

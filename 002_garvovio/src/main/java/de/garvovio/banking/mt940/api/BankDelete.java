/*
 * Warns before a bank is deleted and carries out the deletion. Both checks count the CmStatement
 * rows whose account belongs to the given bank or banks. A positive count becomes a one-element
 * localized hint. deleteBank hands the work to CmDeleter.
 */
package de.garvovio.banking.mt940.api;

import de.garvovio.banking.api.BankDeleteNotifier;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.util.IProgressMonitorWrapper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class BankDelete implements BankDeleteNotifier {

	public String[] checkDataToBeDeleted(final BankSettings entity, final Locale locale) {
		return getMessage(DB.find(CmStatement.class).where()
				.eq("account.bank", entity).findCount(), locale);
	}

	private String[] getMessage(int count, final Locale locale) {
		// A count of zero or less yields null rather than an empty array.
		if (count > 0) {
			return new String[]{MessageFormat.format(Messages.getString(locale, "BankDelete.hint"), Integer.valueOf(count))}; //$NON-NLS-1$
		}
		return null;
	}

	public String[] checkDataToBeDeleted(final BankSettings[] entities, final Locale locale) {
		List<BankSettings> banks = new ArrayList<BankSettings>();
		// The array is copied into a list to feed the query's in condition.
		Collections.addAll(banks, entities);
		return getMessage(DB.find(CmStatement.class).where()
				.in("account.bank", banks).findCount(), locale);
	}

	public void deleteBank(final BankSettings entity, final IProgressMonitorWrapper mw) {
		CmDeleter.deleteBank(entity, mw);
	}

}

/*
 * Counts and removes the PDF statements that belong to banks being deleted. checkDataToBeDeleted
 * builds a localized message from the number of statements. deleteBank deletes each statement's
 * workspace file and database row in one transaction and then calls the subclass's refresh.
 */
package de.garvovio.banking.mt940.bka.api;

import de.garvovio.banking.api.BankDeleteNotifier;
import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.CmPdfStatement;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.util.IProgressMonitorWrapper;

import io.ebean.Transaction;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public abstract class BankDelete implements BankDeleteNotifier {

	@Override
	public String[] checkDataToBeDeleted(BankSettings bankSettings, Locale locale) {
		return checkDataToBeDeleted(new BankSettings[] { bankSettings }, locale);
	}

	public String[] checkDataToBeDeleted(BankSettings[] bankSettingsList, Locale locale) {
		List<BankSettings> banks = new ArrayList<>();
		Collections.addAll(banks, bankSettingsList);

		// A single count query covers every bank in the array, so the message reports the total
		// across all of them.
		int cnt = DB.find(CmPdfStatement.class).where().in("bank", banks).findCount();
		if (cnt > 0) {
			return new String[] { MessageFormat.format(Messages.getString(locale, "PreferencePage.cleanUp.bkaStatements"), cnt) };
		} else {
			// null rather than an empty array when no statements exist.
			return null;
		}
	}

	@Override
	public void deleteBank(BankSettings bank, IProgressMonitorWrapper monitor) {
		// The statements are loaded before the transaction starts; deletion then works on this
		// list.
		List<CmPdfStatement> list = DB.find(CmPdfStatement.class).where().eq("bank", bank).findList();
		try (Transaction transaction = DB.beginTransaction()) {
			for (CmPdfStatement statement : list) {
				WorkspaceFileSystem.delete(statement.getLocalFile());
				DB.delete(statement);
			}
			transaction.commit();
			// refresh runs only after a successful commit. An exception in the loop skips both
			// commit and refresh.
			refresh();
		}
	}

	protected abstract void refresh();
}

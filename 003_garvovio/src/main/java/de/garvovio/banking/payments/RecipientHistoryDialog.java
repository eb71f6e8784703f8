/*
 * Shows the change history of one PaymentRecipient, the inherited t, which supplies both the title
 * and the query for its historic entries. findDifferences compares two history entries in three
 * steps: the shared table values, the purpose, and then any format-specific fields through each
 * entry's recipient handler. The four-eyes columns appear only when the current user's preference
 * requires four-eyes checks for recording recipients.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.DatabaseTableProvider;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.HistoryLog;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.payments.api.Difference;
import de.garvovio.banking.payments.api.PreferenceUtil;
import de.garvovio.banking.payments.core.AbstractRecipient;
import de.garvovio.banking.payments.core.RecipientContentProvider;

import io.ebean.Query;

import java.util.ArrayList;
import java.util.Set;

import org.eclipse.swt.widgets.Shell;

public class RecipientHistoryDialog extends HistoryDialog<PaymentRecipient> {

	public RecipientHistoryDialog(Shell parent, PaymentRecipient t, DatabaseTableProvider<PaymentRecipient> provider) {
		super(parent, t, provider, Set.of(Integer.valueOf(6), Integer.valueOf(7)));
	}

	@Override
	protected String getTitle() {
		return BankingApiMessages.getString("GeneralMessages.historyOf", new Object[0]) + " " + t.getDisplayName();
	}

	@Override
	protected boolean showFourEyesColumns() {
		return PreferenceUtil.useFourEyesForRecipientRecording(Util.getCurrentUser());
	}

	@Override
	protected Query<PaymentRecipient> findHistoricEntries() {
		return t.findHistoricEntries();
	}

	@Override
	protected ArrayList<Difference> findDifferences(HistoryLog first, HistoryLog second) {
		ArrayList<Difference> differences = new ArrayList<>();

		// If either entry is not a PaymentRecipient, the returned list stays empty.
		if (first instanceof PaymentRecipient firstEntry && second instanceof PaymentRecipient secondEntry) {
			compareTableValues(differences, firstEntry, secondEntry);

			Difference.compareValues(differences, GeneralTexts.DEFAULT.PURPOSE, firstEntry.getPurpose(), secondEntry.getPurpose());

			AbstractRecipient firstHandledEntry = RecipientContentProvider.findRecipientHandlerForVO(firstEntry);
			AbstractRecipient secondHandledEntry = RecipientContentProvider.findRecipientHandlerForVO(secondEntry);
			// Handler-specific differences are added only when both entries resolve to a handler;
			// otherwise only the table values and the purpose are compared.
			if (firstHandledEntry != null && secondHandledEntry != null) {
				firstHandledEntry.findAdditionalDifferences(differences, secondHandledEntry);
			}
		}

		return differences;
	}
}

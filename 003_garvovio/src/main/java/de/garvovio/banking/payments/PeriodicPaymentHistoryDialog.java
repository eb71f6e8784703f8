/*
 * Shows the change history of one PeriodicPayment by filling in the HistoryDialog hooks: the
 * title, the query for stored historic versions, and the differences between two consecutive
 * versions. findDifferences starts from the column comparison in compareTableValues and then adds
 * the last execution date and the execution count.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PaymentTypeUtil;
import de.garvovio.banking.core.DatabaseTableProvider;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.HistoryLog;
import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.api.Difference;
import de.garvovio.banking.payments.api.ScheduleHandler;

import io.ebean.Query;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

import org.eclipse.swt.widgets.Shell;

public class PeriodicPaymentHistoryDialog extends HistoryDialog<PeriodicPayment> {

	public PeriodicPaymentHistoryDialog(Shell parentShell, PeriodicPayment t, DatabaseTableProvider<PeriodicPayment> tableProvider) {
		// The integer set is passed unchanged to the HistoryDialog constructor.
		super(parentShell, t, tableProvider, Set.of(Integer.valueOf(2), Integer.valueOf(8)));
	}

	@Override
	protected String getTitle() {
		PaymentTypeUtil paymentTypeUtil = new PaymentTypeUtil(Util.getCurrentUser(), Locale.getDefault());
		// The title is the localized history prefix, a space, and the name PaymentTypeUtil builds
		// for the current user and default locale.
		return BankingApiMessages.getString("GeneralMessages.historyOf") + " " + paymentTypeUtil.getNameForPeriodicPaymentOverview(t); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	protected Query<PeriodicPayment> findHistoricEntries() {
		return t.findHistoricEntries();
	}

	@Override
	protected ArrayList<Difference> findDifferences(HistoryLog previousInstance, HistoryLog currentInstance) {
		ArrayList<Difference> differences = new ArrayList<>();

		// Any other pair of history entries yields an empty list.
		if ((previousInstance instanceof PeriodicPayment) && (currentInstance instanceof PeriodicPayment)) {
			PeriodicPayment oldPP = (PeriodicPayment) previousInstance;
			PeriodicPayment newPP = (PeriodicPayment) currentInstance;

			compareTableValues(differences, oldPP, newPP);

			// A missing date becomes an empty string, so a date that appears or disappears is
			// compared against empty text.
			String oldLastExecution = oldPP.getLastExecutionDate() != null ? DateFormat.getDateInstance().format(oldPP.getLastExecutionDate()) : ""; //$NON-NLS-1$
			String newLastExecution = newPP.getLastExecutionDate() != null ? DateFormat.getDateInstance().format(newPP.getLastExecutionDate()) : ""; //$NON-NLS-1$

			Difference.compareValues(differences, BankingApiMessages.getString("GeneralMessages.lastExecutionDate"), //$NON-NLS-1$
					oldLastExecution, newLastExecution);

			// The execution count is derived for each version by ScheduleHandler rather than read
			// from a stored field.
			Difference.compareValues(differences, BankingApiMessages.getString("GeneralMessages.executionNumber"), //$NON-NLS-1$
					Integer.toString(new ScheduleHandler(oldPP).determineNumberOfExecutions()), //
					Integer.toString(new ScheduleHandler(newPP).determineNumberOfExecutions()));

		}

		return differences;
	}
}

package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PaymentTypeUtil;
import de.garvovio.banking.core.DatabaseTableProvider;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.HistoryLog;
import de.garvovio.banking.database.vo.OpenPayment;
import de.garvovio.banking.payments.api.Difference;

import io.ebean.Query;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

import org.eclipse.swt.widgets.Shell;

public class OpenPaymentHistoryDialog extends HistoryDialog<OpenPayment> {

	public OpenPaymentHistoryDialog(Shell parentShell, OpenPayment t, DatabaseTableProvider<OpenPayment> provider) {
		super(parentShell, t, provider, Set.of(2, 8));
	}

	@Override
	protected String getTitle() {
		// The payment name depends on the current user and the default locale.
		PaymentTypeUtil ptu = new PaymentTypeUtil(Util.getCurrentUser(), Locale.getDefault());
		return BankingApiMessages.getString("GeneralMessages.historyOf")
				+ " " + ptu.getNameForOpenPaymentOverview(t);
	}


	@Override
	protected Query<OpenPayment> findHistoricEntries() {
		return t.findHistoricEntries();
	}

	/**
	 * Searches differences between the corresponding attributes of the two instances
	 *
	 * @param first the first instance
	 * @param second the second instance
	 * @return an ArrayList containing a {@link Difference} instance for each one difference
	 */
	@Override
	protected ArrayList<Difference> findDifferences(HistoryLog first, HistoryLog second) {
		ArrayList<Difference> diff = new ArrayList<Difference>();
		// If either entry is not an OpenPayment, an empty list is returned, which reads as "no
		// differences" rather than an error.
		if(first instanceof OpenPayment firstPayment && second instanceof OpenPayment secondPayment) {
			compareTableValues(diff, firstPayment, secondPayment);
		}
		return diff;
	}

}

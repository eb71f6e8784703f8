/*
 * Creates SEPA recipients from selected DTAUS, DTAZV, CFONB160 and CFONB320 recipients.
 * selectionChanged collects the selected recipients and leaves the action disabled if any of them
 * has another payment type; run then converts them in a background job. Each converter derives an
 * IBAN and BIC and skips the recipient when a SEPA recipient with the same name, IBAN, BIC and
 * tenant already exists; otherwise it saves a new SEPARecipient. The job counts converted and
 * ignored recipients, shows the totals on the UI thread and refreshes the recipient table when
 * anything was saved.
 */
package de.garvovio.banking.sepa;

import de.garvovio.account.iban.SEPABankConnection;
import de.garvovio.banking.api.BLZCache;
import de.garvovio.banking.core.FrenchBICCache;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.dta.DTAZVRecipient;
import de.garvovio.banking.payments.core.RecipientContentProvider;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.PaymentUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;

public final class ConvertToSepaRecipientAction extends Action implements ISelectionChangedListener, IViewActionDelegate { // NOSONAR
	/**
	 * The payment types selectionChanged accepts; a single selected recipient of any other type
	 * disables the action.
	 */
	private static final Set<PaymentType> convertiblePaymentTypes;
	static {
		convertiblePaymentTypes = new HashSet<PaymentType>();
		convertiblePaymentTypes.add(PaymentType.DTAUS);
		convertiblePaymentTypes.add(PaymentType.DTAZV);
		convertiblePaymentTypes.add(PaymentType.CFONB160);
		convertiblePaymentTypes.add(PaymentType.CFONB320);
	}

	private Shell shell;
	private final List<PaymentRecipient> recipients = new ArrayList<PaymentRecipient>();

	public void init(final IViewPart view) {
		// nothing
	}

	public void run() { // NOSONAR
		run(this);
	}

	public void run(IAction action) {
		if (recipients.size() == 0) return;

		// Conversion runs as a user job off the UI thread, which is why the result dialog goes
		// through showResultMessage.
		Job job = new Job(Messages.getString("ConvertToSepaRecipientAction.running")) { //$NON-NLS-1$

			@SuppressWarnings("synthetic-access")
			protected IStatus run(IProgressMonitor monitor) {
				monitor.beginTask(Messages.getString("ConvertToSepaRecipientAction.running.message"), recipients.size()); //$NON-NLS-1$

				// The ignored count covers both unmatched types and conversions that returned
				// false, such as a missing bank connection or an existing SEPA duplicate.
				int converted = 0, ignored = 0;
				for (PaymentRecipient recipient : recipients) {
					if (recipient.getPaymentType() == PaymentType.DTAUS && convertDtausRecipient(recipient)) {
						converted++;
					} else if (recipient.getPaymentType() == PaymentType.DTAZV && convertDtazvRecipient(recipient)) {
						converted++;
					} else if (recipient.getPaymentType() == PaymentType.CFONB160 && convertCfonb160Recipient(recipient)) {
						converted++;
					} else if (recipient.getPaymentType() == PaymentType.CFONB320 && convertCfonb320Recipient(recipient)) {
						converted++;
					} else {
						ignored++;
					}
					// One tick per recipient, matching the total passed to beginTask.
					monitor.worked(1);
				}

				showResultMessage(converted, ignored);

				if (converted > 0) {
					RecipientContentProvider.refreshTable();
				}

				monitor.done();
				return Status.OK_STATUS;
			}
		};
		job.setUser(true);
		job.schedule();
	}

	public void selectionChanged(SelectionChangedEvent event) {
		selectionChanged(this, event.getSelection());
	}

	public void selectionChanged(IAction action, ISelection selection) {
		// The list is rebuilt for each event, and the action starts disabled so that an early
		// return leaves it off.
		recipients.clear();

		setEnabled(false);
		IStructuredSelection structSel = (IStructuredSelection) selection;
		for (Object o : structSel) {
			if (o instanceof PaymentRecipient) {
				PaymentRecipient pr = (PaymentRecipient) o;

				// One non-convertible recipient ends the scan with the action disabled and the
				// title not updated; elements that are not recipients are skipped.
				if (!convertiblePaymentTypes.contains(pr.getPaymentType())) {
					return;
				}
				recipients.add(pr);
			}
		}
		setEnabled(recipients.size() > 0);
		setText(MessageFormat.format(Messages.getString("ConvertToSepaRecipientAction.title"), recipients.size())); //$NON-NLS-1$
	}

	private boolean convertDtausRecipient(PaymentRecipient recipient) {
		// BLZCache maps the German bank code and account number to an IBAN and BIC; with no
		// mapping the recipient is not converted.
		SEPABankConnection sepaBankConnection = BLZCache.getSEPABankConnection(recipient.getBankCode(), recipient.getAccountNumber());
		if (sepaBankConnection == null) return false;

		if (PaymentRecipient.findRecipientByAccountInfo(PaymentType.SEPA, recipient.getName(),
				sepaBankConnection.getIban(), sepaBankConnection.getBic(), recipient.getTenant()) != null) return false;

		createSepaRecipient(recipient, sepaBankConnection.getIban(), sepaBankConnection.getBic());

		return true;
	}

	private boolean convertDtazvRecipient(PaymentRecipient recipient) {
		// When the account number already passes the IBAN check and the bank code is a BIC, both
		// are used as they are. Otherwise the recipient's country picks the route: DE uses the
		// DTAUS lookup, FR the CFONB160 one, and any other country is not converted.
		if (IbanUtil.checkIban(recipient.getAccountNumber()) && PaymentUtils.isBIC(recipient.getBankCode())) {
			if (PaymentRecipient.findRecipientByAccountInfo(PaymentType.SEPA, recipient.getName(),
					recipient.getAccountNumber(), recipient.getBankCode(), recipient.getTenant()) != null) return false;

			createSepaRecipient(recipient, recipient.getAccountNumber(), recipient.getBankCode());

			return true;
		}

		DTAZVRecipient dtazvRecipient = new DTAZVRecipient(recipient);
		if ("DE".equalsIgnoreCase(dtazvRecipient.getCountry())) { //$NON-NLS-1$
			return convertDtausRecipient(recipient);
		} else if ("FR".equalsIgnoreCase(dtazvRecipient.getCountry())) { //$NON-NLS-1$
			return convertCfonb160Recipient(recipient);
		}

		return false;
	}

	private boolean convertCfonb160Recipient(PaymentRecipient recipient) {
		StringBuilder sb = new StringBuilder();

		// Builds the French account string: the first 5 bank code characters, the 5 after index 5
		// (index 5 itself is dropped), the 11-character account number and a two-digit key. Keys
		// below 10 get a leading zero. Example: bank code "12345 67890" and account "00012345678"
		// with a key of 7 give "1234567890" + "00012345678" + "07", 23 characters.
		if (recipient.getBankCode() == null || recipient.getBankCode().length() != 11) return false;
		sb.append(recipient.getBankCode().substring(0, 5));
		sb.append(recipient.getBankCode().substring(6));

		if (recipient.getAccountNumber() == null || recipient.getAccountNumber().length() != 11) return false;
		sb.append(recipient.getAccountNumber());

		int ribKey = PaymentUtils.calculateRibKey(recipient.getBankCode().substring(0, 5), recipient.getBankCode().substring(6),
				recipient.getAccountNumber());
		if (ribKey < 10) {
			sb.append('0');
		}
		sb.append(ribKey);

		// The assembled string is looked up in FrenchBICCache; with no entry the recipient is not
		// converted.
		SEPABankConnection sepaBankConnection = FrenchBICCache.getSEPABankConnection(sb.toString());
		if (sepaBankConnection == null) return false;

		if (PaymentRecipient.findRecipientByAccountInfo(PaymentType.SEPA, recipient.getName(),
				sepaBankConnection.getIban(), sepaBankConnection.getBic(), recipient.getTenant()) != null) return false;

		createSepaRecipient(recipient, sepaBankConnection.getIban(), sepaBankConnection.getBic());

		return true;
	}

	private boolean convertCfonb320Recipient(PaymentRecipient recipient) {
		// Same route as the DTAZV case: a valid IBAN and BIC are taken directly, otherwise DE and
		// FR recipients fall back to the DTAUS and CFONB160 lookups.
		if (IbanUtil.checkIban(recipient.getAccountNumber()) && PaymentUtils.isBIC(recipient.getBankCode())) {
			if (PaymentRecipient.findRecipientByAccountInfo(PaymentType.SEPA, recipient.getName(),
					recipient.getAccountNumber(), recipient.getBankCode(), recipient.getTenant()) != null) return false;

			createSepaRecipient(recipient, recipient.getAccountNumber(), recipient.getBankCode());

			return true;
		}

		DTAZVRecipient dtazvRecipient = new DTAZVRecipient(recipient);
		if ("DE".equalsIgnoreCase(dtazvRecipient.getCountry())) { //$NON-NLS-1$
			return convertDtausRecipient(recipient);
		} else if ("FR".equalsIgnoreCase(dtazvRecipient.getCountry())) { //$NON-NLS-1$
			return convertCfonb160Recipient(recipient);
		}

		return false;
	}

	private void createSepaRecipient(PaymentRecipient dtausRecipient, String iban, String bic) {
		// Name, display name, tenant and purpose are copied; the IBAN goes into the account number
		// field and the BIC into the bank code field.
		SEPARecipient sepaRecipient = new SEPARecipient();
		sepaRecipient.setDisplayName(dtausRecipient.getDisplayName());
		sepaRecipient.setName(dtausRecipient.getName());
		sepaRecipient.setTenant(dtausRecipient.getTenant());
		sepaRecipient.setAccountNumber(iban);
		sepaRecipient.setBankCode(bic);
		sepaRecipient.setPurpose(dtausRecipient.getPurpose());
		sepaRecipient.save(false);
	}	

	private void showResultMessage(final int convertedRecipients, final int ignoredRecipients) {
		// syncExec runs the dialog on the UI thread and blocks the job until it closes, so the
		// table refresh follows the user's acknowledgement.
		Display.getDefault().syncExec(new Runnable() {

			@SuppressWarnings("synthetic-access")
			public void run() {
				MessageDialog.openInformation(shell, Messages.getString("ConvertToSepaRecipientAction.result.title"), //$NON-NLS-1$
						MessageFormat.format(Messages.getString("ConvertToSepaRecipientAction.result.message"), convertedRecipients, //$NON-NLS-1$
								ignoredRecipients));
			}
		});
	}
}

/*
 * Edits one payment of type T across registered payment pages and stores it when the user
 * finishes. The constructors check recording permission, clear the static "last created" fields,
 * attach dialog settings and set the window title. Subclasses then register pages and may attach a
 * schedule page, template init page, template or open payment, and these decide where saveData
 * stores the payment. performFinish has every page write into the payment, stores it, saves
 * originator and possibly recipient, generates due periodic payments and records the result in the
 * static fields for callers to read after the dialog closes.
 */
package de.garvovio.banking.payments.core;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.OpenPayment;
import de.garvovio.banking.database.vo.PaymentFolder;
import de.garvovio.banking.database.vo.PaymentTemplate;
import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.Activator;
import de.garvovio.banking.payments.PaymentTemplateInitPage;
import de.garvovio.banking.payments.PeriodicPaymentSchedulePage;
import de.garvovio.banking.payments.PeriodicPaymentsStartup;

import java.sql.Date;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

public abstract class PaymentWizard<T extends Payment<T>> extends Wizard implements INewWizard {
	/**
	 * access to last created payment
	 */
	public static Payment lastCreatedPayment;
	/**
	 * if the last created payment was a periodic payment
	 */
	public static boolean lastCreatedPaymentWasPeriodic = false;
	/**
	 * if the last created payment was a template
	 */
	public static boolean lastCreatedPaymentWasTemplate = false;

	/**
	 * Pages whose saveData runs in registration order at finish and which receive template and
	 * periodic context; pages added with plain addPage, such as a NoPermissionPage or the schedule
	 * page, are not in this list.
	 */
	private List<PaymentPage<T>> paymentPages;
	/**
	 * Non-null marks a periodic payment; saveData then uses the periodic provider in preference to
	 * every other storage target.
	 */
	private PeriodicPaymentSchedulePage schedulePage;
	/** the current payment that is changed in the wizard */
	protected T payment;
	/**
	 * Chooses add versus update in saveData and selects the window title.
	 */
	protected final boolean isNewPayment;
	/**
	 * Non-null marks template creation; the template name entered on this page is used when
	 * storing.
	 */
	private PaymentTemplateInitPage templateInitPage;
	private PaymentTemplate paymentTemplate;
	/**
	 * Stored open payment that saveData updates when no other target applies and isNewPayment is
	 * false.
	 */
	private OpenPayment openPayment;
	/**
	 * Optional; when set, each registered payment page receives it, and a new payment is stored in
	 * its folder.
	 */
	protected final PaymentFromBookingPage paymentFromBookingPage;

	public PaymentWizard(String sectionName, T payment, boolean isNewPayment) {
		this(sectionName, payment, isNewPayment, null);
	}

	/**
	 * Without recording permission, an absent or unsigned payment gets a NoPermissionPage, while a
	 * signed payment can still be opened; payment must be non-null whenever isNewPayment is false,
	 * because its signed state picks the title.
	 */
	public PaymentWizard(String sectionName, T payment, boolean isNewPayment, PaymentFromBookingPage paymentFromBookingPage) {
		if (!PreferenceUtil.doAllowPaymentRecording(Util.getCurrentUser()) && (payment == null || !payment.isSigned())) {
			addPage(new de.garvovio.banking.core.NoPermissionPage(Messages.getString("PaymentWizard.recordingNotPossible")));
			setHelpAvailable(false);
		} else {
			setHelpAvailable(true);
		}
		// Reset here so that a wizard that is cancelled leaves lastCreatedPayment null and both
		// flags false.
		lastCreatedPayment = null;
		lastCreatedPaymentWasPeriodic = false;
		lastCreatedPaymentWasTemplate = false;
		this.payment = payment;
		paymentPages = new ArrayList<PaymentPage<T>>();
		this.isNewPayment = isNewPayment;
		// sectionName also prefixes the message keys, e.g. section "X" gives the title key
		// "X.titleNewPayment".
		initializeDialogSettings(sectionName);
		if (isNewPayment) {
			setWindowTitle(
					Messages.getString(sectionName + ".titleNewPayment")); //$NON-NLS-1$
		} else {
			if (payment.isSigned()) {
				setWindowTitle(Messages.getString("PaymentPage.titleSignedPayment")); //$NON-NLS-1$
			} else {
				setWindowTitle(Messages.getString(sectionName + ".titleModifyPayment")); //$NON-NLS-1$
			}
		}
		this.paymentFromBookingPage = paymentFromBookingPage;
	}

	/**
	 * The entry counts as new when it has no payment data yet; the schedule page is assigned
	 * directly, before any payment page is registered, and the periodic title replaces the one set
	 * by the delegated constructor.
	 */
	public PaymentWizard(String sectionName, PeriodicPayment payment) throws PaymentException {
		this(sectionName, (T) PeriodicPaymentContentProvider.loadPayment(payment), payment.getPaymentData() == null);
		schedulePage = new PeriodicPaymentSchedulePage(payment);
		addPage(schedulePage);

		setWindowTitle(Messages.getString("PaymentWizard.modifyPeriodicPayment")); //$NON-NLS-1$
	}

	/**
	 * Only pages registered so far receive template context, so call this after the payment pages
	 * are added.
	 */
	public final void setTemplateInitPage(PaymentTemplateInitPage templateInitPage) {
		this.templateInitPage = templateInitPage;
		setTemplateContextForPages();
	}

	protected void setTemplateContextForPages() {
		for (PaymentPage<T> page : paymentPages) {
			page.setTemplateContext();
		}
	}

	public final void setPaymentTemplate(PaymentTemplate paymentTemplate) {
		this.paymentTemplate = paymentTemplate;
	}

	public final void setOpenPayment(OpenPayment openPayment) {
		this.openPayment = openPayment;
	}

	protected boolean isScheduled() {
		return schedulePage != null;
	}

	protected boolean isTemplate() {
		return templateInitPage != null;
	}

	/**
	 * Registers without the account check done by addFirstPaymentPage.
	 */
	protected void addPaymentPage(PaymentPage page) {
		addPage(page);
		paymentPages.add(page);

		if (paymentFromBookingPage != null) {
			page.setPaymentFromBookingPage(paymentFromBookingPage);
		}
	}

	/**
	 * Help method for classes extending this for handling the first payment page.
	 * @param page The first payment page
	 * @return the success of the operation
	 */
	protected boolean addFirstPaymentPage(PaymentPage page) {
		// Read-only pages skip account initialization; if it fails, the page itself is not
		// registered and the incomplete NoPermissionPage keeps Finish disabled.
		if (!page.isReadOnly && !page.initializeAccounts()) {
			// but add the page, so the error message is shown
			final NoPermissionPage noPermissionPage = new NoPermissionPage(page);
			addPage(noPermissionPage);
			noPermissionPage.setPageComplete(false);
			return false;
		} else {
			addPage(page);
			paymentPages.add(page);
			if (paymentFromBookingPage != null) {
				page.setPaymentFromBookingPage(paymentFromBookingPage);
			}
			return true;
		}
	}

	/**
	 * Same ordering rule as setTemplateInitPage: only already registered pages get the schedule
	 * page and periodic context.
	 */
	public void setSchedulePage(PeriodicPaymentSchedulePage schedulePage) {
		this.schedulePage = schedulePage;
		setPeriodicContextForPages();
	}

	protected void setPeriodicContextForPages() {
		for (PaymentPage<T> page : paymentPages) {
			page.setSchedulePage(schedulePage);
			page.setPeriodicContext();
		}
	}

	/**
	 * Initializes the dialog settings of this wizard with the given section name
	 *
	 * @param sectionName	dialog settings section
	 */
	private void initializeDialogSettings(String sectionName) {
		// The section is created on first use, so each sectionName keeps its own persisted
		// settings.
		IDialogSettings settings = Activator.getDefault().getDialogSettings();

		IDialogSettings section = settings.getSection(sectionName);
		if (section == null) {
			section = settings.addNewSection(sectionName);
		}

		setDialogSettings(section);
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {}


	@Override
	public boolean performFinish() {
		// A signed payment closes the wizard without saving and without touching the static
		// fields.
		if (payment.isSigned()) {
			return true;
		}

		try {
			// Read before saveData, because saving overwrites the stored periodic payment and its
			// first execution date.
			Date oldFirstExecutionDate = getOldFirstExecutionDate();
			saveData();
			payment.saveOriginator();
			// The originator is always saved; the recipient only when the payment's save-recipient
			// flag is set.
			if (payment.getSaveRecipient()) {
				payment.saveRecipient();
			}
			checkPeriodicPaymentGeneration(oldFirstExecutionDate);
			// Set only after every step succeeded; on an exception they keep the values reset by
			// the constructor.
			lastCreatedPayment = payment;
			lastCreatedPaymentWasPeriodic = isScheduled();
			lastCreatedPaymentWasTemplate = isTemplate();
			return true;
		} catch (Exception e) {
			// Any exception keeps the wizard open by returning false.
			handleException(e);
			return false;
		}
	}

	/**
	 * Only an already stored periodic entry (with an id) has an old date; new or non-periodic
	 * payments yield null.
	 */
	protected final Date getOldFirstExecutionDate() {
		// fetch the old date before we change the object, if this is a modification of a scheduled payment
		if (schedulePage != null && schedulePage.getPeriodicPayment().getId() != null) {
			return PeriodicPayment.findById(schedulePage.getPeriodicPayment().getId()).getFirstExecutionDate();
		} else {
			return null;
		}
	}

	protected final void checkPeriodicPaymentGeneration(Date oldFirstExecutionDate) throws PaymentException {
		if (schedulePage == null) {
			return;
		}

		// A positive count of generated payments, e.g. 3, is formatted into both the dialog title
		// and the message.
		int generatePayment = PeriodicPaymentsStartup.generatePayment(schedulePage.getPeriodicPayment());
		if (generatePayment > 0) {
			// inform the user about the generated payments
			MessageDialog.openInformation(getShell(),
					MessageFormat.format(Messages.getString("PaymentTemplatesView.createdPaymentTitle"), generatePayment), //$NON-NLS-1$
					MessageFormat.format(Messages.getString("PeriodicPaymentsView.paymentsCreated.message"), generatePayment)); //$NON-NLS-1$
		}
	}

	/**
	 * @return the payment
	 */
	public final T getPayment() {
		return payment;
	}

	/**
	 * Pages write their inputs first; then exactly one target is chosen by priority: schedule
	 * page, template creation, template modification, new open payment, existing open payment.
	 */
	protected final void saveData() {
		for (PaymentPage<T> page : paymentPages) {
			page.saveData();
		}

		if (schedulePage != null) { // periodic payment
			try {
				if (isNewPayment) {
					PeriodicPaymentContentProvider.addPayment(schedulePage.getPeriodicPayment(), payment);
				} else {
					// Update the existing periodic payment
					PeriodicPaymentContentProvider.updatePayment(schedulePage.getPeriodicPayment(), payment, true);
				}
			} catch (PaymentException e) {
				// The exception is shown and logged but not rethrown, so performFinish goes on
				// saving originator and recipient.
				MessageDialog.openError(getShell(), BankingApiMessages.getString(Locale.getDefault(), "GeneralMessages.error"), //$NON-NLS-1$
						MessageFormat.format(Messages.getString("PeriodicPaymentsView.failedToSavePayment.invalidPayment"),
								e.getLocalizedMessage()));
				Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Failed to save periodic payment!", e));
				return;
			}
		} else if(this.templateInitPage != null) { //template creation
			try {
				PaymentTemplateContentProvider.addPayment(templateInitPage.getTemplateName(), payment);
			} catch (PaymentException e) {
				// Template errors are likewise only shown and logged.
				MessageDialog.openError(getShell(), GeneralTexts.DEFAULT.ERROR, e.getLocalizedMessage());
				Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Failed to save payment template!", e));
			}
		} else if (this.paymentTemplate != null) { // modification of template
			try {
				PaymentTemplateContentProvider.modifyPayment(paymentTemplate, payment);
			} catch (PaymentException e) {
				MessageDialog.openError(getShell(), GeneralTexts.DEFAULT.ERROR, e.getLocalizedMessage());
				Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Failed to save payment template!", e));
			}
		} else if (isNewPayment) { // new payment - add it to the folder
			// Folder choice: the booking page's folder, else the content provider's current folder
			// when the payment has no bank (null without a provider), else the folder named by the
			// payment for the bank's tenant, created if missing.
			PaymentFolder folder;
			if (paymentFromBookingPage != null) {
				folder = paymentFromBookingPage.getFolder();
			} else {
				if (payment.bank == null) {
					folder = OpenPaymentContentProvider.getPaymentContentProvider() == null ? null : OpenPaymentContentProvider.getPaymentContentProvider().getCurrentFolder();
				} else {
					folder = PaymentFolder.findByNameOrCreateNew(payment.getFolder(), payment.bank.getTenant());
				}
			}
			OpenPaymentContentProvider.addPayment(payment, folder);
		} else { // updating existing payment
			// Needs openPayment to have been set through setOpenPayment.
			OpenPaymentContentProvider.updatePayment(openPayment, payment, true);
		}
	}

	protected void handleException(Exception e) {
		String message = e.toString();
		if (message == null) {
			message = BankingApiMessages.getString("GeneralMessages.unknownError");
		}
		// The message appears on the current page only if it is a WizardPage; the exception is
		// logged either way.
		IWizardPage currentPage = getContainer().getCurrentPage();
		if (currentPage instanceof WizardPage) {
			((WizardPage) currentPage).setErrorMessage(message);
		}
		Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Exception", e));
	}

}

/*
 * Builds a wizard that shows, and then signs or cancels, one or more orders that are waiting for
 * further signatures. Each order gets its own DSPage, which shows the bank, order, submitter,
 * signers, hash value and display ticket. On request, a page downloads order details over the
 * EBICS session into a side tray, and it stores the verification-of-payee results it finds in the
 * database. The pages and performFinish share the details, datas and dataFiles maps. performFinish
 * asks for the password, then schedules a background sign or cancel job that gets the same maps,
 * including any data files downloaded so far.
 */
package de.garvovio.banking.ds;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankUtils;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.ContainerUtil;
import de.garvovio.banking.api.DSPrinter;
import de.garvovio.banking.api.DSUtil;
import de.garvovio.banking.api.DataToSign;
import de.garvovio.banking.api.SendOrderNameHandler;
import de.garvovio.banking.api.SendParameters;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.core.BLWizard;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.BaseDisplayMessagePage;
import de.garvovio.banking.core.DisplayFileHandler;
import de.garvovio.banking.core.EbicsWorker;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.PasswordRunnable;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.DsOpenOrder;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.SignedPayment;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.preferences.PreferenceConstants;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;
import de.garvovio.banking.transfer.sepa.SEPACreditDisplayFileHandler;
import de.garvovio.banking.transfer.sepa.SEPAPaymentTray;
import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.PartnerUserInfo;
import de.garvovio.ebics.HvdResponseOrderData;
import de.garvovio.ebics.OrderInfo2;
import de.garvovio.ebics.HVTResponseOrderData;
import de.garvovio.ebics.PartnerIdentity;
import de.garvovio.ebics.BaseOrderInfo;
import de.garvovio.ebics.BankAccount;
import de.garvovio.ebics.AccountNumberRole;
import de.garvovio.ebics.DownloadOrderClient;
import de.garvovio.format.sepa.StatusCode.VopResultCodes;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.HexTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.DialogTray;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * Wizard to sign open order.
 */
public class DSWizard extends BLWizard {

	/**
	 * Verification-of-payee status values which a newly downloaded result may still overwrite on a
	 * stored signed payment.
	 */
	private static final String PART = "PART";
    private static final String RVCM = "RVCM";
	/**
	 * Chooses whether finishing signs, cancels or does nothing; in SHOW mode no job is started and
	 * no help button is offered.
	 */
	private final Mode mode;
	/**
	 * Orders to process, grouped by bank; performFinish walks this map to build the data to sign
	 * and the job input, so each order listed here must have an entry in datas.
	 */
	private final Map<Bank, List<BaseOrderInfo>> details;
	/**
	 * Response data per order; its data digest is what gets signed, and its display file supplies
	 * the ticket text shown on the page.
	 */
	private final Map<BaseOrderInfo, HvdResponseOrderData> datas;
	/**
	 * Temporary order-data files, keyed by order and filled by DownloadData; they are handed to
	 * the print button and to the sign and cancel jobs.
	 */
	private final Map<BaseOrderInfo, File> dataFiles;
	private final DSContentProvider provider;

	/** Mode of operation. */
	public enum Mode {
		/** Sign */
		SIGN,
		/** Cancel */
		CANCEL,
		/** Only show selected transactions */
		SHOW
	}

	/**
	 * Read from preferences only by the single-order constructor; otherwise it stays false. It
	 * lets the details button be enabled when no content provider is given.
	 */
	private boolean extended = false;
	private final boolean displayDetailsButton;

	/**
	 * Builds the wizard for one order: the single order is wrapped in one-entry maps so the rest
	 * of the class can treat it the same way as the multi-order case.
	 */
	public DSWizard(final Mode mode, final Bank bank, final BaseOrderInfo detail, final HvdResponseOrderData data, final DSContentProvider provider, boolean lastRejected) {
		initializeDialogSettings();
		this.mode = mode;
		DSPage page = new DSPage(bank, detail, data, lastRejected);
		addPage(page);
		details = new HashMap<Bank, List<BaseOrderInfo>>();
		List<BaseOrderInfo> list = new ArrayList<BaseOrderInfo>();
		list.add(detail);
		details.put(bank, list);
		datas = new HashMap<BaseOrderInfo, HvdResponseOrderData>();
		datas.put(detail, data);
		this.provider = provider;
		dataFiles = new HashMap<BaseOrderInfo, File>();
		final EclipseDatabasePreferenceStore store = Activator.getDefault().getPreferenceStore();
		extended = store.getBoolean(PreferenceConstants.DS_EXTENDED_HVU);
		displayDetailsButton = store.getBoolean(PreferenceConstants.DS_DISPLAY_DETAILS);
		setNeedsProgressMonitor(true);
		// Marks the page complete only when a content provider exists; DSPage.createControl and
		// setVisible set completion again once the page is built and shown.
		page.setPageComplete(provider != null);
		if (!Mode.SHOW.equals(this.mode)) {
			setHelpAvailable(true);
		}
	}

	/**
	 * Builds one page per order of every bank, in the iteration order of the given maps; all pages
	 * start without the rejected marker, and the maps are kept as given, not copied.
	 */
	public DSWizard(final Mode mode, final Map<Bank, List<BaseOrderInfo>> details, final Map<BaseOrderInfo, HvdResponseOrderData> datas, final DSContentProvider provider) {
		initializeDialogSettings();
		this.mode = mode;
		for (Bank b : details.keySet()) {
			for (BaseOrderInfo d : details.get(b)) {
				addPage(new DSPage(b, d, datas.get(d), false));
			}
		}
		this.details = details;
		this.datas = datas;
		this.provider = provider;
		dataFiles = new HashMap<BaseOrderInfo, File>();
		final EclipseDatabasePreferenceStore store = Activator.getDefault().getPreferenceStore();
		displayDetailsButton = store.getBoolean(PreferenceConstants.DS_DISPLAY_DETAILS);
		setNeedsProgressMonitor(true);
		if (!Mode.SHOW.equals(this.mode)) {
			setHelpAvailable(true);
		}
	}

	@Override
	public boolean performFinish() {
		ArrayList<DataToSign> dataToSign = new ArrayList<>();
		for (Bank bank : details.keySet()) {
			for (BaseOrderInfo detail : details.get(bank)) {
				dataToSign.add(new DataToSign(bank.getBankSettings(), datas.get(detail).getDataDigest().getValue(), DSUtil.getGeneralizedOrderType(detail), detail.getOrderID().getValue()));
			}
		}
		try {
			if (mode == Mode.SIGN) {
				// Runs forked and cancelable in the wizard container; the job itself runs later as
				// a user-visible Eclipse job, not inside this runnable.
				getContainer().run(true, true, new PasswordRunnable(dataToSign) {
					@Override
					public void runAuthenticated() {
						Job job = new DSSignJob(details, datas, dataFiles, provider);
						job.setUser(true);
						job.schedule();
					}
				});
			}
			else if (mode == Mode.CANCEL) {
				getContainer().run(true, true, new PasswordRunnable(dataToSign) {
					@Override
					public void runAuthenticated() {
						Job job = getCancelJob(details, datas, dataFiles, provider);
						job.setUser(true);
						job.schedule();
					}
				});
			}
		}
		catch (Exception e) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Failed to run the sign/cancel job!", e)); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return true;
	}

	/**
	 * Get the job to start to cancel the order.
	 */
	protected Job getCancelJob(final Map<Bank, List<BaseOrderInfo>> details, final Map<BaseOrderInfo, HvdResponseOrderData> datas, final Map<BaseOrderInfo, File> dataFiles, final DSContentProvider provider) {
		return new DSCancelJob(details, datas, dataFiles, provider);
	}

	@Override
	public void createPageControls(Composite pageContainer) {
		super.createPageControls(pageContainer);
		setWindowTitle(Messages.getString("DSWizard.window.title")); //$NON-NLS-1$
	}

	@Override
	protected String getWizardName() {
		return "DSWizard"; //$NON-NLS-1$
	}

	/**
	 * Page for the wizard below.
	 */
	final class DSPage extends BaseDisplayMessagePage {

		private static final String CONTEXT_HELP_REJECT = "de.garvovio.banking.application.jobs_reject_order"; //$NON-NLS-1$
		private static final String CONTEXT_HELP_SIGN = "de.garvovio.banking.application.jobs_sign_order"; //$NON-NLS-1$
		private final Bank bank;
		private final BaseOrderInfo detail;
		private final HvdResponseOrderData data;
		private final boolean lastRejected;
		private Button detailsButton;
		/**
		 * Display text of the order after the optional file-name line is removed and the text is
		 * beautified; it is also passed to the PDF print.
		 */
		private String ticket;
		/**
		 * Tracks whether the details tray should be open; it is flipped only by toggleDetails.
		 */
		private boolean showDetails;
		/**
		 * Cached details tray, built by DownloadData or from the HVT response; once it is set,
		 * showDetails skips every download.
		 */
		private DialogTray tray;
		/**
		 * Display handler for the order type, kept only when it can show a tray; null means the
		 * details come from the HVT response alone.
		 */
		private DisplayFileHandler handler;
		private final String orderNumber;
		private final String senderCustomerId;
		private final String senderUserId;
		/**
		 * Sender name from the locally stored send record, or null when this order was not sent
		 * from here; it then replaces the ids in the submitter and signer labels.
		 */
		private final String senderName;
		private final SendOrderNameHandler sendOrderNameHandler = new SendOrderNameHandler(Util.getCurrentUser());
		/**
		 * HVT response, filled by HVTDownload on the container's worker thread and read afterwards
		 * on the UI thread.
		 */
		public HVTResponseOrderData hvt;
		private org.eclipse.swt.widgets.Button vopNameButton;
		/**
		 * Recipients whose reported name differs from their stored name, set by saveVopResults; it
		 * stays null until the details are first shown.
		 */
		private List<PaymentRecipient> recipientsToUpdate;

		/**
		 * Reads the order number and originator ids once, and looks up the local send record,
		 * because the labels and addSignerInfos compare signers against these values.
		 */
		private DSPage(final Bank bank, final BaseOrderInfo detail, final HvdResponseOrderData data, final boolean lastRejected) {
			super("de.garvovio.banking.ds.DSPage", DSUtil.getGeneralizedOrderType(detail)); //$NON-NLS-1$
			this.bank = bank;
			this.detail = detail;
			this.data = data;
			this.lastRejected = lastRejected;
			orderNumber = detail.getOrderID().getValue();
			PartnerIdentity originatorInfo = detail.getOriginatorInfo();
			senderCustomerId = originatorInfo.getPartnerId().getValue();
			senderUserId = originatorInfo.getUserId().getValue();
			final Send send = LocalDSUtil.findByOrderDetails(bank.getBankSettings(), detail);
			if (send != null) {
				senderName = send.getSender();
			}
			else {
				senderName = null;
			}
		}

		@Override
		public void createControl(final Composite parent) {
			IWorkbenchHelpSystem hs = PlatformUI.getWorkbench().getHelpSystem();
			if (hs != null) {
				if (Mode.SIGN.equals(mode)) {
					hs.setHelp(parent, CONTEXT_HELP_SIGN);
				}
				else if (Mode.CANCEL.equals(mode)) {
					hs.setHelp(parent, CONTEXT_HELP_REJECT);
				}
			}
			PaymentTransferType.PmtType pmtType = SendParameters.getPmtType(bank.getBankSettings(), generalizedOrderType);
			// Resolves a readable order name from the payment type and order number; it is used
			// only in the page title.
			String name = sendOrderNameHandler.getName(pmtType, generalizedOrderType, orderNumber, Locale.getDefault(), false);
			setTitle(MessageFormat.format(GeneralTexts.DEFAULT.DETAILS_FOR, name));
			if (mode == Mode.CANCEL) {
				setDescription(Messages.getString("DSWizard.description.cancel")); //$NON-NLS-1$
			}
			else if (mode == Mode.SIGN) {
				setDescription(Messages.getString("DSWizard.description.sign")); //$NON-NLS-1$
			}
			final Composite container = new Composite(parent, SWT.NONE);
			container.setLayout(new GridLayout(2, false));
			setControl(container);
			Label label = new Label(container, SWT.NONE);
			label.setText(GeneralTexts.DEFAULT.BANK);
			label = new Label(container, SWT.NONE);
			label.setText(de.garvovio.banking.api.Util.getNameWithIdInBrackets(bank.getName(), bank.getCustomerId()));
			label = new Label(container, SWT.NONE);
			label.setText(BankingApiMessages.getString("GeneralMessages.order")); //$NON-NLS-1$
			label = new Label(container, SWT.NONE);
			label.setText(generalizedOrderType + " / " + orderNumber); //$NON-NLS-1$
			PartnerIdentity originatorInfo = detail.getOriginatorInfo();
			label = new Label(container, SWT.NONE);
			label.setText(BankingApiMessages.getString("GeneralMessages.submittedOn")); //$NON-NLS-1$
			// Uses the locally known sender name when there is one; otherwise it falls back to the
			// partner id, user id and optional name from the originator info.
			if (senderName != null) {
				label = new Label(container, SWT.NONE);
				label.setText(DSUtil.getUserInfoText(Locale.getDefault(), senderName, originatorInfo.getTimestamp().getDate()));
			}
			else {
				String name6 = originatorInfo.getName6() != null ? originatorInfo.getName6().getValue() : null;
				String userInfoText = DSUtil.getUserInfoText(Locale.getDefault(), senderCustomerId, senderUserId, name6, originatorInfo.getTimestamp().getDate());
				label = new Label(container, SWT.NONE);
				label.setText(userInfoText);
			}
			addSignerInfos(container);
			ticket = DsOpenOrder.getTicket(data.getDisplayFile().getValue());
			EclipseDatabasePreferenceStore store = Activator.getDefault().getPreferenceStore();
			// When the file-name preference is set and the first line of the ticket does not start
			// with "====", that first line (up to the first line feed) is dropped. For example,
			// "name.xml\n==== ..." becomes "==== ...".
			if (store.getBoolean(PreferenceConstants.DS_SHOW_FILENAME) && !ticket.substring(0, ticket.indexOf((char)0x0A)).trim().startsWith("====")) { //$NON-NLS-1$
				//remove file name from ticket
				ticket = ticket.substring(ticket.indexOf((char)0x0A) + 1);
			}
			ticket = DSUtil.beautifyTicket(ticket);
			createDisplayFileElement(container, ticket);
			// The submitter's additional order info is shown only for protocol H005 or newer, and
			// only when the order carries one.
			if (BankUtils.isProtocolH005OrNewer(bank.getProtocolVersion()) && detail.getAdditionalOrderInfo() != null)  {
				createAdditionalOrderInfoElements(container, true, GeneralTexts.DEFAULT.ORDER_DATA_ADDITIONAL_INFO_FROM_SUBMITTER, detail.getAdditionalOrderInfo().getValue());
			}
			addPrintButton(container);
			addDetailsButtonIfEnabled(container);
			addApplyVopNameButton(container);
			// Forces the page incomplete here even if the constructor marked it complete;
			// completion is then granted only in setVisible.
			setPageComplete(false);
			Dialog.applyDialogFont(container);
		}

		/**
		 * Saves the results of the VoP Check per recipient transfer to the DB.
		 * @param hvtResponse The response of the HVT download
		 * @return List<PaymentRecipient> A list of all recipients with a differing Vop name
		 */
		private List<PaymentRecipient> saveVopResults(HVTResponseOrderData hvtResponse) {
			// An empty list is returned for a null response, so callers can test isEmpty without a
			// null check.
			List<PaymentRecipient> changedRecipients = new ArrayList<>();
			if (hvtResponse == null) {
				return changedRecipients;
			}
			// A set, so a recipient that matches in several order infos is returned only once.
			Set<Integer> changedRecipientIds = new HashSet<>();
			// Recipient types searched for matching account info
			List<PaymentType> paymentTypes = List.of(PaymentType.SEPA,  PaymentType.MANDATE);
			for (OrderInfo2 orderInfo: hvtResponse.getOrderInfos()) {
				// Submission timestamp of the order
				Timestamp date = new Timestamp(detail.getOriginatorInfo().getTimestamp().getDate().getTime());
				String iban = null;
				String recipientName = null;
				// Takes the IBAN and holder name from the account entry whose first or second
				// account number has the Recipient role; if several match, the last one wins.
				for (BankAccount account: orderInfo.getAccountInfos()) {
					TextValue accountNumber = account.getAccountNumber();
					AccountNumberRole role = null;
					if (accountNumber instanceof BankAccount.AccountNumber) {
						role = ((BankAccount.AccountNumber) accountNumber).getRole();
					}
					else if (accountNumber instanceof BankAccount.SecondAccountNumber) {
						role = ((BankAccount.SecondAccountNumber) accountNumber).getRole();
					}
					if (role == AccountNumberRole.Recipient) {
						iban = accountNumber.getValue();
						BankAccount.Name name = account.getAccountHolder();
						if (name != null) {
							recipientName = name.getValue();
						}
					}
				}
				// Indexed loop because an RVMC result is followed by a description holding the
				// name the bank reported, which is read at i + 1.
				for (int i = 0; i < orderInfo.getDescriptions().size(); i++) {
					if (orderInfo.getDescriptions().get(i).getType()==OrderInfo2.DescriptionType.Comment) {
						String vopResult = orderInfo.getDescriptions().get(i).getValue();
						for (VopResultCodes vopEnum:VopResultCodes.values()) {
							// Only a comment whose text equals a result code name exactly counts
							// as a VoP result; other comments are ignored.
							if (vopEnum.name().equals(vopResult)) {
								PaymentRecipient pr = PaymentRecipient.findRecipientByAccountInfo(paymentTypes, recipientName, iban, null, List.of(bank.getBankSettings().getTenant()));
								// Updates the recipient only when it has no VoP date yet or its
								// date is not after this order's submission. For example, a stored
								// 10:00 result is kept when this order was submitted at 09:00.
								if (pr != null && (pr.getVopDate() == null || pr.getVopDate().compareTo(date) <= 0)) {
									pr.setVopResult(vopResult);
									pr.setVopDate(date);
									// Removes an existing reason, if new status doesn't have it
									if (vopEnum != VopResultCodes.RVNA) {
										pr.setVopReason(null);
									}
									if (vopEnum == VopResultCodes.RVMC && i + 1 < orderInfo.getDescriptions().size()) {
										// Advance one step to get the reported deviating name
										pr.setVopName(orderInfo.getDescriptions().get(i+1).getValue());
									}
									else if (vopEnum == VopResultCodes.RCVC) {
										pr.setVopName(null);
									}
									DB.save(pr);
								}
								// This check runs even when the update was skipped, so a recipient
								// that still has a deviating name from an earlier check is also
								// offered for a name update.
								if (pr != null && pr.getVopName() != null && !pr.getVopName().equals(pr.getName())) {
									changedRecipientIds.add(pr.getId());
								}
							}
							// Saves the result to the payments of this order for the recipient
							Send send = LocalDSUtil.findByOrderDetails(bank.getBankSettings(), detail);
							if (send != null) {
								List<SignedPayment> filteredPayments = SignedPayment.findByRecipient(send, recipientName);
								// Only payments without status or with PART or RVCM are updated
								if (!filteredPayments.isEmpty()) {
									for (SignedPayment payment:filteredPayments) {
										if (payment.getVopSts() ==  null || payment.getVopSts().equals(PART) || payment.getVopSts().equals(RVCM)) {
											payment.setVopSts(vopResult);
											payment.save();
										}
									}
								}
								// Fallback for a single payment without status or with PART or RVCM
								else {
									List<SignedPayment> checkPayments = SignedPayment.findByRecipient(send, recipientName);
									if (checkPayments.size() == 1) {
										if (checkPayments.get(0).getVopSts()==null || checkPayments.get(0).getVopSts().equals(PART) || checkPayments.get(0).getVopSts().equals(RVCM)) {
											SignedPayment selectedPayment = checkPayments.get(0);
											selectedPayment.setVopSts(vopResult);
											selectedPayment.save();
										}
									}
								}
							}
						}
					}
				}
			}
			// Reloads each changed recipient by id for the current user; ids that are not found
			// are left out.
			User user = Util.getCurrentUser();
			for (Integer recipientId : changedRecipientIds) {
				PaymentRecipient recipient = PaymentRecipient.findById(recipientId, user);
				if (recipient != null) {
					changedRecipients.add(recipient);
				}
			}
			return changedRecipients;
		}

		private void addPrintButton(final Composite container) {
			// Prints the order as a PDF that holds the signer list, the ticket, the hash value
			// and, through the callback, the tray view of the downloaded data file.
			final Button print = new Button(container, SWT.PUSH);
			print.setText(GeneralTexts.DEFAULT.PRINT);
			final GridData gd = new GridData(SWT.LEFT, SWT.CENTER, false, false);
			print.setLayoutData(gd);
			print.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(final SelectionEvent event) {
					// The file is present only after DownloadData has run for this order, that is,
					// after the details were opened once.
					final File file = dataFiles.get(detail);
					final List<DSPrinter.UserInfo> list = new ArrayList<DSPrinter.UserInfo>();
					if (detail.getSigners() != null) {
						for (PartnerUserInfo pui : detail.getSigners()) {
							list.add(new DSPrinter.UserInfo(pui));
						}
					}
					try {
						final String hashValue = data != null ? HexTool.toHex(data.getDataDigest().getValue()) : null;
						String orderAdditionalInfo = detail.getAdditionalOrderInfo() != null ? detail.getAdditionalOrderInfo().getValue() : null;
						final String pdfFileName = DSPrinter.print(generalizedOrderType, orderNumber, new DSPrinter.UserInfo(detail), list, ticket, bank.getBankSettings(),
								file, (document, displayFile, bankSettings, orderType, showVopStsMarker, locale) -> {
									try {
										final DisplayFileHandler displayFileHandler = Util.getDisplayFileHandler(orderType, Bank.getBank(bankSettings));
										if (displayFileHandler.canShowTray()) {
											displayFileHandler.addToDocument(
													Bank.getBank(bankSettings),
													EFS.getLocalFileSystem().fromLocalFile(displayFile),
													orderType, document, showVopStsMarker, Locale.getDefault());
										}
									}
									catch (final CoreException e) {
										Activator.getDefault().getLog().log(e.getStatus());
									}
								}, Util.getCurrentUser(), Locale.getDefault(), Util.getPrintLogoPref(), sendOrderNameHandler, hashValue, orderAdditionalInfo, lastRejected).getAbsolutePath();
						Util.printPDFwithPageNumbers(pdfFileName, generalizedOrderType + "-" + orderNumber); //$NON-NLS-1$
					}
					catch (final PDFException e1) {
						Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Failed to create PDF for open DS order!", e1)); //$NON-NLS-1$ //$NON-NLS-2$
					}
					catch (final IOException e1) {
						Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Failed to create PDF for open DS order!", e1)); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
			});
		}

		/**
		 * The details button is created only when the preference allows it. It is enabled when a
		 * tray-capable handler exists, or otherwise when a provider or the extended preference is
		 * present and the bank reports that order details are available.
		 */
		private void addDetailsButtonIfEnabled(final Composite container) {
			if (displayDetailsButton) {
				detailsButton = new Button(container, SWT.PUSH);
				detailsButton.setText(BankingApiMessages.getString("GeneralMessages.details.show")); //$NON-NLS-1$
				final GridData gd = new GridData(SWT.RIGHT, SWT.CENTER, false, false);
				detailsButton.setLayoutData(gd);
				detailsButton.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(final SelectionEvent e) {
						toggleDetails();
					}
				});
				// Called for its side effect as well: it sets or clears the handler, which decides
				// later which download path showDetails takes.
				if (createDetailsHandler()) {
					detailsButton.setEnabled(true);
				}
				else {
					detailsButton.setEnabled((provider != null || extended) && data.getOrderDetailsAvailable().booleanValue());
				}
			}
		}

		private void addApplyVopNameButton(final Composite container) {
			vopNameButton = new org.eclipse.swt.widgets.Button(container, SWT.PUSH);
			vopNameButton.setText(BankingApiMessages.getString("Recipients.vopNameUpdate"));
			final GridData gd = new GridData(SWT.RIGHT, SWT.CENTER, false, false);
			vopNameButton.setLayoutData(gd);
			// recipientsToUpdate is still null while the page is built, so the button starts
			// hidden; showDetails makes it visible once VoP results name recipients to update.
			vopNameButton.setVisible(recipientsToUpdate != null && !recipientsToUpdate.isEmpty());
			vopNameButton.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(final SelectionEvent e) {
					// The dialog is modal, so the pruning below runs only after the user has
					// closed the name wizard.
					TransferVopNameWizard wizard = new TransferVopNameWizard(recipientsToUpdate);
					WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
					dialog.open();
					// Removes all recipients that don't need to be updated anymore
					recipientsToUpdate.removeIf(recipient -> recipient.getVopName()==null || recipient.getVopName().equals(recipient.getName()));
					vopNameButton.setEnabled(!recipientsToUpdate.isEmpty());
				}
			});
		}

		/**
		 * Adds a label pair for each signer, plus the hash value of the order data when it exists.
		 */
		private void addSignerInfos(final Composite container) {
			String message = null;
			Label label;
			Iterator<PartnerUserInfo> it = detail.getSigners().iterator();
			while (it.hasNext()) {
				PartnerUserInfo pui = it.next();
				// When the order was last rejected, the final signer in the list is labeled as the
				// one who cancelled it, not as a signer.
				if (lastRejected && !it.hasNext()) {
					message = BankingApiMessages.getString("GeneralMessages.cancelledOn"); //$NON-NLS-1$
				}
				else if (Messages.contains("DSWizard.signed." + pui.getPermission().getAuthorisationLevel())) { //$NON-NLS-1$
					message = Messages.getString("DSWizard.signed." + pui.getPermission().getAuthorisationLevel()); //$NON-NLS-1$
				}
				else {
					message = BankingApiMessages.getString("GeneralMessages.signedOn"); //$NON-NLS-1$
				}
				label = new Label(container, SWT.NONE);
				label.setText(message);
				String partnerId = pui.getPartnerId().getValue();
				String userId = pui.getUserId().getValue();
				// A signer is shown by the local sender name only when both partner id and user id
				// match the originator and a sender name is known.
				if (senderCustomerId.equals(partnerId) && senderUserId.equals(userId) && senderName != null) {
					label = new Label(container, SWT.NONE);
					label.setText(DSUtil.getUserInfoText(Locale.getDefault(), senderName, pui.getTimestamp().getDate()));
				}
				else {
					String name4 = pui.getUserName() != null ? pui.getUserName().getValue() : null;
					String userInfoText = DSUtil.getUserInfoText(Locale.getDefault(), partnerId, userId, name4, pui.getTimestamp().getDate());
					label = new Label(container, SWT.NONE);
					label.setText(userInfoText);
				}
			}
			if (data != null) {
				label = new Label(container, SWT.NONE);
				label.setText(GeneralTexts.DEFAULT.HASH_VALUE);
				label = new Label(container, SWT.NONE);
				label.setText(HexTool.toHex(data.getDataDigest().getValue()));
			}
		}

		@Override
		public void setVisible(final boolean visible) {
			super.setVisible(visible);
			if (visible) {
				setPageComplete(true);
				if (tray != null) {
					showDetails();
				}
				else if (getContainer() instanceof WizardDialog && ((WizardDialog)getContainer()).getTray() != null) {
					((WizardDialog)getContainer()).closeTray();
				}
			}
		}

		public String getOrderType() {
			return generalizedOrderType;
		}

		@Override
		public void dispose() {
			if (showDetails) {
				toggleDetails();
			}
			super.dispose();
		}

		/**
		 * Swaps the button text between show and hide and lays out the parent again because the
		 * text width changes, then flips the flag and opens or closes the tray to match.
		 */
		private void toggleDetails() {
			if (showDetails) {
				detailsButton.setText(BankingApiMessages.getString("GeneralMessages.details.show")); //$NON-NLS-1$
				detailsButton.getParent().layout();
			}
			else {
				detailsButton.setText(BankingApiMessages.getString("GeneralMessages.details.hide")); //$NON-NLS-1$
				detailsButton.getParent().layout();
			}
			showDetails = !showDetails;
			showDetails();
		}

		/**
		 * Builds the tray on first use. Without a tray-capable handler, the HVT response is
		 * downloaded and shown in an HVTTray. With one, and when the payment type supports VoP (or
		 * the type is unknown but VoP is opted in), the HVT response is downloaded first and its
		 * VoP results are saved; then the order data is downloaded into the tray. Errors are shown
		 * as the page error message and logged.
		 */
		private void showDetails() {
			if (getContainer() instanceof WizardDialog) {
				final WizardDialog dialog = (WizardDialog)getContainer();
				if (showDetails) {
					if (tray == null) {
						try {
							if (handler == null) {
								if (hvt == null) {
									// Downloads only once; a second opening reuses hvt from the
									// first download.
									getContainer().run(true, true, new HVTDownload());
								}
								tray = new HVTTray(hvt);
							}
							else {
								PaymentTransferType.PmtType pmtType = SendParameters.getPmtType(bank.getBankSettings(), generalizedOrderType);
								// Reads as (known type that supports VoP) or (unknown type that
								// has opted in to VoP), because && binds tighter than ||.
								if (pmtType != null && pmtType.supportsVop() || pmtType == null && ContainerUtil.isVopOptIn(generalizedOrderType)) {
									// The HVT response is fetched before DownloadData so that its
									// VoP data can be attached to a SEPA payment tray.
									getContainer().run(true, true, new HVTDownload());
									recipientsToUpdate = saveVopResults(hvt);
									vopNameButton.setVisible(recipientsToUpdate != null && !recipientsToUpdate.isEmpty());
								}
								getContainer().run(true, true, new DownloadData());
							}
						}
						catch (InvocationTargetException e) {
							if (e.getCause() == null) {
								setErrorMessage(e.toString());
								Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "VEU-Details", e)); //$NON-NLS-1$ //$NON-NLS-2$
							}
							else {
								setErrorMessage(e.getCause().toString());
								Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "VEU-Details", e.getCause())); //$NON-NLS-1$ //$NON-NLS-2$
							}
						}
						catch (Exception e) {
							setErrorMessage(e.toString());
							Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "VEU-Details Exception", e)); //$NON-NLS-1$ //$NON-NLS-2$
						}
					}
					// The dialog holds one tray at a time, so any open tray, including one from
					// another page, is closed before this page's tray is opened.
					if (dialog.getTray() != null) {
						dialog.closeTray();
					}
					if (tray != null) {
						dialog.openTray(tray);
					}
				}
				else {
					if (dialog.getTray() != null) {
						dialog.closeTray();
					}
				}
			}
		}

		private boolean createDetailsHandler() {
			handler = Util.getDisplayFileHandler(generalizedOrderType, bank);
			if (handler.canShowTray()) {
				return true;
			}
			handler = null;
			return false;
		}

		/**
		 * Get a downloaded file.
		 *
		 */
		private final class DownloadData implements IRunnableWithProgress {
			@Override
			public void run(final IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
				try {
					// Progress uses a total of 400 units, of which 310 are reported (5 + 300 + 5)
					// before done() closes the task.
					monitor.beginTask(Messages.getString("DSWizard.download.file"), 400); //$NON-NLS-1$
					final EbicsWorker ebicsWorker = bank.getWorker();
					final DownloadOrderClient download = new DownloadOrderClient(ebicsWorker.getEbicsSession());
					if (monitor.isCanceled()) {
						return;
					}
					monitor.worked(5);
					// Local file for the downloaded order data; it shadows the page's ticket text
					// field.
					final File ticket = Util.createTempFile("DSOrder", null); //$NON-NLS-1$
					download.downloadToStream(detail, Util.openOutputStream(new FileOutputStream(ticket)));
					monitor.worked(300);
					final DisplayFileHandler displayFileHandler = Util.getDisplayFileHandler(generalizedOrderType, bank);
					monitor.worked(5);
					final InputStream orderData = Util.openInputStream(EFS.getLocalFileSystem().fromLocalFile(ticket), EFS.NONE, null);
			        SEPACreditDisplayFileHandler sHandler;
			        // SEPA credit handlers build their tray through an overload that takes an
			        // extra true flag; every other handler uses the plain call.
			        if (displayFileHandler instanceof SEPACreditDisplayFileHandler) {
			            sHandler = (SEPACreditDisplayFileHandler) displayFileHandler;
			            tray = sHandler.createTray(orderData, true);
			        }
			        else {
			            tray = displayFileHandler.createTray(orderData);
			        }

			        // VoP data is attached only when the HVT response was downloaded first, which
			        // showDetails does only for VoP-capable payment types.
			        if (tray instanceof SEPAPaymentTray && hvt != null) {
			        	((SEPAPaymentTray)tray).addVopData(hvt.getOrderInfos(), new Timestamp(detail.getOriginatorInfo().getTimestamp().getDate().getTime()));
			        }

					orderData.close();
					// The file is kept until the JVM exits instead of being deleted at once,
					// because the print button and the sign or cancel job read it later.
					ticket.deleteOnExit();
					dataFiles.put(detail, ticket);
					monitor.done();
				}
				catch (final Exception e) {
					throw new InvocationTargetException(e);
				}
			}
		}

		/**
		 * Fetches the HVT response for this order into hvt. A cancel before the download returns
		 * without setting hvt.
		 */
		private class HVTDownload implements IRunnableWithProgress {
			@Override
			public void run(final IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
				try {
					monitor.beginTask(Messages.getString("DSWizard.download.hvt"), 10); //$NON-NLS-1$
					final EbicsWorker ebicsWorker = bank.getWorker();
					final DownloadOrderClient download = new DownloadOrderClient(ebicsWorker.getEbicsSession());
					if (monitor.isCanceled()) {
						return;
					}
					monitor.worked(5);
					// Requests the range (0, 0) for this order; the result is read by showDetails,
					// saveVopResults and DownloadData.
					hvt = download.downloadFileRange(detail, 0, 0);
					monitor.done();
				}
				catch (final Exception e) {
					throw new InvocationTargetException(e);
				}
			}
		}

		@Override
		public void performHelp() {
			if (Mode.SIGN.equals(mode)) {
				PlatformUI.getWorkbench().getHelpSystem().displayHelp(CONTEXT_HELP_SIGN);
			}
			else if (Mode.CANCEL.equals(mode)) {
				PlatformUI.getWorkbench().getHelpSystem().displayHelp(CONTEXT_HELP_REJECT);
			}
		}
	}
}

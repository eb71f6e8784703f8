/*
 * Shows a wizard page where the user checks a file's order data before sending it: bank, order
 * type, file name, hex digest, optional additional file info, the display text, a print button, an
 * optional details tray and an optional VoP checkbox. The constructor turns the settings-keyed
 * order-type map into Bank objects, picks the first bank, computes the digest for that bank's
 * signature version and renders the signing info into display text. Choosing another bank in the
 * combo reconfigures the handlers, recomputes the order type, and regenerates the display message
 * and its digest. Later wizard steps read the outcome through getDisplayMessageAndDigest, getBank,
 * getFile and isVopActivated.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.BankUtils;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DisplayMessageAndDigest;
import de.garvovio.banking.api.ExtendedFileHandler;
import de.garvovio.banking.api.SendParameters;
import de.garvovio.banking.api.SigningInfo;
import de.garvovio.banking.api.VopUtil;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.BaseDisplayMessagePage;
import de.garvovio.banking.core.DisplayFileHandler;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.transfer.api.DisplayMessagePrinter;
import de.garvovio.banking.transfer.api.SendUtil;
import de.garvovio.io.Streams;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.HexTool;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.DialogTray;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class DisplayMessagePage extends BaseDisplayMessagePage
{
	private Button detailsButton;
	private Button printButton;
	private Button vopButton;
	
	/**
	 * Details tray, built on the first request by buildTray and then reused each time the tray is
	 * opened again.
	 */
	private DialogTray tray;
	/**
	 * Whether the tray should be open; flipped by the details button and also settable from
	 * outside through setShowDetails.
	 */
	private boolean showDetails = false;
	/**
	 * Read from the preference store in the constructor; when false, no details button is created.
	 */
	private boolean displayDetails = true;
	

	private final DisplayFileHandler handler;
	private final ExtendedFileHandler extendedHandler;
	private Bank bank = null;
	private BankSettings bankSettings = null;
	/**
	 * Derived once from the first bank's settings and initial order type; it stays the same when
	 * another bank is chosen, so later VoP type lookups use it too.
	 */
	private final PaymentTransferType.PmtType pmtType;
	/**
	 * Number of transactions in the signing info; with a single payment, a mandatory VoP check
	 * cannot be switched off.
	 */
	private final int countPayments;
	private final List<Bank> banks;
	private final File file;
	private String displayString = null;
	/**
	 * Order type per bank, rebuilt from the caller's settings-keyed map so it can be looked up
	 * with the Bank chosen in the combo.
	 */
	private final Map<Bank, String> bankTransferTypeMap = new HashMap<>();
	/**
	 * Replaced by a freshly generated message whenever another bank is selected, so callers must
	 * fetch it after the user's last change.
	 */
	private DisplayMessageAndDigest displayMessage;
	private Combo bankCombo;
	private Label digistLabel;
	private Label generalizedOrderTypeLabel;
	
	public DisplayMessagePage(Map<BankSettings, String> bankTransferTypeMap, File file, DisplayMessageAndDigest displayMessage, DisplayFileHandler handler, ExtendedFileHandler extendedHandler)
    {
		super("display " + file.getName(), null);
		this.banks = new ArrayList<>();
		// Banks are added in the map's key iteration order, which decides the preselected bank and
		// the order of the combo entries.
		for(BankSettings bankSettings : bankTransferTypeMap.keySet())
		{
			Bank bank = Bank.getBank(bankSettings);
			this.banks.add(bank);
			this.bankTransferTypeMap.put(bank, bankTransferTypeMap.get(bankSettings));
		}
		// The map must hold at least one entry, otherwise get(0) throws IndexOutOfBoundsException.
		this.bank = banks.get(0);
		this.bankSettings = this.bank.getBankSettings();
		// generalizedOrderType is the superclass field; it starts as the first bank's order type
		// and is later changed by the bank combo and the VoP checkbox.
		this.generalizedOrderType = this.bankTransferTypeMap.get(this.bank);
		this.pmtType = SendParameters.getPmtType(this.bankSettings, this.generalizedOrderType);
		this.file = file;
		this.displayMessage = displayMessage;
		// The digest must be present before createControl, which reads it for the hash label.
		setDigestOnSigningInfo(this.displayMessage, this.bank);
		this.handler = handler;
		this. extendedHandler = extendedHandler;
		displayDetails = Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.SEND_REPORT_WITH_DETAILS);
		StringBuilder out = new StringBuilder();
		displayMessage.getSigningInfo().appendText(Locale.getDefault(), out);
		this.countPayments = displayMessage.getSigningInfo().getNumberOfTxs();
		this.displayString = out.toString();
    }
	/**
	 * Computes the digest for the bank's signature version and stores it on the signing info, so
	 * the same file can get a different digest for a different bank.
	 */
	private static void setDigestOnSigningInfo(DisplayMessageAndDigest displayMessage, Bank bank)
	{
		final byte[] digest = displayMessage.digest(bank.getSignatureVersion());
		displayMessage.getSigningInfo().setDigest(digest);
	}
	public void createControl(Composite parent)
	{
		initHelpSystem("de.garvovio.banking.transfer.jobs_accompanying_ticket", parent);
		setTitle(GeneralTexts.DEFAULT.ORDER_DATA);
		setDescription(GeneralTexts.DEFAULT.ORDER_DATA_CHECK);
		Composite root = new Composite(parent, SWT.NONE);
		// Two columns: most rows are a caption label followed by its value.
		root.setLayout(new GridLayout(2, false));
		setControl(root);
		
		createBankCombo(root);
		createGeneralizedOrderTypeLabel(root, generalizedOrderType);
		
		final SigningInfo signingInfo = displayMessage.getSigningInfo();
		
		Label label = new Label(root, SWT.NONE);
		label.setText(GeneralTexts.DEFAULT.FILE_NAME);
		label = new Label(root, SWT.NONE);
		label.setText(file.getName());
		
		label = new Label(root, SWT.NONE);
		label.setText(GeneralTexts.DEFAULT.HASH_VALUE);
		// Kept in a field so the bank combo can refresh the hash after recomputing the digest.
		digistLabel = new Label(root, SWT.NONE);
		digistLabel.setText(HexTool.toHex(signingInfo.getDigest()));
		String addInfo = signingInfo.getAdditionalFileInfo();
		// The additional file info row appears only when the signing info supplies a value.
		if(addInfo != null)
		{
			label = new Label(root, SWT.NONE);
			label.setText(signingInfo.getAdditionalFileInfoLabel());
			label = new Label(root, SWT.NONE);
			label.setText(addInfo);
		}
		
		createDisplayFileElement(root, displayString);

		boolean isH005 = BankUtils.isProtocolH005OrNewer(bank.getProtocolVersion());
		// The additional order info fields are also created whenever several banks are offered,
		// since the combo listener updates them on a bank change; the H005 flag sets their initial
		// state.
		if(isH005 || (banks.size() > 1))
		{
			createAdditionalOrderInfoElements(root);
			updateAdditionalOrderInfoElements(isH005);
		}
		
		
		printButton = new Button(root, SWT.PUSH);
		printButton.setText(BankingApiMessages.getString("GeneralMessages.print"));
		printButton.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
		
		printButton.addSelectionListener(new SelectionAdapter(){
			@Override
			public void widgetSelected(SelectionEvent e)
			{ print(); }
		});

		// The button is enabled only when the handler can show a tray; its text is set later by
		// showDetails, once the page becomes visible.
		if(displayDetails)
		{
			detailsButton = new Button(root, SWT.PUSH);
			detailsButton.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false));
			detailsButton.addSelectionListener(new SelectionAdapter(){
				@Override
				public void widgetSelected(SelectionEvent e)
				{ toggleDetails(); }
			});
			
			detailsButton.setEnabled(handler.canShowTray());
		}
		
		// A warning from the signing info is shown in the page's message area.
		if(displayMessage.getSigningInfo().getWarning() != null)
		{ setMessage(displayMessage.getSigningInfo().getWarning(), IMessageProvider.WARNING); }
		
		// VoP
		if(pmtType != null 
				&& pmtType.supportsVop() 
				&& !SendUtil.isBeforeVopDate())
		{
			// Created only for payment types that support VoP and when SendUtil.isBeforeVopDate is
			// false; otherwise isVopActivated returns false.
			vopButton = new Button(root, SWT.CHECK);
			vopButton.setText(BankingApiMessages.getString("VoP.checkRecipients"));
			vopButton.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false, 2, 1));
			
			String transferTypeVop = SendParameters.getTransferTypeVopByBank(this.bankSettings, pmtType);
			// Preselected when the current order type already equals the bank's VoP transfer type.
			boolean transferTypeIsVopType = transferTypeVop != null && transferTypeVop.equals(generalizedOrderType);
			vopButton.setSelection(transferTypeIsVopType);
			// Disabled only for a single payment with mandatory VoP: countPayments 1 with
			// mandatory VoP gives false || false, so disabled, while 2 payments keep it enabled.
			vopButton.setEnabled(countPayments > 1 || ! bankSettings.isVopMandatory());						
			vopButton.addSelectionListener(new SelectionAdapter(){
				@Override
				public void widgetSelected(SelectionEvent e)
				{
					// Toggling switches the order type between the bank's VoP and plain transfer
					// type and refreshes the label.
					if(vopButton.getSelection())
					{ generalizedOrderType = SendParameters.getTransferTypeVopByBank(bankSettings, pmtType); }
					else
					{ generalizedOrderType = SendParameters.getTransferTypeByBank(bankSettings, pmtType);	}
					setNewTransferType(generalizedOrderType);
				}
			});
			// When VoP is not activated for the bank or the user lacks permission, the checkbox
			// still exists but is hidden.
			vopButton.setVisible(bankSettings.isVopActivated() && VopUtil.hasVopPermission(Util.getCurrentUser(), bankSettings, pmtType));
		}
		
	    Dialog.applyDialogFont(root);
	}
	/**
	 * Flips the flag, reports it to the wizard when that is a SendFileWizard, then opens or closes
	 * the tray.
	 */
	private void toggleDetails()
	{
		this.showDetails = ! this.showDetails;
		IWizard wizard = getWizard();
		if(wizard instanceof SendFileWizard)
		{ ((SendFileWizard) wizard).setShowDetails(this.showDetails); }
		showDetails();
	}
	public void setShowDetails(boolean showDetails)
	{ this.showDetails = showDetails; }
	private void showDetails()
	{
		// Trays need a WizardDialog; in any other container nothing happens, not even the button
		// text update.
		IWizardContainer container = getContainer();
		if(!(container instanceof WizardDialog))
		{ return; }
		
		WizardDialog wizardDialog = (WizardDialog) container;
		if(showDetails)
		{
			if(this.tray == null && handler.canShowTray())
			{
				try
				{
					// The tray is built in a forked, cancelable runnable; any failure,
					// cancellation included, becomes the page's error message and leaves tray
					// null, so the next request tries again.
					getContainer().run(true, true, new IRunnableWithProgress(){
						public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException
						{ buildTray(monitor); }
					});
				}
				catch(Exception ex)
				{ setErrorMessage(ex.toString()); }
			}
			// Any open tray is closed first, because TrayDialog.openTray throws
			// IllegalStateException when a tray is already open.
			if(wizardDialog.getTray() != null)
			{ wizardDialog.closeTray(); }
			if(this.tray != null)
			{ wizardDialog.openTray(this.tray); }
		}
		else if(wizardDialog.getTray() != null)
		{ wizardDialog.closeTray(); }
		// The button text names what the next click will do; the parent is laid out again because
		// the text width changes.
		if(detailsButton != null)
		{
			if(! showDetails)
			{
				detailsButton.setText(BankingApiMessages.getString("GeneralMessages.details.show"));
				detailsButton.getParent().layout();
			}
			else
			{
				detailsButton.setText(BankingApiMessages.getString("GeneralMessages.details.hide"));
				detailsButton.getParent().layout();
			}
		}
	}
	private void buildTray(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException
	{
		// Half the work is reported before the file is read; done is reached only after a
		// successful build, since failures throw first.
		monitor.beginTask(Messages.getString("SendFileWizard.details.task"), 2);
		monitor.worked(1);
		InputStream in = null;
		try
		{
			in = new FileInputStream(file);
			this.tray = handler.createTray(in);
		}
		catch(Exception ex)
		{
			Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.transfer", 0, 
					"Exception in SendFileWizard.buildDisplayFile(...)" + ex, ex));
			// Wrapping in InvocationTargetException lets the container's run pass the failure back
			// to showDetails, which shows it as an error message.
			throw new InvocationTargetException(ex);
		}
		finally
		{
			if(in != null)
			{
				try
				{ in.close(); }
				catch(IOException ex)
				{
					Activator.getDefault().getLog().log(new Status(Status.WARNING, "de.garvovio.banking.transfer", 0, 
							"Failed to close input stream!", ex));
				}
			}
		}
		monitor.done();
	}
	/**
	 * Prints the display text together with the file through DisplayMessagePrinter and passes the
	 * resulting PDF path to printPDFwithPageNumbers; failures are only logged, with no message to
	 * the user.
	 */
	private void print()
	{
		try
		{
			Util.printPDFwithPageNumbers(
				new DisplayMessagePrinter(Util.getCurrentUser(), Locale.getDefault(), null)
				{
					@Override
					protected void printPayments(final BLDocument document, final File sigItemFile, final boolean showPageNumber) throws IOException, PDFException
					{
						try 
						{
							// Payment details are added only when the handler supports it; the
							// signature item file is first copied to a temp file, which the
							// handler renders for the currently selected bank and order type.
							if(handler.canPrintDetails())
							{
								final File tmpReport = Util.createTempFile("OpenReport", ".data");
								Streams.copy(new FileInputStream(sigItemFile), Util.openOutputStream(tmpReport),
										true);
								handler.addToDocument(bank, EFS.getLocalFileSystem().fromLocalFile(tmpReport), generalizedOrderType, document, showPageNumber, Locale.getDefault());
							}
						}
						catch(CoreException e)
						{ throw new IOException(e); }
					}
				}.print(file, displayText.getText()).getAbsolutePath());
		}
		catch(IOException | PDFException e)
		{
			Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.transfer", 0, "Exception", e));
		}
	}
	/**
	 * Copies the trimmed additional order info text into the signing info before returning, so the
	 * value matches the field at call time; without that field the message is returned unchanged.
	 */
	public DisplayMessageAndDigest getDisplayMessageAndDigest()
	{
		if(additionalOrderInfoTF!= null && displayMessage != null && displayMessage.getSigningInfo() != null)
		{ displayMessage.getSigningInfo().setAdditionalOrderInfo(additionalOrderInfoTF.getText().trim()); }
		return displayMessage;
	}
	public IWizardPage getPreviousPage()
	{
		if(getWizard() == null)
		{ return null; }
		return getWizard().getPreviousPage(this);
	}
	public File getFile()
	{ return file; }
	public Bank getBank()
	{ return bank; }
	/**
	 * Returns the checkbox selection, or false when no checkbox was created.
	 */
	public boolean isVopActivated()
	{
		if(vopButton != null)
		{ return vopButton.getSelection(); }
		return false;
	}
	@Override
	public void setVisible(boolean visible)
	{ 
		// Reapplies the details state each time the page is shown, which also gives the details
		// button its first text.
		super.setVisible(visible);
		if(visible)
		{ showDetails(); }
	}
	public void createBankCombo(Composite root)
	{
		Label label = new Label(root, SWT.NONE);
		label.setText(BankingApiMessages.getString("GeneralMessages.bank"));
		// A combo appears only with more than one bank; otherwise a plain label shows the single
		// bank's name.
		if(banks.size() > 1)
		{
			this.bankCombo = new Combo(root, SWT.DROP_DOWN | SWT.READ_ONLY);
			for(Bank bank : banks)
			{ this.bankCombo.add(bank.getName()); }
			
			this.bankCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			// Index 0 matches the bank chosen in the constructor, and combo indices map one to one
			// onto the banks list.
			this.bankCombo.select(0);
			this.bankCombo.addSelectionListener(new SelectionAdapter()
			{
				public void widgetSelected(SelectionEvent arg0)
				{
					bank = banks.get(bankCombo.getSelectionIndex());
					bankSettings = bank.getBankSettings();
					// The handlers are reconfigured for the new bank before the display message is
					// regenerated below, because generation uses both handlers.
					handler.configureForBank(bank);
					if(extendedHandler != null)
					{ extendedHandler.setBank(bankSettings); }
					if(additionalOrderInfoTF != null)
					{ updateAdditionalOrderInfoElements(BankUtils.isProtocolH005OrNewer(bank.getProtocolVersion())); }
					if(vopButton != null)
					{
						if(bankSettings.isVopActivated() && VopUtil.hasVopPermission(Util.getCurrentUser(), bankSettings, pmtType))
						{
							vopButton.setVisible(true);
							// Same enabling rule as in createControl, but a disabled checkbox
							// forces VoP: one payment with mandatory VoP gives enableVop false, so
							// useVopByDefault is true and the VoP transfer type is used; otherwise
							// the user's default decides.
							boolean enableVop = countPayments > 1 || ! bankSettings.isVopMandatory();
							vopButton.setEnabled(enableVop);
							boolean useVopByDefault = !enableVop || SendUtil.useVopByDefault(Util.getCurrentUser());
							vopButton.setSelection(useVopByDefault);
							if(useVopByDefault)
							{ generalizedOrderType = SendParameters.getTransferTypeVopByBank(bankSettings, pmtType); }
							else
							{ generalizedOrderType = SendParameters.getTransferTypeByBank(bankSettings, pmtType); }
						}
						else
						{
							// Without VoP for this bank, the plain transfer type applies.
							vopButton.setVisible(false);
							generalizedOrderType = SendParameters.getTransferTypeByBank(bankSettings, pmtType);
						}
					}
					else
					{ generalizedOrderType = bankTransferTypeMap.get(bank); }
					setNewTransferType(generalizedOrderType); 

					try
					{
						// The display message is regenerated from the file with the new handler
						// setup, and its digest is recomputed for the new bank's signature
						// version; on failure the error is only logged.
						final IFileStore fileStore = EFS.getLocalFileSystem().fromLocalFile(file);
						displayMessage = Util.generateDisplayMessage(handler, extendedHandler, fileStore, false, true);
						setDigestOnSigningInfo(displayMessage, bank);
						digistLabel.setText(HexTool.toHex(displayMessage.getSigningInfo().getDigest()));
					}
					catch(Exception ex)
					{ Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.transfer", 0, "Exception while generating the display message again " + ex, ex)); }
				}
			});
		}
		else
		{
			label = new Label(root, SWT.NONE);
			label.setText(this.banks.get(0).getName());
		}
	}
	private void createGeneralizedOrderTypeLabel(Composite root, String generalizedOrderType)
	{
		Label label = new Label(root, SWT.NONE);
		label.setText(BankingApiMessages.getString("GeneralMessages.orderType"));
		this.generalizedOrderTypeLabel = new Label(root, SWT.NONE);
		this.generalizedOrderTypeLabel.setText(generalizedOrderType);
	}
	/**
	 * Updates only the label; callers assign generalizedOrderType themselves, and the layout is
	 * redone because the text length changes.
	 */
	private void setNewTransferType(String generalizedOrderType) 
	{
		this.generalizedOrderTypeLabel.setText(generalizedOrderType);
		this.generalizedOrderTypeLabel.getParent().layout();
	}
}

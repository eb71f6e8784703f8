package de.garvovio.banking.bank;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.preferences.PreferenceConstants;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * The exportable banks definition displaying the banks which the user can select.
 */
public final class ExportMasterdataPage extends WizardPage {

	/**
	 * The banks which are/will be exportable.
	 */
	private final List<Bank> selectedBanks = new ArrayList<Bank>();

	/**
	 * If true the keys are encoded as QR code in the dialog. Otherwise the data will directly be
	 * sent to the license server.
	 */
	private boolean qrcode = true;

	/**
	 * Constructor of this page.
	 * 
	 * @param onlyIPhone Only handle the iPhone version.
	 */
	public ExportMasterdataPage(final boolean onlyIPhone) {
		super("masterdatapage");
		this.setTitle(Messages.getString("ExportMasterdataPage.title"));
		if (onlyIPhone) {
			this.setDescription(Messages.getString("ExportMasterdataPage.description.onlyIPhone"));
		} else {
			this.setDescription(Messages.getString("ExportMasterdataPage.description"));
		}
	}

	/**
	 * The same help context serves the F1 help here and the help set on the page in createControl,
	 * so both open one topic.
	 */
	private static final String CONTEXT_ID = "de.garvovio.banking.application.general_app_synchronization";

	/**
	 * Sets the workbench help system.
	 */
	@Override
	public void performHelp() {
		// The workbench may report no help system; help then does nothing.
		final IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
		if (helpSystem != null) {
			helpSystem.displayHelp(CONTEXT_ID);
		}
	}

	@Override
	public void createControl(final Composite parent) {
		final IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
		if (helpSystem != null) {
			helpSystem.setHelp(parent, CONTEXT_ID);
		}

		// create main Composite
		final Composite container = new Composite(parent, SWT.NONE);
		final GridData gridData_19 = new GridData(SWT.FILL, SWT.TOP, true, false);
		container.setLayoutData(gridData_19);
		// Three columns: the info and empty labels span all three, the bank label and table take
		// one column each over two rows, and the two buttons stack in the third.
		final GridLayout gridLayout = new GridLayout(3, false);
		container.setLayout(gridLayout);
		this.setControl(container);

		// create description for page
		final Label lbl_info = new Label(container, SWT.WRAP);
		lbl_info.setText(MessageFormat.format(Messages.getString("ExportMasterdataPage.info"), Activator.getDefault()
				.getPreferenceStore().getString(PreferenceConstants.MOBILE_APP_NAME)));
		final GridData gridData = new GridData(SWT.FILL, SWT.NONE, true, false, 3, 1);
		// Without a width hint the wrapping label would ask for its whole text on one line and
		// widen the dialog.
		gridData.widthHint = 300;
		lbl_info.setLayoutData(gridData);

		// create nothing label
		final Label lbl_nothing = new Label(container, SWT.NONE);
		lbl_nothing.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 3, 1));

		// create label before table
		final Label lbl_bank = new Label(container, SWT.NONE);
		// Spans two rows so the clear and select all buttons stack beside the table.
		final GridData gridData_11 = new GridData(SWT.FILL, SWT.TOP, false, false, 1, 2);
		lbl_bank.setLayoutData(gridData_11);
		lbl_bank.setText(BankingApiMessages.getString("GeneralMessages.bankConnections"));

		// create table for the banks
		final Table table = new Table(container, SWT.BORDER | SWT.V_SCROLL | SWT.CHECK | SWT.MULTI);
		final GridData gridData_12 = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 2);
		table.setLayoutData(gridData_12);
		table.addListener(SWT.Selection, new Listener() {

			@Override
			public void handleEvent(final Event event) {
				// if checkbox was selected
				if (event.detail == SWT.CHECK) {
					final TableItem item = (TableItem) event.item;
					if (item.getChecked()) {
						// selectedBanks mirrors the checked items; a box can only become checked
						// from unchecked, so no duplicate is added here.
						selectedBanks.add((Bank) item.getData());
					} else {
						selectedBanks.remove((Bank) item.getData());
					}
					// check if the page is complete
					checkPageComplete();
				}
			}
		});

		// create clear button (for checkbox selection)
		final Button btn_clear = new Button(container, SWT.NONE);
		btn_clear.setText(Messages.getString("UserImportSelectUsersPage.clearSelection"));
		btn_clear.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
		btn_clear.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(final SelectionEvent e) {
				// remove all selections / checks
				final TableItem[] items = table.getItems();
				for (final TableItem item : items) {
					item.setChecked(false);
				}
				// The list is cleared along with the checkboxes so both stay in step.
				selectedBanks.clear();
				// page has to be completed
				checkPageComplete();
			}
		});

		// create select all button (for checkbox selection)
		final Button btn_selectAll = new Button(container, SWT.NONE);
		btn_selectAll.setText(Messages.getString("AddUserWizard.selectAll"));
		btn_selectAll.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
		btn_selectAll.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(final SelectionEvent e) {
				final TableItem[] items = table.getItems();
				for (final TableItem item : items) {
					item.setChecked(true);
					final Bank itemBank = (Bank) item.getData();
					// already checked banks are in the list already
					if (!selectedBanks.contains(itemBank)) {
						selectedBanks.add(itemBank);
					}
				}
				// page has to be completed
				checkPageComplete();
			}
		});

		// fill table
		for (final Bank bank : Bank.getBanks()) {
			// only show other bank accesses
			if ((bank.getBankUser() != null) && !bank.isNotUsed() && !bank.isUsedNoINI() && !bank.isLocked()) {
				// create table item
				final TableItem item = new TableItem(table, SWT.NONE);
				item.setData(bank);
				item.setText(bank.getName());
				final boolean isReady = bank.isReady();
				// Ready banks start checked, and the list is filled to match so the first
				// completeness check counts them.
				item.setChecked(isReady);
				// add to selected banks
				if (isReady) {
					this.selectedBanks.add(bank);
				}
			}
		}

		// create the QR code option
		if (!Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.ALLOW_ONLY_QRCODE_SYNC)) {
			final Button withQRCode = new Button(container, SWT.CHECK);
			// Starts checked to match the initial value of qrcode.
			withQRCode.setSelection(true);
			withQRCode.setText(Messages.getString("ExportMasterdataPage.qrcode"));
			withQRCode.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
			withQRCode.addSelectionListener(new SelectionAdapter() {

				@Override
				public void widgetSelected(final SelectionEvent e) {
					qrcode = withQRCode.getSelection();
				}
			});
		} else {
			this.qrcode = true;
		}

		// For different font sizes
		Dialog.applyDialogFont(container);

		// check if page is complete
		this.checkPageComplete();
	}

	/**
	 * Returns a list of banks.
	 * 
	 * @return the selected banks.
	 */
	public List<Bank> getSelectedBanks() {
		// Returns the live list, so callers see later changes to the checkboxes.
		return this.selectedBanks;
	}

	/**
	 * Returns true if the data should be encoded in a QR code and false if they should directly be
	 * sent to the license server.
	 * 
	 * @return True for QR code and false for direct send.
	 */
	public boolean isQrCode() {
		return this.qrcode;
	}

	/**
	 * Checks if the page is completed. if not error message will be set.
	 */
	private void checkPageComplete() {
		// At least one bank must be checked before the wizard can finish.
		if (this.selectedBanks.size() == 0) {
			this.setErrorMessage(Messages.getString("ExportMasterdataPage.noBankSelected"));
			this.setPageComplete(false);
		} else {
			this.setErrorMessage(null);
			this.setPageComplete(true);
		}
	}
}

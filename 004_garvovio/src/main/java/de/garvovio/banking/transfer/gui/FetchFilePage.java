/*
 * Wizard page where the user picks a bank, an order or file type and an optional date range for
 * fetching a file. Two composites share one parent under a StackLayout. The one for banks that
 * isFrenchBankWithEbics25orOlder reports true offers file types, the other offers order types, and
 * initialize and bankHasChanged choose which is on top. The page owns the state the composites
 * write into, the withFromTo flag and the from and to calendars, and checkData turns it into page
 * completion or an error message. The wizard reads getFrom, getTo and withFromTo on finish.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.bcs.core.YYMMDD;

import java.util.Calendar;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class FetchFilePage extends TransferPage {
	private Composite composite = null;
	private StackLayout stackLayout = null;

	private GermanFetchComposite germanFetchComposite = null;
	private FrenchFetchComposite frenchFetchComposite = null;

	/**
	 * When false the dates are neither validated nor sent with the request.
	 */
	protected boolean withFromTo = false;
	
	/**
	 * Start at the current moment including time of day; once the user picks a date the composites
	 * replace them with a calendar at midnight.
	 */
	private Calendar from = Calendar.getInstance();
	private Calendar to = Calendar.getInstance();
	
	public FetchFilePage() {
		super("fetch"); //$NON-NLS-1$
	}
	
	public void createControl(Composite parent) {
		initHelpSystem("de.garvovio.banking.transfer.jobs_retrieve_file", parent); //$NON-NLS-1$

		// With no banks the page shows an empty container and is marked incomplete.
		if(banks.length == 0) {
			setTitle(Messages.getString("FetchFileWizard.fetchFileNotPossible.title")); //$NON-NLS-1$
			setDescription(Messages.getString("FetchFileWizard.fetchFileNotPossible.description")); //$NON-NLS-1$
			Composite container = new Composite(parent, SWT.NONE);
			setControl(container);
			container.setLayout(new GridLayout(2, false));
			
			setPageComplete(false);
		}
		else {		
			setTitle(BankingApiMessages.getString("GeneralMessages.fetchFile")); //$NON-NLS-1$			
			// The parent itself gets the StackLayout, so both composites are its children and only
			// topControl is visible.
			composite = parent;
			stackLayout = new StackLayout();
			composite.setLayout(stackLayout);
			
			germanFetchComposite = new GermanFetchComposite(composite, this, banks);
			frenchFetchComposite = new FrenchFetchComposite(composite, this, banks);
						
			// Both GUIs are built up front so switching banks only changes which one is on top.
			germanFetchComposite.createGUI();
			frenchFetchComposite.createGUI();
			
			setControl(composite);
			initialize();
		}
		Dialog.applyDialogFont(composite);
	}

	public void initialize() {
		IDialogSettings settings = getDialogSettings();
		
		int initialBank = getInitialBankIndex(settings);
		// Falls back to the first bank when the saved index no longer fits, e.g. index 4 saved
		// while only 3 banks exist.
		if(initialBank > banks.length-1)
			initialBank = 0;
		
		selectedBank = banks[initialBank]; 
		
		if (isFrenchBankWithEbics25orOlder(selectedBank)) {
			setDescription(Messages.getString("FetchFileWizard.descriptionWithFileType")); //$NON-NLS-1$
			stackLayout.topControl = frenchFetchComposite;
			frenchFetchComposite.selectBank(initialBank);
			// Without settings the file type list keeps its own default selection.
			if(settings != null) {
				String fileType = settings.get("fileType"); //$NON-NLS-1$
				if (fileType != null)
					frenchFetchComposite.selectFileType(fileType);
				else
					frenchFetchComposite.selectFirstFileType();
			}
			frenchFetchComposite.setFromDate(from);
			frenchFetchComposite.setToDate(to);
		} else {
			setDescription(Messages.getString("FetchFileWizard.description")); //$NON-NLS-1$
			stackLayout.topControl = germanFetchComposite;
			germanFetchComposite.selectBank(initialBank);
			germanFetchComposite.updateOrderTypes(selectedBank, settings);
			germanFetchComposite.setFromDate(from);
			germanFetchComposite.setToDate(to);
		}
		// Needed for the StackLayout to show the new topControl.
		composite.layout();
		checkData();
	}	

	@Override
	public void saveData() {
		// currently data is saved in bankHasChanged()
	}

	protected YYMMDD getFrom() {
		return new YYMMDD(from.getTimeInMillis());
	}

	protected YYMMDD getTo() {
		return new YYMMDD(to.getTimeInMillis());
	}
	
	@Override
	protected void bankHasChanged(Composite source, int selectedIndex) {
		IDialogSettings settings = getDialogSettings();
		// The other composite is brought up and synced only when the bank kind differs from the
		// composite the user chose in, carrying over withFromTo and both dates; otherwise its
		// widgets are already current.
		selectedBank = banks[selectedIndex];
		if (isFrenchBankWithEbics25orOlder(selectedBank)) {
			if(!(source instanceof FrenchFetchComposite)) {
				setDescription(Messages.getString("FetchFileWizard.descriptionWithFileType")); //$NON-NLS-1$
				stackLayout.topControl = frenchFetchComposite;
				frenchFetchComposite.selectBank(selectedIndex);
				if(settings != null) {
					String fileType = settings.get("fileType"); //$NON-NLS-1$
					if (fileType != null)
						frenchFetchComposite.selectFileType(fileType);
				}
				frenchFetchComposite.updateFromToGroup(withFromTo, from, to);
			}
		} else {
			if(!(source instanceof GermanFetchComposite)) {
				setDescription(Messages.getString("FetchFileWizard.description")); //$NON-NLS-1$			
				stackLayout.topControl = germanFetchComposite;
				germanFetchComposite.selectBank(selectedIndex);
				germanFetchComposite.updateFromToGroup(withFromTo, from, to);
			}
			// Order types are refreshed on every change to a bank of this kind, even when the
			// composite stays the same.
			germanFetchComposite.updateOrderTypes(selectedBank, settings);				
		}
		composite.layout();
		if(getDialogSettings() != null) {				
			// The chosen index is kept in the dialog settings under "bank".
			getDialogSettings().put("bank", selectedIndex); //$NON-NLS-1$
		}
		checkData();
	}

	protected void fromDateHasChanged(Calendar date) {
		this.from = date;
		// Rechecks only when a date is present; a null date leaves the incomplete message set by
		// isFromDateValid.
		if(isFromDateValid())
			checkData();
	}
	
	private boolean isFromDateValid() {
		if(from == null) {
			setPageIncomplete(Messages.getString("FetchFileWizard.fromDateInvalid")); //$NON-NLS-1$
			return false;
		}
		else {
			return true;
		}
	}

	protected void toDateHasChanged(Calendar date) {
		this.to = date;
		if(isToDateValid())
			checkData();
	}

	private boolean isToDateValid() {
		if(to == null) {
			setPageIncomplete(Messages.getString("FetchFileWizard.toDateInvalid")); //$NON-NLS-1$
			return false;
		}
		else {
			return true;
		}
	}

	private boolean isFromDateAfterToDate() {
		// Compares full timestamps, so equal instants pass; with both dates picked, the same day
		// on both sides is allowed.
		if(from.after(to)) {
			setPageIncomplete(Messages.getString("FetchFileWizard.bothDatesInvalid")); //$NON-NLS-1$
			return true;
		}
		else {
			return false;
		}
	}

	@Override
	public void checkData() {
		// Checks stop at the first failure: transfer permission, then file or order type by bank
		// kind, then, only in range mode, each date and their order. Passing all of them clears
		// the error and completes the page.
		if(!isTransferAllowed())
			return;

		if (isFrenchBankWithEbics25orOlder(selectedBank)) {
			if(!isFileTypeValid())
				return;
		} else {
			if(!isOrderTypeValid())
				return;
		}

		if(withFromTo) {
			if(!isFromDateValid())
				return;

			if(!isToDateValid())
				return;
			
			if(isFromDateAfterToDate())
				return;
		}
		setErrorMessage(null);
		setPageComplete(true);
	}
}

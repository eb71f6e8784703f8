package de.garvovio.banking.awzel.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.awzel.Activator;
import de.garvovio.banking.awzel.AwzelParticipantChangeListener;
import de.garvovio.banking.awzel.AwzelParticipantContentProvider;
import de.garvovio.banking.awzel.AwzelReportContentProvider;
import de.garvovio.banking.awzel.Messages;
import de.garvovio.banking.database.vo.AwzelEntry;
import de.garvovio.banking.database.vo.AwzelParticipantContactPerson;

import java.util.Map;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Base page for editing one AwzelEntry in a two-column form. The setup, validation and save steps
 * are final; subclasses add their own fields through the internal hooks.
 */
public abstract class AbstractReportEditPage extends WizardPage implements AwzelParticipantChangeListener, ModifyListener {

	private static final String DIALOG_SETTINGS_REPORTER = "reporter";
	protected final AwzelEntry awzelEntry;
	private Combo reporterCombo;
	private Map<String, AwzelParticipantContactPerson> participants;
	private Combo categoryCombo;
	private TextWithContentAssistant serviceCodeText;
	private Label serviceCodeDescriptionLabel;
	private Text reportRefText;
	private Button cancellationButton;
	private Text commentText;
	
	/**
	 * Create new WizardPage for creation and editing of AWV reports.
	 * @param pageName
	 * @param entryToEdit
	 */
	public AbstractReportEditPage(String pageName, AwzelEntry entryToEdit) {
		super(pageName);
		// The entry is held by reference and edited in place by updateEntry().
		this.awzelEntry = entryToEdit;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	public final void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		
		setControl(composite);
		
		// Each row is a label in the first column and its control in the second, so every control
		// added here or in a subclass must keep that pairing.
		GridLayout layout = new GridLayout(2, false);
		composite.setLayout(layout);
	
		// Set the dialog units as default values
		initializeDialogUnits(composite);
		
		// register for Reporter changes
		AwzelParticipantContentProvider.registerListener(this);
		
		ServiceCodeProposalProvider serviceCodeProvider = new ServiceCodeProposalProvider(awzelEntry.getType());

		// Order matters: the category combo sets the provider's category before the service code
		// text exists, so the initial description at line 234 is computed for the right category.
		createLabeledReporterCombo(composite);
	
		createLabeledCategoryCombo(composite, serviceCodeProvider);
		
		createLabeledServiceCodeText(composite, serviceCodeProvider);
		
		createLabeledReportReferenceText(composite);
		
		// Subclass controls go between the report reference and the cancellation checkbox.
		internalCreateControl(composite);
		
		createCancellationCheckBox(composite);
		
		// add 'comment'
		new Label(composite, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.comment")); //$NON-NLS-1$
		commentText = new Text(composite, SWT.MULTI | SWT.WRAP | SWT.BORDER | SWT.V_SCROLL);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.heightHint = convertHeightInCharsToPixels(3);
		commentText.setLayoutData(gd);
		if (awzelEntry.getComment() != null) {
			commentText.setText(awzelEntry.getComment());
		}
		
		
		// initialize participant data
		changed();
		
		// configure Reporter from DialogSettings
		if ( awzelEntry.getEntryReporter() != null ) {
			// use the set reporter
			for ( String participantKey : participants.keySet() ) {
				AwzelParticipantContactPerson reporter = participants.get(participantKey);
				if ( awzelEntry.getEntryReporter().equals(reporter) ) {
					reporterCombo.select(reporterCombo.indexOf(participantKey));
					break;
				}
			}
		}
		else if ( this.getDialogSettings() != null ) {
			String selectedReporterId = this.getDialogSettings().get(DIALOG_SETTINGS_REPORTER);
			if ( selectedReporterId != null && selectedReporterId.length() > 0 ) {
				try {
					// The setting holds the person ID as a decimal string, as written in
					// storeDialogSettings().
					int personId = Integer.parseInt(selectedReporterId);
					// determine associated name and select
					for ( String participantKey : participants.keySet() ) {
						AwzelParticipantContactPerson reporter = participants.get(participantKey);
						if ( personId == reporter.getPersonId().intValue() ) {
							reporterCombo.select(reporterCombo.indexOf(participantKey));
							break;
						}
					}
				}
				catch (NumberFormatException e) {
					Activator.getDefault().getLog().log(new Status(IStatus.WARNING, "de.garvovio.banking.awzel", 0, "Failed to parse reporter ID as a number: " + this.getDialogSettings().get(DIALOG_SETTINGS_REPORTER), null));
					// Clears the bad value so the warning is not logged again on the next opening.
					this.getDialogSettings().put(DIALOG_SETTINGS_REPORTER, "");
				}
			}
		}
		
		// Applied after the subclass controls exist so they get the dialog font too.
		Dialog.applyDialogFont(composite);
		
		// check for completeness
		checkData();
	}

	private void createLabeledReportReferenceText(Composite composite) {
		// add 'Report Reference'
		new Label(composite, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.reportReference")); //$NON-NLS-1$
		reportRefText = new Text(composite, SWT.BORDER);
		reportRefText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		if (awzelEntry.getReportReference() != null) {
			reportRefText.setText(awzelEntry.getReportReference());
		}
	}

	/**
	 * Create checkbox for cancellation reports.
	 * @param composite
	 */
	private void createCancellationCheckBox(Composite composite) {

		// An empty cell keeps the checkbox in the second column.
		new Label(composite, SWT.NONE); // placeholder

		cancellationButton = new Button(composite, SWT.CHECK);
		cancellationButton.setText(BankingApiMessages.getString("GeneralMessages.cancellationReport")); //$NON-NLS-1$
		cancellationButton.setSelection(awzelEntry.isCancellation());
	
	}

	/**
	 * Create text edit with content assist.
	 * @param composite
	 * @param serviceCodeProvider
	 */
	private void createLabeledServiceCodeText(Composite composite, final ServiceCodeProposalProvider serviceCodeProvider) {
		
		new Label(composite, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.serviceCode")); //$NON-NLS-1$
		serviceCodeText = new TextWithContentAssistant(composite, SWT.BORDER, serviceCodeProvider);
		serviceCodeText.getText().addVerifyListener(new VerifyListener() {

			@Override
			public void verifyText(VerifyEvent e) {
				// Backspace and delete are always allowed. Character 0 marks text set by program,
				// for example the zero padding and the initial value, which must not be filtered.
				if ( e.character == SWT.BS || e.character == SWT.DEL || e.character == 0x0 ) {
					e.doit = true;
					return;
				}
				
				// Only digits, and at most three of them.
				if ( e.character < '0' || e.character > '9' || (serviceCodeText.getText().getText() != null && serviceCodeText.getText().getText().length() >= 3) ) {
					e.doit = false;
				}
				else {
					e.doit = true;
				}
			}
			
		});
		
		// prepend leading zeros when edit focus was lost
		serviceCodeText.getText().addFocusListener(new FocusAdapter() {

			/* (non-Javadoc)
			 * @see org.eclipse.swt.events.FocusAdapter#focusLost(org.eclipse.swt.events.FocusEvent)
			 */
			@Override
			public void focusLost(FocusEvent e) {
				// Pads short codes on focus loss, for example "7" becomes "007". Empty text is
				// left empty, so checkData() reports it as missing.
				if ( serviceCodeText.getText().getText() != null && 
						serviceCodeText.getText().getText().length() > 0 && 
						serviceCodeText.getText().getText().length() < 3 ) {
					
					// append leading zeros
					StringBuilder newValue = new StringBuilder(serviceCodeText.getText().getText());
					
					while ( newValue.length() < 3 ) {
						newValue.insert(0, '0');
					}
					
					// update text field
					// triggers event for service code label update
					serviceCodeText.getText().setText(newValue.toString());
					
				}
			}

		});
		
		// add label for service code description
		new Label(composite, SWT.NONE); // placeholder
		serviceCodeDescriptionLabel = new Label(composite, SWT.NONE);
		GridData data = new GridData(SWT.FILL, SWT.CENTER, true, false);
		data.widthHint = serviceCodeText.getText().getSize().x;
		serviceCodeDescriptionLabel.setLayoutData(data);
		
		// add service code description label update listener
		if ( awzelEntry.getServiceCode() != null ) {
			// The initial value is set before the modify listener is added. That way it does not
			// call checkData() while later widgets and subclass controls are not yet created. The
			// description is set by hand for the same reason.
			serviceCodeText.getText().setText(awzelEntry.getServiceCode());
			serviceCodeDescriptionLabel.setText(serviceCodeProvider.getServiceDescription(awzelEntry.getServiceCode()));
			serviceCodeDescriptionLabel.setToolTipText(serviceCodeDescriptionLabel.getText());
		}
		serviceCodeText.getText().addModifyListener(new ModifyListener() {
			
			@Override
			public void modifyText(ModifyEvent e) {
				serviceCodeDescriptionLabel.setText(serviceCodeProvider.getServiceDescription(serviceCodeText.getText().getText()));
				serviceCodeDescriptionLabel.setToolTipText(serviceCodeDescriptionLabel.getText());
				
				// mark service code description change
				checkData();
			}
		});
		
	}

	/**
	 * Create combo to select report category.
	 * @param composite
	 * @param serviceCodeProvider
	 */
	private void createLabeledCategoryCombo(Composite composite, final ServiceCodeProposalProvider serviceCodeProvider) {
		
		new Label(composite, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.category")); //$NON-NLS-1$
		categoryCombo = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
		
		// initialize with possible categories
		final int[] allowedCategories = getAllowedCategories();
		// Stays -1 when the entry has no category or one not in the allowed list. The combo is
		// then left unselected and checkData() reports a missing category.
		int selectedIdx = -1;
		for ( int i = 0; i < allowedCategories.length; i++ ) {
			// The display text is looked up per category number, so every allowed category needs a
			// message key.
			categoryCombo.add(BankingApiMessages.getString("GeneralMessages.awvNotificationCategory." + allowedCategories[i])); //$NON-NLS-1$
			// remember initial value; combo box index can differ from defined category
			if ( awzelEntry.getCategory() != null && awzelEntry.getCategory().intValue() == allowedCategories[i] ) {
				selectedIdx = i;
			}
		}
		
		if ( selectedIdx >= 0 ) {
			categoryCombo.select(selectedIdx);
			
			// provide initial category to proposal provider
			serviceCodeProvider.setCategory(allowedCategories[categoryCombo.getSelectionIndex()]);
			// provide initial service description
			if ( serviceCodeText != null && serviceCodeText.getText() != null && serviceCodeDescriptionLabel != null ) {
				serviceCodeDescriptionLabel.setText(serviceCodeProvider.getServiceDescription(serviceCodeText.getText().getText()));
				serviceCodeDescriptionLabel.setToolTipText(serviceCodeDescriptionLabel.getText());
			}
			
		}
		
		// update proposal provider on category change
		categoryCombo.addSelectionListener(new SelectionAdapter() {

			/* (non-Javadoc)
			 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
			 */
			@Override
			public void widgetSelected(SelectionEvent e) {
				// notify service code provider
				serviceCodeProvider.setCategory(allowedCategories[categoryCombo.getSelectionIndex()]);
				
				// update displayed service description (if changed)
				if ( serviceCodeText != null && serviceCodeText.getText() != null && serviceCodeDescriptionLabel != null ) {
					serviceCodeDescriptionLabel.setText(serviceCodeProvider.getServiceDescription(serviceCodeText.getText().getText()));
					serviceCodeDescriptionLabel.setToolTipText(serviceCodeDescriptionLabel.getText());
				}
				
				checkData();				
			}
			
		});
		
		categoryCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
	}

	/**
	 * Create combo to select report reporter contact person
	 * @param composite
	 */
	private void createLabeledReporterCombo(Composite composite) {
		// Create selection for Reporter
		new Label(composite, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.reporter")); //$NON-NLS-1$
		Composite reporterComposite = new Composite(composite, SWT.NONE);
		reporterComposite.setLayout(new GridLayout(2, false));
		reporterComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		reporterCombo = new Combo(reporterComposite, SWT.DROP_DOWN | SWT.READ_ONLY);
		reporterCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		reporterCombo.addSelectionListener(new SelectionAdapter() {
			/* (non-Javadoc)
			 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
			 */
			@Override
			public void widgetSelected(SelectionEvent e) {
				checkData();
			}
		});
		// Add Button for another Reporter
		Button newParticipantButton = new Button(reporterComposite, SWT.NONE);
		newParticipantButton.setText(BankingApiMessages.getString("GeneralMessages.new")); //$NON-NLS-1$
		newParticipantButton.addSelectionListener(new SelectionAdapter() {

			/* (non-Javadoc)
			 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
			 */
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Create Wizard to configure a new Reporter
				WizardDialog participantDialog = new WizardDialog(getShell(), new ReportParticipantEditWizard());
				// Participants created here reach the combo through the changed() callback
				// registered in createControl(), not through this handler.
				participantDialog.open();
			}
			
		});
	}

	/* (non-Javadoc)
	 * @see de.garvovio.banking.awzel.AwzelParticipantChangeListener#changed()
	 */
	@Override	
	public final void changed() {
		
		// Callbacks can still arrive after the widgets are disposed.
		if ( reporterCombo == null || reporterCombo.isDisposed() ) {
			// nothing to do; user interface or individual widgets are disposed
			return;
		}
		
		// The selection is kept by display text. If that name is gone after the reload, the combo
		// ends up with no selection.
		String selectedParticipant = reporterCombo.getText();
		reporterCombo.removeAll();
		// resolve participants
		participants = AwzelParticipantContentProvider.getSortedParticipant();
		int selectableIndex = -1;
		for ( String participant : participants.keySet() ) {
			reporterCombo.add(participant);
			if ( selectedParticipant != null && selectedParticipant.equals(participant) ) {
				// update index of selected participant
				selectableIndex = reporterCombo.getItemCount() - 1;
			}
		}
		
		if ( selectableIndex >= 0 ) {
			// use previously selected participant
			reporterCombo.select(selectableIndex);
		}
		
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.DialogPage#dispose()
	 */
	@Override
	public final void dispose() {
		// Unregisters before disposal so the provider stops calling into this page.
		AwzelParticipantContentProvider.unregisterListener(this);
		super.dispose();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.ModifyListener#modifyText(org.eclipse.swt.events.ModifyEvent)
	 */
	@Override
	public final void modifyText(ModifyEvent e) {
		// Lets controls register this page directly so that any edit revalidates it.
		checkData();
	}

	/**
	 * Update AwzelEntry with information from this page.
	 * @return true if all mandatory data is filled properly otherwise false
	 */
	public final boolean updateEntry() {
		// participants stays null if changed() returned early because the combo was disposed.
		if ( participants == null ) {
			participants = AwzelParticipantContentProvider.getSortedParticipant();
		}
		if ( reporterCombo.getText() != null && reporterCombo.getText().length() > 0 ) {
			AwzelParticipantContactPerson reporter = participants.get(reporterCombo.getText());
			if ( reporter != null ) {
				awzelEntry.setEntryReporter(reporter);
				// The tenant always follows the chosen reporter's company.
				awzelEntry.setTenant(reporter.getCompany().getTenant());
			}
		}
		else {
			setErrorMessage(Messages.getString("DikaReportEditPage.missingReporter"));
			return false;
		}
		
		// store category
		Integer category = loadCategory();
		// Allowed categories must be positive; loadCategory() returns -1 when none is selected.
		if ( category > 0 ) {
			awzelEntry.setCategory(category);
		}
		else {
			setErrorMessage(Messages.getString("DikaReportEditPage.missingCategory"));
			return false;
		}
		
		// store service code
		if ( serviceCodeText.getText().getText() != null ) {
			// Only exactly three characters are stored; the focus padding normally ensures this.
			if ( serviceCodeText.getText().getText().length() == 3 ) {
				awzelEntry.setServiceCode(serviceCodeText.getText().getText());
			}
			else {
				setErrorMessage(Messages.getString("DikaReportEditPage.invalidServiceCode"));
				return false;
			}
		}
		else {
			setErrorMessage(Messages.getString("DikaReportEditPage.missingServiceCode"));
			return false;
		}
		
		// store Report Reference if available
		if ( reportRefText.getText() != null && reportRefText.getText().length() > 0 ) {
			awzelEntry.setReportReference(reportRefText.getText());
		}
		else {
			// Empty text is stored as null, as is an empty comment below.
			awzelEntry.setReportReference(null);
		}
		
		// store Cancellation Report Status
		awzelEntry.setCancellation(cancellationButton.getSelection());

		if ( commentText.getText() != null && commentText.getText().length() > 0 ) {
			awzelEntry.setComment(commentText.getText());
		}
		else {
			awzelEntry.setComment(null);
		}
		
		// The fields above are already written to awzelEntry even when this returns false; only
		// the save and the settings store are skipped.
		if ( internalUpdateEntry() ) {
			// A null ID marks a new entry, which is flagged as entered by hand.
			if ( awzelEntry.getId() == null ) {
				awzelEntry.setOrigin(AwzelEntry.Origin.MANUAL);
			}
			AwzelReportContentProvider.saveAwzelEntry(awzelEntry, true);
			// Settings are stored only after a successful save.
			storeDialogSettings();
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Store control selections for future wizard executions.
	 */
	private void storeDialogSettings() {
		if ( this.getDialogSettings() == null ) {
			// no operation to perform
			return;
		}
		
		// store reporter
		if ( reporterCombo.getText() != null ) {
			AwzelParticipantContactPerson reporter = participants.get(reporterCombo.getText());
			if ( reporter != null ) {
				// Read back and parsed as an int in createControl().
				this.getDialogSettings().put(DIALOG_SETTINGS_REPORTER, String.valueOf(reporter.getPersonId()));
			}
		}		
	}

	/**
	 * Check current page data for completeness
	 * @return true if data is complete otherwise false
	 */
	protected final boolean checkData() {
		// check for selected reporter
		if ( reporterCombo.getText() == null || reporterCombo.getText().length() == 0 ) {
			setErrorMessage(Messages.getString("DikaReportEditPage.missingReporter"));
			setPageComplete(false);
			return false;
		}
		
		// check for category selection
		if ( loadCategory() <= 0 ) {
			setErrorMessage(Messages.getString("DikaReportEditPage.missingCategory"));
			setPageComplete(false);
			return false;
		}
		
		// check for selected service code
		if ( serviceCodeText.getText().getText() == null || serviceCodeText.getText().getText().length() == 0 ) {
			setErrorMessage(Messages.getString("DikaReportEditPage.missingServiceCode"));
			setPageComplete(false);
			return false;
		}
		
		if ( serviceCodeText.getText().getText().length() != 3 ) {
			setErrorMessage(Messages.getString("DikaReportEditPage.invalidServiceCode"));
			setPageComplete(false);
			return false;
		}

		// delegate other checks to sub class
		if ( internalCheckData() ) {
			// Clears any earlier message. When internalCheckData() fails, the subclass must set
			// its own message and page-complete state, since nothing is set here.
			setErrorMessage(null);
			setPageComplete(true);
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Load the currently selected category
	 * @return the selected category or -1 if none is selected
	 */
	private int loadCategory() {
		// getAllowedCategories() must return the same order used to fill the combo, because the
		// selection index maps straight into it.
		if ( categoryCombo.getSelectionIndex() >= 0 && categoryCombo.getSelectionIndex() < getAllowedCategories().length ) {
			return getAllowedCategories()[categoryCombo.getSelectionIndex()];
		}
		return -1;
	}
	
	/**
	 * Add controls to the best page representation in given composite layout
	 * @param composite
	 */
	protected abstract void internalCreateControl(Composite composite);

	
	/**
	 * Check the data of internal controls for completeness.
	 * @return <b>true</b> if data is complete otherwise <b>false</b>
	 */
	protected abstract boolean internalCheckData();
	
	/**
	 * Update set entry with information from internal controls
	 * @return <b>true</b> if update can be applied otherwise <b>false</b>
	 */
	protected abstract boolean internalUpdateEntry();

	/**
	 * @return the array of categories which can be used to describe a report summary.
	 */
	protected abstract int[] getAllowedCategories();
}

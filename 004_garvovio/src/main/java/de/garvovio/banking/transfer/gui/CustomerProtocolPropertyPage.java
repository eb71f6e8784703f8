/*
 * Property page for a bank that edits its customer protocol job: a check box that activates it,
 * radio buttons for the protocol formats the settings offer, and a date for the last protocol
 * fetch. Settings are read through a CustomerProtocolSettings obtained for the page's Bank.
 * createContents builds the widgets in createProtocolTable and then fills them in refreshGUI,
 * which performDefaults reuses. performOk gets fresh settings for the same bank, reads the
 * selected format and date back from the widgets and writes them. Unchecking the activation box
 * disables the format buttons and the date picker.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.CustomerProtocolSettings;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.api.ProtocolFormat;
import de.garvovio.banking.core.BLPropertyPage;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.EbicsVersion;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * Property page allowing to configure customer protocol job specifics
 *
 */
public class CustomerProtocolPropertyPage extends BLPropertyPage {

	/**
	 * Settings of the page's bank; set in createContents and replaced by a fresh instance in
	 * performOk.
	 */
	private CustomerProtocolSettings handler;

	/**
	 * Holds only the radio buttons that were actually created, so the enable and selection loops
	 * cover only the offered formats.
	 */
	private Set<Button> protocolButtonSet;

	private Button firstProtocolButton;

	private Button activateProtocolButton;

	/**
	 * Each format button stays null when its format is not offered, so every use checks for null
	 * first.
	 */
	private Button ptkRadioButton;

	private Button psrRadioButton;

	private Button hacRadioButton;

	/**
	 * A DateTime when a last fetch date exists at creation, otherwise a disabled Text; later code
	 * tests the type to tell which one it is.
	 */
	private Control lastFetchControl;

	@Override
	protected boolean checkPermission() {
		// Unlike the clean-up page, there is no admin fallback: one of the two view rights is
		// required.
		return PreferenceUtil.doAllowViewSentFiles(Util.getCurrentUser())
		|| PreferenceUtil.doAllowViewFetchedFiles(Util.getCurrentUser());
	}

	@Override
	protected Control createContents(Composite parent) {

		// Without permission the parent is returned as is, with no page content.
		if (!checkPermission(parent)) {
			return parent;
		}

		IWorkbenchHelpSystem help = PlatformUI.getWorkbench().getHelpSystem();
		if (help != null) {
			help.setHelp(parent, "de.garvovio.banking.transfer.jobs_customer_protocol");
		}

		Composite composite = new Composite(parent, SWT.NONE);

		// Retrieve handler
    Bank bank = getElement().getAdapter(Bank.class);
    // The page element must adapt to Bank. handler has to be set here before createProtocolTable,
    // which reads the supported formats from it. refreshGUI must come after the table, since it
    // writes to the buttons the table creates.
    handler = CustomerProtocolSettings.byBank(bank.getBankSettings());

		// Layout without margins
		GridLayout gridLayout = new GridLayout(2, false);
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		composite.setLayout(gridLayout);

		// Create options
		createProtocolTable(composite, bank, handler.getSupportedProtocolFormats(), handler.getLastProtocolFetchDate());

		// Update UI
		refreshGUI(handler.isProtocolActivated(), handler.getProtocolFormat(), handler.getLastProtocolFetchDate());

		// Apply font
		Dialog.applyDialogFont(composite);

		return composite;
	}

	@Override
	protected void performDefaults() {
		// Defaults mean activated with the handler's default format; the last fetch date is kept
		// as stored, not reset.
		refreshGUI(true, handler.getDefaultProtocolFormat(), handler.getLastProtocolFetchDate());
	}

	@Override
	public boolean performOk() {

		// Gets the settings anew for the same bank before writing, instead of writing through the
		// instance loaded when the page opened.
		handler = CustomerProtocolSettings.byBank(handler.getBank());

		// The format stays null if no radio exists or none is selected; the checks run PTK, PSR,
		// HAC, so the first selected one wins.
		ProtocolFormat protocolFormat = null;
		if ((ptkRadioButton != null) && ptkRadioButton.getSelection()) {
			protocolFormat = ProtocolFormat.PTK;
		} else if ((psrRadioButton != null) && psrRadioButton.getSelection()) {
			protocolFormat = ProtocolFormat.PSR;
		} else if ((hacRadioButton != null) && hacRadioButton.getSelection()) {
			protocolFormat = ProtocolFormat.HAC;
		}
		// Only a DateTime holds an editable date; with the disabled Text the stored date is left
		// untouched.
		if (lastFetchControl instanceof DateTime) {
			// getInstance starts at the current moment, so only year, month and day change and the
			// time of day stays. DateTime and Calendar both count months from zero, so March is 2
			// in both and can be copied over directly.
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.YEAR, ((DateTime) lastFetchControl).getYear());
			calendar.set(Calendar.MONTH, ((DateTime) lastFetchControl).getMonth());
			calendar.set(Calendar.DAY_OF_MONTH, ((DateTime) lastFetchControl).getDay());
			handler.setLastProtocolFetchDate(new YYMMDD(calendar.getTimeInMillis()));
		}
		// Activation and format are written together, after the date.
		handler.set(activateProtocolButton.getSelection(), protocolFormat);

		// Always reports success; the date is checked in the picker's own listener instead.
		return true;
	}

	/**
	 * Matches each radio to the given format by identity, so a null format clears all three. Then
	 * enables the offered buttons according to activate and, given a DateTime, shows lastFetch.
	 */
	private void refreshGUI(boolean activate, ProtocolFormat defaultProtocolFormat, Date lastFetch) {

		this.activateProtocolButton.setSelection(activate);

		if (ptkRadioButton != null) {
			boolean selected = ProtocolFormat.PTK == defaultProtocolFormat;
			ptkRadioButton.setSelection(selected);
		}

		if (psrRadioButton != null) {
			boolean selected = ProtocolFormat.PSR == defaultProtocolFormat;
			psrRadioButton.setSelection(selected);
		}

		if (hacRadioButton != null) {
			boolean selected = ProtocolFormat.HAC == defaultProtocolFormat;
			hacRadioButton.setSelection(selected);
		}

		boolean hasOne = false;

		// hasOne records whether any offered radio ended up selected.
		for (Button button : protocolButtonSet) {
			button.setEnabled(activate);
			if (button.getSelection()) {
				hasOne = true;
			}
		}

		if (!hasOne && firstProtocolButton != null) {
			firstProtocolButton.setSelection(true);
		}

		// A null lastFetch leaves the picker showing whatever it already shows.
		if (lastFetch != null && lastFetchControl instanceof DateTime) {
			Calendar myCalendar = Calendar.getInstance();
			myCalendar.setTime(lastFetch);
			((DateTime) lastFetchControl).setDate(myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
		}
	}

	private String checkForNull(String text) {
		return (text != null) ? text : "";
	}

	private void createProtocolTable(Composite composite, Bank bank, ProtocolFormat[] supportedFormats, Date lastProtocolFetch) {

		// The group spans both columns of the page layout and has two columns itself. Each row
		// below puts a widget in the first column and an empty Label in the second, which keeps
		// the rows aligned.
		Group group = new Group(composite, SWT.NONE);
		group.setLayout(new GridLayout(2, false));
		group.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		group.setText(GeneralTexts.DEFAULT.CUSTOMER_PROTOCOL);

		activateProtocolButton = new Button(group, SWT.CHECK);
		activateProtocolButton.setText(GeneralTexts.DEFAULT.ACTIVATE);
		new Label(group, SWT.NONE);

		Label protocolFormatLabel = new Label(group, SWT.NONE);
		protocolFormatLabel.setText(GeneralTexts.DEFAULT.FORMAT);
		new Label(group, SWT.NONE);
		
		protocolButtonSet = new HashSet<Button>();
		// One radio per supported format, in the order the handler gives them; each is kept both
		// in its own field and in protocolButtonSet.
		for (ProtocolFormat protocolFormat : handler.getSupportedProtocolFormats()) {
			if (protocolFormat == ProtocolFormat.PTK) {
				this.ptkRadioButton = new Button(group, SWT.RADIO);
				ptkRadioButton.setText(ProtocolFormat.PTK.toString());
				ptkRadioButton.setEnabled(true);
				protocolButtonSet.add(ptkRadioButton);
				new Label(group, SWT.NONE);
			} else if (protocolFormat == ProtocolFormat.PSR) {
				this.psrRadioButton = new Button(group, SWT.RADIO);
				psrRadioButton.setText(ProtocolFormat.PSR.toString());
				psrRadioButton.setEnabled(true);
				protocolButtonSet.add(psrRadioButton);
				new Label(group, SWT.NONE);
			} else if (protocolFormat == ProtocolFormat.HAC) {
				// HAC is only offered depending on the bank's protocol version
				if (EbicsVersion.VERSION_H004.compare(bank.getProtocolVersion()) <= 0) {
					this.hacRadioButton = new Button(group, SWT.RADIO);
					hacRadioButton.setText(ProtocolFormat.HAC.toString());
					hacRadioButton.setEnabled(true);
					protocolButtonSet.add(hacRadioButton);
					new Label(group, SWT.NONE);
				}
			}
		}
		Label lastFetchLabel = new Label(group, SWT.NONE);
		lastFetchLabel.setText(BankingApiMessages.getString("GeneralMessages.lastFetch"));
		// The picker is created only when a last fetch date exists; otherwise an empty, disabled
		// Text takes its place.
		if (lastProtocolFetch != null) {
			this.lastFetchControl = new DateTime(group, SWT.DATE | SWT.BORDER | SWT.DROP_DOWN);
			lastFetchControl.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
			((DateTime) lastFetchControl).addSelectionListener(new SelectionListener() {
				public void widgetSelected(SelectionEvent e) {
					Calendar calendar = Calendar.getInstance();
					calendar.set(Calendar.YEAR, ((DateTime) lastFetchControl).getYear());
					calendar.set(Calendar.MONTH, ((DateTime) lastFetchControl).getMonth());
					calendar.set(Calendar.DAY_OF_MONTH, ((DateTime) lastFetchControl).getDay());
					// The time is set to midnight so a date is judged by its day alone. Today's
					// 00:00 is not after now, so it is valid. Tomorrow's 00:00 is after now, so
					// the page shows an error and is marked invalid.
					calendar.set(Calendar.HOUR_OF_DAY, 0);
					calendar.set(Calendar.MINUTE, 0);
					calendar.set(Calendar.SECOND, 0);
					calendar.set(Calendar.MILLISECOND, 0);
					if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
						setErrorMessage(Messages.getString("CustomerProtocolPropertyPage.lastFetchDateNotInFuture"));
						setValid(false);
					} else {
						setErrorMessage(null);
						setValid(true);
					}
				}

				// A default selection is handled exactly like a normal selection.
				public void widgetDefaultSelected(SelectionEvent e) {
					widgetSelected(e);
				}
			});
		} else {
			this.lastFetchControl = new Text(group, SWT.BORDER);
			lastFetchControl.setEnabled(false);
			lastFetchControl.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		}

		// -----------------------------------------------------------------
		// Add listeners
		// -----------------------------------------------------------------
		activateProtocolButton.addSelectionListener(new SelectionListener() {
			// Both events go to the same handler.
			public void widgetSelected(SelectionEvent e) {
				widgetDefaultSelected(e);
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				boolean selected = activateProtocolButton.getSelection();
				for (Button button : protocolButtonSet) {
					button.setEnabled(selected);
				}
				// The Text fallback stays disabled whatever the check box shows.
				if (lastFetchControl instanceof DateTime) {
					lastFetchControl.setEnabled(selected);
				}
			}
		});

	}

}

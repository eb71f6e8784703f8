/*
 * Property page for a bank that configures fetching of two kinds of PDF documents: statements in
 * the Bka group and other documents in the Bki group. createContents checks permission, resolves a
 * CMBank handler from the Bank adapter, builds the two parallel groups, and fills them through
 * refreshGUI. performDefaults refills the groups with the handler's defaults. performOk writes
 * each group's activation, fetch type, fetch mode and last fetch date back to the handler and
 * saves it. Each group's last-fetch control is a DateTime only if the handler had a date at build
 * time, so later code tests instanceof before reading it.
 */
package de.garvovio.banking.mt940.bka;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.BLPropertyPage;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.CmBank.FetchMode;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.banking.mt940.api.CMBank;
import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.util.StringUtils;

import java.util.Calendar;
import java.util.Date;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class BkaPropertyPage extends BLPropertyPage {
	/**
	 * Assigned in createContents and used by the group builders. performOk replaces it with a
	 * fresh CMBank.get for the same bank before writing.
	 */
	private CMBank handler;
	private Button activateButtonBka;
	private Button supplyButtonBka;
	private Button fromToButtonBka;
	private Text fetchTypeTextFieldBka;

	private Button activateButtonBki;
	private Button supplyButtonBki;
	private Button fromToButtonBki;
	private Text fetchTypeTextFieldBki;
	
	/**
	 * Holds either a DateTime or a disabled Text placeholder, chosen by whether the handler had a
	 * last fetch date when the group was built.
	 */
	private Control lastFetchControlBka;
	private Control lastFetchControlBki;
	/**
	 * Chosen once from isFrenchBank and shared by both groups' labels, so it must be set before
	 * createBkaGroup and createBkiGroup run.
	 */
	private String fetchParameterText;
	
	private final static String CONTEXT_HELP = "de.garvovio.banking.bka.jobs_pdf_documents";
	
	@Override
	protected boolean checkPermission() {
		return PreferenceUtil.doAllowViewAccountStatements(Util.getCurrentUser());
	}
	
	@Override
	protected Control createContents(Composite parent) {
		// When permission is missing, the parent is returned as is and no widgets or handler are
		// created.
		if (!checkPermission(parent)) return parent;
		
		
		// Help
		IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
		if (helpSystem != null)
			helpSystem.setHelp(parent, CONTEXT_HELP);
		
		
		Composite composite = new Composite(parent, SWT.NONE);

		Bank bank = (Bank)getElement().getAdapter(Bank.class);
		// Must run before the groups are built, because createBkaGroup and createBkiGroup read the
		// last fetch dates from the handler.
		handler = CMBank.get(bank.getBankSettings());
		
		fetchParameterText = bank.isFrenchBank() ? BankingApiMessages.getString("GeneralMessages.fetchFileType") : BankingApiMessages.getString("GeneralMessages.fetchOrderType");
		
		GridLayout gridLayout = new GridLayout(2, false);
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		composite.setLayout(gridLayout);

		createBkaGroup(composite);
		createBkiGroup(composite);
		
		// Runs after both groups exist, since refreshGUI writes into their widgets. The fetch type
		// getters supply the text field values.
		refreshGUI(handler.isBkaFetchActivated(), 
				handler.getBkaFetchType(),
				handler.getLastBkaFetchDate(),
				handler.getBkaFetchMode(),
				handler.isBkiFetchActivated(),
				handler.getBkiFetchType(),
				handler.getLastBkiFetchDate(),
				handler.getBkiFetchMode());

		Dialog.applyDialogFont(composite);		
		return composite;
	}

	@Override
	protected void performDefaults() {
		// Defaults activate both groups, restore the default fetch types and select DATE mode. The
		// last fetch dates are kept from the handler rather than reset.
		refreshGUI( 	true, 
				handler.getDefaultBkaFetchType(),
				handler.getLastBkaFetchDate(),
				FetchMode.DATE,
				true, 
				handler.getDefaultBkiFetchType(),
				handler.getLastBkiFetchDate(),
				FetchMode.DATE);
	}
	/**
	 * Method declared on IPreferencePage. Subclasses should override
	 */
	@Override
	public boolean performOk() {
		// Writes go to the instance CMBank.get returns for the handler's bank, not to the one
		// loaded in createContents.
		handler = CMBank.get(handler.getBank());

		handler.setBkaFetchActivated(activateButtonBka.getSelection());
		String tokenFile = StringUtils.checkNullAndTrim(fetchTypeTextFieldBka.getText());
		// Only a non-blank value that differs from the default is stored, and anything else stores
		// null. Example: if the default is "ABC", a field containing " ABC " trims to "ABC", so
		// null is stored.
		if (tokenFile.length() > 0 && !handler.getDefaultBkaFetchType().equals(tokenFile)) {
			handler.setBkaFetchType(tokenFile);
		} else {
			handler.setBkaFetchType(null);
		}
		
		
		// The supply radio maps to NEW. Otherwise, including when neither radio is selected, the
		// mode is DATE.
		if (this.supplyButtonBka.getSelection())
			handler.setBkaFetchMode(FetchMode.NEW);
		else
			handler.setBkaFetchMode(FetchMode.DATE);
		
		// A Text placeholder leaves the stored date untouched. Calendar keeps the current time of
		// day here. SWT and Calendar both count months from zero, so the month passes through
		// unchanged.
		if (this.lastFetchControlBka instanceof DateTime) {
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.YEAR, ((DateTime) this.lastFetchControlBka).getYear());
			cal.set(Calendar.MONTH, ((DateTime) this.lastFetchControlBka).getMonth());
			cal.set(Calendar.DAY_OF_MONTH, ((DateTime) this.lastFetchControlBka).getDay());
			handler.setLastBkaFetchDate(new YYMMDD(cal.getTimeInMillis()));
		}

		
		// The Bki settings follow exactly the same rules as the Bka block above.
		handler.setBkiFetchActivated(activateButtonBki.getSelection());
		tokenFile = StringUtils.checkNullAndTrim(fetchTypeTextFieldBki.getText());
		if (tokenFile.length() > 0 && !handler.getDefaultBkiFetchType().equals(tokenFile)) {
			handler.setBkiFetchType(tokenFile);
		} else {
			handler.setBkiFetchType(null);
		}
		
		
		if (this.supplyButtonBki.getSelection())
			handler.setBkiFetchMode(FetchMode.NEW);
		else
			handler.setBkiFetchMode(FetchMode.DATE);
		
		if (this.lastFetchControlBki instanceof DateTime) {
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.YEAR, ((DateTime) this.lastFetchControlBki).getYear());
			cal.set(Calendar.MONTH, ((DateTime) this.lastFetchControlBki).getMonth());
			cal.set(Calendar.DAY_OF_MONTH, ((DateTime) this.lastFetchControlBki).getDay());
			handler.setLastBkiFetchDate(new YYMMDD(cal.getTimeInMillis()));
		}

		// One save persists both groups. The page always reports success.
		handler.save();
		return true;
		}

	private void createBkaGroup(Composite composite) {
		Group group = new Group(composite, SWT.NONE);
		group.setLayout(new GridLayout(2, false));
		group.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 2, 1));
		group.setText(GeneralTexts.DEFAULT.PDF_STATEMENTS);

		// This checkbox enables or disables the group's other controls through the listener added
		// at the end of this method.
		this.activateButtonBka = new Button(group, SWT.CHECK);
		this.activateButtonBka.setText(GeneralTexts.DEFAULT.ACTIVATE);

		// An empty label fills the second grid column, so the next label starts a new row.
		new Label(group, SWT.NONE);

		Label label = new Label(group, SWT.NONE);
		label.setText(fetchParameterText);

		fetchTypeTextFieldBka = new Text(group, SWT.BORDER);
		GridData gridData = new GridData(GridData.FILL, GridData.CENTER, true, false);
		fetchTypeTextFieldBka.setLayoutData(gridData);

		label = new Label(group, SWT.NONE);
		label.setText(BankingApiMessages.getString("GeneralMessages.lastFetch"));
		if (this.handler.getLastBkaFetchDate() != null) {
			this.lastFetchControlBka = new DateTime(group, SWT.DATE | SWT.DROP_DOWN | SWT.BORDER);
			this.lastFetchControlBka.setLayoutData(new GridData(SWT.LEFT, GridData.CENTER, false, false));
			(((DateTime)this.lastFetchControlBka)).addSelectionListener(new SelectionListener() {
				public void widgetDefaultSelected(SelectionEvent e) {
					widgetSelected(e);
				}

				public void widgetSelected(SelectionEvent e) {
					// The date is normalized to midnight so that only the day is compared.
					// Example: today at 00:00 is not after the current time and stays valid, while
					// tomorrow at 00:00 is after it and makes the page invalid.
					Calendar cal = Calendar.getInstance();
					cal.set(Calendar.YEAR, ((DateTime) BkaPropertyPage.this.lastFetchControlBka).getYear());
					cal.set(Calendar.MONTH, ((DateTime) BkaPropertyPage.this.lastFetchControlBka).getMonth());
					cal.set(Calendar.DAY_OF_MONTH, ((DateTime) BkaPropertyPage.this.lastFetchControlBka).getDay());
					cal.set(Calendar.HOUR_OF_DAY, 0);
					cal.set(Calendar.MINUTE, 0);
					cal.set(Calendar.SECOND, 0);
					cal.set(Calendar.MILLISECOND, 0);
					
					if (cal.getTimeInMillis() > System.currentTimeMillis()) {
						setErrorMessage(BankingApiMessages.getString("GeneralMessages.lastFetchDateNotInFuture"));
						setValid(false);
					} else {
						setErrorMessage(null);
						setValid(true);
					}
				}
			});
		} else {
			// A disabled placeholder when no fetch date exists. performOk and refreshGUI skip it
			// through their instanceof checks.
			this.lastFetchControlBka = new Text(group, SWT.BORDER);
			this.lastFetchControlBka.setEnabled(false);
			this.lastFetchControlBka.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));			 
		}
		
		label = new Label(group, SWT.NONE);
		label.setText(BankingApiMessages.getString("GeneralMessages.fetchStrategy"));

		Composite radioComposite = new Composite(group, SWT.NONE);
		radioComposite.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
		radioComposite.setLayout(new RowLayout());

		// The two radios share radioComposite, so selecting one clears the other.
		this.supplyButtonBka = new Button(radioComposite, SWT.RADIO);
		this.supplyButtonBka.setText(BankingApiMessages.getString("GeneralMessages.supply"));
		
		this.fromToButtonBka = new Button(radioComposite, SWT.RADIO);
		this.fromToButtonBka.setText(BankingApiMessages.getString("GeneralMessages.fromTo"));

		this.activateButtonBka.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}

			public void widgetSelected(SelectionEvent e) {
				boolean active = BkaPropertyPage.this.activateButtonBka.getSelection();
				BkaPropertyPage.this.fetchTypeTextFieldBka.setEnabled(active);
				// Only a DateTime is toggled, so the Text placeholder stays disabled whatever the
				// checkbox state.
				if (BkaPropertyPage.this.lastFetchControlBka instanceof DateTime)
					BkaPropertyPage.this.lastFetchControlBka.setEnabled(active);
				BkaPropertyPage.this.supplyButtonBka.setEnabled(active);
				BkaPropertyPage.this.fromToButtonBka.setEnabled(active);
			}
		});
	}
	/**
	 * Mirrors createBkaGroup and differs only in the group title and in the message bundle and key
	 * used for the future-date error.
	 */
	private void createBkiGroup(Composite composite) {
		Group group = new Group(composite, SWT.NONE);
		group.setLayout(new GridLayout(2, false));
		group.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 2, 1));
		group.setText(BankingApiMessages.getString("GeneralMessages.otherPdfDocuments"));

		this.activateButtonBki = new Button(group, SWT.CHECK);
		this.activateButtonBki.setText(GeneralTexts.DEFAULT.ACTIVATE);

		new Label(group, SWT.NONE);

		Label label = new Label(group, SWT.NONE);
		label.setText(fetchParameterText);

		fetchTypeTextFieldBki = new Text(group, SWT.BORDER);
		GridData gridData = new GridData(GridData.FILL, GridData.CENTER, true, false);
		fetchTypeTextFieldBki.setLayoutData(gridData);

		label = new Label(group, SWT.NONE);
		label.setText(BankingApiMessages.getString("GeneralMessages.lastFetch"));
		
		if (this.handler.getLastBkiFetchDate() != null) {
			this.lastFetchControlBki = new DateTime(group, SWT.DATE | SWT.DROP_DOWN | SWT.BORDER);
			this.lastFetchControlBki.setLayoutData(new GridData(SWT.LEFT, GridData.CENTER, false, false));
			(((DateTime)this.lastFetchControlBki)).addSelectionListener(new SelectionListener() {
				public void widgetDefaultSelected(SelectionEvent e) {
					widgetSelected(e);
				}

				// Uses the same midnight normalization and future check as the Bka date listener,
				// and the same setValid rule.
				public void widgetSelected(SelectionEvent e) {
					Calendar cal = Calendar.getInstance();
					cal.set(Calendar.YEAR, ((DateTime) BkaPropertyPage.this.lastFetchControlBki).getYear());
					cal.set(Calendar.MONTH, ((DateTime) BkaPropertyPage.this.lastFetchControlBki).getMonth());
					cal.set(Calendar.DAY_OF_MONTH, ((DateTime) BkaPropertyPage.this.lastFetchControlBki).getDay());
					cal.set(Calendar.HOUR_OF_DAY, 0);
					cal.set(Calendar.MINUTE, 0);
					cal.set(Calendar.SECOND, 0);
					cal.set(Calendar.MILLISECOND, 0);
					
					if (cal.getTimeInMillis() > System.currentTimeMillis()) {
						setErrorMessage(Messages.getString("BkiPropertyPage.lastDateNotInFuture"));
						setValid(false);
					} else {
						setErrorMessage(null);
						setValid(true);
					}
				}
			});
		} else {
			this.lastFetchControlBki = new Text(group, SWT.BORDER);
			this.lastFetchControlBki.setEnabled(false);
			this.lastFetchControlBki.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));			 
		}
		
		label = new Label(group, SWT.NONE);
		label.setText(BankingApiMessages.getString("GeneralMessages.fetchStrategy"));

		Composite radioComposite = new Composite(group, SWT.NONE);
		radioComposite.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
		radioComposite.setLayout(new RowLayout());

		this.supplyButtonBki = new Button(radioComposite, SWT.RADIO);
		this.supplyButtonBki.setText(BankingApiMessages.getString("GeneralMessages.supply"));
		
		this.fromToButtonBki = new Button(radioComposite, SWT.RADIO);
		this.fromToButtonBki.setText(BankingApiMessages.getString("GeneralMessages.fromTo"));

		this.activateButtonBki.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}

			public void widgetSelected(SelectionEvent e) {
				boolean active = BkaPropertyPage.this.activateButtonBki.getSelection();
				BkaPropertyPage.this.fetchTypeTextFieldBki.setEnabled(active);
				if (BkaPropertyPage.this.lastFetchControlBki instanceof DateTime)
					BkaPropertyPage.this.lastFetchControlBki.setEnabled(active);
				BkaPropertyPage.this.supplyButtonBki.setEnabled(active);
				BkaPropertyPage.this.fromToButtonBki.setEnabled(active);
			}
		});
	}
	
	/**
	 * The userId and bankCode parameters are the Bka and Bki fetch type texts, as the callers pass
	 * them.
	 */
	private void refreshGUI(final boolean activatedBka,
			final String userId,
			final Date lastFetchDateBka,
			final FetchMode fetchStrategyBka,
			final boolean activatedBki,
			final String bankCode,
			final Date lastFetchDateBki,
			final FetchMode fetchStrategyBki) {

		this.activateButtonBka.setSelection(activatedBka);
		this.fetchTypeTextFieldBka.setText(userId);
		// A null date, or a Text placeholder, leaves the control as it is.
		if (lastFetchDateBka != null && lastFetchControlBka instanceof DateTime) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(lastFetchDateBka);
			((DateTime) lastFetchControlBka).setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		}
		// FetchMode.NEW.equals(null) is false, so a null mode selects the from-to radio. The pair
		// always ends with exactly one radio selected.
		this.supplyButtonBka.setSelection(FetchMode.NEW.equals(fetchStrategyBka));
		this.fromToButtonBka.setSelection(!this.supplyButtonBka.getSelection());

		this.activateButtonBki.setSelection(activatedBki);
		this.fetchTypeTextFieldBki.setText(bankCode);
		if (lastFetchDateBki != null  && lastFetchControlBki instanceof DateTime) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(lastFetchDateBki);
			((DateTime) lastFetchControlBki).setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		}
		// The Bki radios follow the same rule: NEW selects supply, and any other mode, including
		// null, selects from-to.
		this.supplyButtonBki.setSelection(FetchMode.NEW.equals(fetchStrategyBki));
		this.fromToButtonBki.setSelection(!this.supplyButtonBki.getSelection());
	}
}

/*
 * Edits an AwzelParticipantCompany: it fills text fields, an optional tenant combo and a country
 * combo from the company, and validates input as the user types. checkData controls page
 * completion through three rules: the number field must hold exactly eight characters, the name
 * must not be empty, and the number and name must not match an existing record. checkData runs
 * when the number or name text changes and when a country is selected. When the wizard finishes,
 * updateParticipantCompany rechecks the number and name and writes every field back, turning blank
 * optional fields into null and mapping the country label to an ISO code. It then passes the
 * company to the content provider for storage.
 */
package de.garvovio.banking.awzel.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.awzel.AwzelParticipantContentProvider;
import de.garvovio.banking.awzel.Messages;
import de.garvovio.banking.awzel.api.CountryProvider;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.AwzelParticipantCompany;
import de.garvovio.banking.database.vo.Tenant;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * Edit AWV institute information page
 * 
 */
@SuppressWarnings("nls")
public final class ReportParticipantCompanyEditPage extends WizardPage implements ModifyListener {
	public static final String ID = "ReportParticipantCompanyEditPage";

	private static final String CONTEXT_HELP = "de.garvovio.banking.awzel.awv_participant_create";

	/**
	 * The upper-case country code for Germany. It is compared with the company's country and
	 * stored when the Germany label is chosen.
	 */
	private static final String COUNTRY_CODE_GERMANY = Locale.GERMANY.getCountry().toUpperCase();
	/**
	 * The label has the form "code - display name". It is inserted at the top of the country list,
	 * and the combo text is compared against it.
	 */
	private static final String COUNTRY_LABEL_GERMANY = Locale.GERMANY.getCountry().toUpperCase() + " - " + Locale.GERMANY.getDisplayCountry();

	/**
	 * The company is edited in place. updateParticipantCompany writes into it before it is stored.
	 */
	private final AwzelParticipantCompany company;
	private Combo tenantCombo;
	/**
	 * Maps each tenant name to its tenant so getTenant can resolve the combo text. It is filled
	 * only when the tenant combo exists, and if two tenants share a name the later one wins.
	 */
	private Map<String, Tenant> tenantMap;
	private Text idText;
	private Text nameText;
	private Text streetText;
	private Text postOfficeBoxText;
	private Text zipCodeText;
	private Text townText;

	private Combo countryCombo;

	/**
	 * Public constructor
	 * 
	 * @param company
	 *            The institute
	 */
	public ReportParticipantCompanyEditPage(AwzelParticipantCompany company) {
		super(ReportParticipantCompanyEditPage.ID);
		this.company = company;

		// A null company id is treated as a new company and gets the "new" title and description.
		if (company.getCompanyId() == null) {
			setTitle(Messages.getString("ReportParticipantCompanyEditWizard.newTitle"));
			setDescription(Messages.getString("ReportParticipantCompanyEditWizard.newTitle.description"));
		} else {
			setTitle(Messages.getString("ReportParticipantCompanyEditPage.title"));
			setDescription(Messages.getString("ReportParticipantCompanyEditPage.description"));
		}
	}

	/**
	 * Create UI
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public void createControl(Composite parent) {
		IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
		if (helpSystem != null) {
			helpSystem.setHelp(parent, ReportParticipantCompanyEditPage.CONTEXT_HELP);
		}
		Composite contentComposite = new Composite(parent, SWT.NONE);
		contentComposite.setLayout(new GridLayout(2, false));
		setControl(contentComposite);

		// The tenant combo is built only when there is more than one tenant. Otherwise tenantCombo
		// stays null, and getTenant falls back to the first tenant.
		if (Util.getTenants().size() > 1) {
			new Label(contentComposite, SWT.NONE).setText(GeneralTexts.DEFAULT.TENANT);
			tenantCombo = new Combo(contentComposite, SWT.DROP_DOWN | SWT.READ_ONLY);
			initializeTenants();
			tenantCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		}

		// The generic limit of nine characters is passed here, but the extra verify listener below
		// already stops digit input at eight.
		idText = addLabelledText(contentComposite, "GeneralMessages.companyNumber", company.getInstituteId(), 9, true);
		idText.addVerifyListener(new VerifyListener() {

			@Override
			public void verifyText(VerifyEvent event) {
				// Digits and events with a NULL character are accepted only while the current text
				// is shorter than eight characters. Backspace and delete are always allowed, and
				// any other character is rejected. The limit tests the length before the change.
				if ((event.character >= '0') && (event.character <= '9') || (event.character == SWT.NULL)) {
					event.doit = (idText.getText() == null) || (idText.getText().length() < 8);
				} else if ((event.character == SWT.BS) || (event.character == SWT.DEL)) {
					event.doit = true;
				} else {
					event.doit = false;
				}
			}
		});

		nameText = addLabelledText(contentComposite, "GeneralMessages.companyName", company.getName(), 80, true);
		streetText = addLabelledText(contentComposite, "GeneralMessages.street", company.getStreet(), 80, false);
		postOfficeBoxText = addLabelledText(contentComposite, "GeneralMessages.postBox", company.getPostOfficeBox(), 80, false);
		zipCodeText = addLabelledText(contentComposite, "GeneralMessages.postCode", company.getZipCode(), 20, false);
		townText = addLabelledText(contentComposite, "GeneralMessages.city", company.getTown(), 80, false);

		new Label(contentComposite, SWT.NONE).setText(BankingApiMessages.getString(Locale.getDefault(), "GeneralMessages.country"));
		countryCombo = new Combo(contentComposite, SWT.DROP_DOWN | SWT.READ_ONLY);
		countryCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// Changing the country reruns validation, and so does editing the number or name.
		countryCombo.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				checkData();
			}
		});
		final CountryProvider countryProvider = new CountryProvider(Locale.getDefault());
		List<String> countryLabels = countryProvider.getCountryLabels();
		// Germany goes in at index 0 so it heads the list. The list returned by the provider is
		// modified for this.
		countryLabels.add(0, ReportParticipantCompanyEditPage.COUNTRY_LABEL_GERMANY);
		int defaultCountryIndex = -1;
		// Preselects the Germany entry when the stored code matches. The loop below can still move
		// the selection if a provider label maps to the same code.
		if (ReportParticipantCompanyEditPage.COUNTRY_CODE_GERMANY.equals(company.getCountry())) {
			defaultCountryIndex = 0;
		}
		for (int i = 0; i < countryLabels.size(); i++) {
			String countryLabel = countryLabels.get(i);
			countryCombo.add(countryLabel);
			// If several labels map to the stored code, the last match wins.
			if ((company.getCountry() != null) && company.getCountry().equals(countryProvider.getISOCountryCode(countryLabel))) {
				defaultCountryIndex = i;
			}
		}
		// With no match the combo stays unselected and its text empty, so updateParticipantCompany
		// stores a null country.
		if (defaultCountryIndex >= 0) {
			countryCombo.select(defaultCountryIndex);
		}
		// Shows the full country name as a tooltip. Germany's name comes from Locale, and other
		// names come from the country provider.
		countryCombo.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				if ((countryCombo.getText() == null) || (countryCombo.getText().length() == 0)) {
					return;
				}
				if (countryCombo.getText().equals(ReportParticipantCompanyEditPage.COUNTRY_LABEL_GERMANY)) {
					countryCombo.setToolTipText(Locale.GERMANY.getDisplayCountry());
				} else {
					countryCombo.setToolTipText(countryProvider.getCountryName(countryCombo.getText()));
				}
			}
		});

		// The initial check marks the page incomplete until the number and name fields are valid.
		checkData();

		Dialog.applyDialogFont(contentComposite);
	}

	/**
	 * Check data
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public void modifyText(ModifyEvent e) {
		checkData();
	}

	/**
	 * Update institute data and store based on values within the UI; if any validation fails the function returns false and shows an error
	 * message
	 * 
	 * @return True if everything is okay; false otherwise
	 */
	public boolean updateParticipantCompany() {
		if (company == null) {
			return false;
		}
		// Only emptiness is tested here, while checkData has already required exactly eight
		// characters for the page to be completable.
		if ((idText.getText() == null) || (idText.getText().length() <= 0)) {
			setErrorMessage(Messages.getString("ReportParticipantCompanyEditPage.missingInsituteId"));
			return false;
		}
		// The number is written before the name is checked. If the name check then fails, the
		// object already holds the new number but nothing has been stored.
		company.setInstituteId(idText.getText());
		if ((nameText.getText() == null) || (nameText.getText().length() <= 0)) {
			setErrorMessage(Messages.getString("ReportParticipantCompanyEditPage.missingInsituteName"));
			return false;
		}
		company.setName(nameText.getText());
		company.setTenant(getTenant());
		company.setStreet(getTextFieldContent(streetText));
		company.setPostOfficeBox(getTextFieldContent(postOfficeBoxText));
		company.setZipCode(getTextFieldContent(zipCodeText));
		company.setTown(getTextFieldContent(townText));
		// An empty country selection clears the country. The Germany label maps to its constant,
		// and any other label is resolved by a fresh provider for the default locale.
		if ((countryCombo.getText() == null) || (countryCombo.getText().length() <= 0)) {
			company.setCountry(null);
		} else {
			if (ReportParticipantCompanyEditPage.COUNTRY_LABEL_GERMANY.equals(countryCombo.getText())) {
				company.setCountry(ReportParticipantCompanyEditPage.COUNTRY_CODE_GERMANY);
			} else {
				company.setCountry(new CountryProvider(Locale.getDefault()).getISOCountryCode(countryCombo.getText()));
			}
		}
		// Storage happens only after every field has been copied, so a validation failure above
		// never reaches the content provider.
		AwzelParticipantContentProvider.storeParticipantCompany(company);
		return true;
	}

	/**
	 * Add a label and text field
	 * 
	 * @param parent
	 *            The parent composite
	 * @param labelKey
	 *            The key of the label text
	 * @param initialValue
	 *            The initial value of the text field
	 * @param maxLength
	 *            The maximum number of allowed characters within the text field
	 * @param modifiable
	 *            A flag indicating if modifications of the field trigger a data check
	 * @return The text field
	 */
	private Text addLabelledText(Composite parent, final String labelKey, String initialValue, final int maxLength, final boolean modifiable) {
		// The key prefix decides which message bundle supplies the label text.
		if (labelKey.startsWith("GeneralMessages.")) {
			new Label(parent, SWT.NONE).setText(BankingApiMessages.getString(labelKey));
		} else {
			new Label(parent, SWT.NONE).setText(Messages.getString(labelKey));
		}
		final Text result = new Text(parent, SWT.BORDER);
		result.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		if (initialValue != null) {
			result.setText(initialValue);
		}
		// A maxLength of zero or less disables the length limit.
		if (maxLength > 0) {
			result.addVerifyListener(new VerifyListener() {

				@Override
				public void verifyText(VerifyEvent event) {
					// Backspace, delete and events with a NULL character always pass, so the user
					// can still shorten a full field.
					if ((event.character == SWT.BS) || (event.character == SWT.DEL) || (event.character == SWT.NULL)) {
						event.doit = true;
						return;
					}
					// Uses the length before the change: once the text reaches maxLength, further
					// characters are rejected.
					if ((result.getText() != null) && (result.getText().length() >= maxLength)) {
						event.doit = false;
						return;
					}
					event.doit = true;
				}
			});
		}
		// Only fields flagged modifiable trigger checkData on edits; here those are the number and
		// name fields.
		if (modifiable) {
			result.addModifyListener(this);
		}
		return result;
	}

	/**
	 * Initialize all tenants
	 */
	private void initializeTenants() {
		// The map and combo entries are rebuilt on each call, so repeated calls do not add
		// duplicate entries.
		tenantMap = new HashMap<String, Tenant>();
		tenantCombo.removeAll();
		for (Tenant tenant : Util.getTenants()) {
			String tenantName = tenant.getName();
			tenantMap.put(tenantName, tenant);
			tenantCombo.add(tenantName);
		}
		// The check uses "greater than zero", so a match at index 0 falls through to the else
		// branch, which selects 0 anyway. A missing tenant (index -1) also selects the first
		// entry.
		if ((company.getTenant() != null) && (tenantCombo.indexOf(company.getTenant().getName()) > 0)) {
			tenantCombo.select(tenantCombo.indexOf(company.getTenant().getName()));
		} else {
			tenantCombo.select(0);
		}
	}

	/**
	 * Returns the trimmed content of the given field; if the field is empty or no data is within the field, the method returns null
	 * 
	 * @param textField
	 *            The text field
	 * @return Trimmed content; null otherwise
	 */
	private String getTextFieldContent(Text textField) {
		if (textField.getText() == null) {
			return null;
		}
		// Only content that is not blank after trimming is returned. For example, "  " becomes
		// null and " Main St " becomes "Main St".
		String content = textField.getText().trim();
		if ((content == null) || (content.length() == 0)) {
			return null;
		}
		return content;
	}

	/**
	 * Gets selected tenant; fallback to default tenant
	 * 
	 * @return The selected tenant
	 */
	private Tenant getTenant() {
		// The tenant is resolved by the combo's display text through tenantMap, which
		// initializeTenants filled from the same names.
		if (tenantCombo != null) {
			return tenantMap.get(tenantCombo.getText());
		}
		// Use default tenant
		return Util.getTenants().get(0);
	}

	/**
	 * Check data within the page: all data is vital for "real" reports
	 * 
	 * @return True if everything is fine; false otherwise
	 */
	private boolean checkData() {
		// The company number must be exactly eight characters long; the verify listener limits
		// input to digits, so this normally means eight digits.
		if ((idText.getText() == null) || idText.getText().length() != 8) {
			setErrorMessage(Messages.getString("ReportParticipantCompanyEditPage.missingInsituteId"));
			setPageComplete(false);
			return false;
		}
		if ((nameText.getText() == null) || (nameText.getText().length() == 0)) {
			setErrorMessage(Messages.getString("ReportParticipantCompanyEditPage.missingInstituteName"));
			setPageComplete(false);
			return false;
		}

		// Checks whether the number and name already exist for the current user and blocks
		// completion if they do.
		if (AwzelParticipantCompany.checkIfExist(idText.getText(), nameText.getText(), Util.getCurrentUser())) {
			setErrorMessage(Messages.getString("ReportParticipantCompanyEditPage.instituteNameAlreadyExist"));
			setPageComplete(false);
			return false;
		}

		// Everything is okay
		setErrorMessage(null);
		setPageComplete(true);
		return true;
	}

	/**
	 * Show help information
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public void performHelp() {
		// Opens the same help context that createControl attached to the page.
		IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
		if (helpSystem != null) {
			helpSystem.displayHelp(ReportParticipantCompanyEditPage.CONTEXT_HELP);
		}
	}
}

package de.garvovio.banking.payments.core;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.CountriesLoader;
import de.garvovio.banking.core.BLWizardPage;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;
import java.util.Locale;
import java.util.regex.Pattern;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Base class for wizard pages in payment wizards.
 *
 */
public abstract class BaseWizardPage extends BLWizardPage {
	/**
	 * Whole-value check for a correspondent BIC and the default for the intermediary BIC. The
	 * per-keystroke filter only admits alphanumeric characters; this pattern is applied to the
	 * complete trimmed text.
	 */
	protected static Pattern BIC_PATTERN = RegularExpressions.BIC.getPattern();

	protected boolean isReadOnly = false;

	
	// recipient bank fields
	protected Text recipientBankNameTF;
	/** 
	 * The (optional) second line of the bank's name.
	 */
	protected Text recipientBankName2TF;

	/** Street name and house number of the bank's main address */
	protected Text recipientBankStreetTF;
	/** Postal code and town name of the bank's main address */
	protected Text recipientBankTownTF;
	protected Combo recipientBankCountryCombo;
	
	
	/**
	 * These values are assigned only by the modify listeners and the validators. In read-only mode
	 * no listeners are attached, so they keep their initial "". A null here means the last edit
	 * failed its pattern.
	 */
	protected String recipientBankName = "";
	protected String recipientBankName2 = "";
	protected String recipientBankStreet = "";
	protected String recipientBankTown = "";
		
	
	// recipient correspondent

	
	protected Text recipientCorrespondentBicTF;
	protected Text recipientCorrespondentNameTF;
	protected Text recipientCorrespondentName2TF;
	protected Text recipientCorrespondentStreetTF;
	protected Text recipientCorrespondentTownTF;

	/**
	 * Follows the same rule as the bank fields: "" is the initial value, and null means the last
	 * edit did not match its pattern.
	 */
	private String recipientCorrespondentBic = "";
	private String recipientCorrespondentName = "";
	private String recipientCorrespondentName2 = "";
	private String recipientCorrespondentStreet = "";
	private String recipientCorrespondentTown = "";
	
	
	// intermediary institution fields

	protected Text intermediaryInstitutionBicTF;

	/**
	 * Empty means no intermediary BIC was entered and is accepted. Null means the entered text
	 * failed the pattern.
	 */
	private String intermediaryInstitutionBic = "";

	
	// private vars
	
	private boolean hasRecipientBankAddress = false;

	/**
	 * Built once with the default locale. Combo item k (k >= 1) maps to getCountryCodes()[k - 1],
	 * so getCountryNames() and getCountryCodes() must list countries in the same order.
	 */
	private final CountriesLoader countriesLoader = CountriesLoader.getInstance(Locale.getDefault());


	/**
	 * The verify listener vets each typed character and passes the inserted text through
	 * convertString with the field's length. The modify listener then checks the whole text,
	 * because characters can pass one by one while the full value still fails.
	 */
	private void createRecipientBankTownTF(Composite parent, final Pattern pattern, final int length) {
		recipientBankTownTF = new Text(parent, SWT.BORDER);
		recipientBankTownTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		if (isReadOnly) {
			recipientBankTownTF.setEnabled(false);

		}
		else {
			recipientBankTownTF.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent event) {
					event.doit = BaseWizardPage.this.isCharacterValid(event.character, pattern);
					if (event.doit) {
						event.text = BaseWizardPage.this.convertString(event.text, length);
					}
				}
			});
			recipientBankTownTF.addModifyListener(new ModifyListener() {
				public void modifyText(final ModifyEvent event) {
					recipientBankTown = recipientBankTownTF.getText();
					if (!pattern.matcher(recipientBankTown).matches()) {
						setPageIncomplete(Messages.getString("BaseWizardPage.recipientBankTownInvalidChars"));
						// Null is the marker that isRecipientBankAddressValid() rejects. It must
						// not be set to "" here, because "" counts as a valid, empty town.
						recipientBankTown = null;
					}
					else {
						checkData();
					}
				}
			});
			recipientBankTownTF.setTextLimit(length);
		}
	}
	
	
	// recipient bank methods
	
	/**
	 * Sets up the displayed fields recipientBankName, recipientBankName2, recipientBankStreet and recipientBankTown from
	 * String[] address.
	 *
	 * @param address <ul>
	 *          <li>index is 0: recipientBankName</li>
	 *          <li>index is 1: recipientBankName2</li>
	 *          <li>index is 2: recipientBankStreet</li>
	 *          <li>index is 3: recipientBankTown</li>
	 *      </ul>
	 */
	public void setRecipientBankAddress(final String[] address) {
		// Pads or cuts the array to exactly four entries, using "" as filler, so a shorter array
		// or a missing line never indexes out of range.
		String[] normalizedAddress = StringUtils.getArrayWithFixedLength(address, 4, "");

		// Only the widgets are written here. The String fields used by getRecipientBankAddress()
		// are not assigned by this method.
		setText(normalizedAddress[0], recipientBankNameTF);
		setText(normalizedAddress[1], recipientBankName2TF);
		setText(normalizedAddress[2], recipientBankStreetTF);
		setText(normalizedAddress[3], recipientBankTownTF);
	}

	protected void setRecipientBankName(final String recipientBankName) {
		setText(recipientBankName, recipientBankNameTF);
	}

	/**
	 * @return <ul>
	 *          <li>index is 0: recipientBankName</li>
	 *          <li>index is 1: recipientBankName2</li>
	 *          <li>index is 2: recipientBankStreet</li>
	 *          <li>index is 3: recipientBankTown</li>
	 *      </ul>
	 */
	protected String[] getRecipientBankAddress() {
		// Entries may be null when an edit failed its pattern. Call isRecipientBankAddressValid()
		// first to get trimmed, non-null values.
		return new String[] {recipientBankName, recipientBankName2, recipientBankStreet, recipientBankTown};
	}

	/**
	 * Sets the error message, if needed.
	 *
	 * @return true if the address is valid, otherwise false.
	 * @see #checkData()
	 */
	protected boolean isRecipientBankAddressValid() {
		// Cleared first so that every early return leaves the flag false.
		hasRecipientBankAddress = false;
		
		if (recipientBankName == null) {
			setPageIncomplete(Messages.getString("BaseWizardPage.recipientBankAddressInvalidChars"));

			return false;
		}
		else {
			// Trimming writes back to the field, so after a true result the getters return trimmed
			// text.
			recipientBankName = recipientBankName.trim();
		}

		if (recipientBankName2 == null) {
			setPageIncomplete(Messages.getString("BaseWizardPage.recipientBankAddressInvalidChars"));

			return false;
		}
		else {
			recipientBankName2 = recipientBankName2.trim();
		}

		if (recipientBankStreet == null) {
			setPageIncomplete(Messages.getString("BaseWizardPage.recipientBankAddressInvalidChars"));

			return false;
		}
		else {
			recipientBankStreet = recipientBankStreet.trim();
		}

		if (recipientBankTown == null) {
			setPageIncomplete(Messages.getString("BaseWizardPage.recipientBankAddressInvalidChars"));

			return false;
		}
		else {
			recipientBankTown = recipientBankTown.trim();
		}
		
		// An address counts as present only if the trimmed first name line is non-empty. For
		// example, "   " becomes "" and gives false, even though the method returns true.
		hasRecipientBankAddress = (recipientBankName.length() > 0);

		return true;
	}
	
	protected boolean hasRecipientBankAddress() {
		return hasRecipientBankAddress;
	}

	protected void createRecipientBankCountryCombo(Composite parent) {
		recipientBankCountryCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
		// Index 0 is a blank "no country" entry. Every country therefore sits one position above
		// its index in the loader.
		recipientBankCountryCombo.add("");
		for (String countryName : countriesLoader.getCountryNames()) {
			recipientBankCountryCombo.add(countryName);
		}
		if (isReadOnly) {
			recipientBankCountryCombo.setEnabled(false);
		}
		else {
			recipientBankCountryCombo.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					BaseWizardPage.this.checkData();
				}
			});
		}
		recipientBankCountryCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
	}

	public void setRecipientBankCountryCode(final String countryCode) {
		// Returns quietly when the combo has not been created, for example on pages that never
		// call createRecipientBankCountryCombo.
		if (recipientBankCountryCombo == null) {
			return;
		}

		int position = countriesLoader.getIndexForCountry(countryCode);

		// Example: loader index 0 selects combo item 1. A negative index, or one beyond the list,
		// falls back to the blank entry. Only a real country selection triggers checkData().
		if ((position >= 0) && ((position + 1) < recipientBankCountryCombo.getItemCount())) {
			recipientBankCountryCombo.select(position + 1);		// there is an empty entry at beginning of list
			checkData();
		}
		else {
			recipientBankCountryCombo.select(0);		// there is an empty entry at beginning of list
		}
	}

	protected String getRecipientBankCountryCode() {
		int index = recipientBankCountryCombo.getSelectionIndex();

		// An index of -1 (nothing selected) or 0 (the blank entry) yields "". Otherwise item 3
		// returns code [2].
		if ((index <= 0) || (index > countriesLoader.getCountryCodes().length)) {
			return "";
		}

		return countriesLoader.getCountryCodes()[index - 1];	// there is an empty entry at beginning of list
	}
	
	
	// recipient correspondent methods
	
	protected void createRecipientCorrespondentGroup(Composite parent, Pattern pattern, int length, boolean addBIC) {

		Group group = createGroup(parent, Messages.getString("BaseWizardPage.recipientCorrespondent"));

		if (addBIC) {
			// The BIC row is optional, so the address rows must not assume
			// recipientCorrespondentBicTF exists.
			new Label(group, SWT.NONE).setText(GeneralTexts.DEFAULT.BIC);

			createRecipientCorrespondentBicTF(group);
		}

		new Label(group, SWT.NONE).setText(GeneralTexts.DEFAULT.ADDRESS);
		createRecipientCorrespondentNameTF(group, pattern, length);

		// A blank label fills the caption cell so that each further address line sits under the
		// first field instead of shifting into the label column.
		new Label(group, SWT.NONE);
		createRecipientCorrespondentName2TF(group, pattern, length);

		new Label(group, SWT.NONE);
		createRecipientCorrespondentStreetTF(group, pattern, length);

		new Label(group, SWT.NONE);
		createRecipientCorrespondentTownTF(group, pattern, length);
	}

	protected Text createRecipientCorrespondentBicTF(Composite parent) {
		recipientCorrespondentBicTF = new Text(parent, SWT.BORDER);
		recipientCorrespondentBicTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		if (isReadOnly) {
			recipientCorrespondentBicTF.setEnabled(false);

		}
		else {
			recipientCorrespondentBicTF.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent event) {
					// Only alphanumerics can be typed, and they are uppercased as entered. Eleven
					// characters is the longest BIC form.
					event.doit = BaseWizardPage.this.isCharacterValid(event.character, BaseWizardPage.ALPHANUMERIC_PATTERN);
					if (event.doit) {
						event.text = event.text.toUpperCase();
					}
				}
			});
			recipientCorrespondentBicTF.addModifyListener(new ModifyListener() {
				public void modifyText(final ModifyEvent event) {
					checkRecipientCorrespondentBic();
				}
			});
			recipientCorrespondentBicTF.setTextLimit(11);
		}

		return recipientCorrespondentBicTF;
	}
	
	private void checkRecipientCorrespondentBic() {
		recipientCorrespondentBic = recipientCorrespondentBicTF.getText().trim();

		// An empty BIC is allowed and leads on to checkData(). Only non-empty text that fails
		// BIC_PATTERN is marked with null.
		if ((recipientCorrespondentBic.length() > 0) && (!BIC_PATTERN.matcher(recipientCorrespondentBic).matches())) {
			setPageIncomplete(getMessageRecipientCorrespondentBicIsInvalid());
			recipientCorrespondentBic = null;
		}
		else {
			checkData();
		}
	}

	public void setRecipientCorrespondentBic(final String bankIdentificationCode) {
		setText(bankIdentificationCode, recipientCorrespondentBicTF);
	}

	protected String getRecipientCorrespondentBic() {
		return recipientCorrespondentBic;
	}

	/**
	 * Sets the error message, if needed.
	 *
	 * @return true if the bic is valid, otherwise false.
	 * @see #checkData()
	 */
	protected boolean isRecipientCorrespondentBicValid() {
		// Null is set only by checkRecipientCorrespondentBic() after a pattern mismatch, so an
		// empty BIC passes.
		if (recipientCorrespondentBic == null) {
			setPageIncomplete(getMessageRecipientCorrespondentBicIsInvalid());

			return false;
		}

		return true;
	}
	
	/**
	 * Protected so that subclasses can supply a more specific message. It is used both on edit and
	 * on validation.
	 */
	protected String getMessageRecipientCorrespondentBicIsInvalid() {
		return Messages.getString("BaseWizardPage.recipientCorrespondentBicIsInvalid");
	}

	private void createRecipientCorrespondentNameTF(Composite parent, final Pattern pattern, final int length) {
		recipientCorrespondentNameTF = new Text(parent, SWT.BORDER);
		recipientCorrespondentNameTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		if (isReadOnly) {
			recipientCorrespondentNameTF.setEnabled(false);

		}
		else {
			recipientCorrespondentNameTF.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent event) {
					event.doit = BaseWizardPage.this.isCharacterValid(event.character, pattern);
					if (event.doit) {
						event.text = BaseWizardPage.this.convertString(event.text, length);
					}
				}
			});
			recipientCorrespondentNameTF.addModifyListener(new ModifyListener() {
				public void modifyText(final ModifyEvent event) {
					recipientCorrespondentName = recipientCorrespondentNameTF.getText();
					if (!pattern.matcher(recipientCorrespondentName).matches()) {
						setPageIncomplete(Messages.getString("BaseWizardPage.recipientCorrespondentAddressInvalidChars"));
						recipientCorrespondentName = null;
					}
					else {
						checkData();
					}
				}
			});
			recipientCorrespondentNameTF.setTextLimit(length);
		}
	}

	private void createRecipientCorrespondentName2TF(Composite parent, final Pattern pattern, final int length) {
		recipientCorrespondentName2TF = new Text(parent, SWT.BORDER);
		recipientCorrespondentName2TF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		if (isReadOnly) {
			recipientCorrespondentName2TF.setEnabled(false);

		}
		else {
			recipientCorrespondentName2TF.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent event) {
					event.doit = BaseWizardPage.this.isCharacterValid(event.character, pattern);
					if (event.doit) {
						event.text = BaseWizardPage.this.convertString(event.text, length);
					}
				}
			});
			recipientCorrespondentName2TF.addModifyListener(new ModifyListener() {
				public void modifyText(final ModifyEvent event) {
					recipientCorrespondentName2 = recipientCorrespondentName2TF.getText();
					if (!pattern.matcher(recipientCorrespondentName2).matches()) {
						setPageIncomplete(Messages.getString("BaseWizardPage.recipientCorrespondentAddressInvalidChars"));
						recipientCorrespondentName2 = null;
					}
					else {
						checkData();
					}
				}
			});
			recipientCorrespondentName2TF.setTextLimit(length);
		}
	}

	private void createRecipientCorrespondentStreetTF(Composite parent, final Pattern pattern, final int length) {
		recipientCorrespondentStreetTF = new Text(parent, SWT.BORDER);
		recipientCorrespondentStreetTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		if (isReadOnly) {
			recipientCorrespondentStreetTF.setEnabled(false);

		}
		else {
			recipientCorrespondentStreetTF.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent event) {
					event.doit = BaseWizardPage.this.isCharacterValid(event.character, pattern);
					if (event.doit) {
						event.text = BaseWizardPage.this.convertString(event.text, length);
					}
				}
			});
			recipientCorrespondentStreetTF.addModifyListener(new ModifyListener() {
				public void modifyText(final ModifyEvent event) {
					recipientCorrespondentStreet = recipientCorrespondentStreetTF.getText();
					if (!pattern.matcher(recipientCorrespondentStreet).matches()) {
						setPageIncomplete(Messages.getString("BaseWizardPage.recipientCorrespondentAddressInvalidChars"));
						recipientCorrespondentStreet = null;
					}
					else {
						checkData();
					}
				}
			});
			recipientCorrespondentStreetTF.setTextLimit(length);
		}
	}

	private void createRecipientCorrespondentTownTF(Composite parent, final Pattern pattern, final int length) {
		recipientCorrespondentTownTF = new Text(parent, SWT.BORDER);
		recipientCorrespondentTownTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		if (isReadOnly) {
			recipientCorrespondentTownTF.setEnabled(false);

		}
		else {
			recipientCorrespondentTownTF.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent event) {
					event.doit = BaseWizardPage.this.isCharacterValid(event.character, pattern);
					if (event.doit) {
						event.text = BaseWizardPage.this.convertString(event.text, length);
					}
				}
			});
			recipientCorrespondentTownTF.addModifyListener(new ModifyListener() {
				public void modifyText(final ModifyEvent event) {
					recipientCorrespondentTown = recipientCorrespondentTownTF.getText();
					if (!pattern.matcher(recipientCorrespondentTown).matches()) {
						setPageIncomplete(Messages.getString("BaseWizardPage.recipientCorrespondentAddressInvalidChars"));
						recipientCorrespondentTown = null;
					}
					else {
						checkData();
					}
				}
			});
			recipientCorrespondentTownTF.setTextLimit(length);
		}
	}

	public void setRecipientCorrespondentAddress(final String[] address) {
		// Pads or cuts the array to four entries, using "" as filler, in the order name, name 2,
		// street, town.
		String[] normalizedAddress = StringUtils.getArrayWithFixedLength(address, 4, "");

		setText(normalizedAddress[0], recipientCorrespondentNameTF);
		setText(normalizedAddress[1], recipientCorrespondentName2TF);
		setText(normalizedAddress[2], recipientCorrespondentStreetTF);
		setText(normalizedAddress[3], recipientCorrespondentTownTF);
	}

	/**
	 * @return <ul>
	 *          <li>index is 0: recipientCorrespondentName</li>
	 *          <li>index is 1: recipientCorrespondentName2</li>
	 *          <li>index is 2: recipientCorrespondentStreet</li>
	 *          <li>index is 3: recipientCorrespondentTown</li>
	 *      </ul>
	 */
	protected String[] getRecipientCorrespondentAddress() {
		// Entries may be null after a failed edit. isRecipientCorrespondentAddressValid() rejects
		// nulls and trims the values in place.
		return new String[] {recipientCorrespondentName, recipientCorrespondentName2, recipientCorrespondentStreet, recipientCorrespondentTown};
	}

	/**
	 * Sets the error message, if needed.
	 *
	 * @return true if the <code>address</code> is valid, otherwise false.
	 * @see #checkData()
	 */
	protected boolean isRecipientCorrespondentAddressValid() {
		// Fields are checked in order, and the first null stops the check. Unlike the bank
		// address, there is no flag recording whether a name was entered.
		if (recipientCorrespondentName == null) {
			setPageIncomplete(Messages.getString("BaseWizardPage.recipientCorrespondentAddressInvalidChars"));

			return false;
		}
		else {
			recipientCorrespondentName = recipientCorrespondentName.trim();
		}

		if (recipientCorrespondentName2 == null) {
			setPageIncomplete(Messages.getString("BaseWizardPage.recipientCorrespondentAddressInvalidChars"));

			return false;
		}
		else {
			recipientCorrespondentName2 = recipientCorrespondentName2.trim();
		}

		if (recipientCorrespondentStreet == null) {
			setPageIncomplete(Messages.getString("BaseWizardPage.recipientCorrespondentAddressInvalidChars"));

			return false;
		}
		else {
			recipientCorrespondentStreet = recipientCorrespondentStreet.trim();
		}

		if (recipientCorrespondentTown == null) {
			setPageIncomplete(Messages.getString("BaseWizardPage.recipientCorrespondentAddressInvalidChars"));

			return false;
		}
		else {
			recipientCorrespondentTown = recipientCorrespondentTown.trim();
		}

		return true;
	}

	
	// intermediary institution methods
	
	protected void createIntermediaryInstitutionGroup(Composite parent, Pattern pattern, int length, boolean addBIC) {
		// Same layout without the country row.
		createIntermediaryInstitutionGroup(parent, pattern, length, addBIC, false);
	}
				
	protected void createIntermediaryInstitutionGroup(Composite parent, Pattern pattern, int length, boolean addBIC, boolean addCountry) {
		Group group = createGroup(parent, GeneralTexts.DEFAULT.INTERMEDIARY_INSTITUTION);

		if (addBIC) {
			new Label(group, SWT.NONE).setText(GeneralTexts.DEFAULT.BIC);

			createIntermediaryInstitutionBicTF(group);
		}

		new Label(group, SWT.NONE).setText(GeneralTexts.DEFAULT.ADDRESS);
		createIntermediaryInstitutionNameTF(group, pattern, length);

		new Label(group, SWT.NONE);
		createIntermediaryInstitutionName2TF(group, pattern, length);

		new Label(group, SWT.NONE);
		createIntermediaryInstitutionStreetTF(group, pattern, length);

		new Label(group, SWT.NONE);
		createIntermediaryInstitutionTownTF(group, pattern, length);

		// The country row comes last, after the four address lines.
		if (addCountry) {
			new Label(group, SWT.NONE).setText(GeneralTexts.DEFAULT.COUNTRY);
			
			createIntermediaryInstitutionCountryCombo(group);
		}
	}

	
	protected void createIntermediaryInstitutionBicLabel(Composite parent) {
		new Label(parent, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.intermediaryInstitutionBic"));
	}

	protected Text createIntermediaryInstitutionBicTF(Composite parent) {
		// Defaults to BIC_PATTERN and the 11-character BIC limit.
		return createIntermediaryInstitutionBicTF(parent, BIC_PATTERN, 11);
	}

	protected Text createIntermediaryInstitutionBicTF(Composite parent, final Pattern pattern, final int length) {
		intermediaryInstitutionBicTF = new Text(parent, SWT.BORDER);
		intermediaryInstitutionBicTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		if (isReadOnly) {
			intermediaryInstitutionBicTF.setEnabled(false);

		}
		else {
			intermediaryInstitutionBicTF.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent event) {
					// The keystroke filter is always alphanumeric and uppercased, whatever pattern
					// is passed. The pattern only judges the complete text in
					// checkIntermediaryInstitutionBic.
					event.doit = BaseWizardPage.this.isCharacterValid(event.character, BaseWizardPage.ALPHANUMERIC_PATTERN);
					if (event.doit) {
						event.text = event.text.toUpperCase();
					}
				}
			});
			intermediaryInstitutionBicTF.addModifyListener(new ModifyListener() {
				public void modifyText(final ModifyEvent event) {
					checkIntermediaryInstitutionBic(pattern);
				}
			});
			intermediaryInstitutionBicTF.setTextLimit(length);
		}

		return intermediaryInstitutionBicTF;
	}
	
	private void checkIntermediaryInstitutionBic(final Pattern pattern) {
		intermediaryInstitutionBic = intermediaryInstitutionBicTF.getText().trim();

		// Empty text is accepted and leads on to checkData(). Only non-empty text that fails the
		// given pattern becomes null and blocks the page.
		if ((intermediaryInstitutionBic.length() > 0) && (!pattern.matcher(intermediaryInstitutionBic).matches())) {
			setPageIncomplete(Messages.getString("BaseWizardPage.intermediaryInstitutionBicIsInvalid"));
			intermediaryInstitutionBic = null;
		}
		else {
			checkData();
		}
	}

	public void setIntermediaryInstitutionBic(final String bankIdentificationCode) {
		setText(bankIdentificationCode, intermediaryInstitutionBicTF);
	}

}

package de.garvovio.banking.payments.core;

import de.garvovio.banking.api.BLZCache;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.CountriesLoader;
import de.garvovio.banking.core.BLWizardPage;
import de.garvovio.banking.payments.Activator;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.StringUtils;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.regex.Pattern;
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
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Shared wizard page logic for the recipient IBAN or account number field and the intermediary
 * institution's address and country. Every input widget is disabled instead of wired up when
 * isReadOnly is set, so isReadOnly must be set before the create methods run.
 */
public abstract class BaseWizardPage extends BLWizardPage {
	
	protected String ibanWarning;
	protected boolean isReadOnly = false;
	private boolean isRecipientIbanMandatory;
	private boolean recipientIbanIsCountryCodeError = false;
	
	protected Text recipientIbanTF;
	protected String recipientIban = "";
	
	private Combo intermediaryInstitutionCountryCombo;
	
	// address and BIC data for intermediary
	protected Text intermediaryInstitutionNameTF;
	protected Text intermediaryInstitutionName2TF;
	protected Text intermediaryInstitutionStreetTF;
	protected Text intermediaryInstitutionTownTF;
	private String intermediaryInstitutionBic = "";
	private String intermediaryInstitutionName = "";
	private String intermediaryInstitutionName2 = "";
	private String intermediaryInstitutionStreet = "";
	private String intermediaryInstitutionTown = "";
	private boolean hasIntermediaryAddress = false;
	
	protected String getIntermediaryInstitutionBic() {
		return intermediaryInstitutionBic;
	}
	
	/**
	 * A null BIC marks rejected input; an empty string still counts as valid.
	 */
	protected boolean isIntermediaryInstitutionBicValid() {
		if (intermediaryInstitutionBic == null) {
			setPageIncomplete(Messages.getString("BaseWizardPage.intermediaryInstitutionBicIsInvalid"));
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * The four address fields share one rule: the verify listener filters each typed character,
	 * and the modify listener stores null when the whole text fails the pattern. The null is what
	 * isIntermediaryInstitutionAddressValid later reports.
	 */
	private void createIntermediaryInstitutionNameTF(Composite comp,
			final Pattern allowedCharacters, final int maxSize) {
		intermediaryInstitutionNameTF = new Text(comp, SWT.BORDER);
		intermediaryInstitutionNameTF.setLayoutData(new GridData(SWT.FILL,
				SWT.CENTER, true, false));
		if (isReadOnly) {
			intermediaryInstitutionNameTF.setEnabled(false);
		}
		else {
			intermediaryInstitutionNameTF.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent e) {
					e.doit = isCharacterValid(e.character, allowedCharacters);
					if (e.doit) {
						e.text = convertString(e.text, maxSize);
					}
				}	
			});
			intermediaryInstitutionNameTF.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					intermediaryInstitutionName = intermediaryInstitutionNameTF.getText();
					if (!allowedCharacters.matcher(intermediaryInstitutionName).matches()) {
						setPageIncomplete(Messages
								.getString("BaseWizardPage.IntermediaryInstitutionAddressInvalidChars"));
						intermediaryInstitutionName = null;
					}
					else {
						checkData();
					}
				}
			});
			intermediaryInstitutionNameTF.setTextLimit(maxSize);
		}
	}

	private void createIntermediaryInstitutionName2TF(Composite comp,
			final Pattern allowedCharacters, final int maxSize) {
		intermediaryInstitutionName2TF = new Text(comp, SWT.BORDER);
		intermediaryInstitutionName2TF.setLayoutData(new GridData(SWT.FILL,
				SWT.CENTER, true, false));
		if (isReadOnly) {
			intermediaryInstitutionName2TF.setEnabled(false);
		}
		else {
			intermediaryInstitutionName2TF.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent e) {
					e.doit = isCharacterValid(e.character, allowedCharacters);
					if (e.doit) {
						e.text = convertString(e.text, maxSize);
					}
				}
			});
			intermediaryInstitutionName2TF.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					intermediaryInstitutionName2 = intermediaryInstitutionName2TF.getText();
					if (!allowedCharacters.matcher(intermediaryInstitutionName2).matches()) {
						setPageIncomplete(Messages
								.getString("BaseWizardPage.IntermediaryInstitutionAddressInvalidChars"));
						intermediaryInstitutionName2 = null;
					}
					else {
						checkData();
					}
				}
			});
			intermediaryInstitutionName2TF.setTextLimit(maxSize);
		}
	}

	private void createIntermediaryInstitutionStreetTF(Composite comp,
			final Pattern allowedCharacters, final int maxSize) {
		intermediaryInstitutionStreetTF = new Text(comp, SWT.BORDER);
		intermediaryInstitutionStreetTF.setLayoutData(new GridData(SWT.FILL,
				SWT.CENTER, true, false));
		if (isReadOnly) {
			intermediaryInstitutionStreetTF.setEnabled(false);
		}
		else {
			intermediaryInstitutionStreetTF.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent e) {
					e.doit = isCharacterValid(e.character, allowedCharacters);
					if (e.doit) {
						e.text = convertString(e.text, maxSize);
					}
				}
			});
			intermediaryInstitutionStreetTF.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					intermediaryInstitutionStreet = intermediaryInstitutionStreetTF.getText();
					if (!allowedCharacters.matcher(intermediaryInstitutionStreet).matches()) {
						setPageIncomplete(Messages
								.getString("BaseWizardPage.IntermediaryInstitutionAddressInvalidChars"));
						intermediaryInstitutionStreet = null;
					}
					else {
						checkData();
					}
				}
			});
			intermediaryInstitutionStreetTF.setTextLimit(maxSize);
		}
	}

	private void createIntermediaryInstitutionTownTF(Composite comp,
			final Pattern allowedCharacters, final int maxSize) {
		intermediaryInstitutionTownTF = new Text(comp, SWT.BORDER);
		intermediaryInstitutionTownTF.setLayoutData(new GridData(SWT.FILL,
				SWT.CENTER, true, false));
		if (isReadOnly) {
			intermediaryInstitutionTownTF.setEnabled(false);
		}
		else {
			intermediaryInstitutionTownTF.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent e) {
					e.doit = isCharacterValid(e.character, allowedCharacters);
					if (e.doit) {
						e.text = convertString(e.text, maxSize);
					}
				}
			});
			intermediaryInstitutionTownTF.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					intermediaryInstitutionTown = intermediaryInstitutionTownTF.getText();
					if (!allowedCharacters.matcher(intermediaryInstitutionTown).matches()) {
						setPageIncomplete(Messages
								.getString("BaseWizardPage.IntermediaryInstitutionAddressInvalidChars"));
						intermediaryInstitutionTown = null;
					}
					else {
						checkData();
					}
				}
			});
			intermediaryInstitutionTownTF.setTextLimit(maxSize);
		}
	}
	
	public void setIntermediaryInstitutionAddress(String[] address) {
		// Four entries are read below, one per field, so the array is brought to length 4 with ""
		// as filler.
		String[] cA = StringUtils.getArrayWithFixedLength(address, 4, "");
		setText(cA[0], intermediaryInstitutionNameTF);
		setText(cA[1], intermediaryInstitutionName2TF);
		setText(cA[2], intermediaryInstitutionStreetTF);
		setText(cA[3], intermediaryInstitutionTownTF);
	}

	protected String[] getIntermediaryInstitutionAddress() {
		return new String[] { intermediaryInstitutionName, intermediaryInstitutionName2,
				intermediaryInstitutionStreet, intermediaryInstitutionTown };
	}
	
	/**
	 * This is reset first so that any failing field leaves it false. Trimmed values are written
	 * back, so the getter returns them trimmed after this call.
	 */
	protected boolean isIntermediaryInstitutionAddressValid() {
		hasIntermediaryAddress = false;
		if (intermediaryInstitutionName == null) {
			setPageIncomplete(Messages
					.getString("BaseWizardPage.intermediaryInstitutionAddressInvalidChars"));
			return false;
		}
		else {
			intermediaryInstitutionName = intermediaryInstitutionName.trim();
		}
		if (intermediaryInstitutionName2 == null) {
			setPageIncomplete(Messages
					.getString("BaseWizardPage.intermediaryInstitutionAddressInvalidChars"));
			return false;
		}
		else {
			intermediaryInstitutionName2 = intermediaryInstitutionName2.trim();
		}
		if (intermediaryInstitutionStreet == null) {
			setPageIncomplete(Messages
					.getString("BaseWizardPage.intermediaryInstitutionAddressInvalidChars"));
			return false;
		}
		else {
			intermediaryInstitutionStreet = intermediaryInstitutionStreet.trim();
		}
		if (intermediaryInstitutionTown == null) {
			setPageIncomplete(Messages
					.getString("BaseWizardPage.intermediaryInstitutionAddressInvalidChars"));
			return false;
		}
		else {
			intermediaryInstitutionTown = intermediaryInstitutionTown.trim();
		}
		// Only the first name line decides whether an address is present; the other lines may be
		// empty.
		hasIntermediaryAddress = intermediaryInstitutionName.length() > 0; 
		return true;
	}
	
	protected boolean hasIntermediaryAddress() {
		return this.hasIntermediaryAddress;
	}

	private final CountriesLoader countriesLoader = CountriesLoader.getInstance(Locale
			.getDefault());
	
	private void createIntermediaryInstitutionCountryCombo(Composite comp) {
		intermediaryInstitutionCountryCombo = new Combo(comp, SWT.DROP_DOWN | SWT.READ_ONLY);
		// Index 0 is the "no country" entry, so every country sits one index above its position in
		// the loader's list.
		intermediaryInstitutionCountryCombo.add("");
		for (String name : countriesLoader.getCountryNames()) {
			intermediaryInstitutionCountryCombo.add(name);
		}
		if (isReadOnly) {
			intermediaryInstitutionCountryCombo.setEnabled(false);
		}
		else {
			intermediaryInstitutionCountryCombo.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					checkData();
				}
			});
		}
		intermediaryInstitutionCountryCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
				true, false));
	}
	
	public void setIntermediaryInstitutionCountryCode(String code) {
		if (intermediaryInstitutionCountryCombo == null) {
			return;
		}
		int n = countriesLoader.getIndexForCountry(code);
		// The upper bound allows for the leading empty entry. An unknown code selects the empty
		// entry without calling checkData.
		if (n >= 0 && n < intermediaryInstitutionCountryCombo.getItemCount() - 1) {
			intermediaryInstitutionCountryCombo.select(n + 1);
			checkData();
		}
		else {
			intermediaryInstitutionCountryCombo.select(0);
		}
	}
	
	protected String getIntermediaryInstitutionCountryCode() {
		int n = intermediaryInstitutionCountryCombo.getSelectionIndex();
		// index 0 is the empty entry, country codes start at index 1
		if (n > 0 && n <= countriesLoader.getCountryCodes().length) {
			return countriesLoader.getCountryCodes()[n - 1];
		}
		else {
			return "";
		}
	}

	private Pattern recipientIbanAccNumberStringPattern; 
	
	protected void createRecipientIbanLabel(Composite parent) {
		Label labelRecipientIban = new Label(parent, SWT.NONE);
		labelRecipientIban.setText(getMessageRecipientIban());
	}
	
	/**
	 * 34 is the maximum IBAN length. A null pattern is passed for account numbers, so this variant
	 * must stay in IBAN mode.
	 */
	protected void createRecipientIbanTF(Composite parent, boolean isRecipientIbanMandatory) {
		createRecipientIbanAccNumberTF(parent, isRecipientIbanMandatory, 34,
				null, null);
	}
	
	protected void createRecipientIbanAccNumberTF(Composite parent,
			boolean isRecipientIbanMandatory, final int maxSize,
			final Pattern allowedCharacters, Pattern accountNumberStringPattern) {
		this.isRecipientIbanMandatory = isRecipientIbanMandatory;
		this.recipientIbanAccNumberStringPattern = accountNumberStringPattern;
		recipientIbanTF = new Text(parent, SWT.BORDER);
		recipientIbanTF.setLayoutData(new GridData(SWT.FILL,
				SWT.CENTER, true, false));
		if (isReadOnly) {
			recipientIbanTF.setEnabled(false);
		}
		else {
			if (!isRecipientRecordingAllowed()) {
				recipientIbanTF.setEnabled(false);
			}
			recipientIbanTF.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent e) {
					if (isRecipientIbanLabelSelected()) {
						// In IBAN mode, input is normalised to upper case and regrouped in blocks
						// of four. Otherwise it is filtered by the caller's pattern.
						e.doit = isCharacterValid(e.character, ALPHANUMERIC_PATTERN);
						if (e.doit) {
							e.text = e.text.replaceAll(" ", "");
							e.text = e.text.toUpperCase();
							// insert a blank after every 4 characters, ignoring existing blanks
						    StringBuilder sb = new StringBuilder();
						    // pos becomes the insertion offset counted without blanks, so grouping
						    // continues from the characters already present. For example, with
						    // "DE12 34" and the cursor at 7, one blank is found, so pos = 6.
						    // Typing "56789" yields "56 789", which gives "DE12 3456 789".
						    int pos = e.start;
						    String content = recipientIbanTF.getText();
						    int p = content.lastIndexOf(' ', pos);
						    while (p >= 0) {
						    	pos--;
						    	p = content.lastIndexOf(' ', p - 1);
						    }
							for (int i = 0; i < e.text.length(); i++) {
								if ((i+pos) % 4 == 0 && i + pos > 0) {
									sb.append(" ");
								}
								sb.append(e.text.charAt(i));
							}
							e.text = sb.toString();
						}
					}
					else {
						e.doit = isCharacterValid(e.character, allowedCharacters);
						if (e.doit) {
							e.text = convertString(e.text, maxSize);
						}
					}
				}
			});
			recipientIbanTF.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					if (isRecipientIbanLabelSelected()) {
						// setText runs the verify listener over the whole text from offset 0. This
						// regroups blocks left misaligned by edits or deletions in the middle.
						recipientIbanTF.setText(recipientIbanTF.getText());
					}
					checkAddressMandatory();
				}
			});
			recipientIbanTF.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					checkIban();
				}
			});
			// This leaves room for the grouping blanks: 34 + 34 / 4 = 42 characters.
			recipientIbanTF.setTextLimit(maxSize + maxSize / 4);
		}
	}

	protected void checkAddressMandatory() {}

	protected void enableRecipientIbanAccNumberTF(boolean active) {
		recipientIbanTF.setEnabled(active);
	}

	private void checkIban() {
		ibanWarning = null;
		// Blanks are only for display and are stripped before validation. A null recipientIban
		// later marks the input as invalid for isRecipientIbanValid.
		recipientIban = recipientIbanTF.getText().replace(" ", "");
		if (isRecipientIbanLabelSelected()) {
			if (recipientIban.length() == 0) {
				if (isRecipientIbanMandatory) {
					setPageIncomplete(getMessageRecipientIbanIsMandatory());
				}
				else {
					checkData();
				}
			}
			else if (!IbanUtil.checkIban(recipientIban)) {
				// getMessageRecipientIbanIsInvalid chooses its text from this flag, so it must be
				// set before the message is built.
				recipientIbanIsCountryCodeError = false;
				// When the preference is on, an IBAN that fails the check but matches the pattern
				// only produces a warning and the page stays completable.
				if (Activator.getDefault().getPreferenceStore().getBoolean(
						PreferenceConstants.ALLOW_INVALID_BANK_CONNECTION)
						&& IbanUtil.checkIbanPattern(recipientIban)) {
					ibanWarning = getMessageRecipientIbanIsInvalid();
					checkData();
				}
				else {
					setPageIncomplete(getMessageRecipientIbanIsInvalid());
					recipientIban = null;
				}
			}
			else {
				recipientIbanHasChanged();
				if (IbanUtil.isExperimentalIBANPattern(recipientIban)) {
					ibanWarning = getMessageRecipientIbanCountryIsExperimental();
				}
				if (!isRecipientIbanCountryAllowed(recipientIban)) {
					// The IBAN itself is correct here, but its country is not accepted. The
					// message then lists getAllowedRecipientIbanCountries.
					recipientIbanIsCountryCodeError = true;
					if (Activator.getDefault().getPreferenceStore().getBoolean(
							PreferenceConstants.ALLOW_INVALID_BANK_CONNECTION)) {
						ibanWarning = getMessageRecipientIbanIsInvalid();
						checkData();
					}
					else {
						setPageIncomplete(getMessageRecipientIbanIsInvalid());
						recipientIban = null;
					}
				}
				else {
					checkData();
				}
			}
		}
		else {
			if (recipientIban.length() == 0) {
				if (isRecipientIbanMandatory) {
					setPageIncomplete(getMessageRecipientAccNumberIsMandatory());
				}
				else {
					checkData();
				}
			}
			else if (!recipientIbanAccNumberStringPattern.matcher(recipientIban).matches()) {
				setPageIncomplete(getMessageRecipientAccNumberIsInvalid());
				recipientIban = null;
			}				
			else {
				checkData();
			}
		}
	}

	/**
	 * These are hooks for subclasses. By default every country is accepted and the list of allowed
	 * countries is empty.
	 */
	protected boolean isRecipientIbanCountryAllowed(String iban) {
		return true;
	}

	protected String getAllowedRecipientIbanCountries() {
		return "";
	}

	protected void recipientIbanHasChanged() {
	}
	
	public void setRecipientIban(String recipientIbanOrAccountNumber) {
		// No verify listener is installed in read-only mode, so any grouping has to be applied
		// before the text is set.
		if (isReadOnly) {
			recipientIbanOrAccountNumber = IbanUtil.formatIfIBAN(recipientIbanOrAccountNumber);
		}
		setText(recipientIbanOrAccountNumber, recipientIbanTF);
	}
	
	public String getRecipientIban() {
		return recipientIban;
	}
	
	protected boolean isRecipientIbanValid() {
		if (recipientIban == null) {
			if (isRecipientIbanLabelSelected()) {
				setPageIncomplete(getMessageRecipientIbanIsInvalid());
			}
			else {
				setPageIncomplete(getMessageRecipientAccNumberIsInvalid());
			}
			return false;
		}
		else {
			recipientIban = recipientIban.trim();
			if (isRecipientIbanMandatory) {
				return isRecipientIbanPresent();
			}
			else {
				return true;
			}
		}
	}
	
	protected boolean setBankNameFromIban(String iban) {
		if (iban == null || !IbanUtil.isGermanIban(iban.trim())) {
			return false;
		}
		// In a German IBAN, characters 4 to 11 hold the eight-digit bank code that is looked up
		// here.
		String bankName = BLZCache.getBankName(recipientIban.substring(4, 12));
		if (bankName != null) {
			setRecipientBankNameAsLabel(bankName);
			return true;
		}
		return false;
	}
	
	/**
	 * Both null (rejected) and empty input count as absent. The message depends on which mode is
	 * selected.
	 */
	protected boolean isRecipientIbanPresent() {
		if (recipientIban == null || recipientIban.length() <= 0) {
			if (isRecipientIbanLabelSelected()) {
				setPageIncomplete(getMessageRecipientIbanIsMandatory());
			}
			else {
				setPageIncomplete(getMessageRecipientAccNumberIsMandatory());
			}
			return false;
		}
		else {
			return true;
		}
	}
	
	protected String getMessageRecipientIban() {
		return BankingApiMessages.getString("GeneralMessages.iban");
	}
	
	protected String getMessageRecipientIbanIsInvalid() {
		return recipientIbanIsCountryCodeError
				? MessageFormat.format(Messages.getString("BaseWizardPage.recipientIbanCountryIsInvalid"),
				getAllowedRecipientIbanCountries())
				: Messages.getString("BaseWizardPage.recipientIbanIsInvalid");
	}
	
	protected String getMessageRecipientIbanIsMandatory() {
		return Messages.getString("BaseWizardPage.recipientIbanIsMandatory");
	}
	
	protected String getMessageRecipientIbanCountryIsExperimental() {
		return Messages.getString("BaseWizardPage.recipientIbanCountryIsExperimental");		
	}

	protected void createRecipientBicLabel(Composite parent) {
		Label recipientBicLabel = new Label(parent, SWT.NONE);
		recipientBicLabel.setText(BankingApiMessages.getString("GeneralMessages.bic"));
	}

	protected void createRecipientBicBlzTF(Composite parent, final boolean isRecipientBicMandatory) {
		// 11 is the maximum BIC length.
		createRecipientBicBankCodeTF(parent, isRecipientBicMandatory, 11);
	}

	protected void createRecipientBicClearingCodeTF(Composite parent,
			final boolean isRecipientBicMandatory) {
		createRecipientBicBankCodeTF(parent, isRecipientBicMandatory,
				15);
	}
}

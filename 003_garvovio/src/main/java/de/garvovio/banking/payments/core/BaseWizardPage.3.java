package de.garvovio.banking.payments.core;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.CountriesLoader;
import de.garvovio.banking.core.BLWizardPage;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.util.StringUtils;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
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

public abstract class BaseWizardPage extends BLWizardPage {
	/** indicator that page is read only */
	protected boolean isReadOnly = false;

	/**
	 * Set when the country combo is created. When false, the combo carries a leading empty item
	 * and every index is shifted by one.
	 */
	private boolean isRecipientCountryMandatory;

	/** Textfield for recipient name extension */
	protected Text recipientName2TF;

	/** Textfield for recipient's street */
	protected Text recipientStreetTF;

	/** Text field for recipient's city */
	protected Text recipientTownTF;

	/** Textfield for recipient bank name */
	protected Text recipientBankNameTF;

	/** Textfield for recipient bank name 2 */
	protected Text recipientBankName2TF;

	/** Textfield for recipient bank street */
	protected Text recipientBankStreetTF;

	/** Text field for recipient bank city */
	protected Text recipientBankTownTF;

	/** stores recipient name */
	protected String recipientName = "";

	/** stores recipient name extension */
	protected String recipientName2 = "";

	/** stores recipient bank name */
	protected String recipientBankName = "";

	/** stores recipient bank name 2 */
	protected String recipientBankName2 = "";

	/** stores recipient bank street */
	protected String recipientBankStreet = "";

	/** stores recipient bank town */
	protected String recipientBankTown = "";

	/** stores recipient's street */
	private String recipientStreet = "";

	/** stores recipient's town */
	private String recipientTown = "";

	/** Combo-Box of the list of countries */
	protected Combo recipientCountryCombo;
	/**
	 * Null when the bank group is built without a country; the completeness and enable methods
	 * then skip it.
	 */
	protected Combo recipientBankCountryCombo;

	/** wrapper for the list of countries */
	private final CountriesLoader countriesLoader = CountriesLoader.getInstance(Locale.getDefault());

	/** country names, if not using classical list of countries */
	private String[] recipientCountryNames = null;

	/**
	 * Display name to country code. Null until setRecipientCountries is called, together with
	 * recipientCountryNames.
	 */
	private Map<String, String> recipientCountryNameCountryCodeMap = null;

	/**
	 * check if name of recipient is valid
	 * 
	 * @return true if valid name, else false
	 */
	protected boolean isRecipientNameValid() {
		recipientName = getRecipientName();	
		// Null here is reported as invalid characters, while a name that is empty after trimming
		// is reported as missing.
		if (recipientName == null) {
			setPageIncomplete(getMessageRecipientInvalidChars());
			return false;
		}
		recipientName = recipientName.trim();
		if (recipientName.length() == 0) {
			setPageIncomplete(getMessageRecipientIsMandatory());
			return false;
		}
		return true;
	}

	protected void createRecipientName2Label(Composite composite) {
		Label label = new Label(composite, SWT.NONE);
		label.setText(BankingApiMessages.getString("GeneralMessages.name2"));
	}

	protected void createRecipientName2TF(Composite composite,
			final Pattern pattern, final int length) {
		recipientName2TF = new Text(composite, SWT.BORDER);
		recipientName2TF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
				true, false));
		// isReadOnly is read only once, when the field is built, so it has to be set before the
		// create methods run. Read-only fields get no listeners and no text limit.
		if (isReadOnly) {
			recipientName2TF.setEnabled(false);
		} else {
			recipientName2TF.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent e) {
					// Checks the typed character against the pattern, and only accepted input is
					// passed on to convertString with the field length.
					e.doit = isCharacterValid(e.character, pattern);
					if (e.doit) {
						e.text = convertString(e.text, length);
					}
				}
			});
			// On text that fails the pattern the stored value becomes null. The
			// isRecipient...Valid methods read null as invalid characters, so it must not be
			// replaced by "".
			recipientName2TF.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					recipientName2 = recipientName2TF.getText();
					if (pattern.matcher(recipientName2).matches()) {
						checkData();
					} else {
						setPageIncomplete(Messages.getString("BaseWizardPage.recipientName2InvalidChars"));
						recipientName2 = null;
					}
				}
			});
			recipientName2TF.setTextLimit(length);
		}
	}

	protected void enableRecipientName2TF(boolean enabled) {
		recipientName2TF.setEnabled(enabled);
	}

	/**
	 * sets the recipient name extension
	 * 
	 * @param recipientName2 recipient name extension
	 */
	public void setRecipientName2(String recipientName2) {
		setText(recipientName2, recipientName2TF);
	}

	protected String getRecipientName2() {
		return recipientName2;
	}

	protected boolean isRecipientName2Valid() {
		if (recipientName2 == null) {
			setPageIncomplete(Messages.getString("BaseWizardPage.recipientName2InvalidChars"));
			return false;
		}
		// Trims the stored value in place, so later checks and getters see the trimmed text.
		recipientName2 = recipientName2.trim();
		return true;
	}

	protected void createRecipientStreetLabel(Composite composite) {
		Label label = new Label(composite, SWT.NONE);
		label.setText(BankingApiMessages.getString("GeneralMessages.street"));
	}

	protected void createRecipientStreetTF(Composite composite,
			final Pattern pattern, final int length) {
		recipientStreetTF = new Text(composite, SWT.BORDER);
		recipientStreetTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
				true, false));
		if (isReadOnly) {
			recipientStreetTF.setEnabled(false);
		} else {
			recipientStreetTF.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent e) {
					e.doit = isCharacterValid(e.character, pattern);
					if (e.doit) {
						e.text = convertString(e.text, length);
					}
				}
			});
			recipientStreetTF.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					recipientStreet = recipientStreetTF.getText();
					if (pattern.matcher(recipientStreet).matches()) {
						checkData();
					} else {
						setPageIncomplete(Messages.getString("BaseWizardPage.recipientStreetInvalidChars"));
						recipientStreet = null;
					}
				}
			});
			recipientStreetTF.setTextLimit(length);
		}
	}

	/**
	 * sets the recipient's street
	 * 
	 * @param recipientStreet the recipient's street
	 */
	public void setRecipientStreet(String recipientStreet) {
		setText(recipientStreet, recipientStreetTF);
	}

	protected String getRecipientStreet() {
		return recipientStreet;
	}

	protected boolean isRecipientStreetValid() {
		if (recipientStreet == null) {
			setPageIncomplete(Messages.getString("BaseWizardPage.recipientStreetInvalidChars"));
			return false;
		}
		recipientStreet = recipientStreet.trim();
		return true;
	}

	/**
	 * A null street from invalid input also counts as missing here, so its message replaces the
	 * invalid-characters message.
	 */
	protected boolean isRecipientStreetPresent() {
		if (recipientStreet != null && recipientStreet.length() > 0) {
			return true;
		}
		setPageIncomplete(Messages.getString("BaseWizardPage.recipientStreetIsMandatory"));
		return false;
	}

	protected void createRecipientTownLabel(Composite composite) {
		Label label = new Label(composite, SWT.NONE);
		label.setText(BankingApiMessages.getString("GeneralMessages.city"));
	}

	protected void createRecipientTownTF(Composite composite,
			final Pattern pattern, final int length) {
		recipientTownTF = new Text(composite, SWT.BORDER);
		recipientTownTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
				false));
		if (isReadOnly) {
			recipientTownTF.setEnabled(false);
		} else {
			recipientTownTF.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent e) {
					e.doit = isCharacterValid(e.character, pattern);
					if (e.doit) {
						e.text = convertString(e.text, length);
					}
				}
			});
			recipientTownTF.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					recipientTown = recipientTownTF.getText();
					if (pattern.matcher(recipientTown).matches()) {
						checkData();
					} else {
						setPageIncomplete(Messages.getString("BaseWizardPage.recipientTownInvalidChars"));
						recipientTown = null;
					}
				}
			});
			recipientTownTF.setTextLimit(length);
		}
	}

	/**
	 * sets the recipient's town
	 * 
	 * @param recipientTown the recipient's town
	 */
	public void setRecipientTown(String recipientTown) {
		setText(recipientTown, recipientTownTF);
	}

	protected String getRecipientTown() {
		return recipientTown;
	}

	protected boolean isRecipientTownValid() {
		if (recipientTown == null) {
			setPageIncomplete(Messages.getString("BaseWizardPage.recipientTownInvalidChars"));
			return false;
		}
		recipientTown = recipientTown.trim();
		return true;
	}

	protected boolean isRecipientTownPresent() {
		if (recipientTown != null && recipientTown.length() > 0) {
			return true;
		}
		setPageIncomplete(Messages.getString("BaseWizardPage.recipientTownIsMandatory"));
		return false;
	}

	protected void createRecipientCountryLabel(Composite composite) {
		Label label = new Label(composite, SWT.NONE);
		label.setText(BankingApiMessages.getString(Locale.getDefault(),
				"GeneralMessages.country"));
	}

	/**
	 * Must run before createRecipientCountryCombo, which copies the names into the combo when it
	 * is built. The map is filled before sorting because it is keyed by display name, not
	 * position. Two codes with the same name give two list entries, but the map keeps only the
	 * later code.
	 */
	protected void setRecipientCountries(final String[] codes) {
		if (codes != null) {
			recipientCountryNames = new String[codes.length];
			recipientCountryNameCountryCodeMap = new HashMap<String, String>();
			for (int i = 0; i < codes.length; i++) {
				recipientCountryNames[i] = getCountryName(codes[i]);
				recipientCountryNameCountryCodeMap.put(
						recipientCountryNames[i], codes[i]);
			}

			Arrays.sort(recipientCountryNames);
		}
	}

	/**
	 * Defaults: follows the read-only flag, and the country is mandatory.
	 */
	protected void createRecipientCountryCombo(Composite composite) {
		createRecipientCountryCombo(composite, false, true);
	}

	protected void createRecipientCountryCombo(Composite composite,
			boolean ignoreReadOnlyProperty) {
		createRecipientCountryCombo(composite, ignoreReadOnlyProperty, true);
	}

	protected void createRecipientCountryCombo(Composite composite,
			boolean ignoreReadOnlyProperty, boolean isRecipientCountryMandatory) {
		recipientCountryCombo = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
		this.isRecipientCountryMandatory = isRecipientCountryMandatory;
		if (this.isRecipientCountryMandatory) {
			recipientCountryCombo.setItems(getRecipientCountryNames());
		} else {
			recipientCountryCombo.add("");
			for (String countryName : getRecipientCountryNames()) {
				recipientCountryCombo.add(countryName);
			}
		}
		// A read-only page, or a caller asking to ignore that flag, gets a disabled combo without
		// a listener.
		if (!ignoreReadOnlyProperty && !isReadOnly) {
			recipientCountryCombo.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// The page is rechecked before subclasses are told about the new country code.
					checkData();
					recipientCountryCodeHasChanged(getRecipientCountryCode());
				}
			});
		} else {
			recipientCountryCombo.setEnabled(false);
		}

		recipientCountryCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
				true, false));

	}

	private String[] getRecipientCountryNames() {
		if (recipientCountryNames != null) {
			return recipientCountryNames;
		}
		return countriesLoader.getCountryNames();
	}

	/**
	 * sets the country
	 * 
	 * @param recipientCountryCode ISO country code
	 */
	public void setRecipientCountryCode(String recipientCountryCode) {
		// no combo => do nothing
		if (recipientCountryCombo == null) {
			return;
		}
		int index = getRecipientCountryIndex(recipientCountryCode);
		if (index >= 0) {
			// Shifts by one past the empty first item a non-mandatory combo carries, so list index
			// 0 becomes combo index 1.
			recipientCountryCombo.select(isRecipientCountryMandatory ? index
					: index + 1);
			checkData();
			recipientCountryCodeHasChanged(recipientCountryCode);
		}
	}

	/**
	 * Called after every country change, whether from the user or from setRecipientCountryCode.
	 */
	protected void recipientCountryCodeHasChanged(String recipientCountryCode) {
		// may be overwritten in subclass
	}

	/**
	 * gets the index of a country in the country combo
	 * 
	 * @return Index (>= 0), else -1 if Country cannot be found
	 */
	private int getRecipientCountryIndex(final String country) {
		// Custom lists are searched by display name, because they are sorted by name and not kept
		// in code order.
		if (recipientCountryNames != null) {
			String name = getCountryName(country);
			for (int i = 0; i < recipientCountryNames.length; i++) {
				if (recipientCountryNames[i].equals(name)) {
					return i;
				}
			}
			return -1;
		}
		return countriesLoader.getIndexForCountry(country);
	}

	/**
	 * @return the recipientCountry
	 */
	protected String getRecipientCountryCode() {
		int index = recipientCountryCombo.getSelectionIndex();
		// Without the mandatory flag the combo starts with an empty item, so the list index is one
		// less than the combo index. Example: items "", Austria, Germany; combo index 2 maps to
		// list index 1 (Germany), and the empty item maps to -1, which returns "".
		index = isRecipientCountryMandatory ? index : index - 1;
		if (recipientCountryNames != null && index >= 0
				&& index < recipientCountryNames.length) {
			// The combo index points into the sorted names, so the code is found through the name
			// map rather than by position in the given codes.
			return StringUtils.checkNullAndTrim(recipientCountryNameCountryCodeMap
					.get(recipientCountryNames[index]));
		}
		if (index >= 0 && index < countriesLoader.getCountryCodes().length) {
			return countriesLoader.getCountryCodes()[index];
		}
		return "";
	}

	/**
	 * Always true when the country is optional.
	 */
	protected final boolean isRecipientCountryValid() {
		if (isRecipientCountryMandatory && !hasRecipientCountry()) {
			setPageIncomplete(Messages.getString("BaseWizardPage.recipientCountryIsMandatory"));
			return false;
		}
		return true;
	}

	/**
	 * @return true, if a country is selected or there is no country combo
	 */
	protected boolean hasRecipientCountry() {
		// Index 0 is the empty placeholder when the country is optional, so a real choice there
		// starts at 1. With no combo at all the country counts as present.
		return recipientCountryCombo == null
				|| recipientCountryCombo.getSelectionIndex() >= (isRecipientCountryMandatory ? 0
						: 1);
	}

	/**
	 * @return true, if street is set
	 */
	protected boolean hasRecipientStreet() {
		return recipientStreet != null && recipientStreet.length() > 0;
	}

	/**
	 * @return true, if town is set
	 */
	protected boolean hasRecipientTown() {
		return recipientTown != null && recipientTown.length() > 0;
	}

	/**
	 * returns the name of the country for a given ISO country code
	 * 
	 * @param countryCode ISO country code
	 * @return full country name
	 */
	protected String getCountryName(String countryCode) {
		// Falls back to the code itself, so unknown codes still show up and sort by their code.
		String name = countriesLoader.getCountryName(countryCode);
		if (name != null) {
			return name;
		}
		return countryCode;
	}

	protected boolean isRecipientAddressComplete() {
		// Requires the name to be set already; isRecipientNameValid fills it. Unlike the bank
		// check below, this one sets the page message when it fails.
		if (recipientName != null && recipientName.length() > 0
				&& hasRecipientStreet() && hasRecipientTown()
				&& hasRecipientCountry()) {
			return true;
		}
		setPageIncomplete(Messages.getString("BaseWizardPage.recipientAddressIsMandatory"));
		return false;
	}

	public boolean isRecipientBankAddressComplete() {
		// Name 2 is not required. Without a bank country combo the country is not checked. This
		// check sets no page message.
		if (recipientBankName != null && recipientBankName.length() > 0
				&& recipientBankStreet != null
				&& recipientBankStreet.length() > 0
				&& recipientBankTown != null && recipientBankTown.length() > 0
				&& (recipientBankCountryCombo == null || recipientBankCountryCombo.getText().length() > 0)) {
			return true;
		}
		return false;
	}

	/**
	 * labels[0] to labels[3] replace the default labels for name, name 2, street and city in that
	 * order. A shorter or null array falls back to the defaults for the rest. mu is the text limit
	 * for all four fields.
	 */
	protected void createRecipientBankGroup(Composite parent,
			final Pattern pattern, int mu, boolean numberEnabled,
			boolean countryEnabled, String[] labels) {
		Group group = createGroup(parent, BankingApiMessages.getString("GeneralMessages.recipientBank"));
		if (numberEnabled) {
			Label label = new Label(group, SWT.NONE);
			label.setText(GeneralTexts.DEFAULT.BIC);
			createRecipientBicTF(group, false);
		}
		Label label;
		if (labels != null && labels.length > 0) {
			label = new Label(group, SWT.NONE);
			label.setText(labels[0]);
		} else {
			label = new Label(group, SWT.NONE);
			label.setText(BankingApiMessages.getString("GeneralMessages.name"));
		}
		createRecipientBankNameTF(group, pattern, mu);
		if (labels != null && labels.length > 1) {
			label = new Label(group, SWT.NONE);
			label.setText(labels[1]);
		} else {
			label = new Label(group, SWT.NONE);
			label.setText(BankingApiMessages.getString("GeneralMessages.name2"));
		}
		createRecipientBankName2TF(group, pattern, mu);
		if (labels != null && labels.length > 2) {
			label = new Label(group, SWT.NONE);
			label.setText(labels[2]);
		} else {
			label = new Label(group, SWT.NONE);
			label.setText(BankingApiMessages.getString("GeneralMessages.street"));
		}
		createRecipientBankStreetTF(group, pattern, mu);
		if (labels != null && labels.length > 3) {
			label = new Label(group, SWT.NONE);
			label.setText(labels[3]);
		} else {
			label = new Label(group, SWT.NONE);
			label.setText(BankingApiMessages.getString("GeneralMessages.city"));
		}
		createRecipientBankTownTF(group, pattern, mu);
		if (countryEnabled) {
			label = new Label(group, SWT.NONE);
			label.setText(BankingApiMessages.getString("GeneralMessages.country"));
			createRecipientBankCountryCombo(group);
		}
	}

	/**
	 * Only valid after createRecipientBankGroup, since the four text fields are used without a
	 * null check.
	 */
	public void enableRecipientBankGroup(boolean state) {
		recipientBankNameTF.setEnabled(state);
		recipientBankName2TF.setEnabled(state);
		recipientBankStreetTF.setEnabled(state);
		recipientBankTownTF.setEnabled(state);
		if (recipientBankCountryCombo != null) {
			recipientBankCountryCombo.setEnabled(state);
		}
	}

	/**
	 * Reads only the name field; enableRecipientBankGroup keeps all bank fields in the same state.
	 */
	protected boolean isRecipientBankGroupEnabled() {
		return recipientBankNameTF.isEnabled();
	}

	protected void createRecipientBankNameTF(Composite composite,
			final Pattern pattern, final int length) {
		recipientBankNameTF = new Text(composite, SWT.BORDER);
		recipientBankNameTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
				true, false));
		if (isReadOnly) {
			recipientBankNameTF.setEnabled(false);
		} else {
			recipientBankNameTF.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent e) {
					e.doit = isCharacterValid(e.character, pattern);
					if (e.doit) {
						e.text = convertString(e.text, length);
					}
				}
			});
			recipientBankNameTF.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					recipientBankName = recipientBankNameTF.getText();
					if (pattern.matcher(recipientBankName).matches()) {
						checkData();
					} else {
						setPageIncomplete(Messages.getString("BaseWizardPage.recipientBankNameInvalidChars"));
						recipientBankName = null;
					}
				}
			});
			recipientBankNameTF.setTextLimit(length);
		}
	}

	private void createRecipientBankName2TF(Composite composite,
			final Pattern pattern, final int length) {
		recipientBankName2TF = new Text(composite, SWT.BORDER);
		recipientBankName2TF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
				true, false));
		if (isReadOnly) {
			recipientBankName2TF.setEnabled(false);
		} else {
			recipientBankName2TF.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent e) {
					e.doit = isCharacterValid(e.character, pattern);
					if (e.doit) {
						e.text = convertString(e.text, length);
					}
				}
			});
			recipientBankName2TF.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					recipientBankName2 = recipientBankName2TF.getText();
					if (pattern.matcher(recipientBankName2).matches()) {
						checkData();
					} else {
						setPageIncomplete(Messages.getString("BaseWizardPage.recipientBankName2InvalidChars"));
						recipientBankName2 = null;
					}
				}
			});
			recipientBankName2TF.setTextLimit(length);
		}
	}

	private void createRecipientBankStreetTF(Composite composite,
			final Pattern pattern, final int length) {
		recipientBankStreetTF = new Text(composite, SWT.BORDER);
		recipientBankStreetTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
				true, false));
		if (isReadOnly) {
			recipientBankStreetTF.setEnabled(false);
		} else {
			recipientBankStreetTF.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent e) {
					e.doit = isCharacterValid(e.character, pattern);
					if (e.doit) {
						e.text = convertString(e.text, length);
					}
				}
			});
			recipientBankStreetTF.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					recipientBankStreet = recipientBankStreetTF.getText();
					if (pattern.matcher(recipientBankStreet).matches()) {
						checkData();
					} else {
						setPageIncomplete(Messages.getString("BaseWizardPage.recipientBankStreetInvalidChars"));
						recipientBankStreet = null;
					}
				}
			});
			recipientBankStreetTF.setTextLimit(length);
		}
	}

}

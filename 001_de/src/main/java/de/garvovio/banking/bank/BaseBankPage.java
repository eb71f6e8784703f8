/*
 * Builds and checks a wizard page where the user sets up an EBICS bank connection: name and icon,
 * HTTPS URL, ids, bank key hashes, EBICS and signature versions, key lengths, certificate
 * validity, country and tenant. createControl builds the widgets, and their modify listeners copy
 * each trimmed text into a matching String field and call checkData once that field's own check
 * passes. Values can come from a chosen known bank, from a license through setLicense (which also
 * locks the fields it fills), or from an existing bank being copied. Changing the EBICS version,
 * by hand or with the check button, runs updateEbicsVersion to refresh every version-dependent
 * control. saveData then turns the fields into new BankSettings and BankUser objects, which
 * getBankSettings and getBankUser return.
 */
package de.garvovio.banking.bank;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankIcons;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.KnownBanks;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.application.Application;
import de.garvovio.banking.core.BLWizardPage;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.wizard.LicensePage;
import de.garvovio.banking.wizard.PasswordPage;
import de.garvovio.ebics.EbicsSession;
import de.garvovio.ebics.EbicsHttpEngineImpl;
import de.garvovio.ebics.EbicsVersion;
import de.garvovio.ebics.HevResponse;
import de.garvovio.ebics.SignatureVersion;
import de.garvovio.license.UnsignedJarLicense;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.layout.RowLayoutFactory;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

/**
 * Subclasses supply the known banks, the icon set, the id fields, the key length spinners, the
 * hash handling and whether the page is for a French bank; this class builds the shared widgets
 * and keeps them in step with the selected EBICS version.
 */
public abstract class BaseBankPage
		extends BLWizardPage implements LicensePage.LicenseUpdate, PasswordPage.SignatureVersionUpdate {

	/**
	 * Signature versions offered in the signature combo; initializeSignatureVersionCombo refills
	 * the combo from this array whatever EBICS version is selected.
	 */
	private static final String[] EBICS_3_0_SIGNATURE_VERSIONS = { SignatureVersion.VERSION_A005.getValue(),
			SignatureVersion.VERSION_A006.getValue() };

	/**
	 * Preselected entry of the signature combo after each refill; it must be one of the values in
	 * the array above, or the combo is left with no selection.
	 */
	private static final String EBICS_3_0_DEFAULT_SIGNATURE_VERSION = SignatureVersion.VERSION_A006.getValue();

	/**
	 * Version used by a new page and kept when a copied bank has a protocol string that the bank
	 * constructor does not map.
	 */
	protected static final PropertiesKeys.EbicsVersion EBICS_DEFAULT_VERSION = PropertiesKeys.EbicsVersion.EBICS_2_5;

	protected static Pattern EBICS_V24_PARTNER_ID = RegularExpressions.EBICS_V24_PARTNER_ID.getPattern();

	protected static final int MAX_LENGTH_EBICS24_ID = 35;

	/**
	 * Icon set that saveData uses for pages where isFrenchBankPage is false; it is built from the
	 * workspace location directory and the application logger.
	 */
	public static final BankIcons GERMAN_BANK_ICONS = new BankIcons(Platform.getLocation().toFile(),
	    Activator.getBLLogger());

	/**
	 * Icon set that saveData uses for French bank pages; it is built from the same directory and
	 * logger as the German set.
	 */
	public static final BankIcons FRENCH_BANK_ICONS = new BankIcons(Platform.getLocation().toFile(),
	    Activator.getBLLogger());

	/**
	 * Country choices for non-French pages; the combo index equals the array index, which is what
	 * selectCountry relies on.
	 */
	private static final String[] countryCodes = new String[] { "AT", "CH", "DE" };

	/**
	 * Index of "DE" in countryCodes, used as the default and fallback selection; it must change if
	 * the array order changes.
	 */
	private static final int indexDE = 2;

	/**
	 * Country code that saveData stores for French bank pages, which have no country combo.
	 */
	private static final String FR = "FR";

	// ////////////////////////////////////////////////////////////////////////////
	// instance data
	// ////////////////////////////////////////////////////////////////////////////

	private Properties properties;

	/**
	 * Created by saveData; null until saveData has run.
	 */
	private BankSettings bankSettings;

	/**
	 * Created by saveData together with bankSettings and linked to it.
	 */
	private BankUser bankUser;

	/**
	 * Bank being copied; null when a new bank is set up. When set, createControl changes the
	 * titles, adds the order number field for H002 and H003 and locks the version and key widgets.
	 */
	private Bank bank;

	/**
	 * Known bank combo; it is created only when withDefault is set and defaultBanks is not empty,
	 * so it may stay null.
	 */
	private Combo knownBanks;

	/**
	 * Created only when the current user has more than one tenant; otherwise getTenant falls back
	 * to the user's first tenant.
	 */
	private Combo tenantCombo;

	/**
	 * Maps tenant names to tenants. Two tenants with the same name both appear in the combo but
	 * resolve to the tenant added last.
	 */
	private Map<String, Tenant> tenantMap;

	private Button iconButton;

	protected Text nameTF;

	protected Text urlTF;

	protected Text hostIdTF;

	protected Text customerIdTF;

	protected Text userIdTF;

	protected Text encHashTF;

	protected Text authHashTF;

	protected Text orderNumberTF;

	private Button checkEbicsButton;

	protected Label encHashLabel;

	protected Label authHashLabel;

	protected Label signatureVersionLabel;

	protected Combo ebicsVersionCombo;

	protected Combo signatureVersionCombo;

	protected Spinner sigKeyLength;

	protected Spinner authKeyLength;

	protected Spinner encrKeyLength;

	private Label validityLabel;

	private Combo validityCombo;

	private Combo countryCombo;

	/**
	 * Selected EBICS version string; the hash labels, the order number field, the validity
	 * controls and the protocol version written by saveData all depend on it.
	 */
	protected String ebicsVersion;

	protected String icon;

	protected String name;

	protected String urlString;

	protected String hostId;

	protected String customerId;

	protected String userId;

	protected String encHash;

	protected String authHash;

	protected String orderNumber;

	/**
	 * Keeps the order number while the field is disabled for EBICS 2.5 or 3.0, so
	 * setupOrderNumberField can restore it when the user switches back to 2.3 or 2.4.
	 */
	private String lastOrderNumber;

	/**
	 * Parsed form of urlString. It is non-null only after isUrlValid accepted an https URL, and
	 * checkEbicsVersion needs it to contact the bank.
	 */
	protected URL url;

	/**
	 * Version that was selected before the latest change; updateEbicsVersion does nothing when the
	 * new selection equals it.
	 */
	protected String previousEbicsVersion;

	/**
	 * Index into defaultBanks of the chosen known bank, or -1 when none is chosen. The combo has a
	 * blank first entry, so the value is the combo index minus one.
	 */
	protected int indexSelectedBank = -1;

	private final boolean withDefault;

	protected List<KnownBanks.KnownBank> defaultBanks;

	protected BankIcons bankIcons;

	protected PropertiesKeys.EbicsVersion[] ebicsVersions = null;

	/**
	 * When true, getNextPage returns null so the wizard ends on this page.
	 */
	protected boolean lastPage = false;

	/**
	 * Set by every call of setVisible, whether the page is being shown or hidden.
	 */
	protected boolean wasVisible = false;

	/**
	 * Known bank whose URL and host id equal the license values. updateEbicsVersion uses it for
	 * hash defaults when no known bank is chosen in the combo.
	 */
	private KnownBanks.KnownBank bankFromLicense;

	/**
	 * Copy constructor: it first runs the plain constructor, which sets the defaults, then derives
	 * ebicsVersion from the copied bank's protocol; for example "H004" selects 2.5. Any other
	 * protocol string keeps the default.
	 */
	public BaseBankPage(final String title, final Bank bank, final boolean withDefault) {
		this(title, withDefault);
		this.bank = bank;
		if (bank.getProtocolVersionAsString().equalsIgnoreCase("H005")) {
			ebicsVersion = PropertiesKeys.EbicsVersion.EBICS_3_0.getVersionString();
		} else if (bank.getProtocolVersionAsString().equalsIgnoreCase("H004")) {
			ebicsVersion = PropertiesKeys.EbicsVersion.EBICS_2_5.getVersionString();
		} else if (bank.getProtocolVersionAsString().equalsIgnoreCase("H003")) {
			ebicsVersion = PropertiesKeys.EbicsVersion.EBICS_2_4.getVersionString();
		}
	}

	/**
	 * getDefaultBanks and getBankIcons are called here, from the superclass constructor of any
	 * subclass, so their implementations run before the subclass's own field initializers and must
	 * not rely on subclass instance fields.
	 */
	public BaseBankPage(final String title, final boolean withDefault) {
		super(title);
		this.withDefault = withDefault;
		ebicsVersion = EBICS_DEFAULT_VERSION.getVersionString();
		previousEbicsVersion = EBICS_DEFAULT_VERSION.getVersionString();
		defaultBanks = getDefaultBanks();
		bankIcons = getBankIcons();
		// The version combo lists only these allowed versions, so a preset ebicsVersion outside
		// the list leaves that combo without a selection.
		ebicsVersions = Util.getAllowedEbicsVersions();
	}

	/**
	 * Retrieves the list of known default banks.
	 * 
	 * @return The list of known default banks. This list may not be {@link null} and may not contain any {@link null}
	 *         elements.
	 */
	public abstract List<KnownBanks.KnownBank> getDefaultBanks();

	/**
	 * Returns implementation specific bank icons.
	 * 
	 * The implementation of this method must return a valid object of {@link BankIcons}. This object may not be
	 * {@link null}.
	 * 
	 * @return a object of {@link BankIcons} for working with bank parameter. This object may not be {@link null}.
	 */
	public abstract BankIcons getBankIcons();

	public final void initialize() {
	}

	/**
	 * Builds all widgets in grid order: an optional copy notice, known banks, tenant, name, URL,
	 * ids, an optional order number, EBICS version, hashes, signature and key settings, validity
	 * and country. It then copies the given bank, if any, into the fields.
	 */
	public void createControl(final Composite composite) {
		initHelpSystem("de.garvovio.banking.application.jobs_bank_setup", composite);
		if (bank != null) {
			setTitle(Messages.getString("CopyBankAction.title"));
		} else {
			setTitle(Messages.getString("NewBankWizard.title"));
			setDescription(Messages.getString("NewBankWizard.description"));
		}

		Composite contentComposite = createScrolledComposite(composite);
		contentComposite.setLayout(new GridLayout(2, false));

		if (bank != null) {
			final Label label = new Label(contentComposite, SWT.WRAP);
			final GridData data = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
			data.widthHint = 300;
			label.setLayoutData(data);
			label.setText(Messages.getString("CopyBankWizard.pageDescription"));
		}

		// The known bank combo starts with a blank entry so that "no bank" can be chosen; the
		// listener subtracts one from the index to address defaultBanks.
		if (withDefault && defaultBanks != null && defaultBanks.size() > 0) {
			final Label knownBanksLabel = new Label(contentComposite, SWT.NONE);
			knownBanksLabel.setText(BankingApiMessages.getString("GeneralMessages.knownBanks"));
			knownBanks = new Combo(contentComposite, SWT.DROP_DOWN | SWT.READ_ONLY);
			knownBanks.add("");
			for (final KnownBanks.KnownBank bank : defaultBanks) {
				knownBanks.add(bank.name());
			}
			knownBanks.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(final SelectionEvent event) {
					indexSelectedBank = ((Combo)event.widget).getSelectionIndex() - 1;
					updateDefaultBank();
				}
			});
			knownBanks.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			knownBanks.select(0);
		}

		// A tenant choice is shown only when the user has several tenants.
		if (Application.CURRENT_USER != null && Application.CURRENT_USER.getTenants().size() > 1) {
			new Label(contentComposite, SWT.NONE).setText(GeneralTexts.DEFAULT.TENANT);
			tenantCombo = new Combo(contentComposite, SWT.DROP_DOWN | SWT.READ_ONLY);
			initializeTenants();
			tenantCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		}

		// create bank name field

		createBankNameGroup(contentComposite);

		new Label(contentComposite, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.url"));
		urlTF = new Text(contentComposite, SWT.BORDER);
		urlTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// Stores the trimmed URL and re-checks the page only when the URL parses as https;
		// isUrlValid has already set the error otherwise.
		urlTF.addModifyListener(new ModifyListener() {
			public void modifyText(final ModifyEvent event) {
				urlString = urlTF.getText().trim();
				if (isUrlValid()) {
					checkData();
				}
			}
		});

		// create fields for host id and user id

		createIdsLabels(contentComposite);

		boolean hasOrderNumberField = false;

		// The order number field exists only when copying a bank whose protocol is H002 or H003,
		// so orderNumberTF stays null in all other cases.
		if (bank != null) {
			final EbicsVersion protocolVersion = bank.getProtocolVersion();
			hasOrderNumberField =
			    EbicsVersion.VERSION_H002.equals(protocolVersion) || EbicsVersion.VERSION_H003.equals(protocolVersion);
			if (hasOrderNumberField) {
				new Label(contentComposite, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.orderNumber"));
				orderNumberTF = new Text(contentComposite, SWT.BORDER);
				// Limits typing to four characters; the modify listener pads shorter input to
				// exactly four.
				orderNumberTF.setTextLimit(4);
				orderNumberTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
				// Prefills the order number from the application license, if one is loaded and
				// contains that property.
				if (Application.LICENSE != null) {
					orderNumber = Application.LICENSE.getProperty(PropertiesKeys.User.ORDER_NUMBER.toString());
					if (orderNumber != null) {
						orderNumberTF.setText(orderNumber);
					}
				}
				orderNumberTF.addVerifyListener(new VerifyListener() {
					public void verifyText(final VerifyEvent event) {
						// Accepted insertions are upper-cased before they reach the text.
						if (isInsertionValid(event, ALPHANUMERIC_PATTERN, true)) {
							event.text = event.text.toUpperCase();
						}
					}
				});
				orderNumberTF.addModifyListener(new ModifyListener() {
					public void modifyText(final ModifyEvent event) {
						orderNumber = orderNumberTF.getText().trim();
						// Pads with zeros to four characters before validation, for example "A1"
						// becomes "A100", while the widget still shows "A1".
						while (orderNumber.length() < 4) {
							orderNumber += "0";
						}
						if (isOrderNumberValid()) {
							checkData();
						}
					}
				});
			}
		}
		// create ebics version field and button
		new Label(contentComposite, SWT.NONE).setText(Messages.getString("NewBankWizard.ebicsVersion"));

		Composite ebicsComposite = new Composite(contentComposite, SWT.NONE);
		ebicsComposite.setLayout(new GridLayout(2, false));
		ebicsVersionCombo = new Combo(ebicsComposite, SWT.DROP_DOWN | SWT.READ_ONLY);
		for (PropertiesKeys.EbicsVersion version : ebicsVersions) {
			ebicsVersionCombo.add(version.getVersionString());
		}

		// previousEbicsVersion must be saved before updateEbicsVersion reads the combo, because
		// that method compares the two to decide whether anything changed.
		ebicsVersionCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				previousEbicsVersion = ebicsVersion;
				updateEbicsVersion();
			}
		});
		// Preselects the constructor's version. If the version is not in the combo, indexOf
		// returns -1 and SWT ignores the selection.
		ebicsVersionCombo.select(ebicsVersionCombo.indexOf(ebicsVersion));
		checkEbicsButton = new Button(ebicsComposite, SWT.NONE);
		checkEbicsButton.setText(BankingApiMessages.getString(Locale.getDefault(), "GeneralMessages.check"));
		checkEbicsButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				checkEbicsVersion();
			}
		});

		// create hash labels and fields

		createHashLabels(contentComposite);

		// signature version
		signatureVersionLabel = new Label(contentComposite, SWT.NONE);
		signatureVersionLabel.setText(BankingApiMessages.getString("GeneralMessages.signatureVersion"));

		Composite signatureComposite = new Composite(contentComposite, SWT.NONE);
		RowLayoutFactory rowLayoutFactory = RowLayoutFactory.swtDefaults();
		RowLayout layout = rowLayoutFactory.type(SWT.HORIZONTAL).create();
		layout.center = true;
		signatureComposite.setLayout(layout);
		signatureVersionCombo = new Combo(signatureComposite, SWT.DROP_DOWN | SWT.READ_ONLY);
		signatureVersionCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				updateSigKeyLengthSpinner();
			}
		});
		// Must run while the combo is still enabled; in copy mode it is disabled further down and
		// later refills are skipped.
		initializeSignatureVersionCombo();
		new Label(signatureComposite, SWT.NONE).setText(Messages.getString("NewBankWizard.lengthGeneral"));
		sigKeyLength = new Spinner(signatureComposite, SWT.BORDER);
		sigKeyLength.setToolTipText(BankingApiMessages.getString("GeneralMessages.lengthSignatureKey")); //$NON-NLS-1$
		encrKeyLength = new Spinner(signatureComposite, SWT.BORDER);
		encrKeyLength.setToolTipText(BankingApiMessages.getString("GeneralMessages.lengthEncryptionKey")); //$NON-NLS-1$
		authKeyLength = new Spinner(signatureComposite, SWT.BORDER);
		authKeyLength.setToolTipText(BankingApiMessages.getString("GeneralMessages.lengthAuthenticationKey")); //$NON-NLS-1$
		// The three spinners must exist before this call, since the subclass sets their ranges and
		// values here.
		updateKeyLengthSpinners();
		validityLabel = new Label(signatureComposite, SWT.NONE);
		validityLabel.setText(Messages.getString("NewBankWizard.validity")); //$NON-NLS-1$

		validityCombo = new Combo(signatureComposite, SWT.DROP_DOWN | SWT.READ_ONLY);
		validityCombo.add(BankingApiMessages.getString("GeneralMessages.unlimited")); //$NON-NLS-1$
		validityCombo
				.add(MessageFormat.format(Messages.getString("NewBankWizard.validity.years"), 5)); //$NON-NLS-1$
		// Validity default: a copied bank keeps its own setting, a new French bank gets five
		// years, and any other new bank gets unlimited.
		if (bank != null) {
			if (bank.getBankSettings().useCertsWithoutExpirationDate()) {
				validityCombo.select(0);
			} else {
				validityCombo.select(1);
			}
		} else {
			if (isFrenchBankPage()) {
				validityCombo.select(1);
			} else {
				validityCombo.select(0);
			}
		}
		// Hides the validity controls unless the current version passes isOlderThanEbics30O.
		updateValidityCombo();

		// French pages have no country combo; saveData stores FR for them instead.
		if (!isFrenchBankPage()) {
			// create country code field
			new Label(contentComposite, SWT.NONE).setText(GeneralTexts.DEFAULT.COUNTRY_CODE);
			countryCombo = new Combo(contentComposite, SWT.DROP_DOWN | SWT.READ_ONLY);
			countryCombo.setItems(countryCodes);
			countryCombo.select(indexDE);
		}

		// copy existing values if a bank has been set

		if (bank != null && hasOrderNumberField) {
			setupOrderNumberField();
		}

		setPageComplete(false);
		// In copy mode the version, signature and key widgets are locked before copyBank fills the
		// text fields.
		if (bank != null) {
			ebicsVersionCombo.setEnabled(false);
			checkEbicsButton.setEnabled(false);
			signatureVersionCombo.setEnabled(false);
			sigKeyLength.setEnabled(false);
			encrKeyLength.setEnabled(false);
			authKeyLength.setEnabled(false);
			copyBank(bank);
		}
		Dialog.applyDialogFont(contentComposite);
		updateScrolledComposite();
	}

	/**
	 * Shows or hides the validity label and combo together, so getCreateCertsWithoutExpirationDate
	 * can read the combo's visibility.
	 */
	private void updateValidityCombo() {
		final boolean olderThanEbics30O = isOlderThanEbics30O();
		validityLabel.setVisible(olderThanEbics30O);
		validityCombo.setVisible(olderThanEbics30O);
	}

	/**
	 * Returns true only when ebicsVersion is non-null and is none of the 2.3, 2.4 or 2.5 strings;
	 * for example "3.0" gives true and "2.5" gives false.
	 */
	private boolean isOlderThanEbics30O() {
		boolean olderThanEbics30O = false;
		if (ebicsVersion != null) {
			if (!PropertiesKeys.EbicsVersion.EBICS_2_3.getVersionString().equals(ebicsVersion)
			    && !PropertiesKeys.EbicsVersion.EBICS_2_4.getVersionString().equals(ebicsVersion)
			    && !PropertiesKeys.EbicsVersion.EBICS_2_5.getVersionString().equals(ebicsVersion)) {
				olderThanEbics30O = true;
			}
		}
		return olderThanEbics30O;
	}

	/**
	 * Updates the key length spinners.
	 */
	protected abstract void updateKeyLengthSpinners();

	/**
	 * Updates the key length spinner for the signature key after a change of signature version.
	 */
	protected abstract void updateSigKeyLengthSpinner();

	/**
	 * Creates all necessary elements for provideing partner, user and customer ids of the bank.
	 * 
	 * @param parent
	 *          - the composite wher eto create new elements.
	 */
	protected abstract void createIdsLabels(Composite parent);

	/**
	 * Refills the signature combo with both EBICS 3.0 signature versions and selects the default
	 * one. It skips disabled combos, so a locked copy keeps its content.
	 */
	protected final void initializeSignatureVersionCombo() {
		if (signatureVersionCombo.isEnabled()) {
			signatureVersionCombo.removeAll();
			for (final String versionName : EBICS_3_0_SIGNATURE_VERSIONS) {
				signatureVersionCombo.add(versionName);
			}
			signatureVersionCombo.select(signatureVersionCombo.indexOf(EBICS_3_0_DEFAULT_SIGNATURE_VERSION));
		}
	}

	/**
	 * Rebuilds the tenant map and combo from the current user's tenants and selects the first one.
	 */
	private void initializeTenants() {
		tenantMap = new HashMap<String, Tenant>();
		tenantCombo.removeAll();
		for (Tenant tenant : (List<Tenant>) (List) Application.CURRENT_USER.getTenants()) {
			String name = tenant.getName();
			tenantMap.put(name, tenant);
			tenantCombo.add(name);
		}
		tenantCombo.select(0);
	}

	/**
	 * Asks the bank server which EBICS version to use and selects the result. It needs a non-empty
	 * host id and a valid URL, or it only shows an error.
	 */
	private void checkEbicsVersion() {
		previousEbicsVersion = ebicsVersion;
		if (hostId != null && hostId.length() != 0 && url != null) {
			try {
				// The runnable runs on the calling thread while the busy cursor shows, so
				// ebicsVersion has its new value when the comparison below runs.
				BusyIndicator.showWhile(null, new Runnable() {
					public void run() {
						try {
							EbicsHttpEngineImpl engine = new EbicsHttpEngineImpl();
							HevResponse hevResponse = EbicsSession.fetchHpbFromUrl(url, hostId, engine);
							// Checks the response flags in this order, and the first one set
							// decides: error gives 3.0, warning gives 2.5, success gives 2.4, and
							// none of them gives 2.3.
							if (hevResponse.hasError()) {
								ebicsVersion = PropertiesKeys.EbicsVersion.EBICS_3_0.getVersionString();
							} else if (hevResponse.hasWarning()) {
								ebicsVersion = PropertiesKeys.EbicsVersion.EBICS_2_5.getVersionString();
							} else if (hevResponse.hasSuccess()) {
								ebicsVersion = PropertiesKeys.EbicsVersion.EBICS_2_4.getVersionString();
							} else {
								ebicsVersion = PropertiesKeys.EbicsVersion.EBICS_2_3.getVersionString();
							}
						} catch (final Exception e) {
							// On a failed request the exception is only logged and ebicsVersion
							// keeps its old value, so the comparison below finds no change.
							Activator
									.getDefault()
									.getLog()
									.log(
											new Status(IStatus.WARNING, "de.garvovio.banking.application", 0, e
													.getLocalizedMessage(), e));
						}
					}
				});
			} catch (Exception e) {
				Activator.getDefault().getLog().log(
						new Status(IStatus.WARNING, "de.garvovio.banking.application", 0, e
								.getLocalizedMessage(), e));
			}
			// Only a changed version touches the combo and refreshes the dependent widgets.
			if (!ebicsVersion.equals(previousEbicsVersion)) {
				ebicsVersionCombo.select(ebicsVersionCombo.indexOf(ebicsVersion));
				updateEbicsVersion();
			}
		} else {
			setErrorMessage(Messages.getString("NewBankWizard.ebicsVersion.checkNotPossible"));
		}
	}

	/**
	 * Reads the version from the combo and, when it differs from previousEbicsVersion, reloads the
	 * hash texts from the chosen known bank (or the bank matched from the license) and refreshes
	 * labels, signatures, order number, key spinners and validity.
	 */
	private void updateEbicsVersion() {
		ebicsVersion = ebicsVersionCombo.getText();
		if (!ebicsVersion.equals(previousEbicsVersion)) {
			KnownBanks.KnownBank bank = null;
			if (indexSelectedBank >= 0) {
				bank = defaultBanks.get(indexSelectedBank);
			} else {
				bank = bankFromLicense;
			}
			if (bank != null) {
				// EBICS 3.0 fills the hash fields from the bank's E002/X002 certificate values;
				// other versions use the E002/X002 hash values.
				if (PropertiesKeys.EbicsVersion.EBICS_3_0.getVersionString().equals(ebicsVersion)) {
					encHashTF.setText(StringUtils.checkNullAndTrim(bank.e002Cert()));
					authHashTF.setText(StringUtils.checkNullAndTrim(bank.x002Cert()));
				} else {
					encHashTF.setText(StringUtils.checkNullAndTrim(bank.e002Hash()));
					authHashTF.setText(StringUtils.checkNullAndTrim(bank.x002Hash()));
				}
			}
			setHashLabels();
			initializeSignatureVersionCombo();
			setupOrderNumberField();
			updateKeyLengthSpinners();
			updateValidityCombo();
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////////
	// helper methods to create widgets
	// //////////////////////////////////////////////////////////////////////////////////////

	private void createHashLabels(final Composite contentComposite) {
		// Builds the encryption and authentication hash fields. Both accept only insertions that
		// pass the hex check, upper-case them, and re-check the page once the length is even.
		encHashLabel = new Label(contentComposite, SWT.NONE);
		encHashLabel.setToolTipText(BankingApiMessages.getString("GeneralMessages.e002hashTooltip"));
		encHashTF = new Text(contentComposite, SWT.BORDER);
		GridData data = new GridData(SWT.FILL, SWT.NONE, true, false, 1, 1);
		data.widthHint = 450;
		encHashTF.setLayoutData(data);
		encHashTF.setToolTipText(BankingApiMessages.getString("GeneralMessages.e002hashTooltip"));
		encHashTF.addVerifyListener(new VerifyListener() {
			public void verifyText(final VerifyEvent event) {
				if (isInsertionValid(event, HEX_PATTERN, true)) {
					event.text = event.text.toUpperCase();
				}
			}
		});
		encHashTF.addModifyListener(new ModifyListener() {
			public void modifyText(final ModifyEvent event) {
				encHash = encHashTF.getText().trim();
				if (isEncHashValid()) {
					checkData();
				}
			}
		});

		authHashLabel = new Label(contentComposite, SWT.NONE);
		authHashLabel.setToolTipText(BankingApiMessages.getString("GeneralMessages.x002hashTooltip"));
		authHashTF = new Text(contentComposite, SWT.BORDER);
		authHashTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		authHashTF.setToolTipText(BankingApiMessages.getString("GeneralMessages.x002hashTooltip"));
		authHashTF.addVerifyListener(new VerifyListener() {
			public void verifyText(final VerifyEvent event) {
				if (isInsertionValid(event, HEX_PATTERN, true)) {
					event.text = event.text.toUpperCase();
				}
			}
		});
		authHashTF.addModifyListener(new ModifyListener() {
			public void modifyText(final ModifyEvent event) {
				authHash = authHashTF.getText().trim();
				if (isAuthHashValid()) {
					checkData();
				}
			}
		});
		// Labels are set after both label widgets exist, from the current ebicsVersion.
		setHashLabels();
	}

	public BankSettings getBankSettings() {
		return bankSettings;
	}

	public BankUser getBankUser() {
		return bankUser;
	}

	public Bank getBank() {
		return bank;
	}

	/**
	 * Resolves the tenant from the combo text when the combo exists, otherwise takes the current
	 * user's first tenant, and returns null when no user is logged in.
	 */
	private Tenant getTenant() {
		if (tenantCombo != null) {
			return tenantMap.get(tenantCombo.getText());
		} else if (Application.CURRENT_USER != null) {
			return (Tenant) Application.CURRENT_USER.getTenants().get(0);
		}
		return null;
	}

	// //////////////////////////////////////////////////////////////////////////////////////
	// helper methods to create widgets
	// //////////////////////////////////////////////////////////////////////////////////////

	protected void createBankNameGroup(final Composite contentComposite) {
		new Label(contentComposite, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.name"));

		final Composite bankComposite = new Composite(contentComposite, SWT.NONE);
		bankComposite.setLayout(new GridLayout(2, false));
		bankComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

		iconButton = new Button(bankComposite, SWT.PUSH);
		iconButton.setLayoutData(new GridData(34, 34));
		iconButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent event) {
				// The dialog calls bankChanged with the picked icon; the button image and the icon
				// field are updated together so saveData stores what is shown.
				new BankIconDialog(getShell(), isFrenchBankPage()) {
					@Override
					protected void bankChanged(final String icon) {
						iconButton.setImage(Bank.getImage(icon));
						BaseBankPage.this.icon = icon;
					}
				}.open();
			}
		});
		// Starts with the first known bank's icon; with no known banks the button has no image and
		// icon stays null.
		if (defaultBanks.size() > 0) {
			icon = defaultBanks.get(0).getCompleteIconPath();
			iconButton.setImage(Bank.getImage(icon));
		}

		nameTF = new Text(bankComposite, SWT.BORDER);
		nameTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		nameTF.addModifyListener(new ModifyListener() {
			public void modifyText(final ModifyEvent event) {
				name = nameTF.getText().trim();
				if (isNameValid()) {
					checkData();
				}
			}
		});
		nameTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
	}

	/**
	 * EBICS 2.3 uses E001/X001 labels; every other value, including null, gets E002/X002 labels.
	 */
	protected void setHashLabels() {
		if (PropertiesKeys.EbicsVersion.EBICS_2_3.getVersionString().equals(ebicsVersion)) {
			encHashLabel.setText(BankingApiMessages.getString("GeneralMessages.e001hash"));
			authHashLabel.setText(BankingApiMessages.getString("GeneralMessages.x001hash"));
		} else {
			encHashLabel.setText(BankingApiMessages.getString("GeneralMessages.e002hash"));
			authHashLabel.setText(BankingApiMessages.getString("GeneralMessages.x002hash"));
		}
	}

	/**
	 * Enables the order number field only for EBICS 2.3 and 2.4. Example: with "A123" entered,
	 * switching to 2.5 stores it in lastOrderNumber, clears orderNumber and disables the field;
	 * switching back to 2.4 restores "A123".
	 */
	protected final void setupOrderNumberField() {
		if (orderNumberTF == null) {
			return;
		}
		if (PropertiesKeys.EbicsVersion.EBICS_2_3.getVersionString().equals(ebicsVersion)
		    || PropertiesKeys.EbicsVersion.EBICS_2_4.getVersionString().equals(ebicsVersion)) {
			orderNumber = lastOrderNumber;
			orderNumberTF.setEnabled(true);
			if (orderNumber != null) {
				// Setting the text fires the modify listener, which pads and validates the
				// restored number again.
				orderNumberTF.setText(orderNumber);
			}
		} else {
			if (orderNumber != null) {
				lastOrderNumber = orderNumber;
			}
			orderNumber = null;
			orderNumberTF.setEnabled(false);
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////////
	// verify input data
	// //////////////////////////////////////////////////////////////////////////////////////

	protected boolean isNameValid() {
		// name may not be null or empty
		if (name == null || name.length() == 0) {
			setPageIncomplete(BankingApiMessages.getString("GeneralMessages.nameIsMandatory")); //$NON-NLS-1$
			setFocus(nameTF);
			return false;
		}
		return true;
	}

	protected boolean isUrlValid() {
		// url may not be null or empty
		if (urlString == null || urlString.length() == 0) {
			url = null;
			setPageIncomplete(Messages.getString("NewBankWizard.url.empty")); //$NON-NLS-1$
		} else {
			// url may not be malformed
			try {
				url = new URL(urlString);
				// check whether https is used
				if (!url.getProtocol().equalsIgnoreCase("https")) {
					url = null;
					setPageIncomplete(BankingApiMessages.getString("GeneralMessages.urlNoHttps")); //$NON-NLS-1$
				}
			} catch (MalformedURLException e) {
				// url is malformed
				url = null;
				setPageIncomplete(BankingApiMessages.getString("GeneralMessages.invalidUrl")); //$NON-NLS-1$
			}
		}
		if (url == null) {
			setFocus(urlTF);
			return false;
		}
		return true;
	}

	protected boolean isHostIdValid() {
		// hostId may not be null or empty
		if (hostId == null || hostId.length() == 0) {
			setPageIncomplete(Messages.getString("NewBankWizard.hostid.empty")); //$NON-NLS-1$
			setFocus(hostIdTF);
			return false;
		}
		return true;
	}

	protected boolean isCustomerIdValid() {
		// customerId may not be null or empty
		if (customerId == null || customerId.length() == 0) {
			setPageIncomplete(Messages.getString("NewBankWizard.customerid.empty")); //$NON-NLS-1$
			setFocus(customerIdTF);
			return false;
		}
		return true;
	}

	protected boolean isUserIdValid() {
		// userId may not be null or empty
		if (userId == null || userId.length() == 0) {
			setPageIncomplete(Messages.getString("NewBankWizard.userid.empty")); //$NON-NLS-1$
			setFocus(userIdTF);
			return false;
		}
		return true;
	}

	/**
	 * Checks only for an even number of hex digits, so null and empty values pass; "ABC" fails and
	 * "AB12" passes. The error text names E001 for EBICS 2.3 and E002 otherwise.
	 */
	protected boolean isEncHashValid() {
		// hex represantation may not have an odd number of hex letters
		if (encHash != null && encHash.length() % 2 != 0) {
			if (PropertiesKeys.EbicsVersion.EBICS_2_3.getVersionString().equals(ebicsVersion)) {
				setPageIncomplete(Messages.getString("NewBankWizard.e001hash.oddNumber")); //$NON-NLS-1$
			} else {
				setPageIncomplete(Messages.getString("NewBankWizard.e002hash.oddNumber")); //$NON-NLS-1$
			}
			return false;
		}
		return true;
	}

	/**
	 * An empty or null order number is accepted, since saveData then stores "A000"; a non-empty
	 * one must match the order number pattern.
	 */
	private boolean isOrderNumberValid() {
		// if order number is set, it must match the order number pattern
		if (orderNumber != null && orderNumber.length() > 0) {
			if (!RegularExpressions.ORDER_NUMBER.matches(orderNumber)) {
				setPageIncomplete(Messages.getString("NewBankWizard.orderNumber.empty"));
				return false;
			}
		}
		return true;
	}

	/**
	 * Same even-length rule as isEncHashValid, with X001 or X002 error texts.
	 */
	protected boolean isAuthHashValid() {
		// hex represantation may not have an odd number of hex letters
		if (authHash != null && authHash.length() % 2 != 0) {
			if (PropertiesKeys.EbicsVersion.EBICS_2_3.getVersionString().equals(ebicsVersion)) {
				setPageIncomplete(Messages.getString("NewBankWizard.x001hash.oddNumber")); //$NON-NLS-1$
			} else {
				setPageIncomplete(Messages.getString("NewBankWizard.x002hash.oddNumber")); //$NON-NLS-1$
			}
			return false;
		}
		return true;
	}

	// //////////////////////////////////////////////////////////////////////////////////////
	// implementation of wizard steps
	// //////////////////////////////////////////////////////////////////////////////////////

	public void saveData() {
		// Builds a new BankSettings from the current field values on every call, then a BankUser
		// that references it.
		bankSettings = new BankSettings();
		bankSettings.setTenant(getTenant());
		if (isFrenchBankPage()) {
			bankSettings.setCountryCode(FR);
			FRENCH_BANK_ICONS.setBankIcon(bankSettings, icon);
		} else {
			bankSettings.setCountryCode(countryCombo.getText());
			GERMAN_BANK_ICONS.setBankIcon(bankSettings, icon);
		}
		bankSettings.setDisplayName(name);
		bankSettings.setUrl(urlString);
		bankSettings.setHostId(hostId);
		bankSettings.setCustomerId(customerId);
		// Version to protocol mapping: 3.0 gives H005, 2.4 gives H003, 2.5 gives H004, and
		// anything else gives H002. Only the H002 case stores the hashes as E001/X001 digests.
		final boolean isEbics30 = PropertiesKeys.EbicsVersion.EBICS_3_0.getVersionString().equals(ebicsVersion);
		if (isEbics30) {
			bankSettings.setProtocolVersion(EbicsVersion.VERSION_H005.getValue());
			bankSettings.setExpectedDigestE002(encHash);
			bankSettings.setExpectedDigestX002(authHash);
		} else if (PropertiesKeys.EbicsVersion.EBICS_2_4.getVersionString().equals(ebicsVersion)) {
			bankSettings.setProtocolVersion(EbicsVersion.VERSION_H003.getValue());
			bankSettings.setExpectedDigestE002(encHash);
			bankSettings.setExpectedDigestX002(authHash);
		} else if (PropertiesKeys.EbicsVersion.EBICS_2_5.getVersionString().equals(ebicsVersion)) {
			bankSettings.setProtocolVersion(EbicsVersion.VERSION_H004.getValue());
			bankSettings.setExpectedDigestE002(encHash);
			bankSettings.setExpectedDigestX002(authHash);
		} else {
			bankSettings.setProtocolVersion(EbicsVersion.VERSION_H002.getValue());
			bankSettings.setExpectedDigestE001(encHash);
			bankSettings.setExpectedDigestX001(authHash);
		}
		bankUser = new BankUser();
		bankUser.setAuthKeyLength(getAuthKeyLength());
		bankUser.setBank(bankSettings);
		bankUser.setUser(Application.CURRENT_USER);
		bankUser.setDeactivated(false);
		bankUser.setDefaultUser(userId);
		bankUser.setEncrKeyLength(getEncKeyLength());
		// orderNumber is null when the field is missing or disabled, and then "A000" is stored.
		bankUser.setOrderNumber(orderNumber == null ? "A000" : orderNumber);
		final String signatureVersion = getSignatureVersion();
		bankUser.setSigKeyLength(getSigKeyLength(signatureVersion));
		bankUser.setSignatureVersion(signatureVersion);
		bankUser.setState(BankUser.UserState.CREATED);
		bankUser.setUser(Application.CURRENT_USER);
		// EBICS 3.0 always uses certificates; older versions use them only on French bank pages.
		bankUser.setWithCerts(isEbics30 ? true : isFrenchBankPage());
	}

	// //////////////////////////////////////////////////////////////////////////////////////
	// setting data from license file
	// //////////////////////////////////////////////////////////////////////////////////////

	public void setLicense(final UnsignedJarLicense license) {
		// get properties from license
		properties = license.getProperties();
		// set values, if not provided by license, set the enabled state of input field
		icon = properties.getProperty(PropertiesKeys.Bank.ICON.toString());
		if (icon != null && icon.length() > 0) {
			iconButton.setImage(Bank.getImage(icon));
		}
		String displayName = StringUtils.checkNullAndTrim(properties.getProperty(PropertiesKeys.Bank.DISPLAY_NAME.toString()));
		if (displayName.length() > 0) {
			nameTF.setText(displayName);
			nameTF.setEnabled(false);
		}
		String bankUrl = StringUtils.checkNullAndTrim(properties.getProperty(PropertiesKeys.Bank.URL.toString()));
		if (bankUrl.length() > 0) {
			urlTF.setText(bankUrl);
			urlTF.setEnabled(false);
		}
		String bankHostId = StringUtils.checkNullAndTrim(properties.getProperty(PropertiesKeys.Bank.HOST_ID.toString()));
		if (bankHostId.length() > 0) {
			hostIdTF.setText(bankHostId);
			hostIdTF.setEnabled(false);
		}
		// Picking a known bank is disabled once the license fixes the URL or the host id, and the
		// known bank that matches both license values is remembered for later version changes.
		if (knownBanks != null) {
			knownBanks.setEnabled(hostIdTF.isEnabled() && urlTF.isEnabled());
			for (KnownBanks.KnownBank bank : defaultBanks) {
				if (bankUrl.equals(bank.url()) && bankHostId.equals(bank.hostId())) {
					bankFromLicense = bank;
					break;
				}
			}
		}

		String customerId =
		    StringUtils.checkNullAndTrim(properties.getProperty(PropertiesKeys.Bank.CUSTOMER_ID.toString()));
		if (customerId.length() > 0) {
			customerIdTF.setText(customerId);
			customerIdTF.setEnabled(false);
		}
		String userId = StringUtils.checkNullAndTrim(properties.getProperty(PropertiesKeys.User.DEFAULT_USER.toString()));
		if (userId.length() > 0) {
			userIdTF.setText(userId);
			userIdTF.setEnabled(false);
		}
		String orderNumber =
		    StringUtils.checkNullAndTrim(properties.getProperty(PropertiesKeys.User.ORDER_NUMBER.toString()));
		// The order number from the license is filled in but the field stays editable.
		if (orderNumber.length() > 0 && orderNumberTF != null) {
			orderNumberTF.setText(orderNumber);
		}
		// ebicsVersion takes the license value even when the combo does not list it; the combo
		// selection then stays unchanged.
		if (properties.containsKey(PropertiesKeys.Bank.EBICS_VERSION.toString())) {
			ebicsVersion = properties.getProperty(PropertiesKeys.Bank.EBICS_VERSION.toString());
			if (ebicsVersionCombo.indexOf(ebicsVersion) >= 0) {
				ebicsVersionCombo.select(ebicsVersionCombo.indexOf(ebicsVersion));
			}
		}

		setHashValuesAndVersion(
		    StringUtils.checkNullAndTrim(ebicsVersion),
		    StringUtils.checkNullAndTrim(properties.getProperty(PropertiesKeys.Bank.E002_CERT.toString())),
		    StringUtils.checkNullAndTrim(properties.getProperty(PropertiesKeys.Bank.X002_CERT.toString())),
		    StringUtils.checkNullAndTrim(properties.getProperty(PropertiesKeys.Bank.E002.toString()
		        + PropertiesKeys.Bank._DIGEST.toString())),
		    StringUtils.checkNullAndTrim(properties.getProperty(PropertiesKeys.Bank.X002.toString()
		        + PropertiesKeys.Bank._DIGEST.toString())),
		    StringUtils.checkNullAndTrim(properties.getProperty(PropertiesKeys.Bank.E001.toString()
		        + PropertiesKeys.Bank._DIGEST.toString())),
		    StringUtils.checkNullAndTrim(properties.getProperty(PropertiesKeys.Bank.X001.toString()
		        + PropertiesKeys.Bank._DIGEST.toString())));

		// EBICS 2.3 pages keep the default signature version; other versions select the license
		// value if the combo offers it.
		if (!PropertiesKeys.EbicsVersion.EBICS_2_3.getVersionString().equals(ebicsVersion)) {
			final String signatureVersion =
			    StringUtils.checkNullAndTrim(properties.getProperty(PropertiesKeys.KeyBag.SIGNATURE_VERSION.toString()));
			if (signatureVersion.length() > 0) {
				final int index = signatureVersionCombo.indexOf(signatureVersion);
				if (index >= 0) {
					signatureVersionCombo.select(index);
				}
			}
		}
		updateValidityCombo();
		setFocusOnFirstInvalidElement(true);
		checkData();
	}

	protected abstract void setHashValuesAndVersion(String ebicsVersion, String e002CertString,
			String x002CertString, String e002DigestString, String x002DigestString,
			String e001DigestString, String x001DigestString);

	/**
	 * Five-argument form: the two certificate strings are passed again as the E002/X002 digest
	 * arguments of the seven-argument subclass method.
	 */
	private void setHashValuesAndVersion(String ebicsVersion, String e002certString,
			String x002certString, String e001DigestString, String x001DigestString) {
		setHashValuesAndVersion(ebicsVersion, e002certString, x002certString, e002certString, x002certString,
				e001DigestString, x001DigestString);
	}

	/**
	 * Determines whether the page is set up for a french bank.
	 * 
	 * @return <code>true</code> if the page is set up for a french bank, <code>false</code> otherwise.
	 */
	protected abstract boolean isFrenchBankPage();

	/**
	 * Falls back to A004 when the signature combo has not been created.
	 */
	protected String getSignatureVersion() {
		if (signatureVersionCombo != null) {
			return signatureVersionCombo.getText();
		}
		return SignatureVersion.VERSION_A004.getValue();
	}

	protected int getSigKeyLength(final String signatureVersion) {
		return sigKeyLength.getSelection();
	}

	protected int getEncKeyLength() {
		return encrKeyLength.getSelection();
	}

	protected int getAuthKeyLength() {
		return authKeyLength.getSelection();
	}

	/**
	 * Returns null while the validity controls are hidden (EBICS 2.3 to 2.5). Otherwise index 0
	 * (unlimited) or no selection gives true and index 1 (five years) gives false.
	 */
	public Boolean getCreateCertsWithoutExpirationDate() {
		if (validityCombo != null && validityCombo.getVisible()) {
			return validityCombo.getSelectionIndex() <= 0 ? true : false;
		}
		return null;
	}

	// //////////////////////////////////////////////////////////////////////////////////////
	// Wizard page implementation methods
	// //////////////////////////////////////////////////////////////////////////////////////

	@Override
	public IWizardPage getNextPage() {
		if (lastPage) {
			return null;
		}
		return super.getNextPage();
	}

	/**
	 * Runs checkData on every show or hide, then clears the error message so that the message is
	 * not shown at that moment.
	 */
	@Override
	public void setVisible(final boolean visible) {
		super.setVisible(visible);
		wasVisible = true;
		checkData();
		setErrorMessage(null);
	}

	// //////////////////////////////////////////////////////////////////////////////////////
	// helper methods to support pages
	// //////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Updates UI elements after the selection of a default bank.
	 */
	private void updateDefaultBank() {
		if (indexSelectedBank >= 0) {
			final KnownBanks.KnownBank bank = getDefaultBanks().get(indexSelectedBank);
			icon = bank.getCompleteIconPath();
			iconButton.setImage(Bank.getImage(icon));

			if (nameTF.isEnabled()) {
				nameTF.setText(bank.name());
			}
			if (urlTF.isEnabled()) {
				urlTF.setText(bank.url());
			}
			if (hostIdTF.isEnabled()) {
				hostIdTF.setText(StringUtils.checkNullAndTrim(bank.hostId()));
			}
			// An empty version string and empty E001/X001 digests are passed, so only the known
			// bank's E002/X002 certificates and hashes are offered to the subclass.
			setHashValuesAndVersion(
			    "",
			    StringUtils.checkNullAndTrim(bank.e002Cert()),
			    StringUtils.checkNullAndTrim(bank.x002Cert()),
			    StringUtils.checkNullAndTrim(bank.e002Hash()),
			    StringUtils.checkNullAndTrim(bank.x002Hash()),
			    "",
			    "");

			selectCountry(bank.countryCode().name());
		}
		updateValidityCombo();
		setFocusOnFirstInvalidElement(true);
		checkData();
	}

	/**
	 * Copies an existing bank into the still-enabled fields; the name gets a copy suffix so it
	 * differs from the original bank's name.
	 */
	private void copyBank(final Bank bank) {
		icon = bank.getIcon();
		iconButton.setImage(Bank.getImage(bank));
		if (nameTF.isEnabled()) {
			nameTF.setText(bank.getName() + " - " + Messages.getString("CopyBankWizard.copy"));
		}
		if (urlTF.isEnabled()) {
			urlTF.setText(bank.getUrl());
		}
		if (hostIdTF.isEnabled()) {
			hostIdTF.setText(bank.getEbicsHostId());
		}
		if (customerIdTF.isEnabled()) {
			customerIdTF.setText(bank.getCustomerId());
		}
		if (userIdTF.isEnabled()) {
			userIdTF.setText(bank.getUserId());
		}
		selectCountry(bank.getBankSettings().getCountryCode());
		// The stored E002/X002 digests are passed as certificate strings, and the five-argument
		// form forwards them as digests too.
		setHashValuesAndVersion(
		    ebicsVersion,
		    StringUtils.checkNullAndTrim(bank.getBankSettings().getExpectedDigestE002()),
		    StringUtils.checkNullAndTrim(bank.getBankSettings().getExpectedDigestX002()),
		    StringUtils.checkNullAndTrim(bank.getBankSettings().getExpectedDigestE001()),
		    StringUtils.checkNullAndTrim(bank.getBankSettings().getExpectedDigestX001()));
		setFocusOnFirstInvalidElement(true);
		checkData();
	}

	/**
	 * Selects the matching country code and falls back to DE for codes not in the list, for
	 * example "FR". On French pages there is no combo and nothing happens.
	 */
	private void selectCountry(final String countryCode) {
		if (countryCombo != null) {
			for (int i = 0; i < countryCodes.length; i++) {
				if (countryCodes[i].equals(countryCode)) {
					countryCombo.select(i);
					return;
				}
			}
			countryCombo.select(indexDE);
		}
	}
}

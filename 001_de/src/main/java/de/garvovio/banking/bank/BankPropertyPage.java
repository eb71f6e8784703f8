/*
 * Builds and backs an Eclipse property page that shows and edits the settings of one bank
 * connection. createContents adapts the page element to a Bank, reads the server URLs and protocol
 * parameters from its HPD data, and builds a two-column form; registerListener then adds key
 * filters and one shared modify listener that re-runs the validation chain and sets the page's
 * validity. performOk first checks whether the tracked fields differ from the stored values, then
 * writes the widgets back to BankSettings, Bank and BankUser, saves them, and logs an admin change
 * if the check found one. The WSSConnectListener callbacks move to the UI thread and refresh the
 * WebSocket status label and the open/close buttons. protocolVersion must be set before the hash
 * fields are filled, and the change check must run before any value is written.
 */
package de.garvovio.banking.bank;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.AdminLogger;
import de.garvovio.banking.api.BankUtils;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.FetchParameterUtil;
import de.garvovio.banking.api.SendParameters;
import de.garvovio.banking.api.WSSConnectListener;
import de.garvovio.banking.api.WSSListenerImpl;
import de.garvovio.banking.api.WSSTst;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.application.Application;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.DownloadableNotificationsListenerImpl;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.ebics.BankServerInfo;
import de.garvovio.ebics.ProtocolParams;
import de.garvovio.ebics.HpdResponseOrderData;
import de.garvovio.ebics.ProtocolVersion;
import de.garvovio.ebics.EncryptionVersion;
import de.garvovio.ebics.EbicsVersion;
import de.garvovio.ebics.SignatureVersion;
import de.garvovio.ebics.DateTime2;
import de.garvovio.ebics.DigestAlgorithm;
import de.garvovio.security.jce.Provider;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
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
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PropertyPage;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class BankPropertyPage extends PropertyPage implements WSSConnectListener {
	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000 ms; getKeyInfo uses it as a one-day margin below the
	 * endless certificate date.
	 */
	private static final long ONE_DAY_IN_MS = 24 * 60 * 60 * 1000;
	/**
	 * Only these three codes can be chosen; the combo is read-only, so the stored code is always
	 * one of them after OK.
	 */
	private static final String[] countryCodes = new String[] {"AT","CH","DE"};
	/**
	 * Index of "DE" in countryCodes, used when the stored code matches none of the entries; keep
	 * it in step if the array is reordered.
	 */
	private static final int indexDE = 2;
	/**
	 * Help context shared by createContents, which attaches it to the parent, and performHelp,
	 * which opens it.
	 */
	private static final String CONTEXT_HELP = "de.garvovio.banking.application.jobs_bank_properties";

	// dialog fields
	private Button iconButton;
	private Text nameText;
	private Text hostIdText;
	private Text customerIdText;
	private Text userIdText;
	private Text encHashText;
	private Text authHashText;
	private Text orderNumberText;
	private Label encHashLabel;
	private Label authHashLabel;
	private Button x509Check;
	private Button recovery;
	private Button prevalidation;
	private Button clientDownload;
	private Button downloadableOrderData = null;
	private Button useHCA_PUB = null;
	private Button openWebSocketButton;
	private Button closeWebSocketButton;
	private Label webSocketConnectionInfo;
	private Text wssFetchTypeTF;
	/**
	 * Stays null unless the WSS group is built (ready bank with a BankUser); performOk and
	 * bankPropertiesHasChanged skip it when null.
	 */
	private Button wssActivateButton;
	
	private Text encVersion = null;
	private Text protocolVersionTF = null;
	private Text authVersion = null;
	private Text sigVersion = null;
	/**
	 * Its first item is always the bank's current URL; the other items are alternative URLs from
	 * the HPD data.
	 */
	private Combo urls = null;

	/**
	 * Set in createContents and then used by the validators, performOk and the WSS buttons, so
	 * none of them may run before the page contents exist.
	 */
	private Bank bank;
	/**
	 * Starts as the bank's stored icon and is replaced by the icon dialog; it is written to the
	 * bank only in performOk.
	 */
	private String selectedIcon;
	/**
	 * Both stay null when the bank has no HPD data; every read of protocolParams below is guarded
	 * for that case.
	 */
	private BankServerInfo serverInfo;
	private ProtocolParams protocolParams;
	/**
	 * Read in createContents; setHashLabelTexts and setHashValues call compare on it, so they must
	 * run after it is assigned.
	 */
	private EbicsVersion protocolVersion =  null;
	
	private Combo countryCombo = null;
	/**
	 * The code stored before editing; performOk passes it to SendParameters so the payment tables
	 * can be updated from the old code to the new one.
	 */
	private String oldCountryCode;

	public BankPropertyPage() {
		super();
		// PropertyPage then shows neither Restore Defaults nor Apply, so edits are committed only
		// through performOk.
		noDefaultAndApplyButton();
	}

	/*
	 * @see PreferencePage#createContents(Composite)
	 */
	protected Control createContents(Composite parent) {
		IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
		if (helpSystem != null) {
			helpSystem.setHelp(parent, CONTEXT_HELP);
		}
		// The element has to adapt to Bank; bankVo is final so the icon dialog and simulator
		// listeners can capture it.
		bank = (Bank)getElement().getAdapter(Bank.class);
		final BankSettings bankVo = bank.getBankSettings();
		HpdResponseOrderData hpd = bank.getHPD();
		// Without HPD data the URL combo holds only the current URL, and the protocol checkboxes
		// and version fields stay empty.
		if (hpd != null) {
			serverInfo = hpd.getAccessParams();
			protocolParams = hpd.getProtocolParams();
		}
		
		// Builds the combo items: the current URL goes first, then each HPD URL whose value
		// differs from it. For example, with HPD entries U1 and U2 and U1 as the current URL, the
		// result is [U1, U2].
		List<String> urlStrings = null;
		SignatureVersion signatureVersion = null;
		try {
			urlStrings = new ArrayList<String>();
			String currentUrl = bank.getUrl();
			if (serverInfo != null) {
				List<BankServerInfo.ServerUrl> urls = serverInfo.getUrls();
				for (BankServerInfo.ServerUrl serverUrl : urls) {
					if (serverUrl.getValue().equals(currentUrl)) continue;
					try {
						urlStrings.add(serverUrl.getUrl().toExternalForm());
					} catch (MalformedURLException e) {
						// A malformed HPD URL is logged and skipped, so one bad entry does not
						// stop the page from opening.
						Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "invalid server url in HPD", e));
					}
				}
			}
			// One extra slot holds the current URL at index 0, which urls.select(0) relies on to
			// show it as the selection.
			String[] urls = new String[urlStrings.size() + 1];
			urls[0] =currentUrl;
			int i = 1;
			for (String url : urlStrings) {
				urls[i++] = url;
			}
			urlStrings = Arrays.asList(urls);
			protocolVersion = bank.getProtocolVersion();
			signatureVersion = bank.getSignatureVersion();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		Composite page = new Composite(parent, SWT.NULL);
		// Two columns, label on the left and control on the right; groups span both columns
		// through a horizontal span of 2.
		GridLayout layout = new GridLayout(2, false);
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		page.setLayout(layout);
		Label label = new Label(page, SWT.NULL);
		label.setText(BankingApiMessages.getString("GeneralMessages.name")); //$NON-NLS-1$
		Composite nameComposite = new Composite(page, SWT.NULL);
		nameComposite.setLayout(new GridLayout(2, false));
		nameComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		iconButton = new Button(nameComposite, SWT.PUSH);
		// Fixed height hint of 34 pixels for the icon button; the width follows the image.
		iconButton.setLayoutData(new GridData(SWT.DEFAULT, 34));
		iconButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The dialog only changes the preview and selectedIcon; nothing is saved until OK.
				new BankIconDialog(getShell(), bankVo.isFrenchBank()) {
					@Override
					protected void bankChanged(String icon) {
						iconButton.setImage(Bank.getImage(icon));
						selectedIcon = icon;
					}
				}.open();
			};
		});
		iconButton.setImage(Bank.getImage(bank));
		selectedIcon = bank.getIcon();
		nameText = new Text(nameComposite, SWT.BORDER);
		nameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		nameText.setText(bank.getName());
		setTitle(bank.getName());

		label = new Label(page, SWT.NULL);
		label.setText(BankingApiMessages.getString("SendUtil.state.state")); //$NON-NLS-1$
		label = new Label(page, SWT.NULL);
		BankUser bankState = bank.getBankUser();
		// A deactivated user shows the deactivated text whatever its state; NOT_USED and
		// USED_NO_INI share one text, and a state not listed in the switch leaves the label blank.
		if (bankState != null) {
			if (bankState.isDeactivated()) {
				label.setText(BankingApiMessages.getString("GeneralMessages.bank.state.deactivated")); //$NON-NLS-1$
			} else {
				switch (bankState.getState()) {
					case CREATED: label.setText(BankingApiMessages.getString("GeneralMessages.bank.state.CREATED")); break; //$NON-NLS-1$
					case LOCKED: label.setText(BankingApiMessages.getString("GeneralMessages.bank.state.LOCKED")); break; //$NON-NLS-1$
					case NOT_USED: 
					case USED_NO_INI: label.setText(BankingApiMessages.getString("GeneralMessages.bank.state.USED_NO_INI")); break; //$NON-NLS-1$
					case READY: label.setText(BankingApiMessages.getString("GeneralMessages.bank.state.READY")); break; //$NON-NLS-1$
					case KEY_CHANGE_REQUIRED: label.setText(BankingApiMessages.getString("GeneralMessages.bank.state.KEY_CHANGE_REQUIRED")); break; //$NON-NLS-1$
				}
			}

		} else {
			// With no BankUser at all, the NOT_USED text is shown.
			label.setText(BankingApiMessages.getString("GeneralMessages.bank.state.NOT_USED")); //$NON-NLS-1$
		}

		label = new Label(page, SWT.NULL);
		label.setText(BankingApiMessages.getString("GeneralMessages.url")); //$NON-NLS-1$
		urls = new Combo(page, SWT.DROP_DOWN);
		urls.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		urls.setItems(urlStrings.toArray(new String[urlStrings.size()]));
		urls.select(0);
		// Only admin users may change the URL; for others the combo stays fixed on the current
		// URL.
		urls.setEnabled(Util.isAdminUser());

		label = new Label(page, SWT.NULL);
		label.setText(Messages.getString("NewBankWizard.ebicsVersion")); //$NON-NLS-1$
		label = new Label(page, SWT.NULL);
		label.setText(getEbicsVersionWithTechnicalProtocolVersion(bankVo));

		encHashLabel = new Label(page, SWT.NULL);
		encHashText = new Text(page, SWT.BORDER);
		encHashText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		authHashLabel = new Label(page, SWT.NULL);
		authHashText = new Text(page, SWT.BORDER);
		authHashText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		setHashLabelTexts();
		setHashValues();

		label = new Label(page, SWT.NULL);
		label.setText(BankingApiMessages.getString("GeneralMessages.hostID")); //$NON-NLS-1$
		hostIdText = new Text(page, SWT.BORDER);
		hostIdText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// Host and customer IDs are editable only for admins and are capped at 35 characters, like
		// the user ID below.
		hostIdText.setEditable(Util.isAdminUser());
		hostIdText.setText(bank.getEbicsHostId());
		hostIdText.setTextLimit(35);

		label = new Label(page, SWT.NULL);
		label.setText(BankingApiMessages.getString("GeneralMessages.customerID")); //$NON-NLS-1$
		customerIdText = new Text(page, SWT.BORDER);
		customerIdText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		customerIdText.setEditable(Util.isAdminUser());
		customerIdText.setText(bank.getCustomerId());
		customerIdText.setTextLimit(35);

		String userId = StringUtils.checkNullAndTrim(bank.getUserId());
		label = new Label(page, SWT.NULL);
		label.setText(BankingApiMessages.getString("GeneralMessages.userID")); //$NON-NLS-1$
		userIdText = new Text(page, SWT.BORDER);
		// The user ID is editable only if one is already stored; an empty or null ID after
		// trimming gives a read-only field.
		userIdText.setEditable(userId.length() > 0);
		userIdText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		userIdText.setTextLimit(35);
		userIdText.setText(userId);
		
		// French clients get no country selection, so countryCombo stays null and the country is
		// neither compared nor saved.
		if (!Util.isFrenchClient()) {
			label = new Label(page, SWT.NULL);
			label.setText(GeneralTexts.DEFAULT.COUNTRY_CODE);
			countryCombo = new Combo(page, SWT.DROP_DOWN | SWT.READ_ONLY);
			countryCombo.setItems(countryCodes);
			oldCountryCode = bankVo.getCountryCode();
			boolean selected = false;
			// Selects the stored code if it is in the list; a null or unknown code such as "FR"
			// falls through to index 2, "DE".
			for (int i = 0; i < countryCodes.length; i++) {
				if (countryCodes[i].equals(oldCountryCode)) {
					countryCombo.select(i);
					selected = true;
					break;
				}
			}
			if (!selected) countryCombo.select(indexDE);
		}
		
		// True only for H002 and H003; it picks the E001/X001 key labels and decides whether the
		// order-number field exists.
		boolean h003Bank = EbicsVersion.VERSION_H002.equals(protocolVersion) || EbicsVersion.VERSION_H003.equals(protocolVersion);
		// The key-length group is shown only when the bank reports a signature version.
		if (signatureVersion != null) {
			Group keyLengthsGroup = new Group(page, SWT.NULL);
			keyLengthsGroup.setText(Messages.getString("NewBankWizard.lengthGeneral")); //$NON-NLS-1$
			keyLengthsGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
			keyLengthsGroup.setLayout(new GridLayout(2, false));
			label = new Label(keyLengthsGroup, SWT.NULL);
			label.setText(BankingApiMessages.getString("GeneralMessages.signatureKey") + " (" + signatureVersion.getValue() + ")"); //$NON-NLS-1$
			label = new Label(keyLengthsGroup, SWT.NULL);
			// Each key row shows its length plus the validity of its first certificate; see
			// getKeyInfo.
			label.setText(getKeyInfo(bank.getSigKeyLength(), getSigCerts(bank)));
			String encLabel;
			String authLabel;
			if (h003Bank) {
				encLabel = "E001";  //$NON-NLS-1$
				authLabel = "X001";	//$NON-NLS-1$
			} else {
				encLabel = "E002";		  //$NON-NLS-1$
				authLabel = "X002"; //$NON-NLS-1$
			}
			label = new Label(keyLengthsGroup, SWT.NULL);
			label.setText(BankingApiMessages.getString("GeneralMessages.encryptionKey") + " (" + encLabel + ")"); //$NON-NLS-1$
			label = new Label(keyLengthsGroup, SWT.NULL);
			label.setText(getKeyInfo(bank.getEncKeyLength(), getEncrCerts(bank)));
			label = new Label(keyLengthsGroup, SWT.NULL);
			label.setText(BankingApiMessages.getString("GeneralMessages.authenticationKey") + " (" + authLabel + ")"); //$NON-NLS-1$
			label = new Label(keyLengthsGroup, SWT.NULL);
			label.setText(getKeyInfo(bank.getAuthKeyLength(), getAuthCerts(bank)));
		}
		
		// WebSocket controls are built only for a ready bank that has a BankUser; otherwise every
		// WSS widget field stays null.
		if (bankState != null && bank.isReady()) {
			Group wssGroup = new Group(page, SWT.NULL);
			wssGroup.setText(BankingApiMessages.getString("WSS.realTimeNotificationsViaWSS")); //$NON-NLS-1$
			wssGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
			wssGroup.setLayout(new GridLayout(1, false));
			wssActivateButton = new Button(wssGroup, SWT.CHECK);
			wssActivateButton.setText(BankingApiMessages.getString("WSS.connectDuringProgramStart")); //$NON-NLS-1$
			wssActivateButton.setSelection(bankState.isWssActivated());
			Composite paramegterComposite = new Composite(wssGroup, SWT.NULL);
			paramegterComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			GridLayout gridLayout = new GridLayout(2, false);
			gridLayout.marginHeight = 0;
			gridLayout.marginWidth = 0;
			paramegterComposite.setLayout(gridLayout);
			label = new Label(paramegterComposite, SWT.NULL);
			label.setText(BankingApiMessages.getString("WSS.fetchTypeConnectParams")); //$NON-NLS-1$
			wssFetchTypeTF = new Text(paramegterComposite, SWT.BORDER);
			wssFetchTypeTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			String fetchType = StringUtils.checkNullAndTrim(bankVo.getWssFetchType());
			// An empty stored fetch type shows the default; performOk stores null again when the
			// text still equals the default.
			if (fetchType.length() == 0) {
				fetchType = FetchParameterUtil.getDefaultWssFetchType(bankVo);
			}
			wssFetchTypeTF.setText(fetchType);
			// The simulator reads wsstest.properties from the workspace folder; the button appears
			// only if that file yields at least one order type or restricted service type.
			final File workspaceFolder = Platform.getLocation().toFile();
			final File wssPropertiesFile = new File(workspaceFolder, "wsstest.properties"); //$NON-NLS-1$
			final WSSTst wssSimulator = new WSSTst(wssPropertiesFile);
			if (wssSimulator.getOrderTypes().size() > 0 || wssSimulator.getRestrictedServiceTypes().size() > 0) {
				Button simulatorButton = new Button(wssGroup, SWT.PUSH);
				simulatorButton.setText("Echtzeitbenachrichtigung simulieren"); //$NON-NLS-1$
				simulatorButton.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						// Feeds a simulated downloadable notification, stamped with the current
						// time, through the same listener chain a real one would use.
						new WSSListenerImpl(bankVo, Bank.DOWNLOADABLE_LISTENERS, Bank.GENERAL_DOWNLOADABLE_LISTENER, new DownloadableNotificationsListenerImpl(), Activator.getBLLogger()).downloadable(new DateTime2(new Date()), wssSimulator.getOrderTypes(), wssSimulator.getRestrictedServiceTypes());
					};
				});
			}
			// Without fetch permission for this fetch type, the open/close buttons are not created
			// and both fields stay null.
			boolean wssPermission = de.garvovio.banking.api.Util.hasFetchPermission(bankState, fetchType);
			if (wssPermission) {
				Composite webSocketButtonComposite = new Composite(wssGroup, SWT.NULL);
				boolean wssConnected = bank.hasWssSession();
				GridLayout wssButtonLayout = new GridLayout(2, false);
				wssButtonLayout.marginHeight = 0;
				wssButtonLayout.marginWidth = 0;
				webSocketButtonComposite.setLayout(wssButtonLayout);
				openWebSocketButton = new Button(webSocketButtonComposite, SWT.PUSH);
				openWebSocketButton.setText(BankingApiMessages.getString("WSS.openConnection")); //$NON-NLS-1$
				openWebSocketButton.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						// Disabled at once so the action cannot be triggered twice;
						// updateWssConnectionDate enables the buttons again when the connect or
						// disconnect callback arrives.
						openWebSocketButton.setEnabled(false);
						bank.openWss();
					};
				});
				// Initial states follow the live session: open is enabled only when disconnected,
				// close only when connected.
				openWebSocketButton.setEnabled(!wssConnected);
				closeWebSocketButton = new Button(webSocketButtonComposite, SWT.PUSH);
				closeWebSocketButton.setText(BankingApiMessages.getString("WSS.closeConnection")); //$NON-NLS-1$
				closeWebSocketButton.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						closeWebSocketButton.setEnabled(false);
						bank.closeWss();
					};
				});
				closeWebSocketButton.setEnabled(wssConnected);
			}
			webSocketConnectionInfo = new Label(wssGroup, SWT.NULL);
			webSocketConnectionInfo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1));
			Date webSocketConnectionDate = bank.getWssConnectionDate();
			// A known connection date or a granted permission shows connected/not-connected
			// status; otherwise the label names the fetch type that lacks permission.
			if (webSocketConnectionDate != null || wssPermission) {
				updateWssConnectionDate(webSocketConnectionDate);
			} else {
				webSocketConnectionInfo.setText(MessageFormat.format(BankingApiMessages.getString("WSS.notConnectedNoPermission"), fetchType));
			}
			// Stores this page in Bank's static WSS_CONNECT_LISTENER field; the callbacks below
			// need webSocketConnectionInfo, which exists by this point.
			Bank.WSS_CONNECT_LISTENER = this;
		}
		
		// Only H002/H003 banks get an order-number field; for others orderNumberText stays null
		// and performOk stores the literal "A000".
		if (h003Bank) {
			label = new Label(page, SWT.NULL);
			label.setText(BankingApiMessages.getString("GeneralMessages.orderNumber")); //$NON-NLS-1$
			orderNumberText = new Text(page, SWT.BORDER);
			orderNumberText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			orderNumberText.setText(checkNull(bank.getOrderNumber()));
			orderNumberText.setEnabled(true);
		}

        Group paramGroup = new Group(page, SWT.NULL);
		paramGroup.setText(BankingApiMessages.getString("GeneralMessages.properties")); //$NON-NLS-1$
		paramGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		paramGroup.setLayout(new GridLayout(2, false));
        // These checkboxes are read-only mirrors of the HPD protocol parameters; they stay
        // unchecked when protocolParams is null.
        x509Check = new Button( paramGroup, SWT.CHECK );
        x509Check.setText( Messages.getString( "NewBankWizard.bankParameter.x509" ) ); //$NON-NLS-1$
        x509Check.setEnabled( false );
		if (protocolParams != null && protocolParams.getX509Data() != null) {
			x509Check.setSelection( protocolParams.getX509Data().isSupported() );
		}

        recovery = new Button( paramGroup, SWT.CHECK );
        recovery.setText( Messages.getString( "NewBankWizard.bankParameter.recovery" ) ); //$NON-NLS-1$
        recovery.setEnabled( false );
		if (protocolParams != null) {
			recovery.setSelection( protocolParams.isRecovery() );
		}

        prevalidation = new Button( paramGroup, SWT.CHECK );
        prevalidation.setEnabled( false );
        prevalidation.setText( Messages.getString( "NewBankWizard.bankParameter.prevValidation" ) ); //$NON-NLS-1$
		if (protocolParams != null) {
			prevalidation.setSelection( protocolParams.isPreValidation() );
		}

        downloadableOrderData = new Button( paramGroup, SWT.CHECK );
        downloadableOrderData.setText( Messages.getString( "NewBankWizard.bankParameter.downloadableOrderData" ) ); //$NON-NLS-1$
        downloadableOrderData.setEnabled( false );
		if (protocolParams != null) {
			downloadableOrderData.setSelection( protocolParams.isDownloadableOrderData() );
		}

        clientDownload = new Button( paramGroup, SWT.CHECK );
        clientDownload.setText( BankingApiMessages.getString("GeneralMessages.userProfile") ); //$NON-NLS-1$
        clientDownload.setEnabled( false );
		if (protocolParams != null) {
			clientDownload.setSelection(protocolParams.isClientDataDownload());
		}
        
        // The only editable checkbox in the group; its value is saved and compared for the admin
        // log.
        useHCA_PUB = new Button( paramGroup, SWT.CHECK );
        useHCA_PUB.setText( Messages.getString("NewBankWizard.useHCA_PUB") ); //$NON-NLS-1$
        useHCA_PUB.setSelection(bankVo.useHCA_PUB());

		// Read-only fields listing every version the server supports for each kind.
		Group versionsGroup = new Group(page, SWT.NULL);
        versionsGroup.setText(Messages.getString("NewBankWizard.bankParameter.versions"));
        versionsGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        versionsGroup.setLayout(new GridLayout(2, false));
        label = new Label(versionsGroup, SWT.NULL);
        label.setText(BankingApiMessages.getString("GeneralMessages.signature"));
        sigVersion = new Text(versionsGroup, SWT.BORDER);
        sigVersion.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        sigVersion.setEditable(false);
        label = new Label(versionsGroup, SWT.NULL);
        label.setText(Messages.getString("NewBankWizard.bankParameter.encVersion"));
        encVersion = new Text(versionsGroup, SWT.BORDER);
        encVersion.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        encVersion.setEditable(false);
        label = new Label(versionsGroup, SWT.NULL);
        label.setText(Messages.getString("NewBankWizard.bankParameter.authVersion"));
        authVersion = new Text(versionsGroup, SWT.BORDER);
        authVersion.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        authVersion.setEditable(false);
        label = new Label(versionsGroup, SWT.NULL);
        label.setText(Messages.getString("NewBankWizard.bankParameter.protocolVersion"));
        protocolVersionTF = new Text(versionsGroup, SWT.BORDER);
        protocolVersionTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        protocolVersionTF.setEditable(false);

        // Joins each version list with single spaces; for example, signature versions A005 and
        // A006 become "A005 A006".
        if (protocolParams != null) {
        	String x002 = null;
        	String e002 = null;
        	String a005 = null;
        	String h004 = null;
        	List<SignatureVersion> signatureList = protocolParams.getVersion().getSignatureVersions();
        	Iterator<SignatureVersion> itSigVersion = signatureList.iterator();
        	while (itSigVersion.hasNext()) {
        		SignatureVersion version = itSigVersion.next();
        		if (x002 == null) {
        			x002 = version.getValue();
        		} else {
        			x002 = x002 +  " " + version.getValue();
        		}
        	}
        	List<EncryptionVersion> encList = protocolParams.getVersion().getEncryptionVersions();
        	Iterator<EncryptionVersion> itEncVersion = encList.iterator();
        	while (itEncVersion.hasNext()) {
        		EncryptionVersion version = itEncVersion.next();
        		if (e002 == null) {
        			e002 = version.getValue();
        		} else {
        			e002 = e002 +  " " + version.getValue();
        		}
        	}
        	List<ProtocolVersion> protList = protocolParams.getVersion().getAuthenticationVersions();
        	Iterator<ProtocolVersion> itProtVersion = protList.iterator();
        	while (itProtVersion.hasNext()) {
        		ProtocolVersion version = itProtVersion.next();
        		if (a005 == null) {
        			a005 = version.getValue();
        		} else {
        			a005 = a005 +  " " + version.getValue();
        		}
        	}
        	List<EbicsVersion> h004List =  protocolParams.getVersion().getProtocolVersions();
        	Iterator<EbicsVersion> itH004 = h004List.iterator();
        	while (itH004.hasNext()) {
        		EbicsVersion version = itH004.next();
        		if (h004 == null) {
        			h004 = version.getValue();
        		} else {
        			h004 = h004 +  " " + version.getValue();
        		}
        	}
        	sigVersion.setText(x002);
        	encVersion.setText(e002);
        	authVersion.setText(a005);
        	protocolVersionTF.setText(h004);
		}

		// Must run after all widgets exist, since it attaches listeners to them; orderNumberText
		// may be null at this point.
		registerListener();
		Dialog.applyDialogFont(page);
		return page;
	}

	/**
	 * A non-null date shows "connected since" with the formatted date, disables open and enables
	 * close; null shows not connected and reverses the buttons.
	 */
	private void updateWssConnectionDate(Date webSocketConnectionDate) {
		if (webSocketConnectionDate != null) {
			String connectedSince = DateFormat.getDateTimeInstance().format(webSocketConnectionDate);
			// Callbacks arrive asynchronously and may run after the page is closed, so disposed
			// widgets are skipped; the buttons are null when fetch permission is missing.
			if (!webSocketConnectionInfo.isDisposed()) {
				webSocketConnectionInfo.setText(BankingApiMessages.getString("WSS.connectedSince") + " " + connectedSince); //$NON-NLS-1$ //$NON-NLS-2$
			}
			if (openWebSocketButton != null && !openWebSocketButton.isDisposed()) openWebSocketButton.setEnabled(false);
			if (closeWebSocketButton != null && !closeWebSocketButton.isDisposed()) closeWebSocketButton.setEnabled(true);
		} else {
			if (!webSocketConnectionInfo.isDisposed()) {
				webSocketConnectionInfo.setText(BankingApiMessages.getString("WSS.notConnected")); //$NON-NLS-1$
			}
			if (openWebSocketButton != null && !openWebSocketButton.isDisposed()) openWebSocketButton.setEnabled(true);
			if (closeWebSocketButton != null && !closeWebSocketButton.isDisposed()) closeWebSocketButton.setEnabled(false);
		}
	}

	/**
	 * Uses the DER certificate stored on the BankUser when there is one, otherwise asks the
	 * security medium; the encryption and authentication variants below follow the same order.
	 */
	private List<X509Certificate> getSigCerts(Bank b) {
		byte[] derData = b.getBankUser().getSigCert();
		if (derData != null) {
			return Provider.convertX509Data(derData);
		}
		return Application.SECURITY_MEDIUM.getSigCerts(b);
	}

	private List<X509Certificate> getEncrCerts(Bank b) {
		byte[] derData = b.getBankUser().getEncrCert();
		if (derData != null) {
			return Provider.convertX509Data(derData);
		}
		return Application.SECURITY_MEDIUM.getEncrCerts(b);
	}

	private List<X509Certificate> getAuthCerts(Bank b) {
		byte[] derData = b.getBankUser().getAuthCert();
		if (derData != null) {
			return Provider.convertX509Data(derData);
		}
		return Application.SECURITY_MEDIUM.getAuthCerts(b);
	}

	/**
	 * Builds "<length> <bits text>" and, when the first certificate has a start date, appends its
	 * validity in parentheses; a null or empty list yields only the length part.
	 */
	private String getKeyInfo(int length, List<X509Certificate> certs) {
		StringBuilder builder = new StringBuilder();
		builder.append(length);
		builder.append(" ");
		builder.append(Messages.getString("NewBankWizard.bits"));
		if (certs != null && certs.size() > 0 ) {
			X509Certificate cert = certs.get(0);
			Date validFrom = cert.getNotBefore();
			Date validTo = cert.getNotAfter();
			if (validFrom != null) {
				builder.append("   (");
				String fromString = DateFormat.getDateInstance().format(validFrom);
				String toString;
				// certificates valid up to the endless date show no end date
				if (validTo == null || validTo.getTime() >= DigestAlgorithm.ENDLESS_CERT_DATE_MILLIS - ONE_DAY_IN_MS) {
					builder.append(MessageFormat.format(BankingApiMessages.getString("GeneralMessages.validFrom"), fromString));
				} else {
					toString = DateFormat.getDateInstance().format(validTo);
					builder.append(MessageFormat.format(BankingApiMessages.getString("GeneralMessages.validFromTo"), fromString, toString));
				}
				builder.append(")");
			}
		}
		return builder.toString();
	}
	
	/**
	 * Maps the stored technical version to the marketing version plus its code, for example H004
	 * to the EBICS 2.5 string followed by "   (H004)"; unknown values are shown trimmed and null
	 * settings give an empty string.
	 */
	private String getEbicsVersionWithTechnicalProtocolVersion(BankSettings settings) {
		if (settings != null) {
			String ebicsVersion =  settings.getProtocolVersion();
			if (EbicsVersion.VERSION_H005.getValue().equals(ebicsVersion)) {
				return PropertiesKeys.EbicsVersion.EBICS_3_0.getVersionString() + "   (H005)";
			} else if (EbicsVersion.VERSION_H004.getValue().equals(ebicsVersion)) {
				return PropertiesKeys.EbicsVersion.EBICS_2_5.getVersionString() + "   (H004)";
			} else if (EbicsVersion.VERSION_H003.getValue().equals(ebicsVersion)) {
				return PropertiesKeys.EbicsVersion.EBICS_2_4.getVersionString() + "   (H003)";
			} else if (EbicsVersion.VERSION_H002.getValue().equals(ebicsVersion)) {
				return PropertiesKeys.EbicsVersion.EBICS_2_3.getVersionString() + "   (H002)";
			}
			return StringUtils.checkNullAndTrim(ebicsVersion);
		}
		return "";
	}
	
	/**
	 * The verify listeners filter each edit before it reaches the text; the shared modify listener
	 * then re-validates the whole page after every accepted change.
	 */
	private void registerListener() {
		encHashText.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				verifyHex(e);
			}
		});
		authHashText.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				verifyHex(e);
			}
		});
		// This field gets two verify listeners that run in order: verifyOrderNumber, then the
		// uppercase filter added further below.
		if (orderNumberText != null) orderNumberText.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				verifyOrderNumber(e);
			}
		});
		hostIdText.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				// Host, customer and user IDs check only the single typed character against their
				// EBICS pattern.
				checkPattern(e, RegularExpressions.EBICS_V24_HOST_ID);
			}
		});
		customerIdText.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				checkPattern(e, RegularExpressions.EBICS_V24_PARTNER_ID);
			}
		});		
		userIdText.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				checkPattern(e, RegularExpressions.EBICS_V24_USER_ID);
			}
		});	
		// Handles events whose character is a control character, such as a paste: the inserted
		// text is cut down to A–Z and 0–9 in upper case, so pasting "a1-b" inserts "A1B", and text
		// with no such character is rejected.
		if (orderNumberText != null) orderNumberText.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				if (Character.isISOControl(e.character)) {
					if (e.text != null && e.text.length() > 0) {
						StringBuffer fixedInput = new StringBuffer();
						for (int i = 0; i < e.text.length(); i++) {
							char zeichen = Character.toUpperCase(e.text.charAt(i));
							if ((zeichen >= 'A' && zeichen <= 'Z') || (zeichen >= '0' && zeichen <= '9')) {
								fixedInput.append(zeichen);
							}
						}
						if (fixedInput.length() > 0) {
							e.text = fixedInput.toString();
						} else {
							e.doit = false;
						}
					}
					// An event with a control character and no text, such as a deletion, passes
					// unchanged.
					return;
				}
				char character = Character.toUpperCase(e.character);
				if ((character >= 'A' && character <= 'Z') || (character >= '0' && character <= '9')) {
					// A typed letter or digit is inserted in upper case; any other character is
					// refused.
					e.text = e.text.toUpperCase();
				} else {
					e.doit = false;
				}
			}
		});

		// Only these text fields and the URL combo trigger re-validation; toggling a checkbox or
		// the country combo does not.
		encHashText.addModifyListener(myListener);
		authHashText.addModifyListener(myListener);
		if (orderNumberText != null) orderNumberText.addModifyListener(myListener);
		hostIdText.addModifyListener(myListener);
		customerIdText.addModifyListener(myListener);
		userIdText.addModifyListener(myListener);
		nameText.addModifyListener(myListener);
		urls.addModifyListener(myListener);
	}

	private void setHashLabelTexts() {
		// H002 and any earlier version use the E001/X001 labels; all later versions use E002/X002.
		if (protocolVersion.compare(EbicsVersion.VERSION_H002) <= 0) {
			encHashLabel.setText(BankingApiMessages.getString("GeneralMessages.e001hash")); //$NON-NLS-1$
			authHashLabel.setText(BankingApiMessages.getString("GeneralMessages.x001hash")); //$NON-NLS-1$
		} else {
			encHashLabel.setText(BankingApiMessages.getString("GeneralMessages.e002hash")); //$NON-NLS-1$
			authHashLabel.setText(BankingApiMessages.getString("GeneralMessages.x002hash")); //$NON-NLS-1$
		}
	}

	private String checkNull(String s) {
		return (s == null) ? "" : s; //$NON-NLS-1$
	}

	/**
	 * Shows the expected bank key digests matching the version; they can be edited only while the
	 * bank is in the created state.
	 */
	private void setHashValues() {
		if (protocolVersion.compare(EbicsVersion.VERSION_H002) <= 0) {
			encHashText.setText(checkNull(bank.getBankSettings().getExpectedDigestE001())); 
			authHashText.setText(checkNull(bank.getBankSettings().getExpectedDigestX001())); 
		} else {
			encHashText.setText(checkNull(bank.getBankSettings().getExpectedDigestE002())); //$NON-NLS-1$
			authHashText.setText(checkNull(bank.getBankSettings().getExpectedDigestX002())); //$NON-NLS-1$
		}
		if (bank.isCreated()) {
			encHashText.setEditable(true);
			authHashText.setEditable(true);
		} else {
			encHashText.setEditable(false);
			authHashText.setEditable(false);
		}
	}

	/**
	 * Deletions and other control-character events pass; a typed character is accepted only if its
	 * upper-case form matches HEX_CHAR, and is then stored in upper case.
	 */
	private void verifyHex(VerifyEvent event) {
		if (Character.isISOControl(event.character)) {
			return;
		}

		if (check(String.valueOf(Character.toUpperCase(event.character)), RegularExpressions.HEX_CHAR)) {
			event.text = event.text.toUpperCase();
		} else {
			event.doit = false;
		}
	}

	/**
	 * matches() requires the whole string to fit the pattern, not just a part of it.
	 */
	private boolean check(String s, RegularExpressions r) {
		return r.getPattern().matcher(s).matches();
	}

	/**
	 * The whole inserted text must consist of upper-case letters and digits, and the result may
	 * not exceed four characters: with "AB1" present, "C" is accepted (3+1=4) but a further
	 * character is refused (4+1=5).
	 */
	private void verifyOrderNumber(VerifyEvent event) {
		if (Character.isISOControl(event.character)) {
			return;
		}

		if (check(event.text.toUpperCase(), RegularExpressions.UPPER_CASE_CHARACHTERS_AND_DIGITS)) {
			event.text = event.text.toUpperCase();
		} else {
			event.doit = false;
		}
		if (orderNumberText != null && ((orderNumberText.getText().length() + event.text.length()) > 4)) {
			event.doit = false;
		}
	}

	/**
	 * Control characters pass; otherwise the edit is allowed only if the single typed character
	 * matches the given pattern.
	 */
	private void checkPattern(VerifyEvent event, RegularExpressions pattern) {
		if (Character.isISOControl(event.character)) {
			return;
		}

		event.doit = check(String.valueOf(event.character), pattern);
	}

	/**
	 * Applies only when the field exists and is enabled; it then needs exactly four characters
	 * that also match ORDER_NUMBER.
	 */
	private boolean checkOrderNumber() {
		if (orderNumberText != null && orderNumberText.isEnabled()) {
			if (orderNumberText.getText().length() != 4) {
				setErrorMessage(Messages.getString("NewBankWizard.orderNumber.empty")); 
				return false;
			}
			if (!check(orderNumberText.getText(), RegularExpressions.ORDER_NUMBER)) {
				setErrorMessage(Messages.getString("NewBankWizard.orderNumber.empty")); 
				return false;
			}
		}
		return true;
	}

	private boolean checkHostId() {
		if (isEmpty(hostIdText)) {
			setErrorMessage(Messages.getString("NewBankWizard.hostid.empty")); 
			return false;
		}
		return true;
	}

	private boolean checkCustomerId() {
		if (isEmpty(customerIdText)) {
			setErrorMessage(Messages.getString("NewBankWizard.customerid.empty")); 
			return false;
		}
		return true;
	}

	/**
	 * Local users may leave the user ID empty; all other users must enter one.
	 */
	private boolean checkUserId() {
		if (!Application.CURRENT_USER.isLocalUser() && isEmpty(userIdText)) {
			setErrorMessage(Messages.getString("NewBankWizard.userid.empty")); 
			return false;
		}
		return true;
	}

	private boolean isEmpty(Text t) {
		return StringUtils.checkNullAndTrim(t.getText()).length() == 0;
	}

	/**
	 * The URL must be non-empty, parse as a URL, and use https in any letter case, so "HTTPS"
	 * passes and "http" fails; success also clears any earlier error message.
	 */
	private boolean checkUrl() {
		String value = urls.getText();
		if (value.length() == 0) {
			setErrorMessage(Messages.getString("NewBankWizard.url.empty")); //$NON-NLS-1$
			return false;
		} else {
			try {
				final URL url = new URL(value);
				if (url.getProtocol().equalsIgnoreCase("https")) {
					setErrorMessage(null);
					return true;
				} else {
					setErrorMessage(BankingApiMessages.getString("GeneralMessages.urlNoHttps"));
					return false;
				}
			} catch (MalformedURLException e1) {
				setErrorMessage(BankingApiMessages.getString("GeneralMessages.invalidUrl"));
				return false;
			}
		}
	}

	/**
	 * Hex digests come in pairs of digits, so an odd trimmed length such as 3 for "A1B" is
	 * rejected; the message depends on whether the bank is H002.
	 */
	private boolean checkEncHash() {
		if ((encHashText.getText().trim().length() % 2) != 0) {
			if (EbicsVersion.VERSION_H002.equals(protocolVersion)) {
				setErrorMessage(Messages.getString("NewBankWizard.e001hash.oddNumber"));
			} else {
				setErrorMessage(Messages.getString("NewBankWizard.e002hash.oddNumber"));
			}
			return false;
		}
		return true;
	}

	private boolean checkAuthHash() {
		if ((authHashText.getText().trim().length() % 2) != 0) {
			if (EbicsVersion.VERSION_H002.equals(protocolVersion)) {
				setErrorMessage(Messages.getString("NewBankWizard.x001hash.oddNumber")); //$NON-NLS-1$
			} else {
				setErrorMessage(Messages.getString("NewBankWizard.x002hash.oddNumber")); //$NON-NLS-1$
			}
			return false;
		}
		return true;
	}

	/**
	 * Clears any earlier error once the name is non-empty; a name that fails the ALL pattern makes
	 * the page invalid without a message.
	 */
	private boolean checkName() {
		if (nameText.getText().length() == 0) {
			setErrorMessage(BankingApiMessages.getString("GeneralMessages.nameIsMandatory"));
			return false;
		}
		setErrorMessage(null);
		return check(nameText.getText(), RegularExpressions.ALL);
	}

	/*
	 * @see IPreferencePage#performOk()
	 */
	public boolean performOk() {
		// Must run before the writes below, because afterwards the stored values already equal the
		// widget contents and no change would be seen.
		Boolean infoIsChanged = bankPropertiesHasChanged(bank);
		BankSettings bankVo = bank.getBankSettings();
		bankVo.setUrl(urls.getText());
		bankVo.setHostId(hostIdText.getText());
		bankVo.setCustomerId(customerIdText.getText());
		bank.setName(nameText.getText());
		if (selectedIcon != null) bank.setIcon(selectedIcon);
		// Banks without the order-number field always get "A000".
		bank.setOrderNumber((orderNumberText != null) ? orderNumberText.getText() : "A000");
		// Only H002 stores E001/X001 digests; every other version stores E002/X002.
		if (EbicsVersion.VERSION_H002.equals(protocolVersion)) {
			bank.setE001Digest(encHashText.getText());
			bank.setX001Digest(authHashText.getText());
		} else {
			bank.setE002Digest(encHashText.getText());
			bank.setX002Digest(authHashText.getText());
		}
		bankVo.useHCA_PUB(useHCA_PUB.getSelection());
		if (countryCombo != null) {
			bankVo.setCountryCode(countryCombo.getText());
		}
		if (wssFetchTypeTF != null) {
			String fetchType = StringUtils.checkNullAndTrim(wssFetchTypeTF.getText());
			// Storing null for the default fetch type keeps the setting following the default
			// rather than fixing the current value.
			if (!fetchType.equals(FetchParameterUtil.getDefaultWssFetchType(bankVo))) {
				bankVo.setWssFetchType(fetchType);
			} else {
				bankVo.setWssFetchType(null);
			}
		}
		// The settings are saved before the BankUser updates, and the payment-table update below
		// then runs with the new country code already set.
		bank.save();
		BankUser bankState = bank.getBankUser();
		// The BankUser is saved separately, and only when the WSS start-up flag actually changed.
		if (wssActivateButton != null && wssActivateButton.getSelection() != bankState.isWssActivated()) {
			bankState.setWssActivated(wssActivateButton.getSelection());
			bankState.save();
		}
		String newUser = StringUtils.checkNullAndTrim(userIdText.getText());
		// The trimmed user ID is passed on, so surrounding spaces are never stored.
		BankUtils.updateBankUser(bankState, newUser, Activator.getBLLogger());
		if (countryCombo != null) {
			SendParameters.updateDefaultTransferTypesInPaymentTables(bankVo, oldCountryCode);
		}
		if (infoIsChanged) {
			new AdminLogger(Activator.getBLLogger()).logBankModified(Application.CURRENT_USER, bankVo);
		}
		// Always returns true; the OK button is already disabled while setValid(false) holds, so
		// invalid input never reaches this method.
		BankView.refresh();
		return true;
	}

	/**
	 * Field initializers run during construction, so this listener exists before createContents
	 * calls registerListener.
	 */
	private final ModifyListener myListener = new ModifyListener() {
		public void modifyText(ModifyEvent event) {
			// Checks run in order and stop at the first failure, so only that check's error
			// message is shown; setValid(false) then disables OK.
			boolean valid = true;
			valid = valid && checkName();
			if (valid) valid = checkUrl();
			if (valid) valid = checkHostId();
			if (valid) valid = checkCustomerId();
			if (valid) valid = checkUserId();
			if (valid) valid = checkEncHash();
			if (valid) valid = checkAuthHash();
			if (valid) valid = checkOrderNumber();
			setValid(valid);
		}
	};

	@Override
	public void connected(BankSettings settings, final Date webSocketConnectionDate) {
		// The callback may arrive on a non-UI thread, so the widget update is posted to the
		// display thread.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				updateWssConnectionDate(webSocketConnectionDate);
			};
		});
	}

	@Override
	public void connectFailed(BankSettings settings, final Date date) {
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				updateWssConnectionDate(null);
			};
		});
	}

	@Override
	public void disconnected(BankSettings settings, final Date date) {
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				updateWssConnectionDate(null);
			};
		});
	}

	@Override
	public void disconnectFailed(BankSettings settings, final Date date) {
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				updateWssConnectionDate(null);
			};
		});
	}
	
	/**
	 * A missing BankSettings counts as changed; otherwise only URL, host, customer, name, user ID,
	 * country, WSS flag and HCA_PUB are compared, so editing only digests, order number, icon or
	 * fetch type creates no admin log entry.
	 */
	private boolean bankPropertiesHasChanged(Bank bank) {
		BankSettings bankVo = bank.getBankSettings();
		if (bankVo == null) return true;
		if (urls != null) {
			if (!urls.getText().equals(bankVo.getUrl())) return true;
		}
		if (hostIdText != null) {
			if (!hostIdText.getText().equals(bankVo.getHostId())) return true;
		}
		if (customerIdText != null) {
			if (!customerIdText.getText().equals(bankVo.getCustomerId())) return true;
		}
		if (nameText != null) {
			if (!nameText.getText().equals(bank.getName())) return true;
		}
		if (userIdText != null) {
			// Compares the untrimmed text with the stored user ID, while performOk stores the
			// trimmed value.
			if (!userIdText.getText().equals(bank.getUserId()))return true;
		}
		if (countryCombo != null) {
			if (!countryCombo.getText().equals(bank.getCountryCode()))return true;
		}
		BankUser bankState = bank.getBankUser();
		if (wssActivateButton != null) {
			if (wssActivateButton.getSelection() != bankState.isWssActivated()) return true;
		}
		if (useHCA_PUB != null) {
			if (useHCA_PUB.getSelection() != bankVo.useHCA_PUB()) return true;
		}
		return false;
	}
	
	@Override
	public void performHelp() {
		PlatformUI.getWorkbench().getHelpSystem().displayHelp(CONTEXT_HELP);
	}
}

package de.garvovio.banking.sepa;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.GeneralMessages;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.payments.core.BaseWizardPage;
import de.garvovio.format.sepa.NationalPurposeCode;
import de.garvovio.format.sepa.RegReporting;
import de.garvovio.format.sepa.RegReportingCreditDebitIndicator;
import de.garvovio.format.sepa.RegReportingDetail;
import de.garvovio.format.sepa.RegReportingType;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

import java.text.MessageFormat;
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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Wizard page to create or edit one regulatory reporting entry of a SEPA foreign payment. Only one
 * detail with one additional information entry is edited.
 */
public class RegReportingPage extends BaseWizardPage {
	
	/**
	 * One character pattern is used for type, code and additional information, both while typing
	 * and when validating.
	 */
	private static final Pattern pattern = RegularExpressions.SEPA_FOREIGN_GUI.getPattern();
	
	/**
	 * The array order defines the combo item indexes used by setCreditDebit and getCreditDebit.
	 */
	private static final RegReportingCreditDebitIndicator[] creditDebitIndicators = new RegReportingCreditDebitIndicator[]{RegReportingCreditDebitIndicator.CRED, RegReportingCreditDebitIndicator.DEBT};
	private static final RegReportingType[] reportingTypes = RegReportingType.values();

	private final SEPAForeignPaymentPage1 paymentPage;
	private RegReporting selectedRegReporting;
	
	private Locale locale;
	private Combo creditDebitCombo;
	private Combo typeCombo;
	private Combo codeCombo;
	private Text additionalInfoTF;
	
	private boolean isCreditDebitMandatory = true;
	private boolean isTypeMandatory = true;
	private String debtorCountry;
	private String creditorCountry;
	
	private boolean isInitialized;
	
	public RegReportingPage(SEPAForeignPaymentPage1 paymentPage){
		this(paymentPage, null);
	}
	
	public RegReportingPage(SEPAForeignPaymentPage1 paymentPage, RegReporting selectedRegReporting) {
		super("RegReportingPage");
		if(selectedRegReporting == null){
			this.title = BankingApiMessages.getString("RegulatoryReporting.newTitle");
			this.description = BankingApiMessages.getString("RegulatoryReporting.newDescription");
		}else{
			this.title = BankingApiMessages.getString("RegulatoryReporting.editTitle");
			this.description = BankingApiMessages.getString("RegulatoryReporting.editDescription");
		}
		this.locale = Locale.getDefault();
		this.paymentPage = paymentPage;
		this.selectedRegReporting = selectedRegReporting;
		// Both countries are read once at construction. Later changes on the payment page are not
		// seen by this page.
		this.debtorCountry = paymentPage.getDebtorCountry();
		this.creditorCountry = paymentPage.getCreditorCountry();
		this.isInitialized = false;
	}
	
	@Override
	protected String getContextHelpId() {
		return null;
	}
	
	@Override
	protected void createGUIElements(Composite parent) {
		createCreditDebitCombo(parent, locale);
		createRecipientCountryLabel(parent);
		createRecipientCountryCombo(parent, false, false);
		createTypeCombo(parent, 35, locale);
		// The combo accepts up to 100 characters so that entries with a description fit. getCode
		// keeps at most the first 10 characters of a code without a description.
		createCodeCombo(parent, 100, locale);	//kann bis zu 100 Zeichen lang sein (Beschreibung ignorieren), es wird aber nur der Code selbst, d.h. hoechstens die ersten 10 Zeichen uebernommen
		new Label(parent, SWT.NONE).setText(GeneralMessages.getInstance(locale).ADDITIONAL_INFORMATION);
		createAdditionalInfoTF(parent, 35);
	}
	
	@Override
	public void initialize() {
		if(selectedRegReporting != null){
			setCreditDebit(selectedRegReporting.getCreditDebitIndicator());
			setRecipientCountryCode(selectedRegReporting.getAuthorityCountry());
			// Only the first detail and its first information are shown. saveData builds a new
			// object with exactly one detail, so further details or infos of an edited entry are
			// not kept.
			if(selectedRegReporting.getDetails().size() > 0){
				RegReportingDetail detail = selectedRegReporting.getDetails().get(0);	//nur das erste Detail wird angezeigt
				setType(detail.getType());
				setCode(detail.getCode());
				if(detail.getInfs().size() > 0){	//nur die erste Information wird angezeigt
					additionalInfoTF.setText(detail.getInfs().get(0));
				}
			}
		}
		isInitialized = true;
	}

	@Override
	public void checkData() {
		// In read-only mode nothing is validated and the page completion state is left as it is.
		if(isReadOnly) return;
		// Completion is only set here. Each check that fails calls setPageIncomplete itself.
		// Because of the short-circuit, only the message of the first failing check is shown.
		if(isCreditDebitSelected() && isTypeValid() && isCodeValid() && isAdditionalInfoValid() && hasCodeOrAdditionalInfo()){
			setErrorMessage(null);
			setPageComplete(true);
		}
	}
	
	/**
	 * Uebertraegt die ausgefuellten Daten in das <code>RegReporting</code>-Objekt.
	 */
	public void saveData(){
		RegReporting regReporting = new RegReporting();
		String authOrigCountry = getRecipientCountryCode();
		// An empty or missing recipient country results in no authority country, stored as null.
		if(authOrigCountry != null && authOrigCountry.length() > 0){	//wenn Empfangsland nicht angegeben, dann auch keinen Authority Country in RegRep angeben
			regReporting.setAuthorityCountry(authOrigCountry);
		}else{
			regReporting.setAuthorityCountry(null);
		}
		regReporting.setCreditDebitIndicator(getCreditDebit());
		RegReportingDetail detail = new RegReportingDetail();
		detail.setType(getType());
		detail.setCode(getCode());
		// Exactly one info is added, even when the text field is empty.
		detail.addInf(additionalInfoTF.getText());
		regReporting.addDetail(detail);
		
		if(selectedRegReporting == null){
			paymentPage.addRegReporting(regReporting);
		}else{
			// When editing, the selected entry is replaced in the list instead of adding a new
			// one. The table is refreshed afterwards in both cases.
			paymentPage.replaceSelectedRegReporting(regReporting);	//ersetzt altes Objekt in Liste
		}
		paymentPage.updateRegReportingTable();
	}
	
	/* --- CreditDebit-Combo --- */
	
	/**
	 * Erzeugt ein Combo-Feld zur Auswahl des Debit/Credit Indicators.
	 * @param parent parent composite
	 * @param locale locale to use for GUI texts
	 */
	private void createCreditDebitCombo(Composite parent, Locale locale){
		new Label(parent, SWT.NONE).setText(BankingApiMessages.getString("RegulatoryReporting.party"));
		
		creditDebitCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
		if(!isCreditDebitMandatory){
			creditDebitCombo.add("");
		}
		for(RegReportingCreditDebitIndicator creditDebit : creditDebitIndicators){
			creditDebitCombo.add(creditDebit.getDescription(locale));
		}
		if(isReadOnly){
			creditDebitCombo.setEnabled(false);
		}else{
			creditDebitCombo.addSelectionListener(new SelectionAdapter(){
				public void widgetSelected(SelectionEvent e) {
					String recipientCountryCode = getRecipientCountryCode();
					// wenn der aktuelle Empfaengerland-Code != leer und != Debitor/Kreditor Code, nichts anpassen
					if(recipientCountryCode == null || recipientCountryCode.length() == 0 || recipientCountryCode.equals(creditorCountry) || recipientCountryCode.equals(debtorCountry)){
						String selectedCountryParty = creditDebitCombo.getText();
						if(selectedCountryParty != null){
							// Relies on the indicator description containing the enum name, e.g. a
							// description with "CRED" in it selects the creditor country.
							if(selectedCountryParty.contains(RegReportingCreditDebitIndicator.CRED.name())){
								setRecipientCountryCode(creditorCountry);
							}else if(selectedCountryParty.contains(RegReportingCreditDebitIndicator.DEBT.name())){
								setRecipientCountryCode(debtorCountry);
							}
						}
					}
					checkData();
				}
			});
		}
		creditDebitCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
	}
	
	/**
	 * Waehlt ein Item in der Liste der ComboBox, dem entsprechend was uebergeben wurde
	 * @param creditDebitIndicatorValue indicator value
	 */
	private void setCreditDebit(String creditDebitIndicatorValue){
		if(creditDebitIndicatorValue != null){
			for(int pos = 0;pos < creditDebitIndicators.length;pos++){
				if(creditDebitIndicators[pos].name().equals(creditDebitIndicatorValue)){
					if(isCreditDebitMandatory){
						creditDebitCombo.select(pos);
					}else{
						// Offset by one because index 0 holds the empty entry when the field is
						// optional.
						creditDebitCombo.select(pos+1);	//wegen der leeren Auswahl muss Index um 1 erhoeht werden
					}
					break;
				}
			}
		}
	}
	
	/**
	 * @return RegReportingCreditDebitIndicator name
	 */
	private String getCreditDebit(){
		int creditDebitPos = creditDebitCombo.getSelectionIndex();
		if(isCreditDebitMandatory && creditDebitPos >= 0){	//Pflichtfeld, immer Ausfüllen
			return creditDebitIndicators[creditDebitPos].name();
		}else if(!isCreditDebitMandatory && creditDebitPos >= 1){	//Optionalfeld, leere Auswahl abfangen
			return creditDebitIndicators[creditDebitPos-1].name();
		}
		return null;
	}
	
	/**
	 * Ueberprueft, ob das CreditDebit-Feld ausgefuellt ist (muss).
	 * @return false, if field is not filled, otherwise true
	 */
	private boolean isCreditDebitSelected(){
		// Checks the shown text, so an empty entry counts as not selected.
		if(StringUtils.checkNullAndTrim(creditDebitCombo.getText()).length() == 0){
			setPageIncomplete(BankingApiMessages.getString("RegulatoryReporting.pleaseSelectParty"));
			return false;
		}
		return true;
	}
	
	/* --- Type-Combo --- */
	
	/**
	 * Erstellt die ComboBox fuer den Type, welche auch Werte annehmen kann, die nicht in RegReportingType enthalten sind
	 * @param parent parent composite
	 * @param maxLength max field input length
	 * @param locale locale to use for GUI texts
	 */
	private void createTypeCombo(Composite parent, final int maxLength, Locale locale){
		new Label(parent, SWT.NONE).setText(GeneralMessages.getInstance(locale).TYPE);
		
		typeCombo = new Combo(parent, SWT.DROP_DOWN);
		if(!isTypeMandatory){
			typeCombo.add("");
		}
		for(RegReportingType type : reportingTypes){
			typeCombo.add(type.getDescription(locale));
		}
		if(isReadOnly){
			typeCombo.setEnabled(false);
		}else{
			typeCombo.addVerifyListener(new VerifyListener(){	//zur Eingabeüberwachung
				public void verifyText(VerifyEvent e) {
					// The guard keeps initialize() from being filtered. Stored values written with
					// select/setText are neither checked by character nor shortened by
					// convertString until isInitialized is set at the end of initialize().
					if(isInitialized){
						e.doit = isCharacterValid(e.character, pattern);
						if (e.doit) {
							e.text = convertString(e.text, maxLength);
						}
					}
				}
			});
			typeCombo.addSelectionListener(new SelectionAdapter(){
				public void widgetSelected(SelectionEvent e) {
					checkData();
				}
			});
			typeCombo.addModifyListener(new ModifyListener(){
				public void modifyText(ModifyEvent e) {
					// If the type is invalid, isTypeValid has already marked the page incomplete.
					// checkData is only needed when it is valid.
					if(isTypeValid())
						checkData();
				}
			});
		}
		typeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		typeCombo.setTextLimit(maxLength);
	}
	
	/**
	 * Waehlt ein Item in der Liste der ComboBox, dem entsprechend was uebergeben wurde
	 * @param typeValue type value
	 */
	private void setType(String typeValue){
		if(typeValue != null){
			for(int pos = 0;pos < reportingTypes.length;pos++){
				if(reportingTypes[pos].name().equals(typeValue)){
					if(isTypeMandatory){
						typeCombo.select(pos);
					}else{
						typeCombo.select(pos+1);	//wegen der leeren Auswahl muss Index um 1 erhoeht werden
					}
					return;
				}
			}
			typeCombo.setText(typeValue);
		}
	}
	
	/**
	 * @return RegReportingType name (includes custom values)
	 */
	private String getType(){
		String typeName = typeCombo.getText();
		String selectedType = getSelectedTypeWithoutDescription(typeName);
		if(selectedType != null){
			return selectedType;
		}
		return typeName;
	}
	

	
	/**
	 * Ueberprueft, ob das Feld fuer den Type ausgefuellt ist (muss) und ob zusaetzlich kein nicht-erlaubtes <code>char</code> enthalten ist
	 * @return false, if field is not filled or if non-allowed char is contained, otherwise true
	 */
	private boolean isTypeValid(){
		String type = typeCombo.getText();
		if(type.length() == 0){
			setPageIncomplete(BankingApiMessages.getString("RegulatoryReporting.pleaseSelectType"));
			return false;
		}
		// Texts that start with an enum name skip the pattern check, so the enum descriptions may
		// contain characters outside the allowed set.
		if(getSelectedTypeWithoutDescription(type) == null && !pattern.matcher(type).matches()){
			setPageIncomplete(MessageFormat.format(GeneralTexts.DEFAULT.FIELD_CONTAINS_INVALID_CHARACTERS, GeneralTexts.DEFAULT.TYPE));	//ungültige Zeichen erkannt
			return false;
		}
		return true;
	}
	
	/**
	 * Ueberprueft, ob der uebergebene String einem Element aus dem Enum entspricht, wobei alles beruecksichtigt wird, was nach dem Type im String steht (Leerzeichen, Bindestrich etc.)
	 * @param typeAndDescription string to check
	 * @return null if no enum matches the given String, otherwise the matching RegReportingType name
	 */
	private String getSelectedTypeWithoutDescription(String typeAndDescription){
		for(RegReportingType type : reportingTypes){
			// The first enum in values() order whose name is a prefix wins. A combo text "NAME -
			// description", or any custom text starting with an enum name, is reduced to that
			// name.
			if(typeAndDescription.startsWith(type.name())){
				return type.name();
			}
		}
		return null;
	}
	

	
	/* --- CODE-Combo --- */
	
	/**
	 * Erstellt die ComboBox fuer den Code
	 * @param parent parent composite
	 * @param maxLength max field input length
	 * @param locale locale to use for GUI texts
	 */
	private void createCodeCombo(Composite parent, final int maxLength, Locale locale){
		new Label(parent, SWT.NONE).setText(GeneralTexts.DEFAULT.CODE);
		
		codeCombo = new Combo(parent, SWT.DROP_DOWN);
		codeCombo.add("");

		if(isReadOnly){
			codeCombo.setEnabled(false);
		}else{
			codeCombo.addVerifyListener(new VerifyListener(){	//zur Eingabeüberwachung
				public void verifyText(VerifyEvent e) {
					if(isInitialized){
						e.doit = isCharacterValid(e.character, pattern);
						if (e.doit) {
							e.text = convertString(e.text, maxLength);
						}
					}
				}
			});
			codeCombo.addSelectionListener(new SelectionAdapter(){
				public void widgetSelected(SelectionEvent e) {
					checkData();
				}
			});
			codeCombo.addModifyListener(new ModifyListener(){
				public void modifyText(ModifyEvent e) {
					if(isCodeValid())
						checkData();
				}
			});
		}
		codeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		codeCombo.setTextLimit(maxLength);
	}
	
	/**
	 * Waehlt ein Item in der Liste der ComboBox, dem entsprechend was uebergeben wurde
	 * @param codeValue code value to set (if null, the text is cleared, if no matching item was found, the text is set)
	 */
	private void setCode(String codeValue){
		if(codeValue != null){
			String items[] = codeCombo.getItems();
			if(items != null){
				for(int pos = 0;pos < items.length;pos++){
					// Selects the first item whose text starts with the value. An empty value
					// matches the empty first item. "12" would also match an item "123 - ...".
					if(items[pos].startsWith(codeValue)){
						codeCombo.select(pos);
						return;
					}
				}
			}
			// Values not in the list are kept as free text, which works because the combo is not
			// read-only.
			codeCombo.setText(codeValue);
		}else{
			codeCombo.setText("");
		}
	}
	
	/**
	 * @return code or RegulatoryReporting PurposeCode
	 */
	private String getCode(){
		String code = codeCombo.getText();
		if(code.contains(" - ")){
			// With a description the code is everything before the first blank, e.g. "1234 - Text"
			// gives "1234". Without one it is cut to 10 characters, e.g. "ABCDEFGHIJKL" gives
			// "ABCDEFGHIJ".
			code = code.substring(0, code.indexOf(' '));
		}else if(code.length() > 10){	//keine Beschreibung -> nur ersten 10 Zeichen verwenden
			code = code.substring(0, 10);
		}
		return code;
	}
	
	/**
	 * Ueberprueft, ob das Feld fuer den Code kein nicht-erlaubtes <code>char</code> enthaelt. Das Feld muss nicht ausgefuellt sein.
	 * @return false, if non-allowed char is contained, otherwise true
	 */
	private boolean isCodeValid(){
		if(!pattern.matcher(codeCombo.getText()).matches()){
			setPageIncomplete(MessageFormat.format(GeneralTexts.DEFAULT.FIELD_CONTAINS_INVALID_CHARACTERS, GeneralTexts.DEFAULT.CODE));	//ungültige Zeichen erkannt
			return false;
		}
		return true;
	}
	
	/**
	 * This method is called from {@link BaseWizardPage} when recipient country code has changed.
	 */
	protected void recipientCountryCodeHasChanged(String recipientCountryCode){
		// The list is rebuilt on every country change. The empty entry is always first, so the
		// code can stay unset. Codes depend on the recipient country.
		codeCombo.removeAll();
		codeCombo.add("");			
		if(recipientCountryCode != null){
			String[] codes = NationalPurposeCode.getNationalPurposeCodesWithDescription(recipientCountryCode, Locale.getDefault());
			if(codes != null){
				for(int pos = 0;pos < codes.length;pos++){
					codeCombo.add(codes[pos]);
				}
			}
		}
	}
	
	
	/* --- Text-Feld for Additional Information --- */
	
	/**
	 * Erstellt das <code>Text</code>-Feld fuer zusaetzliche Informationen.
	 * Alle Kontrollen aber das Einfuegen werden durch den verifyText-Handler geregelt -> Limits und gueltige Eingabe, Konvertierung (SEPA_FOREIGN).
	 * Fuer diese Eingaben, wird jeder modify-Event dazu genutzt die Korrektheit der Eingaben zu ueberpruefen.
	 * @param parent parent composite
	 * @param maxLength max field input length
	 */
	private void createAdditionalInfoTF(Composite parent, final int maxLength){
		// Text-Feld fuer zusaetzliche Informationen
		additionalInfoTF = new Text(parent, SWT.BORDER);
		additionalInfoTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		additionalInfoTF.addVerifyListener(new VerifyListener(){	//zur Eingabeüberwachung
			public void verifyText(VerifyEvent e) {
				if(isInitialized){
					e.doit = isCharacterValid(e.character, pattern);
					if (e.doit) {
						e.text = convertString(e.text, maxLength);
					}
				}
			}
		});
		additionalInfoTF.addModifyListener(new ModifyListener(){
			public void modifyText(ModifyEvent e) {
				if(isAdditionalInfoValid())
					checkData();
			}
		});
		additionalInfoTF.setTextLimit(maxLength);
	}
	
	/**
	 * Ueberprueft, ob das Feld fuer die Information nicht-erlaubte <code>char</code> enthaelt. Das Feld muss nicht ausgefuellt sein.
	 * @return false, if some char is not allowed, otherwise true
	 */
	private boolean isAdditionalInfoValid(){
		if(!pattern.matcher(additionalInfoTF.getText()).matches()){
			setPageIncomplete(MessageFormat.format(GeneralTexts.DEFAULT.FIELD_CONTAINS_INVALID_CHARACTERS, GeneralTexts.DEFAULT.ADDITIONAL_INFORMATION));	//ungültige Zeichen erkannt
			return false;
		}
		return true;
	}
	
	
	/**
	 * Ueberprueft, ob entweder das Code- oder das AddInf-Feld ausgefuellt ist
	 * @return false, if both fields are empty, otherwise true
	 */
	private boolean hasCodeOrAdditionalInfo(){
		// At least one of code and additional information must be non-blank. Both may be filled.
		if(StringUtils.checkNullAndTrim(codeCombo.getText()).length() == 0 &&
		   StringUtils.checkNullAndTrim(additionalInfoTF.getText()).length() == 0){
			setPageIncomplete(BankingApiMessages.getString("RegulatoryReporting.pleaseEnterCodeOrAddInfo"));
			return false;
		}
		return true;
	}
	
	
	/* --- Allgemeine Methoden --- */
	
	/**
	 * Konvertiert übergebenen String in SEPA-Foreign-Zeichen.
	 * @param str string to convert
	 * @param maxLength max field input length
	 * @return converted String
	 */
	protected final String convertString(String str, int maxLength){
		return PaymentUtils.getSEPAForeignStringForGUI(str, maxLength);
	}
}

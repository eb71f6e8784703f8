/*
 * Builds a wizard page where the user maps columns of a CSV or spreadsheet source file to the
 * fields of a DTAZV payment order, and turns that mapping into a converter job. createControl lays
 * out one combo per field and restores a saved column mapping when a ConverterFormat was supplied;
 * it then runs the page check. checkCombo decides which fields must be mapped before the page is
 * complete. getFormat joins the combo selections, in a fixed field order, into a format string.
 * getConverterRunnable passes the resulting Format, the sequence number generator and the
 * one-file-per-order flag from the constructor to a DTAZVConverterRunnable.
 */
package de.garvovio.banking.dta;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.ConverterFormat;
import de.garvovio.banking.payments.core.ConverterPage;
import de.garvovio.banking.payments.core.ConverterRunnable;
import de.garvovio.format.csv.SeqNumberGenerator;
import de.garvovio.format.dta.DtazvFeeType;
import de.garvovio.format.dta.DtazvInstructionCode;
import de.garvovio.format.dta.DtazvPaymentType;
import de.garvovio.format.dta.csv.Format;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class DTAZVConverterPage extends ConverterPage {

	/**
	 * Each of the 34 combos chooses the source column that feeds one DTAZV field, and getFormat
	 * reads every one of them in its own fixed order.
	 */
	private Combo originatorNameCombo;
	private Combo originatorName2Combo;
	private Combo originatorStreetCombo;
	private Combo originatorTownCombo;
	private Combo originatorReferenceCombo;
	private Combo originatorAccountNumberCombo;
	private Combo originatorBLZCombo;
	private Combo originatorAccountCurrencyCombo;
	private Combo recipientNameCombo;
	private Combo recipientName2Combo;
	private Combo recipientStreetCombo;
	private Combo recipientTownCombo;
	private Combo recipientCountryCombo;
	private Combo recipientAccountNumberCombo;
	private Combo recipientBankCodeCombo;
	private Combo recipientBankNameCombo;
	private Combo recipientBankName2Combo;
	private Combo recipientBankStreetCombo;
	private Combo recipientBankTownCombo;
	private Combo recipientBankCountryCombo;
	private Combo amountCombo;
	private Combo currencyCombo;
	private Combo purpose1Combo;
	private Combo purpose2Combo;
	private Combo purpose3Combo;
	private Combo purpose4Combo;
	private Combo executionDateCombo;
	private Combo feeTypeCombo;
	private Combo instructionCode1Combo;
	private Combo instructionCode2Combo;
	private Combo instructionCode3Combo;
	private Combo instructionCode4Combo;
	private Combo instructionsCombo;
	private Combo paymentTypeCombo;
	
	/**
	 * The page itself never reads this or oneLogicalFilePerOrder; both are only handed on
	 * unchanged to the runnable built in getConverterRunnable.
	 */
	private SeqNumberGenerator seqNumberGenerator;
	private boolean oneLogicalFilePerOrder;
	
	public DTAZVConverterPage(File originalFile, boolean headerPresent, int sheetIndex, ConverterFormat format, 
			SeqNumberGenerator seqNumberGenerator, boolean oneLogicalFilePerOrder) {
		super("DTAZVConverterPage", originalFile, headerPresent, sheetIndex, format);
		this.seqNumberGenerator = seqNumberGenerator;
		this.oneLogicalFilePerOrder = oneLogicalFilePerOrder;
	}
	
	@Override
	public void createControl(Composite parent) {
		// The two-column grid holds the general elements at the top. Below them, a sash spanning
		// both columns holds the scrollable field mapping above the preview.
		Composite tmpViewer = new Composite(parent, SWT.NONE);
		setControl(tmpViewer);
		tmpViewer.setLayout(new GridLayout(2, false));
		
		createGeneralElements(tmpViewer);
		
		SashForm sash = new SashForm(tmpViewer, SWT.VERTICAL);
		sash.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 2, 1));
		ScrolledComposite scroll = new ScrolledComposite (sash, SWT.V_SCROLL | SWT.H_SCROLL );
		scroll.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 2, 1));
		// Expanding in both directions, together with the minimum size set once the group is
		// filled, lets the group fill the viewport and scroll only when the window is smaller than
		// the group's preferred size.
		scroll.setExpandHorizontal(true);
		scroll.setExpandVertical(true);
	    Group group = new Group(scroll, SWT.NONE);
	    group.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 2, 1));
	    group.setLayout(new GridLayout(2, false));
		
	    originatorNameCombo = createCombo(group, GeneralTexts.DEFAULT.ORIGINATOR);
	    
	    // The empty caption makes the second name line read as a continuation of the originator
	    // row above it.
	    originatorName2Combo = createCombo(group, "");
	    
	    originatorStreetCombo = createCombo(group, GeneralTexts.DEFAULT.STREET);
	    originatorTownCombo = createCombo(group, GeneralTexts.DEFAULT.PLACE);
	    
	    originatorReferenceCombo = createCombo(group, GeneralTexts.DEFAULT.REFERENCE);
	    
	    originatorAccountNumberCombo = createCombo(group, GeneralTexts.DEFAULT.ACCOUNT_NUMBER, GeneralTexts.DEFAULT.ORIGINATOR_ACCOUNT_NUMBER);
	    originatorBLZCombo = createCombo(group, GeneralTexts.DEFAULT.BLZ, GeneralTexts.DEFAULT.ORIGINATOR_BLZ);
	    originatorAccountCurrencyCombo = createCombo(group, GeneralTexts.DEFAULT.ACCOUNT_CURRENCY);
	    
	    // Two empty labels fill both cells of one row in the two-column grid, leaving a blank row
	    // that separates the originator block from the recipient block.
	    new Label(group, SWT.NONE);
	    new Label(group, SWT.NONE);
	    
	    recipientNameCombo = createCombo(group, GeneralTexts.DEFAULT.RECIPIENT);
	    
	    recipientName2Combo = createCombo(group, "");
	    
	    recipientStreetCombo = createCombo(group, GeneralTexts.DEFAULT.STREET);
	    recipientTownCombo = createCombo(group, GeneralTexts.DEFAULT.PLACE);
	    recipientCountryCombo = createCombo(group, GeneralTexts.DEFAULT.COUNTRY, GeneralTexts.DEFAULT.RECIPIENT_COUNTRY);
	    
	    recipientAccountNumberCombo = createCombo(group, GeneralTexts.DEFAULT.ACCOUNT_NUMBER, GeneralTexts.DEFAULT.RECIPIENT_ACCOUNT_NUMBER);
	    recipientBankCodeCombo = createCombo(group, GeneralTexts.DEFAULT.BANK_CODE, GeneralTexts.DEFAULT.RECIPIENT_BANK_CODE);
	    
	    // Same two-cell spacer, here closing the recipient block before the recipient bank fields.
	    new Label(group, SWT.NONE);
	    new Label(group, SWT.NONE);
	    
	    recipientBankNameCombo = createCombo(group, BankingApiMessages.getString("GeneralMessages.recipientBank"));
	    
	    recipientBankName2Combo = createCombo(group, "");
	    
	    recipientBankStreetCombo = createCombo(group, GeneralTexts.DEFAULT.STREET);
	    recipientBankTownCombo = createCombo(group, GeneralTexts.DEFAULT.PLACE);
	    recipientBankCountryCombo = createCombo(group, GeneralTexts.DEFAULT.COUNTRY);
	    
	    new Label(group, SWT.NONE);
	    new Label(group, SWT.NONE);
	    
	    amountCombo = createCombo(group, GeneralTexts.DEFAULT.AMOUNT);
	    currencyCombo = createCombo(group, GeneralTexts.DEFAULT.CURRENCY);
	    executionDateCombo = createCombo(group, GeneralTexts.DEFAULT.EXECUTION_DATE);
	    
	    new Label(group, SWT.NONE);
	    new Label(group, SWT.NONE);
	    
	    purpose1Combo = createCombo(group, GeneralTexts.DEFAULT.PURPOSE);
	    purpose2Combo = createCombo(group, "");
	    purpose3Combo = createCombo(group, "");
	    purpose4Combo = createCombo(group, "");
	    
	    new Label(group, SWT.NONE);
	    new Label(group, SWT.NONE);
	    
	    // The fee type, instruction code and payment type combos are read-only pick lists built
	    // from enums, unlike the column combos above.
	    createFeeTypeCombo(group);
	    createInstructionCode1Combo(group);
	    createInstructionCode2Combo(group);
	    createInstructionCode3Combo(group);
	    createInstructionCode4Combo(group);
	    instructionsCombo = createCombo(group, BankingApiMessages.getString("GeneralMessages.additionalInformation"));
	    createPaymentTypeCombo(group);
	    
	    // Content and minimum size are set only after every child exists, because computeSize
	    // measures the group's children as they are at that moment.
	    scroll.setContent(group);
        scroll.setMinSize(group.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	    
	    createAndUpdatePreview(sash);
	    
	    addComboElements();
	    
	    // Without a saved ConverterFormat, the combos stay as they were created. With one, its
	    // stored format string and country code are parsed, and each field's saved column is
	    // restored.
	    if (converterFormat != null) {
	    	Format format = new Format(converterFormat.getFormat(), converterFormat.getCountryCode());
	    	
	    	setCountryCode(converterFormat.getCountryCode());
	    	
	    	// Each combo is looked up by its Format field, so this restore order, which follows
	    	// the layout, does not have to match the order getFormat writes the fields in.
	    	initializeCombo(originatorNameCombo, format.getColumn(Format.Fields.ORIGINATOR_NAME));
	    	initializeCombo(originatorName2Combo, format.getColumn(Format.Fields.ORIGINATOR_NAME2));
	    	initializeCombo(originatorStreetCombo, format.getColumn(Format.Fields.ORIGINATOR_STREET));
	    	initializeCombo(originatorTownCombo, format.getColumn(Format.Fields.ORIGINATOR_TOWN));
	    	initializeCombo(originatorReferenceCombo, format.getColumn(Format.Fields.REFERENCE));
	    	initializeCombo(originatorAccountNumberCombo, format.getColumn(Format.Fields.ORIGINATOR_ACCOUNT_NUMBER));
	    	initializeCombo(originatorBLZCombo, format.getColumn(Format.Fields.ORIGINATOR_BLZ));
	    	initializeCombo(originatorAccountCurrencyCombo, format.getColumn(Format.Fields.ORIGINATOR_ACCOUNT_CURRENCY));
	    	initializeCombo(recipientNameCombo, format.getColumn(Format.Fields.RECIPIENT_NAME));
	    	initializeCombo(recipientName2Combo, format.getColumn(Format.Fields.RECIPIENT_NAME2));
	    	initializeCombo(recipientStreetCombo, format.getColumn(Format.Fields.RECIPIENT_STREET));
	    	initializeCombo(recipientTownCombo, format.getColumn(Format.Fields.RECIPIENT_TOWN));
	    	initializeCombo(recipientCountryCombo, format.getColumn(Format.Fields.RECIPIENT_COUNTRY));
	    	initializeCombo(recipientAccountNumberCombo, format.getColumn(Format.Fields.RECIPIENT_ACCOUNT_NUMBER));
	    	initializeCombo(recipientBankCodeCombo, format.getColumn(Format.Fields.RECIPIENT_BANK_CODE));
	    	initializeCombo(recipientBankNameCombo, format.getColumn(Format.Fields.RECIPIENT_BANK_NAME));
	    	initializeCombo(recipientBankName2Combo, format.getColumn(Format.Fields.RECIPIENT_BANK_NAME2));
	    	initializeCombo(recipientBankStreetCombo, format.getColumn(Format.Fields.RECIPIENT_BANK_STREET));
	    	initializeCombo(recipientBankTownCombo, format.getColumn(Format.Fields.RECIPIENT_BANK_TOWN));
	    	initializeCombo(recipientBankCountryCombo, format.getColumn(Format.Fields.RECIPIENT_BANK_COUNTRY));
	    	initializeCombo(amountCombo, format.getColumn(Format.Fields.AMOUNT));
	    	initializeCombo(currencyCombo, format.getColumn(Format.Fields.CURRENCY));
	    	initializeCombo(executionDateCombo, format.getColumn(Format.Fields.DATE));
	    	initializeCombo(purpose1Combo, format.getColumn(Format.Fields.PURPOSE1));
	    	initializeCombo(purpose2Combo, format.getColumn(Format.Fields.PURPOSE2));
	    	initializeCombo(purpose3Combo, format.getColumn(Format.Fields.PURPOSE3));
	    	initializeCombo(purpose4Combo, format.getColumn(Format.Fields.PURPOSE4));
	    	initializeCombo(feeTypeCombo, format.getColumn(Format.Fields.FEE_TYPE));
	    	initializeCombo(instructionCode1Combo, format.getColumn(Format.Fields.INSTRUCTION_CODE1));
	    	initializeCombo(instructionCode2Combo, format.getColumn(Format.Fields.INSTRUCTION_CODE2));
	    	initializeCombo(instructionCode3Combo, format.getColumn(Format.Fields.INSTRUCTION_CODE3));
	    	initializeCombo(instructionCode4Combo, format.getColumn(Format.Fields.INSTRUCTION_CODE4));
	    	initializeCombo(instructionsCombo, format.getColumn(Format.Fields.INSTRUCTIONS));
	    	initializeCombo(paymentTypeCombo, format.getColumn(Format.Fields.PAYMENT_TYPE));
	    }
	    
	    // The amount format label and the page check run after the restore, so both see the
	    // restored selections rather than the empty ones.
	    setAmountFormatLabel();
	    checkPage(originatorNameCombo);
	}

	/**
	 * Collects every field combo's current selection through evaluate into one string, then parses
	 * it into a Format with the page's country code. The order of the calls fixes each field's
	 * position in the string. The reference combo comes last here even though it is laid out
	 * fifth, so moving or adding a call changes the string's layout.
	 */
	private Format getFormat() {
		StringBuilder formatBuilder = new StringBuilder();
		
		evaluate(formatBuilder, originatorNameCombo);
		evaluate(formatBuilder, originatorName2Combo);
		evaluate(formatBuilder, originatorStreetCombo);
		evaluate(formatBuilder, originatorTownCombo);
		evaluate(formatBuilder, originatorAccountNumberCombo);
		evaluate(formatBuilder, originatorBLZCombo);
		evaluate(formatBuilder, originatorAccountCurrencyCombo);
		evaluate(formatBuilder, recipientNameCombo);
		evaluate(formatBuilder, recipientName2Combo);
		evaluate(formatBuilder, recipientStreetCombo);
		evaluate(formatBuilder, recipientTownCombo);
		evaluate(formatBuilder, recipientCountryCombo);
		evaluate(formatBuilder, recipientAccountNumberCombo);
		evaluate(formatBuilder, recipientBankCodeCombo);
		evaluate(formatBuilder, recipientBankNameCombo);
		evaluate(formatBuilder, recipientBankName2Combo);
		evaluate(formatBuilder, recipientBankStreetCombo);
		evaluate(formatBuilder, recipientBankTownCombo);
		evaluate(formatBuilder, recipientBankCountryCombo);
		evaluate(formatBuilder, amountCombo);
		evaluate(formatBuilder, currencyCombo);
		evaluate(formatBuilder, executionDateCombo);
		evaluate(formatBuilder, purpose1Combo);
		evaluate(formatBuilder, purpose2Combo);
		evaluate(formatBuilder, purpose3Combo);
		evaluate(formatBuilder, purpose4Combo);
		evaluate(formatBuilder, feeTypeCombo);
		evaluate(formatBuilder, instructionCode1Combo);
		evaluate(formatBuilder, instructionCode2Combo);
		evaluate(formatBuilder, instructionCode3Combo);
		evaluate(formatBuilder, instructionCode4Combo);
		evaluate(formatBuilder, instructionsCombo);
		evaluate(formatBuilder, paymentTypeCombo);
		evaluate(formatBuilder, originatorReferenceCombo);
		
		String formatString = formatBuilder.substring(1);
		
		return new Format(formatString, getCountryCode());
	}
	
	/**
	 * A new runnable is built from the widget state at call time, so each call re-reads every
	 * combo through getFormat, as well as the header checkbox.
	 */
	@Override
	public ConverterRunnable getConverterRunnable() {
		return new DTAZVConverterRunnable(originalFile, hasHeaderButton.getSelection(), isXLSFile, sheetIndex, getCountryCode(), getEncoding(), getSeparator(), getFormat(), seqNumberGenerator, oneLogicalFilePerOrder);
	}

	@Override
	protected ConverterFormat.Type getFormatType() {
		return ConverterFormat.Type.DTAZV;
	}

	/**
	 * The pipe character is this format type's separator as reported to the base class.
	 */
	@Override
	protected String getFormatSeparator() {
		return "|";
	}

	/**
	 * Only ten fields are mandatory: originator name, account number, BLZ and account currency;
	 * recipient name, country and account number; amount; currency; and fee type. For these, the
	 * result is whatever containsValue reports for that combo. Every other combo passes
	 * unconditionally, including the reference, address, bank, date, purpose and instruction
	 * fields.
	 */
	@Override
	protected boolean checkCombo(Combo c) {
		if (c.equals(originatorNameCombo)) {
			return containsValue(originatorNameCombo);
		} else if (c.equals(originatorAccountNumberCombo)) {
			return containsValue(originatorAccountNumberCombo);
		} else if (c.equals(originatorBLZCombo)) {
			return containsValue(originatorBLZCombo);
		} else if (c.equals(originatorAccountCurrencyCombo)) {
			return containsValue(originatorAccountCurrencyCombo);
		} else if (c.equals(recipientNameCombo)) {
			return containsValue(recipientNameCombo);
		} else if (c.equals(recipientCountryCombo)) {
			return containsValue(recipientCountryCombo);
		} else if (c.equals(recipientAccountNumberCombo)) {
			return containsValue(recipientAccountNumberCombo);
		} else if (c.equals(amountCombo)) {
			return containsValue(amountCombo);
		} else if (c.equals(currencyCombo)) {
			return containsValue(currencyCombo);
		} else if (c.equals(feeTypeCombo)) {
			return containsValue(feeTypeCombo);
		}
		
		return true;
	}

	/**
	 * The user sees each DtazvFeeType description in enum order, while addToMaps records that
	 * description with its key for this combo.
	 */
	private void createFeeTypeCombo(Composite parent) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(BankingApiMessages.getString("GeneralMessages.feeType"));
		
		feeTypeCombo = new Combo(parent, SWT.READ_ONLY);
		// The array has one slot per enum constant, and i marks the next free slot, so items[i]
		// and the pair registered for it always describe the same constant.
		String[] items = new String[DtazvFeeType.values().length];
		int i = 0;
		for (DtazvFeeType feeType : DtazvFeeType.values()) {
			String key = feeType.getKey();
			String value = feeType.getDescription();
			
			items[i] = value;
			addToMaps(feeTypeCombo, key, value);
			
			i++;
		}
		addReadOnlyCombo(feeTypeCombo, parent, BankingApiMessages.getString("GeneralMessages.feeType"), items);
	}
	
	private void createInstructionCode1Combo(Composite parent) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(BankingApiMessages.getString("GeneralMessages.instructioncode1"));
		
		instructionCode1Combo = new Combo(parent, SWT.READ_ONLY);
		addInstructionCodes(instructionCode1Combo, parent, BankingApiMessages.getString("GeneralMessages.instructioncode1"));
	}
	
	private void createInstructionCode2Combo(Composite parent) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(BankingApiMessages.getString("GeneralMessages.instructioncode2"));
		
		instructionCode2Combo = new Combo(parent, SWT.READ_ONLY);
		addInstructionCodes(instructionCode2Combo, parent, BankingApiMessages.getString("GeneralMessages.instructioncode2"));
	}
	
	private void createInstructionCode3Combo(Composite parent) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(BankingApiMessages.getString("GeneralMessages.instructioncode3"));
		
		instructionCode3Combo = new Combo(parent, SWT.READ_ONLY);
		addInstructionCodes(instructionCode3Combo, parent, BankingApiMessages.getString("GeneralMessages.instructioncode3"));
	}
	
	/**
	 * Shared by instruction codes one to three. It fills the given combo with every
	 * DtazvInstructionCode description in enum order and registers each key with its description
	 * before passing the items to addReadOnlyCombo.
	 */
	private void addInstructionCodes(Combo combo, Composite parent, String label) {
		String[] items = new String[DtazvInstructionCode.values().length];
		int i = 0;
		for (DtazvInstructionCode instructionCode : DtazvInstructionCode.values()) {
			String key = instructionCode.getKey();
			String value = instructionCode.getDescription();
			
			items[i] = value;
			addToMaps(combo, key, value);
			
			i++;
		}
		addReadOnlyCombo(combo, parent, label, items);
	}
	
	/**
	 * Works like addInstructionCodes, but the item array has one extra slot at the end. For
	 * example, with five instruction codes the array has six entries: indices 0 to 4 come from the
	 * enum, and index 5 holds the code 91 text, registered under the key "91".
	 */
	private void createInstructionCode4Combo(Composite parent) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(BankingApiMessages.getString("GeneralMessages.instructioncode4"));
		
		instructionCode4Combo = new Combo(parent, SWT.READ_ONLY);
		
		int length = DtazvInstructionCode.values().length;
		String[] items = new String[length + 1];
		int i = 0;
		for (DtazvInstructionCode instructionCode : DtazvInstructionCode.values()) {
			String key = instructionCode.getKey();
			String value = instructionCode.getDescription();
			
			items[i] = value;
			addToMaps(instructionCode4Combo, key, value);
			
			i++;
		}
		// instruction code 91 is offered only for the fourth instruction code
		String value = Messages.getString("DTAZVPaymentPage.instructionCode91");
		items[length] = value;
		addToMaps(instructionCode4Combo, "91", value);
		
		addReadOnlyCombo(instructionCode4Combo, parent, BankingApiMessages.getString("GeneralMessages.instructioncode4"), items);
	}
	
	/**
	 * Cheque payment types are filtered into a list first, because the item array's size has to be
	 * known before it is filled. The remaining types keep enum order and are registered key to
	 * description, like the other read-only combos.
	 */
	private void createPaymentTypeCombo(Composite parent) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(BankingApiMessages.getString("GeneralMessages.paymentMethod"));
		
		paymentTypeCombo = new Combo(parent, SWT.READ_ONLY);
		List<DtazvPaymentType> paymentTypeList = new ArrayList<DtazvPaymentType>();
		for (DtazvPaymentType type : DtazvPaymentType.values()) {
			if (!type.isChequeType()) paymentTypeList.add(type);
		}
		String[] items = new String[paymentTypeList.size()];
		for (int i = 0; i < items.length; i++) {
			DtazvPaymentType type = paymentTypeList.get(i);
			
			String key = type.getKey();
			String value = type.getDescription();
			
			items[i] = value;
			addToMaps(paymentTypeCombo, key, value);
		}
		addReadOnlyCombo(paymentTypeCombo, parent, BankingApiMessages.getString("GeneralMessages.paymentMethod"), items);
	}
}

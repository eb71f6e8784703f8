/*
 * Builds a wizard page that maps spreadsheet or CSV columns onto the fields of a SEPA credit
 * transfer or direct debit, then turns that mapping into a Format2 description for conversion. The
 * constructor derives credit or debit, international, relay and instant flags from the order type.
 * Those flags decide which combos createControl creates, which ones checkCombo requires, and which
 * positions getFormat fills. createControl builds the combos and can preselect them from a saved
 * ConverterFormat. Later, getConverterRunnable calls getFormat to encode the current choices as a
 * "|"-separated field list and hands it, with the file settings, to SEPAConverterRunnable2. Combos
 * that a flag leaves uncreated stay null, so later uses test the same flag or check for null.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.sepa.SepaSequenceType;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.ConverterFormat;
import de.garvovio.banking.payments.core.ConverterPage;
import de.garvovio.banking.payments.core.ConverterRunnable;
import de.garvovio.banking.sepa.api.SepaApi;
import de.garvovio.format.ClearingSystem;
import de.garvovio.format.sepa.GeneralSEPAWriter;
import de.garvovio.format.sepa.SEPAFeeType;
import de.garvovio.format.sepa.SEPAInstructionPriority;
import de.garvovio.format.sepa.SEPAServiceLevel;
import de.garvovio.format.sepa.csv.Format2;
import de.garvovio.format.sepa.csv.XLSColumHandler;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class SEPAConverterPage2 extends ConverterPage
{

	/**
	 * Originator-side combos. On debit pages originatorCombo and the IBAN, BIC and currency combos
	 * hold the payee, and the street, town and country combos are never created, so they stay
	 * null.
	 */
	private Combo originatorCombo;
	private Combo ultimateOriginatorCombo;
	private Combo originatorStreetCombo;
	private Combo originatorTownCombo;
	private Combo originatorCountryCombo;
	private Combo originatorIbanCombo;
	private Combo originatorBicCombo;
	private Combo accountCurrencyCombo;
	private Combo senderBicCombo;

	/**
	 * Recipient-side combos, which hold the payer on debit pages. The clearing system and
	 * recipient bank combos are created only on international credit pages.
	 */
	private Combo recipientCombo;
	private Combo ultimateRecipientCombo;
	private Combo recipientStreetCombo;
	private Combo recipientTownCombo;
	private Combo recipientCountryCombo;
	private Combo recipientIbanCombo;
	private Combo recipientBicCombo;
	private Combo clearingSystemCombo;
	private Combo recipientBankCombo;
	private Combo recipientBankStreetCombo;
	private Combo recipientBankTownCombo;
	private Combo recipientBankCountryCombo;

	private Combo amountCombo;
	private Combo currencyCombo;
	private Combo purposeCombo;
	private Combo creditorReferenceCombo;
	private Combo purposeCodeCombo;
	private Combo paymentCategoryCombo;
	private Combo instructionPriorityCombo;
	private Combo executionDateCombo;
	private Combo referenceCombo;
	private Combo singleBookingCombo;
	private Combo feeTypeCombo;
	private Combo serviceLevelCombo;

	/**
	 * Creditor id, mandate and sequence type combos are created only on debit pages and stay null
	 * on credit pages.
	 */
	private Combo creditorIdCombo;
	private Combo mandateReferenceCombo;
	private Combo mandateSignDateCombo;
	private Combo seqTypeCombo;

	/**
	 * Order type code. Besides deriving the flags below, getFormat reads it directly to pick a
	 * fixed service-level or local-instrument value.
	 */
	private final String orderType;
	private final boolean isCreditPage;
	private final boolean createInternationalPayments;
	private final boolean createRelayPayments;
	private final boolean createInstantPayments;
	private final GeneralSEPAWriter.Version sepaVersion;

	private BankSettings bank;

	public SEPAConverterPage2(boolean headerButton, File file, int sheetIndex,
			ConverterFormat convertFormat, String orderType, BankSettings bank, GeneralSEPAWriter.Version sepaVersion)
	{
		super("SEPAConverterPage", file, headerButton, sheetIndex, convertFormat, true);
		this.orderType = orderType;
		this.bank = bank;
		// Any order type that SepaApi does not classify as a debit is treated as a credit transfer
		// page.
		this.isCreditPage = !SepaApi.isDebitOrderType(orderType);
		// "RTX" relay orders also count as international, so they get the international field set
		// plus the sending institute combo.
		this.createRelayPayments = "RTX".equals(orderType);
		this.createInternationalPayments = "AXZ".equals(orderType) || this.createRelayPayments;
		this.createInstantPayments = SepaApi.isInstantCreditPaymentOrderType(orderType);
		this.sepaVersion = sepaVersion;
	}

	
	/**
	 * Builds the form in three stages. First it adds the combos chosen by the order-type flags,
	 * then the preview below them in a vertical sash. Finally, if a saved format was passed in, it
	 * preselects each combo from that format's stored column. The closing checkPage call validates
	 * the page once everything is in place.
	 */
	public void createControl(Composite parent)
	{
		Composite container = new Composite(parent, SWT.NONE);
		setControl(container);
		// Two columns, so each mapping row is a label followed by its combo.
		container.setLayout(new GridLayout(2, false));

		createGeneralElements(container);

		SashForm sashForm = new SashForm(container, SWT.VERTICAL);
		sashForm.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));

		// The mapping group scrolls inside the upper sash pane, and the preview created later
		// takes the lower pane.
		ScrolledComposite  scrolledCompositeMapping = new ScrolledComposite(sashForm, SWT.H_SCROLL | SWT.V_SCROLL);
		scrolledCompositeMapping.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		scrolledCompositeMapping.setExpandHorizontal(true);
		scrolledCompositeMapping.setExpandVertical(true);

		Group comboGroup = new Group(scrolledCompositeMapping, SWT.NONE);
		comboGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		comboGroup.setLayout(new GridLayout(2, false));

		if(isCreditPage)
		{
			originatorCombo = createCombo(comboGroup, GeneralTexts.DEFAULT.ORIGINATOR);
			// Ultimate originator is not offered for international payments
			if(!createInternationalPayments)
				ultimateOriginatorCombo = createCombo(comboGroup, GeneralTexts.DEFAULT.ULTIMATE_ORIGINATOR);
			originatorStreetCombo = createCombo(comboGroup, GeneralTexts.DEFAULT.ADDRESS);
			// The town combo gets an empty label, so it reads as a second line under the address
			// row.
			originatorTownCombo = createCombo(comboGroup, "");
			originatorCountryCombo = createCountryCodeCombo(comboGroup, GeneralTexts.DEFAULT.COUNTRY_CODE, GeneralTexts.DEFAULT.ORIGINATOR_COUNTRY_CODE);
			originatorIbanCombo = createCombo(comboGroup, GeneralTexts.DEFAULT.ORIGINATOR_IBAN, GeneralTexts.DEFAULT.ORIGINATOR_IBAN);
			originatorBicCombo = createCombo(comboGroup, GeneralTexts.DEFAULT.ORIGINATOR_BIC, GeneralTexts.DEFAULT.ORIGINATOR_BIC);
			accountCurrencyCombo  = createCurrencyCombo(comboGroup, GeneralTexts.DEFAULT.ACCOUNT_CURRENCY);
			// The sending institute is offered only for relay orders. Otherwise senderBicCombo
			// stays null, which the null check in getFormat relies on.
			if (createRelayPayments)
				senderBicCombo = createCombo(comboGroup, GeneralTexts.DEFAULT.SENDING_INSTITUTE, GeneralTexts.DEFAULT.SENDING_INSTITUTE);

			// Two empty labels fill both grid columns, leaving a blank spacer row between
			// sections.
			new Label(comboGroup, SWT.NONE);new Label(comboGroup, SWT.NONE);

			recipientCombo = createCombo(comboGroup, GeneralTexts.DEFAULT.RECIPIENT);
			// Ultimate recipient is not offered for international payments
			if(!createInternationalPayments)
			ultimateRecipientCombo = createCombo(comboGroup, GeneralTexts.DEFAULT.ULTIMATE_RECIPIENT);
			recipientStreetCombo = createCombo(comboGroup, GeneralTexts.DEFAULT.ADDRESS);
			recipientTownCombo = createCombo(comboGroup, "");
			recipientCountryCombo = createCountryCodeCombo(comboGroup, GeneralTexts.DEFAULT.COUNTRY_CODE, GeneralTexts.DEFAULT.RECIPIENT_COUNTRY_CODE);

			if(createInternationalPayments)
			{
			// International recipients get account number and bank code defaults instead of IBAN
			// and BIC defaults, plus a clearing system and the recipient bank's name and address.
			recipientIbanCombo = createCombo(comboGroup, BankingApiMessages.getString("GeneralMessages.payeeIban"), GeneralTexts.DEFAULT.RECIPIENT_ACCOUNT_NUMBER);
			recipientBicCombo = createCombo(comboGroup, BankingApiMessages.getString("GeneralMessages.payeeBic"), GeneralTexts.DEFAULT.RECIPIENT_BANK_CODE);
			createClearingSystemCombo(comboGroup);
			new Label(comboGroup, SWT.NONE);new Label(comboGroup, SWT.NONE);
			recipientBankCombo = createCombo(comboGroup, GeneralTexts.DEFAULT.RECIPIENT_BANK);
			recipientBankStreetCombo = createCombo(comboGroup, GeneralTexts.DEFAULT.ADDRESS);
			recipientBankTownCombo = createCombo(comboGroup, "");
			recipientBankCountryCombo = createCountryCodeCombo(comboGroup, GeneralTexts.DEFAULT.COUNTRY_CODE, GeneralTexts.DEFAULT.RECIPIENT_BANK_COUNTRY);
			}else
			{
			recipientIbanCombo = createCombo(comboGroup, GeneralTexts.DEFAULT.IBAN, GeneralTexts.DEFAULT.RECIPIENT_IBAN);
			recipientBicCombo = createCombo(comboGroup, BankingApiMessages.getString("GeneralMessages.payeeBic"), GeneralTexts.DEFAULT.RECIPIENT_BIC);
			}

		}
		else
		{
			// Direct debits swap roles: the originator combos describe the payee and creditor, and
			// the recipient combos describe the payer. No payee address is asked for.
			originatorCombo = createCombo(comboGroup, GeneralTexts.DEFAULT.PAYEE);
			ultimateOriginatorCombo = createCombo(comboGroup, GeneralTexts.DEFAULT.ULTIMATE_PAYEE);
			originatorIbanCombo = createCombo(comboGroup, GeneralTexts.DEFAULT.IBAN, GeneralTexts.DEFAULT.PAYEE_IBAN);
			originatorBicCombo = createCombo(comboGroup, GeneralTexts.DEFAULT.BIC, GeneralTexts.DEFAULT.PAYEE_BIC);
			accountCurrencyCombo  = createCurrencyCombo(comboGroup, GeneralTexts.DEFAULT.ACCOUNT_CURRENCY);
			creditorIdCombo = createCombo(comboGroup, GeneralTexts.DEFAULT.CREDITOR_ID);

			new Label(comboGroup, SWT.NONE);new Label(comboGroup, SWT.NONE);

			recipientCombo = createCombo(comboGroup, GeneralTexts.DEFAULT.PAYER);
			ultimateRecipientCombo = createCombo(comboGroup, GeneralTexts.DEFAULT.ULTIMATE_PAYER);
			recipientStreetCombo = createCombo(comboGroup, GeneralTexts.DEFAULT.ADDRESS);
			recipientTownCombo = createCombo(comboGroup, "");
			recipientCountryCombo = createCountryCodeCombo(comboGroup, GeneralTexts.DEFAULT.COUNTRY_CODE, GeneralTexts.DEFAULT.PAYER_COUNTRY_CODE);
			recipientIbanCombo = createCombo(comboGroup, GeneralTexts.DEFAULT.IBAN, GeneralTexts.DEFAULT.PAYER_IBAN);
			recipientBicCombo = createCombo(comboGroup, GeneralTexts.DEFAULT.BIC, GeneralTexts.DEFAULT.PAYER_BIC);
			mandateReferenceCombo = createCombo(comboGroup, GeneralTexts.DEFAULT.MANDATE_REFERENCE);
			mandateSignDateCombo  = createCombo(comboGroup, GeneralTexts.DEFAULT.MANDATE_SIGN_DATE);
			createSequenceTypeCombo(comboGroup);
		}

		new Label(comboGroup, SWT.NONE);new Label(comboGroup, SWT.NONE);

		amountCombo = createCombo(comboGroup, GeneralTexts.DEFAULT.AMOUNT);
		currencyCombo = createCurrencyCombo(comboGroup,GeneralTexts.DEFAULT.CURRENCY);
		// The international layout puts date, purpose and reference first, then the code combos
		// including fee type and service level. The domestic layout instead offers creditor
		// reference and priority on credit pages only, plus single booking.
		if(createInternationalPayments)
		{

			executionDateCombo = createCombo(comboGroup, GeneralTexts.DEFAULT.EXECUTION_DATE);

			purposeCombo =  createCombo(comboGroup, GeneralTexts.DEFAULT.PURPOSE);
			referenceCombo = createCombo(comboGroup, GeneralTexts.DEFAULT.END_TO_END_REFERENCE);

			new Label(comboGroup, SWT.NONE);new Label(comboGroup, SWT.NONE);
			createPaymentCategoryCombo(comboGroup);
			createPurposeCodeCombo(comboGroup);
			createFeeTypeCombo(comboGroup);
			createInstructionPriorityCombo(comboGroup);
			createServiceLevelCombo(comboGroup);
		}
		else
		{
			purposeCombo =  createCombo(comboGroup, GeneralTexts.DEFAULT.PURPOSE);
			if(isCreditPage)
			{
				creditorReferenceCombo = createCombo(comboGroup, GeneralTexts.DEFAULT.CREDITOR_REFERENCE);
			}

			createPaymentCategoryCombo(comboGroup);
			createPurposeCodeCombo(comboGroup);
			if(isCreditPage)
			{
				createInstructionPriorityCombo(comboGroup);
			}

			// The same field is labelled execution date on credit pages and payment date on debit
			// pages. Both map to Format2.Fields.DATE below.
			executionDateCombo = createCombo(comboGroup, isCreditPage? GeneralTexts.DEFAULT.EXECUTION_DATE : GeneralTexts.DEFAULT.PAYMENT_DATE);
			referenceCombo = createCombo(comboGroup, GeneralTexts.DEFAULT.END_TO_END_REFERENCE);


			createSingleBookingCombo(comboGroup);
		}


		// Content and minimum size are set after all rows exist, because the minimum is computed
		// from the group's current children. A smaller pane then shows scroll bars.
		scrolledCompositeMapping.setContent(comboGroup);
		scrolledCompositeMapping.setMinSize(comboGroup.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		createAndUpdatePreview(sashForm);
		addComboElements();

		// Preselection happens only when a saved format was passed in.
		if(converterFormat != null)
		{
			// The stored format string is parsed with its own country code and configured with the
			// same instant flag that getFormat uses.
			Format2 format = new Format2(converterFormat.getFormat(), converterFormat.getCountryCode(), new XLSColumHandler());
			format.setCreateInstantPayments(createInstantPayments);
			setCountryCode(converterFormat.getCountryCode());
			initializeCombo(originatorCombo, format.getColumn(Format2.Fields.ORIGINATOR_NAME));
			if(!createInternationalPayments)
				initializeCombo(ultimateOriginatorCombo, format.getColumn(Format2.Fields.ULTIMATE_ORIGINATOR));
			// Originator address combos exist only on credit pages, so they are filled only there.
			if(isCreditPage)
			{
				initializeCombo(originatorStreetCombo, format.getColumn(Format2.Fields.ORIGINATOR_STREET));
				initializeCombo(originatorTownCombo, format.getColumn(Format2.Fields.ORIGINATOR_TOWN));
				initializeCombo(originatorCountryCombo, format.getColumn(Format2.Fields.ORIGINATOR_COUNTRY));
			}
			initializeCombo(originatorIbanCombo, format.getColumn(Format2.Fields.ORIGINATOR_IBAN));
			initializeCombo(originatorBicCombo, format.getColumn(Format2.Fields.ORIGINATOR_BIC));
			initializeCombo(accountCurrencyCombo, format.getColumn(Format2.Fields.ACCOUNT_CURRENCY));
			if (createRelayPayments)
				initializeCombo(senderBicCombo, format.getColumn(Format2.Fields.SENDER_BIC));

			initializeCombo(recipientCombo, format.getColumn(Format2.Fields.RECIPIENT_NAME));
			if(!createInternationalPayments)
				initializeCombo(ultimateRecipientCombo, format.getColumn(Format2.Fields.ULTIMATE_RECIPIENT));
			initializeCombo(recipientStreetCombo, format.getColumn(Format2.Fields.RECIPIENT_STREET));
			initializeCombo(recipientTownCombo, format.getColumn(Format2.Fields.RECIPIENT_TOWN));
			initializeCombo(recipientCountryCombo, format.getColumn(Format2.Fields.RECIPIENT_COUNTRY));
			initializeCombo(recipientIbanCombo, format.getColumn(Format2.Fields.RECIPIENT_IBAN));
			initializeCombo(recipientBicCombo, format.getColumn(Format2.Fields.RECIPIENT_BIC));
			// Clearing system and bank combos exist only for international credits.
			if(createInternationalPayments)
			{
				initializeCombo(clearingSystemCombo, format.getColumn(Format2.Fields.CLEARING_SYSTEM_ID));
				initializeCombo(recipientBankCombo, format.getColumn(Format2.Fields.BANK_NAME));
				initializeCombo(recipientBankStreetCombo, format.getColumn(Format2.Fields.BANK_STREET));
				initializeCombo(recipientBankTownCombo, format.getColumn(Format2.Fields.BANK_TOWN));
				initializeCombo(recipientBankCountryCombo, format.getColumn(Format2.Fields.BANK_COUNTRY));
			}

			initializeCombo(amountCombo, format.getColumn(Format2.Fields.AMOUNT));
			initializeCombo(currencyCombo, format.getColumn(Format2.Fields.CURRENCY));
			initializeCombo(purposeCombo, format.getColumn(Format2.Fields.PURPOSE));
			// The creditor reference combo exists only on domestic credit pages, hence the null
			// check rather than a flag test.
			if(creditorReferenceCombo!=null)
				initializeCombo(creditorReferenceCombo, format.getColumn(Format2.Fields.PURPOSE_REFERENCE));
			initializeCombo(paymentCategoryCombo, format.getColumn(Format2.Fields.CATEGORY_PURPOSE));
			initializeCombo(purposeCodeCombo, format.getColumn(Format2.Fields.PURPOSE_CODE));
			if(isCreditPage)
			initializeCombo(instructionPriorityCombo, format.getColumn(Format2.Fields.INSTRUCTION_PRIORITY));

			initializeCombo(executionDateCombo, format.getColumn(Format2.Fields.DATE));
			initializeCombo(referenceCombo, format.getColumn(Format2.Fields.END_TO_END));
			if(createInternationalPayments)
			{
				initializeCombo(feeTypeCombo, format.getColumn(Format2.Fields.CHARGE_BEARER));
				initializeCombo(serviceLevelCombo, format.getColumn(Format2.Fields.CREDIT_TYPE));
			}
			else
			{
				initializeCombo(singleBookingCombo, format.getColumn(Format2.Fields.SINGLE_BOOKING));
			}
			// Mandate, creditor id and sequence type combos exist only on debit pages.
			if(!isCreditPage)
			{
				initializeCombo(creditorIdCombo, format.getColumn(Format2.Fields.CREDITOR_ID));
				initializeCombo(mandateReferenceCombo, format.getColumn(Format2.Fields.MANDATE_ID));
				initializeCombo(mandateSignDateCombo, format.getColumn(Format2.Fields.MANDATE_SIGNATURE));
				initializeCombo(seqTypeCombo, format.getColumn(Format2.Fields.SEQUENCE_TYPE));
			}
		}
		// After preselection, the amount format label is refreshed and the page is validated
		// starting from the originator combo.
		setAmountFormatLabel();
		checkPage(this.originatorCombo);
	}

	@Override
	protected ConverterFormat.Type getFormatType()
	{
		// Saved formats are typed by page kind, so a credit mapping and a debit mapping are kept
		// as separate format types.
		return isCreditPage ? ConverterFormat.Type.SEPA_CREDIT : ConverterFormat.Type.SEPA_DEBIT;
	}

	@Override
	protected String getFormatSeparator()
	{
		// Matches the "|" that getFormat places in front of every field position.
		return "|";
	}

	@Override
	protected boolean checkCombo(Combo combo)
	{
		// Required combos are answered by containsValue; every combo not listed here passes with
		// true. The required ones are originator, originator IBAN, recipient, recipient IBAN,
		// amount and sender BIC. Debit pages also require creditor id, mandate reference, mandate
		// sign date and sequence type.
		if(combo.equals(originatorCombo))
		{
			return this.containsValue(originatorCombo);
		}
		else if(combo.equals(this.originatorIbanCombo))
		{
			return this.containsValue(this.originatorIbanCombo);
		}
		else if(!isCreditPage && combo.equals(this.creditorIdCombo))
		{
			return this.containsValue(this.creditorIdCombo);
		}
		else if(combo.equals(this.recipientCombo))
		{
			return this.containsValue(this.recipientCombo);
		}
		else if(combo.equals(this.recipientIbanCombo))
		{
			return this.containsValue(this.recipientIbanCombo);
		}
		else if(!isCreditPage && combo.equals(this.mandateReferenceCombo))
		{
			return this.containsValue(this.mandateReferenceCombo);
		}
		else if(!isCreditPage && combo.equals(this.mandateSignDateCombo))
		{
			return this.containsValue(this.mandateSignDateCombo);
		}
		else if(!isCreditPage && combo.equals(this.seqTypeCombo))
		{
			return this.containsValue(this.seqTypeCombo);
		}
		else if(combo.equals(this.amountCombo))
		{
			return this.containsValue(this.amountCombo);
		}
		else if(combo.equals(this.senderBicCombo))
		{
			return this.containsValue(this.senderBicCombo);
		}
		return true;
	}

	/**
	 * Encodes the mapping as a positional list in which each evaluate call or literal "|" supplies
	 * one position. Because meaning comes from position alone, a branch that skips a combo appends
	 * a bare "|" to keep the later fields aligned. Reordering or dropping a step shifts every
	 * field after it.
	 */
	private Format2 getFormat()
	{
		StringBuilder format = new StringBuilder();

		evaluate(format, originatorCombo);
		evaluate(format, originatorIbanCombo);
		evaluate(format, amountCombo);

		evaluate(format, recipientCombo);
		evaluate(format, recipientIbanCombo);
		evaluate(format, originatorBicCombo);

		// International pages have no ultimate originator, so the bare separator keeps that slot
		// empty.
		if(createInternationalPayments)
			format.append("|");
		else
			evaluate(format, ultimateOriginatorCombo);

		evaluate(format, recipientBicCombo);

		// Same for the ultimate recipient slot on international pages.
		if(createInternationalPayments)
		format.append("|");
		else
		evaluate(format, ultimateRecipientCombo);

		evaluate(format, executionDateCombo);
		evaluate(format, paymentCategoryCombo);
		evaluate(format, referenceCombo);
		evaluate(format, purposeCombo);

		// Single booking is not offered for international payments, so its slot stays empty.
		if(createInternationalPayments)
			format.append("|");
		else
			evaluate(format, singleBookingCombo);

		if(isCreditPage)
		{

			// International credits take the service level from its combo. Domestic credits get a
			// fixed value instead of a column: "=URGP" when the order type is "CCU", and "=SEPA"
			// for every other credit type.
			if(createInternationalPayments)
			{
				evaluate(format, serviceLevelCombo);
			}
			else
			{
				format.append("|");
				if("CCU".equals(orderType))
					format.append("=URGP");
				else
					format.append("=SEPA");
			}
			// Five empty positions between the service level and the purpose code.
			for(int i = 1; i<=5;i++)
				format.append("|");

			evaluate(format, purposeCodeCombo);
			evaluate(format, recipientStreetCombo);
			evaluate(format, recipientTownCombo);
			evaluate(format, recipientCountryCombo);

			// One empty slot separates the recipient country from the currency.
			format.append("|");
			evaluate(format, currencyCombo);
			evaluate(format, accountCurrencyCombo);
			evaluate(format, originatorStreetCombo);
			evaluate(format, originatorTownCombo);
			evaluate(format, originatorCountryCombo);

			// instructionPriorityCombo is created on credit pages in both the international and
			// the domestic layout.
			evaluate(format, instructionPriorityCombo);
			if(createInternationalPayments)
			{
				evaluate(format, feeTypeCombo);
				evaluate(format, recipientBankCombo);
				evaluate(format, recipientBankStreetCombo);
				evaluate(format, recipientBankTownCombo);
				evaluate(format, recipientBankCountryCombo);
				evaluate(format, clearingSystemCombo);
			}
			else
			{
				// Six separators stand in for the six international-only fields evaluated in the
				// other branch: fee type, bank name, street, town, country and clearing system.
				for(int i = 1; i<=6;i++)
					format.append("|");

			}
			// Creditor reference and sender BIC are optional combos, so their slots fall back to
			// an empty position when the combo was not created.
			if(creditorReferenceCombo != null)
				evaluate(format, creditorReferenceCombo);
			else
				format.append("|");

			if(senderBicCombo != null)
				evaluate(format, senderBicCombo);
			else
				format.append("|");
		}
		else
		{

			// Debit layout: an empty slot, the mandate fields, then a fixed local instrument.
			// "CDB" gives "=B2B", "CD1" gives "=COR1", and any other debit type gives "=CORE".
			format.append("|");
			evaluate(format, mandateReferenceCombo);
			evaluate(format, mandateSignDateCombo);
			evaluate(format, creditorIdCombo);
			evaluate(format, seqTypeCombo);
			format.append("|");
			if ("CDB".equals(orderType))
				format.append("=B2B");
			else if ("CD1".equals(orderType))
				format.append("=COR1");
			else
				format.append("=CORE");

			evaluate(format, purposeCodeCombo);
			evaluate(format, recipientStreetCombo);
			evaluate(format, recipientTownCombo);
			evaluate(format, recipientCountryCombo);

			format.append("|");
			evaluate(format, currencyCombo);
			evaluate(format, accountCurrencyCombo);

			// Four plus one separators leave five empty trailing positions after the account
			// currency.
			for(int i = 1; i<=4;i++)
				format.append("|");
			format.append("|");
		}

		// Drops the first character, the separator in front of the first field, so the string
		// starts directly with the originator column.
		String fileTypeWithoutTrailingZeros = format.substring(1);
		Format2 format2 = new Format2(fileTypeWithoutTrailingZeros, getCountryCode(), new XLSColumHandler());
		// Only the instant flag is set here. The international and relay flags are added in
		// getConverterRunnable.
		format2.setCreateInstantPayments(createInstantPayments);
		return format2;
	}

	@Override
	public ConverterRunnable getConverterRunnable()
	{
		// Reads the combos at call time, so the runnable reflects the user's current selections
		// rather than the preselected format.
		Format2 format = getFormat();
		format.setCreateInternationalPayments(createInternationalPayments);
		format.setCreateRelayPayments(createRelayPayments);
		// The header checkbox state, sheet index, encoding, separator, bank and SEPA version all
		// go to the runnable together with the encoded format.
		return new SEPAConverterRunnable2(originalFile, hasHeaderButton.getSelection(), isXLSFile, sheetIndex, getCountryCode(), getEncoding(), getSeparator(), format, bank, orderType, isCreditPage, sepaVersion);
	}


	/**
	 * Read-only combo with one entry per SepaSequenceType constant, shown by its description and
	 * registered under the constant name. Unlike the priority or fee combos, it has no blank
	 * entry.
	 */
	private void createSequenceTypeCombo(Composite superContainer)
	{
		Label l = new Label(superContainer, SWT.NONE);
		l.setText(GeneralTexts.DEFAULT.SEQUENCE_TYPE);
		seqTypeCombo = new Combo(superContainer, SWT.READ_ONLY);
		String[] items = new String[SepaSequenceType.values().length];
		for(int i = 0; i< items.length; i++)
		{
			items[i] = SepaSequenceType.values()[i].getDescription();
			this.addToMaps(seqTypeCombo, SepaSequenceType.values()[i].name(), items[i]);
		}
		addReadOnlyCombo(seqTypeCombo, superContainer, GeneralTexts.DEFAULT.SEQUENCE_TYPE, items);
	}

	/**
	 * Items come from the category provider. getType turns each display text back into the code
	 * registered for it.
	 */
	private void createPaymentCategoryCombo(Composite superContainer)
	{
		Label l = new Label(superContainer, SWT.NONE);
		l.setText(GeneralTexts.DEFAULT.PAYMENT_CATEGORY);
		paymentCategoryCombo = new Combo(superContainer, SWT.READ_ONLY);

		SEPAPaymentCategoryProvider provider = SEPAPaymentCategoryProvider.getInstance();
		String[] items = provider.getValuesForGUI();
		for(String name : items)
			addToMaps(paymentCategoryCombo, provider.getType(name), name);
		addReadOnlyCombo(paymentCategoryCombo, superContainer, GeneralTexts.DEFAULT.PAYMENT_CATEGORY, items);
	}

	/**
	 * Same provider pattern for purpose codes, labelled as payment type.
	 */
	private void createPurposeCodeCombo(Composite superContainer)
	{
		Label l = new Label(superContainer, SWT.NONE);
		l.setText(GeneralTexts.DEFAULT.PAYMENT_TYPE);
		purposeCodeCombo = new Combo(superContainer, SWT.READ_ONLY);

		SEPAPurposeCodeProvider provider = SEPAPurposeCodeProvider.getInstance();
		String[] items = provider.getValuesForGUI();
		for(String name : items)
			addToMaps(purposeCodeCombo, provider.getType(name), name);
		addReadOnlyCombo(purposeCodeCombo, superContainer, GeneralTexts.DEFAULT.PAYMENT_TYPE, items);
	}

	/**
	 * A leading empty entry mapped to "" lets the priority stay unset. The array is one longer
	 * than the enum, so constant i goes to index i + 1; with two constants, for example, the items
	 * are "", first, second.
	 */
	private void createInstructionPriorityCombo(Composite spouCmp)
	{
		Label l = new Label(spouCmp, SWT.NONE);

		l.setText(GeneralTexts.DEFAULT.PRIORITY);
		instructionPriorityCombo = new Combo(spouCmp, SWT.READ_ONLY);
		int amountOfEnums = SEPAInstructionPriority.values().length;
		String[] values = new String[amountOfEnums+1];
		values[0] = "";
		addToMaps(instructionPriorityCombo, "", "");
		for(int i = 0; i< amountOfEnums; i++)
		{
			String value = SEPAInstructionPriority.values()[i].name();
			addToMaps(instructionPriorityCombo, value, value);
			values[i+1] = value;

		}
		addReadOnlyCombo(instructionPriorityCombo,spouCmp,GeneralTexts.DEFAULT.PRIORITY, values);

	}

	/**
	 * Two fixed entries: Yes is registered as "true" and No as "false".
	 */
	private void createSingleBookingCombo(Composite spouCmp)
	{
		Label l = new Label(spouCmp, SWT.NONE);

		l.setText(GeneralTexts.DEFAULT.SINGLE_BOOKING);
		singleBookingCombo = new Combo(spouCmp, SWT.READ_ONLY);
		String[] values = new String[]{GeneralTexts.DEFAULT.Yes, GeneralTexts.DEFAULT.No};
		addToMaps(singleBookingCombo, "true", values[0]);
		addToMaps(singleBookingCombo, "false", values[1]);
		addReadOnlyCombo(singleBookingCombo,spouCmp,GeneralTexts.DEFAULT.SINGLE_BOOKING, values);
	}

	/**
	 * The same empty-first pattern, with clearing system constant names shown as they are.
	 */
	private void createClearingSystemCombo(Composite comboGroup)
	{
		Label l = new Label(comboGroup, SWT.NONE);

		l.setText(GeneralTexts.DEFAULT.CLEARING_SYSTEM);
		clearingSystemCombo = new Combo(comboGroup, SWT.READ_ONLY);
		int amountOfEnums = ClearingSystem.values().length;
		String[] values = new String[amountOfEnums+1];
		values[0] = "";
		addToMaps(clearingSystemCombo, "", "");
		for(int i = 0; i< amountOfEnums; i++)
		{
			String value = ClearingSystem.values()[i].name();
			values[i+1] = value;
			addToMaps(clearingSystemCombo, value, value);

		}
		addReadOnlyCombo(clearingSystemCombo,comboGroup,GeneralTexts.DEFAULT.CLEARING_SYSTEM, values);
	}

	/**
	 * Shows each fee type's description but registers the constant name as its code, after a
	 * leading empty entry.
	 */
	private void createFeeTypeCombo(Composite spouCmp)
	{
		Label l = new Label(spouCmp, SWT.NONE);
		l.setText(GeneralTexts.DEFAULT.FEE_TYPE);
		feeTypeCombo = new Combo(spouCmp, SWT.READ_ONLY);
		int amountOfEnums = SEPAFeeType.values().length;
		String[] values = new String[amountOfEnums+1];
		values[0] = "";
		addToMaps(feeTypeCombo, "", "");
		for(int i = 0; i< SEPAFeeType.values().length; i++)
		{
			SEPAFeeType type = SEPAFeeType.values()[i];
			String value = type.name();
			String shortCut = type.getDescription();
			values[i+1] = shortCut;
			addToMaps(feeTypeCombo, value, shortCut);
		}
		addReadOnlyCombo(feeTypeCombo,spouCmp,GeneralTexts.DEFAULT.FEE_TYPE, values);
	}

	/**
	 * Offers only the service levels returned for international payments, after a leading empty
	 * entry; the combo is created only on international pages.
	 */
	private void createServiceLevelCombo(Composite container)
	{
		Label l = new Label(container, SWT.NONE);
		l.setText(GeneralTexts.DEFAULT.SERVICE_LEVEL);
		serviceLevelCombo = new Combo(container, SWT.READ_ONLY);

		String[] valuesForInternationalPayments = SEPAServiceLevel.getValuesForInternationalPayments();

		int amountOfEnums = valuesForInternationalPayments.length;

		String[] values = new String[amountOfEnums + 1];
		values[0] = "";
		addToMaps(serviceLevelCombo, "", "");

		for(int i = 0; i < amountOfEnums; i++)
		{
			String value = valuesForInternationalPayments[i];

			addToMaps(serviceLevelCombo, value, value);
			values[i + 1] = value;
		}
		addReadOnlyCombo(serviceLevelCombo, container, GeneralTexts.DEFAULT.SERVICE_LEVEL, values);
	}

}

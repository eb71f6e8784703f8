/*
 * Builds a wizard page on which the user maps spreadsheet or CSV columns onto SEPA credit-transfer
 * or direct-debit fields, and then hands that mapping to a conversion runnable. The constructor
 * reads the order type to decide whether this is a credit page or a debit page. That flag chooses
 * which combos createControl builds and how they are labelled, which ones checkCombo requires, and
 * how getFormat lays out the mapping string. createControl must run before getFormat or
 * getConverterRunnable, because both read the combos it creates. When a saved ConverterFormat is
 * given, it preselects each combo's column.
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
import de.garvovio.format.sepa.csv.Format;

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

public class SEPAConverterPage extends ConverterPage {

	/**
	 * On debit pages these originator combos hold the payee, so getFormat writes them by position,
	 * whatever their labels say.
	 */
	private Combo originatorCombo;
	private Combo ultimateOriginatorCombo;
	private Combo originatorIbanCombo;
	private Combo originatorBicCombo;

	/**
	 * On debit pages these recipient combos hold the payer.
	 */
	private Combo recipientCombo;
	private Combo ultimateRecipientCombo;
	private Combo recipientIbanCombo;
	private Combo recipientBicCombo;

	private Combo amountCombo;
	private Combo purposeCombo;
	private Combo purposeCodeCombo;
	private Combo paymentCategoryCombo;
	private Combo executionDateCombo;
	private Combo referenceCombo;
	private Combo singleBookingCombo;

	/**
	 * These debit-only combos are created only when isCreditPage is false and stay null on credit
	 * pages.
	 */
	private Combo creditorIdCombo;
	private Combo mandateReferenceCombo;
	private Combo mandateSignDateCombo;
	private Combo seqTypeCombo;

	/**
	 * Payer address combos, created on debit pages only.
	 */
	private Combo recipientStreetCombo;
	private Combo recipientTownCombo;
	private Combo recipientCountryCombo;

	/**
	 * The order type selects credit or debit in the constructor and the fixed scheme entry in
	 * getFormat.
	 */
	private String orderType;
	private boolean isCreditPage;
	/**
	 * Kept only to pass on to the runnable, which uses it for the message ID and the SEPA version.
	 */
	private BankSettings bank;

	public SEPAConverterPage(boolean isXLSFile, File originalFile,
			int sheetIndex, ConverterFormat converterFormat, String orderType,
			BankSettings bank) {
		super("SEPAConverterPage", originalFile, isXLSFile, sheetIndex,
				converterFormat);
		this.orderType = orderType;
		this.bank = bank;
		// Every order type that SepaApi does not classify as a debit is treated as a credit.
		isCreditPage = !SepaApi.isDebitOrderType(orderType);
	}

	@Override
	public void createControl(Composite parent) {
		Composite mainComposite = new Composite(parent, SWT.NONE);
		setControl(mainComposite);
		// The grid has two columns, a label and its combo; each pair of empty Labels below fills
		// one whole row as a blank separator.
		mainComposite.setLayout(new GridLayout(2, false));
		createGeneralElements(mainComposite);

		/* vertical SashForm */
		SashForm sashForm = new SashForm(mainComposite, SWT.VERTICAL);
		// The sash puts the mapping group above the preview that createAndUpdatePreview adds
		// later.
		sashForm.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2,
				1));

		/* ScrolledComposite */
		ScrolledComposite scrolledComposite = new ScrolledComposite(sashForm,
				SWT.H_SCROLL | SWT.V_SCROLL);
		scrolledComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true,
				true, 2, 1));
		// Together with setMinSize below, this lets the group stretch to fill the view and shows
		// scrollbars only when the view is smaller than the group's natural size.
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
		Group group = new Group(scrolledComposite, SWT.NONE);

		group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		group.setLayout(new GridLayout(2, false));

		if (isCreditPage) {
			originatorCombo = createCombo(group, GeneralTexts.DEFAULT.ORIGINATOR);
			ultimateOriginatorCombo = createCombo(group,
					GeneralTexts.DEFAULT.ULTIMATE_ORIGINATOR);
			originatorIbanCombo = createCombo(group,
					BankingApiMessages.getString("GeneralMessages.originatorIban"), 
					GeneralTexts.DEFAULT.ORIGINATOR_IBAN);
			originatorBicCombo = createCombo(group, 
					BankingApiMessages.getString("GeneralMessages.originatorBic"), 
					GeneralTexts.DEFAULT.ORIGINATOR_BIC);
			new Label(group, SWT.NONE);
			new Label(group, SWT.NONE);

			recipientCombo = createCombo(group, GeneralTexts.DEFAULT.RECIPIENT);
			ultimateRecipientCombo = createCombo(group,
					GeneralTexts.DEFAULT.ULTIMATE_RECIPIENT);
			recipientIbanCombo = createCombo(group, 
					BankingApiMessages.getString("GeneralMessages.payeeIban"), 
					GeneralTexts.DEFAULT.RECIPIENT_IBAN);
			recipientBicCombo = createCombo(group, 
					BankingApiMessages.getString("GeneralMessages.payeeBic"),
					GeneralTexts.DEFAULT.RECIPIENT_BIC);
		} else {
			// The same fields get payee labels, and a creditor ID combo is added.
			originatorCombo = createCombo(group, GeneralTexts.DEFAULT.PAYEE);
			ultimateOriginatorCombo = createCombo(group,
					GeneralTexts.DEFAULT.ULTIMATE_PAYEE);
			originatorIbanCombo = createCombo(group, GeneralTexts.DEFAULT.IBAN,
					GeneralTexts.DEFAULT.PAYEE_IBAN);
			originatorBicCombo = createCombo(group, GeneralTexts.DEFAULT.BIC,
					GeneralTexts.DEFAULT.PAYEE_BIC);
			creditorIdCombo = createCombo(group, GeneralTexts.DEFAULT.CREDITOR_ID);
			new Label(group, SWT.NONE);
			new Label(group, SWT.NONE);

			recipientCombo = createCombo(group, GeneralTexts.DEFAULT.PAYER);
			ultimateRecipientCombo = createCombo(group,
					GeneralTexts.DEFAULT.ULTIMATE_PAYER);
			recipientIbanCombo = createCombo(group, GeneralTexts.DEFAULT.IBAN,
					GeneralTexts.DEFAULT.PAYER_IBAN);
			recipientBicCombo = createCombo(group, GeneralTexts.DEFAULT.BIC,
					GeneralTexts.DEFAULT.PAYER_BIC);
			mandateReferenceCombo = createCombo(group,
					GeneralTexts.DEFAULT.MANDATE_REFERENCE);
			mandateSignDateCombo = createCombo(group,
					GeneralTexts.DEFAULT.MANDATE_SIGN_DATE);
			createSequenceTypeCombo(group);
		}
		new Label(group, SWT.NONE);
		new Label(group, SWT.NONE);
		amountCombo = createCombo(group, GeneralTexts.DEFAULT.AMOUNT);
		purposeCombo = createCombo(group, GeneralTexts.DEFAULT.PURPOSE);
		createPaymentCategoryCombo(group);
		createPurposeCodeCombo(group);
		// The same date field is labelled as the payment date on debit pages.
		executionDateCombo = createCombo(group, isCreditPage ? GeneralTexts.DEFAULT.EXECUTION_DATE
				: GeneralTexts.DEFAULT.PAYMENT_DATE);
		referenceCombo = createCombo(group, GeneralTexts.DEFAULT.END_TO_END_REFERENCE);
		createSingleBookingCombo(group);

		if (!isCreditPage) {
			new Label(group, SWT.NONE);
			new Label(group, SWT.NONE);
			recipientStreetCombo = createCombo(group,
					BankingApiMessages.getString("GeneralMessages.payerAddress")); 
			// The empty label keeps the town combo on its own row under the address label.
			recipientTownCombo = createCombo(group, "");
			recipientCountryCombo = createCombo(group, GeneralTexts.DEFAULT.COUNTRY);
		}

		scrolledComposite.setContent(group);
		// The size is computed only after every child exists; otherwise the minimum would be too
		// small and part of the form could not be scrolled to.
		scrolledComposite.setMinSize(group.computeSize(SWT.DEFAULT,
				SWT.DEFAULT));
		createAndUpdatePreview(sashForm);
		addComboElements();

		// Without a saved format the combos keep their initial selections.
		if (converterFormat != null) {
			Format format = new Format(converterFormat.getFormat(),
					converterFormat.getCountryCode());
			setCountryCode(converterFormat.getCountryCode());
			initializeCombo(originatorCombo, format.getColumn(Format.Fields.ORIGINATOR_NAME));
			initializeCombo(ultimateOriginatorCombo, format.getColumn(Format.Fields.ULTIMATE_ORIGINATOR));
			initializeCombo(originatorIbanCombo, format.getColumn(Format.Fields.ORIGINATOR_IBAN));
			initializeCombo(originatorBicCombo, format.getColumn(Format.Fields.ORIGINATOR_BIC));
			initializeCombo(recipientCombo, format.getColumn(Format.Fields.RECIPIENT_NAME));
			initializeCombo(ultimateRecipientCombo, format.getColumn(Format.Fields.ULTIMATE_RECIPIENT));
			initializeCombo(recipientIbanCombo, format.getColumn(Format.Fields.RECIPIENT_IBAN));
			initializeCombo(recipientBicCombo, format.getColumn(Format.Fields.RECIPIENT_BIC));

			initializeCombo(amountCombo, format.getColumn(Format.Fields.AMOUNT));
			initializeCombo(purposeCombo, format.getColumn(Format.Fields.PURPOSE));
			initializeCombo(paymentCategoryCombo, format.getColumn(Format.Fields.CATEGORY_PURPOSE));
			initializeCombo(purposeCodeCombo, format.getColumn(Format.Fields.PURPOSE_CODE));
			initializeCombo(executionDateCombo, format.getColumn(Format.Fields.DATE));
			initializeCombo(referenceCombo, format.getColumn(Format.Fields.END_TO_END));
			initializeCombo(singleBookingCombo, format.getColumn(Format.Fields.SINGLE_BOOKING));

			// The guard is required because these combos are null on credit pages.
			if (!isCreditPage) {
				initializeCombo(creditorIdCombo, format.getColumn(Format.Fields.CREDITOR_ID));
				initializeCombo(mandateReferenceCombo, format.getColumn(Format.Fields.MANDATE_ID));
				initializeCombo(mandateSignDateCombo, format.getColumn(Format.Fields.MANDATE_SIGNATURE));
				initializeCombo(seqTypeCombo, format.getColumn(Format.Fields.SEQUENCE_TYPE));

				initializeCombo(recipientStreetCombo, format.getColumn(Format.Fields.RECIPIENT_STREET));
				initializeCombo(recipientTownCombo, format.getColumn(Format.Fields.RECIPIENT_TOWN));
				initializeCombo(recipientCountryCombo, format.getColumn(Format.Fields.RECIPIENT_COUNTRY));
			}
		}
		setAmountFormatLabel();
		// Runs last so that the page's completeness reflects the preselected columns.
		checkPage(originatorCombo);
	}

	/**
	 * Serialises the combo selections into one '|'-separated mapping string; the order of the
	 * calls is the field layout that Format reads, so reordering them changes which column feeds
	 * which field.
	 */
	private Format getFormat() {
		StringBuilder sb = new StringBuilder();

		evaluate(sb, originatorCombo);
		evaluate(sb, originatorIbanCombo);
		evaluate(sb, amountCombo);
		evaluate(sb, recipientCombo);
		evaluate(sb, recipientIbanCombo);
		evaluate(sb, originatorBicCombo);
		evaluate(sb, ultimateOriginatorCombo);
		evaluate(sb, recipientBicCombo);
		evaluate(sb, ultimateRecipientCombo);
		evaluate(sb, executionDateCombo);
		evaluate(sb, paymentCategoryCombo);
		evaluate(sb, referenceCombo);
		evaluate(sb, purposeCombo);
		evaluate(sb, singleBookingCombo);

		// If evaluate writes one '|'-led field per combo, both branches emit six slots before the
		// purpose code: credit puts its fixed entry first and leaves five empty, while debit
		// leaves the first empty, fills four mandate fields and puts its fixed entry last.
		if (isCreditPage) {
			sb.append("|");
			// For example, order type CCU gives "|=URGP"; every other credit type gives "|=SEPA".
			if ("CCU".equals(orderType)) {
				sb.append("=URGP");
			} else {
				sb.append("=SEPA");
			}

			for (int i = 1; i <= 5; ++i) {
				sb.append("|");
			}
		} else {
			sb.append("|");
			evaluate(sb, mandateReferenceCombo);
			evaluate(sb, mandateSignDateCombo);
			evaluate(sb, creditorIdCombo);
			evaluate(sb, seqTypeCombo);
			sb.append("|");
			// CDB maps to B2B and CD1 to COR1; any other debit type maps to CORE.
			if ("CDB".equals(orderType)) {
				sb.append("=B2B");
			} else if ("CD1".equals(orderType)) {
				sb.append("=COR1");
			} else {
				sb.append("=CORE");
			}
		}
		evaluate(sb, purposeCodeCombo);

		// Only debit strings carry the three address fields, so a credit string ends at the
		// purpose code.
		if (!isCreditPage) {
			evaluate(sb, recipientStreetCombo);
			evaluate(sb, recipientTownCombo);
			evaluate(sb, recipientCountryCombo);
		}

		// Drops the builder's first character, the separator that comes before the first field.
		String comboString = sb.substring(1);
		return new Format(comboString, getCountryCode());
	}

	@Override
	public ConverterRunnable getConverterRunnable() {
		// Builds a fresh runnable from the page's current state, covering the header checkbox,
		// encoding, separator and the format from getFormat, so the call must come after
		// createControl.
		return new SEPAConverterRunnable(originalFile,
				hasHeaderButton.getSelection(), isXLSFile, sheetIndex,
				getCountryCode(), getEncoding(), getSeparator(), getFormat(),
				bank, orderType, isCreditPage);
	}

	@Override
	protected ConverterFormat.Type getFormatType() {
		return isCreditPage ? ConverterFormat.Type.SEPA_CREDIT : ConverterFormat.Type.SEPA_DEBIT;
	}

	@Override
	protected String getFormatSeparator() {
		// This separator matches the '|' that getFormat uses between fields.
		return "|";
	}

	@Override
	protected boolean checkCombo(Combo combo) {
		// The required fields are the originator, the originator IBAN, the recipient, the
		// recipient IBAN and the amount, plus the creditor ID, mandate reference, sign date and
		// sequence type on debit pages.
		if (combo.equals(originatorCombo)) {
			return containsValue(originatorCombo);
		} else if (combo.equals(originatorIbanCombo)) {
			return containsValue(originatorIbanCombo);
		} else if (!isCreditPage && combo.equals(creditorIdCombo)) {
			return containsValue(creditorIdCombo);
		} else if (combo.equals(recipientCombo)) {
			return containsValue(recipientCombo);
		} else if (combo.equals(recipientIbanCombo)) {
			return containsValue(recipientIbanCombo);
		} else if (!isCreditPage && combo.equals(mandateReferenceCombo)) {
			return containsValue(mandateReferenceCombo);
		} else if (!isCreditPage && combo.equals(mandateSignDateCombo)) {
			return containsValue(mandateSignDateCombo);
		} else if (!isCreditPage && combo.equals(seqTypeCombo)) {
			return containsValue(seqTypeCombo);
		} else if (combo.equals(amountCombo)) {
			return containsValue(amountCombo);
		}
		// Any other combo is optional and always passes.
		return true;
	}

	private void createSequenceTypeCombo(Composite composite) {
		Label label = new Label(composite, SWT.NONE);
		label.setText(GeneralTexts.DEFAULT.SEQUENCE_TYPE);

		seqTypeCombo = new Combo(composite, SWT.READ_ONLY);

		// values[i] holds the description of the i-th SepaSequenceType constant, so display order
		// follows the enum's declaration order.
		String values[] = new String[SepaSequenceType.values().length];
		for(int i= 0; i < values.length; ++i) {
			values[i] = SepaSequenceType.values()[i].getDescription();
			// The constant's name is registered as the stored value and its description as the
			// shown text.
			addToMaps(seqTypeCombo, SepaSequenceType.values()[i].name(), values[i]);
		}
		addReadOnlyCombo(seqTypeCombo, composite, GeneralTexts.DEFAULT.SEQUENCE_TYPE, values);
	}

	private void createPaymentCategoryCombo(Composite composite) {
		Label label = new Label(composite, SWT.NONE);
		label.setText(GeneralTexts.DEFAULT.PAYMENT_CATEGORY);

		paymentCategoryCombo = new Combo(composite, SWT.READ_ONLY);

		SEPAPaymentCategoryProvider provider = SEPAPaymentCategoryProvider.getInstance();
		String comboEntries[] = provider.getValuesForGUI();
		for (String comboEntry : comboEntries) {
			// The provider turns each shown entry back into its type value for storing.
			addToMaps(paymentCategoryCombo, provider.getType(comboEntry), comboEntry);
		}

		addReadOnlyCombo(paymentCategoryCombo, composite, GeneralTexts.DEFAULT.PAYMENT_CATEGORY, comboEntries);
	}

	private void createPurposeCodeCombo(Composite composite) {
		Label label = new Label(composite, SWT.NONE);
		label.setText(GeneralTexts.DEFAULT.PAYMENT_TYPE);

		purposeCodeCombo = new Combo(composite, SWT.READ_ONLY);

		SEPAPurposeCodeProvider provider = SEPAPurposeCodeProvider.getInstance();
		String comboEntries[] = provider.getValuesForGUI();
		for (String comboEntry : comboEntries) {
			addToMaps(purposeCodeCombo, provider.getType(comboEntry), comboEntry);
		}

		addReadOnlyCombo(purposeCodeCombo, composite,
				GeneralTexts.DEFAULT.PAYMENT_TYPE, comboEntries);
	}

	private void createSingleBookingCombo(Composite composite) {
		Label label = new Label(composite, SWT.NONE);
		label.setText(GeneralTexts.DEFAULT.SINGLE_BOOKING);

		singleBookingCombo = new Combo(composite, SWT.READ_ONLY);
		String comboEntries[] = {GeneralTexts.DEFAULT.Yes, GeneralTexts.DEFAULT.No };
		// Yes is stored as "true" and No as "false".
		addToMaps(singleBookingCombo, "true", comboEntries[0]);
		addToMaps(singleBookingCombo, "false", comboEntries[1]);
		addReadOnlyCombo(singleBookingCombo, composite,
				GeneralTexts.DEFAULT.SINGLE_BOOKING, comboEntries);
	}

}

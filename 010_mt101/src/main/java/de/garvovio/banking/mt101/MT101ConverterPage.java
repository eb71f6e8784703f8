/*
 * Wizard page where the user maps the columns of a CSV or Excel payment file to MT101 fields, with
 * one combo per field. createControl lays the combos out in a scrollable group above a preview,
 * pre-selects columns from a stored ConverterFormat when one is given, and then validates the
 * page. checkCombo decides which fields must be mapped. getFormat turns the combo selections into
 * a Format string in a fixed field order. getConverterRunnable hands that format, together with
 * the file, sheet, encoding, separator, sequence-number generator and bank, to an
 * MT101ConverterRunnable.
 */
package de.garvovio.banking.mt101;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.mt101.MT101FeeType;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.ConverterFormat;
import de.garvovio.banking.payments.core.ConverterPage;
import de.garvovio.banking.payments.core.ConverterRunnable;
import de.garvovio.format.swift.mt101.MT101SeqNumberGenerator;
import de.garvovio.format.swift.mt101.csv.Format;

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

public class MT101ConverterPage extends ConverterPage
{
    /**
     * Each combo picks the input column for one MT101 field. The field groups are originator and
     * institutes, recipient, amount data, and purpose with reference, matching the blocks
     * separated by blank rows in createControl.
     */
    private Combo originator1Combo;
    private Combo originator2Combo;
    private Combo originator3Combo;
    private Combo originator4Combo;
    private Combo originatorAccountNumberCombo;
    private Combo originatorBicCombo;
    private Combo senderBicCombo;
    private Combo receiverBicCombo;

    private Combo recipient1Combo;
    private Combo recipient2Combo;
    private Combo recipient3Combo;
    private Combo recipient4Combo;
    private Combo recipientAccountNumberCombo;
    private Combo recipientBankCodeCombo;
    private Combo intermediaryBankCodeCombo;

    private Combo amountCombo;
    private Combo currencyCombo;
    private Combo executionDateCombo;
    private Combo purpose1Combo;
    private Combo purpose2Combo;
    private Combo purpose3Combo;
    private Combo purpose4Combo;
    private Combo referenceCombo;
    private Combo feeTypeCombo;

    /**
     * May be null, because MT101Converter passes null when no bank is given or the current user
     * has no bank user account. This page only forwards it to the runnable.
     */
    private MT101SeqNumberGenerator seqNumberGenerator;
    /**
     * May be null as well, and is forwarded unchanged to the runnable.
     */
    private BankSettings bank;

    public MT101ConverterPage(File originalFile, boolean isXLSFile, int sheetIndex,
                              ConverterFormat converterFormat, MT101SeqNumberGenerator seqNumberGenerator,
                              BankSettings bank)
    {
        super("MT101ConverterPage", originalFile, isXLSFile, sheetIndex, converterFormat, true);
        this.seqNumberGenerator = seqNumberGenerator;
        this.bank = bank;
    }

    @Override
    public void createControl(Composite parent)
    {
        Composite mainComposite = new Composite(parent, SWT.NONE);
        setControl(mainComposite);
        mainComposite.setLayout(new GridLayout(2, false));

        createGeneralElements(mainComposite);

        // The vertical sash spans both columns of the main grid and separates the mapping group
        // from the preview, which createAndUpdatePreview adds later.
        SashForm sashForm = new SashForm(mainComposite, SWT.VERTICAL);
        sashForm.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));

        ScrolledComposite scrolledComposite = new ScrolledComposite(sashForm, SWT.H_SCROLL | SWT.V_SCROLL);
        scrolledComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
        scrolledComposite.setExpandHorizontal(true);
        scrolledComposite.setExpandVertical(true);

        // The group has two columns, so a mapping row uses one label cell and one combo cell, as
        // createFeeTypeCombo shows with its label and combo.
        Group buttonGroup = new Group(scrolledComposite, SWT.NONE);
        buttonGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
        buttonGroup.setLayout(new GridLayout(2, false));

        originator1Combo = createCombo(buttonGroup, BankingApiMessages.getString("GeneralMessages.originator"));
        originator2Combo = createCombo(buttonGroup, BankingApiMessages.getString("GeneralMessages.address1"));
        originator3Combo = createCombo(buttonGroup, BankingApiMessages.getString("GeneralMessages.address2"));
        originator4Combo = createCombo(buttonGroup, BankingApiMessages.getString("GeneralMessages.address3"));
        originatorAccountNumberCombo = createCombo(buttonGroup, GeneralTexts.DEFAULT.ACCOUNT_NUMBER, GeneralTexts.DEFAULT.ORIGINATOR_ACCOUNT_NUMBER);
        originatorBicCombo = createCombo(buttonGroup, GeneralTexts.DEFAULT.BIC, GeneralTexts.DEFAULT.ORIGINATOR_BIC);
        senderBicCombo = createCombo(buttonGroup, GeneralTexts.DEFAULT.SENDING_INSTITUTE, GeneralTexts.DEFAULT.SENDING_INSTITUTE);
        receiverBicCombo = createCombo(buttonGroup, GeneralTexts.DEFAULT.RECEIVING_INSTITUTE, GeneralTexts.DEFAULT.RECEIVING_INSTITUTE);
        // create dummy labels for spacing
        new Label(buttonGroup, SWT.NONE);
        // Two empty labels fill both cells of one row in the two-column grid, leaving a blank row
        // between the originator block and the recipient block.
        new Label(buttonGroup, SWT.NONE);
        recipient1Combo = createCombo(buttonGroup, GeneralTexts.DEFAULT.RECIPIENT);
        recipient2Combo = createCombo(buttonGroup, BankingApiMessages.getString("GeneralMessages.address1"));
        recipient3Combo = createCombo(buttonGroup, BankingApiMessages.getString("GeneralMessages.address2"));
        recipient4Combo = createCombo(buttonGroup, BankingApiMessages.getString("GeneralMessages.address3"));
        recipientAccountNumberCombo = createCombo(buttonGroup, GeneralTexts.DEFAULT.ACCOUNT_NUMBER, GeneralTexts.DEFAULT.RECIPIENT_ACCOUNT_NUMBER);
        recipientBankCodeCombo = createCombo(buttonGroup, BankingApiMessages.getString("GeneralMessages.blzBic"));
        intermediaryBankCodeCombo = createCombo(buttonGroup, GeneralTexts.DEFAULT.INTERMEDIARY_INSTITUTION, GeneralTexts.DEFAULT.RECIPIENT_BANK_CODE);
        // create dummy labels for spacing
        new Label(buttonGroup, SWT.NONE);
        // Same blank row, here between the recipient block and the amount, currency and date
        // fields.
        new Label(buttonGroup, SWT.NONE);
        amountCombo = createCombo(buttonGroup, GeneralTexts.DEFAULT.AMOUNT);
        currencyCombo = createCurrencyCombo(buttonGroup, GeneralTexts.DEFAULT.CURRENCY);
        executionDateCombo = createCombo(buttonGroup, GeneralTexts.DEFAULT.EXECUTION_DATE);
        // create dummy labels for spacing
        new Label(buttonGroup, SWT.NONE);
        // Same blank row, here before the purpose lines, reference and fee type.
        new Label(buttonGroup, SWT.NONE);
        purpose1Combo = createCombo(buttonGroup, BankingApiMessages.getString("GeneralMessages.purpose1"));
        purpose2Combo = createCombo(buttonGroup, BankingApiMessages.getString("GeneralMessages.purpose2"));
        purpose3Combo = createCombo(buttonGroup, BankingApiMessages.getString("GeneralMessages.purpose3"));
        purpose4Combo = createCombo(buttonGroup, BankingApiMessages.getString("GeneralMessages.purpose4"));
        referenceCombo = createCombo(buttonGroup, GeneralTexts.DEFAULT.REFERENCE);
        createFeeTypeCombo(buttonGroup);

        scrolledComposite.setContent(buttonGroup);
        // The minimum size is computed only after every row exists. With expansion set on both
        // axes, scroll bars appear once the sash pane becomes smaller than this size.
        scrolledComposite.setMinSize(buttonGroup.computeSize(SWT.DEFAULT, SWT.DEFAULT));

        // Create the preview.
        createAndUpdatePreview(sashForm);

        // Combo contents are filled before the stored columns are applied below.
        addComboElements();

        // With no stored format, every combo keeps its default, and only the amount format label
        // and the page check run.
        if (converterFormat != null)
        {
            // Parsing the stored format string with its country code gives the column for each
            // field. The country code is also put back on the page, so getFormat and the runnable
            // use the same one.
            Format format = new Format(converterFormat.getFormat(), converterFormat.getCountryCode());
            setCountryCode(converterFormat.getCountryCode());
            initializeCombo(originator1Combo, format.getColumn(Format.Fields.ORIGINATOR1));
            initializeCombo(originator2Combo, format.getColumn(Format.Fields.ORIGINATOR2));
            initializeCombo(originator3Combo, format.getColumn(Format.Fields.ORIGINATOR3));
            initializeCombo(originator4Combo, format.getColumn(Format.Fields.ORIGINATOR4));
            initializeCombo(originatorAccountNumberCombo, format.getColumn(Format.Fields.ORIGINATOR_ACCOUNT_NUMBER));
            initializeCombo(originatorBicCombo, format.getColumn(Format.Fields.ORIGINATOR_BIC));
            initializeCombo(senderBicCombo, format.getColumn(Format.Fields.SENDER_BIC));
            initializeCombo(receiverBicCombo, format.getColumn(Format.Fields.RECEIVER_BIC));
            initializeCombo(recipient1Combo, format.getColumn(Format.Fields.RECIPIENT1));
            initializeCombo(recipient2Combo, format.getColumn(Format.Fields.RECIPIENT2));
            initializeCombo(recipient3Combo, format.getColumn(Format.Fields.RECIPIENT3));
            initializeCombo(recipient4Combo, format.getColumn(Format.Fields.RECIPIENT4));
            initializeCombo(recipientAccountNumberCombo, format.getColumn(Format.Fields.RECIPIENT_ACCOUNT_NUMBER));
            initializeCombo(recipientBankCodeCombo, format.getColumn(Format.Fields.RECIPIENT_BANK_CODE));
            initializeCombo(intermediaryBankCodeCombo, format.getColumn(Format.Fields.INTERMEDIARY_BANK_CODE));
            initializeCombo(amountCombo, format.getColumn(Format.Fields.AMOUNT));
            initializeCombo(currencyCombo, format.getColumn(Format.Fields.CURRENCY));
            initializeCombo(executionDateCombo, format.getColumn(Format.Fields.DATE));
            initializeCombo(purpose1Combo, format.getColumn(Format.Fields.PURPOSE1));
            initializeCombo(purpose2Combo, format.getColumn(Format.Fields.PURPOSE2));
            initializeCombo(purpose3Combo, format.getColumn(Format.Fields.PURPOSE3));
            initializeCombo(purpose4Combo, format.getColumn(Format.Fields.PURPOSE4));
            initializeCombo(referenceCombo, format.getColumn(Format.Fields.TRANSACTON_REFERENCE));
            initializeCombo(feeTypeCombo, format.getColumn(Format.Fields.FEE_TYPE));
        }
        setAmountFormatLabel();
        // Validates once, so the page state reflects the pre-selected or empty combos when the
        // page is first shown.
        checkPage(originator1Combo);
    }

    /**
     * Builds a read-only combo that lists the MT101FeeType descriptions in enum order, while
     * addToMaps links each description to the key of its fee type.
     */
    private void createFeeTypeCombo(Composite buttonGroup)
    {
        Label feeLabel = new Label(buttonGroup, SWT.NONE);
        feeLabel.setText(GeneralTexts.DEFAULT.FEE_TYPE);
        feeTypeCombo = new Combo(buttonGroup, SWT.READ_ONLY);
        int length = MT101FeeType.values().length;
        String[] feeTypes = new String[length];
        for (int i = 0; i < length; i++)
        {
            MT101FeeType feeType = MT101FeeType.values()[i];
            String key = feeType.getKey();
            String description = feeType.getDescription();
            feeTypes[i] = description;
            addToMaps(feeTypeCombo, key, description);
        }
        addReadOnlyCombo(feeTypeCombo, buttonGroup, GeneralTexts.DEFAULT.FEE_TYPE, feeTypes);
    }

    @Override
    public ConverterRunnable getConverterRunnable()
    {
        // Reads the header checkbox, encoding, separator and column mapping at call time, so the
        // runnable matches the page as it stands when requested. The generator and bank from the
        // constructor pass through unchanged.
        return new MT101ConverterRunnable(originalFile, hasHeaderButton.getSelection(), isXLSFile, sheetIndex, getCountryCode(), getEncoding(), getSeparator(),  getFormat(), seqNumberGenerator, bank);
    }

    @Override
    protected String getFormatSeparator()
    {
        // Format.MT101_SEPARATOR is converted to a one-character string. getFormat inserts this
        // string between the currency and the execution date.
        return String.valueOf(Format.MT101_SEPARATOR);
    }

    @Override
    protected ConverterFormat.Type getFormatType()
    {
        return ConverterFormat.Type.MT101;
    }

    @Override
    protected boolean checkCombo(Combo combo)
    {
        // Eleven fields are mandatory: the first originator line, the originator account and BIC,
        // the sender and receiver institutes, the first recipient line, the recipient account and
        // bank code, amount, currency and fee type. Any other combo, such as the address lines,
        // intermediary, execution date, purposes or reference, is accepted even when empty.
        if (combo.equals(originator1Combo))
        {
            return containsValue(originator1Combo);
        }
        else if (combo.equals(originatorAccountNumberCombo))
        {
            return containsValue(originatorAccountNumberCombo);
        }
        else if (combo.equals(originatorBicCombo))
        {
            return containsValue(originatorBicCombo);
        }
        else if (combo.equals(senderBicCombo))
        {
            return containsValue(senderBicCombo);
        }
        else if (combo.equals(receiverBicCombo))
        {
            return containsValue(receiverBicCombo);
        }
        else if (combo.equals(recipient1Combo))
        {
            return containsValue(recipient1Combo);
        }
        else if (combo.equals(recipientAccountNumberCombo))
        {
            return containsValue(recipientAccountNumberCombo);
        }
        else if (combo.equals(recipientBankCodeCombo))
        {
            return containsValue(recipientBankCodeCombo);
        }
        else if (combo.equals(amountCombo))
        {
            return containsValue(amountCombo);
        }
        else if (combo.equals(currencyCombo))
        {
            return containsValue(currencyCombo);
        }
        else if (combo.equals(feeTypeCombo))
        {
            return containsValue(feeTypeCombo);
        }

        return true;
    }

    /**
     * Appends each combo's mapping through evaluate in a fixed order. That order is the field
     * order of the resulting format string, so reordering these calls changes how formats are
     * written and read back.
     */
    private Format getFormat()
    {
        StringBuilder formatBuilder = new StringBuilder();

        evaluate(formatBuilder, originator1Combo);
        evaluate(formatBuilder, originator2Combo);
        evaluate(formatBuilder, originator3Combo);
        evaluate(formatBuilder, originator4Combo);
        evaluate(formatBuilder, originatorAccountNumberCombo);
        evaluate(formatBuilder, originatorBicCombo);
        evaluate(formatBuilder, senderBicCombo);
        evaluate(formatBuilder, receiverBicCombo);
        evaluate(formatBuilder, recipient1Combo);
        evaluate(formatBuilder, recipient2Combo);
        evaluate(formatBuilder, recipient3Combo);
        evaluate(formatBuilder, recipient4Combo);
        evaluate(formatBuilder, recipientAccountNumberCombo);
        evaluate(formatBuilder, recipientBankCodeCombo);
        evaluate(formatBuilder, intermediaryBankCodeCombo);
        evaluate(formatBuilder, amountCombo);
        evaluate(formatBuilder, currencyCombo);
        // An extra separator is placed after the currency, dividing the fields before it from the
        // execution date and the fields that follow.
        formatBuilder.append(getFormatSeparator());
        evaluate(formatBuilder, executionDateCombo);
        evaluate(formatBuilder, purpose1Combo);
        evaluate(formatBuilder, purpose2Combo);
        evaluate(formatBuilder, purpose3Combo);
        evaluate(formatBuilder, purpose4Combo);
        evaluate(formatBuilder, referenceCombo);
        evaluate(formatBuilder, feeTypeCombo);

        // The first character of the built string is dropped before parsing. The separator
        // appended above means the builder is never empty, so substring(1) cannot fail even when
        // no combo contributes anything.
        String formatString = formatBuilder.substring(1);

        // Parsed with the page's current country code, which is the one taken from the stored
        // format in createControl when a stored format was given.
        Format format = new Format(formatString, getCountryCode());

        return format;
    }
}

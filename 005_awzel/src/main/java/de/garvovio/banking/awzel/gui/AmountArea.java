package de.garvovio.banking.awzel.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.awzel.Activator;
import de.garvovio.banking.awzel.Messages;
import de.garvovio.banking.awzel.api.CountryProvider;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * This class takes care of the handling of the constant values of
 * the report pages (amount sum and country).
 */
public final class AmountArea {

    /**
     * A number format that will view a double value as 0.00
     * (using the default locale).
     */
    public static final NumberFormat AMOUNT_FORMAT = NumberFormat.getInstance();

    static {
        // Always exactly two fraction digits and at least one integer digit, e.g. 3 is shown as
        // 3.00 and 0.5 as 0.50, with the locale's separators.
        AMOUNT_FORMAT.setMinimumIntegerDigits(1);
        AMOUNT_FORMAT.setMinimumFractionDigits(2);
        AMOUNT_FORMAT.setMaximumFractionDigits(2);
    }

    // The UI elements:

    private Text amountText;

    private Text referenceAmountText;

    private Combo settlementKeyCombo;

    private Combo countryCombo;

    // The ELements containing the data:

    /** The ammount of the transaction in Euro. */
    private Double amountInEur;

    /** The country code (ISO 3166) of the 2nd party of the transaction. */
    private String countryCode;

    /** The reference al internal note for the transaction. */
    private String referenceAmount;

    /** The key of settlement (Verrechnungsschlüssel) of the transaction. */
    private Character settlementKey;

    /** Currently used WizardPage. */
    private final WizardPage page;

    /**
     * Constructor including the actual values.
     *
     * @param amountInEur The ammount of the transaction in Euro.
     * @param countryCode The country code (ISO 3166) of the 2nd party of the
     *        transaction.
     * @param referenceAmount The reference al internal note for the transaction.
     * @param settlementKey The key of settlement (Verrechnungsschlüssel) of the
     *        transaction.
     * @param page Currently used WizardPage.
     */
    public AmountArea(Double amountInEur, String countryCode,
            String referenceAmount, Character settlementKey, WizardPage page) {
        this.amountInEur = amountInEur;
        this.countryCode = countryCode;
        this.referenceAmount = referenceAmount;
        this.settlementKey = settlementKey;
        this.page = page;
    }

    /**
     * Constructor with no actual values.
     *
     * @param page Currently used WizardPage.
     */
    public AmountArea(WizardPage page) {
        this.page = page;
    }

    /**
     * Create the GUI elements for the amount area.
     *
     * @param parent Widget that contains all the elements.
     */
    public void createArea(Composite parent) {
        Label label;

        label = new Label(parent, SWT.NONE);
        label.setText(BankingApiMessages.getString(
                "GeneralMessages.amountInEuro"));

        amountText = new Text(parent, SWT.BORDER);
        amountText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
                true, false));
        amountText.addVerifyListener(new VerifyListener() {
            public void verifyText(VerifyEvent e) {
                // Only digits, both separators and the deletion keys pass. Pasted and programmatic
                // text carry the character '\0' and are let through unfiltered, so the focus-lost
                // handler must cope with any text.
                e.doit = ((e.character >= '0') && (e.character <= '9'))
                        || (e.character == '.') || (e.character == ',')
                        || (e.character == SWT.BS)
                        || (e.character == SWT.DEL)
                        || (e.character == '\0');
            }
        });
        amountText.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                Double amount = null;
                if ((amountText.getText() != null)
                        && (amountText.getText().length() > 0)) {
                    try {
                        amount = Double.valueOf(amountText.getText());
                    } catch (NumberFormatException nfExc1) {
                        try {
                            // Double.valueOf is tried first, so a point-separated entry like
                            // 1234.5 keeps its decimal meaning even where the default locale uses
                            // the point for grouping. Only text it rejects, such as 1234,5, falls
                            // back to the locale format.
                            amount = AMOUNT_FORMAT.parse(amountText.getText())
                                    .doubleValue();
                        } catch (ParseException pExc) {
                            Activator.getDefault().getLog().log(
                                    new Status(
                                        IStatus.ERROR,
                                        "de.garvovio.banking.awzel",
                                        IStatus.OK,
                                        "Error parsing string: "
                                            + amountText.getText(),
                                        pExc));
                        }
                    }
                }

                if (amount != null) {
                    // Rewrites the field in the locale format, e.g. 1234.5 becomes 1,234.50 under
                    // an English default locale. getModifiedAmountInEur parses with AMOUNT_FORMAT
                    // only, so it reads back the same value. Text that cannot be parsed is
                    // cleared.
                    amountText.setText(AMOUNT_FORMAT.format(amount));
                } else {
                    amountText.setText("");
                }
            }
        });
        if (amountInEur != null) {
            amountText.setText(AMOUNT_FORMAT.format(amountInEur));
        }
        
        label = new Label(parent, SWT.NONE);
        label.setText(BankingApiMessages.getString("GeneralMessages.referenceAmount"));

        referenceAmountText = new Text(parent, SWT.BORDER);
        referenceAmountText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
                true, false));
        if (referenceAmount != null) {
            referenceAmountText.setText(referenceAmount);
        }

        label = new Label(parent, SWT.NONE);
        label.setText(BankingApiMessages.getString("GeneralMessages.settlementKey"));

        settlementKeyCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
        settlementKeyCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
                true, false));
        // The empty entry takes index 0, and indexes 1 and 2 stand for 'V' and 'E' both here and
        // in getModifiedSettlementKey. The order must stay the same in both places.
        settlementKeyCombo.add("");
        settlementKeyCombo.add(BankingApiMessages
                .getString("GeneralMessages.awv.settlementKey.V"));
        settlementKeyCombo.add(BankingApiMessages
                .getString("GeneralMessages.awv.settlementKey.E"));
        // Any other key, or none, leaves nothing selected, which reads back as null.
        if (settlementKey != null) {
            if (settlementKey.charValue() == 'V') {
                settlementKeyCombo.select(1);
            } else if (settlementKey.charValue() == 'E') {
                settlementKeyCombo.select(2);
            }
        }
        
        // getModifiedCountryCode must use the same default locale, or the labels shown here would
        // not map back to a code.
        final CountryProvider countryProvider =
            new CountryProvider(Locale.getDefault());
        
        label = new Label(parent, SWT.NONE);
        label.setText(BankingApiMessages.getString(Locale.getDefault(),
                "GeneralMessages.country"));

        countryCombo = new Combo(parent, SWT.READ_ONLY);
        final List<String> countryLabels = countryProvider
                .getCountryLabels();
        int countrySelected = -1;
        // A null label list leaves the combo empty, so checkData can never pass.
        for (int labelIndex = 0; (countryLabels != null)
            && (labelIndex < countryLabels.size()); labelIndex++) {
            String countryLabel = countryLabels.get(labelIndex);
            countryCombo.add(countryLabel);
            // The combo shows labels only; a label matches when the provider maps it back to the
            // stored code. If several labels map to the same code, the last one is selected.
            if ((countryCode != null)
                && (countryCode.equals(countryProvider
                        .getISOCountryCode(countryLabel)))) {
                countrySelected = labelIndex;
            }
        }
        if (countrySelected >= 0) {
            countryCombo.select(countrySelected);
        }
        countryCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
                false));
        countryCombo.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                countryCombo.setToolTipText(countryProvider
                        .getCountryName(countryCombo.getText()));
            }
        });
    }

    /**
     * Check if the values the user has entered are valid.
     *
     * @return true if all entries are valid, false if one or more are not
     *         valid.
     */
    public boolean checkData() {
        // Checks only that some amount text exists and a country is selected; whether the amount
        // parses is left to getModifiedAmountInEur. The page status is set here, so callers need
        // not set it.
        if ((amountText.getText() != null)
            && (amountText.getText().length() != 0)) {
            // Everything is ok
        } else {
            page.setErrorMessage(BankingApiMessages
                    .getString("GeneralMessages.amountIsMandatory"));
            page.setPageComplete(false);
            return false;
        }

        if ((countryCombo.getText() != null)
                && (countryCombo.getText().length() != 0)
                && (countryCombo.getSelectionIndex() >= 0)) {
            // Everything is ok
        } else {
            page.setErrorMessage(Messages.getString("AmountArea.missingCountry"));
            page.setPageComplete(false);
            return false;
        }

        page.setErrorMessage(null);
        page.setPageComplete(true);
        return true;
    }

    /**
     * @return the amountInEur
     */
    public Double getModifiedAmountInEur() {
        // On failure this sets the error message but not the page completion. The stored amount is
        // always overwritten, with null when the text is empty or cannot be parsed.
        if ((amountText.getText() != null)
                && (amountText.getText().length() > 0)) {
            try {
                amountInEur = AMOUNT_FORMAT
                        .parse(amountText.getText().trim()).doubleValue();
            } catch (ParseException pExc2) {
                Activator.getDefault().getLog().log(
                        new Status(
                            IStatus.ERROR,
                            "de.garvovio.banking.awzel",
                            IStatus.OK,
                            "Exception parsing the number string "
                                + amountText.getText().trim(),
                            pExc2));

                page.setErrorMessage(BankingApiMessages
                        .getString("GeneralMessages.amountIsMandatory"));
                amountInEur = null;
                return null;
            }
        } else {
            page.setErrorMessage(BankingApiMessages
                    .getString("GeneralMessages.amountIsMandatory"));
            amountInEur = null;
            return null;
        }

        return amountInEur;
    }

    /**
     * @return the countryCode
     */
    public String getModifiedCountryCode() {
        CountryProvider provider = new CountryProvider(Locale.getDefault());
        // Returns null with an error message when the combo text is not a known label, including
        // when nothing is selected.
        countryCode = provider.getISOCountryCode(countryCombo.getText());
        if (countryCode == null) {
            page.setErrorMessage(Messages.getString("AmountArea.missingCountry"));
            return null;
        }
        return countryCode;
    }

    /**
     * @return the referenceAmount
     */
    public String getModifiedReferenceAmount() {
        referenceAmount = referenceAmountText.getText();
        return referenceAmount;
    }

    /**
     * @return the settlementKey
     */
    public Character getModifiedSettlementKey() {
        // The empty entry at index 0, or no selection at all, yields null.
        if ((settlementKeyCombo.getText() != null)
            && (settlementKeyCombo.getSelectionIndex() >= 1)
            && (settlementKeyCombo.getSelectionIndex() <= 2)) {
            if (settlementKeyCombo.getSelectionIndex() == 1) {
                settlementKey = Character.valueOf('V');
            } else {
                settlementKey = Character.valueOf('E');
            }
        } else {
            settlementKey = null;
        }
        return settlementKey;
    }

    /**
     * Register a modify listener for the amount text field.
     *
     * @param listener A listener that gets notified when the user enters
     *        new data into the amount field.
     */
    public void registerModificationListener(final ModifyListener listener) {
        // Valid only after createArea, since the widgets are created there; the same holds for
        // checkData and all getModified methods.
        amountText.addModifyListener(listener);
    }

    /**
     * Register a selectin listener only for the constant country combo box.
     *
     * @param listener A listener that gets notified when the user selects
     *        an entry in the combo box.
     */
    public void registerSelectionListener(final SelectionListener listener) {
        countryCombo.addSelectionListener(listener);
    }
}

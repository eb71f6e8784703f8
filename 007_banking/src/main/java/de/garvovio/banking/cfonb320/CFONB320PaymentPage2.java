/*
 * Second wizard page for a CFONB320 international transfer: it collects extra originator address
 * lines and the SIRET number, the recipient bank and intermediary institution addresses, the
 * charging scheme, a reference, the economic reason code and a declaration country. initialize
 * fills the widgets from an existing payment, or for a new one from the CFONB320 originator chosen
 * on the first page. checkData chains the field validators with cross-field rules that depend on
 * the first page's recipient BIC, and saveData writes the widget values back into the payment
 * shared with that page. The fee-type and declaration-country combos translate selection indices
 * to codes, and the reason code is kept in a field maintained by a modify listener.
 */
package de.garvovio.banking.cfonb320;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.CountriesLoader;
import de.garvovio.banking.api.PermissionsLoader;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.PaymentPage;
import de.garvovio.util.PaymentUtils;

import java.util.Locale;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class CFONB320PaymentPage2 extends PaymentPage<CFONB320Payment>
{
    /**
     * Loaded for the default locale; its country list fills the declaration combo, shifted by one
     * for the leading empty entry.
     */
    private final CountriesLoader countriesLoader = CountriesLoader.getInstance(Locale.getDefault());
    /**
     * Set by setFirstPage. initialize reads it for new payments and checkData reads it once the
     * field validators pass, so it must be linked before either runs.
     */
    private CFONB320PaymentPage1 firstPage;
    private Combo feeTypeCombo;
    private Combo declarationCountryCombo;
    /**
     * Captured in createCodeMotifEconomiqueTF and read by its modify listener and by
     * isCodeMotifEconomiqueValid.
     */
    private boolean isCodeMotifEconomiqueMandatory;
    /**
     * Trimmed text of the reason-code field, updated only by that field's modify listener. It
     * stays empty until the user types, and it becomes null when the text has invalid characters,
     * which keeps isCodeMotifEconomiqueValid failing until the text is corrected.
     */
    private String codeMotifEconomique = "";
    private Text codeMotifEconomiqueTF;

    protected CFONB320PaymentPage2(CFONB320Payment payment, boolean newPayment)
    {
        super("CFONB320PaymentPage1", "CFONB320PaymentPage1", payment, newPayment);
    }

    @Override
    protected final String getContextHelpId()
    {
        return null;
    }

    @Override
    protected final void createGUIElements(Composite parent)
    {
        String[] defaultAddress = new String[] { GeneralTexts.DEFAULT.ADDRESS, "", "", "" };

        Group originatorGroup = createOriginatorGroup(parent);

        // The single ADDRESS caption covers the name line; the caption-less labels before the
        // street and town fields take the caption position, so all three lines sit under one
        // heading.
        Label label0 = new Label(originatorGroup, SWT.NONE);
        label0.setText(GeneralTexts.DEFAULT.ADDRESS);
        createOriginatorName2TF(originatorGroup, CFONB320Payment.GUI_PATTERN, 35);
        
        Label label = new Label(originatorGroup, SWT.NONE);
        createOriginatorStreetTF(originatorGroup, CFONB320Payment.GUI_PATTERN, 35);

        label = new Label(originatorGroup, SWT.NONE);
        createOriginatorTownTF(originatorGroup, CFONB320Payment.GUI_PATTERN, 35);
        
        label = new Label(originatorGroup, SWT.NONE);
        label.setText(Messages.getString("CFONB320Payment.numeroSIRET"));
        // SIRET field limited to digits and 14 characters, with its own invalid and mandatory
        // messages supplied by the overrides below.
        createCFONBOriginatorIdTF(originatorGroup, false, true, CFONB320Payment.DIGITS, 14);
        
        createRecipientBankGroup(parent, CFONB320Payment.GUI_PATTERN, 35, false, true, defaultAddress);
        
        createIntermediaryInstitutionGroup(parent, CFONB320Payment.GUI_PATTERN, 35, false, true);

        label = new Label(parent, SWT.NONE);
        label.setText(BankingApiMessages.getString("GeneralMessages.chargingScheme"));
        createFeeTypeCombo(parent);
        createReferenceLabel(parent);
        // Reference is capped at 16 characters; the reason code below is capped at 3 and passed as
        // mandatory.
        createReferenceTF(parent, CFONB320Payment.GUI_PATTERN, 16, true);
        label = new Label(parent, SWT.NONE);
        label.setText(Messages.getString("CFONB320Payment.codeMotifEconomique"));
        createCodeMotifEconomiqueTF(parent, CFONB320Payment.GUI_PATTERN, 3, true);
        label = new Label(parent, SWT.NONE);
        label.setText(Messages.getString("CFONB320Payment.declarationCountry"));
        createDeclarationCountryCombo(parent);
    }

    @Override
    public void initialize()
    {
        CFONB320Payment pmt = null;
        // An existing payment's stored values fill every widget; a new payment is only prefilled
        // with originator data.
        if (!isNewPayment)
        {
            pmt = (CFONB320Payment) payment;
            
            setOriginatorName2(pmt.getLocalPartyName2());
            setOriginatorStreet(pmt.getLocalPartyStreet());
            setOriginatorTown(pmt.getLocalPartyTown());
            setOriginatorId(pmt.getNumeroSIRET());
            
            setRecipientBankAddress(pmt.getCounterPartyBankArray());
            setRecipientBankCountryCode(pmt.getCounterPartyBankCountryCode());
            
            setIntermediaryInstitutionAddress(pmt.getIntermediaryArray());
            setIntermediaryInstitutionCountryCode(pmt.getIntermediaryCountryCode());
            
            setFeeType(pmt.getFeeType());
            setReference(pmt.getReference());
            
            setCodeMotifEconomique(pmt.getCodeMotifEconomique());                
            setDeclarationCountryCode(pmt.getCountryCodeForDeclaration());
        }
        else
        {
            PaymentOriginator origin = firstPage.getOriginator();
            // Only an originator of payment type CFONB320 is converted; any other type or none
            // leaves the originator fields blank.
            if (origin != null && origin.getPaymentType() == PaymentType.CFONB320)
            {
                CFONB320Originator originator = new CFONB320Originator(origin);
                setOriginatorName2(originator.getName2());
                setOriginatorStreet(originator.getStreet());
                setOriginatorTown(originator.getTown());
                setOriginatorId(originator.getNumeroSIRET());
            }
        }
        // Runs last so the page's completion state reflects the values just loaded.
        checkData();
    }

    @Override
    public void checkData()
    {
        // Read-only pages return without changing their completion state.
        if (isReadOnly)
        {
            return;
        }
        // The validators are evaluated left to right and stop at the first failure, so only that
        // validator's message shows; isCodeMotifEconomiqueValid sets the page incomplete itself,
        // and setPageComplete is not reached on failure.
        if (isOriginatorName2Valid()
                && isOriginatorStreetValid()
                && isOriginatorTownValid()
                && isOriginatorIdValid()
                && isRecipientBankAddressValid()
                && isIntermediaryInstitutionAddressValid()
                && isReferenceValid()
                && isCodeMotifEconomiqueValid())
        {
            String bic = firstPage.getRecipientBic();
            // A recipient bank address is required unless the first page has a BIC of at least 8
            // characters; for example, a 6-character BIC with no bank address makes the page
            // incomplete.
            if ((bic == null || bic.length() < 8) && !hasRecipientBankAddress())
            {
                setPageIncomplete(Messages.getString("BaseWizardPage.recipientBankAddressIsMandatory"));
                return;
            }
            // A country code shorter than two characters counts as no country, so an entered
            // address without a country blocks completion.
            if (hasRecipientBankAddress() && getRecipientBankCountryCode().length() < 2)
            {
                setPageIncomplete(Messages.getString("BaseWizardPage.recipientBankCountryIsMandatory"));
                return;
            }
            if (hasIntermediaryAddress() && getIntermediaryInstitutionCountryCode().length() < 2)
            {
                setPageIncomplete(Messages.getString("BaseWizardPage.intermediaryInstitutionCountryIsMandatory"));
                return;
            }
            // Warnings are evaluated only after every mandatory rule has passed, right before the
            // page is marked complete.
            checkForWarnings();
            setPageComplete(true);
        }
    }

    @Override
    public void saveData()
    {
        // Address arrays are stored as null when no address was entered, so clearing the fields
        // removes previously saved lines; country codes are copied in every case.
        CFONB320Payment pmt = (CFONB320Payment) payment;
        
        pmt.setLocalPartyName2(getOriginatorName2());
        pmt.setLocalPartyStreet(getOriginatorStreet());
        pmt.setLocalPartyTown(getOriginatorTown());
        pmt.setNumeroSIRET(getOriginatorId());
        
        if (hasRecipientBankAddress())
        {
            pmt.setCounterPartyBankArray(getRecipientBankAddress());
        }
        else
        {
            pmt.setCounterPartyBankArray(null);
        }
        pmt.setCounterPartyBankCountryCode(getRecipientBankCountryCode());
        
        if (hasIntermediaryAddress())
        {
            pmt.setIntermediaryArray(getIntermediaryInstitutionAddress());
        }
        else
        {
            pmt.setIntermediaryArray(null);
        }
        pmt.setIntermediaryCountryCode(getIntermediaryInstitutionCountryCode());
        
        pmt.setFeeType(getFeeType());
        pmt.setReference(getReference());
        
        pmt.setCodeMotifEconomique(getCodeMotifEconomique());
        pmt.setCountryCodeForDeclaration(getDeclarationCountryCode());
    }

    /**
     * Called by the wizard so this page can read the originator and recipient BIC chosen on page
     * 1.
     */
    protected void setFirstPage(CFONB320PaymentPage1 firstPage)
    {
        this.firstPage = firstPage;
    }

    /**
     * Used by the reason-code verify listener to turn accepted input into a CFONB string of at
     * most the given length.
     */
    @Override
    protected String convertString(String str, int length)
    {
        return PaymentUtils.getCFONBString(str, length);
    }

    @Override
    protected String getMessageOriginatorIdIsInvalid()
    {
        return Messages.getString("CFONB320Payment.numeroSIRETInvalidChars");
    }

    @Override
    protected String getMessageOriginatorIdIsMandatory()
    {
        return Messages.getString("CFONB320Payment.numeroSIRETIsMandatory");
    }

    /**
     * This page shows no account selection, so the account-related hooks here return null.
     */
    @Override
    protected String getAccountDisplayName(Account account)
    {
        return null;
    }

    @Override
    protected PermissionsLoader.AccountType getAccountType()
    {
        return null;
    }

    @Override
    protected PaymentTransferType.PmtType[] getPmtTypes()
    {
        return null;
    }

    /**
     * Adds an item only for fee codes "13", "14" and "15", labelled recipient, shared and
     * originator. Combo index i is later read as FEE_TYPES[i], so the two line up only while
     * FEE_TYPES holds exactly these codes in this order. The selection comes from the index stored
     * in the dialog settings, or index 1 (the second entry) when none is stored.
     */
    protected void createFeeTypeCombo(Composite parent)
    {
        feeTypeCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
        for (String type : CFONB320Payment.FEE_TYPES)
        {
            if ("13".equals(type))
            {
                feeTypeCombo.add(type + " - " + Messages.getString("PaymentPage.feeTypeRecipient"));
            }
            else if ("14".equals(type))
            {
                feeTypeCombo.add(type + " - " + Messages.getString("PaymentPage.feeTypeShared"));
            }
            else if ("15".equals(type))
            {
                feeTypeCombo.add(type + " - " + Messages.getString("PaymentPage.feeTypeOriginator"));
            }
        }
        String selectedFeeType = getDialogSettings().get("PaymentPage.feeType");
        if (selectedFeeType == null)
        {
            feeTypeCombo.select(1);
        }
        else
        {
            // The stored value is the selection index written by the listener below, so parsing it
            // yields a combo position.
            feeTypeCombo.select(Integer.parseInt(selectedFeeType));
        }
        if (isReadOnly)
        {
            feeTypeCombo.setEnabled(false);
        }
        else
        {
            feeTypeCombo.addSelectionListener(new SelectionAdapter()
            {
                @Override
                public void widgetSelected(SelectionEvent e)
                {
                    checkData();
                    // Remembers the chosen index in the dialog settings, so the next new payment
                    // starts with it.
                    getDialogSettings().put("PaymentPage.feeType", feeTypeCombo.getSelectionIndex());
                }
            });
        }
        GridData layoutData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        feeTypeCombo.setLayoutData(layoutData);
    }

    /**
     * Selects the combo entry at the position of feeType in FEE_TYPES; a null or unknown code
     * leaves the restored or default selection unchanged.
     */
    protected void setFeeType(String feeType)
    {
        if (feeType != null)
        {
            for (int i = 0; i < CFONB320Payment.FEE_TYPES.length; ++i)
            {
                if (feeType.equals(CFONB320Payment.FEE_TYPES[i]))
                {
                    feeTypeCombo.select(i);
                    return;
                }
            }
        }
    }

    /**
     * Maps the selected index back to FEE_TYPES; with no selection it falls back to FEE_TYPES[1],
     * the same entry the combo defaults to.
     */
    protected String getFeeType()
    {
        int index = feeTypeCombo.getSelectionIndex();
        if (index >= 0)
        {
            return CFONB320Payment.FEE_TYPES[index];
        }
        System.out.println("Warning: No fee type selected!");
        return CFONB320Payment.FEE_TYPES[1];
    }

    /**
     * In editable mode, the verify listener rejects typed characters that fail the pattern and
     * converts accepted text; the modify listener then re-checks the whole trimmed text and keeps
     * codeMotifEconomique in step. The text limit is applied only in this mode.
     */
    protected void createCodeMotifEconomiqueTF(Composite parent, final Pattern pattern, final int maxLength, boolean isMandatory)
    {
        isCodeMotifEconomiqueMandatory = isMandatory;
        codeMotifEconomiqueTF = new Text(parent, SWT.BORDER);
        GridData layoutData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        codeMotifEconomiqueTF.setLayoutData(layoutData);
        if (isReadOnly)
        {
            codeMotifEconomiqueTF.setEnabled(false);
        }
        else
        {
            codeMotifEconomiqueTF.addVerifyListener((event) ->
            {
                event.doit = isCharacterValid(event.character, pattern);
                if (event.doit)
                {
                    event.text = convertString(event.text, maxLength);
                }
            });
            codeMotifEconomiqueTF.addModifyListener((event) ->
            {
                codeMotifEconomique = codeMotifEconomiqueTF.getText().trim();
                // Empty text fails at once when the code is mandatory; otherwise the full page
                // check runs.
                if (codeMotifEconomique.length() == 0) // empty TF?
                {
                    if (isCodeMotifEconomiqueMandatory)
                    {
                        setPageIncomplete(Messages.getString("CFONB320Payment.codeMotifEconomiqueIsMandatory"));
                    }
                    else
                    {
                        checkData();
                    }
                }
                else if (!pattern.matcher(codeMotifEconomique).matches())
                {
                    setPageIncomplete(Messages.getString("CFONB320Payment.codeMotifEconomiqueInvalidChars"));
                    // Null marks the invalid text, so later checkData calls report invalid
                    // characters until the text is edited.
                    codeMotifEconomique = null;
                }
                else
                {
                    checkData();
                }
            });
            codeMotifEconomiqueTF.setTextLimit(maxLength);
        }
    }
    
    /**
     * codeMotifEconomique is updated only through the modify listener, which is registered only
     * when the page is editable.
     */
    protected void setCodeMotifEconomique(String codeMotifEconomique)
    {
        setText(codeMotifEconomique, codeMotifEconomiqueTF);
    }

    protected String getCodeMotifEconomique()
    {
        return codeMotifEconomique;
    }

    /**
     * Null means the text failed the pattern. Otherwise the value is trimmed, and an empty value
     * fails only when the field is mandatory.
     */
    protected boolean isCodeMotifEconomiqueValid()
    {
        if (codeMotifEconomique == null)
        {
            setPageIncomplete(Messages.getString("CFONB320Payment.codeMotifEconomiqueInvalidChars"));
            return false;
        }
        codeMotifEconomique = codeMotifEconomique.trim();
        if (isCodeMotifEconomiqueMandatory && codeMotifEconomique.length() == 0)
        {
            setPageIncomplete(Messages.getString("CFONB320Payment.codeMotifEconomiqueIsMandatory"));
            return false;
        }
        return true;
    }

    /**
     * Item 0 is an empty entry for no declaration country; item i+1 is the loader's country i.
     */
    protected void createDeclarationCountryCombo(Composite parent)
    {
        declarationCountryCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
        declarationCountryCombo.add("");
        for (String country : countriesLoader.getCountryNames())
        {
            declarationCountryCombo.add(country);
        }
        if (isReadOnly)
        {
            declarationCountryCombo.setEnabled(false);
        }
        else
        {
            declarationCountryCombo.addSelectionListener(new SelectionAdapter()
            {
                @Override
                public void widgetSelected(SelectionEvent e)
                {
                    checkData();
                }
            });
        }
        GridData layoutData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        declarationCountryCombo.setLayoutData(layoutData);
    }

    /**
     * Selects the declaration country for the given country code.
     * 
     * @param countryCode code of the country
     */
    public void setDeclarationCountryCode(String countryCode)
    {
        // Loader index i selects combo item i+1; for example, a code at index 0 selects item 1. An
        // index outside the listed countries selects the empty entry, and only a matched code
        // triggers checkData.
        if (declarationCountryCombo != null && countryCode != null)
        {
            int index = countriesLoader.getIndexForCountry(countryCode);
            if (index >= 0 && index < declarationCountryCombo.getItemCount() - 1)
            {
                declarationCountryCombo.select(index + 1);
                checkData();
            }
            else
            {
                declarationCountryCombo.select(0);
            }
        }
    }

    /**
     * Index 0 (the empty entry) and -1 (no selection) both yield an empty code.
     */
    protected String getDeclarationCountryCode()
    {
        int index = declarationCountryCombo.getSelectionIndex();
        if (index > 0 && index <= countriesLoader.getCountryCodes().length)
        {
            // combo item 0 is the empty entry
            return countriesLoader.getCountryCodes()[index - 1];
        }
        return "";
    }
}

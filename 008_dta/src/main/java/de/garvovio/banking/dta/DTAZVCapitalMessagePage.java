/*
 * A wizard page that edits one DTAZV capital message (voucher type, service code, country,
 * optional country, amount and description) for a DTAZVMessageOverviewPage. Without a message the
 * page starts in new mode, prefills the overview's remaining amount and creates an empty message.
 * With a message, initializePage copies its values into the controls. Modify listeners parse the
 * input into serviceCode and description and call checkPage, which shows the first missing item or
 * marks the page complete. updateDTAZVMessage then writes these fields and the combo selections
 * back into the message.
 */
package de.garvovio.banking.dta;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.Util;
import de.garvovio.format.dta.DTAZVCapitalMessage;
import de.garvovio.format.dta.DTAZVMessage;
import de.garvovio.util.PaymentUtils;

import java.math.BigDecimal;
import java.util.Locale;

import org.eclipse.jface.fieldassist.ContentProposalAdapter;
import org.eclipse.jface.fieldassist.IControlCreator;
import org.eclipse.jface.fieldassist.TextContentAdapter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.fieldassist.ContentAssistField;

public class DTAZVCapitalMessagePage extends DTAZVMessagePage {

    // limit for W10 section
    private static final int MAX_LENGTH_W10 = 140;

    /**
     * Service codes have at most three digits: the text limit enforces it, and
     * getServiceCodeAsString pads shorter codes to three.
     */
    private static final int SERVICE_CODE_LIMIT = 3;

    private Text serviceCodeTF;
    private Text descriptionTF;
    private String description;
    /**
     * Zero means no valid code; checkPage treats it as missing.
     */
    private int serviceCode;
    private Combo voucherTypeCombo;

    /**
     * The order here fixes the combo indices: combo item i stands for VOUCHER_TYPES[i], which
     * setServiceCodes, initializePage and updateDTAZVMessage all rely on. Each label is looked up
     * in Messages with the type character as key.
     */
    private char[] VOUCHER_TYPES = {
        DTAZVCapitalMessage.SERVICE_TYPE,
        DTAZVCapitalMessage.CAPITAL_INCOME_TYPE
    };
    private DTAZVCapitalMessage message;

    /**
     * One provider instance is shared with the content-assist field, so setServiceCodes only has
     * to switch its voucher type for the proposals to follow the combo.
     */
    private ServiceCodeProposalProvider serviceCodes = new ServiceCodeProposalProvider();


    /**
     * @param overviewPage
     */
    protected DTAZVCapitalMessagePage(DTAZVMessageOverviewPage overviewPage) {
        super("DTAZVCapitalMessagePage", overviewPage);

        setTitle(Messages.getString("DTAZVCapitalMessagePage.title.new"));
        setDescription(Messages.getString("DTAZVCapitalMessagePage.description.new"));
    }


    /**
     * @param capitalMessage
     * @param overviewPage
     */
    protected DTAZVCapitalMessagePage(DTAZVCapitalMessage capitalMessage, DTAZVMessageOverviewPage overviewPage) {
        super("DTAZVCapitalMessagePage", overviewPage);

        message = capitalMessage;

        setTitle(Messages.getString("DTAZVMessageSelectionPage.capitalMessage"));

        // In read-only mode the edit description is left unset.
        if (!isReadOnly) {
            setDescription(Messages.getString("DTAZVCapitalMessagePage.description.edit"));
        }
    }


    /*
     * (non-Javadoc)
     *
     * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
     */
    public void createControl(Composite parent) {

        Composite c = new Composite(parent, SWT.NONE);
        setControl(c);
        c.setLayout(new GridLayout(2, false));

        Label voucherTypeLabel = new Label(c, SWT.NONE);
        voucherTypeLabel.setText(Messages.getString("DTAZVCapitalMessagePage.voucherType"));
        createVoucherTypeCombo(c);

        Label serviceCodeLabel = new Label(c, SWT.NONE);
        serviceCodeLabel.setText(Messages.getString("DTAZVCapitalMessagePage.serviceCode"));
        createServiceCodeTF(c);

        Label countryLabel = new Label(c, SWT.NONE);
        countryLabel.setText(BankingApiMessages.getString(Locale.getDefault(), "GeneralMessages.country"));
        createCountryCombo(c);

        Label optCountryLabel = new Label(c, SWT.NONE);
        optCountryLabel.setText(Messages.getString("DTAZVCapitalMessagePage.optionalCountry"));
        createOptionalCountryCombo(c);

        Label amountLabel = new Label(c, SWT.NONE);
        amountLabel.setText(Messages.getString("DTAZVMessageOverviewPage.amountIn")
            + overviewPage.getCurrency().getCurrencyCode());
        createAmountTF(c);

        Label descriptionLabel = new Label(c, SWT.NONE);
        descriptionLabel.setText(Messages.getString("DTAZVCapitalMessagePage.description"));
        createDescriptionTF(c);

        // Must run last, because it writes into every control created above.
        initializePage();
    }


    /**
     * Creates the voucher type combo
     * @param c
     */
    protected void createVoucherTypeCombo(Composite c) {
        voucherTypeCombo = new Combo(c, SWT.DROP_DOWN | SWT.READ_ONLY);

        for (char k : VOUCHER_TYPES) {
            voucherTypeCombo.add(Messages.getString(Character.toString(k)));
        }
        // The first voucher type is the default; setServiceCodes is not called here, so the
        // provider keeps its own starting voucher type until the combo fires a selection or an
        // existing message is loaded.
        voucherTypeCombo.select(0);

        voucherTypeCombo.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                setServiceCodes();
                checkPage();
            }
        });

        voucherTypeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    }


    /**
     * Creates the service code text field with a proposal
     * @param c
     */
    protected void createServiceCodeTF(Composite c) {
        ContentAssistField field = new ContentAssistField(
            c,
            SWT.BORDER,
            new IControlCreator() {
                public Control createControl(Composite parent, int styles) {
                    serviceCodeTF = new Text(parent, SWT.BORDER);
                    serviceCodeTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
                    serviceCodeTF.setTextLimit(SERVICE_CODE_LIMIT);

                    // Each change is filtered by checkDigit before it reaches the field.
                    serviceCodeTF.addVerifyListener(new VerifyListener() {
                        public void verifyText(VerifyEvent e) {
                            checkDigit(e);
                        }
                    });

                    serviceCodeTF.addModifyListener(new ModifyListener() {
                        public void modifyText(ModifyEvent e) {
                            if (serviceCodeTF.getText().length() == 0) {
                                setPageIncomplete(Messages.getString("DTAZVCapitalMessagePage.serviceCode.mandatory"));
                                serviceCode = 0;
                            } else {
                                // The field holds at most three filtered characters; for example
                                // "007" parses to 7. "000" parses to 0 and is reported as invalid.
                                serviceCode = Integer.parseInt(serviceCodeTF.getText());
                                if (serviceCode == 0) {
                                    setPageIncomplete(Messages.getString("DTAZVCapitalMessagePage.serviceCode.invalid"));
                                } else {
                                    checkPage();
                                }
                            }
                        }
                    });

                    serviceCodeTF.addFocusListener(new FocusAdapter() {
                        public void focusLost(FocusEvent e) {
                            // show the entered service code with three digits
                            serviceCodeTF.setText(getServiceCodeAsString(serviceCode));
                        }
                    });
                    return serviceCodeTF;
                }
            },
            new TextContentAdapter(),
            serviceCodes,
            null, new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' });

        // Accepting a proposal replaces the whole text rather than inserting at the caret, so a
        // typed prefix is not kept twice.
        field.getContentAssistCommandAdapter().setProposalAcceptanceStyle(ContentProposalAdapter.PROPOSAL_REPLACE);
        field.getLayoutControl().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    }


    /**
     * Returns the service code as a string with at least 3 digits
     * @param serviceCode
     * @return
     */
    private String getServiceCodeAsString(int serviceCode) {
        String code = Integer.toString(serviceCode);
        // Examples: 123 gives "123", 42 gives "042", 5 gives "005". Zero or a negative value gives
        // an empty string.
        if (serviceCode >= 100) {
            return code;
        } else if (serviceCode >= 10) {
            return "0" + code;
        } else if (serviceCode >= 1) {
            return "00" + code;
        }
        return "";
    }


    /**
     * Changes the services codes, when the voucher type changes
     */
    private void setServiceCodes() {
        // The read-only combo always has a selection after select(0), so the index stays inside
        // VOUCHER_TYPES.
        serviceCodes.setVoucherType(VOUCHER_TYPES[voucherTypeCombo.getSelectionIndex()]);
    }


    /**
     * Creates the description text field
     * @param c
     */
    protected void createDescriptionTF(Composite c) {
        descriptionTF = new Text(c, SWT.BORDER);
        descriptionTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        descriptionTF.addVerifyListener(new VerifyListener() {
            public void verifyText(VerifyEvent e) {
                // An insertion is refused if its character fails the DTAZV pattern. Accepted text
                // is passed through convertString, bounded by the W10 limit.
                e.doit = Util.isCharacterValid(e.character, dtazvCharacterPattern);
                if (e.doit) {
                    e.text = convertString(e.text, MAX_LENGTH_W10);
                }
            }
        });

        descriptionTF.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                if (descriptionTF.getText().length() == 0) {
                    setPageIncomplete(Messages.getString("DTAZVCapitalMessagePage.description.mandatory"));
                    description = null;
                } else if (!dtazvCharacterPattern.matcher(descriptionTF.getText()).matches()) {
                    setPageIncomplete(Messages.getString("DTAZVCapitalMessagePage.description.invalid.characters"));
                    description = null;
                } else {
                    description = descriptionTF.getText();
                    checkPage();
                }
            }
        });

        descriptionTF.setTextLimit(MAX_LENGTH_W10);
    }


    /**
     * Initializes the page
     */
    @Override
    protected void initializePage() {
        if (message == null) {
            // when the message is null, we are in "new" mode, therefore initialize
            // the default values
            amountTF.setText(PaymentUtils.formatBigDecimal(overviewPage.getRemainingAmount(), Locale.getDefault(), 0));
            message = new DTAZVCapitalMessage();
        } else {
            // we have a message, therefore we can initialize the fields

            // voucher type
            char vt = message.getVoucherType();
            // Linear search; if the stored type is not in VOUCHER_TYPES, the combo keeps index 0.
            for (int i = 0; i < VOUCHER_TYPES.length; i++) {
                if (vt == VOUCHER_TYPES[i]) {
                    voucherTypeCombo.select(i);
                    break;
                }
            }

            // service code
            serviceCode = message.getServiceCode();
            // setText fires the modify listener, which parses the text back into serviceCode and
            // may call checkPage.
            serviceCodeTF.setText(getServiceCodeAsString(serviceCode));

            // automatically change the service codes
            setServiceCodes();

            // country
            if (message.getCountry() != null) {
                int index = countriesLoader.getIndexForCountry(message.getCountry());
                // The index is checked against the combo, so an unknown country leaves the
                // selection unchanged.
                if (index >= 0 && index < countryCombo.getItemCount()) {
                    countryCombo.select(index);
                }
            }

            // investment country
            if (message.getInvestmentCountry() != null) {
                int index = countriesLoader.getIndexForCountry(message.getInvestmentCountry());
                if (index >= 0 && index < optionalCountryCombo.getItemCount()) {
                    optionalCountryCombo.select(index);
                }
            }

            // amount
            if (message.getAmount() > 0) {
                // Only positive amounts are shown; for zero or less the field is left as created.
                amountTF.setText(PaymentUtils
                    .formatBigDecimal(new BigDecimal(message.getAmount()), Locale.getDefault(), 0));
            }

            // description
            if (message.getDescription() != null) {
                descriptionTF.setText(message.getDescription());
            }

            // This comes after the setText calls, whose modify listeners may already have marked
            // the page complete. An unchanged existing message therefore stays incomplete until a
            // field is edited.
            setPageComplete(false);
        }
    }


    /**
     * Checks the page and set the error messages and the page complete flag
     */
    @Override
    protected void checkPage() {
        // Read-only pages never change the error message or the completion state.
        if (isReadOnly) {
            return;
        }

        // The checks run in order and only the first failure is shown; for example, with both the
        // service code and the description empty, only the service code error appears.
        if (serviceCode == 0) {
            setPageIncomplete(Messages.getString("DTAZVCapitalMessagePage.serviceCode.mandatory"));
        } else if (countryCombo.getText().length() == 0) {
            setPageIncomplete(Messages.getString("DTAZVCapitalMessagePage.country.mandatory"));
        } else if (amount == null) {
            setPageIncomplete(BankingApiMessages.getString("GeneralMessages.amountInvalid"));
        } else if (description == null) {
            setPageIncomplete(Messages.getString("DTAZVCapitalMessagePage.description.invalid"));
        } else {
            setErrorMessage(null);
            setPageComplete(true);
        }
    }


    /* (non-Javadoc)
     * @see de.garvovio.banking.dta.DTAZVMessagePage#updateDTAZVMessage()
     */
    @Override
    void updateDTAZVMessage() {
        // voucher type
        char voucherType = VOUCHER_TYPES[voucherTypeCombo.getSelectionIndex()];
        // The selection index maps straight into VOUCHER_TYPES, per the combo order.
        message.setVoucherType(voucherType);

        // service code
        message.setServiceCode(serviceCode);

        // country
        if (countryCombo.getSelectionIndex() >= 0
            && countryCombo.getSelectionIndex() < countriesLoader.getCountryCodes().length) {
            // The country is only set for a valid selection; otherwise the message keeps its
            // previous country, which is null for a new message.
            message.setCountry(countriesLoader.getCountryCodes()[countryCombo.getSelectionIndex()]);
        }

        // investment country
        if (optionalCountryCombo.getSelectionIndex() >= 0
            && optionalCountryCombo.getSelectionIndex() < countriesLoader.getCountryCodes().length) {
            // With no optional country selected, any investment country already on the message is
            // kept.
            message.setInvestmentCountry(countriesLoader.getCountryCodes()[optionalCountryCombo.getSelectionIndex()]);
        }

        // amount
        message.setAmount(amount.longValue());

        // description
        message.setDescription(description);
    }


    /* (non-Javadoc)
     * @see de.garvovio.banking.dta.DTAZVMessagePage#getDTAZVMessage()
     */
    @Override
    DTAZVMessage getDTAZVMessage() {
        return message;
    }


    /**
     * Returnes the remaining amount for this page (it is the remaining
     * amount from the overview page plus the amount of the dtazv message)
     * @return the remaining amount
     */
    @Override
    protected BigDecimal getRemainingAmount() {
        if (message != null && message.getAmount() > 0) {
            // The message's own amount is added back to the overview's remaining amount. Example:
            // remaining 300 and message amount 200 give 500.
            return overviewPage.getRemainingAmount().add(new BigDecimal(message.getAmount()));
        } else {
            return overviewPage.getRemainingAmount();
        }
    }
}

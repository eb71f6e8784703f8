package de.garvovio.banking.awzel.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.awzel.Messages;
import de.garvovio.banking.awzel.api.AwzelApi;
import de.garvovio.banking.database.vo.AwzelDirInvEntry;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * {@link WizardPage} to enter a new bond
 * for a direcinv report.
 */
public final class DirInvReportBondEditPage
        extends WizardPage
        implements ModifyListener {

    /**
     * The ID of this page.
     */
    public static final String ID = "DirInvReportBondEditPage";

    /**
     * The key for the help context ID.
     */
    private static final String CONTEXT_HELP =
            "de.garvovio.banking.awzel."
            + "awv_investment_bond";

    /** The current data of the report to store the UI into. */
    private final AwzelDirInvEntry dirInvEntry;

    /** The text widget for the ISIN. */
    private Text isinText;

    /** The text widget for the label of the bond. */
    private Text labelText;

    /** Spinner for the stock number that can range from one to 999. */
    private Spinner stockNumberSpinner;

    /** The area for all amount values. */
    private AmountArea amountArea;

    /**
     * Create a new wizard page. If the given dirInvEntry is empty, it is
     * expected that the user wants to enter a new bond. Otherwise it will be
     * preset with the values already in the bond
     * @param dirInvEntry The bond data to edit.
     */
    public DirInvReportBondEditPage(final AwzelDirInvEntry dirInvEntry) {
        super(ID);
        this.dirInvEntry = dirInvEntry;

        setTitle(Messages.getString("DirInvReportBondEditPage.title"));
        setDescription(Messages.getString("DirInvReportBondEditPage.description"));
    }

    /**
     * Creates a new ccomposite with the controls to enter the new data.
     * <p>
     * All it does is:
     * <ul>
     * <li>Register for its own help context.</li>
     * <li>Create composite and layout.</li>
     * <li>Create ISIN entry line.</li>
     * <li>Create label entry line.</li>
     * <li>Create stock number spinner.</li>
     * <li>Create entry lines for amounts and reference amount.</li>
     * <li>Check if all data is valid (which it shouldn't be theoretically)</li>
     * <li>Correct the font size of the controls from dialog font.</li>
     * </ul>
     */
    @Override
    public void createControl(Composite parent) {
        // Set help:
        IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench()
                .getHelpSystem();
        if (helpSystem != null) {
            helpSystem.setHelp(parent, CONTEXT_HELP);
        }
        
        final Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout(2, false));
        setControl(composite);

        // The ISIN Field
        final Label isinLabel = new Label(composite, SWT.NONE);
        isinLabel.setText(BankingApiMessages
                .getString("GeneralMessages.awv.dirInv.isin"));
        isinText = new Text(composite, SWT.BORDER);
        // The listener is added before the initial text is set, so a preset ISIN already triggers
        // checkData.
        isinText.addModifyListener(this);
        isinText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        if (dirInvEntry.getIsin() != null) {
            isinText.setText(dirInvEntry.getIsin());
        }

        // The Label field
        final Label labelLabel = new Label(composite, SWT.NONE);
        labelLabel.setText(BankingApiMessages
                .getString("GeneralMessages.label"));
        labelText = new Text(composite, SWT.BORDER);
        labelText.addModifyListener(this);
        labelText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        if (dirInvEntry.getLabel() != null) {
            labelText.setText(dirInvEntry.getLabel());
        }

        final Label stockNumberLabel = new Label(composite, SWT.NONE);
        stockNumberLabel.setText(BankingApiMessages
                .getString("GeneralMessages.stockNumber"));
        stockNumberSpinner = new Spinner(composite, SWT.BORDER);
        stockNumberSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
                true, false));
        // A bond without a stock number starts at 1, the spinner's minimum. The range is 1 to 999
        // with no decimals, step 1 and page step 5.
        int selection = (dirInvEntry.getStockNumber() == null) ? 1
                : dirInvEntry.getStockNumber().intValue();
        stockNumberSpinner.setValues(selection, 1, 999, 0, 1, 5);

        amountArea = new AmountArea(dirInvEntry.getAmountInEurDouble(),
                dirInvEntry.getCountryCode(), dirInvEntry.getReferenceAmount(),
                dirInvEntry.getSettlementKey(), this);
        amountArea.createArea(composite);
        amountArea.registerModificationListener(this);
        amountArea.registerSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                checkData();
            }
        });
        
        // Sets the initial page status, so a new, empty bond starts incomplete and shows the
        // missing-ISIN message.
        checkData();
        Dialog.applyDialogFont(composite);
    }

    /**
     * On eachmodify event to any of the data values we simply
     * check if everything is ok and alter the page wizard status
     * accordingly.
     */
    public void modifyText(ModifyEvent e) {
        checkData();
    }

    /**
     * Get the complete dirInv.
     * Before returning the drirInv this method will add
     * the User given values to the Bond.
     */
    public AwzelDirInvEntry getDirInvEntry() {
        // Passing checkData means the amount text is non-empty and a country is selected, but the
        // amount may still fail to parse below.
        if (!checkData()) {
            return null;
        }
        
        // ISIN, label and stock number are written before amount and country are validated. When
        // null is returned below, they stay in the entry.
        dirInvEntry.setIsin(isinText.getText());
        dirInvEntry.setLabel(labelText.getText());
        dirInvEntry.setStockNumber(stockNumberSpinner.getSelection());
        final Double amount = amountArea.getModifiedAmountInEur();
        final String countryCode = amountArea.getModifiedCountryCode();

        if ((amount == null) || (countryCode == null)) {
            return null;
        }
        dirInvEntry.setAmountInEur(amount.doubleValue());
        dirInvEntry.setCountryCode(countryCode);
        dirInvEntry.setReferenceAmount(amountArea.getModifiedReferenceAmount());
        dirInvEntry.setSettlementKey(amountArea.getModifiedSettlementKey());

        return dirInvEntry;
    }

    /**
     * Check the entries of the user and set the {@link WizardPage} status
     * accordingly. If everything is ok, the message will be cleared and the
     * page will be marked as complete.
     * @return <code>true</code> if the users input is ok.
     */
    private boolean checkData() {
        // The null checks are needed because modifyText fires while createControl is still
        // running. Setting a preset ISIN calls checkData before labelText and amountArea exist.
        if ((isinText != null) && (isinText.getText() != null)
                && (isinText.getText().length() != 0)) {
            // Everything is ok
        } else {
            setErrorMessage(Messages.getString(
                "DirInvReportBondEditPage.missingIsin"));
            setPageComplete(false);
            return false;
        }
        // Reached only with non-empty text; the whole text must match AwzelApi.ISIN_PATTERN.
        if (AwzelApi.ISIN_PATTERN.matcher(isinText.getText()).matches()) {
            // Everything is ok
        } else {
            setErrorMessage(Messages.getString(
                "DirInvReportBondEditPage.invalidIsin"));
            setPageComplete(false);
            return false;
        }

        if ((labelText != null) && (labelText.getText() != null)
                && (labelText.getText().length() != 0)) {
            // Everything is ok
        } else {
            setErrorMessage(Messages.getString(
                "DirInvReportBondEditPage.missingLabel"));
            setPageComplete(false);
            return false;
        }

        // On failure amountArea.checkData sets the error message and page status itself, so
        // nothing is set here.
        if ((amountArea != null) && (amountArea.checkData())) {
            setErrorMessage(null);
            setPageComplete(true);
        } else {
            return false;
        }
        
        return true;
    }

    /**
     * Trigger a display of the HTML help context related to this page.
     */
    @Override
    public void performHelp() {
        IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench()
                .getHelpSystem();
        if (helpSystem != null) {
            helpSystem.displayHelp(CONTEXT_HELP);
        }
    }
}

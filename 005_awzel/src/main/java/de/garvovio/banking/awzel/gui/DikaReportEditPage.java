package de.garvovio.banking.awzel.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.awzel.Messages;
import de.garvovio.banking.database.vo.AwzelDikaEntry;
import de.garvovio.banking.database.vo.AwzelEntry;

import java.text.MessageFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * This page lets the user edit Dika entries (amount data and
 * purpose of the transaction).
 */
public final class DikaReportEditPage
        extends AbstractReportEditPage {

    /**
     * The ID for the page.
     */
    private static final String ID = "DikaReportEditPage"; //$NON-NLS-1$

    /**
     * The key for the help context ID.
     */
    private static final String CONTEXT_HELP =
            "de.garvovio.banking.awzel."
            + "awv_services_capital"; //$NON-NLS-1$

    /**
     * The array with the known transaction types in the correct
     * order.
     */
    private static final int[] ALLOWED_CATEGORIES = {1, 2, 3, 4};

    /**
     * Area for entry of the monetary data.
     */
    private AmountArea amountArea;

    /**
     * Text area for the purpe of the transaction.
     */
    private Text purposeText;

    /**
     * Creates a new Dika report page based on no existing
     * data.
     */
    public DikaReportEditPage() {
        // Starts from a fresh entry, which the other constructor marks as Dika and gives an empty
        // Dika entry.
        this(new AwzelEntry());
    }

    /**
     * Creates a new Dika report page based on the existing
     * data in the report.
     *
     * @param entry Set of AWV Zahlungsverkehr data
     *        the user can edit on this page.
     */
    public DikaReportEditPage(final AwzelEntry entry) {
        super(ID, entry);

        // The type is set before the title and description are built, because its ordinal is
        // passed to the messages as argument {0}.
        entry.setType(AwzelEntry.EntryType.DIKA);
        // Creating an empty Dika entry here means getDikaEntry() is non-null in
        // internalCreateControl and in the check and update methods.
        if (entry.getDikaEntry() == null) {
            entry.setDikaEntry(new AwzelDikaEntry());

            setTitle(MessageFormat.format(BankingApiMessages
                    .getString("GeneralMessages.newAwvNotificationData"),
                    entry.getType().ordinal()));

            setDescription(MessageFormat.format(BankingApiMessages
                    .getString("GeneralMessages.newAwvNotificationLead"),
                    entry.getType().ordinal()));
        } else {
            setTitle(MessageFormat.format(BankingApiMessages
                    .getString("GeneralMessages.editAwvNotificationData"),
                    entry.getType().ordinal()));

            setDescription(MessageFormat.format(BankingApiMessages
                    .getString("GeneralMessages.editAwvNotificationLead"),
                    entry.getType().ordinal()));
        }
    }

    /**
     * Creates the amount area plus a text field for the purpose of
     * the transaction. If the notification is already edited by the
     * user, his or her previous entries are shown.
     *
     * @param parent Parent component for the control.
     */
    protected void internalCreateControl(Composite parent) {
        // Set the help context to this wizard page:
        IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench()
                .getHelpSystem();
        // The workbench may report no help system; help is then skipped.
        if (helpSystem != null) {
            helpSystem.setHelp(parent, CONTEXT_HELP);
        }

        amountArea = new AmountArea(
                awzelEntry.getDikaEntry().getAmountInEurDouble(),
                awzelEntry.getDikaEntry().getCountryCode(),
                awzelEntry.getDikaEntry().getReferenceAmount(),
                awzelEntry.getDikaEntry().getSettlementKey(), this);

        amountArea.createArea(parent);
        // This page listens for amount text changes itself. Country selection fires no modify
        // event, so it is checked through a selection listener.
        amountArea.registerModificationListener(this);
        amountArea.registerSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                checkData();
            }
        });

        Label label = new Label(parent, SWT.NONE);
        label.setText(BankingApiMessages.getString(
                "GeneralMessages.purpose")); //$NON-NLS-1$

        purposeText = new Text(parent, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL | SWT.WRAP);
        GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
        // Gives the purpose field a starting height of three text lines while letting it grow with
        // the page.
        gd.heightHint = convertHeightInCharsToPixels(3);
        purposeText.setLayoutData(gd);
        purposeText.addModifyListener(this);
        if (awzelEntry.getDikaEntry().getPurpose() != null) {
            purposeText.setText(awzelEntry.getDikaEntry().getPurpose());
        }
    }

    /**
     * @see de.garvovio.banking.awzel.gui.AbstractReportEditPage#getAllowedCategories()
     */
    @Override
    protected final int[] getAllowedCategories() {
        return ALLOWED_CATEGORIES;
    }

    /**
     * @return Check if the amount data is valid and a purpose has been
     *         entered.
     */
    protected boolean internalCheckData() {
        // On success the amount area has already cleared the error and marked the page complete; a
        // missing purpose then reverts that.
        if (!amountArea.checkData()) {
            return false;
        }

        if ((purposeText.getText() != null)
            && (purposeText.getText().length() != 0)) {
            // Everything is OK.
        } else {
            setErrorMessage(Messages.getString("DikaReportEditPage.missingPurpose")); //$NON-NLS-1$
            setPageComplete(false);
            return false;
        }
        // Everything is OK

        return true;
    }

    /**
     * Tries to update the current dikaEntry with the data the user
     * has entered on this page. No update will be made if any of the
     * fields is invalid.
     *
     * @return True if the dikaEntry was updated with the data from
     *         this page, false if at least one invalid field was found.
     */
    protected boolean internalUpdateEntry() {
        // Both getters run before the null check so each can set its error message. When both
        // fail, the country message is the one left showing, since it is set second.
        Double amount = amountArea.getModifiedAmountInEur();
        String countryCode = amountArea.getModifiedCountryCode();

        if ((amount == null)
                || (countryCode == null)) {
            return false;
        }
        // Reached only with a parsed amount and a known country. These four values are stored
        // before the purpose is checked, so they remain in the entry when false is returned below.
        awzelEntry.getDikaEntry().setAmountInEur(amount.doubleValue());
        awzelEntry.getDikaEntry().setCountryCode(countryCode);
        awzelEntry.getDikaEntry().setReferenceAmount(
                amountArea.getModifiedReferenceAmount());
        awzelEntry.getDikaEntry().setSettlementKey(
                amountArea.getModifiedSettlementKey());

        if ((purposeText.getText() != null)
                && (purposeText.getText().length() > 0)) {
            awzelEntry.getDikaEntry().setPurpose(
                    purposeText.getText());
            setErrorMessage(null);
            return true;
        }

        setErrorMessage(Messages.getString("DikaReportEditPage.missingPurpose")); //$NON-NLS-1$
        return false;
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

/*
 * Builds a bank property page for notification fetching: an activation checkbox, a last-fetch
 * date, a choice between fetching new items or fetching by date, and one checkbox plus fetch-type
 * text field per payment kind, with an extra checkbox for Bundesbank clients. createContents loads
 * the bank's NotificationSettings into a field, createGroup builds the widgets, and refreshGUI
 * copies the stored values into them. performDefaults refills the widgets from
 * NotificationSettings defaults. performOk writes every widget back into settings looked up again
 * for the same bank and calls save(). All widget fields are assigned in createGroup, so performOk
 * and both refreshes rely on createContents having passed its permission check.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.BLPropertyPage;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.CmBank;
import de.garvovio.banking.transfer.api.NotificationSettings;
import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.util.StringUtils;

import java.text.MessageFormat;
import java.util.Calendar;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class NotificationPropertyPage extends BLPropertyPage {

    /**
     * Help context id attached to the page's parent composite in createContents when a help system
     * is available.
     */
    private static final String CONTEXT_HELP = "de.garvovio.banking.transfer.jobs_notification_settings";
    /**
     * Assigned in createContents and reassigned in performOk; createGroup reads its last fetch
     * date and refreshGUIWithDefaultSettings reads its per-bank default fetch types, so it must be
     * set before either runs.
     */
    private NotificationSettings notificationSettings;

    private Button activeButton;

    private Button sepaCreditButton;
    private Button sepaInstantButton;
    private Button sepaUrgentButton;
    private Button sepaDebitButton;
    private Button sepaCallbackButton;
    /**
     * Created only when Util.isBundesbankClient() is true during createGroup; otherwise it stays
     * null, which is why performOk, refreshGUI and the activation listener all check it.
     */
    private Button bundesbankButton;
    private Button foreignPaymentButton;
    private Button relayPaymentButton;
    private Button vopButton;

    /**
     * Each fetch-type field is stored by performOk only when it is non-empty and differs from the
     * bank's default for that kind; otherwise null is stored.
     */
    private Text sepaCreditFetchType;
    private Text sepaInstantFetchType;
    private Text sepaUrgentFetchType;
    private Text sepaDebitFetchType;
    private Text sepaCallbackFetchType;
    private Text foreignPaymentFetchType;
    private Text relayPaymentFetchType;
    private Text vopFetchTypeTF;

    /**
     * Radio pair for the fetch strategy: newFetch selected means FetchMode.NEW, and any other
     * state is saved as FetchMode.DATE.
     */
    private Button newFetch;
    private Button dateFetch;

    /**
     * Either a DateTime, when a last fetch date existed at page creation, or a disabled empty
     * Text; the instanceof checks elsewhere decide from this whether a date is read, written or
     * enabled.
     */
    private Control lastFetchControl;

    @Override
    protected boolean checkPermission() {
        // Permission comes from the preference for the current user; createContents asks for it
        // before building anything.
        return PreferenceUtil.doAllowNotifications(Util.getCurrentUser());
    }

    @Override
    protected Control createContents(Composite parent) {
        // On a failed check the parent itself is returned and no widgets are created, so every
        // widget field stays null.
        if (!checkPermission(parent))
            return parent;
        IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
        if (helpSystem != null)
            helpSystem.setHelp(parent, CONTEXT_HELP);
        Composite c = new Composite(parent, SWT.NONE);

        // The bank comes from adapting the page element, and its settings must be loaded before
        // createGroup, which chooses the date widget from getLastFetchDate().
        Bank bank = (Bank) getElement().getAdapter(Bank.class);
        notificationSettings = NotificationSettings.getForBank(bank.getBankSettings());

        // Two columns with zero margins, so the group that spans both columns lines up with the
        // page edges.
        GridLayout gridLayout = new GridLayout(2, false);
        gridLayout.marginHeight = 0;
        gridLayout.marginWidth = 0;
        c.setLayout(gridLayout);
        createGroup(c);

        // Runs after createGroup because it only fills widgets that already exist.
        refreshGUI(notificationSettings);

        // Applied after all children exist so each widget gets the dialog font.
        Dialog.applyDialogFont(c);
        return c;
    }

    @Override
    protected void performDefaults() {
        // Only the widgets change here; nothing is stored until performOk runs.
        refreshGUIWithDefaultSettings();
    }

    @Override
    public boolean performOk() {
        // Settings are fetched again through getForBank for the bank of the settings loaded at
        // page creation and then overwritten field by field from the widgets.
        notificationSettings = NotificationSettings.getForBank(notificationSettings.getBank());

        notificationSettings.setIsActivated(activeButton.getSelection());

        // Unless newFetch is selected, DATE is stored, so the mode is also DATE if neither radio
        // button is selected.
        if (newFetch.getSelection())
            notificationSettings.setFetchMode(CmBank.FetchMode.NEW);
        else
            notificationSettings.setFetchMode(CmBank.FetchMode.DATE);

        // A date is written only when the DateTime exists, meaning a last fetch date existed at
        // page creation; with the disabled Text the stored date is left as it was. DateTime months
        // are zero-based like Calendar.MONTH and pass straight through, while hour, minute, second
        // and millisecond remain those of the current moment, unlike in the validation listener,
        // which sets them to zero.
        if (lastFetchControl instanceof DateTime) {
            Calendar lastFetchCal = Calendar.getInstance();
            lastFetchCal.set(Calendar.YEAR, ((DateTime) lastFetchControl).getYear());
            lastFetchCal.set(Calendar.MONTH, ((DateTime) lastFetchControl).getMonth());
            lastFetchCal.set(Calendar.DAY_OF_MONTH, ((DateTime) lastFetchControl).getDay());
            notificationSettings.setLastFetchDate(new YYMMDD(lastFetchCal.getTimeInMillis()));
        }
        // Checkbox states are copied one to one whatever the activation checkbox shows; disabled
        // checkboxes keep their selection and it is saved.
        notificationSettings.setFetchCreditNotifications(sepaCreditButton.getSelection());
        notificationSettings.setFetchInstantNotifications(sepaInstantButton.getSelection());
        notificationSettings.setFetchUrgentNotifications(sepaUrgentButton.getSelection());
        notificationSettings.setFetchDebitNotifications(sepaDebitButton.getSelection());
        notificationSettings.setFetchCallbackNotifications(sepaCallbackButton.getSelection());
        notificationSettings.setFetchForeignNotifications(foreignPaymentButton.getSelection());
        notificationSettings.setFetchRelayNotifications(relayPaymentButton.getSelection());
        notificationSettings.setFetchVopNotifications(vopButton.getSelection());
        // When the Bundesbank checkbox was never created, that setting is left untouched.
        if (bundesbankButton != null)
            notificationSettings.setFetchBundesbankNotifications(bundesbankButton.getSelection());

        // SEPA
        String s = StringUtils.checkNullAndTrim(sepaCreditFetchType.getText());
        // This rule repeats for every payment kind below: an empty entry, or one equal to the
        // bank's default for that kind, is stored as null, so only a deviating type is kept.
        // Example: with default ABC, a text that checkNullAndTrim turns into ABC stores null,
        // while XYZ stores XYZ.
        if (s.length() > 0 && !s.equals(notificationSettings.getDefaultFetchTypeForCreditNotifications()))
            notificationSettings.setFetchTypeForCreditNotifications(s);
        else
            notificationSettings.setFetchTypeForCreditNotifications(null);

        s = StringUtils.checkNullAndTrim(sepaInstantFetchType.getText());
        if (s.length() > 0 && !s.equals(notificationSettings.getDefaultFetchTypeForInstantNotifications()))
            notificationSettings.setFetchTypeForInstantNotifications(s);
        else
            notificationSettings.setFetchTypeForInstantNotifications(null);

        s = StringUtils.checkNullAndTrim(sepaUrgentFetchType.getText());
        if (s.length() > 0 && !s.equals(notificationSettings.getDefaultFetchTypeForUrgentNotifications()))
            notificationSettings.setFetchTypeForUrgentNotifications(s);
        else
            notificationSettings.setFetchTypeForUrgentNotifications(null);

        s = StringUtils.checkNullAndTrim(sepaDebitFetchType.getText());
        if (s.length() > 0 && !s.equals(notificationSettings.getDefaultFetchTypeForDebitNotifications()))
            notificationSettings.setFetchTypeForDebitNotifications(s);
        else
            notificationSettings.setFetchTypeForDebitNotifications(null);

        s = StringUtils.checkNullAndTrim(sepaCallbackFetchType.getText());
        if (s.length() > 0 && !s.equals(notificationSettings.getDefaultFetchTypeForCallbackNotifications()))
            notificationSettings.setFetchTypeForCallbackNotifications(s);
        else
            notificationSettings.setFetchTypeForCallbackNotifications(null);

        // Foreign and relay payments
        s = StringUtils.checkNullAndTrim(foreignPaymentFetchType.getText());
        if (s.length() > 0 && !s.equals(notificationSettings.getDefaultFetchTypeForForeignNotifications()))
            notificationSettings.setFetchTypeForForeignNotifications(s);
        else
            notificationSettings.setFetchTypeForForeignNotifications(null);

        s = StringUtils.checkNullAndTrim(relayPaymentFetchType.getText());
        if (s.length() > 0 && !s.equals(notificationSettings.getDefaultFetchTypeForRelayNotifications()))
            notificationSettings.setFetchTypeForRelayNotifications(s);
        else
            notificationSettings.setFetchTypeForRelayNotifications(null);

        // VoP
        s = StringUtils.checkNullAndTrim(vopFetchTypeTF.getText());
        if (s.length() > 0 && !s.equals(notificationSettings.getDefaultFetchTypeForVopNotifications()))
            notificationSettings.setFetchTypeForVopNotifications(s);
        else
            notificationSettings.setFetchTypeForVopNotifications(null);


        // Every call above only changes the settings object; save() persists them once all fields
        // are set. The method returns true on every path that does not throw.
        notificationSettings.save();

        return true;
    }

    /**
     * The group spans both parent columns and has its own two-column grid that fills cells left to
     * right, so rows are label/control or checkbox/text pairs. Empty labels act as fillers to keep
     * that pairing, and creation order is the visual order.
     */
    private void createGroup(Composite parent) {
        Group group = new Group(parent, SWT.NONE);
        GridLayout gl = new GridLayout(2, false);
        group.setLayout(gl);
        GridData gridData = new GridData(GridData.FILL, SWT.CENTER, true, false, 2, 1);
        group.setLayoutData(gridData);

        group.setText(Messages.getString("NotificationPropertyPage.fetchOfNotifications"));

        activeButton = new Button(group, SWT.CHECK);
        activeButton.setText(GeneralTexts.DEFAULT.ACTIVATE);
        // Filler for the second cell so the last-fetch label starts a new row.
        new Label(group, SWT.NONE);

        // last fetch
        new Label(group, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.lastFetch"));
        // The widget type is chosen once from the settings loaded in createContents;
        // performDefaults cannot later turn the Text into a DateTime.
        if (notificationSettings.getLastFetchDate() != null) {
            lastFetchControl = new DateTime(group, SWT.DATE | SWT.DROP_DOWN | SWT.BORDER);
            lastFetchControl.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
            ((DateTime) lastFetchControl).addSelectionListener(new SelectionListener() {

                @Override
                public void widgetDefaultSelected(SelectionEvent e) {
                    widgetSelected(e);
                }

                @Override
                public void widgetSelected(SelectionEvent e) {
                    // Builds local midnight of the picked day and compares it with now. Example:
                    // picking today gives today at 00:00, which is not after now, so the page is
                    // valid; picking tomorrow gives 00:00 tomorrow, which is after now, so an
                    // error is shown and the page is marked invalid.
                    Calendar lastFetchCal = Calendar.getInstance();

                    lastFetchCal.set(Calendar.YEAR, ((DateTime) lastFetchControl).getYear());
                    lastFetchCal.set(Calendar.MONTH, ((DateTime) lastFetchControl).getMonth());
                    lastFetchCal.set(Calendar.DAY_OF_MONTH, ((DateTime) lastFetchControl).getDay());
                    lastFetchCal.set(Calendar.HOUR_OF_DAY, 0);
                    lastFetchCal.set(Calendar.MINUTE, 0);
                    lastFetchCal.set(Calendar.SECOND, 0);
                    lastFetchCal.set(Calendar.MILLISECOND, 0);

                    if (lastFetchCal.getTimeInMillis() > System.currentTimeMillis()) {
                        setErrorMessage(BankingApiMessages.getString("GeneralMessages.lastFetchDateNotInFuture"));
                        // The page stays invalid until a later pick passes the check and clears
                        // the message.
                        setValid(false);
                    } else {
                        setErrorMessage(null);
                        setValid(true);
                    }

                }
            });
        } else {
            // Without a stored date, an empty disabled Text fills the cell, so no date can be
            // entered and performOk writes none.
            lastFetchControl = new Text(group, SWT.BORDER);
            lastFetchControl.setEnabled(false);
            lastFetchControl.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        }

        new Label(group, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.fetchStrategy"));

        // Both radio buttons share one composite, so SWT treats them as one group and a user click
        // on one deselects the other; RowLayout places them side by side.
        Composite newOrDateButtons = new Composite(group, SWT.NONE);
        newOrDateButtons.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        newOrDateButtons.setLayout(new RowLayout());
        newFetch = new Button(newOrDateButtons, SWT.RADIO);
        newFetch.setText(BankingApiMessages.getString("GeneralMessages.supply"));
        dateFetch = new Button(newOrDateButtons, SWT.RADIO);
        dateFetch.setText(BankingApiMessages.getString("GeneralMessages.fromTo"));

        // This filler and the next one form a blank row between the strategy row and the column
        // headings.
        new Label(group, SWT.NONE);

        new Label(group, SWT.NONE);

        // Headings over the checkbox column and the fetch-type column.
        new Label(group, SWT.NONE).setText(Messages.getString("NotificationPropertyPage.fetchOfNotificationsFor"));
        new Label(group, SWT.NONE).setText(GeneralTexts.DEFAULT.FETCH_ORDER_TYPE);

        sepaCreditButton = new Button(group, SWT.CHECK);
        sepaCreditButton.setText(BankingApiMessages.getString("PaymentTypeUtil.transfers", "SEPA")); // $NON-NLS-1$ $NON-NLS-2$
        sepaCreditFetchType = new Text(group, SWT.BORDER);
        sepaCreditFetchType.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        sepaInstantButton = new Button(group, SWT.CHECK);
        sepaInstantButton.setText(BankingApiMessages.getString("PaymentTypeUtil.instantTransfers", "SEPA")); // $NON-NLS-1$ $NON-NLS-2$
        sepaInstantFetchType = new Text(group, SWT.BORDER);
        sepaInstantFetchType.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        sepaUrgentButton = new Button(group, SWT.CHECK);
        sepaUrgentButton.setText(BankingApiMessages.getString("PaymentTypeUtil.expressTransfers", "SEPA")); // $NON-NLS-1$ $NON-NLS-2$
        sepaUrgentFetchType = new Text(group, SWT.BORDER);
        sepaUrgentFetchType.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        sepaDebitButton = new Button(group, SWT.CHECK);
        sepaDebitButton.setText(BankingApiMessages.getString("PaymentTypeUtil.directDebits", "SEPA")); // $NON-NLS-1$ $NON-NLS-2$
        sepaDebitFetchType = new Text(group, SWT.BORDER);
        sepaDebitFetchType.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        // Foreign and relay payments
        foreignPaymentButton = new Button(group, SWT.CHECK);
        foreignPaymentButton.setText(BankingApiMessages.getString("GeneralMessages.foreignPayments")); // $NON-NLS-1$
        foreignPaymentFetchType = new Text(group, SWT.BORDER);
        foreignPaymentFetchType.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        relayPaymentButton = new Button(group, SWT.CHECK);
        // The relay label is built with MessageFormat around the fetched message, unlike the SEPA
        // rows, which pass their argument to getString.
        relayPaymentButton.setText(MessageFormat.format(BankingApiMessages.getString("PaymentTypeUtil.foreignTransfers"), "Relay")); // $NON-NLS-1$ $NON-NLS-2$
        relayPaymentFetchType = new Text(group, SWT.BORDER);
        relayPaymentFetchType.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        // VoP
        vopButton = new Button(group, SWT.CHECK);
        vopButton.setText(BankingApiMessages.getString("VoP.checks")); // $NON-NLS-1$
        vopFetchTypeTF = new Text(group, SWT.BORDER);
        vopFetchTypeTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        // The cancellations row is created after VoP, so it appears last in the list although
        // performOk handles it with the SEPA kinds.
        sepaCallbackButton = new Button(group, SWT.CHECK);
        sepaCallbackButton.setText(BankingApiMessages.getString("PaymentTypeUtil.cancellations", "SEPA")); // $NON-NLS-1$ $NON-NLS-2$
        sepaCallbackFetchType = new Text(group, SWT.BORDER);
        sepaCallbackFetchType.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        // Checked once at creation. The two filler labels form a blank row, and the checkbox then
        // spans both columns, so it has no fetch-type field.
        if (Util.isBundesbankClient()) {
            // Spacer
            new Label(group, SWT.NONE);
            new Label(group, SWT.NONE);

            bundesbankButton = new Button(group, SWT.CHECK);
            bundesbankButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1));
            bundesbankButton.setText(Messages.getString("NotificationPropertyPage.fetchBundesbankNotifications"));
        }

        // Enables or disables the date picker, the radio buttons and the checkboxes to match
        // activeButton. Fetch-type text fields are not toggled, and a Text last-fetch control
        // stays disabled. SWT sends selection events only for user actions, so refreshGUI's
        // setSelection does not run this listener.
        activeButton.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }

            @Override
            public void widgetSelected(SelectionEvent e) {
                boolean mode = activeButton.getSelection();
                if (lastFetchControl instanceof DateTime)
                    lastFetchControl.setEnabled(mode);
                newFetch.setEnabled(mode);
                dateFetch.setEnabled(mode);
                sepaCreditButton.setEnabled(mode);
                sepaInstantButton.setEnabled(mode);
                sepaUrgentButton.setEnabled(mode);
                sepaDebitButton.setEnabled(mode);
                sepaCallbackButton.setEnabled(mode);
                foreignPaymentButton.setEnabled(mode);
                relayPaymentButton.setEnabled(mode);
                vopButton.setEnabled(mode);
                if (bundesbankButton != null)
                    bundesbankButton.setEnabled(mode);
            }
        });

    }

    private void refreshGUI(NotificationSettings notificationSettings) {
        // Passes the stored values into the long overload in its parameter order. Many
        // neighbouring parameters share a type, so a swapped argument would still compile.
        refreshGUI(notificationSettings.isActivated(), notificationSettings.getLastFetchDate(), notificationSettings.getFetchMode(),
                notificationSettings.fetchCreditNotifications(), notificationSettings.fetchInstantNotifications(),
                notificationSettings.fetchUrgentNotifications(), notificationSettings.fetchDebitNotifications(), notificationSettings.fetchCallbackNotifications(),
                notificationSettings.fetchForeignNotifications(), notificationSettings.fetchRelayNotifications(), notificationSettings.fetchVopNotifications(),
                notificationSettings.fetchBundesbankNotifications(), notificationSettings.getFetchTypeForCreditNotifications(), notificationSettings.getFetchTypeForInstantNotifications(),
                notificationSettings.getFetchTypeForUrgentNotifications(), notificationSettings.getFetchTypeForDebitNotifications(),
                notificationSettings.getFetchTypeForCallbackNotifications(), notificationSettings.getFetchTypeForForeignNotifications(),
                notificationSettings.getFetchTypeForRelayNotifications(), notificationSettings.getFetchTypeForVopNotifications());
    }

    private void refreshGUIWithDefaultSettings() {
        // Flag and mode defaults come from static NotificationSettings methods, while default
        // fetch types come from the loaded per-bank instance. The date is passed as null, so an
        // existing DateTime keeps its current value.
        refreshGUI(NotificationSettings.getDefaultActive(), null, NotificationSettings.getDefaultFetchMode(),
                NotificationSettings.getDefaultFetchCreditNotifications(), NotificationSettings.getDefaultFetchInstantNotifications(),
                NotificationSettings.getDefaultFetchUrgentNotifications(), NotificationSettings.getDefaultFetchDebitNotifications(),
                NotificationSettings.getDefaultFetchCallbackNotifications(), NotificationSettings.getDefaultFetchForeignNotifications(),
                NotificationSettings.getDefaultFetchRelayNotifications(), NotificationSettings.getDefaultFetchVopNotifications(),
                NotificationSettings.getDefaultFetchBundesbankNotifications(),
                notificationSettings.getDefaultFetchTypeForCreditNotifications(),
                notificationSettings.getDefaultFetchTypeForInstantNotifications(), notificationSettings.getDefaultFetchTypeForUrgentNotifications(),
                notificationSettings.getDefaultFetchTypeForDebitNotifications(), notificationSettings.getDefaultFetchTypeForCallbackNotifications(),
                notificationSettings.getDefaultFetchTypeForForeignNotifications(), notificationSettings.getDefaultFetchTypeForRelayNotifications(),
                notificationSettings.getDefaultFetchTypeForVopNotifications());
    }

    /**
     * Sets 20 values into the widgets: activation, last fetch date, fetch mode, nine checkbox
     * flags and eight fetch types. It changes only widget state and saves nothing.
     */
    private void refreshGUI(boolean isActivated, YYMMDD lastFetch, CmBank.FetchMode fetchMode,
            boolean fetchCredit, boolean fetchInstant, boolean fetchUrgent, boolean fetchDebit, boolean fetchCallback,
            boolean fetchForeign, boolean fetchRelay, boolean fetchVop,
            boolean fetchBundesbank,
            String fetchCreditType, String fetchInstantType, String fetchUrgentType,
            String fetchDebitType, String fetchCallbackType, String fetchForeignType,
            String fetchRelayType, String fetchVopType) {

        activeButton.setSelection(isActivated);
        // Applied only when a date is given and the DateTime exists; Calendar's zero-based month
        // goes straight to DateTime.setDate.
        if (lastFetch != null && lastFetchControl instanceof DateTime) {
            Calendar lastFetchCal = Calendar.getInstance();
            lastFetchCal.setTime(lastFetch);
            ((DateTime) lastFetchControl).setDate(lastFetchCal.get(Calendar.YEAR), lastFetchCal.get(Calendar.MONTH),
                    lastFetchCal.get(Calendar.DAY_OF_MONTH));
        }
        // NEW.equals(fetchMode) is false for null or any other mode, which selects dateFetch. Both
        // buttons are set explicitly because a programmatic setSelection on an SWT radio button
        // does not deselect its siblings.
        newFetch.setSelection(CmBank.FetchMode.NEW.equals(fetchMode));
        dateFetch.setSelection(!newFetch.getSelection());
        sepaCreditButton.setSelection(fetchCredit);
        sepaInstantButton.setSelection(fetchInstant);
        sepaUrgentButton.setSelection(fetchUrgent);
        sepaDebitButton.setSelection(fetchDebit);
        sepaCallbackButton.setSelection(fetchCallback);
        foreignPaymentButton.setSelection(fetchForeign);
        relayPaymentButton.setSelection(fetchRelay);
        vopButton.setSelection(fetchVop);
        if (bundesbankButton != null)
            bundesbankButton.setSelection(fetchBundesbank);

        // Shows the given strings as they are; after performDefaults these are the bank's
        // defaults, which performOk then stores as null because they equal the default.
        sepaCreditFetchType.setText(fetchCreditType);
        sepaInstantFetchType.setText(fetchInstantType);
        sepaUrgentFetchType.setText(fetchUrgentType);
        sepaDebitFetchType.setText(fetchDebitType);
        sepaCallbackFetchType.setText(fetchCallbackType);
        foreignPaymentFetchType.setText(fetchForeignType);
        relayPaymentFetchType.setText(fetchRelayType);
        vopFetchTypeTF.setText(fetchVopType);

    }

}

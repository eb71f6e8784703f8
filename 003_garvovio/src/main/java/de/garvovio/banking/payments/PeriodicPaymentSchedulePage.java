/*
 * Edits the schedule of one periodic payment in a wizard page: first execution date, interval,
 * number of executions, last, previous and next execution dates, and the folder it belongs to.
 * Each widget change writes into the payment held by a ScheduleHandler, asks the handler to
 * recompute the dependent dates, then copies the results back into the widgets. createControl must
 * run before the public getters, because they read widgets it creates. The folder combo is free
 * text when exactly one tenant exists, and read-only with a dialog for new folders otherwise.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.InputDialogWithCombo;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.PaymentFolder;
import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.payments.api.ScheduleHandler;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.PeriodicPaymentContentProvider;
import de.garvovio.util.DateUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

final public class PeriodicPaymentSchedulePage extends WizardPage {
    
    /**
     * Holds the payment being edited. The setters below write into it, and the calculate methods
     * read from it, so the payment fields must be set before each calculate call.
     */
    private final ScheduleHandler scheduleHandler;

    /**
     * Only one of this picker and the text below is created, depending on whether the payment
     * already has a previous execution date. The other stays null, and setFirstExecutionDate
     * branches on which one exists.
     */
    private DateTime firstExecutionDateDT;
    private Text firstExecutionDateTF;

    private Composite nextComposite;
    /**
     * Switches the next-date row between the disabled text and the date picker. Both widgets exist
     * at all times.
     */
    private StackLayout nextStackLayout;
    private DateTime nextExecutionDateDT;
    private Text nextExecutionDateTF;

    private Combo executionIntervalCombo;
    private Text lastExecutionDateTF;
    private Text previousExecutionDateTF;
    /**
     * Number of executions. Zero means no count, and in that case the last execution date is
     * cleared.
     */
    private Spinner countSP;

    /**
     * Today at midnight, fixed when the page is built. It is the lower bound for the first and
     * next dates picked by the user.
     */
    private final Calendar  today;
    
    private Combo folderCombo;
    /**
     * Kept parallel to the items of folderCombo. Index 0 is NULL_FOLDER, which shows as an empty
     * item, so combo index i maps to folderOptions.get(i).
     */
    private List<PaymentFolder> folderOptions;
    /**
     * Set only when exactly one tenant exists. When null, the folder combo is read-only and new
     * folders need a tenant chosen in a dialog.
     */
    private final Tenant  tenant;

    private static final String CONTEXT_HELP = "de.garvovio.banking.payments.payments_periodic_payment";
    
    public PeriodicPaymentSchedulePage(final PeriodicPayment periodicPayment) {
        super("PeriodicPaymentSchedulePage");
        scheduleHandler = new ScheduleHandler(periodicPayment);
        setTitle(Messages.getString("PeriodicPaymentSchedulePage.title"));
        
        // A payment without an id has not been stored yet, so the page describes it as new.
        if (periodicPayment.getId() == null) {
            setDescription(Messages.getString("PeriodicPaymentSchedulePage.descriptionNew"));
        } else {
            setDescription(Messages.getString("PeriodicPaymentSchedulePage.descriptionModify"));
        }

        today = DateUtils.getCurrentCalendarWithoutTimeStamp();
        if (Util.getTenants().size() == 1) {
            tenant = Util.getTenants().get(0);
        } else {
            tenant = null;
        }
        // No field blocks finishing, so the page counts as complete from the start.
        setPageComplete(true);
    }

    public void createControl(final Composite parent) {
        final IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
        if (helpSystem != null) {
            helpSystem.setHelp(parent, CONTEXT_HELP);
        }

        final Composite pageComposite = new Composite(parent, SWT.NONE);
        setControl(pageComposite);
        // Two columns, a label and its control per row, so the label/create pairs below set the
        // row order.
        pageComposite.setLayout(new GridLayout(2, false));

        new Label(pageComposite, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.firstExecutionDate"));
        createFirstExecutionDateUI(pageComposite);

        new Label(pageComposite, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.executionInterval"));
        createExecutionIntervalCombo(pageComposite);

        new Label(pageComposite, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.lastExecutionDate"));
        createLastExecutionDateTF(pageComposite);

        new Label(pageComposite, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.executionNumber"));
        createCountSP(pageComposite);

        new Label(pageComposite, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.previousExecutionDate"));
        createPreviousExecutionDateTF(pageComposite);

        new Label(pageComposite, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.nextExecutionDate"));
        createNextExecutionDateUI(pageComposite);

        new Label(pageComposite, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.folder"));
        createFolderCombo(pageComposite);

        // Runs after every widget exists, because it writes into all of them, including countSP
        // and folderCombo.
        initialize();
        
        Dialog.applyDialogFont(pageComposite);
    }

    /**
     * Resolves the folder from the combo before returning the payment. An index above 0 picks a
     * listed folder directly. Index 0 (the empty entry) or -1 (text typed into the editable combo)
     * falls back to the typed name, but only when a single tenant exists. For example, typing
     * "Rent" when no such folder exists gives index -1, findByName returns null, and a new folder
     * is saved to the database right here. With an empty name, the payment's folder is set to
     * null.
     */
    public final PeriodicPayment getPeriodicPayment() {
        PeriodicPayment periodicPayment = scheduleHandler.getPeriodicPayment();
        PaymentFolder folder = null;
        final int selectionIndex = folderCombo.getSelectionIndex();
        if (selectionIndex > 0) {
            folder = folderOptions.get(selectionIndex);
        } else {
            String folderName = folderCombo.getText().trim();
            if (folderName.length() > 0 && tenant != null) {
                folder = PaymentFolder.findByName(folderName, tenant);
                if (folder == null) {
                    folder = new PaymentFolder();
                    folder.setName(folderName);
                    folder.setTenant(tenant);
                    DB.save(folder);
                }
            }
        }
        periodicPayment.setFolder(folder);
        return periodicPayment;
    }
    
    public String getFolderName() {
        return folderCombo.getText().trim();
    }
    
    public void setFolderName(final String folderName) {
        folderCombo.setText(folderName);
    }
    
    private void initialize() {
        // A stored payment loads its saved values. The interval and first date are written to the
        // payment before setLastExecutionDate is called with true, which then derives the spinner
        // count from the handler.
        if (scheduleHandler.getPeriodicPayment().getId() != null) {
            setExecutionInterval(scheduleHandler.getPeriodicPayment().getExecutionInterval());
            setFirstExecutionDate(scheduleHandler.getPeriodicPayment().getFirstExecutionDate());
            setLastExecutionDate(scheduleHandler.getPeriodicPayment().getLastExecutionDate(), true);
            setPreviousExecutionDate(scheduleHandler.getPeriodicPayment().getPreviousExecutionDate());
            setNextExecutionDate(scheduleHandler.getPeriodicPayment().getNextExecutionDate());
            PaymentFolder folder = scheduleHandler.getPeriodicPayment().getFolder();
            if (folder != null) {
                // indexOf gives -1 for a folder missing from the list, and SWT ignores
                // out-of-range indices in select, so the selection set by createFolderCombo stays.
                folderCombo.select(folderOptions.indexOf(folder));
            }
        } else {
            // A new payment gets the first interval and today as both the first and next date. The
            // last date stays unset and the spinner stays at 0.
            setExecutionInterval(null);
            setFirstExecutionDate(today.getTime());
            setNextExecutionDate(today.getTime());
        }
    }

    private void createFirstExecutionDateUI(final Composite composite) {
        // Once the payment has run, its first date can no longer be picked, so it is only shown as
        // disabled text.
        if (scheduleHandler.getPeriodicPayment().getPreviousExecutionDate() != null) {
            firstExecutionDateTF = new Text(composite, SWT.BORDER);
            firstExecutionDateTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
            firstExecutionDateTF.setEnabled(false);
        } else {
            firstExecutionDateDT = new DateTime(composite, SWT.BORDER | SWT.DROP_DOWN | SWT.DATE | SWT.LONG);
            firstExecutionDateDT.addSelectionListener(new SelectionListener() {
                public void widgetSelected(SelectionEvent arg0) {
                    changedFirstExecutionDate();
                }

                public void widgetDefaultSelected(SelectionEvent arg0) {
                    changedFirstExecutionDate();
                }
            });
        }
    }

    private void createExecutionIntervalCombo(final Composite composite) {
        // Items are added in the order of ExecutionInterval.values(), so a combo index equals the
        // position in values(). Both the listener below and setExecutionInterval depend on this.
        executionIntervalCombo = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
        for (final PeriodicPayment.ExecutionInterval i : PeriodicPayment.ExecutionInterval.values()) {
            executionIntervalCombo.add(BankingApiMessages.getString("GeneralMessages.executionInterval." + i.getCode()));
        }
        executionIntervalCombo.select(0);
        executionIntervalCombo.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent e) {
                // The last date is cleared before the first date is recalculated for the new
                // interval and count. changedCount then rebuilds the last and next dates from the
                // new first date.
                scheduleHandler.getPeriodicPayment().setExecutionInterval(
                    PeriodicPayment.ExecutionInterval.values()[executionIntervalCombo.getSelectionIndex()]);
                scheduleHandler.getPeriodicPayment().setLastExecutionDate(null);
                scheduleHandler.calculateFirstExecutionDate(countSP.getSelection());
                setFirstExecutionDate(scheduleHandler.getPeriodicPayment().getFirstExecutionDate());
                changedCount();
            }
        });
        executionIntervalCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    }
    
    private void createLastExecutionDateTF(final Composite composite) {
        lastExecutionDateTF = new Text(composite, SWT.BORDER);
        lastExecutionDateTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        lastExecutionDateTF.setEnabled(false);
    }
    
    private void createCountSP(final Composite composite) {
        countSP = new Spinner(composite, SWT.BORDER);
        countSP.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        // SWT spinners start with a minimum of 0, so the count runs from 0 up to
        // Integer.MAX_VALUE, in whole numbers because digits is 0.
        countSP.setMaximum(Integer.MAX_VALUE);
        countSP.setDigits(0);
        countSP.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent arg0) {
                changedCount();
            }

            public void widgetSelected(SelectionEvent arg0) {
                changedCount();
            }
        });
    }

    private void createPreviousExecutionDateTF(final Composite composite) {
        previousExecutionDateTF = new Text(composite, SWT.BORDER);
        previousExecutionDateTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        previousExecutionDateTF.setEnabled(false);
    }
    
    private void createNextExecutionDateUI(final Composite composite) {
        // Stack of a read-only text and a date picker; the picker is only shown once the payment has been executed
        nextComposite = new Composite(composite, SWT.NONE);
        nextStackLayout = new StackLayout();
        nextComposite.setLayout(nextStackLayout);
        nextExecutionDateTF = new Text(nextComposite, SWT.BORDER);
        nextExecutionDateTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        nextExecutionDateTF.setEnabled(false);
        nextExecutionDateDT = new DateTime(nextComposite, SWT.BORDER | SWT.DROP_DOWN | SWT.DATE | SWT.LONG);
        nextExecutionDateDT.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent arg0) {
                changedNextExecutionDate();
            }

            public void widgetSelected(SelectionEvent arg0) {
                changedNextExecutionDate();
            }
        });
        // Sets the initial top control. A null layout data lets the picker take its natural size,
        // while the text fills the cell.
        if (scheduleHandler.getPeriodicPayment().getPreviousExecutionDate() == null) {
            nextStackLayout.topControl = nextExecutionDateTF;
            nextComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        } else {
            nextStackLayout.topControl = nextExecutionDateDT;
            nextComposite.setLayoutData(null);
        }
    }

    /**
     * A null date falls back to today. The value is stored as a java.sql.Date and then shown in
     * whichever first-date widget exists. Calendar months are 0-based, as SWT DateTime expects.
     */
    private void setFirstExecutionDate(final Date date) {
        if (date != null) {
            scheduleHandler.getPeriodicPayment().setFirstExecutionDate(new java.sql.Date(date.getTime()));
        } else {
            scheduleHandler.getPeriodicPayment().setFirstExecutionDate(new java.sql.Date(today.getTimeInMillis()));
        }
        if (firstExecutionDateDT != null) {
        	final Calendar c = Calendar.getInstance();
        	c.setTime(scheduleHandler.getPeriodicPayment().getFirstExecutionDate());
            firstExecutionDateDT.setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        } else {
            firstExecutionDateTF.setText(DateFormat.getDateInstance(DateFormat.LONG).format(scheduleHandler.getPeriodicPayment().getFirstExecutionDate()));
        }
    }

    private void changedFirstExecutionDate() {
        final Calendar calendar = Calendar.getInstance();
        // clear() drops the time and other fields, so the picked day is compared with today at
        // midnight.
        calendar.clear();
        calendar.set(firstExecutionDateDT.getYear(), firstExecutionDateDT.getMonth(), firstExecutionDateDT.getDay());
        // A day before today is replaced by today, with a message. For example, if today is the
        // 10th and the 5th is picked, the first date becomes the 10th.
        if (calendar.before(today)) {
            setMessage(Messages.getString("PeriodicPaymentPage.firstExecutionDateNotInPast"));
            setFirstExecutionDate(today.getTime());
        } else {
            setMessage(null);
            setFirstExecutionDate(calendar.getTime());
        }
        // For ultimo intervals, the handler recomputes the first date from the chosen day and the
        // count, and the result overwrites the picked value in the picker.
        switch(scheduleHandler.getPeriodicPayment().getExecutionInterval()) {
        case MONTH_ULTIMO:
        case QUARTER_ULTIMO:
        case YEAR_ULTIMO:
            scheduleHandler.getPeriodicPayment().setLastExecutionDate(null);
            scheduleHandler.calculateFirstExecutionDate(countSP.getSelection());
            setFirstExecutionDate(scheduleHandler.getPeriodicPayment().getFirstExecutionDate());
            break;
        default:
            break;
        }
        // A positive count recomputes the last date. Calling setLastExecutionDate with true then
        // syncs the spinner back from the handler.
        if (countSP != null && countSP.getSelection() > 0) {
            scheduleHandler.calculateLastExecutionDate(countSP.getSelection());
        } else {
            scheduleHandler.getPeriodicPayment().setLastExecutionDate(null);
        }
        setLastExecutionDate(scheduleHandler.getPeriodicPayment().getLastExecutionDate(), true);
        // The next date is cleared and then recalculated with yesterday as the reference date,
        // after the first and last dates are final.
        scheduleHandler.getPeriodicPayment().setNextExecutionDate(null);
        scheduleHandler.calculateNextExecutionDate(getYesterday());
        setNextExecutionDate(scheduleHandler.getPeriodicPayment().getNextExecutionDate());
    }
    
    /**
     * Called when the spinner is the source of the change, so setLastExecutionDate is passed false
     * to avoid writing the count back into the spinner. The next date is then recomputed in the
     * same way as after a first-date change.
     */
    private void changedCount() {
        if (countSP.getSelection() > 0) {
            scheduleHandler.calculateLastExecutionDate(countSP.getSelection());
            setLastExecutionDate(scheduleHandler.getPeriodicPayment().getLastExecutionDate(), false);
        } else {
            scheduleHandler.getPeriodicPayment().setLastExecutionDate(null);
            lastExecutionDateTF.setText("");
        }
        scheduleHandler.getPeriodicPayment().setNextExecutionDate(null);
        scheduleHandler.calculateNextExecutionDate(getYesterday());
        setNextExecutionDate(scheduleHandler.getPeriodicPayment().getNextExecutionDate());
    }
    
    /**
     * changeCount true sets the spinner from determineNumberOfExecutions, or to 0 when the date is
     * null. Callers pass false when the spinner itself caused the change.
     */
    private void setLastExecutionDate(final Date date, final boolean changeCount) {
        if (date != null) {
            scheduleHandler.getPeriodicPayment().setLastExecutionDate(new java.sql.Date(date.getTime()));
            lastExecutionDateTF.setText(DateFormat.getDateInstance(DateFormat.LONG).format(date));
            if (changeCount) {
                countSP.setSelection(scheduleHandler.determineNumberOfExecutions());
            }
        } else {
            scheduleHandler.getPeriodicPayment().setLastExecutionDate(null);
            lastExecutionDateTF.setText("");
            if (changeCount) {
                countSP.setSelection(0);
            }
        }
    }
    
    private void setPreviousExecutionDate(final Date date) {
        if (date != null) {
            scheduleHandler.getPeriodicPayment().setPreviousExecutionDate(new java.sql.Date(date.getTime()));
            previousExecutionDateTF.setText(DateFormat.getDateInstance(DateFormat.LONG).format(date));
        } else {
            scheduleHandler.getPeriodicPayment().setPreviousExecutionDate(null);
            previousExecutionDateTF.setText("");
        }
    }

    /**
     * Both next-date widgets are always updated, so whichever becomes the top control shows the
     * current value. For a payment that has already run, a non-null date brings the picker to the
     * top and a null date brings back the empty text. layout() on the parent is needed for the
     * stack change to take effect on screen.
     */
    private void setNextExecutionDate(final Date date) {
        if (date != null) {
            scheduleHandler.getPeriodicPayment().setNextExecutionDate(new java.sql.Date(date.getTime()));
            
            nextExecutionDateTF.setText(DateFormat.getDateInstance(DateFormat.LONG).format(date));
            final Calendar c = Calendar.getInstance();
            c.setTime(date);
            nextExecutionDateDT.setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            if (scheduleHandler.getPeriodicPayment().getPreviousExecutionDate() != null) {
                if (nextStackLayout.topControl == nextExecutionDateTF) {
                    nextStackLayout.topControl = nextExecutionDateDT;
                    nextComposite.setLayoutData(null);
                    nextComposite.getParent().layout();
                }
            }
        } else {
            scheduleHandler.getPeriodicPayment().setNextExecutionDate(null);
            nextExecutionDateTF.setText("");
            if (scheduleHandler.getPeriodicPayment().getPreviousExecutionDate() != null) {
                if (nextStackLayout.topControl == nextExecutionDateDT) {
                    nextStackLayout.topControl = nextExecutionDateTF;
                    nextComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
                    nextComposite.getParent().layout();
                }
            }
        }
    }

    private void changedNextExecutionDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(nextExecutionDateDT.getYear(), nextExecutionDateDT.getMonth(), nextExecutionDateDT.getDay());
        scheduleHandler.getPeriodicPayment().setNextExecutionDate(new java.sql.Date(calendar.getTimeInMillis()));
        switch (scheduleHandler.getPeriodicPayment().getExecutionInterval()) {
        case MONTH_ULTIMO:
            calendar = DateUtils.getMonthUltimoTargetDay(calendar);
            break;
        case QUARTER_ULTIMO:
            calendar = DateUtils.getQuarterUltimoTargetDay(calendar);
            break;
        case YEAR_ULTIMO:
            calendar = DateUtils.getYearsUltimoTargetDay(calendar);
            break;
        default:
            break;
        }
        if (calendar.before(today)) {
            setMessage(Messages.getString("PeriodicPaymentPage.nextExecutionDateNotInPast"));
            calendar = today;
        } else {
            setMessage(null);
        }
        scheduleHandler.getPeriodicPayment().setNextExecutionDate(new java.sql.Date(calendar.getTimeInMillis()));
        changedCount();
        setNextExecutionDate(calendar.getTime());
    }
    
    /**
     * Finds the position of the interval in values(). A null interval, or one not found, selects
     * position 0. The result is written to both the payment and the combo.
     */
    private void setExecutionInterval(final PeriodicPayment.ExecutionInterval executionInterval) {
        int pos = 0;
        if (executionInterval != null) {
            for (int i = 0; i < PeriodicPayment.ExecutionInterval.values().length; i++) {
                if (PeriodicPayment.ExecutionInterval.values()[i] == executionInterval) {
                    pos = i;
                    break;
                }
            }
        } else {
            pos = 0;
        }
        scheduleHandler.getPeriodicPayment().setExecutionInterval(PeriodicPayment.ExecutionInterval.values()[pos]);
        executionIntervalCombo.select(pos);
    }

    /**
     * Midnight today minus one day. Calendar.add rolls over month and year, so on the first of a
     * month this gives the last day of the month before.
     */
    private Date getYesterday() {
        final Calendar calendar = DateUtils.getCurrentCalendarWithoutTimeStamp();
        calendar.add(Calendar.DATE, -1);  
        return calendar.getTime();
    }

    public String getExecutionIntervalText() {
        return executionIntervalCombo.getText();
    }

    /**
     * A nested two-column grid with zero margins keeps the combo aligned with the other rows, and
     * leaves room for the optional button.
     */
    private void createFolderCombo(final Composite parent) {
        final Composite composite = new Composite(parent, SWT.NONE);
        final GridLayout layout = new GridLayout(2, false);
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        composite.setLayout(layout);
        composite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        // With several tenants, or none, names cannot be typed in. New folders come only from the
        // dialog, which asks for a tenant.
        if (tenant == null) {
            folderCombo = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
            folderCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

            final Button newButton = new Button(composite, SWT.NONE);
            newButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
            newButton.setText(GeneralTexts.DEFAULT.NEW);
            newButton.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(final SelectionEvent event) {
                	// On cancel the dialog returns null, so the list is rebuilt with the empty
                	// entry selected. Otherwise the new folder is selected.
                	PaymentFolder folder = new CreateFolderHelper().openDialog();
                    initializeFolders(folder);
                }
            });

        } else {
            // With a single tenant, the combo accepts typed names and spans both columns.
            // getPeriodicPayment turns an unknown name into a new folder.
            folderCombo = new Combo(composite, SWT.DROP_DOWN);
            folderCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        }

        // Preselects the folder currently open in the content provider, if the provider exists.
        PaymentFolder currentFolder = null;
        if (PeriodicPaymentContentProvider.getInstance() != null) {
            currentFolder = PeriodicPaymentContentProvider.getInstance().getCurrentFolder();
        }
        initializeFolders(currentFolder);
    }

    /**
     * Rebuilds the combo from the current user's folders, with NULL_FOLDER placed first and shown
     * as an empty string, so combo indices and folderOptions stay aligned. NULL_FOLDER is matched
     * by identity.
     */
    private void initializeFolders(final PaymentFolder currentFolder) {
        folderCombo.removeAll();
        folderOptions = PaymentFolder.findAll(Util.getCurrentUser());
        folderOptions.add(0, PaymentFolder.NULL_FOLDER);
        for (PaymentFolder folder : folderOptions) {
            if (PaymentFolder.NULL_FOLDER == folder) {
                folderCombo.add("");
            } else {
                folderCombo.add(folder.getName());
            }
        }
        if (currentFolder != null) {
            folderCombo.select(folderOptions.indexOf(currentFolder));
        } else {
            folderCombo.select(0);
        }
    }
    
    /**
     * Collects the tenants into a name-to-tenant map and opens a dialog that asks for a folder
     * name and a tenant, with the first tenant preselected. The dialog therefore needs at least
     * one tenant. Two tenants with the same name collapse into one map entry, the later one.
     */
    private static class CreateFolderHelper implements IInputValidator {

        InputDialogWithCombo inputDialog;
        Map<String, Tenant> tenantMap = null;

        public PaymentFolder openDialog() {
            tenantMap = new HashMap<String, Tenant>();
            final List<String> tenantList = new ArrayList<String>();
            for (final Tenant tenant : Util.getTenants()) {
                tenantMap.put(tenant.getName(), tenant);
                tenantList.add(tenant.getName());
            }
            inputDialog = new InputDialogWithCombo(
                null,
                Messages.getString("PaymentFolder.new.title"),
                BankingApiMessages.getString("GeneralMessages.createNewFolder.message"),
                "", this, GeneralTexts.DEFAULT.TENANT, SWT.READ_ONLY, tenantList, tenantList.get(0)); 
            // On OK, the trimmed name and the tenant chosen in the combo are saved as a new
            // folder, and FolderController is refreshed before the folder is returned.
            if (inputDialog.open() == Dialog.OK) {
                final PaymentFolder folder = new PaymentFolder();
                folder.setName(inputDialog.getValue().trim());
                folder.setTenant(getTenant());
                DB.save(folder);
                FolderController.refresh();
                return folder;
            }
            return null;
        }

        /**
         * Checks the typed name against the tenant currently chosen in the dialog. EXISTS and
         * EMPTY return a message, and any other result returns null, which JFace treats as valid.
         */
        public String isValid(final String name) {
            switch (PaymentFolder.nameIsValid(null, name, getTenant())) {
                case EXISTS: { return BankingApiMessages.getString("GeneralMessages.nameAlreadyExists"); }
                case EMPTY: { return BankingApiMessages.getString("GeneralMessages.error.empty"); }
                default: { return null; }
            }
        }
        
        /**
         * Looks up the tenant by the text shown in the dialog combo. This returns null if no
         * tenant has that name.
         */
        private Tenant getTenant() {
            return tenantMap.get(inputDialog.getComboValue());
        }
        
    }
    
}

package de.garvovio.banking.dta;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.FormSettings;
import de.garvovio.banking.api.PermissionsLoader;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.payments.core.PaymentPage;
import de.garvovio.format.dta.DTAZVCapitalMessage;
import de.garvovio.format.dta.DTAZVMessage;
import de.garvovio.format.dta.DTAZVTransitMessage;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;

/**
 * Overview page for displaying the messages of a {@link DTAZVPayment} and modifying them
 * 
 *
 */
public class DTAZVMessageOverviewPage extends PaymentPage<DTAZVPayment> {
    /** The table viewer which shows the messages */
    private TableViewer tableViewer;
    
    /** The default widths of the columns*/
    private final ArrayList<Integer> widths = new ArrayList<Integer>();;
    
    /** The label provider for the table viewer */
    private DTAZVMessageLabelProvider labelProvider;
    
    /** The add button */
    private Button addButton;
    
    /** The modify button */
    private Button modifyButton;

    /** The delete button */
    private Button deleteButton;
    
    /** The label which shows the amount of the transaction which the user has entered */
    private Label amountLabel;
    
    /** The label which shows the amount which has been reported */
    private Label reportedAmountLabel;
    
    /** The label which shows the amount which still has to be reported */
    private Label remainingAmountLabel;
    
    /** The messages */
    private List<DTAZVMessage> messages;
    
    /** The amount of the transaction */
    private BigDecimal amount;
    
    /** The amount which has been reported */
    private BigDecimal reportedAmount;
    
    /** The amount which still has to be reported */
    private BigDecimal remainingAmount;
    
    /** The currency the amounts are currently entered in */
    private Currency currency = EURO;
    
    /** Whether it is necessary to enter a message */
    private boolean needMessages = false;

    /**
     * Constructs a new DTA ZV message overview page
     * 
     * @param id the ID of the page
     * @param transaction the transaction to display the messages for
     * @param isReadOnly whether the page is read-only
     */
    protected DTAZVMessageOverviewPage(String id, DTAZVPayment transaction, boolean isReadOnly) {
        // The page name is fixed. The id distinguishes instances.
        super("DTAZVMessageOverviewPage", id, transaction, isReadOnly); //$NON-NLS-1$
    }

    @Override
    protected final String getContextHelpId() {
        return null;
    }

    @Override
    protected final void createGUIElements(Composite parent) {
        //header labels
        amountLabel = new Label(parent, SWT.NONE);
        amountLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        // Each empty label fills the cell beside an amount label, so the amount labels stack in
        // the same column as the table below.
        new Label(parent, SWT.NONE);
        
        reportedAmountLabel = new Label(parent, SWT.NONE);
        reportedAmountLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        new Label(parent, SWT.NONE);
        
        remainingAmountLabel = new Label(parent, SWT.NONE);
        remainingAmountLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        new Label(parent, SWT.NONE);
        
        //initialize the lists
        messages = new ArrayList<DTAZVMessage>();
        // The table works on its own list of cloned messages, not on the payment's list.
        for(DTAZVMessage message: payment.getMessages()) {
            messages.add((DTAZVMessage) message.clone());
        }
        
        // The amount may have been set by updateAmount before the GUI existed. Its labels could
        // not be filled then, so that happens here.
        if(amount != null) {
            calculateReportedAmount();
            updateAmountLabels();
        }
        
        //initialize the table 
        tableViewer = new TableViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);
        tableViewer.setContentProvider(new ArrayContentProvider());
        labelProvider = new DTAZVMessageLabelProvider(this);
        labelProvider.createColumns(tableViewer.getTable());
        tableViewer.setLabelProvider(labelProvider);
        Table table = tableViewer.getTable();
        table.setHeaderVisible(true);
        table.setLinesVisible(true);
        table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        
        // Without stored widths all columns get equal weights. With three columns each gets 100/3
        // = 33.
        if(widths.size() == 0) {
            TableLayout layout = new TableLayout();
            
            int columns = table.getColumnCount();
            for(int i=0;i<columns;i++) {
                layout.addColumnData(new ColumnWeightData(100/columns));    
            }
            
            table.setLayout(layout);
        } else {
            int i=0;
            for(Integer width: widths) {
                // A stored width of 0 becomes 50. Surplus stored widths are ignored, and columns
                // without a stored width get 50 below.
                if(width == 0) width = 50;
                if(i<table.getColumnCount())
                    table.getColumn(i++).setWidth(width);
            }
            
            for(;i<table.getColumnCount();i++) {
                table.getColumn(i).setWidth(50);
            }
        }
        
        //add the old messages to the table
        tableViewer.setInput(messages);
        
        // Modify needs exactly one selected message. Delete accepts any number, but never on a
        // read-only page.
        tableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
            public void selectionChanged(SelectionChangedEvent e) {
                IStructuredSelection selection = (IStructuredSelection) e.getSelection();
                if(selection.size() == 0) {
                    modifyButton.setEnabled(false);
                    deleteButton.setEnabled(false);
                } else {
                    if(selection.size() == 1) {
                        modifyButton.setEnabled(true);
                    } else {
                        modifyButton.setEnabled(false);
                    }
                    
                    deleteButton.setEnabled(!isReadOnly);
                }
            }
        });
        
        // Opens the same wizard as the modify button when one message is selected, and does so on
        // read-only pages too.
        tableViewer.addDoubleClickListener(new IDoubleClickListener() {
            public void doubleClick(DoubleClickEvent event) {
                IStructuredSelection selection = (IStructuredSelection) event.getSelection();
                if(selection.size() == 1) {
                    WizardDialog dialog = new WizardDialog(getShell(), new DTAZVMessageWizard(DTAZVMessageOverviewPage.this, (DTAZVMessage)selection.getFirstElement()));
                    dialog.open();
                }
            }
        });
        
        //create the buttons
        Composite buttonComposite = new Composite(parent, SWT.NONE);
        buttonComposite.setLayout(new GridLayout(1, true));
        
        addButton = new Button(buttonComposite, SWT.PUSH);
        addButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        addButton.setText(BankingApiMessages.getString("GeneralMessages.new")); //$NON-NLS-1$
        addButton.setEnabled(!isReadOnly);
        if(!isReadOnly) {
            addButton.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    WizardDialog dialog = new WizardDialog(getShell(), DTAZVMessageSelectionPage.getWizard(DTAZVMessageOverviewPage.this));
                    // The dialog opens without blocking, so this listener returns before the
                    // wizard finishes.
                    dialog.setBlockOnOpen(false);
                    dialog.open();
                }
            });
        }
        
        modifyButton = new Button(buttonComposite, SWT.PUSH);
        modifyButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        modifyButton.setText(BankingApiMessages.getString("GeneralMessages.modify")); //$NON-NLS-1$
        modifyButton.setEnabled(false);
        modifyButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                IStructuredSelection selection = (IStructuredSelection) tableViewer.getSelection();
                if(selection.size() == 1) {
                    WizardDialog dialog = new WizardDialog(getShell(), new DTAZVMessageWizard(DTAZVMessageOverviewPage.this, (DTAZVMessage)selection.getFirstElement()));
                    dialog.open();
                }
            }
        });
        
        deleteButton = new Button(buttonComposite, SWT.PUSH);
        deleteButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        deleteButton.setText(BankingApiMessages.getString("GeneralMessages.delete")); //$NON-NLS-1$
        deleteButton.setEnabled(false);
        if(!isReadOnly) {
            deleteButton.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    IStructuredSelection selection = (IStructuredSelection) tableViewer.getSelection();
                    // The list is updated first, because the amount, the add button and the
                    // completeness checks that follow all read it.
                    messages.removeAll(selection.toList());
                    tableViewer.remove(selection.toArray());
                    calculateReportedAmount();
                    updateAmountLabels();
                    updateAddButton();
                    checkData();
                }
            });
            
            // Sets the initial add-button and completeness state. checkData would return early on
            // a read-only page anyway.
            updateAddButton();
            checkData();
        }
    }
    
    @Override
    public void initialize() {
        if(isNewPayment) {
            
        }
    }

    @Override
    public void checkData() {
        if(isReadOnly) return;
        
        // Messages are mandatory only when needMessages is set. Before the GUI exists messages is
        // null, so no error is shown then.
        if(messages != null && needMessages && messages.size() == 0) {
            setErrorMessage(Messages.getString("DTAZVMessageOverviewPage.messages.mandatory")); //$NON-NLS-1$
            setPageComplete(false);
        } else {
            setErrorMessage(null);
            setPageComplete(true);
        }

        // When another page is showing, the wizard buttons are refreshed explicitly so Next and
        // Finish reflect this page's completeness.
        if(!isCurrentPage()) {
            if(getContainer() != null && getContainer().getCurrentPage() != null) {
                getContainer().updateButtons();
            }
        }
    }
    
    @Override
    public void saveData() {
    }

    @Override
    protected String getAccountDisplayName(Account account) {
        return ""; //$NON-NLS-1$
    }

    @Override
    protected PaymentTransferType.PmtType[] getPmtTypes() {
        return null;
    }

    @Override
    protected PermissionsLoader.AccountType getAccountType() {
        return PermissionsLoader.AccountType.GERMAN;
    }
    
    /**
     * Updates the amount the user has entered
     * 
     * @param newAmount the amount the user has entered
     * @param needMessages whether message are needed
     */
    protected void updateAmount(BigDecimal newAmount, boolean needMessages) {
        // The amount is stored even before the GUI exists. Recalculation waits until the message
        // list has been built.
        this.amount = newAmount;
        setNeedMessages(needMessages);
        if(messages != null) {
            calculateReportedAmount();
            updateAmountLabels();
        }
    }
    
    /**
     * Updates the currently set currency
     * 
     * @param newCurrency the new currency
     * @param needMessages whether message are needed
     */
    public void updateCurrency(Currency newCurrency, boolean needMessages) {
        this.currency = newCurrency;
        setNeedMessages(needMessages);
        // The labels need both the list and an amount. The column title needs only the table.
        if(messages != null && amount != null) {
            updateAmountLabels();
        }
        if(tableViewer != null) {
            updateAmountColumnTitle();
        }
    }
    
    /**
     * Calculates the amount which has been reported
     */
    private void calculateReportedAmount() {
        // Sums the whole-unit amounts of capital and transit messages; other message types count
        // as zero. Example: capital 3000 plus transit 1500 against an amount of 5000.50 gives
        // reported 4500 and remaining 500.50. amount must be set first.
        long result = 0;
        
        for(DTAZVMessage msg: messages) {
            if(msg instanceof DTAZVCapitalMessage) {
                result += ((DTAZVCapitalMessage)msg).getAmount();
            } else if(msg instanceof DTAZVTransitMessage) {
                result += ((DTAZVTransitMessage)msg).getBuyPrice();
            }
        }
        
        reportedAmount = new BigDecimal(result);
        // Becomes negative when more is reported than the transaction amount.
        remainingAmount = amount.subtract(reportedAmount);
    }
    
    /**
     * Updates the labels showing the amounts of the transaction
     */
    private void updateAmountLabels() {
        String iso = currency.getCurrencyCode();
        // The transaction amount uses the currency's fraction digits, while reported and remaining
        // amounts are shown as whole numbers.
        amountLabel.setText(MessageFormat.format(Messages.getString("DTAZVMessageOverviewPage.messages.amount"), PaymentUtils.formatBigDecimal(amount, Locale.getDefault(), currency.getDefaultFractionDigits()), iso)); //$NON-NLS-1$
        reportedAmountLabel.setText(MessageFormat.format(Messages.getString("DTAZVMessageOverviewPage.messages.reportedAmount"), PaymentUtils.formatBigDecimal(reportedAmount, Locale.getDefault(), 0), iso)); //$NON-NLS-1$
        remainingAmountLabel.setText(MessageFormat.format(Messages.getString("DTAZVMessageOverviewPage.messages.remainingAmount"), PaymentUtils.formatBigDecimal(getAmountToDisplay(), Locale.getDefault(), 0), iso)); //$NON-NLS-1$
    }
    
    /**
     * Updates the title of the column showing the amounts of the payment records
     */
    private void updateAmountColumnTitle() {
        String amountIn = Messages.getString("DTAZVMessageOverviewPage.amountIn")+currency.getCurrencyCode(); //$NON-NLS-1$
        // Index 2 is the amount column, created third by the label provider.
        tableViewer.getTable().getColumn(2).setText(amountIn);
    }
    
    /**
     * Updates the add button (more than 8 messages are not allowed)
     */
    private void updateAddButton() {
        // At most eight messages can be added. The button is disabled once the eighth exists.
        addButton.setEnabled(messages.size() < 8);
    }

    @Override
    public Currency getCurrency() {
        return currency;
    }
    
    /**
     * Returns the remaining amount which has to be reported
     * 
     * @return the remaining amount which has to be reported
     */
    BigDecimal getRemainingAmount() {
        return remainingAmount;
    }
    
    /**
     * Returns the remaining amount which has to be reported rounded down
     * 
     * @return the remaining amount which has to be reported rounded down
     */
    BigDecimal getRoundedDownRemainingAmount() {
        // Division by one drops the fraction toward zero, so 500.50 gives 500 and -20.75 gives
        // -20.
        return remainingAmount.divideToIntegralValue(BigDecimal.ONE);
    }
    
    /**
     * Returns the amount which shall be displayed of the messages
     * 
     * @return the amount which shall be displayed of the messages
     */
    private BigDecimal getAmountToDisplay() {
        // Over-reporting shows 0 instead of a negative remaining amount.
        BigDecimal rounded = getRoundedDownRemainingAmount();
        if(rounded.signum() >= 0) return rounded;
        else return BigDecimal.ZERO;
    }
    
    /**
     * Adds a message to the overview page
     * 
     * @param msg the message to add
     */
    void addMessage(DTAZVMessage msg) {
        messages.add(msg);
        // Resetting the input refreshes the whole table, including the appended message.
        tableViewer.setInput(messages);
        calculateReportedAmount();
        updateAmountLabels();
        updateAddButton();
        checkData();
    }
    
    /**
     * Updates the message list in the table
     */
    void updateMessage() {
        // Used after a message was edited in place. The count is unchanged, so the add button and
        // completeness stay as they are.
        tableViewer.setInput(messages);
        calculateReportedAmount();
        updateAmountLabels();
    }
    
    /**
     * Returns list of messages
     * 
     * @return list of messages
     */
    List<DTAZVMessage> getMessages() {
        // Returns the live list backing the table. Changes show only after updateMessage or
        // addMessage.
        return messages;
    }
    
    /**
     * Sets whether messages are needed
     * 
     * @param needMessages whether messages are needed
     */
    public void setNeedMessages(boolean needMessages) {
        // checkData runs at once. Before the GUI exists it only clears the error and marks the
        // page complete.
        this.needMessages = needMessages;
        checkData();
    }

    public boolean isReadOnly() {
        return isReadOnly;
    }
    
    @Override
    protected FormSettings.Form getFormSettingsType() {
        return FormSettings.Form.DTAZV_PAYMENT;
    }
}

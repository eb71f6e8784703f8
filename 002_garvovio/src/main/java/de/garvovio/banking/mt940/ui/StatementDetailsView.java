/*
 * Shows the details of one bank statement, one statement page, or the newest statement of an
 * account picked in one of two other workbench views; for a selection of several statements, it
 * shows combined booking figures. createPartControl builds label and text-field pairs with the
 * inherited helpers, registers for post-selection events from both views and fills itself from
 * whatever is already selected. selectionChanged hands the selection to evaluateElement or
 * evaluateElements and passes their boolean result to the inherited layout. setStatementData and
 * setPageData then fill the rows through setRefNumbers, setBalances and setCreditDebitInfo.
 * dispose removes the two listeners that createPartControl added.
 */
package de.garvovio.banking.mt940.ui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.SignedPaymentsUtil;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.CmPage;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.mt940.BookingStatistics;
import de.garvovio.banking.mt940.Helper;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.banking.mt940.api.CMAccount;
import de.garvovio.banking.mt940.api.CMBank;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.util.Currency;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.persistence.EntityNotFoundException;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPart;

public class StatementDetailsView extends CMDetailsView {

	public static final String ID = "de.garvovio.banking.mt940.StatementView";
	
	/**
	 * Measured once in createPartControl from the parent's font, and used only to size the
	 * additional-information field to four character heights.
	 */
	private FontMetrics fontMetrics;

	// details statement
	private Text accountTF;
	private Text numberTF;
	private Text legalNumberTF;
	private Text creationDateTF;
	private Text refNumberTF;
	private Text refNumber2TF;
	private Text originalFilenameTF;
	private Text additionalInfoTF;
	
	private Label accountLabel;
	private Label numberLabel;
	private Label legalNumberLabel;
	private Label creationDateLabel;
	private Label refNumberLabel;
	private Label refNumber2Label;
	private Label originalFilenameLabel;
	private Label additionalInfoLabel;
	private Label additionalInfoSeparator1;
	private Label additionalInfoSeparator2;

	// balance group
	private Label balanceGroupSeparator1;
	/**
	 * The two empty labels of the balance group. setBalances shows them even when it only hides
	 * the rest of the group, so they stay visible once any closing balance has been shown.
	 */
	private Label balanceGroupSeparator2;

	private Text openingDateTF;
	private Text openingBalanceTF;
	private Text closingDateTF;
	private Text closingBalanceTF;

	private Label openingDateLabel;
	private Label openingBalanceLabel;
	private Label closingDateLabel;
	private Label closingBalanceLabel;

	// credit debit info group
	private Label creditDebitGroupSeparator1;
	private Label creditDebitGroupSeparator2;

	private Text countTF;
	private Text sumTF;
	private Text countCreditsTF;
	private Text sumCreditsTF;
	private Text maxCreditTF;
	private Text minCreditTF;
	private Text countDebitsTF;
	private Text sumDebitsTF;
	private Text maxDebitTF;
	private Text minDebitTF;

	private Label countLabel;
	private Label sumLabel;
	private Label countCreditsLabel;
	private Label sumCreditsLabel;
	private Label maxCreditLabel;
	private Label minCreditLabel;
	private Label countDebitsLabel;
	private Label sumDebitsLabel;
	private Label maxDebitLabel;
	private Label minDebitLabel;

	/** Controls of the balance group */
	private final List<Control> balanceGroupControls = new ArrayList<>();

	/**
	 * Fills the view, then registers for selections. selectionChanged relies on the fields
	 * assigned here, so all controls must exist before the listeners are added and before the
	 * initial selectionChanged call.
	 */
	public void createPartControl(Composite parent) {

		// A temporary GC is used only to read the metrics of the parent's font. It is disposed at
		// once because it holds a native graphics resource.
		GC gc = new GC(parent);
		gc.setFont(parent.getFont());
		fontMetrics = gc.getFontMetrics();
		gc.dispose();

		createComposites(parent);

		accountLabel = createLabel(GeneralTexts.DEFAULT.ACCOUNT);
		accountTF = createTextField();

		numberLabel = createLabel(BankingApiMessages.getString("GeneralMessages.statementNumber"));
		numberTF = createTextField();

		legalNumberLabel = createLabel(Messages.getString("StatementView.legalNumber"));
		legalNumberTF = createTextField();

		creationDateLabel = createLabel(GeneralTexts.DEFAULT.CREATION_TIME);
		creationDateTF = createTextField();

		// The reference labels start empty. setRefNumbers sets their text according to the
		// statement type, or hides the rows.
		refNumberLabel = createLabel("");
		refNumberTF = createTextField();
		refNumber2Label = createLabel("");
		refNumber2TF = createTextField();

		originalFilenameLabel = createLabel(GeneralTexts.DEFAULT.FILE_NAME);
		originalFilenameTF = createTextField();

		createBalanceGroup();
		
		createCreditDebitInfoGroup();
		
		// An empty label pair acting as a separator above the additional information.
		// setStatementData shows it only when that information is non-null.
		additionalInfoSeparator1 = createLabel("");
		additionalInfoSeparator2 = createLabel("");
		additionalInfoLabel = createLabel(GeneralTexts.DEFAULT.ADDITIONAL_INFORMATION);
		// A multi-line field whose height is four text lines in the measured font.
		additionalInfoTF = createTextField(true, Dialog.convertHeightInCharsToPixels(fontMetrics, 4));

		layout(false);
		
		// Both source views are addressed by their view IDs, so the view receives selections only
		// from those two parts.
		getSite().getWorkbenchWindow().getSelectionService().addPostSelectionListener("de.garvovio.banking.mt940.CMAccountOverviewView", this);
		getSite().getWorkbenchWindow().getSelectionService().addPostSelectionListener("de.garvovio.banking.mt940.dti.DTIAccountView", this);

		// Takes the initial content from the account overview's current selection, falling back to
		// the other view. A null selection from both is ignored by selectionChanged because null
		// is not an IStructuredSelection.
		if (getSite().getWorkbenchWindow().getSelectionService().getSelection("de.garvovio.banking.mt940.CMAccountOverviewView") != null)
			selectionChanged(null, getSite().getWorkbenchWindow().getSelectionService().getSelection("de.garvovio.banking.mt940.CMAccountOverviewView"));
		else
			selectionChanged(null, getSite().getWorkbenchWindow().getSelectionService().getSelection("de.garvovio.banking.mt940.dti.DTIAccountView"));
	}

	@Override
	public void dispose() {
		// Unregisters the same two view IDs registered in createPartControl, so the selection
		// service stops calling this view after it is gone.
		super.dispose();
		getSite().getWorkbenchWindow().getSelectionService().removePostSelectionListener("de.garvovio.banking.mt940.CMAccountOverviewView", this);
		getSite().getWorkbenchWindow().getSelectionService().removePostSelectionListener("de.garvovio.banking.mt940.dti.DTIAccountView", this);

	}

	/**
	 * Selections that are not structured leave the current content untouched. An empty structured
	 * selection takes the else branch, where evaluateElements returns false, so the layout gets
	 * false twice.
	 */
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		if ( selection instanceof IStructuredSelection ) {
			IStructuredSelection ssel = (IStructuredSelection) selection;
			if (ssel.size() == 1)
				layout(evaluateElement(ssel.getFirstElement()));
			else {
				layout(false);
				// The layout is reset to the no-data state first. evaluateElements refills only
				// the credit/debit figures, and layout(true) follows only when every selected
				// element is a statement in one currency.
				layout(evaluateElements((IStructuredSelection) selection));				
			}
		}
	}

	/**
	 * Returns true when one of the fill methods ran: a statement or page directly, or an account's
	 * newest statement. Other objects, and accounts without statements, give false. An
	 * EntityNotFoundException raised while reading the data is logged as an error, and the result
	 * is also false.
	 */
	private boolean evaluateElement(Object element)
	{
		try
		{
			if ( element instanceof CmStatement )
			{
				setStatementData((CmStatement) element);
				return true;
			}
			if ( element instanceof CmPage )
			{
				CmPage page = (CmPage) element;
				setPageData(page);
				return true;
			}
			if (! (element instanceof CMAccount) )
				return false;

			CMAccount account = (CMAccount) element;
			CmStatement stmt = account.getNewestStatement();
			if ( stmt == null )
				return false;

			setStatementData(stmt);
			return true;
		}
		catch (EntityNotFoundException e)
		{
			Helper.getLog().log(new Status(
					IStatus.ERROR, Helper.PLUGIN_ID, "Error evaluating element. Element not found.", e));
		}
		return false;
	}
	
    /**
     * Aggregates only when more than one element is selected. Any element that is not a statement,
     * or whose currency code differs from the first statement's, aborts with false, so nothing is
     * shown. Example: three EUR statements are all added to one BookingStatistics and their totals
     * shown; one USD statement among them ends the loop with false. Only the credit/debit rows are
     * written; the other fields keep earlier values.
     */
    protected boolean evaluateElements(IStructuredSelection ssel) {

		if (ssel.size() > 1) {
			Currency currency = null;
			BookingStatistics stats = new BookingStatistics();
			
			for (Object elem: ssel) {
				if (! (elem instanceof CmStatement))
					return false;
				
				CmStatement stmt = (CmStatement) elem;
				if (currency == null)
					currency = stmt.getCurrency();
				else if (!currency.getCurrencyCode().equals(stmt.getCurrencyCode()))
					return false;
				
				stats.addStatement(stmt);
			}
			
			setCreditDebitInfo(currency, 

		    		   stats.getCountCredits(),
		    		   stats.getSumCredits(),
		    		   stats.getHighestCredit(),
		    		   stats.getSmallestCredit(),
		    		   
		    		   stats.getCountDebits(), 
		    		   stats.getSumDebits(),
		    		   
		    		   stats.getHighestDebit(), 
		    		   stats.getSmallestDebit());
    		return true;
		}
		return false;
	}


    /**
     * Picks the part title by the first matching test: statement, advice, camt.054 type, virtual
     * statement, otherwise the format name plus the word for a file. Virtual statements are named
     * from their original file name in the default locale.
     */
    private String getViewName(CmStatement stmt)
    {
    	if (stmt.isStatement())
    		return BankingApiMessages.getString("GeneralMessages.statement");
    	if (stmt.isAdvice())
    		return BankingApiMessages.getString("GeneralMessages.advice");
    	if (CmStatement.Type.CAMT054.equals(stmt.getType()))
    		return "camt.054-" + GeneralTexts.DEFAULT.FILE;
    	if (CmStatement.isVirtualStatement(stmt.getType()))
    		return SignedPaymentsUtil.getSendOrderName(Locale.getDefault(), stmt.getOriginalFilename());
    	
    	return stmt.getFormatName() + "-" + GeneralTexts.DEFAULT.FILE;
    }
    
    /**
     * A statement without a legal number is labelled with the statement number text, and one with
     * a legal number is labelled as an electronic number. Every other kind, including advices,
     * uses the advice number text.
     */
    private String getNumberLabelText (CmStatement stmt)
    {
    	if (stmt.isStatement())
    	{
    		if (stmt.getLegalNumber() == null)
    			return BankingApiMessages.getString("GeneralMessages.statementNumber");
    		return BankingApiMessages.getString("GeneralMessages.electronicNumber");
    	}
		return BankingApiMessages.getString("GeneralMessages.adviceNumber");
    }
    
    /**
     * Fills every row from one statement and renames the view part after its kind.
     */
    public void setStatementData(CmStatement stmt) {

    	setPartName(getViewName(stmt));

    	setText(accountLabel, accountTF, Account.getCmDisplayName(stmt.getAccount()));
    	
    	// MT940 statements get a null creation time; DTI and BBK files show a date without time;
    	// all other types show date and time.
    	if (CmStatement.Type.MT940.equals(stmt.getType()))
    		setDateTime(creationDateLabel, creationDateTF, GeneralTexts.DEFAULT.CREATION_TIME, null, false);
    	
    	else if (CmStatement.Type.DTI.equals(stmt.getType())
    			|| stmt.isBbkFile())
    		setDate(creationDateLabel, creationDateTF, GeneralTexts.DEFAULT.CREATION_DATE, stmt.getCreationDate(), false);
    	
    	else
    		setDateTime(creationDateLabel, creationDateTF, GeneralTexts.DEFAULT.CREATION_TIME, stmt.getCreationDate(), false);    		
    	
    	if ( stmt.isStatement() || stmt.isAdvice() ) {
    		numberLabel.setText(getNumberLabelText(stmt));
    		// The page number is shown next to the statement number only when the statement has no
    		// separate pages but carries a page number itself. For example, statement 12 with page
    		// 3 goes to setNumbers(12, 3). Kinds that are neither statements nor advices get a
    		// null number.
    		if (!stmt.isHasPages() && stmt.getPageNumber() != null)
    			setNumbers(numberLabel, numberTF, stmt.getStatementNumber(), stmt.getPageNumber());
    		else
    			setNumber(numberLabel, numberTF, stmt.getStatementNumber());
    	}
    	else
    		setNumber(numberLabel, numberTF, null);
    	
    	setNumber(legalNumberLabel, legalNumberTF, stmt.getLegalNumber());
    	setRefNumbers(stmt.getType(), stmt.getReference1(), stmt.getReference2());

    	// For logical payment files, the file-name row is relabelled as the collector reference
    	// and shows reference1 instead of the file name.
    	if (CmStatement.Type.LOGICAL_PAYMENT_FILE.equals(stmt.getType()))
    		setText(originalFilenameLabel, originalFilenameTF, GeneralTexts.DEFAULT.COLLECTOR_REFERENCE, stmt.getReference1());
    	else
    		setText(originalFilenameLabel, originalFilenameTF, GeneralTexts.DEFAULT.FILE_NAME, stmt.getOriginalFilename());
    	
    	setBalances(stmt.getCurrency(),
    			stmt.getOpeningDate(), stmt.getOpeningBalance(), stmt.getClosingDate(), stmt.getClosingBalance());
    	
    	// For advices whose bank is configured for cumulative advice provision, the figures come
    	// from the newest page rather than from the statement totals. If no page exists, the
    	// statement totals below are used.
    	if (stmt.isAdvice() && CMBank.get(stmt.getAccount().getBank()).getCumulativeAdviceProvision())
		{
			CmPage lastPage = CmPage.findNewestPage(stmt);
			if (lastPage != null)
			{
				setCreditDebitInfo(stmt.getCurrency(), 
						lastPage.getCountCredit(),
						lastPage.getSumCredit(),
						lastPage.getMaxCredit(),
						lastPage.getMinCredit(),
						lastPage.getCountDebit(),
						lastPage.getSumDebit(),
						lastPage.getMaxDebit(),
						lastPage.getMinDebit());
				return;
			}
		}
		setCreditDebitInfo(stmt.getCurrency(), 
				stmt.getCountCredit(),
				stmt.getSumCredit(),
				stmt.getMaxCredit(),
				stmt.getMinCredit(),
				stmt.getCountDebit(),
				stmt.getSumDebit(),
				stmt.getMaxDebit(),
				stmt.getMinDebit());

    	// The separator pair above the additional information is shown only when that text is
    	// non-null.
    	String additionalInfo = stmt.getAdditionalInformation();
    	setVisible(additionalInfo != null, additionalInfoSeparator1);
    	setVisible(additionalInfo != null, additionalInfoSeparator2);
    	setText(additionalInfoLabel, additionalInfoTF, additionalInfo);

    	
    }

    /**
     * Fills the rows from a single page. Account, type, name, statement number and currency come
     * from the owning statement, while dates, references, balances and booking figures come from
     * the page. The statement number is always shown with the page's number. The legal number,
     * file name and additional information rows are not written here.
     */
    public void setPageData(CmPage page) {

    	CmStatement stmt = page.getStatement();
    	
    	setPartName(getViewName(stmt));

    	setText(accountLabel, accountTF, Account.getCmDisplayName(stmt.getAccount()));
    	
    	if (CmStatement.Type.MT940.equals(stmt.getType()))
    		setDateTime(creationDateLabel, creationDateTF, GeneralTexts.DEFAULT.CREATION_TIME, null, false);
    	else    	
    		setDateTime(creationDateLabel, creationDateTF, GeneralTexts.DEFAULT.CREATION_TIME, page.getCreationDate(), false);    		
    	
    	numberLabel.setText(getNumberLabelText(stmt));
    	setNumbers(numberLabel, numberTF, stmt.getStatementNumber(), page.getPageNumber());

    	setRefNumbers(stmt.getType(), page.getReference1(), page.getReference2());

    	setBalances(stmt.getCurrency(),
    			page.getOpeningDate(), page.getOpeningBalance(), page.getClosingDate(), page.getClosingBalance());
    	
    	setCreditDebitInfo(stmt.getCurrency(), 
    			page.getCountCredit(), page.getSumCredit(), page.getMaxCredit(), page.getMinCredit(), 
    			page.getCountDebit(), page.getSumDebit(), page.getMaxDebit(), page.getMinDebit());
    }

    /**
     * Chooses labels and visibility of the two reference rows by type. DTI and BBK types show one
     * row, as reference number or sequential number. MT94x shows the order reference and a second
     * reference. camt shows message ID and reference number. Any other type hides both rows.
     */
    private void setRefNumbers(CmStatement.Type type, String ref1, String ref2)
    {
    	if (CmStatement.Type.DTI.equals(type))
    	{
    		setText(refNumberLabel, refNumberTF, GeneralTexts.DEFAULT.REFERENCE_NUMBER, ref1);
    		setVisible(false, refNumber2Label, refNumber2TF);
    	}
    	else if (CmStatement.BbkTypes.contains(type))
    	{
    		setText(refNumberLabel, refNumberTF, GeneralTexts.DEFAULT.SEQUENTIAL_NUMBER, ref1);
    		setVisible(false, refNumber2Label, refNumber2TF);
    	}
    	else if (CmStatement.isMT94xFormat(type))
    	{
    		setText(refNumberLabel, refNumberTF, BankingApiMessages.getString("GeneralMessages.orderRef"), checkNull(
    				ref1));
			setText(refNumber2Label, refNumber2TF, Messages.getString("StatementView.ref2"), convertEmptyToNull(ref2));
    	}
    	else if (CmStatement.isCamtFormat(type))
    	{
    		setText(refNumberLabel, refNumberTF, GeneralTexts.DEFAULT.MESSAGE_ID, checkNull(ref1));
			setText(refNumber2Label, refNumber2TF, GeneralTexts.DEFAULT.REFERENCE_NUMBER, checkNull(ref2));
    	}
    	else
    	{
    		setVisible(false, refNumberLabel, refNumberTF);
    		setVisible(false, refNumber2Label, refNumber2TF);
    	}
    }

    /**
     * Every control here is created through the group helpers, so all ten end up in
     * balanceGroupControls and setBalances can hide them together.
     */
    private void createBalanceGroup()
    {
    	balanceGroupSeparator1 = createBalanceGroupLabel("");
    	balanceGroupSeparator2 = createBalanceGroupLabel("");

		openingDateLabel = createBalanceGroupLabel(BankingApiMessages.getString("GeneralMessages.openingDate"));
		openingDateTF = createBalanceGroupTextField();

		openingBalanceLabel = createBalanceGroupLabel(BankingApiMessages.getString("GeneralMessages.openingBalance"));
		openingBalanceTF = createBalanceGroupTextField();

		closingDateLabel = createBalanceGroupLabel(BankingApiMessages.getString("GeneralMessages.date"));
		closingDateTF = createBalanceGroupTextField();

		closingBalanceLabel = createBalanceGroupLabel(BankingApiMessages.getString("GeneralMessages.balance"));
		closingBalanceTF = createBalanceGroupTextField();    	
    }
    
    private Label createBalanceGroupLabel(String text)
    {
    	Label l = createLabel(text);
    	balanceGroupControls.add(l);
    	return l;
    }

    private Text createBalanceGroupTextField()
    {
    	Text tf = createTextField();
    	balanceGroupControls.add(tf);
    	return tf;
    }
    
    /**
     * A null closing balance hides the whole group, even if an opening date or balance is present.
     * Otherwise the separators are shown and all four fields are filled, including null opening
     * values.
     */
    private void setBalances(Currency currency, 
    		Date openingDate, BigDecimal openingBalance, Date closingDate, BigDecimal closingBalance)
    {
    	if (closingBalance == null)
    		setVisible(false, balanceGroupControls);
    	else
    	{
    		setVisible(true, balanceGroupSeparator1);
    		setVisible(true, balanceGroupSeparator2);

    		setDate(openingDateLabel, openingDateTF, openingDate, true);
    		setAmount(openingBalanceLabel, openingBalanceTF, openingBalance, currency, true);
  
    		setDate(closingDateLabel, closingDateTF, closingDate, true);
            setAmount(closingBalanceLabel, closingBalanceTF, closingBalance, currency, true);
    	}

    }

    private void createCreditDebitInfoGroup()
    {
    	creditDebitGroupSeparator1 = createLabel("");
    	creditDebitGroupSeparator2 = createLabel("");
    	
    	countLabel = createLabel(BankingApiMessages.getString("GeneralMessages.countBookings"));
        countTF = createTextField();
        
        sumLabel = createLabel(BankingApiMessages.getString("GeneralMessages.sumBookings"));
        sumTF = createTextField();
        
        countCreditsLabel = createLabel(BankingApiMessages.getString("GeneralMessages.stmt.countCredits"));
        countCreditsTF = createTextField();
        
        sumCreditsLabel = createLabel(BankingApiMessages.getString("GeneralMessages.stmt.sumCredits"));
    	sumCreditsTF = createTextField();
    	
    	maxCreditLabel = createLabel(BankingApiMessages.getString("GeneralMessages.stmt.highestCredit"));
    	maxCreditTF = createTextField();
    	
    	minCreditLabel = createLabel(BankingApiMessages.getString("GeneralMessages.stmt.smallestCredit"));
    	minCreditTF = createTextField();
    	
        countDebitsLabel = createLabel(BankingApiMessages.getString("GeneralMessages.stmt.countDebits"));
    	countDebitsTF = createTextField();
    	
    	sumDebitsLabel = createLabel(BankingApiMessages.getString("GeneralMessages.stmt.sumDebits"));
    	sumDebitsTF = createTextField();
    	
    	maxDebitLabel = createLabel(BankingApiMessages.getString("GeneralMessages.stmt.highestDebit"));
    	maxDebitTF = createTextField();
    	
    	minDebitLabel = createLabel(BankingApiMessages.getString("GeneralMessages.stmt.smallestDebit"));
    	minDebitTF = createTextField();
    }

	/**
	 * Fills the booking-count and amount rows. A zero count nulls its sum, so that sum field is
	 * filled with null rather than with the sum passed in; maxima and minima are passed through
	 * unchanged.
	 */
	private void setCreditDebitInfo(Currency currency, 
			
			int countCredits, 
			BigDecimal sumCredits, 
			BigDecimal maxCredit,
			BigDecimal minCredit, 
			
			int countDebits, 
			BigDecimal sumDebits,
			
			BigDecimal maxDebit, 
			BigDecimal minDebit){

		if (countCredits == 0)
    		sumCredits = null;
    	if (countDebits == 0)
    		sumDebits = null;
    	
    	setVisible(true, creditDebitGroupSeparator1);
		setVisible(true, creditDebitGroupSeparator2);
		
		// The total is the sum of the non-null part sums. Example: 3 credits summing 150.00 and 2
		// debits summing -40.00 give count 5 and total 110.00. With no credits, the total equals
		// the debit sum.
		BigDecimal sum = BigDecimal.ZERO;
		if (sumCredits != null)
   		 	sum = sum.add(sumCredits);
		if (sumDebits != null)
   		 	sum = sum.add(sumDebits);
		
		setText(countLabel, countTF, Integer.toString(countCredits + countDebits));
		setAmount(sumLabel, sumTF, sum, currency, false);
        
		setText(countCreditsLabel, countCreditsTF, Integer.toString(countCredits));
		setAmount(sumCreditsLabel, sumCreditsTF, sumCredits, currency, false);
        setAmount(maxCreditLabel, maxCreditTF, maxCredit, currency, false);
        setAmount(minCreditLabel, minCreditTF, minCredit, currency, false);
        
        setText(countDebitsLabel, countDebitsTF, Integer.toString(countDebits));
        
		// The preference is read on every call, so a change takes effect with the next selection.
		// It is passed only to the three debit amounts.
		boolean usePositiveDebits = Helper.getPreferenceStore().getBoolean(
				CmPreferenceConstants.CONVERSION_USE_POSITIVE_DEBITS);
		
    	setAmount(sumDebitsLabel, sumDebitsTF, sumDebits, currency, false, usePositiveDebits);
    	setAmount(maxDebitLabel, maxDebitTF, maxDebit, currency, false, usePositiveDebits);
    	setAmount(minDebitLabel, minDebitTF, minDebit, currency, false, usePositiveDebits);
	}

}

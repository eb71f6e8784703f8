/*
 * Supplies the column layout, cell text, first-column icons and negative-amount colouring for a
 * tree that shows accounts, their statements and statement pages. createColumns builds the tree
 * columns in the same order as the index constants, reading the visibility of optional columns
 * from the preference store. It then creates the sorting handler and applies the initial sort.
 * getColumnText, getColumnImage and getForeground are asked per element and column; each branches
 * on whether the element is a CMAccount, CmStatement or CmPage. The sorting methods and dispose
 * rely on createColumns having run first, because sortingHandler is only set there.
 */
package de.garvovio.banking.mt940.ui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.BaseColumnProvider;
import de.garvovio.banking.core.TreeSortingHandler;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.CmBalance;
import de.garvovio.banking.database.vo.CmPage;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.database.vo.Sorting;
import de.garvovio.banking.mt940.Helper;
import de.garvovio.banking.mt940.api.CMAccount;
import de.garvovio.banking.mt940.api.CMBank;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.Locale;

import org.eclipse.jface.layout.TreeColumnLayout;
import org.eclipse.jface.resource.JFaceColors;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;

public class StatementLabelProvider extends BaseColumnProvider implements ITableColorProvider, ITableLabelProvider
{
	
	/**
	 * Each index is the position of the matching addColumn call in createColumns. SWT keeps a
	 * column's creation index when the user drags it elsewhere, so these constants stay valid
	 * while columns are moved; adding or reordering addColumn calls requires renumbering them.
	 */
	protected final static int columnIndexDisplayName			= 0;
    
	protected final static int columnIndexStandardAccountName	= 1;
    
	protected final static int columnIndexBankAccountName		= 2;
    
	protected final static int columnIndexAccountHolder			= 3;
    
	protected final static int columnIndexStatementDate			= 4;
    
	protected final static int columnIndexClosingBalance		= 5;
    
	protected final static int columnIndexCreditLimit			= 6;
    
	protected final static int columnIndexFreeLiquidity			= 7;
    
	protected final static int columnIndexValueBalanceToday		= 8;
    
	protected final static int columnIndexValueBalanceTomorrow	= 9;
    
	protected final static int columnIndexValueBalanceAfterTomorrow	= 10;
    
	protected final static int columnIndexOpeningBalance		= 11;
    
	protected final static int columnIndexSumDebit				= 12;
    
	protected final static int columnIndexSumCredit				= 13;
	
	/**
	 * Medium date style in the JVM default locale, fixed when the provider is built. DateFormat is
	 * not thread-safe, so this shared instance should only be used from one thread at a time.
	 */
	private final DateFormat				df					= DateFormat.getDateInstance( DateFormat.MEDIUM );
	private TreeSortingHandler				sortingHandler;
	private Tree							tree;
	private TreeColumnLayout				layout;
	/**
	 * Only createColumns reads the store, to decide which optional columns start visible.
	 */
	private final EclipseDatabasePreferenceStore	store		= Helper.getPreferenceStore();
	
	
	/**
	 * Must be called once before any sorting method, since it assigns tree, layout and
	 * sortingHandler. The layout goes on the tree's parent because TreeColumnLayout computes the
	 * column widths from the parent composite's size.
	 */
	public void createColumns( TreeViewer viewer )
	{
		layout = new TreeColumnLayout( );
		tree = viewer.getTree( );
		tree.getParent( ).setLayout( layout );
		tree.setHeaderVisible( true );
		tree.setLinesVisible( true );

        // The account column is always shown and has weight 15. With all fourteen columns visible
        // the weights total 15 + 13 × 5 = 80, so it receives 15/80 of the width. The account-owner
        // column below is always created hidden.
        addColumn( tree, layout, SWT.LEFT, BankingApiMessages.getString( "GeneralMessages.account",  new Object[0] ), 15, true );
		addColumn( tree, layout, SWT.LEFT, BankingApiMessages.getString( "GeneralMessages.standardName",  new Object[0] ), 5, store.getBoolean( CmPreferenceConstants.DISPLAY_COLUMN_STANDARD_ACCOUNT_NAME ) );
		addColumn( tree, layout, SWT.LEFT, BankingApiMessages.getString( "GeneralMessages.nameInBankProfile",  new Object[0] ), 5, store.getBoolean( CmPreferenceConstants.DISPLAY_COLUMN_BANK_ACCOUNT_NAME ) );
		addColumn( tree, layout, SWT.LEFT, BankingApiMessages.getString( "GeneralMessages.accountOwner",  new Object[0] ), 5, false );
		addColumn( tree, layout, SWT.LEFT, BankingApiMessages.getString( "GeneralMessages.statementDate",  new Object[0] ), 5, true );
		addColumn( tree, layout, SWT.RIGHT, BankingApiMessages.getString( "GeneralMessages.bookingBalance",  new Object[0] ), 5, true );
		// The credit-limit and free-liquidity columns share one preference, so they are shown or
		// hidden together. The value-balance and debit/credit-sum groups work the same way.
		addColumn( tree, layout, SWT.RIGHT, BankingApiMessages.getString( "GeneralMessages.creditLimit",  new Object[0] ), 5, store.getBoolean( CmPreferenceConstants.DISPLAY_COLUMNS_WITH_CREDIT_LIMIT ) );
		addColumn( tree, layout, SWT.RIGHT, BankingApiMessages.getString( "GeneralMessages.freeLiquidity",  new Object[0] ), 5, store.getBoolean( CmPreferenceConstants.DISPLAY_COLUMNS_WITH_CREDIT_LIMIT ) );
		addColumn( tree, layout, SWT.RIGHT, BankingApiMessages.getString( "GeneralMessages.valueBalance.today",  new Object[0] ), 5, store.getBoolean( CmPreferenceConstants.DISPLAY_COLUMNS_WITH_VALUE_BALANCES ) );
		addColumn( tree, layout, SWT.RIGHT, BankingApiMessages.getString( "GeneralMessages.valueBalance.tomorrow",  new Object[0] ), 5, store.getBoolean( CmPreferenceConstants.DISPLAY_COLUMNS_WITH_VALUE_BALANCES ) );
		addColumn( tree, layout, SWT.RIGHT, BankingApiMessages.getString( "GeneralMessages.valueBalance.dayAfterTomorrow",  new Object[0] ), 5, store.getBoolean( CmPreferenceConstants.DISPLAY_COLUMNS_WITH_VALUE_BALANCES ) );
		addColumn( tree, layout, SWT.RIGHT, BankingApiMessages.getString( "GeneralMessages.openingBalance",  new Object[0] ), 5, store.getBoolean( CmPreferenceConstants.DISPLAY_COLUMNS_WITH_CREDIT_DEBIT_SUMS ) );
		addColumn( tree, layout, SWT.RIGHT, BankingApiMessages.getString( "GeneralMessages.sumDebits",  new Object[0] ), 5, store.getBoolean( CmPreferenceConstants.DISPLAY_COLUMNS_WITH_CREDIT_DEBIT_SUMS ) );
		addColumn( tree, layout, SWT.RIGHT, BankingApiMessages.getString( "GeneralMessages.sumCredits",  new Object[0] ), 5, store.getBoolean( CmPreferenceConstants.DISPLAY_COLUMNS_WITH_CREDIT_DEBIT_SUMS ) );
		
		// The handler receives this provider and the CM_STATEMENT table key. It is created only
		// after all fourteen columns exist, so it sees the full column set.
		sortingHandler = new TreeSortingHandler( Sorting.Table.CM_STATEMENT, tree, layout, this );
		updateSorting( );
	}

	/**
	 * Registers the column with the base class before creating the SWT column. Since every column
	 * goes through here in the same sequence, entry n in the base class and tree column n describe
	 * the same column.
	 */
	private void addColumn( Tree tree, TreeColumnLayout layout, int alignment, String columnlabel, int weight, boolean visible )
	{
		addColumnHandler( columnlabel, weight, visible );
		
		TreeColumn column = new TreeColumn( tree, alignment );
		column.setText( columnlabel );
		column.setMoveable( true );
		column.setResizable( true );
		
		// Only a relative weight is given. The actual pixel width comes from the layout installed
		// on the parent in createColumns.
		layout.setColumnData( column, new ColumnWeightData( weight ) );
	}

	/**
	 * Re-applies the stored or default sort through the handler created in createColumns.
	 */
	public void updateSorting( )
	{
		sortingHandler.doInitialSorting( );
	}
	
	/**
	 * Persists the current sort; dispose calls this as well.
	 */
	public void saveSorting( )
	{
		sortingHandler.saveSorting( );
	}

	public Sorting.Table getSortingTable( )
    {
	    return sortingHandler.getSortingTable( );
    }
	
	/**
	 * Icons appear only in the first column. Accounts show their bank's image, advice statements
	 * show the emblem, and ordinary statements and pages get none.
	 */
	@Override
	public Image getColumnImage( Object element, int columnIndex )
	{
		if( columnIndex == 0 )
		{
			if( element instanceof CMAccount )
				return Bank.getImage( ((CMAccount) element).getAccount( ).getBank( ) );
			else if( element instanceof CmStatement && ((CmStatement) element).isAdvice( ) )
				return JFaceResources.getImage( "emblem-important.png" );
		}
		
		return null;
	}
	
	/**
	 * Adds the statement type name in brackets when it is not the type the bank is configured to
	 * deliver for that kind. For example, a non-advice statement of type B at a bank whose
	 * statement type is A shows as "<text> (B)". Advices of type CAMT054Advice never get the
	 * suffix.
	 */
	private String getDisplayText( CmStatement statement )
	{
		String displayText = Helper.getDisplayText( statement, Locale.getDefault( ) );
		CMBank bank = CMBank.get( statement.getAccount( ).getBank( ) );
		
		if( statement.isAdvice( ) )
		{
			if( !bank.getAdviceType( ).equals( statement.getType( ) ) &&
				!CmStatement.Type.CAMT054Advice.equals( statement.getType( ) ) )
			{
				displayText = displayText + " (" + statement.getType( ).name( ) + ")"; //$NON-NLS-1$//$NON-NLS-2$
			}
		}
		else if( !bank.getStatementType( ).equals( statement.getType( ) ) )
		{
			displayText = displayText + " (" + statement.getType( ).name( ) + ")"; //$NON-NLS-1$//$NON-NLS-2$
		}
		
		return displayText;
	}
	
	private String getDisplayText( CmPage page)
	{
		return Helper.getDisplayText( page, Locale.getDefault( ) );
	}

	/**
	 * Returns null for any column a branch does not handle, which leaves the cell empty. Statement
	 * and page rows only fill the name, date and four amount columns. Account rows take date,
	 * closing, opening and sum values from the newest statement.
	 */
	@Override
	public String getColumnText( Object element, int columnIndex )
	{
		// Konto
		if( element instanceof CMAccount )
		{
			CMAccount cmaccount = (CMAccount) element;
			// May be null when the account has no statement. Every column that reads it checks for
			// null and breaks to the final return null.
			CmStatement statement = cmaccount.getNewestStatement();
			
			switch( columnIndex )
			{
				case columnIndexDisplayName:
					return cmaccount.getDisplayName( );

				case columnIndexStandardAccountName:
					return Account.getCmDisplayName( cmaccount.getAccount( ) );

				case columnIndexBankAccountName:
					return cmaccount.getAccount( ).getDescription( );
						
				case columnIndexAccountHolder:
					return cmaccount.getAccount( ).getAccountHolder( );
						
				case columnIndexStatementDate:
					if( statement != null && statement.getClosingDate( ) != null )
					{
						return df.format( statement.getClosingDate( ) );
					}
					break;
					
				case columnIndexClosingBalance:
					if( statement != null )
					{
						// Formats the Helper-computed closing balance in the statement's currency.
						return getFormattedAmount( Helper.getClosingBalance( statement ), statement.getCurrency( ) );
					}
					break;

					
				// Helper formats these itself in the default locale, so no null check or currency
				// lookup is done here.
				case columnIndexCreditLimit:
					return Helper.getCreditLimit( cmaccount, Locale.getDefault( ) );
					
				case columnIndexFreeLiquidity:
					return Helper.getFreeLiquidity( cmaccount, Locale.getDefault( ) );
					
				case columnIndexValueBalanceToday:
				{
					// Value balances are formatted in the account's own currency, not in the
					// newest statement's currency.
					CmBalance vbToday = cmaccount.getVbToday( );
					if( vbToday != null )
					{
						return PaymentUtils.formatAmount( Helper.getBalance( vbToday ), 
														  Currency.getInstance(cmaccount.getAccount( ).getCurrency()), 
														  Locale.getDefault( ) );
					}
					break;
				}
					
				case columnIndexValueBalanceTomorrow:
				{
					CmBalance vbTomorrow = cmaccount.getVbTomorrow( );
					if( vbTomorrow != null )
					{
						return PaymentUtils.formatAmount( Helper.getBalance( vbTomorrow ), 
													      Currency.getInstance(cmaccount.getAccount( ).getCurrency()),
														  Locale.getDefault( ) );
					}
					break;
				}
					
				case columnIndexValueBalanceAfterTomorrow:
				{
					CmBalance vbAfterTomorrow = cmaccount.getVbAfterTomorrow( );
					if( vbAfterTomorrow != null )
					{
						return PaymentUtils.formatAmount( Helper.getBalance( vbAfterTomorrow ), 
														  Currency.getInstance(cmaccount.getAccount( ).getCurrency()),
														  Locale.getDefault( ) );
					}
					break;
				}
					
				case columnIndexOpeningBalance:
					if( statement != null )
					{
						return getFormattedAmount( Helper.getOpeningBalance( statement ), statement.getCurrency( ) );
					}
					break;
					
				case columnIndexSumDebit:
					if( statement != null )
					{
						return getFormattedAmount( Helper.getSumDebit( statement ), statement.getCurrency( ) );
					}
					break;
				
				case columnIndexSumCredit:
					if( statement != null )
					{
						return getFormattedAmount( Helper.getSumCredit( statement ), statement.getCurrency( ) );
					}
					break;
			}
		}
		// statement
		else if( element instanceof CmStatement )
		{
			CmStatement statement = (CmStatement) element;
			
			switch( columnIndex )
			{
				case columnIndexDisplayName:
					return getDisplayText( statement );
					
				case columnIndexStatementDate:
					// Uses the closing date if present, otherwise the creation date.
					if( statement.getClosingDate( ) != null )
					{
						return df.format( statement.getClosingDate( ) );
					}
					else if( statement.getCreationDate( ) != null )
					{
						return df.format( statement.getCreationDate( ) );
					}
					
				case columnIndexClosingBalance:
					return getFormattedAmount( statement.getClosingBalance( ), statement.getCurrency( ) );
					
				case columnIndexOpeningBalance:
					return getFormattedAmount( statement.getOpeningBalance( ), statement.getCurrency( ) );
					
				case columnIndexSumDebit:
					return getFormattedAmount( statement.getSumDebit( ), statement.getCurrency( ) );
				
				case columnIndexSumCredit:
					return getFormattedAmount( statement.getSumCredit( ), statement.getCurrency( ) );
			}
		}
		//statementPage
		else if( element instanceof CmPage)
		{
			CmPage page = (CmPage) element;
			
			switch( columnIndex )
			{
				case columnIndexDisplayName:
					return getDisplayText( page );
					
				case columnIndexStatementDate:
					if( page.getClosingDate( ) != null )
					{
						return df.format( page.getClosingDate( ) );
					}
					else if( page.getCreationDate( ) != null )
					{
						return df.format( page.getCreationDate( ) );
					}
					
				case columnIndexClosingBalance:
					return getFormattedAmount( page.getClosingBalance( ), page.getCurrency( ) );
					
				case columnIndexOpeningBalance:
					return getFormattedAmount( page.getOpeningBalance( ), page.getCurrency( ) );
					
				case columnIndexSumDebit:
					return getFormattedAmount( page.getSumDebit( ), page.getCurrency( ) );
				
				case columnIndexSumCredit:
					return getFormattedAmount( page.getSumCredit( ), page.getCurrency( ) );
			}
		}
		
		return null;
	}
	
	/**
	 * A null amount gives a null string, so missing amounts show as empty cells instead of failing
	 * in formatAmount.
	 */
	private String getFormattedAmount( BigDecimal amount, Currency currency )
	{
		return amount != null ? PaymentUtils.formatAmount( amount, currency, Locale.getDefault( ) ) : null;
	}

	/**
	 * The four amount columns are checked first, for every element type, using the per-type
	 * getters below. For example, a closing balance of -12.50 returns the error colour, while 0 or
	 * 12.50 returns null, which means the default colour.
	 */
	public Color getForeground( Object element, int columnIndex )
	{
		if( columnIndex == columnIndexClosingBalance ) return getColor( getClosingBalance( element ) );
			
		if( columnIndex == columnIndexOpeningBalance ) return getColor( getOpeningBalance( element ) );
		
		if( columnIndex == columnIndexSumDebit ) return getColor( getSumDebit( element ) );
		
		if( columnIndex == columnIndexSumCredit ) return getColor( getSumCredit( element ) );
		
		if( element instanceof CMAccount )
		{
			CmBalance balance = null;
			
			switch( columnIndex )
			{
				case columnIndexFreeLiquidity:
				{
					// Free liquidity is colored from credit limit plus the newest statement's
					// closing balance. For example, a limit of 1000 with a closing balance of
					// -1500 gives -500, which is shown in the error colour. If either value or the
					// statement is missing, no colour is set.
					BigDecimal maxDebitBalance = ((CMAccount) element).getAccount( ).getCreditLimit( );					
					CmStatement statement = ((CMAccount)element).getNewestStatement();
					
					if( maxDebitBalance != null && statement != null && statement.getClosingBalance( ) != null)
					{
						return getColor( maxDebitBalance.add(statement.getClosingBalance( )) );
					}
					break;
				}
				
				case columnIndexValueBalanceToday:
					balance = ((CMAccount)element).getVbToday( );
					break;
					
				case columnIndexValueBalanceTomorrow:
					balance = ((CMAccount)element).getVbTomorrow( );
					break;

				case columnIndexValueBalanceAfterTomorrow:
					balance = ((CMAccount)element).getVbAfterTomorrow( );
					break;
			}

			// balance stays null for columns other than the three value-balance columns, which
			// then fall through to the default colour.
			if( balance != null )
			{
				return getColor( Helper.getBalance( balance ) );
			}
		}
		
		return null;
	}

	/**
	 * No cell ever gets a custom background.
	 */
	public Color getBackground( Object element, int columnIndex )
	{
		return null;
	}
	
	/**
	 * Only strictly negative values get the error text colour of the current display. Null, zero
	 * and positive values return null so the tree's normal colour is used.
	 */
	private Color getColor(BigDecimal value)
	{
		return value != null && value.signum( ) < 0 ? JFaceColors.getErrorText(Display.getCurrent( )) : null;
	}
	
	/**
	 * For an account the closing balance comes from Helper.getBalance on the account itself.
	 * Statements and pages use their own stored value. Any other element yields null.
	 */
	private BigDecimal getClosingBalance( Object element )
	{
		if( element instanceof CMAccount )
		{
			return Helper.getBalance( (CMAccount)element );
		}
		else if( element instanceof CmStatement )
		{
			return ((CmStatement)element).getClosingBalance( );
		}
		
		else if( element instanceof CmPage)
		{
			return ((CmPage)element).getClosingBalance( );
		}
		return null;
	}
	
	/**
	 * Account rows delegate to Helper with the newest statement, matching the text shown in the
	 * opening-balance column.
	 */
	private BigDecimal getOpeningBalance( Object element )
	{
		if( element instanceof CMAccount )
		{
			return Helper.getOpeningBalance( ((CMAccount) element).getNewestStatement() );
		}
		else if( element instanceof CmStatement )
		{
			return ((CmStatement)element).getOpeningBalance( );
		}
		else if( element instanceof CmPage)
		{
			return ((CmPage)element).getOpeningBalance();
		}
		return null;
	}
	
	/**
	 * Follows the same pattern as the opening balance: Helper for accounts, stored sums for
	 * statements and pages.
	 */
	private BigDecimal getSumCredit( Object element )
	{
		if( element instanceof CMAccount )
		{
			return Helper.getSumCredit( ((CMAccount) element).getNewestStatement( ) );
		}
		else if( element instanceof CmStatement )
		{
			return ((CmStatement)element).getSumCredit( );
		}
		else if( element instanceof CmPage)
		{
			return ((CmPage)element).getSumCredit( );
		}
		return null;
	}

	/**
	 * Mirrors getSumCredit for the debit sum that colours the debit column.
	 */
	private BigDecimal getSumDebit( Object element )
	{
		if( element instanceof CMAccount )
		{
			return Helper.getSumDebit( ((CMAccount)element).getNewestStatement( ) );
		}
		else if( element instanceof CmStatement )
		{
			return ((CmStatement)element).getSumDebit( );
		}
		else if( element instanceof CmPage)
		{
			return ((CmPage)element).getSumDebit( );
		}
		return null;
	}
	
	/**
	 * Saves the sort when the viewer releases its label provider, so the user's column order is
	 * restored the next time createColumns runs.
	 */
	@Override
	public void dispose( )
	{
		super.dispose( );
		saveSorting( );
	}

}

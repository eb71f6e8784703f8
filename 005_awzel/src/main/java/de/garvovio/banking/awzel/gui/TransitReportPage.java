/*
 * Provides a wizard page where the user collects the transit entries that belong to one AWV entry.
 * A table lists the entry's transit list live, and the New, Modify and Delete buttons and a
 * double-click change that list. Each of these actions then refreshes the table and calls
 * checkData. The page tracks the table selection so that Modify and Delete are enabled only when
 * exactly one row is selected. The page counts as complete only when the list is non-empty and
 * every entry passes the API's validity check.
 */
package de.garvovio.banking.awzel.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.awzel.Messages;
import de.garvovio.banking.awzel.api.AwzelApi;
import de.garvovio.banking.database.vo.AwzelEntry;
import de.garvovio.banking.database.vo.AwzelTransitEntry;
import de.garvovio.gui.swt.BLContentProvider;

import java.text.MessageFormat;
import java.util.List;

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
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * AWV reports page for transit entries: references for the payment.
 */
public final class TransitReportPage extends AbstractReportEditPage implements ISelectionChangedListener {

	/**
	 * The page id.
	 */
	private static final String ID = "TransitReportPage"; //$NON-NLS-1$

	/**
	 * Context help id.
	 */
	private static final String CONTEXT_HELP = "de.garvovio.banking.awzel.awv_transit_trade"; //$NON-NLS-1$


	/**
	 * List of allowed categories.
	 */
	private static final int[] ALLOWED_CATEGORIES = { 1, 2, 5, 6 };


	/**
	 * Current selection of data entries.
	 */
	private IStructuredSelection entriesSelection;

	/**
	 * The modify button.
	 */
	private Button modifyButton;

	/**
	 * The delete button.
	 */
	private Button deleteButton;


	/**
	 * Starts creating a page for a new AWV entry.
	 */
	public TransitReportPage() {
		// Starts from a fresh AWV entry, so the constructor below sees no transit entries and
		// picks the "new" wording.
		this( new AwzelEntry() );
	}


	/**
	 * Starts creating the page for the entered or created AWV entry.
	 * 
	 * @param ale
	 *            the awv entry
	 */
	public TransitReportPage( final AwzelEntry ale ) {
		super( ID, ale );
		
		// A null or empty transit list selects the "new" title and description, and any other list
		// selects "edit"; in both cases the entry type's ordinal is the format argument.
		if ( ale.getTransitEntries() == null || ale.getTransitEntries().size() == 0 ) {
			setTitle( MessageFormat.format( BankingApiMessages.getString( "GeneralMessages.newAwvNotificationData" ), ale.getType().ordinal() ) ); //$NON-NLS-1$
			setDescription( MessageFormat.format( BankingApiMessages.getString( "GeneralMessages.newAwvNotificationLead" ), ale.getType().ordinal() ) ); //$NON-NLS-1$
		} else {
			setTitle( MessageFormat.format( BankingApiMessages.getString( "GeneralMessages.editAwvNotificationData" ), ale.getType().ordinal() ) ); //$NON-NLS-1$
			setDescription( MessageFormat.format( BankingApiMessages.getString( "GeneralMessages.editAwvNotificationLead" ), ale.getType().ordinal() ) ); //$NON-NLS-1$
		}
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void internalCreateControl( final Composite parent ) {
		// Context help is bound to the parent's parent and is skipped when the workbench has no
		// help system.
		IWorkbenchHelpSystem hs = PlatformUI.getWorkbench().getHelpSystem();
		if ( hs != null ) {
			hs.setHelp( parent.getParent(), CONTEXT_HELP );
		}

		final Composite mainContainer = new Composite( parent, SWT.NONE );
		// A two-column grid: the label spans both columns, and the table and the button column
		// then sit side by side.
		mainContainer.setLayout( new GridLayout( 2, false ) );
		GridData mainGD = new GridData( SWT.FILL, SWT.CENTER, true, false );
		mainGD.horizontalSpan = 2;
		mainContainer.setLayoutData( mainGD );

		final Label label = new Label( mainContainer, SWT.NONE );
		label.setText( Messages.getString( "TransitReportPage.records" ) ); //$NON-NLS-1$
		GridData gd = new GridData( SWT.FILL, SWT.CENTER, true, false );
		gd.horizontalSpan = 2;
		label.setLayoutData( gd );

		final TableViewer entriesTable = createEntriesTable( mainContainer );
		
		final Composite buttonContainer = new Composite( mainContainer, SWT.NONE );
		buttonContainer.setLayout( new GridLayout( 1, false ) );
		
		final Button addButton = new Button( buttonContainer, SWT.NONE );
		addButton.setLayoutData( new GridData( SWT.FILL, SWT.CENTER, true, false ) );
		addButton.setText( BankingApiMessages.getString( "GeneralMessages.new" ) ); //$NON-NLS-1$
		addButton.addSelectionListener( new SelectionAdapter() {
			@Override
			public void widgetSelected( final SelectionEvent e ) {
				// Opens the edit wizard on the whole AWV entry; the table refresh and recheck run
				// after the dialog returns.
				new WizardDialog( getShell(), new TransitReportEntryEditWizard( awzelEntry ) ).open();
				entriesTable.refresh();
				checkData();
			}
		} );
		
		modifyButton = new Button( buttonContainer, SWT.NONE );
		modifyButton.setLayoutData( new GridData( SWT.FILL, SWT.CENTER, true, false ) );
		modifyButton.setText( BankingApiMessages.getString( "GeneralMessages.modify" ) ); //$NON-NLS-1$
		// Modify and Delete start disabled and are enabled by selectionChanged only for a single
		// selected row.
		modifyButton.setEnabled( false );
		modifyButton.addSelectionListener( new SelectionAdapter() {
			@Override
			public void widgetSelected( final SelectionEvent e ) {
				// Works on the single selected transit entry held in entriesSelection.
				new WizardDialog( getShell(), new TransitReportEntryEditWizard( getSelectedData() ) ).open();
				entriesTable.refresh();
				checkData();
			}
		} );
		
		deleteButton = new Button( buttonContainer, SWT.NONE );
		deleteButton.setLayoutData( new GridData( SWT.FILL, SWT.CENTER, true, false ) );
		deleteButton.setText( BankingApiMessages.getString( "GeneralMessages.delete" ) ); //$NON-NLS-1$
		deleteButton.setEnabled( false );
		deleteButton.addSelectionListener( new SelectionAdapter() {
			@Override
			public void widgetSelected( final SelectionEvent e ) {
				// Removes the selected entry from the AWV entry's own list; the refresh then
				// rereads that list.
				awzelEntry.deleteTransitEntry( getSelectedData() );
				entriesTable.refresh();
				checkData();
			}
		} );
	}


	/**
	 * Creates the table for collecting transit entries.
	 * 
	 * @param parent
	 * @return the created table
	 */
	private TableViewer createEntriesTable( final Composite parent ) {
		final TableViewer table = new TableViewer( parent,
				SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL
						| SWT.H_SCROLL );
		table.setContentProvider( new ArrayContentProvider() );

		GridData gd = new GridData( SWT.FILL, SWT.FILL, true, true );
		// Sizes the table at least four text lines high; the fill settings let it grow beyond
		// that.
		gd.heightHint = convertHeightInCharsToPixels( 4 );
		table.getTable().setLayoutData( gd );
		table.getTable().setHeaderVisible( true );
		table.getTable().setLinesVisible( true );

		final TransitReportLabelProvider labelProvider = new TransitReportLabelProvider( table );
		labelProvider.createColumns( null );
		final TableLayout layout = new TableLayout();
		final int columnCount = table.getTable().getColumnCount();
		for ( int i = 0; i < columnCount; i++ ) {
			// Splits the width evenly by integer weight; with three columns each gets weight 33.
			layout.addColumnData( new ColumnWeightData( 100 / columnCount ) );
		}
		table.getTable().setLayout( layout );

		BLContentProvider provider = new BLContentProvider() {
			@Override
			public Object[] getChildren( final Object object ) {
				// Reads the AWV entry's transit list on every refresh, so additions and deletions
				// show without resetting the input.
				return awzelEntry.getTransitEntries().toArray();
			}

		};
		table.setContentProvider( provider );
		// The provider itself serves as the input object; getChildren ignores its argument.
		table.setInput( provider ); 
		// This page receives selection changes so that it can track the selection and toggle the
		// buttons.
		table.addSelectionChangedListener( this );
		
		table.addDoubleClickListener( new IDoubleClickListener() {
			public void doubleClick( final DoubleClickEvent event ) {
				// Ignores events without a structured selection.
				if ( event == null || event.getSelection() == null || ! ( event.getSelection() instanceof IStructuredSelection ) ) {
					return;
				}
				
				final IStructuredSelection selection = ( IStructuredSelection ) event.getSelection();
				if ( selection.size() != 1 && ! ( selection.getFirstElement() instanceof AwzelTransitEntry ) ) {
					return;
				}
				
				// Opens the edit wizard on the double-clicked entry, then refreshes and rechecks
				// like the buttons do.
				new WizardDialog( getShell(), new TransitReportEntryEditWizard( ( AwzelTransitEntry ) selection.getFirstElement() ) ).open();
				table.refresh();
				checkData();
			}
		} );

		return table;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean internalCheckData() {
		// An empty list sets an error message, marks the page incomplete and fails the check.
		if ( awzelEntry.getTransitEntries().size() == 0 ) {
			setErrorMessage( BankingApiMessages.getString( "GeneralMessages.awv.transit.missingEntries" ) ); //$NON-NLS-1$
			setPageComplete( false );
			return false;
		}

		// The cast through a raw List lets the loop use the elements as AwzelTransitEntry; any
		// other element type would throw ClassCastException here.
		for ( AwzelTransitEntry entry : ( List<AwzelTransitEntry> ) ( List ) awzelEntry.getTransitEntries() ) {
			if ( ! AwzelApi.isTransitEntryValid( entry ) ) {
				// The first invalid entry stops the scan with a single general message.
				setErrorMessage( Messages.getString( "TransitReportPage.invalidTransit" ) ); //$NON-NLS-1$
				setPageComplete( false );
				return false;
			}
		}

		return true;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean internalUpdateEntry() {
		// Updating only requires at least one entry; per-entry validity is left to
		// internalCheckData.
		if ( awzelEntry.getTransitEntries().size() == 0 ) {
			setErrorMessage( BankingApiMessages.getString( "GeneralMessages.awv.transit.missingEntries" ) ); //$NON-NLS-1$
			return false;
		}

		return true;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	protected int[] getAllowedCategories() {
		// Only these category numbers are offered for transit reports.
		return ALLOWED_CATEGORIES;
	}


	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
	 */
	public void selectionChanged( final SelectionChangedEvent event ) {
		// A missing or non-structured selection is stored as null.
		if ( event != null && event.getSelection() != null && event.getSelection() instanceof IStructuredSelection ) {
			this.entriesSelection = ( IStructuredSelection ) event.getSelection();
		} else {
			this.entriesSelection = null;
		}
		
		// Exactly one selected row enables both buttons; none or several disable them.
		if ( entriesSelection != null && entriesSelection.size() == 1 ) {
			modifyButton.setEnabled( true );
			deleteButton.setEnabled( true );
		} else {
			modifyButton.setEnabled( false );
			deleteButton.setEnabled( false );
		}
	}


	/**
	 * Returns the selected (single) data entry.
	 * 
	 * @return the selected data entry
	 */
	private AwzelTransitEntry getSelectedData() {
		// Returns null unless exactly one element of type AwzelTransitEntry is selected.
		if ( entriesSelection != null && entriesSelection.size() == 1 ) {
			if ( ! ( entriesSelection.getFirstElement() instanceof AwzelTransitEntry ) ) {
				return null;
			} else {
				return ( AwzelTransitEntry ) entriesSelection.getFirstElement();
			}
		} else {
			return null;
		}
	}


	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.IDialogPage#performHelp()
	 */
	@Override
	public void performHelp() {
		// Shows the same help topic that internalCreateControl binds to the page.
		IWorkbenchHelpSystem hs = PlatformUI.getWorkbench().getHelpSystem();
		if ( hs != null ) {
			hs.displayHelp( CONTEXT_HELP );
		}
	}
}

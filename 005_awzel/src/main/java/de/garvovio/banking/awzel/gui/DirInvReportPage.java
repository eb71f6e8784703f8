/*
 * Wizard page that lets the user add, modify and delete the AwzelDirInvEntry holdings of one
 * AwzelEntry, shown in a sortable table. The table does not copy the data: its content provider
 * reads awzelEntry's holdings list on every refresh. After each edit dialog or delete, the page
 * refreshes the table and calls checkData. The selection listener keeps the Modify and Delete
 * buttons enabled only while exactly one row is selected. internalCheckData completes the page
 * only when there is at least one holding and every holding passes AwzelApi.isDirInvEntryValid.
 */
package de.garvovio.banking.awzel.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.awzel.Messages;
import de.garvovio.banking.awzel.api.AwzelApi;
import de.garvovio.banking.database.vo.AwzelDirInvEntry;
import de.garvovio.banking.database.vo.AwzelEntry;
import de.garvovio.gui.swt.BLContentProvider;

import java.text.MessageFormat;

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
 * Wizardseite zur Bearbeitung der Wertpapierbestände einer AWVAnzeige der Kategorie C und D.
 */
public final class DirInvReportPage extends AbstractReportEditPage implements ISelectionChangedListener
{
	/**
	 * Page name passed to the base class.
	 */
	private static final String ID = "DirInvReportPage";
	/**
	 * Help context used both when binding help to the page and when help is requested.
	 */
	private static final String CONTEXT_HELP = "de.garvovio.banking.awzel.awv_direct_investments";

	/**
	 * Category numbers this page accepts, returned as-is by getAllowedCategories.
	 */
	private static final int[] ALLOWED_CATEGORIES = new int[] { 3, 4 };

	/**
	 * Last structured selection from the table, or null; getSelectedData reads it.
	 */
	private IStructuredSelection entriesSelection;
	/**
	 * Modify and Delete are enabled only while exactly one row is selected.
	 */
	private Button modifyButton;
	private Button deleteButton;

	/**
	 * Neue WizardSeite zur Bearbeitung der AWZel-Daten des AWZelDaten-Objektes erzeugen
	 */
	public DirInvReportPage()
	{
		// A fresh entry has no holdings yet, so the title and description are chosen by the
		// new-record branch below.
		this(new AwzelEntry());
	}

	/**
	 * Neue WizardSeite zur Bearbeitung der AWZel-Daten des AWZelDaten-Objektes erzeugen
	 * 
	 * @param awzelEntry AWZelDaten-Objekt zur Bearbeitung
	 */
	public DirInvReportPage(final AwzelEntry awzelEntry)
	{
		super(ID, awzelEntry);
		// A missing or empty holdings list counts as a new record; in both branches the type's
		// ordinal is formatted into the message pattern, so ordinal 3 replaces {0} with "3".
		if ((awzelEntry.getDirInvEntries() == null) || // Datensatz neu
				(awzelEntry.getDirInvEntries().size() == 0))
		{
			setTitle(MessageFormat.format(BankingApiMessages.getString("GeneralMessages.newAwvNotificationData"), awzelEntry
				.getType().ordinal()));
			setDescription(MessageFormat.format(BankingApiMessages.getString("GeneralMessages.newAwvNotificationLead"),
				awzelEntry.getType().ordinal()));
		}
		else
		{
			setTitle(MessageFormat.format(BankingApiMessages.getString("GeneralMessages.editAwvNotificationData"), awzelEntry
				.getType().ordinal()));
			setDescription(MessageFormat.format(BankingApiMessages.getString("GeneralMessages.editAwvNotificationLead"),
				awzelEntry.getType().ordinal()));
		}
	}

	@Override
	protected void internalCreateControl(final Composite parent)
	{
		// Diese Seite auf CONTEXT_HELP setzen
		final IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
		// Without a help system the page is built without context help.
		if (helpSystem != null)
		{
			helpSystem.setHelp(parent.getParent(), CONTEXT_HELP);
		}

		final Composite frame = new Composite(parent, SWT.NONE);
		// Two grid columns: the table fills the left cell and the button column sits to its right,
		// while the heading label spans both.
		frame.setLayout(new GridLayout(2, false));
		GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gridData.horizontalSpan = 2;
		frame.setLayoutData(gridData);

		// ----------------- Liste der zu meldenen Wertpapiere -------------------------------

		final Label bondsLabel = new Label(frame, SWT.NONE);
		bondsLabel.setText(Messages.getString("DirInvReportPage.bonds"));
		gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gridData.horizontalSpan = 2;
		bondsLabel.setLayoutData(gridData);

		// Created before actionFrame so that it takes the first grid cell.
		final TableViewer bondsTable = createEntriesTable(frame);

		// ----------------- Aktionsschaltflächen zu den Wertpapieren ------------------------

		final Composite actionFrame = new Composite(frame, SWT.NONE);
		actionFrame.setLayout(new GridLayout(1, false));

		final Button add = new Button(actionFrame, SWT.NONE);
		add.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		add.setText(BankingApiMessages.getString("GeneralMessages.new"));
		add.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(final SelectionEvent e)
			{
				// The wizard for a new holding gets the whole entry; open returns only after the
				// dialog closes, so the refresh and checkData see its result whether it finished
				// or was cancelled.
				new WizardDialog(DirInvReportPage.this.getShell(), new DirInvReportBondEditWizard(awzelEntry)).open();
				bondsTable.refresh();
				checkData();
			}
		});

		modifyButton = new Button(actionFrame, SWT.NONE);
		modifyButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		modifyButton.setText(BankingApiMessages.getString("GeneralMessages.modify"));
		// Stays disabled until selectionChanged sees a single selected row.
		modifyButton.setEnabled(false);
		modifyButton.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(final SelectionEvent e)
			{
				// Edits the selected holding in place; the button is only enabled for a single
				// selection.
				new WizardDialog(getShell(), new DirInvReportBondEditWizard(getSelectedData())).open();
				bondsTable.refresh();
				checkData();
			}
		});

		deleteButton = new Button(actionFrame, SWT.NONE);
		deleteButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		deleteButton.setText(BankingApiMessages.getString("GeneralMessages.delete"));
		deleteButton.setEnabled(false);
		deleteButton.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(final SelectionEvent e)
			{
				// Removes the holding from the model; the refresh then drops the row, because the
				// table reads the list straight from awzelEntry.
				awzelEntry.deleteDirInvEntry(getSelectedData());
				bondsTable.refresh();
				checkData();
			}
		});
	}

	@Override
	protected boolean internalCheckData()
	{
		// Es muss mindestens ein Bestandseintrag vorhanden sein
		if (awzelEntry.getDirInvEntries().size() == 0)
		{
			setErrorMessage(BankingApiMessages.getString("GeneralMessages.awv.dirInv.missingBond"));
			setPageComplete(false);
			return false;
		}

		// Alle Bestandseinträge müssen valide sein
		boolean trouble = false;
		// The loop stops at the first invalid holding, and one invalid holding is enough to block
		// the page.
		for (final AwzelDirInvEntry entry : awzelEntry.getDirInvEntries())
		{
			if (AwzelApi.isDirInvEntryValid(entry) == false)
			{
				trouble = true;
				break;
			}
		}
		if (trouble)
		{
			setErrorMessage(Messages.getString("DirInvReportPage.invalidBond"));
			setPageComplete(false);
			return false;
		}

		return true;
	}

	@Override
	protected boolean internalUpdateEntry()
	{
		// Updating only requires a non-empty list; the validity of each holding is checked in
		// internalCheckData.
		if (awzelEntry.getDirInvEntries().size() == 0)
		{
			setErrorMessage(BankingApiMessages.getString("GeneralMessages.awv.dirInv.missingBond"));
			setPageComplete(false);
			return false;
		}

		return true;
	}

	@Override
	protected int[] getAllowedCategories()
	{
		return ALLOWED_CATEGORIES;
	}

	// ----------------- Allgemeine Hilfsmethoden ----------------------------------------

	@Override
	public void selectionChanged(final SelectionChangedEvent event)
	{
		// A null or non-structured selection resets the stored selection, which disables both
		// buttons below.
		if ((event != null) && (event.getSelection() != null) && (event.getSelection() instanceof IStructuredSelection))
		{
			entriesSelection = (IStructuredSelection)event.getSelection();
		}
		else
		{
			entriesSelection = null;
		}

		// For example, two selected rows or none disable both buttons.
		if ((entriesSelection != null) && (entriesSelection.size() == 1))
		{
			modifyButton.setEnabled(true);
			deleteButton.setEnabled(true);
		}
		else
		{
			modifyButton.setEnabled(false);
			deleteButton.setEnabled(false);
		}
	}

	/**
	 * Erzeugt eine Tabelle, die alle Wertpapierbestände der aktuellen AWVAnzeige enthält.
	 * 
	 * @param parent Parentcomposite
	 * @return Die Tabelle mit den Lagerbständen
	 */
	private TableViewer createEntriesTable(final Composite parent)
	{
		final TableViewer table = new TableViewer(parent, SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);
		table.setContentProvider(new ArrayContentProvider());
		final GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		// The minimum height is about four lines of text; the table grows with the page.
		gridData.heightHint = convertHeightInCharsToPixels(4);
		table.getTable().setLayoutData(gridData);
		table.getTable().setHeaderVisible(true);
		table.getTable().setLinesVisible(true);

		// LabelProvider erzeugen und Spalten anlegen
		final DirInvReportLabelProvider provider = new DirInvReportLabelProvider(table);
		// The columns must exist before the count below is taken.
		provider.createColumns(null);

		final TableLayout layout = new TableLayout();
		final int columns = table.getTable().getColumnCount();
		for (int i = 0; i < columns; i++)
		{
			// Equal weights by integer division: with 4 columns each gets 25.
			layout.addColumnData(new ColumnWeightData(100 / columns));
		}
		table.getTable().setLayout(layout);

		// ContentProvider erzeugen
		final BLContentProvider contentProvider = new BLContentProvider()
		{
			@Override
			public Object[] getChildren(final Object element)
			{
				// Returns the current list on every call, so each refresh shows the entries added
				// or deleted since the last one.
				return awzelEntry.getDirInvEntries().toArray();
			}
		};

		// Tabelle mit dem ContentProvider verbinden
		table.setContentProvider(contentProvider);
		// The input is the provider itself; only getChildren supplies the rows.
		table.setInput(contentProvider);

		// Auswahländerungen der Tabelle überwachen
		table.addSelectionChangedListener(this);

		// Doppelklicks auf die Tabelle überwachen, damit ein bestehende Wertpapier geöffnet werden kann
		table.addDoubleClickListener(new IDoubleClickListener()
		{

			@Override
			public void doubleClick(final DoubleClickEvent event)
			{
				// Bei Doppelklick ausgewählten Bestandserfassen-Eintrag bearbeiten
				if ((event != null) && (event.getSelection() != null) && (event.getSelection() instanceof IStructuredSelection))
				{
					IStructuredSelection objectSelection = (IStructuredSelection)event.getSelection();
					if ((objectSelection.size() != 1) && !(objectSelection.getFirstElement() instanceof AwzelDirInvEntry)) return;

					// Bestandserfassen-Eintrag bearbeiten
					final AwzelDirInvEntry entry = (AwzelDirInvEntry)objectSelection.getFirstElement();
					// A double-click opens the same edit wizard as Modify for the clicked holding,
					// then refreshes and revalidates.
					new WizardDialog(getShell(), new DirInvReportBondEditWizard(entry)).open();
					table.refresh();
					checkData();

				}

			}

		});

		return table;
	}

	/**
	 * Liefert das Bestandserfassen-Objekt, das derzeit ausgewählt ist.
	 * 
	 * @return Das derzeit ausgewählte Bestandserfassen-Objekt
	 */
	private AwzelDirInvEntry getSelectedData()
	{
		// Returns null when nothing, several rows, or a non-holding object is selected.
		if ((entriesSelection == null) || (entriesSelection.size() != 1)) return null;
		if (entriesSelection.getFirstElement() instanceof AwzelDirInvEntry) return (AwzelDirInvEntry)entriesSelection
			.getFirstElement();
		else return null;
	}

	// ----------------- Interfacemethoden (Seitensteuerung) -----------------------------

	@Override
	public void performHelp()
	{
		final IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
		if (helpSystem != null)
		{
			// Opens the same help context that internalCreateControl binds to the page.
			helpSystem.displayHelp(CONTEXT_HELP);
		}
	}
}

/*
 * Shows the contact persons of reporting participants in a multi-select table, loaded from the
 * database sorted by company name, institute id, surname and first name. Users create, edit, copy,
 * select all and delete entries through double-clicks, workbench global action handlers and a
 * context menu. The view listens for selection changes and keeps the latest structured selection
 * in a field, which the inner actions read when they run or update their enabled state.
 * createPartControl builds nothing when the view permission check fails. Deletion is refused as a
 * whole when any chosen participant is still referenced as the reporter of an entry.
 */
package de.garvovio.banking.awzel.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.awzel.AwzelParticipantContentProvider;
import de.garvovio.banking.awzel.Messages;
import de.garvovio.banking.core.BLActionFactory;
import de.garvovio.banking.core.BLViewWithPermissionCheck;
import de.garvovio.banking.core.ConfigureColumnsAction;
import de.garvovio.banking.core.ExtendedTableViewer;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.AwzelEntry;
import de.garvovio.banking.database.vo.AwzelParticipantContactPerson;
import de.garvovio.banking.database.vo.User;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Ansicht für die Verwaltung der Meldepflichtigen.
 * 
 */
public final class ReportParticipantOverview extends BLViewWithPermissionCheck implements ISelectionChangedListener {
	/**
	 * Public view id, equal to the fully qualified class name.
	 */
	public static final String ID = "de.garvovio.banking.awzel.gui.ReportParticipantOverview"; //$NON-NLS-1$
	/**
	 * Tabellenansicht aller bekannten Meldepflichtigen.
	 */
	private ExtendedTableViewer viewer;
	/**
	 * Selektierte Einträge
	 */
	private IStructuredSelection currentSelection;

	@Override
	protected final boolean hasPermission(final User user) {
		// The view is available only to users for whom AWV recording is allowed in the
		// preferences.
		return PreferenceUtil.doAllowAWVRecording(user);
	}

	@Override
	public void createPartControl(final Composite parent) {
		// On failure the method returns before the viewer is created, so viewer stays null and no
		// actions or listeners are registered.
		if (!checkPermissionForView(parent)) {
			return;
		}
		Composite comp = new Composite(parent, SWT.NONE);
		// Tabellenansicht, die Meldepflichtige enthält
		viewer = new ExtendedTableViewer(comp, SWT.MULTI | SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.VIRTUAL);
		// The same provider later supplies the copy handler and the column configuration actions.
		AwzelParticipantContentProvider contentProvider = new AwzelParticipantContentProvider(viewer);
		// Hash lookup speeds up mapping elements to table items, but it requires the loaded
		// contact persons to have consistent equals and hashCode.
		viewer.setUseHashlookup(true);
		// The view registers before ModifyAction and DeleteAction register their own listeners.
		// Because JFace notifies listeners in the order they were added, currentSelection is
		// already updated when those actions recompute their enabled state.
		viewer.addSelectionChangedListener(this);
		// Each action is created once and shared by the double-click handler, the global handlers
		// and the context menu. ModifyAction registers itself on viewer in its constructor, so it
		// must be built after viewer is assigned.
		final NewAction newAction = new NewAction();
		final ModifyAction modifyAction = new ModifyAction();
		// Doppelklick auf leere Fläche legt neu an, auf eine Zeile öffnet Bearbeitungswizard
		viewer.getTable().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDoubleClick(final MouseEvent e) {
				// getItem returns null when no row lies under the cursor, so a double-click on
				// empty space creates a participant and a double-click on a row edits the current
				// selection.
				TableItem item = viewer.getTable().getItem(new Point(e.x, e.y));
				if (item == null) {
					newAction.run();
				} else {
					modifyAction.run();
				}
			}
		});
		// Eigenschaften-Aktion öffnet ebenfalls den Bearbeitungswizard
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.PROPERTIES.getId(), modifyAction);
		// Kopieren-Aktion kopiert Werte in die Zwischenablage
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.COPY.getId(), contentProvider.getCopyAction());
		// DeleteAction registers itself on the viewer and stays disabled until something is
		// selected.
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.DELETE.getId(), new DeleteAction(viewer));
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.SELECT_ALL.getId(), new Action() {
			@Override
			public void run() {
				viewer.selectAll();
			}
		});
		MenuManager menu = new MenuManager();
		menu.add(newAction);
		menu.add(new Separator());
		// The workbench COPY, DELETE and PROPERTIES entries are retargetable actions, so they run
		// the global handlers registered above for this view.
		menu.add(ActionFactory.COPY.create(getSite().getWorkbenchWindow()));
		menu.add(ActionFactory.DELETE.create(getSite().getWorkbenchWindow()));
		menu.add(BLActionFactory.SELECT_ALL.create(getSite().getWorkbenchWindow()));
		menu.add(new Separator());
		menu.add(ActionFactory.PROPERTIES.create(getSite().getWorkbenchWindow()));
		viewer.getControl().setMenu(menu.createContextMenu(viewer.getControl()));
		// Daten setzen und mit geeigneter Sortierung ausführen
		viewer.setInput(DB.find(AwzelParticipantContactPerson.class).orderBy("company.name,company.instituteId,surname,firstName")); //$NON-NLS-1$
		ConfigureColumnsAction.addTableActions(this, contentProvider);
	}

	@Override
	public void selectionChanged(final SelectionChangedEvent event) {
		// A null event or a non-structured selection clears the field, so the actions treat it as
		// nothing selected.
		if (event != null && event.getSelection() instanceof IStructuredSelection) {
			currentSelection = (IStructuredSelection) event.getSelection();
		} else {
			currentSelection = null;
		}
	}

	/**
	 * Erstellt einen neuen Meldepflichtigen.
	 */
	private final class NewAction extends Action {
		public NewAction() {
			setText(Messages.getString("ReportParticipantOverview.newParticipant")); //$NON-NLS-1$
			// A workbench NEW action is created only to borrow its icon.
			setImageDescriptor(ActionFactory.NEW.create(getSite().getWorkbenchWindow()).getImageDescriptor());
		}

		@Override
		public void run() {
			// The no-argument wizard is used for a new participant, and its result is not read
			// here.
			WizardDialog dialog = new WizardDialog(getSite().getShell(), new ReportParticipantEditWizard());
			dialog.open();
		}
	}

	/**
	 * Bearbeitet einen bereits bestehenden Meldepflichtigen
	 */
	private final class ModifyAction extends Action implements ISelectionChangedListener {
		public ModifyAction() {
			viewer.addSelectionChangedListener(this);
			// Starts disabled until the first selection event arrives.
			setEnabled(false);
		}

		@Override
		public void run() {
			// Acts only for exactly one selected contact person. With two rows selected, a
			// double-click does nothing.
			if (currentSelection != null && currentSelection.size() == 1 && currentSelection.getFirstElement() instanceof AwzelParticipantContactPerson) {
				WizardDialog dialog = new WizardDialog(getSite().getShell(), new ReportParticipantEditWizard((AwzelParticipantContactPerson) currentSelection.getFirstElement()));
				dialog.open();
			}
		}

		@Override
		public void selectionChanged(final SelectionChangedEvent event) {
			// Enablement looks only at the count and not at the element type, which is why run
			// checks the type again.
			setEnabled(currentSelection != null && currentSelection.size() == 1);
		}
	}

	/**
	 * Löscht markierte Zeilen
	 */
	private final class DeleteAction extends Action implements ISelectionChangedListener {
		public DeleteAction(final Viewer viewer) {
			viewer.addSelectionChangedListener(this);
			setEnabled(false);
		}

		@Override
		public void run() {
			// Counts every selected element, including ones that are not contact persons. That
			// count fills the confirmation texts, so three selected rows give a title formatted
			// with 3.
			int selectionSize = getSelectedParticipantsNumber();
			if (selectionSize == 0) {
				return;
			}
			boolean openConfirm = MessageDialog.openConfirm(getSite().getShell(), MessageFormat.format(BankingApiMessages.getString("GeneralMessages.deleteAwvParticipantTitle"), selectionSize), //$NON-NLS-1$
					MessageFormat.format(BankingApiMessages.getString("GeneralMessages.deleteAwvParticipant"), selectionSize)); //$NON-NLS-1$
			if (openConfirm) {
				// Guards against the selection being cleared while the dialog was open.
				if (currentSelection == null) {
					return;
				}
				// Prüfen, ob Meldepflichtige noch referenziert werden
				List<AwzelParticipantContactPerson> participants = new ArrayList<AwzelParticipantContactPerson>();
				// Only contact persons are collected, so the list can be shorter than the count
				// that was confirmed.
				for (Object obj : currentSelection) {
					if (obj instanceof AwzelParticipantContactPerson) {
						participants.add((AwzelParticipantContactPerson) obj);
					}
				}
				if (participants.size() == 0) {
					return;
				}
				// A single referencing entry blocks the whole batch: nothing is deleted, not even
				// the unreferenced participants. The message then reports the number of
				// participants that were collected.
				if (DB.find(AwzelEntry.class).where().in("entryReporter", participants).query().findCount() > 0) { //$NON-NLS-1$
					MessageDialog.openConfirm(null, Messages.getString("ReportParticipantOverview.question.deleteParticipantsNotPossible.title"), //$NON-NLS-1$
							MessageFormat.format(Messages.getString("ReportParticipantOverview.question.deleteParticipantsNotPossible"), //$NON-NLS-1$
									Integer.valueOf(participants.size())));
				} else {
					AwzelParticipantContentProvider.deleteParticipants(participants);
				}
			}
		}

		@Override
		public void selectionChanged(final SelectionChangedEvent event) {
			// Enabled as soon as at least one element of any type is selected.
			setEnabled(getSelectedParticipantsNumber() > 0);
		}

		/**
		 * Liefert die Anzahl der markierten Meldepflichtigen.
		 * 
		 * @return Anzahl der markierten Meldepflichtigen
		 */
		private int getSelectedParticipantsNumber() {
			// A null selection yields 0, which makes run return before any dialog is shown.
			int selectionSize = 0;
			if (currentSelection != null) {
				selectionSize = currentSelection.size();
			}
			return selectionSize;
		}
	}
}

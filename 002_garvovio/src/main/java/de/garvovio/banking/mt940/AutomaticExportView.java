/*
 * Shows the automatic export definitions of the current tenants in a checkbox table, and saves
 * each export's activated flag to the database as soon as its box is toggled. The static PROVIDER
 * loads and renders the rows, and the static refresh() uses it to reload the table from other
 * code. Selection listeners switch the modify, delete and paste actions on and off, and these
 * actions are also bound to the workbench's global handlers and the context menu. Create and
 * modify open AutomaticExportWizard, while delete and paste write to the database and then reload
 * the table. refresh() has no effect until createPartControl has created PROVIDER.
 */
package de.garvovio.banking.mt940;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.BLActionFactory;
import de.garvovio.banking.core.BLViewWithPermissionCheck;
import de.garvovio.banking.core.ConfigureColumnsAction;
import de.garvovio.banking.core.DatabaseTableProvider;
import de.garvovio.banking.core.ExtendedTableViewer;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.SimpleContentDescriptionHandler;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.AutomaticExport;
import de.garvovio.banking.database.vo.Conversion;
import de.garvovio.banking.database.vo.Sorting;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.mt940.api.AutomaticExporterApi;
import de.garvovio.banking.preferences.CmPreferenceConstants;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ICheckStateProvider;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.NewWizardAction;

public class AutomaticExportView extends BLViewWithPermissionCheck
{
	public static final String ID = "de.garvovio.banking.mt940.AutomaticExportView";

	/**
	 * Static and replaced by every createPartControl call, so the static refresh() reaches the
	 * provider of whichever view instance created its control last.
	 */
	private static DatabaseTableProvider<AutomaticExport> PROVIDER = null;

	private ExtendedTableViewer.ExtendedCheckboxTableViewer viewer;

	/**
	 * The reload is posted to the UI thread with asyncExec, so code on other threads can call
	 * this, and it returns before the table changes; while PROVIDER is null nothing happens.
	 */
	public static void refresh()
	{
		if (PROVIDER != null)
		{
			Display.getDefault().asyncExec(new Runnable()
			{

				@Override
				public void run()
				{
					PROVIDER.refresh();
				}
			});
		}
	}

	@Override
	protected final boolean hasPermission(User user)
	{
		// Access needs the account-statement permission and, in addition, either
		// HIDE_AUTOMATIC_EXPORTS switched off or an admin user; for example, with the preference
		// set to true a non-admin gets false. AutomaticExportWizard repeats this check.
		if (PreferenceUtil.doAllowViewAccountStatements(user) && (!Helper.getPreferenceStore().getBoolean(CmPreferenceConstants.HIDE_AUTOMATIC_EXPORTS) || Util.isAdminUser()))
		{
			return true;
		}
		return false;
	}

	@Override
	public void createPartControl(Composite parent)
	{
		// Without permission the method returns before viewer is assigned, which is why setFocus
		// checks the permission again before touching viewer.
		if (!checkPermissionForView(parent))
			return;
		Composite tableComp = new Composite(parent, SWT.NONE);
		viewer = new ExtendedTableViewer.ExtendedCheckboxTableViewer(new Table(tableComp, SWT.VIRTUAL | SWT.BORDER | SWT.CHECK | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.MULTI));
		// Each toggle is written to the database at once, with no confirmation step.
		viewer.addCheckStateListener(new ICheckStateListener()
		{
			public void checkStateChanged(CheckStateChangedEvent event)
			{
				if (event.getElement() instanceof AutomaticExport)
				{
					AutomaticExport export = (AutomaticExport) event.getElement();
					export.setActivated(event.getChecked());
					export.save();
				}
			}
		});
		// Boxes are derived from the stored flag, so after a reload they show what is in the
		// database.
		viewer.setCheckStateProvider(new ICheckStateProvider()
		{
			public boolean isGrayed(Object element)
			{
				return false;
			}

			public boolean isChecked(Object element)
			{
				if (element instanceof AutomaticExport)
				{
					return ((AutomaticExport) element).isActivated();
				}
				else
				{
					return false;
				}
			}
		});
		// The column indexes in getText and getImage must follow the order of the addColumn calls
		// in createColumns. Column 0 returns empty text because that column shows only the check
		// box.
		PROVIDER = new DatabaseTableProvider<AutomaticExport>(viewer, Sorting.Table.CM_EXPORT)
		{
			@Override
			public String getText(AutomaticExport element, int columnIndex)
			{
				switch (columnIndex)
				{
					case 0:
						return "";
					case 1:
						return element.getName();
					case 2:
					{
						// An export with no type is shown as plain account statements.
						AutomaticExport.Type type = element.getType();
						if (type != null)
						{
							return AutomaticExporterApi.getFileTypeText(type, Locale.getDefault());
						}
						else
						{
							return GeneralTexts.DEFAULT.ACCOUNT_STATEMENTS;
						}
					}
					case 3:
					{
						// A conversion's name takes precedence; without one, the PDF flag chooses
						// between the PDF text and the no-conversion text.
						Conversion conversion = element.getConversion();
						if (conversion == null)
						{
							if (element.isConvertToPdf())
							{
								return BankingApiMessages.getString("GeneralMessages.pdfConversion");
							}
							return BankingApiMessages.getString("GeneralMessages.noConversion");
						}
						return conversion.getName();
					}
					case 4:
						return element.getDirectory();
				}
				return "";
			}

			@Override
			public org.eclipse.swt.graphics.Image getImage(AutomaticExport element, int columnIndex)
			{
				// warn in the directory column when the target directory is missing
				if (columnIndex == 4)
				{
					// The file system is checked on every render of this cell, so the warning
					// appears or disappears as the directory is created or removed.
					File dir = new File(element.getDirectory());
					if (!dir.exists())
					{
						return JFaceResources.getImage("dialog-warning.png");
					}
				}
				return null;
			}

			@Override
			public void createColumns()
			{
				addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.activated"), "activated");
				addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.name"), "name");
				addColumn(SWT.LEFT, GeneralTexts.DEFAULT.FILE_TYPE, "type");
				addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.conversion"), "conversion.name");
				addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.directory"), "directory");
			}
		};
		// The same instance listens to the selection and serves as the global DELETE handler, so
		// the Delete key and the menu entry both run it and follow its enabled state.
		final DeleteAction action = new DeleteAction();
		viewer.addSelectionChangedListener(action);
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.DELETE.getId(), action);

		final ModifyAction modifyAction = new ModifyAction();
		viewer.addSelectionChangedListener(modifyAction);
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.PROPERTIES.getId(), modifyAction);
		// A double-click on a row edits it; ModifyAction.run does nothing unless exactly one
		// export is selected.
		viewer.addDoubleClickListener(new IDoubleClickListener()
		{
			@Override
			public void doubleClick(DoubleClickEvent event)
			{
				modifyAction.run();
			}
		});

		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.SELECT_ALL.getId(), new Action()
		{
			@Override
			public void run()
			{
				viewer.selectAll();
			}
		});
		getViewSite().getActionBars().setGlobalActionHandler(BLActionFactory.REFRESH.getId(), new RefreshAction());

		final CreateAction createAction = new CreateAction(getSite().getWorkbenchWindow());
		createAction.setText(Messages.getString("AutomaticExportView.CreateNewExport"));
		// A double-click on empty space, where no item lies under the pointer, opens the create
		// wizard instead.
		viewer.getTable().addMouseListener(new MouseAdapter()
		{
			public void mouseDoubleClick(final org.eclipse.swt.events.MouseEvent e)
			{
				if (viewer.getTable().getItem(new Point(e.x, e.y)) == null)
					createAction.run();
			};
		});

		// PasteAction duplicates the rows currently selected; it does not read the clipboard.
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.COPY.getId(), PROVIDER.getCopyAction());
		final PasteAction pasteAction = new PasteAction();
		viewer.addSelectionChangedListener(pasteAction);
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.PASTE.getId(), pasteAction);
		MenuManager menuManager = new MenuManager();
		menuManager.add(createAction);
		menuManager.add(new GroupMarker("additions"));
		menuManager.add(new Separator());
		menuManager.add(ActionFactory.COPY.create(getSite().getWorkbenchWindow()));
		menuManager.add(ActionFactory.PASTE.create(getSite().getWorkbenchWindow()));
		menuManager.add(ActionFactory.DELETE.create(getSite().getWorkbenchWindow()));
		menuManager.add(BLActionFactory.SELECT_ALL.create(getSite().getWorkbenchWindow()));
		menuManager.add(new Separator());
		menuManager.add(BLActionFactory.REFRESH.create(getSite().getWorkbenchWindow()));
		menuManager.add(new Separator());
		menuManager.add(ActionFactory.PROPERTIES.create(getSite().getWorkbenchWindow()));

		ExtendedTableViewer.loadContributedActions(this, viewer, ID, menuManager);

		viewer.getControl().setMenu(menuManager.createContextMenu(viewer.getControl()));

		// The input is every export of the user's tenants, ordered by activated flag and then by
		// name in ascending order.
		viewer.setInput(AutomaticExport.findAllForTenants(Util.getTenants()).order("activated, name ASC"));
		ConfigureColumnsAction.addTableActions(this, PROVIDER);
		// Sets the checks on the items that already exist; in a VIRTUAL table an item without data
		// fails the instanceof test and is skipped.
		checkTableItems();
		// The constructor registers the handler as a selection listener, so no reference to it
		// needs to be kept.
		new AutomaticExportContentDescriptionHandler(AutomaticExport.class);
	}

	private void checkTableItems()
	{
		TableItem[] tableItems = viewer.getTable().getItems();
		for (TableItem tableItem : tableItems)
		{
			Object item = tableItem.getData();
			if (item instanceof AutomaticExport)
			{
				tableItem.setChecked(((AutomaticExport) item).isActivated());
			}
		}
	}

	/**
	 * Provides the content description texts: one for the number of selected exports and one for
	 * the total row count from PROVIDER.
	 */
	private class AutomaticExportContentDescriptionHandler extends SimpleContentDescriptionHandler<AutomaticExport>
	{

		AutomaticExportContentDescriptionHandler(Class<AutomaticExport> clazz)
		{
			super(clazz);
			viewer.addSelectionChangedListener(this);
		}

		@Override
		protected void setSelectedCountMessage(int selectedCount)
		{
			setBLContentDescription(MessageFormat.format(BankingApiMessages.getString("GeneralMessages.countSelectedAutomaticExports"), selectedCount));
		}

		@Override
		protected void setCountMessage()
		{
			setBLContentDescription(MessageFormat.format(Messages.getString("AutomaticExportView.count"), PROVIDER.getTotalRowCount()));
		}
	}

	private class RefreshAction extends Action
	{
		@Override
		public void run()
		{
			PROVIDER.refresh();
		}
	}

	@Override
	public void setFocus()
	{
		if (hasPermissionForView())
			viewer.getControl().setFocus();
	}

	/**
	 * Enabled only while exactly one AutomaticExport is selected; the selected export is kept so
	 * that run() can open the wizard on it.
	 */
	private class ModifyAction extends Action implements ISelectionChangedListener
	{
		AutomaticExport selectedExport;

		public ModifyAction()
		{
			setEnabled(false);
		}

		public void run()
		{
			if (selectedExport != null)
			{
				WizardDialog dialog = new WizardDialog(getSite().getShell(), new AutomaticExportWizard(selectedExport));
				dialog.setBlockOnOpen(true);
				dialog.open();
			}
		}

		public void selectionChanged(SelectionChangedEvent event)
		{
			// Cleared first, so any other selection leaves no stale export behind.
			selectedExport = null;
			IStructuredSelection selection = (IStructuredSelection) event.getSelection();

			if (selection.size() == 1)
			{
				Object element = selection.getFirstElement();
				if (element instanceof AutomaticExport)
				{
					selectedExport = (AutomaticExport) element;
					setEnabled(true);
					return;
				}
			}
			setEnabled(false);
		}
	}

	/**
	 * Opens AutomaticExportWizard through its no-argument constructor, which hands it a fresh
	 * AutomaticExport.
	 */
	private class CreateAction extends NewWizardAction
	{
		public CreateAction(IWorkbenchWindow window)
		{
			super(window);
		}

		public void run()
		{
			WizardDialog dialog = new WizardDialog(getSite().getShell(), new AutomaticExportWizard());
			dialog.setBlockOnOpen(true);
			dialog.open();
		}
	}

	private class DeleteAction extends Action implements ISelectionChangedListener
	{
		IStructuredSelection selection;

		public DeleteAction()
		{
			setEnabled(false);
		}

		public void run()
		{
			// A set removes duplicates from the count, and export keeps the last match, which is
			// read only when the count is 1 so the message can name it. For example, 3 selected
			// exports produce the count message.
			Set<AutomaticExport> items = new HashSet<AutomaticExport>();
			AutomaticExport export = null;
			for (Object element : selection)
			{
				if (element instanceof AutomaticExport)
				{
					items.add((AutomaticExport) element);
					export = (AutomaticExport) element;
				}
			}
			int itemCount = items.size();
			if (itemCount == 0)
				return;
			String toggleMessage = null;
			boolean toggleState = false;
			String title = MessageFormat.format(BankingApiMessages.getString("GeneralMessages.deleteAutomaticExportsTitle"), itemCount);
			String message;
			if (itemCount == 1)
			{
				message = MessageFormat.format(BankingApiMessages.getString("GeneralMessages.deleteAutomaticExport"), export.getName());
			}
			else
			{
				message = MessageFormat.format(Messages.getString("AutomaticExportView.ConfirmDeleteExports"), itemCount);
			}

			// Button 0 is Yes and equals Window.OK, and the default button is index 1, No, so only
			// an explicit Yes deletes.
			MessageDialog dialog = new MessageDialog(getSite().getShell(), title, null, message, MessageDialog.NONE, new String[] { BankingApiMessages.getString("GeneralMessages.yes"),
					BankingApiMessages.getString("GeneralMessages.no") }, 1);
			if (dialog.open() != Window.OK)
				return;
			AutomaticExport.delete(items);
			refresh();
		}

		/**
		 * Enabled as soon as at least one selected element is an AutomaticExport; other elements
		 * in the selection are ignored by run().
		 */
		public void selectionChanged(SelectionChangedEvent event)
		{
			selection = (IStructuredSelection) event.getSelection();
			if (selection.size() >= 1)
			{
				for (Object element : selection)
				{
					if (element instanceof AutomaticExport)
					{
						setEnabled(true);
						return;
					}
				}
			}
			setEnabled(false);
		}
	}

	private class PasteAction extends Action implements ISelectionChangedListener
	{
		IStructuredSelection selection;

		public void run()
		{
			// Copies the settings of each selected export into a new record with the same name.
			// The new export is saved once, its accounts are then attached and it is saved again
			// with DB.save.
			for (Object element : selection)
			{
				if (element instanceof AutomaticExport)
				{
					AutomaticExport export = (AutomaticExport) element;
					AutomaticExport newExport = new AutomaticExport();
					newExport.setActivated(export.isActivated());
					newExport.setType(export.getType());
					newExport.setConversion(export.getConversion());
					newExport.setConvertToPdf(export.isConvertToPdf());
					newExport.setDirectory(export.getDirectory());
					newExport.setName(export.getName());
					newExport.setPattern(export.getPattern());
					newExport.setTenant(export.getTenant());
					newExport.save();
					List<Account> accounts = new ArrayList<Account>();
					// The accounts are copied into a new list, so the copy does not hold the
					// source's list instance.
					for (Account acc : (List<Account>) (List) export.getAccounts())
					{
						accounts.add(acc);
					}
					newExport.setAccounts(accounts);
					DB.save(newExport);
				}
			}

			PROVIDER.refresh();
		}

		public void selectionChanged(SelectionChangedEvent event)
		{
			selection = (IStructuredSelection) event.getSelection();
			if (selection.size() >= 1)
			{
				for (Object element : selection)
				{
					if (element instanceof AutomaticExport)
					{
						setEnabled(true);
						return;
					}
				}
			}
			setEnabled(false);
		}
	}
}

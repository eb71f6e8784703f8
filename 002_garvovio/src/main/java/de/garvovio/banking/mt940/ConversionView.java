/*
 * Displays the conversions of the current tenants in a virtual table inside an Eclipse view, and
 * offers create, modify, delete, copy/paste, import, export and refresh actions on them. If the
 * permission check fails, createPartControl builds nothing. Otherwise it builds the viewer and a
 * database-backed table provider, then wires each action as a selection listener, a global handler
 * or a context menu entry. The provider and the default-conversions action are held in static
 * fields so the static refresh() can reload the table and re-evaluate that action from anywhere.
 * Paste only works after a copy, because CopyAction hands its selection to PasteAction.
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
import de.garvovio.banking.database.vo.AutomaticExport;
import de.garvovio.banking.database.vo.Conversion;
import de.garvovio.banking.database.vo.Sorting;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.mt940.api.ConversionHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.NewWizardAction;
import org.eclipse.ui.statushandlers.StatusManager;

public class ConversionView extends BLViewWithPermissionCheck {

	/**
	 * View identifier, equal to the fully qualified class name.
	 */
	public static final String ID = "de.garvovio.banking.mt940.ConversionView";

	/**
	 * Shared by every instance and replaced each time createPartControl runs; refresh() and the
	 * content description handler read it.
	 */
	private static DatabaseTableProvider<Conversion> PROVIDER;
	/**
	 * Static so that the static refresh() can recompute its enablement after conversions change.
	 */
	private static CreateDefaultConversionsAction createDefaultConversionsAction;

	private ExtendedTableViewer viewer;

	/**
	 * Runs later on the UI thread through asyncExec, so any thread may call it. It reloads the
	 * provider, then enables the create-defaults action only while the default conversions are
	 * absent. It does nothing until a view has created the provider.
	 */
	public static void refresh() {
		if (PROVIDER != null) {
			Display.getDefault().asyncExec(new Runnable() {
				@Override
				public void run() {
					PROVIDER.refresh();
					createDefaultConversionsAction.setEnabled(!defaultConversionsExist());
				}
			});
		}
	}

	/**
	 * Access depends on the user's preference for viewing account statements.
	 */
	@Override
	protected final boolean hasPermission(User user) {
		return PreferenceUtil.doAllowViewAccountStatements(user);
	}

	public void createPartControl(Composite parent) {

		// On failure no controls are built and viewer stays null, which is why setFocus checks
		// permission again.
		if (checkPermissionForView(parent) == false) {
			return;
		}

		Composite composite = new Composite(parent, SWT.NONE);

		// VIRTUAL creates rows lazily. MULTI allows the multi-row selections that delete and copy
		// work on.
		viewer = new ExtendedTableViewer(composite, SWT.VIRTUAL | SWT.FULL_SELECTION | SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);

		PROVIDER = new DatabaseTableProvider<Conversion>(viewer, Sorting.Table.CM_CONVERTER) {
			@Override
			public Image getImage(Conversion element, int columnIndex) {
				return null;
			}

			@Override
			public String getText(Conversion element, int columnIndex) {
				// Column 0 is the name and column 1 the localized type, whose message key is built
				// from the type id. Column 2 is the tenant name. Any other index yields an empty
				// string.
				switch (columnIndex) {
				case 0:
					return element.getName();
				case 1:
					return BankingApiMessages.getString("GeneralMessages.conversion.type." + element.getType().getId());
				case 2:
					return element.getTenant().getName();
				}
				return "";
			}

			@Override
			public void createColumns() {
				addColumn(SWT.LEAD, BankingApiMessages.getString("GeneralMessages.name"), "name");
				addColumn(SWT.LEAD, BankingApiMessages.getString("GeneralMessages.type"), "type");
				// The tenant column exists only with more than one tenant, so column index 2 is
				// only asked for then.
				if (Util.getTenants().size() > 1) {
					addColumn(SWT.LEAD, GeneralTexts.DEFAULT.TENANT, "tenant.name");
				}
			}
		};

		// Registered both as a selection listener, which drives its enablement, and as the global
		// Delete handler.
		DeleteAction delete = new DeleteAction();
		viewer.addSelectionChangedListener(delete);
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.DELETE.getId(), delete);

		final ModifyAction modify = new ModifyAction();
		viewer.addSelectionChangedListener(modify);

		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.PROPERTIES.getId(), modify);
		// Double-clicking a row opens the modify wizard. ModifyAction ignores the call unless
		// exactly one conversion is selected.
		viewer.addDoubleClickListener(new IDoubleClickListener() {
			@Override
			public void doubleClick(DoubleClickEvent event) {
				modify.run();
			}
		});

		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.SELECT_ALL.getId(), new Action() {
			@Override
			public void run() {
				viewer.selectAll();
			}
		});

		getViewSite().getActionBars().setGlobalActionHandler(BLActionFactory.REFRESH.getId(), new RefreshAction());

		// Paste is created first because the copy action needs a reference to it.
		final PasteAction pasteAction = new PasteAction();
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.COPY.getId(), new CopyAction(pasteAction));
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.PASTE.getId(), pasteAction);

		// Create new Conversion
		final CreateAction create = new CreateAction(getSite().getWorkbenchWindow());
		create.setText(Messages.getString("ConversionView.CreateNewConversion"));

		// double click on empty space creates a new conversion
		viewer.getTable().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDoubleClick(MouseEvent e) {
				Point p = new Point(e.x, e.y);
				TableItem ti = viewer.getTable().getItem(p);
				if (ti == null) {
					create.run();
				}
			}
		});

		MenuManager manager = new MenuManager();
		manager.add(create);

		createDefaultConversionsAction = new CreateDefaultConversionsAction();
		manager.add(createDefaultConversionsAction);

		manager.add(new ImportAction());

		ExportAction exportAction = new ExportAction();
		viewer.addSelectionChangedListener(exportAction);
		manager.add(exportAction);

		// Named group where other menu contributions can be inserted.
		manager.add(new GroupMarker("additions"));
		manager.add(new Separator());
		// These workbench actions delegate to the global handlers registered above, so their
		// enablement follows those handlers.
		manager.add(ActionFactory.COPY.create(getSite().getWorkbenchWindow()));
		manager.add(ActionFactory.PASTE.create(getSite().getWorkbenchWindow()));
		manager.add(ActionFactory.DELETE.create(getSite().getWorkbenchWindow()));
		manager.add(BLActionFactory.SELECT_ALL.create(getSite().getWorkbenchWindow()));
		manager.add(new Separator());
		manager.add(BLActionFactory.REFRESH.create(getSite().getWorkbenchWindow()));
		manager.add(new Separator());
		manager.add(ActionFactory.PROPERTIES.create(getSite().getWorkbenchWindow()));

		viewer.getControl().setMenu(manager.createContextMenu(viewer.getControl()));

		// The table content is the query over conversions of all tenants.
		viewer.setInput(Conversion.findQuery(Util.getTenants()));

		// Table options action
		ConfigureColumnsAction.addTableActions(this, PROVIDER);

		// The handler registers itself as a selection listener in its constructor, so no reference
		// to it has to be kept.
		@SuppressWarnings("unused")
		ConversionView.ConversionContentDescriptionHandler contentDescriptionHandler =
				new ConversionContentDescriptionHandler(Conversion.class);
	}

	/**
	 * Replaces the inherited behaviour with a blocking ConversionWizard for a new conversion.
	 */
	private class CreateAction extends NewWizardAction {

		public CreateAction(IWorkbenchWindow window) {
			super(window);
		}

		@Override
		public void run() {
			WizardDialog dialog = new WizardDialog(getSite().getShell(), new ConversionWizard(false));
			dialog.setBlockOnOpen(true);
			dialog.open();
		}
	}

	/**
	 * Enabled only while the default conversions are missing. After creating them, refresh()
	 * disables it again.
	 */
	private class CreateDefaultConversionsAction extends Action {
		public CreateDefaultConversionsAction() {
			setText(BankingApiMessages.getString("GeneralMessages.createDefaultConversions"));
			setEnabled(!defaultConversionsExist());
		}

		@Override
		public void run() {
			createDefaultConversions();
			refresh();
		}
	}

	private void createDefaultConversions() {
		// Creates the defaults for all tenants, passing the French-client flag and the JVM's
		// default locale.
		ConversionHelper.createDefaultConversions(Util.getTenants(), Util.isFrenchClient(), Locale.getDefault());
	}

	private static boolean defaultConversionsExist() {
		return ConversionHelper.defaultConversionsExist(Util.getTenants(), Util.isFrenchClient());
	}

	private class DeleteAction extends Action implements ISelectionChangedListener {

		/**
		 * Last selection reported by selectionChanged. The action starts disabled, so run is only
		 * reachable after a selection arrived.
		 */
		IStructuredSelection selection;

		public DeleteAction() {
			setEnabled(false);
		}

		@Override
		public void run() {
			// A set removes duplicates and non-Conversion elements are skipped. If none remain,
			// the method returns without a dialog.
			Set<Conversion> conversions = new HashSet<Conversion>();

			for (Object o : selection) {
				if (o instanceof Conversion) {
					conversions.add((Conversion) o);
				}
			}

			int conversionNumber = conversions.size();
			if (conversionNumber == 0) {
				return;
			}
			String title = null;
			String message = null;
			String errorMessage = null;
			String detailsMessage = null;

			// Automatic exports that reference any of the conversions, so the user is warned
			// before deleting them.
			List<AutomaticExport> usedInExports = AutomaticExport.findByConversion(conversions);

			// Assemble title and confirmation message
			if (conversionNumber == 1) {
				title = Messages.getString("ConversionView.DeleteConversion");
				if (usedInExports.size() == 0) {
					message = Messages.getString("ConversionView.ConfirmDeleteConversion");
				} else if (usedInExports.size() == 1) {
					message = Messages.getString("ConversionView.ConfirmDeleteConversionUsedInExport");
				} else {
					message = MessageFormat.format(Messages.getString("ConversionView.ConfirmDeleteConversionUsedInExports"), usedInExports.size());
				}
			} else {
				title = BankingApiMessages.getString("GeneralMessages.deleteConversions");
				if (usedInExports.size() == 0) {
					message = MessageFormat.format(Messages.getString("ConversionView.ConfirmDeleteConversions"), conversionNumber);
				} else if (usedInExports.size() == 1) {
					message = MessageFormat.format(Messages.getString("ConversionView.ConfirmDeleteConversionsUsedInExport"), conversionNumber, usedInExports.get(0).getName());
				} else {
					message = MessageFormat.format(Messages.getString("ConversionView.ConfirmDeleteConversionsUsedInExports"), conversionNumber, usedInExports.size());
				}
			}

			// Open confirmation dialog
			MessageDialog md = new MessageDialog(getSite().getShell(), title, null, message, MessageDialog.NONE, new String[] { BankingApiMessages.getString("GeneralMessages.yes"), BankingApiMessages.getString("GeneralMessages.no") }, 1);
			if (md.open() == 0) {
				Conversion.delete(conversions);
				refresh();
			}
		}

		@Override
		public void selectionChanged(SelectionChangedEvent event) {
			selection = (IStructuredSelection) event.getSelection();
			// Enabled as soon as any selected element is a Conversion, even in a mixed selection.
			if (selection.size() >= 1) {
				for (Object o : selection) {
					if (o instanceof Conversion) {
						setEnabled(true);
						return;
					}
				}
			}
			setEnabled(false);
		}

	}

	/**
	 * Import action (via wizard)
	 */
	private class ImportAction extends Action {

		public ImportAction() {
			// Borrows image, text and tooltip from the workbench import action; that action is
			// only used for its looks and is not registered.
			ActionFactory.IWorkbenchAction importAction = ActionFactory.IMPORT.create(getSite().getWorkbenchWindow());
			setImageDescriptor(importAction.getImageDescriptor());
			setText(importAction.getText());
			setToolTipText(importAction.getToolTipText());
		}

		@Override
		public void run() {
			new WizardDialog(getSite().getShell(), new ConversionImportWizard()).open();
		}

	}

	private class ExportAction extends Action implements ISelectionChangedListener {

		/**
		 * Set by selectionChanged only when exactly one conversion is selected. run is reachable
		 * only while enabled.
		 */
		Conversion conversion;

		public ExportAction() {
			ActionFactory.IWorkbenchAction exportAction = ActionFactory.EXPORT.create(getSite().getWorkbenchWindow());
			setImageDescriptor(exportAction.getImageDescriptor());
			setText(exportAction.getText());
			setToolTipText(exportAction.getToolTipText());
			setEnabled(false);
		}

		@Override
		public void run() {
			FileDialog dialog = new FileDialog(getSite().getShell(), SWT.SAVE);
			// Non-word characters are collapsed into underscores, e.g. "Bank CSV (EUR)" becomes
			// "Bank_CSV_EUR_.xml".
			dialog.setFileName(conversion.getName().replaceAll("\\W+", "_") + ".xml");
			String name = dialog.open();
			// The dialog returns null when the user cancels.
			if (name == null) {
				return;
			}
			File file = new File(name);
			// An existing file is overwritten only after the user answers yes.
			if (file.exists()) {
				boolean write = MessageDialog.openQuestion(getSite().getShell(), BankingApiMessages.getString("GeneralMessages.fileAlreadyExists.overwrite"), BankingApiMessages.getString("GeneralMessages.selFileOverwriteQuestion"));
				if (!write) {
					return;
				}
			}
			FileOutputStream outputStream = null;
			try {
				outputStream = new FileOutputStream(file);
				// The exported conversion bytes are written in one call. An IOException is logged
				// and shown to the user via the status manager.
				outputStream.write(ConversionHelper.exportConversion(conversion));
				outputStream.close();
			} catch (IOException e) {
				IStatus status = new Status(IStatus.ERROR, Helper.PLUGIN_ID, "could not export conversion", e);
				StatusManager.getManager().handle(status, StatusManager.LOG | StatusManager.SHOW);
			}


		}

		@Override
		public void selectionChanged(SelectionChangedEvent event) {

			IStructuredSelection selection = (IStructuredSelection)  event.getSelection();
			// Export needs exactly one selected conversion.
			if (selection.size() == 1) {
				Object object = selection.getFirstElement();
				if (object instanceof Conversion) {
					conversion = (Conversion) object;
					setEnabled(true);
					return;
				}
			}
			setEnabled(false);
		}

	}

	/**
	 * Modify Conversion Action
	 */
	private class ModifyAction extends Action implements ISelectionChangedListener {

		Conversion selectedConversion;

		public ModifyAction() {
			setEnabled(false);
		}

		@Override
		public void run() {
			if (selectedConversion != null) {
				WizardDialog dialog = new WizardDialog(getSite().getShell(), new ConversionWizard(selectedConversion, false));
				dialog.setBlockOnOpen(true);
				dialog.open();
			}
		}

		@Override
		public void selectionChanged(SelectionChangedEvent event) {
			// Cleared first so that a stale conversion is never edited after the selection
			// changes.
			selectedConversion = null;
			IStructuredSelection selection = (IStructuredSelection)  event.getSelection();
			if (selection.size() == 1) {
				Object object = selection.getFirstElement();
				if (object instanceof Conversion) {
					selectedConversion = (Conversion) object;
					setEnabled(true);
					return;
				}
			}
			setEnabled(false);
		}

	}

	/**
	 * Refresh Action
	 */
	private class RefreshAction extends Action {
		@Override
		public void run() {
			refresh();
		}
	}

	/**
	 * Runs the provider's copy action, then passes the current selection to PasteAction, which
	 * enables paste. It registers itself as a viewer listener in its constructor.
	 */
	private final class CopyAction extends Action implements ISelectionChangedListener {
		private final PasteAction pasteAction;
		private IStructuredSelection selection;

		public CopyAction(PasteAction pasteAction) {
			this.pasteAction = pasteAction;
			setEnabled(false);
			viewer.addSelectionChangedListener(this);
		}

		@Override
		public void run() {
			PROVIDER.getCopyAction().run();
			pasteAction.setSelection(selection);
		}

		@Override
		public void selectionChanged(SelectionChangedEvent event) {
			selection = (IStructuredSelection) event.getSelection();
			this.setEnabled(selection.size() > 0);
		}
	}

	private final class PasteAction extends Action {
		/**
		 * Snapshot of the selection at the last copy; it stays null until a copy, while paste
		 * stays disabled.
		 */
		IStructuredSelection selection;

		public PasteAction() {
			setEnabled(false);
		}

		@Override
		public void run() {
			// Each conversion in the copied selection is cloned field by field and saved, then the
			// table is refreshed once.
			if (selection.isEmpty()) {
				return;
			}
			for (Object o : selection) {
				if (o instanceof Conversion) {
					Conversion orig = (Conversion) o;
					Conversion copy = new Conversion();
					copy.setDateFormat(orig.getDateFormat());
					copy.setFields(orig.getFields());
					copy.setFieldSeparator(orig.getFieldSeparator());
					// Derives a name unique within the original's tenant, so the copy does not
					// clash with the original.
					copy.setName(Conversion.getUniqueName(orig.getName(), orig.getTenant()));
					copy.setNumberFormat(orig.getNumberFormat());
					copy.setTenant(orig.getTenant());
					copy.setTextSeparator(orig.getTextSeparator());
					copy.setType(orig.getType());
					copy.setIncludeHeader(orig.isIncludeHeader());
					copy.save();
				}
			}
			refresh();

		}

		public void setSelection(IStructuredSelection iStructuredSelection) {
			this.selection = iStructuredSelection;
			setEnabled(!selection.isEmpty());
		}
	}

	/**
	 * Shows either the number of selected conversions or the total count as the view's content
	 * description.
	 */
	private class ConversionContentDescriptionHandler extends SimpleContentDescriptionHandler<Conversion> {
		ConversionContentDescriptionHandler(Class<Conversion> conversionClass) {
			super(conversionClass);
			viewer.addSelectionChangedListener(this);
		}

		@Override
		protected void setSelectedCountMessage(int selectedCount) {
			ConversionView.this.setBLContentDescription(MessageFormat.format(
					Messages.getString("ConversionView.countSelected"), selectedCount));
		}

		@Override
		protected void setCountMessage() {
			// Total comes from the provider's row count, not from the number of table items
			// created so far.
			int count = PROVIDER.getTotalRowCount();
			ConversionView.this.setBLContentDescription(MessageFormat.format(
					Messages.getString("ConversionView.count"), count));
		}
	}

	@Override
	public void setFocus() {
		// The viewer only exists when the permission check passed in createPartControl.
		if (hasPermissionForView()) {
			viewer.getControl().setFocus();
		}
	}
}

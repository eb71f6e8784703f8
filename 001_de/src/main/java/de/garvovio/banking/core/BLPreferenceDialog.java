/*
 * Shows the workbench preference dialog as one shared instance that switches between per-user
 * preferences and installation-wide system settings. createBLDialogOn either builds a new dialog
 * or reuses the one held in the static field and switches its mode. When it builds one, it first
 * enables the matching workbench activity so the page tree is built for the requested mode. The
 * constructor stores the instance and close clears it, so the static field holds at most one
 * dialog. A read-only combo above the page area calls toggleState, which swaps activities,
 * rebuilds the tree and moves to a counterpart page.
 */
package de.garvovio.banking.core;

import de.garvovio.banking.Messages;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.activities.IWorkbenchActivitySupport;
import org.eclipse.ui.internal.dialogs.FilteredPreferenceDialog;

public class BLPreferenceDialog extends FilteredPreferenceDialog {

	private static BLPreferenceDialog instance = null;

	/**
	 * Creates or reuses the dialog but does not open it. A null shell falls back to the active
	 * workbench window's shell, which is itself null when no window is active. A null page id
	 * keeps the current or default selection.
	 */
	public static final BLPreferenceDialog createBLDialogOn(Shell shell, String preferencePageId, boolean displaySystemSettings) {
		BLPreferenceDialog page;
		if (instance == null) {
			setActivities(displaySystemSettings);
			if (shell == null) {
				IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
				if (window != null) {
					shell = window.getShell();
				}
			}
			PreferenceManager manager = PlatformUI.getWorkbench().getPreferenceManager();
			page = new BLPreferenceDialog(shell, manager);
			page.isSystemSettings = displaySystemSettings;
			// The selected node must be set before create() so the first build shows it, and focus
			// can only be set after create() has made the page controls.
			if (preferencePageId != null) page.setSelectedNode(preferencePageId);
			page.create();
			if (preferencePageId != null) {
				page.getCurrentPage().getControl().setFocus();
			}
			PlatformUI.getWorkbench().getHelpSystem().setHelp(page.getShell(), CONTEXT_ID);
		} else {
			// Reuse path: toggleState returns at once when the dialog is already in the requested
			// mode, so only the page id and title below apply.
			page = instance;
			page.toggleState(displaySystemSettings);
			if (preferencePageId != null) {
				page.setCurrentPageId(preferencePageId);
				page.getCurrentPage().getControl().setFocus();
			}
		}
		Shell dialogShell = page.getShell();
		// The title is set on both paths because toggleState only retitles when the mode actually
		// changes.
		dialogShell.setText((displaySystemSettings) ? Messages.getString("PreferenceDialog.system") : Messages.getString("PreferenceDialog.user")); //$NON-NLS-1$ //$NON-NLS-2$
		return page;
	}

	/**
	 * Copies the currently enabled activity ids, swaps exactly one of the two mode activities and
	 * writes the whole set back, so unrelated activities stay enabled. For example, showSystem
	 * true removes the user preferences activity and adds the system settings activity.
	 */
	private static void setActivities(boolean showSystem) {
		IWorkbenchActivitySupport workbenchActivitySupport = PlatformUI.getWorkbench().getActivitySupport();
		Set<String> identifiers = new HashSet<String>(workbenchActivitySupport.getActivityManager().getEnabledActivityIds());
		if (showSystem) {
			identifiers.remove("de.garvovio.banking.application.preferences.activity"); //$NON-NLS-1$
			identifiers.add("de.garvovio.banking.application.systemSettings.activity"); //$NON-NLS-1$
		} else {
			identifiers.add("de.garvovio.banking.application.preferences.activity"); //$NON-NLS-1$
			identifiers.remove("de.garvovio.banking.application.systemSettings.activity"); //$NON-NLS-1$
		}
		workbenchActivitySupport.setEnabledActivityIds(identifiers);
	}

	private static final String CONTEXT_ID = "de.garvovio.banking.application.preferences_preferences"; //$NON-NLS-1$

	private boolean isSystemSettings;
	private Combo combo;

	/**
	 * Private, so only createBLDialogOn builds dialogs, and each new dialog replaces the shared
	 * instance.
	 */
	private BLPreferenceDialog(Shell parentShell, PreferenceManager manager) {
		super(parentShell, manager);
		instance = this;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container;
		container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout(2, false));
		new Label(container, SWT.NONE).setText(Messages.getString("PreferenceDialog.for")); //$NON-NLS-1$

		// Index 0 means personal settings and index 1 the entire installation; the listener treats
		// any non-zero index as system mode.
		combo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		combo.add(Messages.getString("PreferenceDialog.forMePersonally")); //$NON-NLS-1$
		combo.add(Messages.getString("PreferenceDialog.forEntireInstallation")); //$NON-NLS-1$
		combo.select(isSystemSettings ? 1 : 0);
		combo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				toggleState(combo.getSelectionIndex() != 0);
			}
		});

		// The separator is added to parent rather than container, so it sits on its own row
		// between the combo row and the inherited dialog area.
		new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

		return super.createDialogArea(parent);
	}

	protected void addButtonsToHelpControl(Control control) {
		// intentionally empty
	}

	@Override
	public boolean close() {
		// Clearing the shared instance before closing makes the next createBLDialogOn call build a
		// fresh dialog instead of reusing this one.
		instance = null;
		return super.close();
	}

	/**
	 * The steps run in this order: flag, activities, title, then setInput re-reads the preference
	 * manager so the tree reflects the newly enabled activity; only after that is a page chosen. A
	 * BLPreferencePage supplies its counterpart through getOppositePageId, the yubikey page maps
	 * to the security system page, and anything else falls back to the general page for the new
	 * mode. For example, switching to user mode from a page whose opposite id is null lands on
	 * GeneralPreferencePage.
	 */
	private void toggleState(boolean displaySystemSettings) {
		if (isSystemSettings == displaySystemSettings) return;
		isSystemSettings = displaySystemSettings;
		setActivities(displaySystemSettings);
		getShell().setText((displaySystemSettings) ? Messages.getString("PreferenceDialog.system") : Messages.getString("PreferenceDialog.user")); //$NON-NLS-1$ //$NON-NLS-2$
		getTreeViewer().setInput(getPreferenceManager());

		String pageId = null;

		if (getCurrentPage() instanceof BLPreferencePage) {
			pageId = ((BLPreferencePage) getCurrentPage()).getOppositePageId();
		} else if (getSelectedNodePreference().equals("de.garvovio.banking.yubikey.PreferencePage")) { //$NON-NLS-1$
			pageId = "de.garvovio.banking.preferences.SecuritySystemPreferencePage"; //$NON-NLS-1$
		}

		if (pageId == null) {
			if (displaySystemSettings) {
				pageId = "de.garvovio.banking.preferences.GeneralSystemPreferencePage"; //$NON-NLS-1$
			} else {
				pageId = "de.garvovio.banking.preferences.GeneralPreferencePage"; //$NON-NLS-1$
			}
		}
		setCurrentPageId(pageId);
	}

}

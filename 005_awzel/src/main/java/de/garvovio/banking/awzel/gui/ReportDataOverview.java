/*
 * Shows the current user's reporting entries in a virtual tree, where AwzelEntry rows sit beside
 * String nodes that name a year and month, and wires up the actions that work on them.
 * createPartControl builds the tree and registers the view itself as a selection listener, so
 * currentSelection holds the latest structured selection. Each action adds its own listener
 * afterwards and reads that shared field to decide whether it is enabled and what to act on. New,
 * edit and conversion open wizards, export opens report creation for a month node, and delete,
 * cancellation, select all, copy and refresh act on the tree or the store directly.
 */
package de.garvovio.banking.awzel.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.awzel.AwzelReportContentProvider;
import de.garvovio.banking.awzel.Messages;
import de.garvovio.banking.awzel.api.AwzelApi;
import de.garvovio.banking.core.BLActionFactory;
import de.garvovio.banking.core.ConfigureColumnsAction;
import de.garvovio.banking.core.DndTreeUtil;
import de.garvovio.banking.core.DndUtil;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.core.ViewWithPermissionCheck;
import de.garvovio.banking.database.vo.AwzelEntry;
import de.garvovio.banking.database.vo.AwzelExport;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.database.vo.User;

import io.ebean.Query;
import io.ebean.QueryIterator;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.actions.ActionFactory;

public final class ReportDataOverview extends ViewWithPermissionCheck implements ISelectionChangedListener {

    public static final String ID = "de.garvovio.banking.awzel.gui.ReportDataOverview";
    private TreeViewer viewer;
    /**
     * Latest structured selection of the tree, or null when the event carries none. It is shared
     * by every action below, so it must be updated before they react.
     */
    private IStructuredSelection currentSelection;

    @Override
    protected final boolean hasPermission(User user) {
        return PreferenceUtil.doAllowAWVRecording(user);
    }

    @Override
    public void createPartControl(Composite parent) {
        // When permission is denied, viewer stays null and no actions, handlers or menus are
        // installed.
        if (!checkPermissionForView(parent)) {
            return;
        }

        final Composite composite = new Composite(parent, SWT.NONE);
        viewer = new TreeViewer(composite, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION
                | SWT.VIRTUAL);
        final AwzelReportContentProvider contentProvider = new AwzelReportContentProvider(viewer);
        viewer.setUseHashlookup(true);

        // The input is a query rather than a list. The refresh handler below swaps in a fresh
        // query for the current user to reload the tree.
        viewer.setInput(AwzelEntry.getQueryForUser(Util.getCurrentUser()));
        // The view is added before any action, so its listener updates currentSelection ahead of
        // the actions' listeners, which read that field instead of the event.
        viewer.addSelectionChangedListener(this);

        getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.REFRESH.getId(), new Action() {

            @Override
            public void run() {
                viewer.setInput(AwzelEntry.getQueryForUser(Util.getCurrentUser()));
            }
        });

        viewer.getTree().addListener(SWT.MouseHover, new TooltipListener());

        final NewAction newAction = new NewAction();
        // The same NewAction and ModifyAction instances serve the menu, the properties handler and
        // the double-click listener.
        final ModifyAction modifyAction = new ModifyAction(viewer);
        final DndTreeUtil dndTreeUtil = new DndTreeUtil(viewer, true, new DndUtil.AmountExtractor() {

            @Override
            public boolean isAmountColumn(int column) {
                // Column index 5 is the only column the copy helper treats as holding amounts.
                return column == 5;
            }
        });
        getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.COPY.getId(), dndTreeUtil);
        getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.DELETE.getId(), new DeleteAction(viewer));
        getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.PROPERTIES.getId(), modifyAction);
        getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.SELECT_ALL.getId(), new SelectAllAction());

        viewer.getTree().addMouseListener(new MouseAdapter() {

            @Override
            public void mouseDoubleClick(MouseEvent e) {
                // Double-clicking empty space starts a new entry. Double-clicking a row runs the
                // edit action, which acts only if the first selected element is an entry.
                if (viewer.getTree().getItem(new Point(e.x, e.y)) == null) {
                    newAction.run();
                } else {
                    modifyAction.run();
                }
            }
        });

        MenuManager menuMgr = new MenuManager();
        menuMgr.add(newAction);
        menuMgr.add(new ExportAction(viewer));
        menuMgr.add(new Separator());
        menuMgr.add(new ConversionAction(viewer));
        menuMgr.add(new CreateCancellationAction(viewer));
        // These ActionFactory menu items dispatch to the global handlers registered above for this
        // view, so copy, delete and properties share one implementation with the keyboard
        // shortcuts.
        menuMgr.add(ActionFactory.COPY.create(getSite().getWorkbenchWindow()));
        menuMgr.add(ActionFactory.DELETE.create(getSite().getWorkbenchWindow()));
        menuMgr.add(BLActionFactory.SELECT_ALL.create(getSite().getWorkbenchWindow()));
        menuMgr.add(new Separator());
        menuMgr.add(BLActionFactory.REFRESH.create(getSite().getWorkbenchWindow()));
        menuMgr.add(new Separator());
        menuMgr.add(ActionFactory.PROPERTIES.create(getSite().getWorkbenchWindow()));
        viewer.getControl().setMenu(menuMgr.createContextMenu(viewer.getControl()));

        ConfigureColumnsAction.addTableActions(this, contentProvider);
    }

    @Override
    public void selectionChanged(SelectionChangedEvent event) {
        // A null event or a non-structured selection clears the field, and every action then
        // treats the selection as empty.
        if (event != null && event.getSelection() instanceof IStructuredSelection) {
            currentSelection = (IStructuredSelection) event.getSelection();
        } else {
            currentSelection = null;
        }
    }

    @Override
    public void setFocus() {
    }

    private final class NewAction extends Action {

        public NewAction() {
            setText(BankingApiMessages.getString("GeneralMessages.newAwvNotifi")); //$NON-NLS-1$
            setImageDescriptor(ActionFactory.NEW.create(getSite().getWorkbenchWindow()).getImageDescriptor());
        }

        @Override
        public void run() {
            // The no-argument wizard starts on the month selection page, and its Finish button
            // stays disabled.
            WizardDialog wizardDialog = new WizardDialog(getSite().getShell(), new ReportDataEditWizard());
            wizardDialog.open();
        }
    }

    /**
     * Opens report file creation for a selected month node. It is enabled only when exactly one
     * String node matching the year-month pattern is selected and no entry of that month fails
     * validation.
     */
    private final class ExportAction extends Action implements ISelectionChangedListener {

        public ExportAction(Viewer viewer) {
            viewer.addSelectionChangedListener(this);
            setText(BankingApiMessages.getString("GeneralMessages.createAvwReportFile")); //$NON-NLS-1$
            setImageDescriptor(ActionFactory.EXPORT.create(getSite()
                    .getWorkbenchWindow()).getImageDescriptor());
            setEnabled(false);
        }

        @Override
        public void run() {
            // Re-checks the selection because the action can be invoked even if its enabled state
            // is stale.
            if (currentSelection == null || currentSelection.size() != 1) {
                return;
            }
            final Object selection = currentSelection.getFirstElement();
            if (selection != null && selection instanceof String) {
                String text = (String) selection;
                // The pattern needs exactly six digits: a four-digit year, then a month from 01 to
                // 12. For a node ending in 07, group 2 parses to month 7. Endings 00 or 13 fail
                // matches(), and nothing opens.
                Pattern exportPattern = Pattern.compile("(\\d{4})(0[1-9]|1[0-2])"); //$NON-NLS-1$
                Matcher matcher = exportPattern.matcher(text);
                if (matcher.matches()) {
                    int year = Integer.parseInt(matcher.group(1));
                    int month = Integer.parseInt(matcher.group(2));
                    Tenant tenant;
                    if (Util.getTenants().size() > 1) {
                        tenant = (Tenant) Util.getTenants().get(0);
                    } else {
                        tenant = (Tenant) Util.getTenants().get(0);
                    }

                    new WizardDialog(getSite().getShell(), new ReportCreationWizard(month, year,
                            tenant)).open();
                    // Refreshes only after the creation dialog closes, since a JFace dialog blocks
                    // in open() until then.
                    viewer.refresh();
                }
            }
        }

        @Override
        public void selectionChanged(SelectionChangedEvent arg0) {
            // Reads currentSelection rather than the event, relying on the view's listener having
            // already stored the new selection.
            if (currentSelection != null && currentSelection.size() == 1
                    && currentSelection.getFirstElement() instanceof String) {
                String text = (String) currentSelection.getFirstElement();
                Pattern exportPattern = Pattern.compile("(\\d{4})(0[1-9]|1[0-2])"); //$NON-NLS-1$
                Matcher matcher = exportPattern.matcher(text);
                if (!matcher.matches()) {
                    setEnabled(false);
                    return;
                }

                final int year = Integer.parseInt(matcher.group(1));
                final int month = Integer.parseInt(matcher.group(2));

                // Validate the month's entries off the UI thread, then update the enabled state
                new Thread() {

                    @Override
                    public void run() {
                        // findEach streams every entry of the month for the current user through
                        // MyConsumer, which only raises a flag for invalid entries.
                        Query<AwzelEntry> query = AwzelEntry.getEntriesForMonth(month, year, Util.getCurrentUser());

                        MyConsumer consumer = new MyConsumer();
                        query.findEach(consumer);

                        // The check ran on a background thread, so the enabled state is set back
                        // on the UI thread through asyncExec. Until then the action keeps its
                        // previous state.
                        Display.getDefault().asyncExec(new Runnable() {

                            @Override
                            public void run() {
                                setEnabled(!consumer.foundInvalid);
                            }
                        });

                    }
                }.start();
            } else {
                setEnabled(false);
            }
        }
    }

    /**
     * Sets foundInvalid once any accepted entry fails AwzelApi.isEntryValid. The flag is never
     * reset, so a single invalid entry disables export for the whole month.
     */
    private static class MyConsumer implements Consumer<AwzelEntry> {

        boolean foundInvalid = false;

        @Override
        public void accept(AwzelEntry entry) {
            if (!AwzelApi.isEntryValid(entry)) {
                foundInvalid = true;
            }
        }
    }

    private final class DeleteAction extends Action implements ISelectionChangedListener {

        public DeleteAction(Viewer viewer) {
            viewer.addSelectionChangedListener(this);
            setEnabled(false);
        }

        @Override
        public void run() {
            // Counts only AwzelEntry elements, so selected month nodes are ignored. With no
            // entries selected, nothing happens.
            int numEntries = getNumberOfSelectedEntries();
            if (numEntries == 0) {
                return;
            }

            // The entry count is passed to MessageFormat for both the dialog title and the
            // message.
            boolean doDelete = MessageDialog.openConfirm(getSite().getShell(),
                    MessageFormat.format(
                            BankingApiMessages.getString("GeneralMessages.deleteAwvNotificationsTitle"), //$NON-NLS-1$
                            numEntries),
                    MessageFormat.format(BankingApiMessages.getString("GeneralMessages.deleteAwvNotifications"), //$NON-NLS-1$
                            numEntries));

            // Entries are collected again from currentSelection after confirmation, skipping
            // String nodes, and handed to the content provider for deletion.
            if (doDelete && currentSelection != null) {
                ArrayList<AwzelEntry> entries = new ArrayList<AwzelEntry>();
                for (Object object : currentSelection) {
                    if (object instanceof AwzelEntry) {
                        entries.add((AwzelEntry) object);
                    }
                }
                AwzelReportContentProvider.deleteAwzelEntries(entries);
            }
        }

        @Override
        public void selectionChanged(SelectionChangedEvent arg0) {
            if (getNumberOfSelectedEntries() == 0) {
                setEnabled(false);
            } else {
                setEnabled(true);
            }
        }

        /**
         * Returns 0 for a null or empty selection. Otherwise it counts only AwzelEntry elements;
         * for example, two month nodes and three entries give 3.
         */
        private int getNumberOfSelectedEntries() {
            if (currentSelection == null || currentSelection.size() <= 0) {
                return 0;
            } else {
                int numSelected = 0;
                Iterator<?> it = currentSelection.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    if (next instanceof AwzelEntry) {
                        numSelected++;
                    }
                }
                return numSelected;
            }
        }
    }

    /**
     * Enabled only when exactly one entry is selected. run still accepts larger selections and
     * edits the first element if it is an entry, because the double-click path calls it directly.
     */
    private final class ModifyAction extends Action implements ISelectionChangedListener {

        public ModifyAction(Viewer viewer) {
            viewer.addSelectionChangedListener(this);
            setEnabled(false);
        }

        @Override
        public void run() {
            if (currentSelection == null || currentSelection.size() == 0) {
                return;
            }
            if (currentSelection.getFirstElement() instanceof AwzelEntry) {
                WizardDialog wizardDialog = new WizardDialog(getSite().getShell(),
                        new ReportDataEditWizard(
                                (AwzelEntry) currentSelection.getFirstElement()));
                wizardDialog.open();
            }
        }

        @Override
        public void selectionChanged(SelectionChangedEvent arg0) {
            if (currentSelection != null && currentSelection.size() == 1
                    && currentSelection.getFirstElement() instanceof AwzelEntry) {
                setEnabled(true);
            } else {
                setEnabled(false);
            }
        }
    }

    private final class ConversionAction extends Action implements ISelectionChangedListener {

        public ConversionAction(Viewer viewer) {
            setText(BankingApiMessages.getString("GeneralMessages.awv.changenotificationtype"));
            viewer.addSelectionChangedListener(this);
            setEnabled(false);
        }

        @Override
        public void run() {
            if (currentSelection == null || currentSelection.size() <= 0) {
                return;
            }
            // Converts only the first selected element; the enabled state already limits this to a
            // single selected entry.
            if (currentSelection.getFirstElement() instanceof AwzelEntry) {
                WizardDialog wizardDialog = new WizardDialog(getSite().getShell(),
                        new ReportDataConversionWizard(
                                (AwzelEntry) currentSelection.getFirstElement()));
                wizardDialog.open();
            }
        }

        @Override
        public void selectionChanged(SelectionChangedEvent arg0) {
            if (currentSelection != null && currentSelection.size() == 1
                    && currentSelection.getFirstElement() instanceof AwzelEntry) {
                setEnabled(true);
            } else {
                setEnabled(false);
            }
        }
    }

    /**
     * Creates cancellations for the selected entries. Enabling relies on
     * AwzelApi.isEntryCancelable, while run applies its own test: the entry is exported and is not
     * already a cancellation.
     */
    private final class CreateCancellationAction extends Action implements ISelectionChangedListener {

        public CreateCancellationAction(Viewer viewer) {
            setText(Messages.getString("ReportDataOverview.createCancellation"));
            viewer.addSelectionChangedListener(this);
            setEnabled(false);
        }

        @Override
        public void run() {
            for (Object object : currentSelection) {
                if (!(object instanceof AwzelEntry)) {
                    continue;
                }
                AwzelEntry entry = (AwzelEntry) object;
                if (!entry.isCancellation() && entry.isExported()) {
                    AwzelApi.createCancellationFromAwzelEntry(entry);
                    // The table is refreshed after each cancellation is created, not once at the
                    // end.
                    AwzelReportContentProvider.refreshTable();
                }
            }
        }

        @Override
        public void selectionChanged(SelectionChangedEvent arg0) {
            if (currentSelection == null || currentSelection.size() == 0) {
                setEnabled(false);
            } else {
                int countCancelable = 0;
                for (Object object : currentSelection) {
                    if (object instanceof AwzelEntry && AwzelApi.isEntryCancelable((AwzelEntry) object)) {
                        countCancelable++;
                    }
                }
                // For example, three selected entries of which two are cancelable give
                // countCancelable 2, so the action is enabled with the plural label. One
                // cancelable entry gives the singular label.
                if (countCancelable == 0) {
                    setEnabled(false);
                } else if (countCancelable == 1) {
                    setEnabled(true);
                    setText(Messages.getString("ReportDataOverview.createCancellation"));
                } else {
                    setEnabled(true);
                    setText(Messages.getString("ReportDataOverview.createCancellations"));
                }
            }
        }
    }

    /**
     * Selects every entry of the current user's query rather than the month nodes. The tree is
     * expanded first so the selected entries show under their months.
     */
    private final class SelectAllAction extends Action {

        @Override
        public void run() {
            viewer.expandAll();
            List<AwzelEntry> selectedTransactions = new ArrayList<AwzelEntry>();
            Query<AwzelEntry> query = AwzelEntry.getQueryForUser(Util.getCurrentUser());
            QueryIterator<AwzelEntry> iterator = query.findIterate();
            while (iterator.hasNext()) {
                selectedTransactions.add(iterator.next());
            }
            // Closes the iterator to release the underlying query resources before the selection
            // is applied.
            iterator.close();
            // Setting the selection fires the selection listeners, so currentSelection and each
            // action's enabled state follow the new selection.
            viewer.setSelection(new StructuredSelection(selectedTransactions));
        }
    }

    /**
     * Shows a small tool shell with export details when the pointer hovers over a month node that
     * already has an export.
     */
    private final class TooltipListener implements Listener {

        private Shell tooltip;
        final FillLayout tooltipLayout = new FillLayout();

        public TooltipListener() {
            tooltipLayout.marginWidth = 2;
        }

        @Override
        public void handleEvent(Event event) {
            // Every event first closes the previous tooltip. A new hover therefore replaces it,
            // and the MouseDown and MouseExit listeners added below close it without opening
            // another.
            if (tooltip != null) {
                tooltip.dispose();
                tooltip = null;
            }

            switch (event.type) {
                case SWT.MouseHover:
                    TreeItem item = viewer.getTree().getItem(new Point(event.x, event.y));
                    if (item != null && item.getData() instanceof String) {
                        // With more than one tenant no tooltip is shown, since the export lookup
                        // below uses the first tenant only.
                        if (Util.getTenants().size() > 1) {
                            return;
                        }
                        AwzelExport export = AwzelExport.findByMonth((String) item.getData(), (Tenant) Util.getTenants()
                                .get(0));
                        if (export == null) {
                            return;
                        }

                        tooltip = new Shell(getSite().getShell(), SWT.NO_FOCUS | SWT.TOOL);
                        tooltip.setLayout(tooltipLayout);
                        Label label = new Label(tooltip, SWT.NONE);
                        label.setText(buildExportInformation(export));
                        // The tooltip is placed at the hover point, converted from tree to display
                        // coordinates, and sized to its label's preferred size.
                        Point tablePoint = viewer.getTree().toDisplay(event.x, event.y);
                        Point size2 = tooltip.computeSize(SWT.DEFAULT, SWT.DEFAULT);
                        tooltip.setBounds(tablePoint.x, tablePoint.y, size2.x, size2.y);
                        tooltip.setVisible(true);
                        tooltip.addListener(SWT.MouseDown, this);
                        tooltip.addListener(SWT.MouseExit, this);
                    }
                    break;
                default:
            }

        }

        /**
         * Without an export user, only the export time goes into the short message. Otherwise
         * time, user and file fill the long format in that order.
         */
        private String buildExportInformation(AwzelExport export) {
            String formatString;
            if (export.getExportUser() == null) {
                return BankingApiMessages.getString("GeneralMessages.reportFileCreated.short",
                        new Object[] { export.getExportTime() });
            } else {
                formatString = Messages.getString("ReportDataOverview.reportFileCreated.long");
                return MessageFormat.format(formatString, export.getExportTime(), export.getExportUser(), export.getExportFile());
            }
        }

    }
}

/*
 * Shows a resizable dialog listing notifications with columns for bank, description, time stamp,
 * last fetch date and a read checkbox. The caller's list is held and edited in place: the read
 * column and the two mark-all buttons set each notification's checked flag. OK passes every
 * checked notification to the handler's removeTransferType, while Cancel resets all flags to
 * false. The display button and a double click call display on the selected notification. refresh
 * sets the same list as viewer input again, so all label providers run once more.
 */
package de.garvovio.banking.core;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DownloadableNotification;
import de.garvovio.banking.api.DownloadableNotificationHandler;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.BankUserHtdInfo;

import java.text.DateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * Dialog with table for list of DownloadableNotification.
 *
 */
public class DownloadableNotificationTable extends TitleAreaDialog {

  /**
   * Created in createDialogArea, so refresh only works once the dialog area has been built.
   */
  private TableViewer viewer;
  private Button displayButton;
  /**
   * The very list passed by the caller, not a copy, so checked flags set here stay visible to the
   * caller after the dialog closes.
   */
  private Collection<DownloadableNotification> notifications;
  /**
   * Holds the last single selection; it is not cleared when the selection later becomes empty or
   * multiple, but the display button is disabled then.
   */
  private DownloadableNotification selectedNotification;

  private static final String CONTEXT_HELP="de.garvovio.banking.transfer.jobs_real_time_notifications";

  public DownloadableNotificationTable(final Shell parentShell, final List<DownloadableNotification> notifications) {
    super(parentShell);
    this.notifications = notifications;
    this.selectedNotification = null;
  }

  @Override
  public void create() {
    // Texts are set only after super.create, because the shell and the title area exist only once
    // the base dialog has been created.
    super.create();
    getShell().setText(BankingApiMessages.getString("DownloadableNotificationTable.title"));
    setTitle(BankingApiMessages.getString("DownloadableNotificationTable.title"));
    setMessage(BankingApiMessages.getString("DownloadableNotificationTable.message"), IMessageProvider.INFORMATION);
  }

  @Override
  protected Control createDialogArea(final Composite parent) {
    final IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
    // Context help is attached only when the workbench provides a help system.
    if (helpSystem != null) {
      helpSystem.setHelp(parent, CONTEXT_HELP);
    }
    // main layout (vertical)
    final Composite composite = (Composite) super.createDialogArea(parent);
    final Composite main = new Composite(composite, SWT.NONE);
    main.setLayout(new GridLayout(1, false));
    main.setLayoutData(new GridData(GridData.FILL_BOTH | GridData.GRAB_VERTICAL | GridData.GRAB_HORIZONTAL));

    // Viewer
    viewer = new TableViewer(main, SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);
    viewer.setContentProvider(new ArrayContentProvider());
    // The listener uses displayButton, which is created further down, so no selection event may
    // fire before then; the input is set only at the end of this method, after the button exists.
    viewer.addSelectionChangedListener((event) -> {
      final IStructuredSelection selection = (IStructuredSelection) event.getSelection();
      // The display button is enabled only for exactly one selected notification, for example one
      // of three rows; selecting two rows disables it and leaves selectedNotification unchanged.
      if (selection.size() == 1 && selection.getFirstElement() instanceof DownloadableNotification) {
        displayButton.setEnabled(true);
        selectedNotification = (DownloadableNotification) selection.getFirstElement();
      } else {
        displayButton.setEnabled(false);
      }
    });
    // double click for display
    viewer.addDoubleClickListener((event) -> {
      // A double click takes the first element of the selection and displays it in the default
      // locale.
      selectedNotification = (DownloadableNotification) ((IStructuredSelection) event.getSelection()).getFirstElement();
      selectedNotification.display(Locale.getDefault());
    });

    TableViewerColumn column;

    // bank name
    column = createColumn(viewer, GeneralTexts.DEFAULT.BANK, 250, SWT.LEFT);
    // Each label provider casts the element to DownloadableNotification, which holds because the
    // input is the notification list fed through ArrayContentProvider.
    column.setLabelProvider(new CellLabelProvider() {
      @Override
      public void update(final ViewerCell cell) {
        final DownloadableNotification notification = (DownloadableNotification) cell.getElement();
        cell.setText(notification.getBank().getDisplayName());
        cell.setImage(Bank.getImage(notification.getBank()));
      }
    });

    // description
    column = createColumn(viewer, GeneralTexts.DEFAULT.DESCRIPTION, 500, SWT.LEFT);
    column.setLabelProvider(new CellLabelProvider() {
      @Override
      public void update(final ViewerCell cell) {
        final DownloadableNotification notification = (DownloadableNotification) cell.getElement();
        cell.setText(notification.getDescriptionForOverview(Locale.getDefault()));
      }
    });

    // time stamp
    column = createColumn(viewer, GeneralTexts.DEFAULT.DATE, 150, SWT.LEFT);
    column.setLabelProvider(new CellLabelProvider() {
      @Override
      public void update(final ViewerCell cell) {
        final DownloadableNotification notification = (DownloadableNotification) cell.getElement();
        // A missing time stamp yields an empty cell; otherwise the date is formatted in the
        // default locale's date and time style.
        if (notification.getTimeStamp() != null) {
          cell.setText(DateFormat.getDateTimeInstance().format(notification.getTimeStamp().getDate()));
        } else {
          cell.setText("");
        }
      }
    });

    // last fetch date
    column = createColumn(viewer, BankingApiMessages.getString("DownloadableNotificationTable.column.lastFetch"), 150, SWT.LEFT);
    column.setLabelProvider(new CellLabelProvider() {
      @Override
      public void update(final ViewerCell cell) {
        final DownloadableNotification notification = (DownloadableNotification) cell.getElement();
        // How the last fetch date is found depends on the transfer type; see getLastFetchDate.
        cell.setText(getLastFetchDate(notification.getBank(), notification.getTransferType()));
      }
    });

    // read
    column = createColumn(viewer, BankingApiMessages.getString("DownloadableNotificationTable.column.read"), 100, SWT.CENTER);
    // The read column is editable through a checkbox cell editor that writes straight into the
    // notification's checked flag.
    column.setEditingSupport(new MyEditingSupport(viewer));
    column.setLabelProvider(new CellLabelProvider() {
      @Override
      public void update(final ViewerCell cell) {
        final DownloadableNotification notification = (DownloadableNotification) cell.getElement();
        if (notification.isChecked()) {
          // A checked ballot box stands for read, an empty ballot box for unread.
          cell.setText("\u2611");
        } else {
          cell.setText("\u2610");
        }
      }
    });

    // Additional layout for table
    final Table table = viewer.getTable();
    table.setHeaderVisible(true);
    final GridData gridDataT = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
    table.setLayoutData(gridDataT);

    // Button row
    final Composite subc = new Composite(main, SWT.NONE);
    // Three equal-width columns, one for each button in this row.
    subc.setLayout(new GridLayout(3, true));

    displayButton = new Button(subc, SWT.PUSH);
    displayButton.setText(GeneralTexts.DEFAULT.DISPLAY);
    displayButton.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(final SelectionEvent event) {
        if (selectedNotification != null) {
          selectedNotification.display(Locale.getDefault());
        }
      }
    });
    // Starts disabled until exactly one row is selected.
    displayButton.setEnabled(false);

    // Mark all as read button
    final Button markAllReadButton = new Button(subc, SWT.PUSH);
    markAllReadButton.setText(BankingApiMessages.getString("DownloadableNotificationTable.button.markAllAsRead"));
    markAllReadButton.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(final SelectionEvent event) {
        // Setting the input again makes the viewer redraw every row with the new flags; the flags
        // take effect in the handler only when OK is pressed.
        notifications.forEach((notification) -> notification.setChecked(true));
        viewer.setInput(notifications);
      }
    });

    // Mark all as unread button
    final Button markAllUnreadButton = new Button(subc, SWT.PUSH);
    markAllUnreadButton.setText(BankingApiMessages.getString("DownloadableNotificationTable.button.markAllAsUnread"));
    markAllUnreadButton.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(final SelectionEvent event) {
        notifications.forEach((notification) -> notification.setChecked(false));
        viewer.setInput(notifications);
      }
    });

    // The input is set last, after all columns and buttons exist.
    viewer.setInput(notifications);

    Dialog.applyDialogFont(main);
    main.layout();
    return composite;
  }

  // ---------------------------------------------------------------------------

  private TableViewerColumn createColumn(final TableViewer viewer, final String header, final int width, final int style) {
    final TableViewerColumn column = new TableViewerColumn(viewer, style);
    final TableColumn col = column.getColumn();
    col.setResizable(true);
    col.setMoveable(true);
    col.setText(header);
    col.setWidth(width);
    return column;
  }

  @Override
  protected void setShellStyle(final int style) {
    // Adds maximize and resize to whatever style the base dialog passes in.
    super.setShellStyle(style | SWT.MAX | SWT.RESIZE);
  }

  @Override
  protected void createButtonsForButtonBar(final Composite parent) {
    createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
    createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, true);
  }

  @Override
  protected void buttonPressed(final int buttonId) {
    // OK removes the transfer type of each checked notification through the handler; Cancel clears
    // every flag, including flags set before the dialog opened. The base buttonPressed then
    // handles the id as usual, which for OK and Cancel closes the dialog.
    if (buttonId == IDialogConstants.OK_ID) {
      // Remove the transfer type of notifications marked as read
      notifications.forEach(notification -> {
        if (notification.isChecked()) {
          DownloadableNotificationHandler.getInstance().removeTransferType(notification);
        }
      });
    } else if (buttonId == IDialogConstants.CANCEL_ID) {
      // Reset checked status
      notifications.forEach((notification) -> {
        notification.setChecked(false);
      });

    }
    super.buttonPressed(buttonId);
  }

  /**
   * Refresh content of table.
   */
  public void refresh() {
    // The same list object is set again, so flag changes made elsewhere show up after the rows are
    // redrawn.
    viewer.setInput(notifications);
  }

  private String getLastFetchDate(final BankSettings bankSetting, final String transferType) {
    // For the transfer type "HTD" the time comes from the HTD info of the current user's bank
    // user; other types use findLastFetchDate. The result is an empty string when no date is
    // found.
    if ("HTD".equals(transferType)) {
      return getLastHTDDate(bankSetting);
    }
    final Date date = de.garvovio.banking.api.Util.findLastFetchDate(bankSetting, transferType);
    if (date != null) {
      return DateFormat.getDateTimeInstance().format(date);
    }
    return "";
  }

  private String getLastHTDDate(final BankSettings bankSetting) {
    // Returns an empty string when there is no bank user, no HTD info or no HTD time.
    final BankUser bankUser = BankUser.findBankUser(bankSetting, Util.getCurrentUser());
    if (bankUser != null) {
      final BankUserHtdInfo htdInfo = BankUserHtdInfo.findForBankUser(bankUser);
      if (htdInfo != null && htdInfo.getHtdTime() != null) {
        return DateFormat.getDateTimeInstance().format(htdInfo.getHtdTime());
      }
    }
    return "";
  }

  // -----------------------------------------------------------------------------------

  private static class MyEditingSupport extends EditingSupport {

    public MyEditingSupport(final TableViewer viewer) {
      super(viewer);
    }

    @Override
    protected CellEditor getCellEditor(final Object element) {
      // A new CheckboxCellEditor is returned on every call; it exchanges Boolean values with
      // getValue and setValue.
      return new CheckboxCellEditor();
    }

    @Override
    protected boolean canEdit(final Object element) {
      // Every row can be edited.
      return true;
    }

    @Override
    protected Object getValue(final Object element) {
      return (((DownloadableNotification) element).isChecked());
    }

    @Override
    protected void setValue(final Object element, final Object value) {
      ((DownloadableNotification) element).setChecked((Boolean) value);
      // Updating with null properties redraws the row's labels, so the read column shows the new
      // state.
      getViewer().update(element, null);
    }

  }

}

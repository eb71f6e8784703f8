/*
 * Collects the settings for exporting one month's report entries, checks them and runs the export.
 * createControl always builds the directory row; the sender, originator, one-file-per-reporter,
 * reporter and comment controls exist only when the export format preference is XML. It restores
 * earlier choices from dialog settings and registers the page as a participant listener so that
 * changed() can refill the combos. checkData checks the directory and sender, and checkExportData
 * queries the month's entries to reject an empty or invalid set. runExport, called from the
 * wizard's finish, repeats both checks, saves the choices, and passes each file to
 * exportForReporter, which runs a ReportCreationRunner that adds to one shared list of exports.
 */
package de.garvovio.banking.awzel.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.awzel.Activator;
import de.garvovio.banking.awzel.AwzelParticipantChangeListener;
import de.garvovio.banking.awzel.AwzelParticipantContentProvider;
import de.garvovio.banking.awzel.Messages;
import de.garvovio.banking.awzel.PreferenceConstants;
import de.garvovio.banking.awzel.api.AwzelApi;
import de.garvovio.banking.awzel.data.ExportFormat;
import de.garvovio.banking.awzel.data.ReportCreationInfo;
import de.garvovio.banking.awzel.data.ReportCreationRunner;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.AwzelEntry;
import de.garvovio.banking.database.vo.AwzelExport;
import de.garvovio.banking.database.vo.AwzelParticipantContactPerson;
import de.garvovio.banking.database.vo.Tenant;

import io.ebean.Query;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.text.DateFormatSymbols;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * A wizard page for AWV report settings and validation.
 * 
 */
@SuppressWarnings("restriction")
public final class ReportCreationPage extends WizardPage implements AwzelParticipantChangeListener {
  /**
   * ReportCreationWizard.performFinish passes this ID to getPage to find the page, so it must
   * match the name given to super in the constructor.
   */
  public static final String ID = "ReportCreationPage";
  /**
   * Context help id: createControl binds it to the parent composite and performHelp opens it
   * directly.
   */
  private static final String CONTEXT_HELP = "de.garvovio.banking.awzel.awv_report_create";

  /**
   * Keys in the wizard's own dialog settings section. The sender, originator and reporter keys
   * hold person ids as strings, not display names, so a renamed participant can still be restored.
   */
  private static final String DIALOG_SETTING_EXPORT_DIR = "exportDirectory";
  private static final String DIALOG_SETTING_ONE_PER_FILE = "onePerFile";
  private static final String DIALOG_SETTING_SENDER = "sender";
  private static final String DIALOG_SETTING_ORIGINATOR = "originator";
  private static final String DIALOG_SETTING_REPORTER = "reporter";

  /**
   * Keyed by participant display name, which is also the text of the combo items, so every lookup
   * passes combo text. changed() sets it, and several methods load it lazily when it is still
   * null, which is the case when the format is not XML.
   */
  private Map<String, AwzelParticipantContactPerson> participants; // names as keys
  /**
   * Names of participants that have entries for this month, year and current user, in map order;
   * changed() rebuilds it. runExport exports each of these when one file per reporter is chosen
   * and the reporter combo is blank.
   */
  private List<String> reporters = new ArrayList<String>();

  /**
   * Month is 1-based: checkExportData accepts only 1 to 12 and reads the month name at index month
   * - 1.
   */
  private final int month;
  private final int year;
  private final Tenant tenant;

  private Text directoryText;
  /**
   * The widgets from here to commentText stay null unless the format is XML, so every later use
   * checks them for null first.
   */
  private Combo senderCombo;
  private Combo originatorCombo;
  private Button onePerFileButton;
  private Combo reporterCombo;
  private Text commentText;

  /**
   * Creates a new instance.
   */
  public ReportCreationPage(int month, int year, Tenant tenant) {
    super(ID);
    this.month = month;
    this.year = year;
    this.tenant = tenant;

    setTitle(BankingApiMessages.getString("GeneralMessages.createAvwReportFile"));
    setDescription(Messages.getString("ReportCreationPage.description"));
  }

  @Override
  public void createControl(final Composite parent) {
    final IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
    if (helpSystem != null) {
      helpSystem.setHelp(parent, CONTEXT_HELP);
    }
    
    final Composite pageComposite = new Composite(parent, SWT.NONE);
    setControl(pageComposite);
    // Three columns: a label, a field that takes the spare width, and a button. The checkbox spans
    // all three, and the comment field spans the last two.
    pageComposite.setLayout(new GridLayout(3, false));
    initializeDialogUnits(pageComposite);

    final Label directoryLabel = new Label(pageComposite, SWT.NONE);
    directoryLabel.setText(BankingApiMessages.getString("GeneralMessages.exportDirectory"));
    directoryText = new Text(pageComposite, SWT.BORDER);
    final GridData directoryGridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
    directoryText.setLayoutData(directoryGridData);

    // Restore settings.
    if ((getDialogSettings() != null) && getDialogSettings().get(DIALOG_SETTING_EXPORT_DIR) != null) {
      directoryText.setText(getDialogSettings().get(DIALOG_SETTING_EXPORT_DIR));
    }

    // Checks the directory and sender again on each edit of the path.
    directoryText.addModifyListener(event -> checkData());

    final Button browseButton = new Button(pageComposite, SWT.NONE);
    browseButton.setText(BankingApiMessages.getString("GeneralMessages.browse"));
    browseButton.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(final SelectionEvent e) {
        final DirectoryDialog directoryDialog = new DirectoryDialog(getShell(), SWT.NONE);
        // Starts the directory chooser at the typed path only if there is one.
        if ((directoryText.getText() != null) && (directoryText.getText().length() > 0)) {
          directoryDialog.setFilterPath(directoryText.getText());
        }

        final String directoryName = directoryDialog.open();
        if (directoryName != null) {
          directoryText.setText(directoryName);
        }
        // Runs whether or not the chooser was cancelled, so the error message matches the current
        // field either way.
        checkData();
      }
    });

    // These are only needed in case of XML format.
    ExportFormat exportFormat = ExportFormat.getByName(Activator.getDefault().getPreferenceStore().getString(PreferenceConstants.EXPORT_FORMAT));
    if (exportFormat == ExportFormat.XML) {
      // One adapter serves each "new" button. Participants created in the opened wizard reach the
      // combos only through the listener call to changed().
      final SelectionAdapter newParticipantAdapter = new SelectionAdapter() {

        @Override
        public void widgetSelected(final SelectionEvent e) {
          openNewParticipantWizard();
        }

      };

      final Label senderLabel = new Label(pageComposite, SWT.NONE);
      senderLabel.setText(BankingApiMessages.getString("GeneralMessages.sender"));
      // Read-only, so the text is always one of the items and can be used directly as a key into
      // participants.
      senderCombo = new Combo(pageComposite, SWT.DROP_DOWN | SWT.READ_ONLY);
      senderCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

      senderCombo.addSelectionListener(new SelectionAdapter() {
        @Override
        public void widgetSelected(SelectionEvent e) {
          checkData();
        }
      });

      final Button senderAddNew = new Button(pageComposite, SWT.NONE);
      senderAddNew.setText(BankingApiMessages.getString("GeneralMessages.new"));
      senderAddNew.addSelectionListener(newParticipantAdapter);

      final Label originatorLabel = new Label(pageComposite, SWT.NONE);
      originatorLabel.setText(BankingApiMessages.getString("GeneralMessages.creator"));
      originatorCombo = new Combo(pageComposite, SWT.DROP_DOWN | SWT.READ_ONLY);
      originatorCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
      final Button originatorAddNew = new Button(pageComposite, SWT.NONE);
      originatorAddNew.setText(BankingApiMessages.getString("GeneralMessages.new"));
      originatorAddNew.addSelectionListener(newParticipantAdapter);

      onePerFileButton = new Button(pageComposite, SWT.CHECK);
      onePerFileButton.setText(Messages.getString("ReportCreationPage.oneFilePerReporter"));
      onePerFileButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
      // The stored value is written with put(String, boolean) in runExport and read back as text
      // here.
      if ((getDialogSettings() != null) && getDialogSettings().get(DIALOG_SETTING_ONE_PER_FILE) != null) {
        onePerFileButton.setSelection(Boolean.parseBoolean(getDialogSettings().get(DIALOG_SETTING_ONE_PER_FILE)));
      }

      final Label reporterLabel = new Label(pageComposite, SWT.NONE);
      reporterLabel.setText(BankingApiMessages.getString("GeneralMessages.reporter"));
      reporterCombo = new Combo(pageComposite, SWT.DROP_DOWN | SWT.READ_ONLY);
      reporterCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
      reporterCombo.addSelectionListener(new SelectionAdapter() {
        @Override
        public void widgetSelected(SelectionEvent e) {
          checkData();
        }
      });
      final Button reporterAddNew = new Button(pageComposite, SWT.NONE);
      reporterAddNew.setText(BankingApiMessages.getString("GeneralMessages.new"));

      // This button is kept hidden.
      reporterAddNew.addSelectionListener(newParticipantAdapter);
      // Hidden, but it still fills the third column of the reporter row, so the grid rows stay
      // aligned.
      reporterAddNew.setVisible(false);

      // En-/disable just reporterCombo.
      onePerFileButton.addSelectionListener(new SelectionAdapter() {
        @Override
        public void widgetSelected(SelectionEvent e) {
          reporterCombo.setEnabled(onePerFileButton.getSelection());
        }
      });
      // Sets the first enabled state to match the restored checkbox, since the listener fires only
      // on user clicks.
      reporterCombo.setEnabled(onePerFileButton.getSelection());

      final Label commentLabel = new Label(pageComposite, SWT.NONE);
      commentLabel.setText(BankingApiMessages.getString("GeneralMessages.comment"));
      commentText = new Text(pageComposite, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.WRAP);
      final GridData commentGridData = new GridData(GridData.FILL, GridData.FILL, true, true);
      // Three text lines high; it spans two columns so it takes the field and button columns of
      // its row.
      commentGridData.heightHint = this.convertHeightInCharsToPixels(3);
      commentGridData.horizontalSpan = 2;
      commentText.setLayoutData(commentGridData);
      
      // Registered here, unregistered in dispose, so changed() runs while the page exists.
      AwzelParticipantContentProvider.registerListener(this);
      // The combos must be filled before the saved selections are restored, because
      // loadParticipantFromDialogSettings selects an existing item by its index.
      changed();
      loadParticipantFromDialogSettings(senderCombo, DIALOG_SETTING_SENDER);
      loadParticipantFromDialogSettings(originatorCombo, DIALOG_SETTING_ORIGINATOR);
      loadParticipantFromDialogSettings(reporterCombo, DIALOG_SETTING_REPORTER);
    }

    // Runs for every format, so a month with no entries, or with invalid ones, shows an error as
    // soon as the page opens.
    checkExportData();

    Dialog.applyDialogFont(pageComposite);
  }

  /**
   * Restores one combo selection from a stored person id. It parses the id, finds the participant
   * with that id in the map, then selects the first combo item that maps to the same id. A missing
   * setting or an empty value, a non-number, an unknown id or an item that is no longer listed
   * each end the method without changing the selection; only a non-number is logged.
   */
  private void loadParticipantFromDialogSettings(final Combo participantCombo, final String dialogSettingsEntryName) {
    if (getDialogSettings() == null) {
      return;
    }
    
    final String personIdString = getDialogSettings().get(dialogSettingsEntryName);
    if ((personIdString == null) || (personIdString.length() == 0)) {
      return;
    }
    int personId = -1;
    try {
      personId = Integer.parseInt(personIdString);
    } catch (NumberFormatException nfe) {
      Activator.getDefault().getLog().log(new Status(IStatus.WARNING, "de.garvovio.banking.awzel", 0, "Failed to read number from dialog settings!", nfe));
      return;
    }

    if (participants == null) {
      participants = AwzelParticipantContentProvider.getSortedParticipant();
    }

    AwzelParticipantContactPerson currentParticipant = null;
    // The loop stops at the first participant whose id matches.
    for (Iterator<String> iterator = participants.keySet().iterator(); iterator.hasNext() && (currentParticipant == null);) {
      AwzelParticipantContactPerson participant = participants.get(iterator.next());
      if (personId == participant.getPersonId()) {
        currentParticipant = participant;
      }
    }

    if (currentParticipant == null) {
      return;
    }

    // Search for the index of this person if it is still in the list of items
    int index = -1;
    for (int itemIndex = 0; (itemIndex < participantCombo.getItemCount()) && (index < 0); itemIndex++) {
      // Items that are not map keys, such as the leading blank item, give null and are skipped.
      AwzelParticipantContactPerson participant = participants.get(participantCombo.getItem(itemIndex));
      if ((participant != null) && currentParticipant.getPersonId().equals(participant.getPersonId())) {
        index = itemIndex;
      }
    }
    if (index >= 0) {
      participantCombo.select(index);
    }
  }
  
  @SuppressWarnings("rawtypes")
  private void storeSelectedParticipantInDialogSettings(final Combo participantCombo, final String dialogSettingsEntryName) {
    if ((getDialogSettings() == null) || (participantCombo == null)) {
      return;
    }

    if ((participantCombo.getText() == null) || (participantCombo.getText().length() == 0)) {
      getDialogSettings().put(dialogSettingsEntryName, "");
      return;
    }

    if (participants == null) {
      participants = AwzelParticipantContentProvider.getSortedParticipant();
    }
    // Find corresponding participant & store it
    if ((participantCombo.getText() != null) && participants.containsKey(participantCombo.getText())) {
      AwzelParticipantContactPerson currentParticipant = participants.get(participantCombo.getText());
      getDialogSettings().put(dialogSettingsEntryName, String.valueOf(currentParticipant.getPersonId()));
    }
  }

  @Override
  public void changed() {
    if ((senderCombo != null) && !senderCombo.isDisposed() && (originatorCombo != null) && !originatorCombo.isDisposed() && (reporterCombo != null) && !reporterCombo.isDisposed()) {
      // Get currently selected items to restore after refresh (if they are still present).
      String selectedSender = senderCombo.getText();
      String selectedOriginator = originatorCombo.getText();
      String selectedReporter = reporterCombo.getText();

      // Reset item list & retrieve data.
      senderCombo.removeAll();
      originatorCombo.removeAll();
      reporterCombo.removeAll();
      reporters.clear();

      originatorCombo.add("");
      reporterCombo.add("");

      participants = AwzelParticipantContentProvider.getSortedParticipant();

      // Add to items and select what should be selected.
      int senderIndex = -1;
      int originatorIndex = -1;
      int reportIndex = -1;
      for (String participant : participants.keySet()) {
        senderCombo.add(participant);
        originatorCombo.add(participant);
        if (hasEntries(participant)) {
          reporterCombo.add(participant);
          reporters.add(participant);
        }

        if (participant.equals(selectedSender)) {
          // The participant was just added, so its index is the item count minus one. In the
          // originator combo, index 0 is the blank item, so the first participant is at index 1.
          senderIndex = senderCombo.getItemCount() - 1;
        }
        if (participant.equals(selectedOriginator)) {
          originatorIndex = originatorCombo.getItemCount() - 1;
        }
        if (participant.equals(selectedReporter)) {
          // Not every participant is added to the reporter combo, so the index is found by
          // searching, not by counting.
          reportIndex = reporterCombo.indexOf(participant);
        }
      }

      // With exactly one reporter there is nothing to split, so both the checkbox and the combo
      // are disabled. For any other count the checkbox is enabled and the combo follows it.
      if (reporters.size() == 1) { // FIXME Handle "no reporters"
        onePerFileButton.setEnabled(false);
        reporterCombo.setEnabled(false);
      } else {
        onePerFileButton.setEnabled(true);
        reporterCombo.setEnabled(onePerFileButton.getSelection());
      }

      if (senderIndex >= 0) {
        senderCombo.select(senderIndex);
      }
      if (originatorIndex >= 0) {
        originatorCombo.select(originatorIndex);
      }
      if (reportIndex >= 0) {
        reporterCombo.select(reportIndex);
      }
    }
  }

  /**
   * Checks whether entries exist for a reporter in the current month.
   * @param reporter name of the reporter
   * @return true if at least one entry exists
   */
  private boolean hasEntries(final String reporter) {
    // We can simply look for any entry.
    final Query<AwzelEntry> query = AwzelEntry.getEntriesForMonthAndReporter(month, year, Util.getCurrentUser(), participants.get(reporter));
    final MyConsumer consumer = new MyConsumer();
    query.findEach(consumer);

    return !consumer.empty;
  }

  @Override
  public void dispose() {
    // Unregisters first, so that changed() is not called for this page after super.dispose() has
    // run.
    AwzelParticipantContentProvider.unregisterListener(this);
    
    super.dispose();
  }

  /**
   * Checks, in this order: the directory is given, it is an existing directory, and, for XML only,
   * the sender text is a participant key. The first failure sets its message and marks the page
   * incomplete; if all pass, it clears the error and marks the page complete.
   */
  private boolean checkData() {
    final File  directory = getDirectory();
    if (directory == null) {
      setErrorMessage(Messages.getString("ReportCreationPage.missingExportDirectory"));
      setPageComplete(false);
      return false;
    }

    if (!directory.isDirectory()) {
      setErrorMessage(BankingApiMessages.getString("GeneralMessages.directoryDoesNotExist"));
      setPageComplete(false);
      return false;
    }

    // senderCombo is only present in case of XML format.
    if ((senderCombo != null) && ((senderCombo.getText() == null) || (participants == null) || (!participants.containsKey(senderCombo.getText())))) {
      setErrorMessage(Messages.getString("ReportCreationPage.missingSender"));
      setPageComplete(false);
      return false;
    }

    setErrorMessage(null);
    setPageComplete(true);
    return true;
  }

  /**
   * Returns null for an empty field. Existence is checked only by the caller checkData.
   */
  private File getDirectory() {
    if ((directoryText.getText() == null) || (directoryText.getText().length() == 0)) {
      return null;
    }
    return new File(directoryText.getText());
  }
  
  /**
   * The dialog is modal, so this call returns only after the participant wizard closes.
   */
  private void openNewParticipantWizard() {
    final ReportParticipantEditWizard wizard = new ReportParticipantEditWizard();
    new WizardDialog(this.getShell(), wizard).open();
  }

  /**
   * Checks that the month is in range and that entries exist and are valid for the selected
   * reporter. A missing reporter combo, or text that is not a key (such as the blank item), gives
   * a null reporter to the query.
   */
  private boolean checkExportData() {
    if (!((month > 0) && (month <= 12))) {
      setErrorMessage(MessageFormat.format(BankingApiMessages.getString("GeneralMessages.invalidMonth"), Integer.valueOf(month)));
      setPageComplete(false);
      return false;
    }

    // Test whether an entry for this month and reporter exists.
    final AwzelParticipantContactPerson reporter = ((reporterCombo != null) ? participants.get(reporterCombo.getText()) : null);
    final Query<AwzelEntry> query = AwzelEntry.getEntriesForMonthAndReporter(month, year, Util.getCurrentUser(), reporter);
    MyConsumer consumer = new MyConsumer();
    query.findEach(consumer);
    if (consumer.empty) {
      // Month name in the default locale: month 3 reads index 2, which gives "March" in an English
      // locale. The year is padded to four digits, so 987 becomes "0987".
      final String monthDescription = (new DateFormatSymbols()).getMonths()[month - 1];
      final String yearDescription = String.format("%04d", Integer.valueOf(year));
      // The message names the reporter only if the selection is not the blank first item.
      if ((reporterCombo != null) && (reporterCombo.getSelectionIndex() != 0)) {
        setErrorMessage(MessageFormat.format(Messages.getString("ReportCreationPage.noEntriesReporter"), monthDescription, yearDescription, reporterCombo.getText()));
      } else {
        setErrorMessage(MessageFormat.format(Messages.getString("ReportCreationPage.noEntries"), monthDescription, yearDescription));
      }
      setPageComplete(false);
      return false;
    }

    // Invalid entries are checked only after there are entries at all; one invalid entry blocks
    // the export.
    if (consumer.foundInvalid) {
      setErrorMessage(Messages.getString("ReportCreationPage.invalidEntriesFound"));
      setPageComplete(false);
      return false;
    }

    setErrorMessage(null);
    setPageComplete(true);

    return true;
  }
  
  /**
   * Runs the export.
   */
  public void runExport() {
    // Both checks run again because the inputs can have changed since they were last checked.
    // checkData runs first, so the directory below is known to be non-null.
    if (!checkData()) {
      return;
    }
    if (!checkExportData()) {
      return;
    }

    // For formats other than XML, changed() never ran, so the map is loaded here.
    if (participants == null) {
      participants = AwzelParticipantContentProvider.getSortedParticipant();
    }
    
    // Store participants in dialog settings for next time
    storeSelectedParticipantInDialogSettings(senderCombo, DIALOG_SETTING_SENDER);
    storeSelectedParticipantInDialogSettings(originatorCombo, DIALOG_SETTING_ORIGINATOR);
    storeSelectedParticipantInDialogSettings(reporterCombo, DIALOG_SETTING_REPORTER);
    
    final File directory = getDirectory();
    if (getDialogSettings() != null) {
      // Saved as an absolute path, so restoring it does not depend on the working directory.
      getDialogSettings().put(DIALOG_SETTING_EXPORT_DIR, directory.getAbsolutePath());
    }
    if ((getDialogSettings() != null) && (onePerFileButton != null)) {
      getDialogSettings().put(DIALOG_SETTING_ONE_PER_FILE, onePerFileButton.getSelection());
    }
   
    final List<AwzelExport> exports = new ArrayList<AwzelExport>();
    // There are three cases. With the checkbox ticked and a reporter selected, only that reporter
    // is exported. Ticked with the blank item, each name in reporters gets its own run; for
    // example, two names give two runs. Unticked, one run with reporter "" covers all reporters,
    // because "" finds no participant.
    if ((onePerFileButton != null) && onePerFileButton.getSelection()) {
      // Create one file per reporter; if there is a reporter selected export only 
      // that reporter else export all reporters.
      if (!"".equals(reporterCombo.getText())) {
        exportForReporter(reporterCombo.getText(), exports);
      } else {
        for (String reporter: reporters) {
          exportForReporter(reporter, exports);
        }
      }
    } else {
      // Create one file for all reporters
      exportForReporter("", exports);
    }

    // Show what has been done.
    if (exports.size() == 1) {
      MessageDialog.openInformation(this.getShell(), Messages.getString("ReportCreationPage.fileCreated"), 
          MessageFormat.format(Messages.getString("ReportCreationPage.reportFileCreated"), exports.get(0).getExportFile()));
    } else if (exports.size() > 1) {
      MessageDialog.openInformation(this.getShell(), Messages.getString("ReportCreationPage.filesCreated"), 
          MessageFormat.format(Messages.getString("ReportCreationPage.reportFilesCreated"), Integer.valueOf(exports.size()), directory));
    }
  }

  /**
   * Do the export for one reporter.
   * @param reporter name of the reporter
   * @param exports list collecting the created exports
   */
  private void exportForReporter(final String reporter, final List<AwzelExport> exports) {
    // An empty comment becomes null, so the report gets no comment rather than an empty one.
    String comment = null;
    if ((commentText != null) && (commentText.getText() != null) && (commentText.getText().length() > 0)) {
      comment = commentText.getText();
    }

    ReportCreationInfo reportCreationInfo;
    if ((participants != null) && (senderCombo != null) && (originatorCombo != null) && (reporterCombo != null)) {
      // Blank combo texts, and the "" reporter, are not keys and so pass as null participants.
      // Sender and originator come from the combos for every reporter in a multi-file export.
      reportCreationInfo = new ReportCreationInfo(tenant, participants.get(senderCombo.getText()), participants.get(originatorCombo.getText()), participants.get(reporter), null, comment, month, year);
    } else {
      reportCreationInfo = new ReportCreationInfo(tenant, null, null, null, null, null, month, year);
    }

    final ReportCreationRunner reportCreationRunner = new ReportCreationRunner(this.getShell(), getDirectory(), reportCreationInfo, exports);
    try {
      // Forked and cancellable: the runner works off the UI thread under the wizard's progress
      // monitor, while this call blocks until it ends, so exports for several reporters run one
      // after another.
      this.getContainer().run(true, true, reportCreationRunner);
    } catch (InvocationTargetException ite) {
      Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.awzel", 0, "Failed to run export", ite));
      MessageDialog.openError(this.getShell(), BankingApiMessages.getString("GeneralMessages.error"), BankingApiMessages.getString("GeneralMessages.error.creatingAwvReport", ite.getLocalizedMessage()));
    } catch (InterruptedException ie) {
      Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.awzel", 0, "Failed to run export", ie));
      MessageDialog.openError(this.getShell(), BankingApiMessages.getString("GeneralMessages.error"), BankingApiMessages.getString("GeneralMessages.error.creatingAwvReport", ie.getLocalizedMessage()));
    }
  }

  public void performHelp() {
    final IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
    if (helpSystem != null) {
      helpSystem.displayHelp(CONTEXT_HELP);
    }
  }

  /**
   * A little helper consumer sniffing for being
   * empty and validity of entries.
   */
  private static class MyConsumer implements Consumer<AwzelEntry> {
    boolean empty = true;
    boolean foundInvalid = false;
    
    @Override
    public void accept(AwzelEntry entry) {
      empty = false;
      if (!AwzelApi.isEntryValid(entry)) {
        foundInvalid = true;
      }
    }
    
  }

}

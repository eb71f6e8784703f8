/*
 * Preference page where users allowed to view account statements, or admins, set cleanup options
 * for statements, advices, DTI files and BKA statements. Admins also get two buttons that start
 * cleanup runs by hand. Each button builds a CleanUpJob, shows its counts in a confirmation dialog
 * and, if the user confirms, schedules the job with this page as its listener. When such a job
 * ends, done shows the job's counts in a dialog on the UI thread. The other listener callbacks do
 * nothing.
 */
package de.garvovio.banking.mt940;

import de.garvovio.banking.api.DatabasePreferenceConstant;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.BKAUtils;
import de.garvovio.banking.core.BLPreferencePage;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.mt940.CleanUp.CleanUpJob;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.banking.preferences.api.BLPreferenceFieldEditor;
import de.garvovio.banking.preferences.api.CleanupParametersFieldEditor;

import java.text.MessageFormat;
import java.util.List;

import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.IJobChangeListener;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * Implements IJobChangeListener so the page can register itself on the cleanup jobs it schedules
 * and report their results.
 */
public class CleanupPreferencePage extends BLPreferencePage implements
    IJobChangeListener {
  private static final String CONTEXT_HELP = "de.garvovio.banking.mt940.preferences_cleanup"; //$NON-NLS-1$

  public CleanupPreferencePage() {
    super(Helper.getPreferenceStore(), Messages.getString("PreferencePage.cleanUp.title")); //$NON-NLS-1$
  }

  @Override
  protected boolean checkPermission() {
    User user = Util.getCurrentUser();
    // Either the statement-view permission or admin status alone is enough.
    return PreferenceUtil.doAllowViewAccountStatements(user) || user.isAdmin();
  }

  @Override
  public String getOppositePageId() {
    return "de.garvovio.banking.mt940.PreferencePage"; //$NON-NLS-1$
  }

  @Override
  protected void createFieldEditors() {
    // When hasPermission is false the page gets no field editors and no buttons.
    if (!hasPermission())
      return;
    IWorkbenchHelpSystem instance = PlatformUI.getWorkbench().getHelpSystem();
    if (instance != null) {
      instance.setHelp(getControl(), CONTEXT_HELP);
    }
    Composite parent = getFieldEditorParent();
    addField(new BLPreferenceFieldEditor(
        (DatabasePreferenceConstant) CmPreferenceConstants.CLEAN_AUTOMATIC,
        parent));
    // Each CleanupParametersFieldEditor binds three preference keys for one kind of data: the
    // cleanup flag, the age and the age unit.
    addField(new CleanupParametersFieldEditor(
        (DatabasePreferenceConstant) CmPreferenceConstants.CLEAN_STATEMENTS,
        (DatabasePreferenceConstant) CmPreferenceConstants.CLEAN_STATEMENTS_AGE,
        (DatabasePreferenceConstant) CmPreferenceConstants.CLEAN_STATEMENTS_UNIT,
        parent, store));
    // Advices and DTI files can only be configured when Util.isVEUClient() is false.
    if (!Util.isVEUClient()) {
      addField(new CleanupParametersFieldEditor(
            (DatabasePreferenceConstant) CmPreferenceConstants.CLEAN_ADVICES,
            (DatabasePreferenceConstant) CmPreferenceConstants.CLEAN_ADVICES_AGE,
            (DatabasePreferenceConstant) CmPreferenceConstants.CLEAN_ADVICES_UNIT,
            parent, store));
      addField(new CleanupParametersFieldEditor(
            (DatabasePreferenceConstant) CmPreferenceConstants.CLEAN_DTI_FILES,
            (DatabasePreferenceConstant) CmPreferenceConstants.CLEAN_DTI_FILES_AGE,
            (DatabasePreferenceConstant) CmPreferenceConstants.CLEAN_DTI_FILES_UNIT,
            parent, store));
    }
    if (BKAUtils.hasBkaStatements()) {
      addField(new CleanupParametersFieldEditor(
          (DatabasePreferenceConstant) CmPreferenceConstants.CLEAN_BKA_STATEMENTS,
          (DatabasePreferenceConstant) CmPreferenceConstants.CLEAN_BKA_STATEMENTS_AGE,
          (DatabasePreferenceConstant) CmPreferenceConstants.CLEAN_BKA_STATEMENTS_UNIT,
          parent, store));
    }
    
    addField(new BLPreferenceFieldEditor(
        (DatabasePreferenceConstant) CmPreferenceConstants.CLEANUP_DATE_TYPE,
        parent));
    
    // The manual cleanup buttons are added only for admin users.
    if (Util.isAdminUser()) {
      final Button button = new Button(parent, SWT.PUSH);
      button.setText(Messages.getString("PreferencePage.cleanUp.now")); //$NON-NLS-1$
      // The layout data spans four grid columns, so the button sits left-aligned on its own row.
      button.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 4,
          1));
      button.addSelectionListener(new SelectionAdapter() {

        @Override
        public void widgetSelected(SelectionEvent e) {
          // Stores the current editor values before the CleanUpJob is built and its counts are
          // read.
          performApply();
          final CleanUpJob job = new CleanUpJob();

          StringBuilder message = new StringBuilder();
          // For example, 3 statements, 0 advices, 2 DTI files and 0 BKA statements sum to 5, so
          // the confirmation is shown. A sum of 0 only shows an information dialog and schedules
          // nothing.
          int countElements = job.getCountStatements()
              + job.getCountAdvices() + job.getCountDtiFiles()
              + job.getCountBkaStatements();
          if (countElements <= 0) {
            message.append(Messages
                .getString("PreferencePage.cleanUp.question.nothing")); //$NON-NLS-1$
            MessageDialog.openInformation(getShell(), Messages
                .getString("PreferencePage.cleanUp.nodata"), //$NON-NLS-1$
                message.toString());
            return;
          }
          // The four counts fill the message placeholders in this order: statements, advices, DTI
          // files, BKA statements.
          message
              .append(MessageFormat
                  .format(Messages
                      .getString("PreferencePage.cleanUp.question.message2"), //$NON-NLS-1$
                      job.getCountStatements(), job.getCountAdvices(),
                      job.getCountDtiFiles(), job.getCountBkaStatements()));
          if (MessageDialog.openQuestion(getShell(), Messages
              .getString("PreferencePage.cleanUp.question"), //$NON-NLS-1$
              message.toString())) {
            // The listener is added before schedule, so the done event for this run reaches this
            // page.
            job.addJobChangeListener(CleanupPreferencePage.this);
            // setUser(true) marks the job as started by the user, so the Eclipse jobs framework
            // shows its progress to them.
            job.setUser(true);
            job.schedule();
          }
          else {
            // If the user declines, the job is cancelled and never scheduled.
            job.cancel();
          }
        }
      });
      
      final Button obsoleteMT940Button = new Button(parent, SWT.PUSH);
      obsoleteMT940Button.setText(Messages.getString("PreferencePage.cleanUp.obsoleteMT940")); //$NON-NLS-1$
      obsoleteMT940Button.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 4,
          1));
      obsoleteMT940Button.addSelectionListener(new SelectionAdapter() {
        @Override
        public void widgetSelected(SelectionEvent e) {
          // This job works on an explicit list of statements instead of the configured age rules,
          // and it is built only after the user confirms.
          List<CmStatement> candidates = CmStatement.findObsoleteMT940Statements();
          if (candidates.size() == 0) {
            MessageDialog.openInformation(getShell(), 
                Messages.getString("PreferencePage.cleanUp.nodata"), //$NON-NLS-1$
                Messages.getString("PreferencePage.cleanUp.question.nothing")); //$NON-NLS-1$
          }
          else if (MessageDialog.openQuestion(getShell(), 
              Messages.getString("PreferencePage.cleanUp.obsoleteMT940.title"),   //$NON-NLS-1$
              MessageFormat.format(
                  Messages.getString("PreferencePage.cleanUp.obsoleteMT940.message"),
                  candidates.size()))) 
          {
            final CleanUpJob job = new CleanUpJob(candidates);
            job.addJobChangeListener(CleanupPreferencePage.this);
            job.setUser(true);
            job.schedule();
          }          
        }
      });
    }

    Dialog.applyDialogFont(parent);
  }

  @Override
  public void aboutToRun(IJobChangeEvent event) {
    // do nothing
  }

  @Override
  public void awake(IJobChangeEvent event) {
    // do nothing
  }

  @Override
  public void done(IJobChangeEvent event) {
    // Only CleanUpJob events produce a report; any other job is ignored.
    if (event.getJob() instanceof CleanUpJob) {
      final CleanUpJob job = (CleanUpJob) event.getJob();
      // Job listeners may be called off the UI thread, and SWT dialogs must be opened on the
      // display thread, so the report is posted with asyncExec.
      Display.getDefault().asyncExec(new Runnable() {

        public void run() {
          StringBuilder message = new StringBuilder();
          // The counts are read after the run, so they reflect what the job reports.
          int sum = job.getCountStatements() + job.getCountAdvices()
              + job.getCountDtiFiles() + job.getCountBkaStatements();
          if (sum <= 0) {
            message.append(Messages
                .getString("PreferencePage.cleanUp.nothing")); //$NON-NLS-1$
          }
          else {
            message
                .append(MessageFormat
                    .format(
                        Messages
                            .getString("PreferencePage.cleanUp.message2"), job.getCountStatements(), job.getCountAdvices(), job.getCountDtiFiles(), //$NON-NLS-1$
                        job.getCountBkaStatements()));
          }
          MessageDialog.openInformation(getShell(), Messages
              .getString("PreferencePage.cleanUp.title"), //$NON-NLS-1$
              message.toString());
        }
      });
    }
  }

  @Override
  public void running(IJobChangeEvent event) {
    // do nothing
  }

  @Override
  public void scheduled(IJobChangeEvent event) {
    // do nothing
  }

  @Override
  public void sleeping(IJobChangeEvent event) {
    // do nothing
  }
}

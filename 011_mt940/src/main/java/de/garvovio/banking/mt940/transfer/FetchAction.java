package de.garvovio.banking.mt940.transfer;

import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.mt940.Helper;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.banking.mt940.Perspective;
import de.garvovio.banking.mt940.api.CMBank;
import de.garvovio.banking.mt940.api.CmReporter;
import de.garvovio.banking.mt940.report.CmReporterEclipse;
import de.garvovio.banking.preferences.CmPreferenceConstants;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.ISafeRunnable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.SafeRunner;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * <p>
 * Action to call during fetching sta file from server
 * </p>
 */
public abstract class FetchAction implements IWorkbenchWindowActionDelegate {

    /** Window this action is attached to */
    private IWorkbenchWindow window;

    /**
     * <p>
     * CTor
     * </p>
     */
    protected FetchAction() {
        super();
    }

    /**
     * <p>
     * Create and schedule fetch jobs
     * </p>
     * 
     * @param action
     */
    public void run(final IAction action) {
        // Jobs are started even when init has not set a window; the window only decides whether
        // the user then sees a message or a perspective switch.
        final boolean started = startCMFetchJobs();
        // The title is only used in the no-fetch message below; unless a subclass overrides
        // getFetchTitle it is toString().
        final String strTitle = getFetchTitle();

        if (window != null) {
            // false means no bank had a fetch type both activated and permitted for its user, so
            // nothing was scheduled.
            if (!started) {
                // show message if no fetch was started
                MessageDialog.openInformation(window.getShell(), Messages.getString("FetchAction.noFetchPermission.title"), //$NON-NLS-1$
                                Messages.getString("FetchAction.noFetchPermission.message", strTitle)); //$NON-NLS-1$
            } else {
                // The handler below does nothing, so a failed perspective switch shows no error
                // and leaves the scheduled fetch running.
                SafeRunner.run(new ISafeRunnable() {
                    @Override
                    public void handleException(Throwable aThrowable) {
                        // nothing to do
                    }

                    @Override
                    public void run() throws Exception {
                        // Switch to the perspective
                        window.getWorkbench().showPerspective(Perspective.ID, window);
                    }
                });
            }
        }
    }

    /**
     * <p>
     * Need to be implemented by concrete sub class
     * </p>
     * 
     * @return TRUE if at least one fetch job was started, FALSE otherwise
     */
    protected abstract boolean startCMFetchJobs ();

    /**
     * <p>
     * Create a user job which schedules the fetch jobs for statements, advices, credit advices and Camt054 one type
     * after another and waits for each type to complete before reporting its results.
     * </p>
     * 
     * @param banksForStatementFetch
     *            banks used for statement fetch
     * @param banksForAdviceFetch
     *            banks used for advice fetch
     * @param banksForCreditAdviceFetch
     *            banks used for credit advice fetch
     * @param banksForCamt054Fetch
     *            banks used for Camt054 fetch
     * @return boolean TRUE if at least one fetch job was started
     */
    protected boolean createAndScheduleJobs(final List<CMBank> banksForStatementFetch, 
                                            final List<CMBank> banksForAdviceFetch,
                                            final List<CMBank> banksForCreditAdviceFetch, 
                                            final List<CMBank> banksForCamt054Fetch) {
        // A null list and an empty list are treated alike: that fetch type is skipped entirely.
        final boolean staFFTActive = (banksForStatementFetch != null) && (banksForStatementFetch.size() > 0);
        final boolean vmkFFTActive = (banksForAdviceFetch != null) && (banksForAdviceFetch.size() > 0);
        final boolean creditAdviceFFTActive = (banksForCreditAdviceFetch != null) && (banksForCreditAdviceFetch.size() > 0);
        final boolean c54FFTActive = (banksForCamt054Fetch != null) && (banksForCamt054Fetch.size() > 0);
        // Read once here; changing the preference while the job runs does not affect this run.
        final boolean logPerformance = PreferenceUtil.logPerformance();

        // With no active type nothing is scheduled and the caller reports that no fetch was
        // started.
        if (!(staFFTActive||vmkFFTActive||creditAdviceFFTActive||c54FFTActive)) {
            return false;
        }
        
        // Only a run that includes statements gets the statement title; any other mix, including
        // Camt054 alone, uses the advice title.
        String fetchJobTitle = staFFTActive ? Messages.getString("StaJob.title") : Messages.getString("VmkJob.title"); 
        // Create the job
        Job fetchJob = new Job(fetchJobTitle) {

            // Phases run strictly in the order statements, advices, credit advices, Camt054. Each
            // checks cancellation before starting, so a cancel skips all later phases. The result
            // is OK even after cancellation or interruption.
            protected IStatus run(IProgressMonitor monitor) {
                // PRE: at least one fetch type is active - this check has
                // been performed above.

                if (staFFTActive && !monitor.isCanceled()) {
                    // One reporter is shared by all bank jobs of this phase and collects their
                    // results for finishProcessing below.
                    CmReporterEclipse reporter = new CmReporterEclipse(CmReporter.Mode.FETCH_STATEMENT);
                    long startTime = System.currentTimeMillis();
                    for (CMBank bank : banksForStatementFetch) {
                        CMFetchJob staJob = new StatementFetchJob(bank, reporter);
                        // On the first fetch for a bank the history is requested too; this is set
                        // before schedule() so the running job sees it.
                        if (staJob.isFirstFetch()) {
                            staJob.doFetchHistory();
                        }
                        staJob.schedule();
                    }

                    // Now wait for completion of all fetch jobs of this type
                    try {
                        // join waits for every job in CMFetchJob.Family, not only those scheduled
                        // above, until they finish or the monitor is cancelled.
                        getJobManager().join(CMFetchJob.Family, monitor);
                    } catch (OperationCanceledException e) {
                        // Cancelling the monitor cancels every job of the family; the reporting
                        // below still runs with whatever was collected.
                        getJobManager().cancel(CMFetchJob.Family);
                    } catch (InterruptedException e) {
                        // Interruption is only logged; reporting of this phase and the later
                        // phases still go ahead.
                        Helper.getLog().log(new Status(IStatus.ERROR, Helper.PLUGIN_ID, 0, "InterruptedException", e)); //$NON-NLS-1$
                    }
                    // Measured from before scheduling until join returns, so queueing and waiting
                    // time are included.
                    if (logPerformance) {
                        Util.writePerformanceLogStartTime(Helper.getBLLogger(), FetchAction.class, 
                                        "fetching statements from " + banksForStatementFetch.size() + " banks", startTime); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                    
                    long innerTime = System.currentTimeMillis();
                    // DELETE_OLD_ADVICES is read at reporting time, once per phase, and applies to
                    // all four fetch types.
                    reporter.finishProcessing(Helper
                                    .getPreferenceStore()
                                    .getBoolean(CmPreferenceConstants.DELETE_OLD_ADVICES));
                    if (logPerformance) {
                        Util.writePerformanceLogStartTime(Helper.getBLLogger(), FetchAction.class, 
                                        "reporting of statements", innerTime); //$NON-NLS-1$
                    }
                }

                if (vmkFFTActive && !monitor.isCanceled()) {
                    CmReporterEclipse reporter = new CmReporterEclipse(CmReporter.Mode.FETCH_ADVICE);
                    long startTime = System.currentTimeMillis();
                    // Fetch advice for each bank
                    for (CMBank bank : banksForAdviceFetch) {
                        // Advice jobs never request history; every fetch is a regular one.
                        CMFetchJob vmkJob = new AdviceFetchJob(bank, reporter);
                        // is not 1st fetch ==> regular fetch
                        vmkJob.schedule();
                    }
                    // Now wait for completion of all fetch jobs of this type
                    try {
                        getJobManager().join(CMFetchJob.Family, monitor);
                    } catch (OperationCanceledException e) {
                        getJobManager().cancel(CMFetchJob.Family);
                    } catch (InterruptedException e) {
                        Helper.getLog().log(new Status(IStatus.ERROR, Helper.PLUGIN_ID, 0, "InterruptedException", e)); //$NON-NLS-1$
                    }
                    if (logPerformance) {
                        Util.writePerformanceLogStartTime(Helper.getBLLogger(), FetchAction.class, 
                                        "fetching advices from " + banksForAdviceFetch.size() + " banks", startTime); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                    
                    long innerTime = System.currentTimeMillis();
                    reporter.finishProcessing(Helper
                                    .getPreferenceStore()
                                    .getBoolean(CmPreferenceConstants.DELETE_OLD_ADVICES));
                    if (logPerformance) {
                        Util.writePerformanceLogStartTime(Helper.getBLLogger(), FetchAction.class, 
                                        "reporting of advices", innerTime); //$NON-NLS-1$
                    }
                }

                if (creditAdviceFFTActive && !monitor.isCanceled()) {
                    // Credit advices use the advice reporter mode but get their own reporter,
                    // reported separately from advices.
                    CmReporterEclipse reporter = new CmReporterEclipse(CmReporter.Mode.FETCH_ADVICE);
                    long startTime = System.currentTimeMillis();
                    // Fetch credit advice for each bank
                    for (CMBank bank : banksForCreditAdviceFetch) {
                        CMFetchJob vmkJob = new CreditAdviceFetchJob(bank, reporter);
                        // is not 1st fetch ==> regular fetch
                        vmkJob.schedule();
                    }
                    // Now wait for completion of all fetch jobs of this type
                    try {
                        getJobManager().join(CMFetchJob.Family, monitor);
                    } catch (OperationCanceledException e) {
                        getJobManager().cancel(CMFetchJob.Family);
                    } catch (InterruptedException e) {
                        Helper.getLog().log(new Status(IStatus.ERROR, Helper.PLUGIN_ID, 0, "InterruptedException", e)); //$NON-NLS-1$
                    }
                    if (logPerformance) {
                        Util.writePerformanceLogStartTime(Helper.getBLLogger(), FetchAction.class, 
                                        "fetching credit advices from " + banksForCreditAdviceFetch.size() + " banks", startTime); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                    
                    long innerTime = System.currentTimeMillis();
                    reporter.finishProcessing(Helper
                                    .getPreferenceStore()
                                    .getBoolean(CmPreferenceConstants.DELETE_OLD_ADVICES));
                    if (logPerformance) {
                        Util.writePerformanceLogStartTime(Helper.getBLLogger(), FetchAction.class, 
                                        "reporting of credit advices", innerTime); //$NON-NLS-1$
                    }
                }

                if (c54FFTActive && !monitor.isCanceled()) {
                    // Camt054 results are reported in the DTI mode.
                    CmReporterEclipse reporter = new CmReporterEclipse(CmReporter.Mode.FETCH_DTI);
                    long startTime = System.currentTimeMillis();
                    // Fetch Camt054 for each bank
                    for (CMBank bank : banksForCamt054Fetch) {
                        CMFetchJob camt054Job = new Camt054FetchJob(bank, reporter);
                        camt054Job.schedule();
                    }

                    // Now wait for completion of all fetch jobs of this type
                    try {
                        // Same rule as the earlier phases: waits for the whole family, not just
                        // the Camt054 jobs.
                        getJobManager().join(CMFetchJob.Family, monitor);
                    } catch (OperationCanceledException e) {
                        getJobManager().cancel(CMFetchJob.Family);
                    } catch (InterruptedException e) {
                        Helper.getLog().log(new Status(IStatus.ERROR, Helper.PLUGIN_ID, 0, "InterruptedException", e)); //$NON-NLS-1$
                    }
                    if (logPerformance) {
                        Util.writePerformanceLogStartTime(Helper.getBLLogger(), FetchAction.class, 
                                        "fetching Camt054 from " + banksForCamt054Fetch.size() + " banks", startTime); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                    
                    long innerTime = System.currentTimeMillis();
                    reporter.finishProcessing(Helper
                                    .getPreferenceStore()
                                    .getBoolean(CmPreferenceConstants.DELETE_OLD_ADVICES));
                    if (logPerformance) {
                        Util.writePerformanceLogStartTime(Helper.getBLLogger(), FetchAction.class, 
                                        "reporting of Camt054", innerTime); //$NON-NLS-1$
                    }
                }

                return Status.OK_STATUS;
            }
        };

        // Enable monitor dialog
        fetchJob.setUser(true);

        
        // Start the job
        fetchJob.schedule();
        // true only means the outer job was scheduled; the individual bank fetches may still fail
        // or be cancelled.
        return true;

    }

    /**
     * {@inheritDoc}
     * 
     * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction,
     *      org.eclipse.jface.viewers.ISelection)
     */
    public void selectionChanged(IAction aAction, ISelection aSelection) {
        // Enablement ignores the selection; it depends only on whether the current user may fetch
        // account info, checked again on every selection change.
        aAction.setEnabled(de.garvovio.banking.core.Util.isAllowedToFetchAccountInfo());
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#dispose()
     */
    public void dispose() {
        // nothing to do
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#init(org.eclipse.ui.IWorkbenchWindow)
     */
    public void init(IWorkbenchWindow aWindow) {
        // Kept for run(); while null, run() still starts fetches but shows no dialog and switches
        // no perspective.
        this.window = aWindow;
    }

    /**
     * <p>
     * Get banks for statement fetch.
     * </p>
     * 
     * @return List of banks
     */
    protected List<CMBank> getBanksForStatementFetch() {
        // Only banks that are ready and have statement fetch both activated and permitted for the
        // bank user are added; the result may be empty but is never null.
        List<CMBank> result = new ArrayList<CMBank>();
        // Create all valid (and complete) configuration settings

        for (Bank b : Bank.getBanks()) {
            if (b.isReady()) {
                CMBank s = CMBank.get(b.getBankSettings());
                if (s.isStatementFetchActivated() && s.hasStatementFetchPermission(b.getBankUser())) {
                    result.add(s);
                }
            }
        }
        return result;
    }

    /**
     * <p>
     * Get banks for advice fetch.
     * </p>
     * 
     * @return List of banks
     */
    protected List<CMBank> getBanksForAdviceFetch() {
        // Same filter as for statements, using the advice activation and permission.
        List<CMBank> result = new ArrayList<CMBank>();
        // Create all valid (and complete) configuration settings
                
        for (Bank b : Bank.getBanks()) {
            if (b.isReady()) {
                CMBank s = CMBank.get(b.getBankSettings());
                if (s.isAdviceFetchActivated() && s.hasAdviceFetchPermission(b.getBankUser())) {
                    result.add(s);
                }
            }
        }
        return result;
    }

    /**
     * <p>
     * Get banks for credit advice fetch.
     * </p>
     * 
     * @return List of banks
     */
    protected List<CMBank> getBanksForCreditAdviceFetch() {
        // Same filter as for statements, using the credit advice activation and permission.
        List<CMBank> result = new ArrayList<CMBank>();
        // Create all valid (and complete) configuration settings
                
        for (Bank b : Bank.getBanks()) {
            if (b.isReady()) {
                CMBank s = CMBank.get(b.getBankSettings());
                if (s.isCreditAdviceFetchActivated() && s.hasCreditAdviceFetchPermission(b.getBankUser())) {
                    result.add(s);
                }
            }
        }
        return result;
    }


    /**
     * <p>
     * Get banks for Camt054 fetch.
     * </p>
     * 
     * @return List of banks
     */
    protected List<CMBank> getBanksForCamt054Fetch() {
        // Same filter as for statements, using the Camt054 activation and permission.
        List<CMBank> result = new ArrayList<CMBank>();
        // Create all valid (and complete) configuration settings
                
        for (Bank b : Bank.getBanks()) {
            if (b.isReady()) {
                CMBank s = CMBank.get(b.getBankSettings());
                if (s.isC54FetchActivated() && s.hasC54FetchPermission(b.getBankUser())) {
                    result.add(s);
                }
            }
        }
        return result;
    }

    /**
     * <p>
     * Get account info title
     * </p>
     * 
     * @return String
     */
    protected String getFetchTitle() {
        // overwritten by extending classes
        return toString();
    }
}

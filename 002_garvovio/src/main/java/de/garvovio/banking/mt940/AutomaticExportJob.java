package de.garvovio.banking.mt940;

import de.garvovio.banking.core.ProgressMonitorWrapper;
import de.garvovio.banking.mt940.api.AutomaticExporter;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Eclipse job to execute the automatic export
 * 
 *
 */
public class AutomaticExportJob extends Job {

	private AutomaticExporter exporter;

	// Rule used to sequentialize the running of multiple automatic exports 
	private static ISchedulingRule RULE = new ISchedulingRule() {
		public boolean isConflicting(ISchedulingRule rule) {
			return rule == this;
		}
		public boolean contains(ISchedulingRule rule) {
			return rule == this;
		}
	};

	/**
	 * @param exporter the runnable exporter
	 * @param name the job name
	 */
	public AutomaticExportJob(AutomaticExporter exporter, String name) {
		super(name);
		this.exporter = exporter;
		setRule(RULE);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.runtime.jobs.Job#run(org.eclipse.core.runtime.IProgressMonitor)
	 */
	@Override
	protected IStatus run(IProgressMonitor monitor) {
		AutomaticExporter.ReturnStatus rs = exporter
				.work(new ProgressMonitorWrapper(monitor));
		// Only the exporter's OK and CANCEL results map to a job status; any other result returns
		// null.
		switch (rs) {
		case OK:
			return Status.OK_STATUS;
		case CANCEL:
			return Status.CANCEL_STATUS;
		default:
			return null;
		}
	}
}

/*
 * Forwards each progress call unchanged to an Eclipse IProgressMonitor, so code that only knows
 * IProgressMonitorWrapper can report through it.
 */
package de.garvovio.banking.core;

import de.garvovio.util.IProgressMonitorWrapper;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;

/**
 * Lets work outside the GUI report to an Eclipse progress monitor; a <code>null</code> monitor
 * reports nowhere.
 */
public class ProgressMonitorWrapper implements IProgressMonitorWrapper {

	private final IProgressMonitor monitor;

	public ProgressMonitorWrapper(IProgressMonitor monitor) {
		// A NullProgressMonitor takes the place of null, so no forwarding method needs a null
		// check.
		this.monitor = monitor != null ? monitor : new NullProgressMonitor();
	}

	@Override
	public void beginTask(String name, int totalWork) {
		monitor.beginTask(name, totalWork);
	}

	@Override
	public void subTask(String name) {
		monitor.subTask(name);
	}

	@Override
	public boolean isCanceled() {
		return monitor.isCanceled();
	}

	@Override
	public void worked(int work) {
		monitor.worked(work);
	}

	@Override
	public void done() {
		monitor.done();
	}

	@Override
	@SuppressWarnings("deprecation")
	public IProgressMonitorWrapper newSubMonitor(int ticks) {
		// The child's whole task counts as ticks units of the parent's work: with ticks 20, the
		// child's done() advances the parent by 20.
		return new ProgressMonitorWrapper(new SubProgressMonitor(monitor, ticks));
	}
}

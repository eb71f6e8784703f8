/*
 * Supplies a do-nothing progress monitor for code that requires one. Every call is ignored,
 * cancellation is never reported, and sub-monitors are the same lazily created shared instance.
 */
package de.garvovio.banking.api;

import de.garvovio.util.IProgressMonitorWrapper;

public class ProgressMonitorDummy implements IProgressMonitorWrapper 
{
	private static ProgressMonitorDummy instance = null;
	
	public static ProgressMonitorDummy getInstance()
	{
		if (instance == null)
			instance = new ProgressMonitorDummy();
		
		return instance;
	}

	
	private ProgressMonitorDummy() { }

	public void beginTask(String aName, int aTotalWork) { }

	
	public void subTask(String aName) { }

	
	public boolean isCanceled() { return false; }

	
	@Override
	public void worked(int aWork) { }

	
	public void done() { }
	
	
	public IProgressMonitorWrapper newSubMonitor(int aTicks)
	{
		return instance;
	}
}

/*
 * Reacts to changes of the EBICS traces preference by switching a per-user trace directory on or
 * off. When the value turns true, the directory below the platform location is wiped, recreated
 * and given a readme with the activation time. Other code reads it through getLogDir, where null
 * means tracing is off.
 */
package de.garvovio.banking.preferences;

import de.garvovio.banking.Messages;
import de.garvovio.banking.application.Application;
import de.garvovio.util.SystemUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Date;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

/**
 * EBICS-Traces-Verwaltung
 * 
 */
public class EbicsTraces implements IPropertyChangeListener {
	private static File LOG_DIR = null;
	
	public static File getLogDir() {
		if (LOG_DIR == null)
			return null;
		return LOG_DIR;
	}

	/**
	 *  @see org.eclipse.jface.util.IPropertyChangeListener#propertyChange(org.eclipse.jface.util.PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent event) {
		if (event.getProperty().equals(PreferenceConstants.EBICS_TRACES.getId())) {
			Boolean enabled = null;
			// The new value may arrive as a Boolean or in String form, e.g. "true" yields TRUE;
			// any other type leaves enabled null, which is handled like false.
			if (event.getNewValue() instanceof Boolean)
				enabled = (Boolean)event.getNewValue();
			else if (event.getNewValue() instanceof String)
				enabled = Boolean.valueOf((String)event.getNewValue());
			if (enabled != null && enabled.booleanValue()) {
				LOG_DIR = new File(Platform.getLocation().append("ebicstraces").toFile(), ("user" + Application.CURRENT_USER.getId()));
				// Deleting first means every enabling starts from an empty directory, so traces
				// from an earlier activation are lost.
				SystemUtils.deleteRecursive(LOG_DIR);
				try {
					LOG_DIR.mkdirs();
					FileWriter writer = new FileWriter(new File(LOG_DIR, "readme.txt"));
					writer.write("Logs activated at " + new Date());
					writer.write("\nEBICS messages are traced in multiple files");
					writer.close();
				} catch (IOException e){
					// A failed write only shows a warning with the path and the exception; LOG_DIR
					// stays set, so tracing remains on without the readme.
					MessageDialog.openWarning(null, Messages.getString("EbicsTraces.title"), MessageFormat.format(Messages.getString("EbicsTraces.message"), LOG_DIR.getAbsolutePath(), e.toString()));
				}
			} else {
				LOG_DIR = null;
			}
		}
	}

}

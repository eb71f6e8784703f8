package de.garvovio.banking.mt101;

import de.garvovio.banking.core.EclipseLogger;
import de.garvovio.util.BLLogger;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The activator of the MT101 plug-in. The MT101 classes log through it and keep their dialog
 * settings in it.
 */
public class Activator extends AbstractUIPlugin {
	// The plug-in ID
	public static final String PLUGIN_ID = "de.garvovio.banking.mt101";
	// The shared instance
	public static AbstractUIPlugin plugin;

	/**
	 * The constructor
	 */
	public Activator() {
		// Set when the platform creates the plug-in, so getDefault() returns null before that.
		plugin = this;
	}

	public static AbstractUIPlugin getDefault() {
		return plugin;
	}

	/**
	 * Each call builds a new logger that writes to the shared plug-in log.
	 */
	public static BLLogger getBLLogger() {
		return new EclipseLogger(getDefault().getLog(), PLUGIN_ID);
	}

}

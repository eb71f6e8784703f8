/*
 * Eclipse UI plugin activator that, when constructed, stores itself as the shared instance here
 * and in the dta plugin's static field.
 */
package de.garvovio.banking.bundesbank;

import org.eclipse.ui.plugin.AbstractUIPlugin;

public class Activator extends AbstractUIPlugin {

    public static final String PLUGIN_ID = "de.garvovio.banking.bundesbank";
	
	private static Activator plugin = null;

	public Activator() {
		super();
		plugin = this;
		de.garvovio.banking.dta.Activator.plugin = this;
	}

	/**
	 * Returns the shared instance.
	 */
	public static Activator getDefault() {
		return plugin;
	}
}

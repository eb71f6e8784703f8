/*
 * Keeps a static handle to the running plug-in instance: start sets it after the superclass has
 * started, and stop clears it before the superclass stops, so getDefault returns null outside that
 * window.
 */
package de.garvovio.banking.imports;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public final class Activator extends AbstractUIPlugin {
    public static final String PLUGIN_ID = "de.garvovio.banking.imports";
    
    private static Activator defaultActivator;

    @Override
    public void start(BundleContext context) throws Exception {
        super.start(context);
        defaultActivator = this;
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        defaultActivator = null;
        super.stop(context);
    }

    public static Activator getDefault() {
        return defaultActivator;
    }
}

/*
 * Routes the JVM's proxy lookups through preferences and platform extensions. Constructing it
 * installs it as the default ProxySelector and picks a fallback selector: either the previous
 * default or one contributed for the running OS and architecture. Each select call sends socket
 * URIs and localhost direct, uses the manually configured HTTP proxy when that preference is on,
 * and otherwise delegates to the fallback. connectFailed is forwarded to the fallback only when
 * manual mode is off.
 */
package de.garvovio.banking.application;

import de.garvovio.banking.preferences.PreferenceConstants;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

/**
 * Auswahl eines Proxy-Servers
 */
public class BLProxySelector extends ProxySelector {
	/**
	 * Shared one-element answer that means a direct connection, returned whenever no proxy
	 * applies.
	 */
	private static ArrayList<Proxy> NO_PROXY_LIST = new ArrayList<Proxy>();
	static {
		NO_PROXY_LIST.add(Proxy.NO_PROXY);
	}
	
	/**
	 * Field initializers run before the constructor body, so this captures the default that was
	 * installed before setDefault(this) replaces it.
	 */
	private ProxySelector defaultProxySelector=  ProxySelector.getDefault();
	
	public BLProxySelector() {
		ProxySelector.setDefault(this);
		
		IConfigurationElement[] config = Platform.getExtensionRegistry().getConfigurationElementsFor("de.garvovio.banking.application", "proxy");
		if(config.length > 0) {
			String os= Platform.getOS();
			String arch= Platform.getOSArch();
			// Every matching contribution is instantiated in order, so the last entry whose os
			// matches and whose arch is absent or equal wins. A failed instantiation is logged and
			// leaves the earlier choice in place.
			for (int i = 0; i < config.length; i++) {
				if(config[i].getAttribute("os").equals(os)) {
					String arch_proxy= config[i].getAttribute("arch");
					if(arch_proxy == null || arch_proxy.equals(arch)) {
						try {
							defaultProxySelector= (ProxySelector)config[i].createExecutableExtension("class");
						} catch (CoreException e) {
							Activator.getDefault().getLog().log(e.getStatus());
						}
					}
				}
			}
		}
	}
	
	public void connectFailed(URI uri, SocketAddress address, IOException e) {
		if(!Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.MANUELL_PROXY)) {
			if(defaultProxySelector != null) defaultProxySelector.connectFailed(uri, address, e);
		}
	}

	public List<Proxy> select(URI uri) {
		if("socket".equals(uri.getScheme())) return NO_PROXY_LIST;
		if(uri.getHost().equalsIgnoreCase("localhost")) return NO_PROXY_LIST;
		if(Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.MANUELL_PROXY)) {
			String host= Activator.getDefault().getPreferenceStore().getString(PreferenceConstants.MANUELL_PROXY_HOST);
			// With manual mode on, a blank host means no proxy; it does not fall back to the
			// delegate.
			if(host != null && host.trim().length() != 0) {
				ArrayList<Proxy> result= new ArrayList<Proxy>();
				result.add(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, Activator.getDefault().getPreferenceStore().getInt(PreferenceConstants.MANUELL_PROXY_PORT))));
				return result;
			}else {
				return NO_PROXY_LIST;
			}
		}else {
			if(defaultProxySelector == null) {
				return NO_PROXY_LIST;
			}else {
				try {
					return defaultProxySelector.select(uri);
				}catch(RuntimeException e) {
					Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Error selecting proxy", e));
					return NO_PROXY_LIST;
				}
			}
		}
	}
}

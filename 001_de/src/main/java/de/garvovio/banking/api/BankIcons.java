package de.garvovio.banking.api;

import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.util.BLLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Class for bank icons to get the icon for a bank
 * depending on the available icons.
 */
public final class BankIcons {
	
	// hidden icons (only via replacement)
	private static final Set<String> HIDDEN_ICONS = new HashSet<String>();
	static {
		HIDDEN_ICONS.add("bremer");
		HIDDEN_ICONS.add("bwbank");
		HIDDEN_ICONS.add("deutschebank");
		HIDDEN_ICONS.add("helaba");
		HIDDEN_ICONS.add("hsbc");
		HIDDEN_ICONS.add("lbbw");
		HIDDEN_ICONS.add("nlb");
		HIDDEN_ICONS.add("warburg");
	}
	
	// replaced icons (icon1 replaced by icon2, icon1 not necessary in simple icon list)
	private static final Map<String, String> REPLACED_ICONS = new HashMap<String, String>();
	static {
		REPLACED_ICONS.put("haspa", "sparkasse");
		REPLACED_ICONS.put("lbb", "sparkasse");
		REPLACED_ICONS.put("mvb", "volksbank");
		REPLACED_ICONS.put("spkbremen", "sparkasse");
		REPLACED_ICONS.put("z_aqua", "z_black");
		REPLACED_ICONS.put("z_purple", "z_brown");
	}	
	
	// file name suffix
	private static final String FILENAME_SUFFIX = ".ico";	
	
	// map of registered icons
	private final Map<String, String> icons = new HashMap<String, String>();
	
	// map of custom icons (bankicons.properties)
	private final Map<String, String> customIcons = new HashMap<String, String>();
	
	// default icon
	private String defaultIcon = "bl";
	
	/**
	 * Constructor
	 */
	public BankIcons(File bankiconsPath, BLLogger logger) {		
		// Only custom icons from bankicons.properties are loaded here. Registered icons arrive
		// later through register(). If the file is missing or unreadable, customIcons stays empty.
		this.loadFromProperties(bankiconsPath, logger);
	}
	
	/**
	 * Register a new icon (with path)
	 */
	public boolean register(String path) {
		// The path is stored under its normalized key (see getKey). Hidden and replaced keys are
		// rejected, so they never enter icons and only resolve through customIcons or a
		// replacement target.
		if (path == null || path.length() <= 0) return false;
		String baseName = this.getKey(path);
		if (HIDDEN_ICONS.contains(baseName)) return false;
		if (REPLACED_ICONS.containsKey(baseName)) return false;
		// The first registration of a key wins. For example "a/Foo.ico" and "b/foo.ico" both give
		// key "foo", so the second call returns false.
		if (this.icons.containsKey(baseName)) return false;			
		this.icons.put(baseName, path);
		return true;		
	}	
	
	/**
	 * Get all available (registered) icons
	 * @return List&lt;String&gt;
	 */
	public List<String> getIcons() {
		List<String> keyList = new ArrayList<String>();
		Iterator<String> iterator = this.icons.keySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();			
			// The default key is left out here and put at the front after sorting, so it always
			// comes first. The rest are ordered by key, not by path.
			if (key.equals(this.defaultIcon)) continue;
			keyList.add(key);
		}
		iterator = this.customIcons.keySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();			
			if (key.equals(this.defaultIcon)) continue;
			keyList.add(key);
		}
		Collections.sort(keyList);
		if (this.defaultIcon != null) {
			keyList.add(0, this.defaultIcon);
		}
		List<String> iconList = new ArrayList<String>();
		for (String key : keyList) {
			// The returned list holds resolved paths, not keys. A custom path takes precedence
			// over a registered path for the same key.
			String icon = this.getIcon(key);
			iconList.add(icon);
		}
		return iconList;
	}
	
	/** 
	 * Returns true, if there are registered or custom icons
	 */
	public boolean hasIcons() {
		return !this.icons.isEmpty() || !this.customIcons.isEmpty();
	}
	
	/**
	 * Get icon for a bank
	 */
	public String getBankIcon(BankSettings bankSettings) {
		// bankSettings must not be null. The stored icon may be a full path and is normalized by
		// getKey. An unknown key falls back to the default icon.
		if (bankSettings.getIcon() == null || bankSettings.getIcon().length() == 0) {
			return this.getIcon(this.defaultIcon);
		} else {
			String icon = this.getIcon(this.getKey(bankSettings.getIcon()));
			if (icon == null) return this.getIcon(this.defaultIcon);
			return icon;
		}
	}
	
	/**
	 * Get icon for a bank
	 */
	public String getBankIcon(String s) {
		if (s == null || s.isEmpty())  return this.getIcon(this.defaultIcon);
		// Unlike the BankSettings overload, an unknown key returns null here rather than the
		// default icon.
		return this.getIcon(this.getKey(s));
	}
	
	/**
	 * Set the icon for a bank
	 */
	public void setBankIcon(BankSettings bankSettings, String s) {
		// Stores the resolved path. In every other case the default key itself (e.g. "bl") is
		// stored rather than its path, and getKey later maps it back to the same key.
		if (s != null && s.length() > 0) {
			String icon = this.getBankIcon(s);
			if (icon != null && icon.length() > 0) {
				bankSettings.setIcon(icon);
				return;				
			}
		}
		bankSettings.setIcon(this.defaultIcon);
	}	

	/**
	 * Set new default icon
	 */
	public void setDefaultIcon(String defaultIcon) {
		// May be null. getIcons then adds no default entry, and default lookups return null.
		this.defaultIcon = defaultIcon;
	}
	
	/**
	 * Get default icon
	 */
	public String getDefaultIcon() {
		return this.getIcon(this.defaultIcon);
	}
	
	/**
	 * Get key for original path/icon
	 */
	private String getKey(String s) {
		String filename;
		// A forward slash is searched first; a backslash is used only when no '/' is present. A
		// trailing separator keeps the whole string. Examples: "C:\icons\Foo.ico" -> "foo"; "x/"
		// -> "x/".
		int index = s.lastIndexOf('/');
		if (index < 0) {
			index = s.lastIndexOf('\\');
		}	
		if (index < 0 || index >= s.length() - 1) {
			filename = s;
		} else {
			filename = s.substring(index + 1);
		}
		// The suffix test is case-sensitive and runs before lowercasing. So "Foo.ICO" becomes
		// "foo.ico", not "foo".
		if (FILENAME_SUFFIX != null && filename.endsWith(FILENAME_SUFFIX)) {
			filename = filename.substring(0, filename.length() - FILENAME_SUFFIX.length());
		}
		return filename.toLowerCase();
	}
	
	/**
	 * Get icon (path) for key
	 */
	private String getIcon(String key) {
		// Lookup order is custom icon, then replacement, then registered icon. A replacement
		// recurses on its target, e.g. "z_aqua" resolves like "z_black". The table must not form a
		// cycle, or the recursion never ends.
		String icon = this.customIcons.get(key);
		if (icon == null) {
			if (REPLACED_ICONS.containsKey(key)) {
				return this.getIcon(REPLACED_ICONS.get(key));
			}
			icon = this.icons.get(key);
		}
		return icon;
	}
	
	/**
	 * Try to load bankicons.properties from given path
	 */
	private void loadFromProperties(File bankiconsPath, BLLogger logger) {
		// Loads the custom properties from bankicons.properties
		File bankIconFile = new File(bankiconsPath, "bankicons.properties");
		// A missing file is silent and not logged.
		if (!bankIconFile.isFile()) return;
		Properties bankIconProps = new Properties();
		InputStream is = null;
		try {
			is = new FileInputStream(bankIconFile);
			bankIconProps.load(is);
		} catch (IOException e) {
			if (logger != null) logger.logError("Failed to load bankicons.properties", e);
			return;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					if (logger != null) logger.logError("Failed to close input stream on bankicon.properties", e);
				}
			}
		}
		// Property keys are stored as written, while lookups use lowercased keys from getKey. Only
		// lowercase keys here can be found.
		for (Object o : bankIconProps.keySet()) {
			if (!(o instanceof String)) continue;
			String key = (String)o;
			String fileName = bankIconProps.getProperty(key);
			// The value is tried as given first (absolute, or relative to the working directory),
			// then relative to bankiconsPath. Entries whose file exists in neither place are
			// dropped. The absolute path is stored.
			File iconFile = new File(fileName);
			if (!iconFile.isFile()) {
				iconFile = new File(bankiconsPath, fileName);
			}
			if (iconFile.isFile()) {
				this.customIcons.put(key, iconFile.getAbsolutePath());
			}
		}
	}
	
}

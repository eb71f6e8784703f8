package de.garvovio.banking.transfer.core;

import de.garvovio.banking.core.Util;
import de.garvovio.banking.transfer.gui.Activator;
import de.garvovio.banking.transfer.gui.PreferenceConstants;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.Collator;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

/**
 * An abstract class, that provides methods for handling the requested type
 * columns of send and fetch jobs
 *
 */
public abstract class TypeProvider {
	
	private static final int TARGET_VERSION = 1;
	
	private File myFile;
	private Set<String> types;
	
	private Map<String, String> typeDescriptionMap;
	
	/**
	 * loads the types from a file and add the given ones
	 *
	 */
	protected void load() {
		migrate();
		
		// Order and duplicates follow the collator of the default locale, not String.equals. Two
		// types the collator ranks equal are kept once.
		types = new TreeSet<String>(new Comparator<String>() {
			private Collator col = Collator.getInstance();
			@Override
			public int compare(String o1, String o2) {
				return col.compare(o1, o2);
			}
			
		});
		// Defaults go in first, so they are present even when the file is missing or unreadable.
		for (String type: getDefaultTypes())
			types.add(type);
		
		BufferedReader in = null;
		
		// On any failure the error is logged and the set keeps the defaults plus whatever lines
		// were read before it.
		try {
			IFileStore dataDir = EFS.getLocalFileSystem().getStore(Platform.getLocation().append("data"));
			// The data folder is created on first use so that later appends in store() have a
			// directory to write into.
			if (!dataDir.fetchInfo().exists()) {
				dataDir.mkdir(EFS.NONE, null);
			}
			myFile = new File(dataDir.toLocalFile(EFS.NONE, null), getFileName()); 
			if (myFile.exists()) {
				in = new BufferedReader(new InputStreamReader(new FileInputStream(myFile),"UTF-8"));
				
				// One type per line, as store() writes them.
				for (String line = in.readLine();line != null;line=in.readLine())
					types.add(line);
				
			}
		} catch (Exception e) {
			Activator.getDefault().getLog().log(new Status(Status.ERROR, Activator.PLUGIN_ID, 0, "Exception while reading from file " + myFile.getAbsolutePath(), e));
		} finally {
			Util.closeStream(in);
		}
		
	}
	
	/**
	 * save a new type. Won't be stored, if a similar one already exists
	 * @param type the new type to store
	 */
	public void store(String type) {
		// Already known types are not written again. The set is updated even when the file write
		// below fails.
		if (!types.contains(type)) {
			types.add(type);
			BufferedWriter out = null;
			try {
				// Opens in append mode, so earlier sessions' types are kept.
				out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(myFile, true),"UTF-8"));
				out.write(type);  
				out.newLine();
			} catch (Exception e) {
				Activator.getDefault().getLog().log(new Status(Status.ERROR, Activator.PLUGIN_ID, 0, "Exception while storing " + type + " in file " + myFile.getAbsolutePath(), e));
			} finally {
				Util.closeStream(out);
			}
		}
	}
	
	
	/**
	 * Returns the types array ready to use in a combo box
	 * @return  an array of all known types
	 */
	public String[] getValuesForGUI() {
		// The combo shows descriptions where they exist, in the same order as types, so combo
		// indexes match getIndexToSelect.
		initDescriptionMap();
		String[] ret = new String[types.size()];
		int i = 0;
		for (String type : types) {
			String desc = getDescription(type);
			if (desc != null) {
				ret[i] = desc;
			} else {
				ret[i] = type;
			}
			i++;
		}
		return ret;
	}
	
	private void initDescriptionMap() {
		// Built only once. Types added later by store() get no entry, and getType falls back to
		// the raw value for them.
		if (typeDescriptionMap == null) {
			typeDescriptionMap = new HashMap<String, String>();
			for (String type: types) {
				String desc = getDescription(type);
				if (desc != null) {
					typeDescriptionMap.put(desc, type);
				}
			}
		}
	}
	
	/**
	 * Get the index of an already selected value
	 * @param val an already selected type
	 * @return the correct index or -1, if no value selected or the selected
	 * 			value isn't known
	 */
	public int getIndexToSelect(String val) {
		if (val == null) return -1;
		// Indexes follow the sorted set order, the same order getValuesForGUI uses for the combo.
		String[] array = types.toArray(new String[] {});
		for (int i=0;i < array.length;i++)
			if (array[i].equals(val)) return i;
		return -1;
	}
	
	/**
	 * Get the default index to select
	 * @return the index of the default type, or -1, if it was't set
	 */
	public int getDefaultIndex() {
		return getIndexToSelect(getDefaultType());
	}
	
	/**
	 * Override this to set an default type to a send or fetch type
	 * @return the default type
	 */
	protected String getDefaultType() {
		return null;
	}
	
	/**
	 * get the type for the given displayed value
	 * @param val the selected value, either a description or a type
	 * @return the type behind the value
	 */
	public String getType(String val) {
		// val must not be null, unless it is a description key.
		initDescriptionMap();
		if (typeDescriptionMap.containsKey(val)) {
			return typeDescriptionMap.get(val);
		}
		// Takes the text before the first space, e.g. "ABC extra" gives "ABC". A leading space
		// (pos 0) returns val unchanged.
		int pos = val.indexOf(" ");
		if (pos > 0) {
			return val.substring(0,pos);
		}
		return val;
	}
	
	/**
	 * get the name of the file, that stores the individual types
	 * in a different session
	 * @return the filename
	 */
	protected abstract String getFileName();
	
	/**
	 * get an array of default types
	 * @return the default types
	 */
	protected abstract String[] getDefaultTypes();
	
	/**
	 * get an optional description for the given type
	 * @param type the tye to get the description for
	 * @return the description for this type
	 */
	protected abstract String getDescription(String type);
	
	/**
	 * Runs only while the stored version is below TARGET_VERSION. The version is raised even if
	 * deletion fails or local encryption is off, so this runs at most once per migration level.
	 */
	private void migrate() {
		int dbVersion = Activator.getDefault().getPreferenceStore().getInt(PreferenceConstants.VERSION_TYPE_PROVIDER);
		if (dbVersion < TARGET_VERSION) {
			if (Util.useLocalEncryption()) {
				// Delete the old property files from the workbench data folder
				try {
					File dataDir = EFS.getLocalFileSystem().getStore(Platform.getLocation().append("data")).toLocalFile(EFS.NONE, null);
					
					File sendOrderType = new File(dataDir, "sendOrderType.properties");
					if (sendOrderType.exists()) sendOrderType.delete();
					File fetchOrderType = new File(dataDir, "fetchOrderType.properties");
					if (fetchOrderType.exists()) fetchOrderType.delete();
					
					File sendFileType = new File(dataDir, "sendFileType.properties");
					if (sendFileType.exists()) sendFileType.delete();
					File fetchFileType = new File(dataDir, "fetchFileType.properties");
					if (fetchFileType.exists()) fetchFileType.delete();
					
				} catch (Exception e) {
					Activator.getDefault().getLog().log(new Status(Status.ERROR, Activator.PLUGIN_ID, 0, "Exception while deleting property files in the data dir", e));
				}
			}
			Activator.getDefault().getPreferenceStore().setValue(PreferenceConstants.VERSION_TYPE_PROVIDER, TARGET_VERSION);
		}
	}
}

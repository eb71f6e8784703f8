/*
 * Reads the users properties file from the keys folder of the instance location and answers
 * lookups about how each user's keys are stored. Each key is a prefix joined to the user name:
 * EncKey marks that a user exists, KeyDir holds a key directory that may start with SMARTCARD: or
 * PKCS11:, and KeyDir keys with .alias, .serialNumber or numbered .driver suffixes add token
 * details. The file is loaded once in the constructor, and every getter then only reads those
 * Properties.
 */
package de.garvovio.banking.application;

import de.garvovio.util.SystemUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

class OldUsersProperties {
	private static final String SMARTCARD_PREFIX="SMARTCARD:";
	private static final String PKCS11_PREFIX="PKCS11:";
	private static final String PKCS11_ALIAS_SUFFIX=".alias";
	private static final String PKCS11_DRIVER_SUFFIX=".driver";
	private static final String PKCS11_SERIAL_SUFFIX=".serialNumber";
	private static final String ADMIN_PREFIX = "ADMIN_";
	public static final String PROPS_USER_ENCRYPTION_PREFIX = "EncKey";
	private static final String PROPS_USER_KEY_DIR_PREFIX = "KeyDir";
	private static final String PROPS_USER_SMARTCARD_DIR_PREFIX = "SmartcardDir";
	private Properties properties;	
	private File usersFile;
	/**
	 * Field initializers run before the constructor body, so this is already set when usersFile is
	 * built from it.
	 */
	private File keysDir = new File(Platform.getInstanceLocation().getURL().getFile() + File.separator + "keys");

	public File getUsersFile() {
		return usersFile;
	}

	OldUsersProperties() throws IOException {
		usersFile = new File(keysDir,"users");
		// A missing file is not an error, and all lookups then find nothing.
		if( usersFile.exists() ) {
			try {
				properties = loadProperties(usersFile);
			} catch (IOException e) {
				// The failure is logged and then rethrown, so no instance is created.
				Activator.getDefault().getLog().log(new Status(Status.ERROR,"de.garvovio.banking.application",0,"Loading of property file '"+usersFile.getAbsolutePath()+"' failed.",e));
				throw e;
			}
		} else {
			properties = new Properties();
		}
	} 
	
	private Properties loadProperties(File file) throws IOException {
		Properties properties = new Properties();
		FileInputStream fin=null;
		try {
			fin = new FileInputStream(file);
			properties.load(fin);
		} finally {
			SystemUtils.close(fin);
		}
		return properties;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public List<String> getUserNames() {
		List<String> list = new ArrayList<String>();
		// For the key EncKeyalice the name alice is added. The order follows the hash table, not
		// the file.
		for(String key:(Set<String>)(Set)properties.keySet()) {
			if(key.startsWith(PROPS_USER_ENCRYPTION_PREFIX))
				list.add(key.substring(PROPS_USER_ENCRYPTION_PREFIX.length()));
		}
		return list;		
	}

	public String getUserICCSN(String name) {
		String dir = getUserDirAsString(name);
		if(dir!=null && dir.startsWith(SMARTCARD_PREFIX))
			return dir.substring(SMARTCARD_PREFIX.length());
		return null;
	}
	
	private String getUserDirAsString(String name) {
		String dir = properties.getProperty(PROPS_USER_KEY_DIR_PREFIX+name);
		// An empty value counts as missing, so the callers only need to test for null.
		if(dir==null || dir.length()==0)
			return null;
		return dir;
	}
	
	public String getSmartcardDir(String name) {
		String dir = properties.getProperty(PROPS_USER_SMARTCARD_DIR_PREFIX+name);
		if(dir==null) 
			dir = "."+File.separator+"keys"+File.separator+name;
		return dir;
	}
	
	public String getUserDir(String name) {
		String dir = getUserDirAsString(name);
		if(dir == null)
			return null;
		// Smartcard users have no directory on disk, so null is returned for them.
		if(dir.startsWith(SMARTCARD_PREFIX)){
			return null;
		}
		// For KeyDiralice=PKCS11:tok the result is tok.
		if(dir.startsWith(PKCS11_PREFIX))
			dir = dir.substring(PKCS11_PREFIX.length());
		return dir;
	}
	
	
	public String getProperty(String key) {
		return properties.getProperty(key);
	}
	
	public boolean isAdmin(String name) {
		return properties.containsKey(ADMIN_PREFIX+name);
	}

	public boolean isSmartCard(String name) {
		String dir = getUserDirAsString(name);
		if(dir==null) return false;
		return dir.startsWith(SMARTCARD_PREFIX);
	}
	
	public boolean isPkcs11Token(String name) {
		String dir = getUserDirAsString(name);
		return dir!=null && dir.startsWith(PKCS11_PREFIX);
	}
	
	public String getPkcs11Alias(String name) {
		return properties.getProperty(PROPS_USER_KEY_DIR_PREFIX+name+PKCS11_ALIAS_SUFFIX);
	}

	public String getPkcs11SerialNumber(String name) {
		return properties.getProperty(PROPS_USER_KEY_DIR_PREFIX+name+PKCS11_SERIAL_SUFFIX);
	}
	
	public String[] getPkcs11Libraries(String name) {
		List<String> libs = new ArrayList<String>();
		String prefix = PROPS_USER_KEY_DIR_PREFIX+name+PKCS11_DRIVER_SUFFIX+".";
		int i=0;
		String property = prefix+(i++);
		// Indices run up from 0 and stop at the first gap. With .driver.0, .driver.1 and .driver.3
		// only two libraries are returned, and with no .driver.0 the method returns null.
		while(properties.containsKey(property)) {
			libs.add(properties.getProperty(property));
			property = prefix+(i++);			
		}
		if(libs.isEmpty()) return null;
        return libs.toArray(new String[libs.size()]);
	}

}

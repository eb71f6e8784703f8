/*
 * Signs and reads certificates through a PKCS#11 hardware token by driving the JDK's SunPKCS11
 * provider and its internal wrapper classes through reflection. The wrapper lists the slots that
 * hold a token for a given driver library. A provider is then configured for the chosen slot,
 * registered with Security, and used to load a "PKCS11" KeyStore, which prompts for the PIN
 * through a callback handler. A single static sunProvider is shared by all instances and static
 * helpers. It is created by checkAliases, getKeyStore or determineNewPkcs11Library and released by
 * unloadSunProvider. Slow token work runs on a worker thread under a modal progress dialog and
 * polls once a second until the token appears or the user cancels. New token settings are staged
 * with setNewPkcs11TokenParameters, read by loadNewCertificates and
 * createNewSignatureAndTransportKeys, and committed by storeNewPkcs11TokenParameters.
 */
package de.garvovio.banking.bank;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.DataToSign;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.application.Application;
import de.garvovio.banking.application.PKCS11SignaturePasswordDialog;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.OpenLogFileDialog;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.preferences.ChangePasswordDialog;
import de.garvovio.banking.wizard.PasswordPage;
import de.garvovio.ebics.PartnerIdElement;
import de.garvovio.ebics.DigestAlgorithm;
import de.garvovio.ebics.EbicsOrders;
import de.garvovio.ebics.EbicsVersion;
import de.garvovio.ebics.UserIdElement;
import de.garvovio.ebics.SignatureVersion;
import de.garvovio.zkasecurity.A005PrivateKey;
import de.garvovio.zkasecurity.PasswordCallback;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.AuthProvider;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.ProviderException;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.security.auth.login.LoginException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public final class PKCS11Token extends SoftwareToken {
	
	/**
	 * Loaded by name in loadSunPkcs11Provider, so the class is never referenced at compile time.
	 */
	private static final String SUN_PKCS11_CLASS_NAME = "sun.security.pkcs11.SunPKCS11";
	/**
	 * Standard PKCS#11 entry-point symbol that PKCS11.getInstance looks up in the driver library.
	 */
	private static final String SUN_PKCS11_WRAPPER_METHOD_GET_FUNCTION_LIST = "C_GetFunctionList";
	/**
	 * Matched by class name in loadKeyStore's cause-chain scan, because the exception class is not
	 * imported.
	 */
	private static final String SUN_PKCS11_EXCEPTION_CLASS_NAME = "sun.security.pkcs11.wrapper.PKCS11Exception";
	/**
	 * Inline provider configuration: %1$s is the driver path after maskDriver and %2$d is the slot
	 * id. For example "/lib/p11.so" with slot 1 gives "--name=BL\nlibrary=/lib/p11.so\nslot=1".
	 * The leading "--" makes SunPKCS11.configure read the text as configuration rather than as a
	 * file name.
	 */
	private static final String SUN_PKCS11_PROVIDER_CONFIG_TEMPLATE = "--name=BL\nlibrary=%1$s\nslot=%2$d";
	
	/**
	 * Reflective handles into the JDK's internal wrapper. The static block sets all of them
	 * together or leaves all of them null, so getAvailableSlots checks only the getInstance
	 * handle.
	 */
	private static final Method SUN_PKCS11_WRAPPER_GET_INSTANCE_METHOD;
	private static final Method SUN_PKCS11_WRAPPER_GET_SLOT_LIST_METHOD;
	private static final Method SUN_PKCS11_WRAPPER_GET_SLOT_INFO_METHOD;
	private static final Method SUN_PKCS11_WRAPPER_GET_TOKEN_INFO_METHOD;
	private static final Field SUN_PKCS11_WRAPPER_SLOT_DESCRIPTION_FIELD;
	private static final Field SUN_PKCS11_WRAPPER_TOKEN_SERIAL_NUMBER_FIELD;
	private static final Field SUN_PKCS11_WRAPPER_TOKEN_LABEL_FIELD;
	
	static {
		// fields for accessing sun.security.pkcs11.wrapper.PKCS11 via reflection
		Method getInstanceMethod, getSlotListMethod, getSlotInfoMethod, getTokenInfoMethod;
		Field slotDescriptionField, tokenSerialNumberField, tokenLabelField;
		// Any failure in these lookups lands in the catch below and leaves every handle null, so
		// getAvailableSlots then returns no slots.
		try {
			final Class<?> pkcs11Class = Class.forName("sun.security.pkcs11.wrapper.PKCS11");
			final Class<?> c_initialize_args_class = Class.forName("sun.security.pkcs11.wrapper.CK_C_INITIALIZE_ARGS");
			final Class<?> slotInfoClass = Class.forName("sun.security.pkcs11.wrapper.CK_SLOT_INFO");
			final Class<?> tokenInfoClass = Class.forName("sun.security.pkcs11.wrapper.CK_TOKEN_INFO");
			getInstanceMethod = pkcs11Class.getMethod("getInstance", String.class, String.class, c_initialize_args_class, boolean.class);
			getSlotListMethod = pkcs11Class.getMethod("C_GetSlotList", boolean.class);
			getSlotInfoMethod = pkcs11Class.getMethod("C_GetSlotInfo", long.class);
			getTokenInfoMethod = pkcs11Class.getMethod("C_GetTokenInfo", long.class);
			slotDescriptionField = slotInfoClass.getField("slotDescription");
			tokenSerialNumberField = tokenInfoClass.getField("serialNumber");
			tokenLabelField = tokenInfoClass.getField("label");
		} catch (Exception e) {
			Activator.getDefault().getLog().log(new Status(IStatus.WARNING, "de.garvovio.banking.application", 0, "Failed to initialize PKCS#11 classes", e));
			getInstanceMethod = null;
			getSlotListMethod = null;
			getSlotInfoMethod = null;
			getTokenInfoMethod = null;
			slotDescriptionField = null;
			tokenSerialNumberField = null;
			tokenLabelField = null;
		}
		// The handles are assigned from locals because each static final must be assigned exactly
		// once, and it cannot be assigned in both the try and the catch branch.
		SUN_PKCS11_WRAPPER_GET_INSTANCE_METHOD = getInstanceMethod;
		SUN_PKCS11_WRAPPER_GET_SLOT_LIST_METHOD = getSlotListMethod;
		SUN_PKCS11_WRAPPER_GET_SLOT_INFO_METHOD = getSlotInfoMethod;
		SUN_PKCS11_WRAPPER_GET_TOKEN_INFO_METHOD = getTokenInfoMethod;
		SUN_PKCS11_WRAPPER_SLOT_DESCRIPTION_FIELD = slotDescriptionField;
		SUN_PKCS11_WRAPPER_TOKEN_SERIAL_NUMBER_FIELD = tokenSerialNumberField;
		SUN_PKCS11_WRAPPER_TOKEN_LABEL_FIELD = tokenLabelField;
	}
	
	/**
	 * Null means no provider is loaded. getKeyStore and sign use whatever provider is held here,
	 * even one loaded for another token by checkAliases.
	 */
	private static AuthProvider sunProvider;
	
	/**
	 * Mutable holder that lets anonymous runnables, which may only capture final locals, hand a
	 * result back to the method that started them.
	 */
	private static class ObjectWrapper<T> {
		private T object;
		
		public T getObject() {
			return object;
		}
		
		public void setObject(T object) {
			this.object = object;
		}
	}
	
	/**
	 * Set by loadKeyStore when it recognises a PIN problem or a cancelled PIN dialog in the
	 * exception chain, and read by callers through getLastPkcs11Error.
	 */
	public enum PKCS11TokenError {
		INVALID_PASSWORD,
		EXPIRED_PASSWORD,
		LOCKED_PASSWORD,
		PASSWORD_DIALOG_CANCELLED,
	}
	
	/**
	 * Snapshot of one slot that holds a token. The char arrays are fixed-width PKCS#11 fields
	 * padded with blanks, so the getters trim them.
	 */
	public static final class PKCS11SlotInfo {
		private final long slot;
		private final char[] slotDescription;
		private final char[] serialNumber;
		private final char[] tokenName;
		
		/**
		 * Built only by getAvailableSlots.
		 */
		private PKCS11SlotInfo(long slot, char[] slotDescription, char[] serialNumber, char[] tokenName) {
			this.slot = slot;
			this.slotDescription = slotDescription;
			this.serialNumber = serialNumber;
			this.tokenName = tokenName;
		}

		public long getSlot() {
			return slot;
		}

		public String getSlotDescription() {
			// Null gives an empty string. For example the padded field "Reader 1      " becomes
			// "Reader 1".
			return slotDescription == null ? "" : new String(slotDescription).trim();
		}

		public String getTokenSerialNumber() {
			return serialNumber == null ? "" : new String(serialNumber).trim();
		}
		
		public String getTokenName() {
			return tokenName == null ? "" : new String(tokenName).trim();
		}
	}
	
	/**
	 * Returns an empty array when the reflective handles are missing and null when a native call
	 * fails. An IllegalAccessException is rethrown as RuntimeException. Callers therefore guard
	 * their loops with slots != null.
	 */
	public static PKCS11SlotInfo[] getAvailableSlots(String driver) {
		if (SUN_PKCS11_WRAPPER_GET_INSTANCE_METHOD == null) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "SUN_PKCS11_WRAPPER_GET_INSTANCE_METHOD is null", null));
			return new PKCS11SlotInfo[0];
		}
		
		try {
			Activator.getDefault().getLog().log(new Status(IStatus.INFO, "de.garvovio.banking.application", 0, "Try to create PKCS11Wrapper", null));
			// note: instance of sun.security.pkcs11.wrapper.PKCS11
			Object pkcs11 = SUN_PKCS11_WRAPPER_GET_INSTANCE_METHOD.invoke(null, driver, SUN_PKCS11_WRAPPER_METHOD_GET_FUNCTION_LIST, null, false);
			Activator.getDefault().getLog().log(new Status(IStatus.INFO, "de.garvovio.banking.application", 0, "Created PKCS11Wrapper", null));
			// With true, C_GetSlotList returns only slots that currently hold a token, so an empty
			// array means no token is inserted.
			final long[] slotIds = (long[]) SUN_PKCS11_WRAPPER_GET_SLOT_LIST_METHOD.invoke(pkcs11, true);
			Activator.getDefault().getLog().log(new Status(IStatus.INFO, "de.garvovio.banking.application", 0, "Count slots " + slotIds.length, null));
			PKCS11SlotInfo[] slotInfos = new PKCS11SlotInfo[slotIds.length];
			// For each slot it reads the description from the slot info, then the serial number
			// and label from the token info.
			for (int i = 0; i < slotIds.length; ++i) {
				final char[] slotDescription = (char[]) SUN_PKCS11_WRAPPER_SLOT_DESCRIPTION_FIELD.get(SUN_PKCS11_WRAPPER_GET_SLOT_INFO_METHOD.invoke(pkcs11, slotIds[i]));
				final Object tokenInfo = SUN_PKCS11_WRAPPER_GET_TOKEN_INFO_METHOD.invoke(pkcs11, slotIds[i]);
				final char[] tokenSerialNumber = (char[]) SUN_PKCS11_WRAPPER_TOKEN_SERIAL_NUMBER_FIELD.get(tokenInfo);
				final char[] tokenLabel = (char[]) SUN_PKCS11_WRAPPER_TOKEN_LABEL_FIELD.get(tokenInfo);
				slotInfos[i] = new PKCS11SlotInfo(slotIds[i], slotDescription, tokenSerialNumber, tokenLabel);
				// The values are logged untrimmed through convert, so any padding shows up inside
				// the angle brackets.
				Activator.getDefault().getLog().log(new Status(IStatus.INFO, "de.garvovio.banking.application", 0, "Slot Infos: Description <" + convert(slotDescription) + "> TokenSerialNumber <" + convert(tokenSerialNumber) + "> TokenLabel <" + convert(tokenLabel) + ">", null));
			}
			return slotInfos;
		} catch (IllegalAccessException e) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Failed to get PKCS#11 slot information for driver " + driver, e));
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Failed to get PKCS#11 slot information for driver " + driver, e));
			return null;
		}
	}
	
	/**
	 * Null-safe string for log lines only. Unlike the slot getters it keeps padding and returns
	 * null for null input.
	 */
	private static String convert(final char[] input) {
		if (input != null) {
			return new String(input);
		} else {
			return null;
		}
	}
	
	/**
	 * Unloads any earlier provider first so that only one is held, loads a new one into
	 * sunProvider and lists its aliases. It then logs out but keeps the provider loaded, so
	 * getCertificateChain(alias) can use it afterwards. A ProviderException during loading gives
	 * null. A failed logout is rethrown as RuntimeException.
	 */
	public static String[] checkAliases(String driver, PKCS11SlotInfo slot) {
		unloadSunProvider();
		try {
			sunProvider = loadSunPkcs11ProvidersInProgressMonitor(driver, slot);
		} catch (ProviderException e) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Error loading PKCS#11 lib", e));
			return null;
		}
		try {
			return checkAliases(sunProvider);
		} finally {
			try {
				sunProvider.logout();
			} catch (LoginException e) {
				throw new RuntimeException(e);
			}
		}		
	}
	
	/**
	 * Returns an empty array when the key store is null (for example when the dialog is cancelled)
	 * or when alias enumeration fails. A null provider makes loadKeyStore throw.
	 */
	public static String[] checkAliases(AuthProvider provider) {
		try {
			List<String> aliases = new ArrayList<String>();
			KeyStore keystore = loadKeyStore(provider);
			if (keystore != null) {
				Enumeration<String> e = keystore.aliases();
				while (e.hasMoreElements()) {
					aliases.add(e.nextElement());
				}
			}
			String[] aliasesArray = new String[aliases.size()];
			aliases.toArray(aliasesArray);
			return aliasesArray;
		} catch (KeyStoreException e) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Error loading aliases from PKCS#11 token", e));
			return new String[0];
		}
	}
	
	/**
	 * Works only after checkAliases has left sunProvider loaded; otherwise it logs an error and
	 * returns null.
	 */
	public static List<X509Certificate> getCertificateChain(String alias) {
		if (sunProvider == null) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Before loading the public key of the PKCS#11 token, the provider must be loaded first!", null));
			return null;
		}
		return getCertificateChain(sunProvider, alias);
	}

	/**
	 * Returns null when the key store is missing, the alias has no chain, or the read fails.
	 * Non-X.509 entries are skipped, so the list can be empty.
	 */
	public static List<X509Certificate> getCertificateChain(AuthProvider provider, String alias) {
		KeyStore keystore = loadKeyStore(provider);
		if (keystore == null) return null;
		try {
			List<X509Certificate> certChain = new ArrayList<X509Certificate>();
			Certificate[] certs = keystore.getCertificateChain(alias);
			if (certs == null) return null;
			for (Certificate cert : certs) {
				if (cert instanceof X509Certificate) {
					certChain.add((X509Certificate) cert);
				}
			}
			return certChain;
		} catch (KeyStoreException e) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Failed to load certificates from PKCS#11 token!", e));
			return null;
		}
	}
	
	/**
	 * Polls the driver's slots once a second inside the progress dialog until a token with the
	 * given serial shows up. If the user cancels first, the result is an empty array.
	 */
	public static String[] checkAliases(final String driver, final String tokenSerialNumber) {
		if (driver == null || tokenSerialNumber == null) {
			return new String[0];
		}
		
		final ObjectWrapper<PKCS11SlotInfo> slotInfoObject = new ObjectWrapper<PKCS11SlotInfo>();
		runInProgressMonitor(new IRunnableWithProgress() {
			@Override
			public void run(final IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
				monitor.setTaskName(Messages.getString("PKCS11Token.insertToken"));
				while (slotInfoObject.getObject() == null && !monitor.isCanceled()) {
					PKCS11SlotInfo[] slots = getAvailableSlots(driver);
					// Stops at the first slot whose trimmed serial matches.
					for (int i = 0; slots != null && slotInfoObject.getObject() == null && i < slots.length; ++i) {
						if (tokenSerialNumber.equals(slots[i].getTokenSerialNumber())) {
							slotInfoObject.setObject(slots[i]);
						}
					}
					if (slotInfoObject.getObject() == null) {
						// An InterruptedException from this sleep propagates to the dialog and
						// ends the loop.
						Thread.sleep(1000);
					}
				}
			}
		});
		if (slotInfoObject.getObject() == null) {
			return new String[0];
		}
		return checkAliases(driver, slotInfoObject.getObject());
	}
	
	/**
	 * Logs out, then removes the provider from Security by name. Either failure is only logged,
	 * and the field is cleared in all cases, so the next use loads a fresh provider.
	 */
	public static void unloadSunProvider() {
		if (sunProvider != null) {
			try {
				sunProvider.logout();
				Security.removeProvider(sunProvider.getName());
			} catch (LoginException e) {
				Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Failed to disconnect from PKCS#11 security provider!", e));
			} catch (ProviderException e) {
				Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Failed to access PKCS#11 token!", e));
			}
			sunProvider = null;
		}
	}
	
	/**
	 * Loading runs on the dialog's worker thread. A ProviderException thrown there reaches the
	 * caller unchanged, because runInProgressMonitor rethrows runtime causes as they are; this is
	 * what lets checkAliases catch it.
	 */
	private static AuthProvider loadSunPkcs11ProvidersInProgressMonitor(String driver, final PKCS11SlotInfo slotInfo) {
		// Final copy so the anonymous runnable can capture the path.
		final String driver2 = driver;
		final ObjectWrapper<AuthProvider> resultObject = new ObjectWrapper<AuthProvider>();
		runInProgressMonitor(new IRunnableWithProgress() { 
			@Override
			public void run(final IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
				monitor.setTaskName(Messages.getString("PKCS11Token.loadingPKCS11Lib"));
				resultObject.setObject(loadSunPkcs11Provider(driver2, slotInfo.getSlot(), slotInfo.getTokenName()));
			}
		});
		return resultObject.getObject();
	}
	
	/**
	 * Finds the slot for the serial number and loads its provider within one dialog. Returns null
	 * for null arguments or when the user cancels before the token appears.
	 */
	private static AuthProvider loadSunPkcs11ProvidersInProgressMonitor(final String driver, final String tokenSerialNumber) {
		if (driver == null || tokenSerialNumber == null) {
			return null;
		}
		
		final ObjectWrapper<AuthProvider> resultObject = new ObjectWrapper<AuthProvider>();
		runInProgressMonitor(new IRunnableWithProgress() { 
			@Override
			public void run(final IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
				PKCS11SlotInfo slotInfo = null;
				monitor.setTaskName(Messages.getString("PKCS11Token.insertToken"));
				while (slotInfo == null && !monitor.isCanceled()) {
					PKCS11SlotInfo[] slots = getAvailableSlots(driver);
					for (int i = 0; slots != null && slotInfo == null && i < slots.length; ++i) {
						if (tokenSerialNumber.equals(slots[i].getTokenSerialNumber())) {
							slotInfo = slots[i];
						}
					}
					if (slotInfo == null) {
						Thread.sleep(1000);
					}
				}
				// Cancelled before a match: resultObject stays null, and the caller receives null.
				if (slotInfo == null) return;
				monitor.setTaskName(Messages.getString("PKCS11Token.loadingPKCS11Lib"));
				resultObject.setObject(loadSunPkcs11Provider(driver, slotInfo.getSlot(), slotInfo.getTokenName()));
			}
		});
		return resultObject.getObject();
	}
	
	/**
	 * Instantiates SunPKCS11 by reflection and configures it for one slot. It installs the PIN
	 * dialog handler labelled with the token name and registers the provider with Security. Every
	 * reflection failure becomes a RuntimeException. Each call registers another provider, and
	 * only the one stored in sunProvider is later removed by unloadSunProvider.
	 */
	public static AuthProvider loadSunPkcs11Provider(String driver, long slot, String tokenName) {
		final String config = String.format(SUN_PKCS11_PROVIDER_CONFIG_TEMPLATE, maskDriver(driver), slot);
		
		// equivalent of new SunPKCS11().configure(config), loaded by reflection
		AuthProvider provider;
		try {
			final Class<?> pkcs11Class = Class.forName(SUN_PKCS11_CLASS_NAME);
			final Constructor<?> constructor = pkcs11Class.getConstructor();
			provider = (AuthProvider) constructor.newInstance();
			// configure returns the configured provider, which replaces the unconfigured instance
			// just created.
			provider = (AuthProvider) provider.configure(config);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		} catch (NoSuchMethodException e) {
			throw new RuntimeException(e);
		} catch (InstantiationException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e);
		}
		
		// The handler is asked for the PIN when the key store is loaded or a login happens.
		provider.setCallbackHandler(PKCS11SignaturePasswordDialog.getCallbackHandler(tokenName));
		Security.addProvider(provider);
		
		return provider;
	}
	
	/**
	 * Replaces each parenthesis in the path with a ${...} reference and sets the matching system
	 * property, so the config parser expands it back to the character. For example "C:\Program
	 * Files (x86)\p11.dll" becomes "C:\Program Files
	 * ${pkcs11.braceopen}x86${pkcs11.braceclose}\p11.dll". The properties are process-wide and
	 * remain set.
	 */
	private static String maskDriver(String driver) {
		if (driver.indexOf('(') >= 0) {
			driver = driver.replaceAll("\\(", "\\$\\{pkcs11.braceopen\\}"); 
			System.setProperty("pkcs11.braceopen", "(");
		}
		if (driver.indexOf(')') >= 0) {
			driver = driver.replaceAll("\\)", "\\$\\{pkcs11.braceclose\\}");
			System.setProperty("pkcs11.braceclose", ")");
		}
		return driver;
	}
	
	/**
	 * Synchronized so concurrent callers do not reset the shared lastPkcs11Error while another
	 * load is running. A null provider throws at once. Otherwise it returns the loaded store, or
	 * null when the user cancels or a PIN error is classified.
	 */
	private static synchronized KeyStore loadKeyStore(final AuthProvider myProvider) {
		KeyStore keyStore = null;

		if (myProvider != null) {
			// Cleared before each attempt so the loop below and getLastPkcs11Error reflect only
			// this load.
			lastPkcs11Error = null;
			final ObjectWrapper<KeyStore> wrappedKeyStore = new ObjectWrapper<KeyStore>(); 
			runInProgressMonitor(new IRunnableWithProgress() {
				@Override
				public void run(final IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
					try {
						monitor.setTaskName(Messages.getString("PKCS11Token.insertToken"));
						Exception lastException = null;
						// The loop ends on success, on cancel, or as soon as a PIN-related error
						// has been classified.
						while (wrappedKeyStore.getObject() == null && !monitor.isCanceled() && lastPkcs11Error == null) {
							KeyStore keyStore = null;
							try {
								keyStore = KeyStore.getInstance("PKCS11", myProvider);
								if (keyStore != null) {
									// Loading with no stream and no password makes the provider
									// log in to the token through its callback handler, which
									// shows the PIN dialog.
									keyStore.load(null, null);
									wrappedKeyStore.setObject(keyStore);
								}
							} catch (KeyStoreException e) {
								// The same failure repeats every second while the token is absent,
								// so it is logged only when its text changes.
								if (lastException == null || !e.toString().equals(lastException.toString())) {
									Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Error loading PKCS#11 token", e));
									lastException = e;
								}
								Thread.sleep(1000);
							} catch (ProviderException e) {
								if (lastException == null || !e.toString().equals(lastException.toString())) {
									Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Error loading PKCS#11 token", e));
									lastException = e;
								}
								Thread.sleep(1000);
							} catch (IOException e) {
								Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Error loading keys from PKCS#11 token", e));
								// classify PIN errors found in the cause chain
								Throwable ioChain = e;
								do {
									if(ioChain == ioChain.getCause()) {
										ioChain = null; // prevent an infinite while loop!
									} else {
										ioChain = ioChain.getCause();
									}
									if (ioChain != null) {
										if (ioChain.getClass().getName().equals(SUN_PKCS11_EXCEPTION_CLASS_NAME)) {
											if ("CKR_PIN_INCORRECT".equals(ioChain.getMessage()) || "CKR_PIN_INVALID".equals(ioChain.getMessage()) || "CKR_PIN_LEN_RANGE".equals(ioChain.getMessage())) {
												lastPkcs11Error = PKCS11TokenError.INVALID_PASSWORD;
											} else if ("CKR_PIN_EXPIRED".equals(ioChain.getMessage())) {
												lastPkcs11Error = PKCS11TokenError.EXPIRED_PASSWORD;
											} else if ("CKR_PIN_LOCKED".equals(ioChain.getMessage())) {
												lastPkcs11Error = PKCS11TokenError.LOCKED_PASSWORD;
											}
										} else if (ioChain instanceof PKCS11SignaturePasswordDialog.PasswordDialogCancelledException) {
											lastPkcs11Error = PKCS11TokenError.PASSWORD_DIALOG_CANCELLED;
										}
									}
								} while (ioChain != null && lastPkcs11Error == null);
							} catch (GeneralSecurityException e) {
								// Any other security failure is fatal. Wrapping it ends the
								// dialog, and runInProgressMonitor rethrows it to the caller.
								throw new InvocationTargetException(e);
							}
						}
					} catch (InvocationTargetException e) {
						// Rethrown unchanged so the catch-all below does not wrap it again.
						throw e;
					} catch (InterruptedException e) {
						throw e;
					} catch (Throwable e) {
						// Anything unexpected is logged and wrapped. The caller then receives it
						// as a RuntimeException from runInProgressMonitor.
						Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Unknown error accessing the PKCS#11 token!", e));
						throw new InvocationTargetException(e);
					}
				}
			});
			keyStore = wrappedKeyStore.getObject();
		} else {
			throw new RuntimeException("PKCS#11 provider is not yet loaded, cannot load key store!");
		}
		return keyStore;
	}
	
	/**
	 * Result of the most recent loadKeyStore call across all instances. Null means it succeeded,
	 * was cancelled, or hit an unclassified error.
	 */
	public static PKCS11TokenError getLastPkcs11Error() {
		return lastPkcs11Error;
	}
	
	/**
	 * Candidate driver library files, tried in order by getKeyStore. determineNewPkcs11Library can
	 * append to this list, so it must stay mutable.
	 */
	private List<File> keyStoreDrivers;
	private String keyStoreAlias;
	private String tokenSerialNumber;
	
	/**
	 * Staged by setNewPkcs11TokenParameters. Nothing here takes effect until
	 * storeNewPkcs11TokenParameters copies the values into the three fields above.
	 */
	private File newKeyStoreDriver;
	private String newKeyStoreAlias;
	private String newTokenSerialNumber;
	
	/**
	 * Chain cached by getSigPubKey. getSigCerts reports an unknown alias until getSigPubKey has
	 * filled it.
	 */
	private Certificate[] tokenCertificates;
	private static PKCS11TokenError lastPkcs11Error;
	/**
	 * Cache for loadNewCertificates. It is set to null to force a fresh read from the new token.
	 */
	private List<X509Certificate> newTokenCertificates;
	
	/**
	 * Copies the driver array into a growable list. The password goes to the superclass and is
	 * later used as loginPassword for the database tokens.
	 */
	public PKCS11Token(char[] myPassword, File[] myKeyStoreDriver, String myKeyStoreAlias, String myTokenSerialNumber) {
		super(myPassword);
		keyStoreDrivers = new ArrayList<File>(myKeyStoreDriver.length);
		for (File file : myKeyStoreDriver) {
			keyStoreDrivers.add(file);
		}
		keyStoreAlias = myKeyStoreAlias;
		tokenSerialNumber = myTokenSerialNumber;
		Activator.getDefault().getLog().log(new Status(IStatus.INFO, "de.garvovio.banking.application", 0, "Created PKCS11Token with keyStoreAlias = " + myKeyStoreAlias + " and tokenSerialNumber = " + tokenSerialNumber, null));
	}
	
	@Override
	public RSAPublicKey getSigPubKey(Bank theBank) {
		try {
			KeyStore keyStore = getKeyStore();
			if (keyStore == null) return null;
			Certificate certificate = keyStore.getCertificate(keyStoreAlias);
			if (certificate == null) {
				showMessageBox(Messages.getString("PKCS11Token.generalError"), MessageFormat.format(Messages.getString("PKCS11Token.keystoreAliasUnknown"), new Object[] { keyStoreAlias }));
				return null;
			}
			tokenCertificates = keyStore.getCertificateChain(keyStoreAlias);
			return (RSAPublicKey) certificate.getPublicKey();
		} catch (KeyStoreException e) {
			throw new RuntimeException(e);
		}
	}
	
	@Override
	public byte[] sign(DataToSign dataToSign) throws GeneralSecurityException, IOException {
		SignatureVersion signatureVersion = Bank.getBank(dataToSign.getBank()).getSignatureVersion();
		if (!SignatureVersion.VERSION_A005.equals(signatureVersion)) {
			throw new RuntimeException("Wrong signature version: " + signatureVersion.getValue());
		}
		KeyStore keyStore = getKeyStore();
		if (keyStore == null) throw new RuntimeException("Failed to load key store!");
		// A null password is passed because the token session, not the key entry, is protected by
		// the PIN.
		Key key = keyStore.getKey(keyStoreAlias, null);
		if (key == null) {
			throw new RuntimeException("Alias " + keyStoreAlias + " not found on PKCS#11 token!");
		}
		if ((RSAPublicKey) keyStore.getCertificate(keyStoreAlias).getPublicKey() == null) {
			throw new RuntimeException("Alias " + keyStoreAlias + " not found on PKCS#11 token!");
		}
		// Uses sunProvider, which getKeyStore has just ensured is loaded, so the operation runs on
		// the token.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", sunProvider);
		if (cipher == null) {
			throw new RuntimeException("Failed to load cipher instance! Missing algorithm: RSA/ECB/PKCS1Padding");
		}
		cipher.init(Cipher.ENCRYPT_MODE, key);
		cipher.update(A005PrivateKey.SIGPREFIX);
		return cipher.doFinal(dataToSign.getDigest());
	}
	
	@Override
	public void changeSignaturePIN(Shell shell) {
		// nothing to do for a PKCS#11 token
	}
	
	@Override
	public RSAPublicKey getNewSigPubKey() {
		return null;
	}
	
	@Override
	public List<X509Certificate> getNewSigCerts() {
		return null;
	}
	
	@Override
	public List<X509Certificate> getSigCerts(Bank bank) {
		if (this.tokenCertificates == null) {
			showMessageBox(Messages.getString("PKCS11Token.generalError"), MessageFormat.format(Messages.getString("PKCS11Token.keystoreAliasUnknown"), new Object[] { keyStoreAlias }));
			return null;
		}
		
		List<X509Certificate> certificates = new ArrayList<X509Certificate>(this.tokenCertificates.length);
		for (Certificate c : this.tokenCertificates) {
			certificates.add((X509Certificate) c);
		}
		return certificates; 
	}
	
	@Override
	public String getSecurityMedium() {
		return "0200";
	}
	
	@Override
	public void createKeybag(Bank myBank) throws GeneralSecurityException {
		if (myBank == null) return;
		EbicsVersion protocolVersion = myBank.getProtocolVersion();
		if (protocolVersion == null) return;		
		pendingToken = DatabaseToken.createNewToken(myBank.getCustomerId(), myBank.getUserId(), null, 0, myBank.getBankUser().getEncrKeyLength(), myBank.getBankUser().getAuthKeyLength(), myBank.isWithCerts(), myBank.getBankSettings().useCertsWithoutExpirationDate(), protocolVersion);
		databaseTokens.put(myBank.getDatabaseKey(), pendingToken);
	}
	
	/**
	 * Needs all three staged values, otherwise it throws. It creates transport keys, reads the new
	 * token's chain, and takes the first certificate's key as the signature key. It builds the key
	 * order bytes and returns their digest under the bank's signature-version algorithm. It
	 * returns null when the protocol version or the chain is missing.
	 */
	public byte[] createNewSignatureAndTransportKeys(Bank theBank, SignatureVersion signatureVersion, int signatureKeyLength, int transportKeyEncryptionLength, int transportKeyAuthenticationLength, Map<Integer, DatabaseToken> databaseTokens) throws GeneralSecurityException {
		if (newKeyStoreDriver == null || newTokenSerialNumber == null || newKeyStoreAlias == null) {
			throw new RuntimeException("Did not receive new token information to create a new signature key for!");
		}
		EbicsVersion protocolVersion = theBank.getProtocolVersion();
		if (protocolVersion == null) return null;
		// This local shadows the inherited pendingToken, so the field is left unchanged here.
		DatabaseToken pendingToken = DatabaseToken.createNewToken(theBank.getCustomerId(), theBank.getUserId(), null, 0, transportKeyEncryptionLength, transportKeyAuthenticationLength, true, false, protocolVersion);
		// The databaseTokens parameter shadows the inherited field, so the new token goes into the
		// caller's map.
		databaseTokens.put(theBank.getDatabaseKey(), pendingToken);
		// Cleared so loadNewCertificates reads the chain from the token again instead of reusing
		// an old result.
		newTokenCertificates = null;
		List<X509Certificate> chain = loadNewCertificates();
		if (chain == null || chain.size() == 0) return null;
		RSAPublicKey signaturePublicKey = (RSAPublicKey) chain.get(0).getPublicKey();
		MessageDigest messageDigest = DigestAlgorithm.forEnum(theBank.getSignatureVersion()).createMessageDigest();
		
		byte[] keyBytes = EbicsOrders.buildOrderWithKeysBytes(theBank.getProtocolVersion(), new PartnerIdElement(theBank.getCustomerId()), new UserIdElement(theBank.getUserId()), theBank.getSignatureVersion(), signaturePublicKey, chain, pendingToken.getAuthPubKey(), pendingToken.getAuthCerts(), pendingToken.getEncrPubKey(), pendingToken.getEncrCerts());
		return messageDigest.digest(keyBytes);
	}
	
	/**
	 * Keeps the existing signature key and certificates and generates only new transport keys. The
	 * new token goes into the inherited databaseTokens map, and the order is always built as A005.
	 */
	public byte[] createNewTransportKeys(final Bank myBank, final RSAPublicKey existingSigPublicKey, List<X509Certificate> existingSigCerts, int transportKeyEncryptionLength, int transportKeyAuthenticationLength) throws GeneralSecurityException {
		EbicsVersion protocolVersion = myBank.getProtocolVersion();
		if (protocolVersion == null) return null;		
		DatabaseToken pendingToken = DatabaseToken.createNewToken(myBank.getCustomerId(), myBank.getUserId(), null, 0, transportKeyEncryptionLength, transportKeyAuthenticationLength, true, false, protocolVersion);
		databaseTokens.put(myBank.getDatabaseKey(), pendingToken);
		newTokenCertificates = null;
		MessageDigest messageDigest = DigestAlgorithm.forEnum(myBank.getSignatureVersion()).createMessageDigest();
		byte[] keyBytes = EbicsOrders.buildOrderWithKeysBytes(myBank.getProtocolVersion(), new PartnerIdElement(myBank.getCustomerId()), new UserIdElement(myBank.getUserId()), SignatureVersion.VERSION_A005, existingSigPublicKey, existingSigCerts, pendingToken.getAuthPubKey(), pendingToken.getAuthCerts(), pendingToken.getEncrPubKey(), pendingToken.getEncrCerts());
		return messageDigest.digest(keyBytes);
	}

	@Override
	public SecurityMedium.Type getTokenType() {
		return SecurityMedium.Type.PKCS11;
	}
	
	@Override
	public void setCallback(PasswordCallback callback) {
		super.setCallback(callback);
		if (sunProvider == null) return;
		if (callback == null) {
			try {
				sunProvider.logout();
			} catch (Exception e) {
				Activator.getDefault().getLog().log(new Status(IStatus.WARNING, "de.garvovio.banking.application", 0, "Error logging out of the PKCS#11 token!", e));
			}
		} else {
			String tokenName = null;
			// tokenName stays null if no driver currently sees the token. The dialog handler then
			// receives null as its label.
			for (int i = 0; tokenName == null && i < keyStoreDrivers.size(); ++i) {
				PKCS11SlotInfo[] slots = getAvailableSlots(keyStoreDrivers.get(i).getAbsolutePath());
				for (int j = 0; slots != null && tokenName == null && j < slots.length; ++j) {
					if (tokenSerialNumber != null && tokenSerialNumber.equals(slots[j].getTokenSerialNumber())) {
						tokenName = slots[j].getTokenName();
					}
				}
			}
			try {
				sunProvider.login(null, PKCS11SignaturePasswordDialog.getCallbackHandler(tokenName));
			} catch (LoginException e) {
				if (e.getCause() != null && e.getCause() instanceof PKCS11SignaturePasswordDialog.PasswordDialogCancelledException) {
					throw new RuntimeException(e.getCause());
				} else {
					Activator.getDefault().getLog().log(new Status(IStatus.WARNING, "de.garvovio.banking.application", 0, "Error logging in to the PKCS#11 token!", e));
				}
			} catch (Exception e) {
				Activator.getDefault().getLog().log(new Status(IStatus.WARNING, "de.garvovio.banking.application", 0, "Error logging in to the PKCS#11 token!", e));
			}
		}
	}

	@Override
	protected DatabaseToken getDatabaseTokenForBank(BankUser bankUser) {
		DatabaseToken theDatabaseToken = databaseTokens.get(bankUser.getBank().getBankId());
		if (theDatabaseToken == null) {
			try {
				theDatabaseToken = DatabaseToken.getInstance(bankUser, loginPassword);
			} catch (GeneralSecurityException e) {
				throw new RuntimeException(e);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			if (theDatabaseToken == null) {
				throw new RuntimeException("Failed to load database token for bank " + bankUser.getBank().getBankId());
			}
			databaseTokens.put(bankUser.getBank().getBankId(), theDatabaseToken);
		}
		return theDatabaseToken;
	}
	
	@Override
	public int changePasswordWithResult(Shell shell) {
		ChangePasswordDialog changePasswordDialog = new ChangePasswordDialog(false, shell, false) {
			
			@Override
			public boolean changePassword(char[] oldPassword, char[] newPassword) {
				if (!Arrays.equals(oldPassword, PKCS11Token.this.loginPassword)) {
					return false;
				}
				try {
					DatabaseToken.updateLoginPassword(Application.CURRENT_USER, oldPassword, newPassword, Activator.getBLLogger());
					PKCS11Token.this.loginPassword = newPassword;
					return true;
				} catch (Exception e) {
					// On failure the user is offered the log file, and the message label is
					// cleared before returning false.
					OpenLogFileDialog dialog = new OpenLogFileDialog(Display.getCurrent().getActiveShell(), Messages.getString("ChangePasswordDialog.error.title"), Messages.getString("ChangePasswordDialog.error.messageOpenLogfile"), 1); 
					dialog.open();
					super.messageLabel.setText("");
				}

				return false;
			}
		};
		
		return changePasswordDialog.open();	
	}
	
	/**
	 * For every ready bank that uses certificates, it refreshes the bank and stores the encoded
	 * signature chain. It saves the transport keys from the given map, keyed by bank id, and drops
	 * that id from the inherited cache so the next getDatabaseTokenForBank reloads from the
	 * database. Finally it saves the bank and clears pendingToken.
	 */
	public void saveTransportKeysAndSigCertForAllBanks(List<X509Certificate> cert, Map<Integer, DatabaseToken> databaseTokens) throws GeneralSecurityException, IOException, CoreException {
		for (Bank theBank : Bank.getBanks()) {
			if (theBank.isReady() && theBank.isWithCerts()) {
				theBank.refreshEntities();
				BankUser theBankUser = theBank.getBankUser();
				theBankUser.setSigCert(DatabaseToken.encodeCertificate(cert));
				DatabaseToken theDatabaseToken = databaseTokens.get(theBank.getBankSettings().getBankId());
				theDatabaseToken.saveTransportKeys(theBankUser, loginPassword);
				this.databaseTokens.remove(theBank.getBankSettings().getBankId());

				theBank.save();
			}
		}
		pendingToken = null;
	}
	
	public String getPkcs11SerialNumber() {
		return tokenSerialNumber;
	}
	
	public String getPkcs11Alias() {
		return keyStoreAlias;
	}
	
	public List<File> getPkcs11Drivers() {
		return keyStoreDrivers;
	}
	
	/**
	 * Only stages the values; nothing is validated or persisted until
	 * storeNewPkcs11TokenParameters.
	 */
	public void setNewPkcs11TokenParameters(File keyStoreDriver, String tokenSerialNumber, String alias) {
		newKeyStoreDriver = keyStoreDriver;
		newTokenSerialNumber = tokenSerialNumber;
		newKeyStoreAlias = alias;
	}
	
	/**
	 * Commits the staged token. The driver list is replaced by the single new driver, the cached
	 * chain is cleared so getSigPubKey rereads it, and the user record is rewritten before the
	 * staging fields are reset. It throws if any of the three values was not staged.
	 */
	public void storeNewPkcs11TokenParameters() {
		if (newKeyStoreDriver != null && newKeyStoreAlias != null && newTokenSerialNumber != null) {
			keyStoreDrivers = new ArrayList<File>();
			keyStoreDrivers.add(newKeyStoreDriver);
			keyStoreAlias = newKeyStoreAlias;
			tokenSerialNumber = newTokenSerialNumber;
			tokenCertificates = null;
			Application.CURRENT_USER.setDriver(null);
			Application.CURRENT_USER.addDriver(newKeyStoreDriver.getAbsolutePath());
			Application.CURRENT_USER.setAlias(keyStoreAlias);
			Application.CURRENT_USER.setSerialNumber(tokenSerialNumber);
			Application.CURRENT_USER.save();
			newKeyStoreDriver = null;
			newKeyStoreAlias = null;
			newTokenSerialNumber = null;
			newTokenCertificates = null;
		} else {
			throw new RuntimeException("Cannot store new PKCS#11 token parameters without setting them up!");
		}
	}

	/**
	 * Tries each existing driver file until a provider loads. If no listed file exists, it asks
	 * the user for a library. If a file exists but loading returned nothing, it polls that file in
	 * a dialog. Finally it loads the key store and returns it only if the alias is present;
	 * otherwise it returns null after a warning box.
	 */
	private KeyStore getKeyStore() {
		File driver = null;
		Iterator<File> it = keyStoreDrivers.iterator();
		// An already loaded provider skips this loop, and the loop stops at the first driver that
		// yields one.
		while (it.hasNext() && sunProvider == null) {
			File f = it.next();
			if (f.isFile()) {
				driver = f;
				try {
					sunProvider = loadSunPkcs11ProvidersInProgressMonitor(driver.getAbsolutePath(), tokenSerialNumber);
				} catch (ProviderException e) {
					Activator.getDefault().getLog().log(new Status(IStatus.WARNING, "de.garvovio.banking.application", 0, "Error loading the PKCS#11 driver!", e));
				}
			}
		}

		KeyStore keyStore = null;

		// driver stays null only when none of the listed paths is an existing file. A non-null
		// path from determineNewPkcs11Library relies on that method having set sunProvider.
		if (sunProvider == null && driver == null) {
			String otherLibraryPath = determineNewPkcs11Library();
			if (otherLibraryPath == null) {
				return null;
			}
		} else if (sunProvider == null) {
			final String keyStoreDriverFilename = driver.getAbsolutePath(); 
			runInProgressMonitor(new IRunnableWithProgress() {

				@Override
				public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
					try {
						monitor.setTaskName(Messages.getString("PKCS11Token.insertToken"));
						ProviderException lastException = null;
						while (sunProvider == null && !monitor.isCanceled()) {
							try {
								PKCS11SlotInfo[] slots = getAvailableSlots(keyStoreDriverFilename);
								// Every matching slot loads a provider, and the last one assigned
								// is kept.
								for (int i = 0; slots != null && i < slots.length; ++i) {
									if (tokenSerialNumber.equals(slots[i].getTokenSerialNumber())) {
										sunProvider = loadSunPkcs11Provider(keyStoreDriverFilename, slots[i].getSlot(), slots[i].getTokenName());
									}
								}
							} catch (ProviderException e) {
								if (lastException == null || !e.toString().equals(lastException.toString())) {
									Activator.getDefault().getLog().log(new Status(IStatus.INFO, "de.garvovio.banking.application", 0, "Failed to load PKCS#11 token!", e));
									lastException = e;
								}
							}
							// Skips the sleep after a cancel so the dialog closes promptly.
							if (sunProvider == null && !monitor.isCanceled()) {
								Thread.sleep(1000);
							}
						}
					} catch (Throwable e) {
						Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Failed to access PKCS#11 token!", e));
					}
				}
			});

			if (sunProvider == null) {
				throw new RuntimeException("Failed to load Sun PKCS#11 provider!");
			}
		}
		keyStore = loadKeyStore(sunProvider);
		if (keyStore == null) {
			showMessageBox(Messages.getString("PKCS11Token.generalError"), Messages.getString("PKCS11Token.keystoreNotLoaded"));
			return null;
		}
		try {
			// When the alias is missing, all aliases on the token are logged so the mismatch can
			// be diagnosed, and the user gets a warning.
			if (keyStore != null && keyStore.containsAlias(keyStoreAlias)) {
				return keyStore;
			} else {
				Activator.getDefault().getLog().log(new Status(IStatus.INFO, "de.garvovio.banking.application", 0, "PKCS#11 token does not contain alias " + keyStoreAlias, null));
				Enumeration<String> e = keyStore.aliases();
				while (e.hasMoreElements()) {
					Activator.getDefault().getLog().log(new Status(IStatus.INFO, "de.garvovio.banking.application", 0, "PKCS#11 token contains alias " + e.nextElement(), null));
				}
				showMessageBox(Messages.getString("PKCS11Token.generalError"), MessageFormat.format(Messages.getString("PKCS11Token.keystoreAliasUnknown"), new Object[] { keyStoreAlias }));
			}
		} catch (KeyStoreException e1) {
			throw new RuntimeException(e1);
		}
		return null;
	}

	/**
	 * Warns the user and opens a file chooser on the UI thread; a cancelled chooser returns null.
	 * checkForKnownPkcs11Libs maps the selection to a library for the token serial. If a match is
	 * found, the provider is reloaded from it, and the library is appended to the user's saved
	 * driver setting and to keyStoreDrivers.
	 */
	private String determineNewPkcs11Library() {
		final ObjectWrapper<String> libFile = new ObjectWrapper<String>();
		do {
			String message = Messages.getString("PKCS11Token.askForNewLibrary");
			showMessageBox(Messages.getString("PKCS11Token.generalError"), message);

			Display.getDefault().syncExec(new Runnable() {
				@Override
				public void run() {
					libFile.setObject(PasswordPage.getOpenDialogForPkcs11TokenLib(null));
				}
			});

			if (libFile.getObject() == null) {
				Activator.getDefault().getLog().log(new Status(IStatus.INFO, "de.garvovio.banking.application", 0, "User cancelled selection of library file!", null));
				return null;
			}
			File knownLibFile = PasswordPage.checkForKnownPkcs11Libs(new File(libFile.getObject()), tokenSerialNumber);
			if (knownLibFile != null) {
				try {
					unloadSunProvider();
					sunProvider = loadSunPkcs11ProvidersInProgressMonitor(knownLibFile.getAbsolutePath(), tokenSerialNumber);
					String driver = Application.CURRENT_USER.getDriver();
					if (driver == null || driver.length() <= 0) {
						driver = knownLibFile.getAbsolutePath();
					} else {
						// The saved setting is a semicolon-separated list. For example "a.dll"
						// plus "b.dll" becomes "a.dll;b.dll".
						driver += ";" + knownLibFile.getAbsolutePath();
					}
					Application.CURRENT_USER.setDriver(driver);
					Application.CURRENT_USER.save();
					libFile.setObject(knownLibFile.getAbsolutePath());
					keyStoreDrivers.add(knownLibFile);
				} catch (ProviderException e) {
					Activator.getDefault().getLog().log(new Status(IStatus.WARNING, "de.garvovio.banking.application", 0, "Error loading the PKCS#11 driver!", e));
				}
			}

		} while (libFile.getObject() == null);
		return libFile.getObject();
	}

	/**
	 * Runs on the UI thread through syncExec so worker threads can call it. Without a running
	 * workbench, the dialog opens with no parent shell.
	 */
	private void showMessageBox(final String title, final String message) {
		Display.getDefault().syncExec(new Runnable() {
			@Override
			public void run() {
				Shell shell;
				if (PlatformUI.isWorkbenchRunning()) {
					shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();	
				} else {
					shell = null;
				}
				MessageDialog.openWarning(shell, title, message);
			}
		});
	}

	/**
	 * Returns the cached chain if present. Otherwise it needs all three staged values and finds
	 * the new token in a single slot scan, with no polling. It registers a separate provider for
	 * that token, which is not kept in sunProvider, and reads the alias's X.509 chain from it.
	 */
	public List<X509Certificate> loadNewCertificates() throws GeneralSecurityException {
		if (newTokenCertificates != null) return newTokenCertificates;
		if (newKeyStoreDriver == null || newTokenSerialNumber == null || newKeyStoreAlias == null) return null;
		PKCS11SlotInfo[] slots = getAvailableSlots(newKeyStoreDriver.getAbsolutePath());
		PKCS11SlotInfo slot = null;
		for (int i = 0; slots != null && i < slots.length; ++i) {
			if (slots[i].getTokenSerialNumber().equals(newTokenSerialNumber)) {
				slot = slots[i];
				break;
			}
		}
		if (slot == null) return null;
		KeyStore keyStore;
		AuthProvider auth = loadSunPkcs11Provider(newKeyStoreDriver.getAbsolutePath(), slot.getSlot(), slot.getTokenName());
		keyStore = KeyStore.getInstance("PKCS11", auth);
		try {
			keyStore.load(null, null);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		newTokenCertificates = new ArrayList<X509Certificate>();
		for (Certificate c : keyStore.getCertificateChain(newKeyStoreAlias)) {
			if (c instanceof X509Certificate) {
				newTokenCertificates.add((X509Certificate) c);
			}
		}
		// An empty chain becomes null, so callers treat it as missing and a later call reads the
		// token again.
		if (newTokenCertificates.isEmpty()) {
			newTokenCertificates = null;
		}
		return newTokenCertificates;
	}

	/**
	 * Runs the task on a worker thread (fork and cancelable both true) under a modal dialog opened
	 * on the UI thread. syncExec blocks the caller until the task ends. A failure's cause is
	 * rethrown on the calling thread: runtime exceptions unchanged, others wrapped. Cancellation
	 * and interruption return normally, so callers detect them through their own null results.
	 */
	private static void runInProgressMonitor(final IRunnableWithProgress runnable) {
		final ObjectWrapper<Throwable> wrappedCaughtThrowable = new ObjectWrapper<Throwable>(); 
		Display.getDefault().syncExec(new Runnable() {
			@Override
			public void run() {
				ProgressMonitorDialog progressMonitorDialog = new ProgressMonitorDialog(null);
				try {
					progressMonitorDialog.run(true, true, runnable);
				} catch (InvocationTargetException e) {
					Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Failed to load progress monitor", e));
					// A cause-less InvocationTargetException is only logged and is not rethrown.
					if (e.getCause() != null) {
						wrappedCaughtThrowable.setObject(e.getCause());
					}
				} catch (InterruptedException e) {
					Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Progress monitor was interrupted", e));
				}
			}
		});
		if (wrappedCaughtThrowable.getObject() != null) {
			if (wrappedCaughtThrowable.getObject() instanceof RuntimeException) {
				throw (RuntimeException) wrappedCaughtThrowable.getObject();
			} else {
				throw new RuntimeException(wrappedCaughtThrowable.getObject());
			}
			
		}
	}
}

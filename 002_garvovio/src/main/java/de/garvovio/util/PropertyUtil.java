package de.garvovio.util;

import de.garvovio.gui.ConfigProperty;
import de.garvovio.gui.Configurable;
import de.garvovio.gui.Cryptor;
import de.garvovio.gui.NoCryptor;
import de.garvovio.task.Substitution;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Beans properties utility class
 *
 * 
 * @see ConfigProperty
 */
public class PropertyUtil {
	protected static Logger LOGGER = Logger.getLogger(PropertyUtil.class.getName());

	/**
	 * Map string value of property to a real java type value
	 * 
	 * @param c
	 *            Container object
	 * @param name
	 *            Name of the public field to set
	 * @param v
	 *            String value
	 * @param encrypted
	 *            Whether the value has to be decrypted first
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static void setProperty(Object c, String name, String v, boolean encrypted) {
		// Only a public field is found. Every failure, such as an unknown name, an encrypted value
		// without @ConfigProperty or an unparsable number, is logged and the field keeps its old
		// value. For a null value boolean fields get false, primitive long fails, and enum fields
		// get null, also for "".
		try {
			Class clazz = c.getClass();
			Field f = clazz.getField(name);
			if (encrypted) {
				final Cryptor cryptorInstance = (Cryptor) f.getAnnotation(ConfigProperty.class).cryptor().newInstance();
				v = cryptorInstance.decrypt(clazz, f, v);
			}
			Class type = f.getType();
			if (type.isEnum()) {
				Object enumValue;
				if (v == null || v.length() <= 0)
					enumValue = null;
				else {
					Method method = type.getMethod("valueOf", String.class);
					enumValue = method.invoke(null, v);
				}
				f.set(c, enumValue);
			} else if (type.equals(Boolean.class) || type.equals(boolean.class))
				f.set(c, Boolean.valueOf(v));
			else if (type.equals(Byte.class) || type.equals(byte.class))
				f.set(c, Byte.valueOf(v));
			else if (type.equals(Integer.class) || type.equals(int.class))
				f.set(c, Integer.valueOf(v));
			else if (type.equals(Long.class) || type.equals(long.class))
				f.set(c, v == null ? null : Long.valueOf(v));
			else
				f.set(c, v);
		} catch (Exception e) {
			LOGGER.log(Level.WARNING, "Property not found", e);
		}
	}

	/**
	 * Set properties of container c from string
	 * 
	 * @param c
	 *            Container object to set properties to
	 * @param properties
	 *            Properties string
	 */
	public static void setState(Object c, String properties) {
		if (properties == null) {
			return;
		}

		try {
			// A leading '#' marks the whole state as encrypted with the class's @Configurable
			// cryptor, which must then be present.
			if (properties.startsWith("#")) {
				final Class<? extends Object> clazz = c.getClass();
				Configurable annotation = clazz.getAnnotation(Configurable.class);
				Cryptor cryptor = (Cryptor) annotation.cryptor().newInstance();
				properties = cryptor.decrypt(clazz, null, properties.substring(1));
			}
			// Each entry is key, '@', length, then '@' for plain or '#' for encrypted, then
			// exactly length characters: "port@4@8080" sets port to "8080". The length lets values
			// hold '@'; keys cannot.
			int i = 0;
			while (properties.length() > i) {
				int n = properties.indexOf('@', i);
				String key = properties.substring(i, n);
				i = n;
				int len = 0;
				for (char c1; (c1 = properties.charAt(++i)) >= '0' && c1 <= '9';) {
					len = len * 10 + c1 - '0';
				}
				boolean encrypted = properties.charAt(i) == '#';
				if (!encrypted && properties.charAt(i) != '@') {
					throw new IllegalArgumentException("Number terminated by " + properties.charAt(i));
				}
				String v;
				// No digits means null ("host@@"), distinct from "host@0@", which sets "".
				if (i == n + 1) {
					v = null;
					i++;
				} else {
					v = properties.substring(i + 1, i + 1 + len);
					i += len + 1;
				}
				setProperty(c, key, v, encrypted);
			}
		} catch (Exception e) {
			// A malformed string, such as a key without '@', fails here after earlier entries have
			// already been set.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Gets value from value state string
	 * 
	 * @param properties
	 *            Properties string
	 * @param keyToFind
	 *            key of value
	 * @return value or null if not found
	 */
	public static String getValue(String properties, String keyToFind) {
		if (properties == null) {
			return null;
		}
		// Reads only the plain form: the length must end with '@', and a whole-state '#' prefix is
		// not removed. The first entry with the key wins.
		int i = 0;
		while (properties.length() > i) {
			try {
				int n = properties.indexOf('@', i);
				String key = properties.substring(i, n);
				i = properties.indexOf('@', n + 1);
				String v;
				if (i == n + 1) {
					v = null;
					i++;
				} else {
					int len = Integer.valueOf(properties.substring(n + 1, i));
					v = properties.substring(i + 1, i + 1 + len);
					i += len + 1;
				}
				if (key.equals(keyToFind)) {
					return v;
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return null;
	}

	/**
	 * Save state of object c for later re-instantiation
	 * 
	 * @param c
	 *            Object of which state to save
	 * @return State string
	 */
	public static String getState(Object c) {
		if (c == null) {
			// setState reads "" back as no entries.
			return "";
		}
		Class clazz = c.getClass();
		StringBuilder sb = new StringBuilder();
		try {
			// Only public fields carrying @ConfigProperty are written; order follows getFields,
			// which setState does not rely on.
			for (Field f : clazz.getFields()) {
				final ConfigProperty annotation = f.getAnnotation(ConfigProperty.class);
				if (annotation != null) {
					final String name = f.getName();
					Object value = f.get(c);
					sb.append(name);

					String v = value == null ? null : value.toString();
					Class cryptorClass = annotation.cryptor();
					char mark = '@';
					if (!NoCryptor.class.equals(cryptorClass)) {
						Cryptor cryptor = (Cryptor) cryptorClass.newInstance();
						// The length written is that of the encrypted text, and a null value is
						// passed to the cryptor as is.
						v = cryptor.encrypt(clazz, f, v);
						mark = '#';
					}
					if (v != null) {
						sb.append('@').append(v.length()).append(mark).append(v);
					} else {
						sb.append('@').append(mark);
					}
				}
			}
			String result = sb.toString();
			Configurable annotation = (Configurable) clazz.getAnnotation(Configurable.class);
			if (annotation != null) {
				final Class cryptorClass = annotation.cryptor();
				if (!NoCryptor.class.equals(cryptorClass)) {
					// Wraps the already encoded entries, so setState decrypts the whole string
					// before parsing.
					result = "#" + ((Cryptor) cryptorClass.newInstance()).encrypt(clazz, null, result);
				}
			}
			return result;
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (InstantiationException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Get property 'r' of object c
	 * 
	 * @param c
	 *            Container object
	 * @param r
	 *            Path to return like a.b(arg).c
	 * @param defaultValue
	 *            Return value if property is null
	 * @param returnDefault
	 *            Return default value if a value in the path is null, else throw
	 * @return Property object or default value
	 * @throws IllegalArgumentException
	 *             if property does not exist or is null
	 */
	public static Object getProperty(Object c, String r, boolean returnDefault, Object defaultValue) {
		// "a.b(x).c" calls getA(), then getB("x") on the result, then getC(). An argument ends at
		// the first ')', so it cannot contain one. c must not be null on entry.
		int i = 0;
		while (i < r.length()) {
			Class clazz = c.getClass();
			int m = i;
			// Search end of current property
			Method getter = null;
			while (++m < r.length()) {
				final char charAt = r.charAt(m);
				if (charAt == '(') {
					// Param provided
					int n = r.indexOf(')', m + 1);
					if (n < 0) {
						throw new IllegalArgumentException("Right parenthesis missing in " + r.substring(i));
					}
					String arg = r.substring(m + 1, n);
					getter = mkGetter(r, i, m, clazz, String.class);
					try {
						c = getter.invoke(c, arg);
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
					if (++n < r.length() && r.charAt(n) != '.') {
						throw new IllegalArgumentException("Dot expected after parenthesis");
					}
					m = n;
					break;
				} else if (charAt == '.') {
					break;
				}
			}
			if (getter == null) {
				// No get(...) found, use no-arg get...
				getter = mkGetter(r, i, m, clazz);
				try {
					c = getter.invoke(c);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
			if (c == null) {
				// A null at any step, the last included, returns the default or throws.
				if (returnDefault) {
					return defaultValue;
				} else if (r.length() > 0)
					throw new IllegalArgumentException(
							"Property " + r.substring(i, m) + " of class " + clazz.getName() + " is null.");
			}
			i = m + 1;
		}
		return c;
	}

	/**
	 * Make a getter from path, searches a method
	 * 
	 * @param r
	 *            Path
	 * @param i
	 *            Start index in path
	 * @param j
	 *            End index in path
	 * @param clazz
	 *            Class to search method in
	 * @param paramTypes
	 *            Parameter types like String.class if a parameter is needed
	 * @return Method probably getter
	 * @throws IllegalArgumentException
	 *             No getter found
	 */
	private static Method mkGetter(String r, int i, int j, Class<?> clazz, Class<?>... paramTypes) {
		String methodName;
		if (j > i) {
			// Only the first letter is raised: "name" gives getName; an empty segment looks up get
			// itself.
			methodName = "get" + Character.toUpperCase(r.charAt(i)) + r.substring(i + 1, j);
		} else {
			methodName = "get";
		}
		try {
			// getMethod finds public methods only, inherited ones included.
			return clazz.getMethod(methodName, paramTypes);
		} catch (SecurityException e) {
			throw new RuntimeException(e);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("No getter for property " + r.substring(i, j) + " in class " + clazz.getName());
		}
	}

	/**
	 * Read variables from {@link Properties} formated syntax
	 * 
	 * @param properties
	 *            Variables definition
	 * @param substitution
	 *            Can be null. Else substitute keys and values with scoped substitution
	 * @return Map of variables
	 */
	public static Map<String, String> readProperties(String properties, Substitution substitution) {
		if (StringUtils.isEmpty(properties)) {
			return Collections.emptyMap();
		}
		Properties props = new Properties();
		try {
			props.load(new StringReader(properties));
		} catch (IOException e) {
			// Not expected with a StringReader
			throw new RuntimeException("Unexpected exception loading variables input '" + properties + "'", e);
		}
		if (props.size() == 0) {
			return Collections.emptyMap();
		}
		final Map<String, String> variables = new HashMap<String, String>();
		for (Map.Entry<Object, Object> entry : props.entrySet()) {
			// Properties.load keeps the last of duplicate keys.
			final String rawKey = String.valueOf(entry.getKey());
			final String rawValue = String.valueOf(entry.getValue());
			if (substitution == null) {
				variables.put(rawKey, rawValue);
			} else {
				// Keys are substituted too; two keys substituting to the same text leave one
				// entry, the one iterated later.
				variables.put(substitution.substitute(rawKey), substitution.substitute(rawValue));
			}
		}
		return Collections.unmodifiableMap(variables);
	}

}

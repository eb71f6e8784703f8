package de.garvovio.util;

import de.garvovio.io.ComparingOutputStream;
import de.garvovio.io.NullOutputStream;
import de.garvovio.io.Streams;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.URLDecoder;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runtime system utility methods
 */
public class SystemUtils {
  /**
   * Null gives null. The clone keeps the runtime component type, and the loop reads only from the
   * source, so the source array stays unchanged. Example: {a, b, c} becomes {c, b, a}.
   */
  public static <E> E[] getReversedArray(E[] array) {
    if (array != null) {
      @SuppressWarnings("unchecked")
      E[] result = (E[])array.clone();
      for (int i = 0; i < array.length; i++)
        result[i] = array[array.length - 1 - i];
      return result;
    }
    return null;
  }

  /**
   * Create a reversed copy of a list
   *
   * @param <E> type of list element
   * @param list source list
   * @return reversed list copy
   */
  public static <E> List<E> getReversedList(List<E> list) {
    if (list != null) {
      // Copying first leaves the caller's list untouched and works even when that list cannot be
      // modified.
      List<E> result = new ArrayList<>();
      result.addAll(list);
      Collections.reverse(result);
      return result;
    }
    return null;
  }

  /**
   * True only when both lengths match and the comparison returns normally. Any exception,
   * including failure to open either file, yields false.
   */
  public static boolean filesAreEqual(File file1, File file2) {
    FileInputStream in1 = null;
    FileInputStream in2 = null;
    try {
      // compare size first
      if (file1.length() == file2.length()) {
        in1 = new FileInputStream(file1);
        in2 = new FileInputStream(file2);
        ComparingOutputStream.compare(in1, in2);
        return true;
      }
    } catch (Exception e) {
    } finally {
      close(in1);
      close(in2);
    }
    return false;
  }
  
  
  /**
   * Delete a file. If the file cannot be deleted, mark it for deletion at exit
   *
   * @param file file to delete
   */
  public static void deleteFile(File file) {
    if (file.exists()) {
      if (!file.delete()) {
        file.deleteOnExit();
      }
    }
  }

  /**
   * Move a file. If renaming fails, the file is copied and the source is deleted instead
   *
   * @param file source
   * @param dest target
   * @throws IOException if copying fails
   */
  public static void renameFile(File file, File dest) throws IOException {
    if (!file.renameTo(dest)) {
      // Rename failed, fall back to copy and delete
      copyFile(file, dest);
      // The source is removed only after copyFile returned; if copying throws, the source is kept.
      if (!file.delete()) {
        file.deleteOnExit();
      }
    }
  }

  /**
   * Copy file
   *
   * @param file source
   * @param dest target
   * @throws IOException if opening one of the files fails
   */
  public static void copyFile(File file, File dest) throws IOException {
    // The input is opened here, so copyStream is allowed to close it on failure.
    copyStream(new FileInputStream(file), dest, true);
  }

  /**
   * Copy stream to file.
   *
   * @param in    stream to read from
   * @param dest  file to write to
   * @param closeInput if closing input stream should be done automatically
   * @throws IOException if opening, reading or writing fails
   */
  public static void copyStream(InputStream in, File dest, boolean closeInput) throws IOException {
    // If the file does not exist or is writable, we may delete it if an exception occurs
    final boolean deleteFile = dest.exists()?dest.canWrite():true;
    // deleteFile must be decided before this point, because creating the output stream creates the
    // file and exists() would then always be true.
    try {
      final FileOutputStream out = new FileOutputStream(dest);
      try {
        Streams.copy(in,out);
      } catch (IOException e) {
        // Close before deleting, since an open file may not be deletable on some platforms.
        close(out);
        if (deleteFile) {
          dest.delete();
        }
        // The rethrown exception also reaches the outer catch, so the input is closed for copy
        // failures as well as for open failures.
        throw e;
      }
    } catch (IOException e) {
      if (closeInput) {
        close(in);
      }
      throw e;
    }
  }
  /**
   * Calculate hash of a stream.
   *
   * @param in stream to hash
   * @param digestMethod digest algorithm, typically "MD5"
   * @return hex string of the hash
   * @throws IOException if accessing or reading the stream fails
   * @throws NoSuchAlgorithmException if digestMethod is not supported
   */
  public static String calculateHash(InputStream in, String digestMethod) throws IOException, NoSuchAlgorithmException {
    // An unknown algorithm throws here, before anything is read from the stream.
    final MessageDigest md = MessageDigest.getInstance(digestMethod);
    // Create new stream which automatically hashes reads
    final DigestInputStream mdin = new DigestInputStream(in, md);
    // Create null output stream to read from hash stream
    Streams.copy(mdin, new NullOutputStream(), true);
    // Calculate and return hash
    return HexTool.toHex(mdin.getMessageDigest().digest());
  }

  /**
   * Calculate file hash
   * @param file file to calculate hash of
   * @param digestMethod typically "MD5"
   * @return hex string
   * @throws IOException if file cannot be read
   * @throws NoSuchAlgorithmException if digestMethod is not supported
   */
  public static String calculateHash(File file, String digestMethod) throws IOException, NoSuchAlgorithmException {
    // The finally block also runs when opening fails; close ignores the null stream.
    FileInputStream in = null;
    try {
      in = new FileInputStream(file);
      return calculateHash(in, digestMethod);
    } finally {
      close(in);
    }
  }

  public static String calculateMD5Hash(InputStream in) throws IOException, NoSuchAlgorithmException {
    return calculateHash(in, "MD5");
  }

  /**
   * Calculate file md5 hash
   * @param file file to calculate hash of
   * @return md5 hex string
   * @throws IOException if file cannot be read
   * @throws NoSuchAlgorithmException if MD5 is not supported
   */
  public static String calculateMD5Hash(File file) throws IOException, NoSuchAlgorithmException {
    return calculateHash(file, "MD5");
  }

  /**
   * Close something that implements AutoCloseable, ignoring Exceptions
   *
   * @param closeable closeable to close
   */
  public static void close(AutoCloseable closeable) {
    // Null is ignored and any Exception from close is discarded; Errors still propagate.
    try {
      if (closeable != null) {
        closeable.close();
      }
    } catch (Exception e) {
      // swallow
    }
  }

  /**
   * Close something that implements AutoCloseable, ignoring Exceptions
   *
   * @param closeable closeable to close
   */
  public static void autoClose(AutoCloseable closeable) {
    // Same behaviour as close.
    try {
      if (closeable != null) {
        closeable.close();
      }
    } catch (Exception e) {
      // swallow
    }
  }

  /**
   * Find the directory where the jar containing the given class is located
   *
   * @param cls any class inside the jar
   * @return class path directory if the class is not inside a jar, otherwise the directory containing the jar
   */
  public static File locateJarDir(Class<?> cls) {
    // Resource name of the class itself. Example: de.x.Foo becomes "/de/x/Foo.class".
    final String clsFile = "/" + cls.getName().replace('.', '/') + ".class";
    String path = cls.getResource(clsFile).getPath();

    // Remove the class file part to keep 'protocol:/path'
    // for file protocol, typically the resulting string starts with file:/path
    // for unix or file:/c: on windows
    String scheme = path.substring(0, path.length() - clsFile.length());
    // So remove file prefix
    if (scheme.startsWith("file:")) {
      // decode it once
      scheme = URLDecoder.decode(scheme).substring(5);
    }
    // Jar case: the path "file:/lib/app.jar!/de/x/Foo.class" is cut to "file:/lib/app.jar!", then
    // decoded to "/lib/app.jar!", and here becomes "/lib/app.jar". Directory case:
    // "/cp/de/x/Foo.class" is cut to "/cp".
    if (scheme.endsWith("!")) {
      // Remove the jar separator
      scheme = scheme.substring(0, scheme.length() - 1);
    }

    // scheme should be left if it is an explicit path
    File ret = new File(scheme);
    // A class path directory is returned as is. A jar file yields its parent, e.g. "/lib/app.jar"
    // gives "/lib".
    if (ret.isDirectory()) {
      // scheme is directory, class must be direct in class path
      return ret;
    } else {
      // protocol was jar (or something else)
      return ret.getParentFile();
    }
  }

  /**
   * Recursively delete directory
   *
   * @param dir directory to delete
   * @return success or failure to delete everything
   */
  public static boolean deleteRecursive(File dir) {
    // A plain file or a missing path is never deleted here; false is returned.
    if (!dir.isDirectory()) {
      return false;
    }

    final File[] files = dir.listFiles();
    // Stops at the first entry that cannot be deleted, leaving the remaining entries and the
    // directory in place.
    for (int i = 0; i < files.length; i++) {
      final File file = files[i];
      if (file.isDirectory()) {
        if (!deleteRecursive(file)) {
          return false;
        }
      } else {
        if (!file.delete()) {
          return false;
        }
      }
    }
    return dir.delete();
  }

  /**
   * Try a series of commands for process creation.
   * <p>
   * Every command is an array of strings with format strings for command + arguments and the arguments are
   * filled with the argument values via {@link MessageFormat} so you can use placeholders and single quotes like
   * for Messages.
   *
   * @param commands  command list to run
   * @param arguments argument values
   * @param dir       process working directory
   * @return instance of started process or null if all commands failed
   */
  public static Process tryExecs(String[][] commands, Object[] arguments, File dir) {
    // Commands are tried in order. The first whose exec does not throw wins; a process that starts
    // and later fails is not retried. Returns null when nothing starts or commands is empty.
    final Runtime runtime = Runtime.getRuntime();

    for (int i = 0; i < commands.length; i++) {
      // Using MessageFormat for placeholders and escapes for once
      final String[] args = new String[commands[i].length];
      for (int j = 0; j < args.length; j++) {
        // Process string as MessageFormat to handle placeholders
        args[j] = MessageFormat.format(commands[i][j], arguments);
      }
      try {
        // Start and break
        return runtime.exec(args, null, dir);
      } catch (IOException e) {
        // not found, goto next
      }
    }
    return null;
  }

  /**
   * System dependent command to print a pdf file
   */
  private static final String[][] pdfCommands = new String[][]
    { {"cmd", "/C", "{0}"}
    , {"gpdf", "{0}"}
    , {"xpdf", "{0}"}
    , {"kpdf", "{0}"}
    , {"acroread", "{0}"}
    };

  /**
   * Print PDF file.
   * <p>
   * Searches for a print command to execute. If you don't want to print a real PDF file, but just start some default
   * application, use Desktop.
   *
   * @param pdfFile pdf file to print
   * @return  created process or null if printing failed
   */
  public static Process printPDF(File pdfFile) {
    // The File is formatted through its toString, and the process runs in the current directory.
    return tryExecs(pdfCommands, new Object[] {pdfFile}, new File("."));
  }

  /**
   * Call to rethrow an exception safely
   *
   * @param t throwable to throw
   */
  public static void throwRuntimeException(Throwable t) {
    // Never returns normally. Unchecked throwables are rethrown unchanged; checked ones are
    // wrapped with the original as cause.
    if (t instanceof RuntimeException) {
      throw (RuntimeException) t;
    }
    else if (t instanceof Error) {
      throw (Error) t;
    }
    else {
      throw new RuntimeException(t);
    }
  }

  /**
   * Convert string to file name, replace all characters that make trouble on file systems
   * @param str string to convert
   * @return filename safe string or null if parameter is null
   */
  public static String toFilename(String str) {
    if (str == null) {
      return null;
    }
    // Remove trailing white space
    str = StringUtils.trimRight(str);

    // Find file extension
    int pos = str.indexOf('.');
    // Without a dot the whole name counts as the base name.
    if (pos < 0) {
      pos = str.length();
    }

    // Special treatment for some special file names
    if (pos == 3) {
      // If first part is 3 characters long, check
      final String pref = str.substring(0, 3).toUpperCase();
      // Reserved device names on Windows are made harmless by an underscore after the base; case
      // is kept. Example: "con.txt" becomes "con_.txt", "aux.tar.gz" becomes "aux_.tar.gz".
      if (pref.equals("AUX") || pref.equals("CON") || pref.equals("NUL") || pref.equals("PRN")) {
        str = str.substring(0, 3) + '_' + str.substring(3);
      }
    } else if (pos == 4 && Character.isDigit(str.charAt(3))) {
      // If the first part is 4 characters long and the last is a digit, check
      final String pref = str.substring(0, 3).toUpperCase();
      // Example: "LPT1" becomes "LPT1_", "com9.log" becomes "com9_.log".
      if (pref.equals("COM") || pref.equals("LPT")) {
        str = str.substring(0, 4) + '_' + str.substring(4);
      }
    }

    // Now translate MacOS9/Unix and Windows special character
    return str.replace('?', '_').replace('<', '_').replace('>', '_').replace(':', '_').replace('|', '_')
      .replace('*', '_').replace('/', '_').replace('\\', '_').replace('"', '_');
  }

  /**
   * Position of the named type variable, e.g. "V" on Map<K,V> gives 1. Throws when the name is not
   * a type parameter of cls.
   */
  private static int extractGenericTypeIndex(Class<?> cls, String name) {
    // Find index of generic type
    TypeVariable<?>[] types = cls.getTypeParameters();
    for (int i = 0; i < types.length; i++) {
      if (types[i].getName().equals(name)) {
        return i;
      }
    }
    throw new RuntimeException("No type " + name + " found on " + cls);
  }

  /**
   * Extract generic type from interface of a certain class recursively.
   *
   * @param cls   class to extract type from
   * @param iface class to extract type of generic interface of
   * @param index correct number of type parameter of iface
   * @return  interface if found or null
   */
  private static Type extractGenericInterfaceType(Class<?> cls, Class<?> iface, int index) {
    // First check interfaces directly
    for (Type typ : cls.getGenericInterfaces()) {
      // Direct hit: the type argument is returned as declared, which may be a class or a type
      // variable of cls.
      if (typ instanceof ParameterizedType && ((ParameterizedType) typ).getRawType().equals(iface)) {
        Type hit = ((ParameterizedType) typ).getActualTypeArguments()[index];
        return hit;
      } else if (typ instanceof ParameterizedType && ((ParameterizedType) typ).getRawType() instanceof Class) {
        final Type clsType = extractGenericInterfaceType((Class<?>) ((ParameterizedType) typ).getRawType(), iface, index);
        if (clsType != null) {
          if (clsType instanceof Class<?>) {
            return clsType;
          }
          // Extract index of given interface type in class list of type parameters
          return ((ParameterizedType) typ).getActualTypeArguments()[extractGenericTypeIndex((Class<?>) ((ParameterizedType) typ).getRawType(), ((TypeVariable<?>) clsType).getName())];
        }
      }
    }
    // Skip non-generic superclasses up to the first parameterized one
    Type cls_type = cls.getGenericSuperclass();
    while (cls_type instanceof Class<?>) {
      cls_type = ((Class<?>) cls_type).getGenericSuperclass();
    }
    if (cls_type instanceof ParameterizedType) {
      Class<?> base = (Class<?>) ((ParameterizedType) cls_type).getRawType();

      final Type clsType = extractGenericInterfaceType(base, iface, index);

      if (clsType != null) {
        if (clsType instanceof Class<?>) {
          return clsType;
        }
        // Map the type variable of the base class to its actual type argument
        return ((ParameterizedType) cls_type).getActualTypeArguments()[extractGenericTypeIndex(base, ((TypeVariable<?>) clsType).getName())];
      }
    }
    // Neither the interfaces nor the first parameterized superclass lead to iface.
    return null;
  }

  /**
   * Extract generic type of a certain interface for a given class recursively.
   *
   * @param cls   class to extract type from
   * @param iface class to extract type of generic interface of
   * @param name  name of generic interface type ('T' for 'Comparable&lt;T&gt;' etc).
   * @return  interface if found or null
   */
  public static Class<?> extractGenericInterfaceType(Class<?> cls, Class<?> iface, String name) {
    // get type index for interface
    final int index = extractGenericTypeIndex(iface, name);
    // get interface
    final Type typ = extractGenericInterfaceType(cls, iface, index);
    // The resolved argument must be a plain class; an argument such as List<String> makes this
    // cast throw ClassCastException.
    return (Class<?>) typ;
  }


  /**
   * Simple expansion for windows systems only for network drives which have been mounted before
   * <p>
   * Expands X:\a.doc to \\fileserver\share\a.doc if "X:" is known to map to \\fileserver\share.
   * <p>
   * Note: May be slow as Runtime.exec is used
   *
   * @param str path
   * @return  expanded path or original one if no expansion happended
   */
  public static String expandNetworkDrive(String str) {
    // Only paths with a drive letter like "X:..." are looked up; everything else is returned
    // unchanged.
    if (str == null || str.length() < 2 || str.charAt(1) != ':') {
      return str;
    }
    try {
      String[] lines;
      final Process process = Runtime.getRuntime().exec("net use");
      final InputStream stream = process.getInputStream();
      final InputStreamReader reader = new InputStreamReader(stream);
      final BufferedReader buffer = new BufferedReader(reader);
      String str2 = null;
      while (null != (str2 = buffer.readLine())) {
        // Whitespace-separated columns of `net use`; column 1 is the local drive and column 2 the
        // remote path. The first matching line wins.
        if ((lines = str2.split("\\s+")).length > 2) {
          // Case-insensitive, so "x:" matches "X:".
          if (lines[1].equalsIgnoreCase(str.substring(0,2))) {
            return str.replace(str.substring(0,2), lines[2]);
          }
        }
      }
    } catch (IOException e) {
    }
    // Also reached when the command cannot be run, e.g. on systems without `net`.
    return str;
  }

  /**
   * Matches ${name}, where name is one or more visible characters other than $, { and }. "${a b}"
   * is not matched, and in "${${x}}" only the inner part is.
   */
  private static final Pattern VARIABLE_PATTERN =  Pattern.compile("\\$\\{([\\p{Graph}&&[^${}]]+)\\}");

  /**
   * Builds a new Properties and leaves the input unchanged. Only entries stored directly are
   * copied; defaults are not. Non-String values are copied as is.
   */
  static public Properties resolvePropertiesValues(Properties properties) {
    Properties resolvedProperties = new Properties();
    for (Map.Entry<Object, Object> property : properties.entrySet()) {
      if (property.getValue() instanceof String) {
        resolvedProperties.put(property.getKey(),resolve((String) property.getValue()));
      } else {
        resolvedProperties.put(property.getKey(),property.getValue());
      }
    }
    return resolvedProperties;
  }

  private static String resolve(String value) {
    Matcher variableMatcher = VARIABLE_PATTERN.matcher(value);
    StringBuffer sb = new StringBuffer();
    while (variableMatcher.find()) {
      String variableName = variableMatcher.group(1);
      // A system property wins over an environment variable, and a name found in neither becomes
      // empty. Substituted values are not scanned again. Quoting keeps $ and \ in a value literal.
      // Example: "${HOME}/cfg" with HOME=/h gives "/h/cfg".
      String variableValue = System.getProperty(variableName,System.getenv(variableName));
      //      Matcher.quoteReplacement doesn't accept nulls
      variableMatcher.appendReplacement(sb,
          (null == variableValue) ? "" : Matcher.quoteReplacement(variableValue));
    }
    variableMatcher.appendTail(sb);
    return sb.toString();
  }
}

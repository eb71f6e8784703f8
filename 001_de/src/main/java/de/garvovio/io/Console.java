/*
 * Reads a password with three fallbacks: the Java console through reflection, then the native
 * jnipwd library, then a plain line from standard input. INITIALIZED is null until loading the
 * library has been tried, and afterwards records whether it worked.
 */
package de.garvovio.io;

import de.garvovio.util.SystemUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class Console {
	private static Boolean INITIALIZED = null;

	private static void loadLib() {
		// A library file beside the jar takes precedence over the library path.
		File dir = SystemUtils.locateJarDir(Console.class);
		File lib = new File(dir, System.mapLibraryName("jnipwd"));
		try {
			if (lib.isFile()) {
				System.load(lib.getAbsolutePath());
			} else {
				System.loadLibrary("jnipwd");
			}
			INITIALIZED = Boolean.TRUE;
		} catch (UnsatisfiedLinkError ignore) {
			INITIALIZED = Boolean.FALSE;
		}
	}

	/**
	 * Reads a password from the system console, avoiding any visible input on the console if possible.
	 * @return password read from system console
	 */
	public static char [] readPassword() {
		try {
			try {
				// A null console, such as with redirected input, or a failed reflective call falls
				// through to the native route.
				Object console = System.class.getMethod("console").invoke(null);
				if (console != null) {
					return (char[])console.getClass().getMethod("readPassword").invoke(console);
				}
			} catch (Exception ignore) {
				// ignore
			}
			if (INITIALIZED == null) {
				loadLib();
			}
			if (INITIALIZED) {
				return internalReadPassword();
			}
		} catch (UnsatisfiedLinkError ignore) {
			// The native call itself can still fail to link, and this disables later attempts.
			INITIALIZED = Boolean.FALSE;
		}
		// Last resort, in which the typed input is visible.
		BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
		try {
			return br.readLine().toCharArray();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private native static char[] internalReadPassword();
}

/*
 * Points the license server property at a local port that was opened and closed again, so that
 * each upload attempt meets no listener, then runs two exports against it. Before the property is
 * set, the JVM default SSL context becomes the default socket factory of EbicsHttpEngineImpl. The
 * property is cleared after each test so that later tests do not inherit the dead address.
 */
package de.garvovio.banking.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.garvovio.banking.core.ProgressMonitorWrapper;
import de.garvovio.ebics.EbicsHttpEngineImpl;
import de.garvovio.zkasecurity.SimplePasswordCallback;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.ArrayList;

import javax.net.ssl.SSLContext;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The upload of the master data export when no license server answers: the export fails with the
 * connection's error and leaves no export file behind.
 */
class ExportMasterDataTest {

	@TempDir
	Path workspace;

	@BeforeEach
	void pointAtClosedPort() throws Exception {
		EbicsHttpEngineImpl.setDefaultSocketFactory(SSLContext.getDefault());
		int port;
		// Port 0 lets the system choose a free port, and closing the socket at once leaves that
		// port with no listener.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		System.setProperty("de.garvovio.banking.licenseServer", "https://localhost:" + port + "/upload/");
	}

	@AfterEach
	void clearServer() {
		System.clearProperty("de.garvovio.banking.licenseServer");
	}

	@Test
	void uploadWithoutLicenseServerFails() {
		ExportMasterData qrExport = newExport();
		assertThrows(IOException.class, () -> qrExport.sendToLicenseServer("ABCDE-12345", true, monitor()));
		// With true as the second argument, the export holds a 32-byte synchronization encryption
		// key even after the failed upload; with false it holds none.
		assertEquals(32, qrExport.getSynchronizationEncryptionKey().length);

		ExportMasterData plainExport = newExport();
		assertThrows(IOException.class, () -> plainExport.sendToLicenseServer("ABCDE-12345", false, monitor()));
		assertNull(plainExport.getSynchronizationEncryptionKey());
		// The tmp directory under the workspace must exist, because list() would give null
		// otherwise, and it must be empty after both failed uploads.
		assertEquals(0, new File(workspace.toFile(), "tmp").list().length);
	}

	private ExportMasterData newExport() {
		return new ExportMasterData(new ArrayList<>(), workspace.toFile(), new SimplePasswordCallback("sig".toCharArray()),
				new SimplePasswordCallback("login".toCharArray()), new ArrayList<>());
	}

	private static ProgressMonitorWrapper monitor() {
		return new ProgressMonitorWrapper(new NullProgressMonitor());
	}
}

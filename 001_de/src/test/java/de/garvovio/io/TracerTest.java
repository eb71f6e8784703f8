/*
 * Relays one message from a client through two Tracer threads to a local echo server and back,
 * then checks the hex dump each direction wrote to its file. Closing the client's output ends the
 * whole exchange. End of stream reaches the echo server, its close comes back through the relay,
 * and then readAllBytes returns and every thread can finish.
 */
package de.garvovio.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Relays one message to a local echo server through two Tracers wired as Tracer.main wires an
 * accepted connection, and reads both dumps.
 */
class TracerTest
{
    @Test
    void relaysAndDumpsOneMessage(@TempDir Path dir) throws Exception
    {
        InetAddress localhost = InetAddress.getLoopbackAddress();
        // Port 0 lets the system choose free ports, so tests do not clash; both servers listen on
        // loopback only.
        try (ServerSocket server = new ServerSocket(0, 1, localhost); ServerSocket echo = new ServerSocket(0, 1, localhost);
                FileOutputStream inFile = new FileOutputStream(dir.resolve("c.in").toFile());
                FileOutputStream outFile = new FileOutputStream(dir.resolve("c.out").toFile()))
        {
            Thread echoThread = new Thread(() -> {
                try (Socket s = echo.accept())
                {
                    // The echo copies until the client's end of stream arrives through the relay,
                    // then closes its socket.
                    s.getInputStream().transferTo(s.getOutputStream());
                }
                catch (Exception e)
                {
                    throw new RuntimeException(e);
                }
            });
            echoThread.start();
            try (Socket client = new Socket(localhost, server.getLocalPort()); Socket in = server.accept();
                    Socket out = new Socket(localhost, echo.getLocalPort()))
            {
                // Each Tracer reads one socket and writes the other, dumping what passes through;
                // one thread serves each direction.
                Thread inThread = new Thread(new Tracer(in, out, new HexDumpOutputStream("\nNew request block at ", inFile)));
                Thread outThread = new Thread(new Tracer(out, in, new HexDumpOutputStream("\nNew response block at ", outFile)));
                inThread.start();
                outThread.start();

                client.getOutputStream().write("Hello, tracer!".getBytes(StandardCharsets.US_ASCII));
                // Shutting down output sends end of stream without closing the socket, so the
                // reply can still be read.
                client.shutdownOutput();
                assertEquals("Hello, tracer!", new String(client.getInputStream().readAllBytes(), StandardCharsets.US_ASCII));
                // The joins time out after ten seconds, so a stuck thread cannot hang the test.
                inThread.join(10000);
                outThread.join(10000);
                echoThread.join(10000);
            }
        }
        // The dump line holds a 0000 offset, the fourteen bytes in hex, padding to the text
        // column, and the same bytes as text.
        String line = "0000 48 65 6C 6C 6F 2C 20 74 72 61 63 65 72 21        Hello, tracer!\n";
        String in = Files.readString(dir.resolve("c.in"), StandardCharsets.US_ASCII);
        // The search for a newline starts at index 1 to skip the leading one of the block header
        // and reach the hex line.
        assertEquals(line, in.substring(in.indexOf('\n', 1) + 1));
        assertTrue(in.startsWith("\nNew request block at "), in);
        String out = Files.readString(dir.resolve("c.out"), StandardCharsets.US_ASCII);
        assertTrue(out.startsWith("\nNew response block at "), out);
        assertEquals(line, out.substring(out.indexOf('\n', 1) + 1));
    }
}

/*
 * Runs the app's helper classes against real resources and a local socket server. The first test
 * checks the array, colour, currency, dimension and image-path helpers with known inputs. The
 * second serves a single PNG over a raw HTTP/1.1 socket and checks that getBitmapFromUrl decodes
 * it and then closes the connection.
 */
package com.belnerex.junkdrawer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseArray;

import com.obvitor.playpennies.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class HelperCallsTest {

    /**
     * The checked-in helpers run as written against real resources (the default density
     * is 1, so dp are pixels).
     */
    @Test
    public void helpersWorkAsWritten() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        // phoneTypes is a framework array with a fixed order: index 1 is "Mobile", and "Work" is
        // at 2.
        assertEquals("Mobile", ArrayHelpers.getElementAtIndexOfArray(1, android.R.array.phoneTypes, context));
        assertEquals(2, ArrayHelpers.getIndexOfSearchInArray("Work", android.R.array.phoneTypes, context));
        // With duplicates the first match wins, so "b" is found at 1, not 2.
        assertEquals(1, ArrayHelpers.getIndexOfSearchInArray("b", Arrays.asList("a", "b", "b")));
        SparseArray<String> sparseArray = new SparseArray<>();
        sparseArray.put(9, "late");
        sparseArray.put(2, "early");
        // Values come out in key order, not insertion order: key 2 comes before key 9.
        assertEquals(Arrays.asList("early", "late"), ArrayHelpers.asList(sparseArray));

        // Lower-cased, so the case of the hex digits doesn't affect the check.
        assertEquals("#2e7d32", ColourHelpers.getHexForColour(R.color.colorPrimary, context).toLowerCase());

        CurrencyHelpers.CurrencyHelper dollars = new CurrencyHelpers.CurrencyHelper("en_US");
        // In the en_US format "12.5" gets two decimals, and formatRounded turns 12.6 into a whole
        // $13.
        assertEquals("$12.50", dollars.format("12.5"));
        assertEquals("$13", dollars.formatRounded(12.6));

        // At density 1 the dimension reads as exactly 16 pixels; the zero tolerance allows no
        // rounding.
        assertEquals(16f, DimensionHelpers.getPixelsForDp(R.dimen.material_spacing_medium, context, true), 0f);

        assertEquals(R.drawable.notification_icon, ImageDecoderHelper.getResourceIdForImage(context, "notification_icon"));
        // A real temporary file, so the path and URI conversions work on a file that exists.
        File image = File.createTempFile("picked", ".jpg");
        Uri imageUri = ImageDecoderHelper.getUriForStoredImage(image.getPath());
        assertEquals(Uri.fromFile(image), imageUri);
        // The intent of a gallery pick carries the file URI, and the path is read back from it.
        assertEquals(image.getPath(), ImageDecoderHelper.getPathForGalleryPickedImage(context, new Intent().setData(imageUri)));
        // The empty temp file has no orientation data and reads as rotation 0.
        assertEquals(0, ImageDecoderHelper.getImageRotation(image.getPath()));
    }

    /**
     * getBitmapFromUrl releases its connection, so a server that keeps the connection
     * alive sees the client close it once the image has been decoded.
     */
    @Test
    public void bitmapFromUrlReleasesItsConnection() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        byte[] png = Files.readAllBytes(Paths.get("stubs/apiserver/placeholder.png"));
        // Port 0 lets the system choose a free port; the accept timeout stops the test from
        // hanging if no request arrives.
        ServerSocket server = new ServerSocket(0);
        server.setSoTimeout(5000);
        // One-slot array, so the lambda can pass back either the byte it read or the exception.
        Object[] afterResponse = new Object[1];
        Thread serve = new Thread(() -> {
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                // Reads request lines up to the blank line that ends the headers.
                while (!in.readLine().isEmpty()) {
                    // Skip the request headers.
                }
                OutputStream out = socket.getOutputStream();
                // Content-Length lets the client read the whole body while the server keeps the
                // connection open, so only the client can end it.
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: image/png\r\nContent-Length: " + png.length
                        + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.write(png);
                out.flush();
                // -1 once the client closes; a SocketTimeoutException means it kept the socket open.
                socket.setSoTimeout(2000);
                afterResponse[0] = in.read();
            } catch (IOException e) {
                afterResponse[0] = e;
            }
        });
        // A daemon thread cannot keep the test JVM alive if it gets stuck.
        serve.setDaemon(true);
        serve.start();

        assertNotNull(ImageDecoderHelper.getBitmapFromUrl("http://localhost:" + server.getLocalPort() + "/x.png", context));
        // Waits up to 10 seconds for the server thread to record what came after the response.
        serve.join(10000);
        server.close();
        // -1 is end of stream: the client closed its side once the image was decoded.
        assertEquals(-1, afterResponse[0]);
    }
}

/*
 * Drives ScanActivity end to end under Robolectric. scan builds a QR code with ZXing, renders it
 * into a camera preview frame and feeds that frame to the activity's scanner. A MockWebServer,
 * whose address the tests put in the caastme.api system property, receives the requests. cast
 * checks the request line and form body the server got, waits for the activity to finish and
 * returns the one History entry saved. The tests cover a url, plain text, and a refusal followed
 * by a server error, neither of which may save anything or end the scan.
 */
package com.dravanix.caastme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.hardware.Camera;
import android.view.ViewGroup;

import com.dravanix.caastme.sugars.History;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import me.dm7.barcodescanner.zbar.ZBarScannerView;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {
    /**
     * Width and height in pixels of both the camera preview and the QR image, so each pixel of the
     * code maps to one luminance byte.
     */
    private static final int SIZE = 240;
    // The app builds its server connection once, so one server serves every test here.
    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void startServer() throws Exception {
        server.start();
        System.setProperty("caastme.api", "http://" + server.getHostName() + ":" + server.getPort());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // Cleared so later test classes don't pick up this server's address.
        System.clearProperty("caastme.api");
        server.shutdown();
    }

    /** Starts ScanActivity with what to send and hands it a camera frame showing the QR code. */
    private ScanActivity scan(String what, String qr) throws Exception {
        Intent intent = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, what);
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
        // The scanner is the activity's whole content view, so it is the first child of
        // android.R.id.content.
        ZBarScannerView scanner = (ZBarScannerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        // Sets the preview size on the camera handed to onPreviewFrame so it matches the frame
        // built below.
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(SIZE, SIZE);
        camera.setParameters(parameters);

        BitMatrix code = new QRCodeWriter().encode(qr, BarcodeFormat.QR_CODE, SIZE, SIZE);
        // NV21 layout: a full-size luminance plane followed by a chroma plane half its size, so
        // 240 * 240 * 3 / 2 = 86400 bytes; only the first 57600 are filled.
        byte[] frame = new byte[SIZE * SIZE * 3 / 2];
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                // Dark modules become 0 and light ones 255 in the luminance plane; the chroma
                // bytes stay 0.
                frame[y * SIZE + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        // Hands the frame straight to the scanner as if the camera had delivered it; a decoded
        // code ends up in handleResult.
        scanner.onPreviewFrame(frame, camera);
        return activity;
    }

    private RecordedRequest received() throws InterruptedException {
        // Gives null after ten seconds without a request.
        return server.takeRequest(10, TimeUnit.SECONDS);
    }

    /** Casts what to the computer showing qr, checks what the server got, returns the record. */
    private History cast(String what, String qr, String requestLine, String form) throws Exception {
        ScanActivity activity = scan(what, qr);
        RecordedRequest request = received();
        assertEquals(requestLine, request.getRequestLine());
        // The form is url-encoded, with qr first: ':' becomes %3A, '/' becomes %2F and spaces
        // become '+'.
        assertEquals(form, request.getBody().readUtf8());
        // The reply is handled on the main thread, so the looper is pumped until finish has been
        // called.
        Screens.idleUntil(activity::isFinishing);
        // Exactly one saved entry, which is the one returned.
        assertEquals(1, History.getAll().size());
        return History.getAll().get(0);
    }

    @Test
    public void castsALinkAndRecordsIt() throws Exception {
        // Queued before the scan, so the reply is ready when the post arrives.
        server.enqueue(new MockResponse().setBody("{\"success\": true, \"message\": \"Sent to your computer\"}"));
        History sent = cast("http://example.com/page", "computer-1", "POST /url HTTP/1.1",
                "qr=computer-1&url=http%3A%2F%2Fexample.com%2Fpage");
        assertEquals("Sent to your computer", ShadowToast.getTextOfLatestToast());
        assertEquals("http://example.com/page", sent.url);
        assertEquals("link", sent.type);
    }

    @Test
    public void castsTextThatIsNoAddress() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"success\": true, \"message\": \"Sent\"}"));
        // Text that is not a web address goes to /txt in the field txt and is saved as text.
        History sent = cast("Meet at noon", "computer-2", "POST /txt HTTP/1.1", "qr=computer-2&txt=Meet+at+noon");
        assertEquals("text", sent.type);
    }

    @Test
    public void aRefusalOrAFailureRecordsNothingAndScansOn() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"success\": false, \"message\": \"Unknown QR code\"}"));
        // A success of false with a message: the activity shows that message and keeps scanning.
        ScanActivity activity = scan("http://example.com", "stale");
        // Taken only to know the post arrived; its content is checked in the tests above.
        received();
        Screens.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Unknown QR code", ShadowToast.getTextOfLatestToast());

        // Clears the first toast so the wait below can only end on the second one.
        ShadowToast.reset();
        server.enqueue(new MockResponse().setResponseCode(500));
        // Calls the result handler directly with a code instead of rendering another frame.
        activity.handleResult(new me.dm7.barcodescanner.zbar.Result("stale"));
        received();
        Screens.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.toast_send_failed), ShadowToast.getTextOfLatestToast());

        // Neither the refusal nor the failure finishes the activity or saves an entry.
        assertFalse(activity.isFinishing());
        assertTrue(History.getAll().isEmpty());
    }
}

/*
 * Checks how OkHttpRequestManager and ServerManager report server answers through a
 * ResponseListener. Both listener callbacks store the response in the same one-element array. Each
 * test waits until that slot is filled and then checks the error code and error type. One test
 * gets an empty 503 from a local HttpServer. The other sends four account requests and a GCM id
 * update, and each must come back as a server error.
 */
package com.cydeno.washbox.server_requests;

import android.app.Activity;

import com.cydeno.washbox.AppTestBase;
import com.cydeno.washbox.managers.ServerManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import okhttp3.FormBody;

import static org.junit.Assert.assertEquals;

/** The app's server calls and how their answers are reported: what every screen's request rests on. */
public class RequestsTest extends AppTestBase {

    /**
     * Set back to null before each call. The wait condition only checks for non-null, so a
     * leftover answer would satisfy it at once.
     */
    private final ServerResponse[] answer = new ServerResponse[1];
    private final ResponseListener listener = new ResponseListener() {
        @Override
        public void onSuccessResponse(ServerResponse response) {
            answer[0] = response;
        }

        @Override
        public void onFailedResponse(ServerResponse response) {
            answer[0] = response;
        }
    };

    @Test
    public void anEmptyErrorReplyKeepsItsHttpStatus() throws Exception {
        // Port 0 lets the system pick a free loopback port, and the URL below reads that port back
        // through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Length -1 sends the status with no body, which is the empty error reply under test.
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        server.start();
        try {
            OkHttpRequestManager.getInstance(app()).POST_Request("http://127.0.0.1:" + server.getAddress().getPort() + "/busy",
                    new FormBody.Builder().add("user_id", "1").build(), OkHttpRequestManager.ShowErrorDialog.FALSE, listener);
            waitFor(() -> answer[0] != null);
            assertEquals("503", answer[0].getErrorCode());
            assertEquals(ServerResponse.ErrorTypes.ServerError, answer[0].getErrorCodeType());
        } finally {
            // A delay of 0 stops the server at once, and the finally block runs even when an
            // assertion fails.
            server.stop(0);
        }
    }

    /** Each account request sends its arguments and gets the server's answer (here: that it serves no such call). */
    @Test
    public void accountRequestsReachTheServer() throws Exception {
        ServerManager requests = ServerManager.getInstance(Robolectric.buildActivity(Activity.class).create().get());
        File image = File.createTempFile("profile", ".png");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        Runnable[] calls = {
                () -> requests.requestPasswordReset("1234", "sara5678", "00962791111111", listener),
                () -> requests.signOutRequest(listener),
                () -> requests.changeUserImageRequest(image, listener),
                () -> requests.resetPasswordRequest("sara1234", "sara5678", listener),
        };
        for (Runnable call : calls) {
            // Each call gets a fresh slot, so the check below sees that call's own response.
            answer[0] = null;
            call.run();
            waitFor(() -> answer[0] != null);
            assertEquals(ServerResponse.ErrorTypes.ServerError, answer[0].getErrorCodeType());
        }
        answer[0] = null;
        requests.updateGCMID("token-1", listener); // answers on the calling thread
        assertEquals(ServerResponse.ErrorTypes.ServerError, answer[0].getErrorCodeType());
    }
}

package com.galrotia.sonet.cache;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Tells whether the backend's host can be reached: true when a connection to it opens in time.
 */
public class NetworkCheckTask extends AsyncTask<Void, Void, Boolean> {

    private static final String HOST = "backend.example";
    private static final int PORT = 443;
    private static final int TIMEOUT_MILLIS = 3000;

    @Override
    protected Boolean doInBackground(Void... voids) {
        // The socket is closed on every path. An unresolved host, a refused connection and a
        // timeout after 3000 ms all read as unreachable.
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(HOST, PORT), TIMEOUT_MILLIS);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}

/*
 * Copies the body of a plain HTTP request at a URL into a local file and reports the outcome as
 * text. The answer is "OK" on success, the server's status message on any reply other than 200, or
 * the exception's message when anything throws.
 */
package com.pelnolia.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file from the server to a local file; answers "OK" when it worked, else the error.
 */
public class FileDownloader {

    public String download(String url, File file) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                String message = connection.getResponseMessage();
                connection.disconnect();
                return message;
            }
            // Both streams close when the block ends, even if a read or write throws; the copy
            // goes in 8 KB chunks until read returns no more bytes.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0)
                    out.write(buffer, 0, n);
            }
            return "OK";
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text "null", so this branch
            // never returns null.
            return String.valueOf(e.getMessage());
        }
    }
}

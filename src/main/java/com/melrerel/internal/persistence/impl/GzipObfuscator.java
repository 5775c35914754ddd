package com.melrerel.internal.persistence.impl;

import android.util.Base64;

import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.persistence.Obfuscator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Obfuscator implementation which uses Gzip for string compression, and Base64 for bytes-to-string conversion.
 */
public class GzipObfuscator implements Obfuscator<String> {

    private static final int BUFFER_SIZE = 1024;
    private static final String UTF8_ENCODING = "UTF-8";

    private final Logger devLog;

    public GzipObfuscator() {
        devLog = LoggerFactory.getDevLogger();
    }

    @Override
    public String deobfuscate(String obfuscatedData) {
      // Malformed Base64 makes Base64.decode throw IllegalArgumentException before the try block,
      // so it reaches the caller instead of being logged here.
      ByteArrayInputStream decodedStream = decodeBase64ToByteArrayStream(obfuscatedData);
      try {
         GZIPInputStream gzipStream = new GZIPInputStream(decodedStream);
         ByteArrayOutputStream gunzippedStream = unzipStream(gzipStream);
         return gunzippedStream.toString(UTF8_ENCODING);
      } catch (IOException e) {
          devLog.e(e);
          return null;
      }
    }

    @Override
    public String obfuscate(String javaString) {
        try {
            byte[] zippedBytes = convertStringToGzippedByteArray(javaString);
            // Base64.DEFAULT splits long output into lines, so the text can contain newlines;
            // decoding with the same flag accepts them.
            return Base64.encodeToString(zippedBytes, Base64.DEFAULT);
        } catch (IOException e) {
            devLog.e(e);
            return null;
        }
    }

    private void bufferedReadStream(GZIPInputStream gzipStream, ByteArrayOutputStream outStream) throws IOException {

        byte[] buffer = new byte[BUFFER_SIZE];
        int read;
        // read returns -1 at the end of the stream, which ends the loop; each write copies only
        // the count read, so a final partial chunk of 300 bytes adds just 300.
        while ((read = gzipStream.read(buffer)) > 0) {
            outStream.write(buffer, 0, read);
        }

    }

    private byte[] convertStringToGzippedByteArray(String javaString) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        OutputStream gzipOut = new GZIPOutputStream(byteArrayOutputStream);
        gzipOut.write(javaString.getBytes(UTF8_ENCODING));
        // Closing before toByteArray finishes the deflate stream and writes the GZIP trailer;
        // bytes taken earlier would be a truncated archive.
        gzipOut.close();
        return byteArrayOutputStream.toByteArray();
    }

    private ByteArrayInputStream decodeBase64ToByteArrayStream(String base64Encoded) {
        byte[] decoded = Base64.decode(base64Encoded, Base64.DEFAULT);
        return new ByteArrayInputStream(decoded);
    }

    private ByteArrayOutputStream unzipStream(GZIPInputStream gzipStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bufferedReadStream(gzipStream, outputStream);
        return outputStream;
    }
}

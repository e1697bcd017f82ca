/*
 * Loads an asset file fully into memory and returns it as one UTF-8 string.
 */
package com.hl.yingtongquan_shop.Util.AddressUtils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a text file shipped in the app's assets.
 */
public class JsonFileReader {

    /**
     * The file's whole text as UTF-8, or "" when it cannot be read.
     */
    public static String getJson(Context context, String fileName) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            InputStream in = context.getAssets().open(fileName);
            byte[] buffer = new byte[4096];
            int len;
            // Copies 4096 bytes at a time until read returns -1 at the end of the stream.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // An empty file also gives "", so callers cannot tell it from a read failure.
            return "";
        }
    }
}

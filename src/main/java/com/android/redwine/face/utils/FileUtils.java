/*
 * Reads the "emoji" asset as UTF-8 text and returns its lines in order. An empty asset gives an
 * empty list. An IOException is printed and the method returns null, so callers must handle null.
 * The try-with-resources statement closes the reader and the stream on both paths.
 */
package com.android.redwine.face.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

    public static List<String> getEmojiFile(Context content) {
        try (InputStream in = content.getResources().getAssets().open("emoji");
             BufferedReader bufr = new BufferedReader(new InputStreamReader(
                     in, StandardCharsets.UTF_8))) {
            List<String> list = new ArrayList<>();
            String line = null;
            while ((line = bufr.readLine()) != null) {
                list.add(line);
            }
            return list;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}

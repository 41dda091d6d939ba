/*
 * Reads a whole file into memory, and writes a text file into a folder it creates. Reading lets
 * IOException through to the caller, while writing catches it, prints it and reports false.
 */
package com.evmetra.scanning.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtil {
    public static byte[] readFileByBytes(String filePath) throws IOException {
        return Files.readAllBytes(new File(filePath).toPath());
    }

    /** Writes content as UTF-8 to filePath/fileName, making the folder; false when it fails. */
    public static boolean writeTxtToFile(String content, String filePath, String fileName) {
        File dir = new File(filePath);
        try {
            // The result of mkdirs is ignored because an existing folder also returns false; a
            // real failure shows up as the write's IOException.
            dir.mkdirs();
            Files.write(new File(dir, fileName).toPath(), content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}

/*
 * Static helpers for the status lists: finding files in the status folder, telling images from
 * videos by name, and copying a file out, optionally offering the copy through a share chooser.
 */
package com.quavazo.nt992.statusdownloader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class Utilities {
    public static void initRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    public static List<File> getAllFilesNames(String extension) {
        List<File> files = new ArrayList<>();
        // Scans only the top level of the status folder, and a missing folder makes listFiles
        // return null and the result empty. Matching is case-sensitive: with ".jpg", a.jpg and
        // notes.txt give only a.jpg.
        File[] all = new File(Environment.getExternalStorageDirectory() + Constants.BASE_PATH).listFiles();
        if (all != null) {
            for (File file : all) {
                if (file.getName().endsWith(extension)) {
                    files.add(file);
                }
            }
        }
        return files;
    }

    public static boolean isImageFile(String path) {
        return isOfType(path, "image/");
    }

    public static boolean isVideoFile(String path) {
        return isOfType(path, "video/");
    }

    private static boolean isOfType(String path, String prefix) {
        // The type is guessed from the file name alone, and an unknown extension gives null, so it
        // counts as neither image nor video.
        String type = URLConnection.guessContentTypeFromName(path);
        return type != null && type.startsWith(prefix);
    }

    public static void copyFile(Context context, File from, File to, boolean share) throws IOException {
        to.getParentFile().mkdirs();
        // The source opens first, so a missing source throws before the destination is created and
        // leaves no empty copy behind. The exception also skips the share step.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
        }
        if (share) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(isVideoFile(to.getPath()) ? "video/*" : "image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(to));
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
        }
    }
}

/*
 * Part of the Firebase stand-ins (no registry here serves Firebase): finds the app's context and
 * the folder that the stand-ins keep their data in. The setting "firebase.dir" names that folder;
 * by default it is "firebase" in the app's files folder. When "firebase.seed.dir" names a folder
 * and the data folder holds nothing yet, its content is copied in first (a shipped catalog).
 */
package com.google.firebase;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StandIns {

    private StandIns() {
    }

    public static Context context() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application is running", e);
        }
    }

    public static synchronized File folder() {
        String setting = System.getProperty("firebase.dir");
        File dir = setting != null ? new File(setting) : new File(context().getFilesDir(), "firebase");
        String seed = System.getProperty("firebase.seed.dir");
        String[] present = dir.list();
        if (seed != null && (present == null || present.length == 0)) {
            copy(new File(seed), dir);
        }
        dir.mkdirs();
        return dir;
    }

    public static void copy(File from, File to) {
        if (from.isDirectory()) {
            to.mkdirs();
            String[] names = from.list();
            for (String name : names == null ? new String[0] : names) {
                copy(new File(from, name), new File(to, name));
            }
            return;
        }
        to.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot copy " + from + " to " + to, e);
        }
    }
}

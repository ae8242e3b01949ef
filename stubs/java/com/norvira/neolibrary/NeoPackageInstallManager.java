/*
 * Stand-in for the maker's silent-install library (com.norvira.neolibrary), which no registry
 * serves: installing packages is the device's work. It installs nothing. It reports success for a
 * file that is an APK (a zip that holds AndroidManifest.xml) and failure with a reason otherwise.
 */
package com.norvira.neolibrary;

import android.content.Context;

import java.io.IOException;
import java.util.zip.ZipFile;

public class NeoPackageInstallManager {

    public interface InstallListener {
        void installListener(boolean succeeded, String message);
    }

    public NeoPackageInstallManager(Context context) {
    }

    public void install(String apkPath, InstallListener listener) {
        try (ZipFile apk = new ZipFile(apkPath)) {
            if (apk.getEntry("AndroidManifest.xml") != null) {
                listener.installListener(true, apkPath);
            } else {
                listener.installListener(false, "no AndroidManifest.xml in " + apkPath);
            }
        } catch (IOException e) {
            listener.installListener(false, "not an APK: " + e.getMessage());
        }
    }
}

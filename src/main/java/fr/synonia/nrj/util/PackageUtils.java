/*
 * Reports whether a package with the given name is installed, by asking the application's package
 * manager for its info. A NameNotFoundException means the package is absent.
 */
package fr.synonia.nrj.util;

import android.content.pm.PackageManager;

import fr.synonia.nrj.BaseApplication;

public class PackageUtils {

    public static boolean isPackageInstalled(String uri) {
        PackageManager pm = BaseApplication.getAppContext().getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

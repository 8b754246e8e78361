/*
 * Caches the DatabaseHelper obtained from OpenHelperManager, so later getHelper calls on the same
 * holder return that instance and ignore their context.
 */
package fr.synonia.nrj.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

public class DatabaseHelperHolder<H extends OrmLiteSqliteOpenHelper> {
    private H helper;

    public H getHelper(Context context) {
        if (this.helper == null) {
            this.helper = (H) OpenHelperManager.getHelper(context, DatabaseHelper.class);
        }
        return this.helper;
    }
}

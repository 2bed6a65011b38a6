/*
 * Builds the app's Room database once and caches it in a static field, so later calls return the
 * same object. The first call chooses a journal mode from the device's memory state and builds a
 * DatabaseConfiguration for "swissclockdb". It then loads the matching "_Impl" subclass by
 * reflection and asks it for an open helper. The WAL setting and several configuration values are
 * copied onto the new object before it is stored. Subclasses supply the DAO accessor.
 */
package com.prilavex.swissclock.db;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.SQLiteCopyOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.prilavex.swissclock.AppSwissClocks;
import com.prilavex.swissclock.db.dao.AugmentedSkuDao;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public abstract class SwissClockDatabase extends RoomDatabase {
    public static SwissClockDatabase instance;

    public static final SwissClockDatabase getInstance() {
        // Only the first call builds the database. If that build throws, instance stays null and
        // the next call tries again.
        if (instance == null) {
            Context context = AppSwissClocks.Companion.getInstance();
            RoomDatabase.MigrationContainer migrationContainer = new RoomDatabase.MigrationContainer();
            RoomDatabase.JournalMode writeAheadLogging = RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING;
            Executor ioExecutor = h.c.a.a.a.d;
            FrameworkSQLiteOpenHelperFactory factory = new FrameworkSQLiteOpenHelperFactory();
            // The SDK level only gates the isLowRamDevice call. Below API 19 WAL is always chosen,
            // and a null ActivityManager falls back to TRUNCATE.
            int sdkInt = Build.VERSION.SDK_INT;
            // "activity" is the string value of Context.ACTIVITY_SERVICE.
            ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
            // Write-ahead logging unless the device is low on RAM
            RoomDatabase.JournalMode journalMode = activityManager != null
                    && (sdkInt >= 19 ? !activityManager.isLowRamDevice() : true)
                    ? writeAheadLogging : RoomDatabase.JournalMode.TRUNCATE;
            // The same ioExecutor is passed twice, and the journal mode chosen above goes into the
            // configuration.
            DatabaseConfiguration configuration = new DatabaseConfiguration(context, "swissclockdb", factory,
                    migrationContainer, null, true, journalMode, ioExecutor, ioExecutor, false, true, false, null,
                    null, null);
            // Look up the generated implementation class by name
            String packageName = SwissClockDatabase.class.getPackage().getName();
            String canonicalName = SwissClockDatabase.class.getCanonicalName();
            boolean empty = packageName.isEmpty();
            // Starts true and is cleared below unless the configuration's mode is WAL, so the
            // helper and field f_3 agree with the chosen journal mode.
            boolean walEnabled = true;
            // Worked example: the package is "com.prilavex.swissclock.db" and the canonical name
            // is "com.prilavex.swissclock.db.SwissClockDatabase". Cutting off the package plus its
            // dot leaves "SwissClockDatabase", and appending the suffix gives
            // "SwissClockDatabase_Impl". Dots would only remain for nested classes, and they
            // become underscores.
            String implName = (!empty ? canonicalName.substring(packageName.length() + 1) : canonicalName)
                    .replace('.', '_') + "_Impl";
            Object database;
            // Each reflection failure is rethrown unchecked with the class name, so getInstance
            // fails loudly instead of returning null.
            try {
                database = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName)
                        .newInstance();
            } catch (ClassNotFoundException e) {
                String message = new StringBuilder("cannot find implementation for ")
                        .append(SwissClockDatabase.class.getCanonicalName()).append(". ").append(implName)
                        .append(" does not exist").toString();
                throw new RuntimeException(message);
            } catch (IllegalAccessException e) {
                String message = new StringBuilder("Cannot access the constructor")
                        .append(SwissClockDatabase.class.getCanonicalName()).toString();
                throw new RuntimeException(message);
            } catch (InstantiationException e) {
                String message = new StringBuilder("Failed to create an instance of ")
                        .append(SwissClockDatabase.class.getCanonicalName()).toString();
                throw new RuntimeException(message);
            }
            RoomDatabase roomDatabase = (RoomDatabase) database;
            // Calls SwissClockDatabase_Impl.createOpenHelper, which wraps the schema create and
            // validate logic in a RoomOpenHelper.
            SupportSQLiteOpenHelper openHelper = roomDatabase.createOpenHelper(configuration);
            roomDatabase.c_3 = openHelper;
            // A copy-based helper gets the full configuration as well.
            if (openHelper instanceof SQLiteCopyOpenHelper) {
                ((SQLiteCopyOpenHelper) openHelper).f = configuration;
            }
            if (configuration.f != writeAheadLogging) {
                walEnabled = false;
            }
            openHelper.setWriteAheadLoggingEnabled(walEnabled);
            roomDatabase.g = null;
            roomDatabase.b_3 = configuration.g;
            new ArrayDeque<>();
            roomDatabase.e = configuration.e;
            roomDatabase.f_3 = walEnabled;
            // This cast holds because the loaded class extends SwissClockDatabase. The static
            // field is assigned only after all setup is done.
            instance = (SwissClockDatabase) roomDatabase;
        }
        return instance;
    }

    /**
     * Implemented in SwissClockDatabase_Impl, which creates a single DAO on demand.
     */
    public abstract AugmentedSkuDao getAugmentedSkuDao();
}

package com.prilavex.swissclock.db;

import android.content.Context;
import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import com.prilavex.swissclock.db.dao.AugmentedSkuDao;
import com.prilavex.swissclock.db.dao.AugmentedSkuDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SwissClockDatabase_Impl extends SwissClockDatabase {
    /**
     * Written only inside the synchronized block. It is volatile so the unlocked fast path sees a
     * fully constructed DAO.
     */
    public volatile AugmentedSkuDao _augmentedSkuDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 1 passed to Delegate is the schema version this delegate creates and validates.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            // The entity table uses sku as its text primary key, and canPurchase is the only other
            // NOT NULL column. IF NOT EXISTS makes a repeated run a no-op.
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                ((FrameworkSQLiteDatabase) db).b.execSQL("CREATE TABLE IF NOT EXISTS `augmentedSkuDetails` (`canPurchase` INTEGER NOT NULL, `sku` TEXT NOT NULL, `type` TEXT, `price` TEXT, `title` TEXT, `description` TEXT, `originalJson` TEXT, PRIMARY KEY(`sku`))");
                FrameworkSQLiteDatabase database = (FrameworkSQLiteDatabase) db;
                database.b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed row id 42 holds the identity hash. It equals the first hash string
                // passed to RoomOpenHelper below, and INSERT OR REPLACE overwrites any earlier
                // row.
                database.b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a23abb2eb9929b3d8e07901c8fd8d928')");
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Expected columns. sku is the only one with primary-key position 1; the other six
                // have 0, and those with false in the third argument may hold NULL.
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(7);
                hashMap.put("canPurchase", new TableInfo.Column("canPurchase", "INTEGER", true, 0, null, 1));
                hashMap.put("sku", new TableInfo.Column("sku", "TEXT", true, 1, null, 1));
                hashMap.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                hashMap.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, 1));
                hashMap.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                hashMap.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                hashMap.put("originalJson", new TableInfo.Column("originalJson", "TEXT", false, 0, null, 1));

                // No foreign keys or indices are expected, so the stored table must have none
                // either for the comparison to pass.
                Set<TableInfo.ForeignKey> emptySet = new HashSet<>(0);
                Set<TableInfo.Index> emptySet2 = new HashSet<>(0);
                TableInfo expected = new TableInfo("augmentedSkuDetails", hashMap, emptySet, emptySet2);
                FrameworkSQLiteDatabase database = (FrameworkSQLiteDatabase) db;

                // Columns as stored in the database
                Cursor columnCursor = database.query(new SimpleSQLiteQuery("PRAGMA table_info(`augmentedSkuDetails`)"));
                HashMap<String, TableInfo.Column> foundColumns = new HashMap<>();
                try {
                    if (columnCursor.getColumnCount() > 0) {
                        int nameIndex = columnCursor.getColumnIndex("name");
                        int typeIndex = columnCursor.getColumnIndex("type");
                        int notNullIndex = columnCursor.getColumnIndex("notnull");
                        int pkIndex = columnCursor.getColumnIndex("pk");
                        int defaultValueIndex = columnCursor.getColumnIndex("dflt_value");
                        while (columnCursor.moveToNext()) {
                            String name = columnCursor.getString(nameIndex);
                            String type = columnCursor.getString(typeIndex);
                            // SQLite reports notnull as 0 or 1.
                            boolean notNull = columnCursor.getInt(notNullIndex) != 0;
                            // The 1-based position within the primary key, or 0 when the column is
                            // not part of it; sku reads back as 1.
                            int primaryKeyPosition = columnCursor.getInt(pkIndex);
                            String defaultValue = columnCursor.getString(defaultValueIndex);
                            foundColumns.put(name,
                                    new TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, 2));
                        }
                    }
                } finally {
                    // The finally block closes the cursor even if reading a row throws.
                    columnCursor.close();
                }

                // Foreign keys as stored in the database
                HashSet<TableInfo.ForeignKey> foundForeignKeys = new HashSet<>();
                Cursor foreignKeyCursor = database.query(new SimpleSQLiteQuery("PRAGMA foreign_key_list(`augmentedSkuDetails`)"));
                try {
                    int idIndex = foreignKeyCursor.getColumnIndex("id");
                    int seqIndex = foreignKeyCursor.getColumnIndex("seq");
                    int tableIndex = foreignKeyCursor.getColumnIndex("table");
                    int onDeleteIndex = foreignKeyCursor.getColumnIndex("on_delete");
                    int onUpdateIndex = foreignKeyCursor.getColumnIndex("on_update");
                    // The field mappings are read before the loop. The loop positions the cursor
                    // by index with moveToPosition, so it does not depend on where that read left
                    // the cursor.
                    List<TableInfo.ForeignKeyWithSequence> mappings = TableInfo.readForeignKeyFieldMappings(foreignKeyCursor);
                    int count = foreignKeyCursor.getCount();
                    for (int i = 0; i < count; i++) {
                        foreignKeyCursor.moveToPosition(i);
                        // A foreign key over several columns has one row per column, with seq 0, 1
                        // and so on. Only the seq 0 row creates the key, and it gathers all
                        // columns from the mapping entries whose b equals its id. Example: a
                        // two-column key produces rows with seq 0 and 1, which yield one
                        // ForeignKey listing two column names.
                        if (foreignKeyCursor.getInt(seqIndex) != 0) {
                            continue;
                        }
                        int id = foreignKeyCursor.getInt(idIndex);
                        ArrayList<String> columnNames = new ArrayList<>();
                        ArrayList<String> referenceColumnNames = new ArrayList<>();
                        for (TableInfo.ForeignKeyWithSequence mapping : mappings) {
                            if (mapping.b == id) {
                                columnNames.add(mapping.d);
                                referenceColumnNames.add(mapping.e);
                            }
                        }
                        foundForeignKeys.add(new TableInfo.ForeignKey(foreignKeyCursor.getString(tableIndex),
                                foreignKeyCursor.getString(onDeleteIndex), foreignKeyCursor.getString(onUpdateIndex),
                                columnNames, referenceColumnNames));
                    }
                } finally {
                    foreignKeyCursor.close();
                }

                // Indices as stored in the database; null when they cannot be read
                Cursor indexCursor = database.query(new SimpleSQLiteQuery("PRAGMA index_list(`augmentedSkuDetails`)"));
                HashSet<TableInfo.Index> foundIndices;
                try {
                    int nameIndex = indexCursor.getColumnIndex("name");
                    int originIndex = indexCursor.getColumnIndex("origin");
                    int uniqueIndex = indexCursor.getColumnIndex("unique");
                    if (nameIndex == -1 || originIndex == -1 || uniqueIndex == -1) {
                        foundIndices = null;
                    } else {
                        foundIndices = new HashSet<>();
                        while (indexCursor.moveToNext()) {
                            // Only indices with origin "c" (made by CREATE INDEX) are compared.
                            // The automatic index behind the sku primary key has origin "pk" and
                            // is skipped.
                            if (!"c".equals(indexCursor.getString(originIndex))) {
                                continue;
                            }
                            TableInfo.Index index = TableInfo.readIndex(database, indexCursor.getString(nameIndex),
                                    indexCursor.getInt(uniqueIndex) == 1);
                            // One unreadable index makes the whole set null, not a partial set.
                            if (index == null) {
                                foundIndices = null;
                                break;
                            }
                            foundIndices.add(index);
                        }
                    }
                } finally {
                    indexCursor.close();
                }

                TableInfo found = new TableInfo("augmentedSkuDetails", foundColumns, foundForeignKeys, foundIndices);
                // On a mismatch, the message prints both schemas so the differing column, key or
                // index can be seen.
                if (!expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, "augmentedSkuDetails(com.prilavex.swissclock.db.entity" +
                            ".AugmentedSkuDetails).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "a23abb2eb9929b3d8e07901c8fd8d928", "0dd3c45462a2f74ad24e2dd06a9caf1c");
        Context context = config.b;
        String name = config.c;
        // The helper is built by config.a from a Configuration wrapping the RoomOpenHelper. With a
        // null context, an IllegalArgumentException is thrown instead.
        if (context != null) {
            return config.a.create(new SupportSQLiteOpenHelper.Configuration(context, name, openHelper));
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The two maps are empty, so there are no shadow tables or views. augmentedSkuDetails is
        // the only table whose changes are tracked.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0),
                "augmentedSkuDetails");
    }

    @Override
    public AugmentedSkuDao getAugmentedSkuDao() {
        AugmentedSkuDao augmentedSkuDao;
        // Double-checked locking: the unlocked read returns quickly once the DAO exists. The
        // re-check under the lock keeps two racing threads from each creating an
        // AugmentedSkuDao_Impl.
        if (this._augmentedSkuDao != null) {
            return this._augmentedSkuDao;
        }
        synchronized (this) {
            if (this._augmentedSkuDao == null) {
                this._augmentedSkuDao = new AugmentedSkuDao_Impl(this);
            }
            augmentedSkuDao = this._augmentedSkuDao;
        }
        return augmentedSkuDao;
    }
}

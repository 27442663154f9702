/*
 * Owns the SQLite file "Opal.db" at schema version 6 and is shared as one lazily created helper.
 * On a fresh install onCreate builds all tables at once. On an older file onUpgrade walks the
 * versioned steps in order up to 6. If any upgrade statement throws, every table is dropped and
 * rebuilt empty. trimIfOversized checks the file size and asks the analytics and push kits to
 * clear their tables. The Places tables are built by shared helpers, so the create path and the
 * upgrade path produce the same schema.
 */
package co.syvitro.opal.sdk.database

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.annotation.Keep
import co.syvitro.opal.sdk.Opal
import co.syvitro.opal.sdk.kit.TBOpalKit
import co.syvitro.opal.sdk.kit.iface.AnalyticsInterface
import co.syvitro.opal.sdk.kit.iface.PushInterface
import co.syvitro.opal.sdk.util.helper.Logger

/**
 * Version 6 passed here is compared by SQLiteOpenHelper with the version stored in the file.
 * onCreate or onUpgrade runs on the first readable or writable open, not in this constructor.
 */
internal class DatabaseManager private constructor() : SQLiteOpenHelper(Opal.ctx, "Opal.db", null, 6), Tables {

    override fun onCreate(db: SQLiteDatabase) {
        Logger.internal().e(TAG, "onCreate")
        // Builds the full version 6 schema in one pass. Any new column must also be added as a new
        // step in onUpgrade, or upgraded installs will lack it.
        db.execSQL("CREATE TABLE Application (Id INTEGER PRIMARY KEY AUTOINCREMENT, activeUser INTEGER, applicationKey TEXT, applicationSecret TEXT,  device INTEGER, inProduction INTEGER, lastAccessed INTEGER, preferences INTEGER, pushGateway INTEGER, placesConfig INTEGER, messagingToken INTEGER, environment TEXT );")
        db.execSQL("CREATE TABLE Device ( Id INTEGER PRIMARY KEY AUTOINCREMENT, advertisingID TEXT, androidID TEXT, appBuild INTEGER, appPackage TEXT, appVersion TEXT, countryCode TEXT, deviceManufacturer TEXT, deviceModel TEXT, deviceType TEXT, entityID TEXT UNIQUE, imei TEXT, isRooted INTEGER, language TEXT, lastInboxAccess INTEGER, networkOperator TEXT, operatingSystemAPILevel INTEGER, osVersion TEXT, region TEXT, screenDensity REAL, screenHeight INTEGER, screenWidth INTEGER, sdkVersion TEXT, serverStatus INTEGER, createdAt INTEGER, utcOffset INTEGER );")
        db.execSQL("CREATE TABLE Session (Id INTEGER PRIMARY KEY AUTOINCREMENT, createdAt INTEGER, pausedAt INTEGER, serialNumber INTEGER, sessionId TEXT );")
        db.execSQL("CREATE TABLE Event ( Id INTEGER PRIMARY KEY AUTOINCREMENT, action TEXT, campaignID TEXT, device INTEGER, entityID TEXT, duration INTEGER, extra TEXT, serverStatus INTEGER, timestamp INTEGER, user INTEGER, utcoffset INTEGER, session INTEGER REFERENCES Session(id),sessionId TEXT,sequence INTEGER, event_id TEXT, category TEXT, type TEXT );")
        // UNIQUE(campaignID, user) allows only one row per campaign per user.
        db.execSQL("CREATE TABLE Inbox ( Id INTEGER PRIMARY KEY AUTOINCREMENT, campaignID TEXT, createdAt INTEGER, deletedAt INTEGER, device INTEGER REFERENCES Device(id)ON DELETE NO ACTION ON UPDATE NO ACTION, expiresAt INTEGER, extra TEXT, image TEXT, readAt INTEGER, serverStatus INTEGER REFERENCES ServerStatus(id)ON DELETE NO ACTION ON UPDATE NO ACTION, tag TEXT, text TEXT, title TEXT, url TEXT, category INTEGER, action INTEGER, actionType TEXT, user INTEGER REFERENCES User(id)ON DELETE NO ACTION ON UPDATE NO ACTION,  UNIQUE ( campaignID , user ) );")
        db.execSQL("CREATE TABLE Preferences ( Id INTEGER PRIMARY KEY AUTOINCREMENT, serverStatus INTEGER REFERENCES ServerStatus(id) ON DELETE NO ACTION ON UPDATE NO ACTION, tags TEXT );")
        // A second insert with the same campaignID fails instead of replacing the earlier row.
        db.execSQL("CREATE TABLE PushCampaign ( Id INTEGER PRIMARY KEY AUTOINCREMENT, campaignID TEXT UNIQUE ON CONFLICT FAIL );")
        db.execSQL("CREATE TABLE PushGateway ( Id INTEGER PRIMARY KEY AUTOINCREMENT, appBuild INTEGER, applicationID INTEGER, gcmSenderID TEXT, osVersion TEXT, registrationID TEXT, serverStatus INTEGER REFERENCES ServerStatus(id) ON DELETE NO ACTION ON UPDATE NO ACTION, shouldReceivePushMessages INTEGER );")
        db.execSQL("CREATE TABLE ServerStatus ( Id INTEGER PRIMARY KEY AUTOINCREMENT, errorCounter INTEGER, lastUpdated INTEGER, parendID INTEGER, parentType INTEGER, status INTEGER );")
        db.execSQL("CREATE TABLE User ( Id INTEGER PRIMARY KEY AUTOINCREMENT, applicationID INTEGER, lastInboxAccess INTEGER, serverStatus INTEGER REFERENCES ServerStatus(id) ON DELETE NO ACTION ON UPDATE NO ACTION, userID TEXT, isDefault INTEGER );")
        createPlacesConfigTable(db)
        createPlaceTable(db)
        db.execSQL("CREATE TABLE MessagingToken (Id INTEGER PRIMARY KEY AUTOINCREMENT, token TEXT, serverStatus INTEGER REFERENCES ServerStatus(id)ON DELETE NO ACTION ON UPDATE NO ACTION );")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, currentVersion: Int) {
        Logger.internal().e(TAG, "onUpgrade")
        Logger.internal().e(TAG, "oldVersion $oldVersion")
        // Steps fall through in order, so a file at version 3 runs only the <4, <5 and <6 blocks
        // and ends at 6.
        var upgradeVersion = oldVersion
        try {
            if (upgradeVersion < 2) {
                db.execSQL("CREATE TABLE Session (Id INTEGER PRIMARY KEY AUTOINCREMENT, createdAt INTEGER, pausedAt INTEGER, serialNumber INTEGER, sessionId TEXT );")
                // Replaces InboxItem with the Inbox table created below. The lastInboxAccess
                // resets and the Event and PushCampaign deletions clear data kept under the old
                // layout.
                db.execSQL("DROP TABLE IF EXISTS InboxItem ;")
                db.execSQL("UPDATE User SET lastInboxAccess = 0 ;")
                db.execSQL("UPDATE Device SET lastInboxAccess = 0 ;")
                db.delete("ServerStatus", "parentType = 4", null)
                db.delete("ServerStatus", "parentType = 3", null)
                db.delete("Event", null, null)
                db.delete("PushCampaign", null, null)
                // This Inbox has no action or actionType columns; the <3 step adds them.
                db.execSQL("CREATE TABLE Inbox ( Id INTEGER PRIMARY KEY AUTOINCREMENT, campaignID TEXT, createdAt INTEGER, deletedAt INTEGER, device INTEGER REFERENCES Device(id)ON DELETE NO ACTION ON UPDATE NO ACTION, expiresAt INTEGER, extra TEXT, image TEXT, readAt INTEGER, serverStatus INTEGER REFERENCES ServerStatus(id)ON DELETE NO ACTION ON UPDATE NO ACTION, tag TEXT, text TEXT, title TEXT, url TEXT, category INTEGER, user INTEGER REFERENCES User(id)ON DELETE NO ACTION ON UPDATE NO ACTION,  UNIQUE ( campaignID , user ) );")
                db.execSQL("ALTER TABLE Event ADD session INTEGER REFERENCES Session(id) ;")
                db.execSQL("ALTER TABLE Event ADD sessionId TEXT ;")
                db.execSQL("ALTER TABLE Event ADD sequence INTEGER ;")
                db.execSQL("ALTER TABLE Event ADD category TEXT ;")
                db.execSQL("ALTER TABLE Event ADD event_id TEXT ;")
                db.execSQL("ALTER TABLE Event ADD type TEXT ;")
                db.execSQL("ALTER TABLE User ADD isDefault INTEGER ;")
                db.execSQL("ALTER TABLE Device ADD createdAt INTEGER ;")
                upgradeVersion = 2
                Logger.internal().e(TAG, "upgradeVersion = $upgradeVersion")
            }
            if (upgradeVersion < 3) {
                db.execSQL("ALTER TABLE Inbox ADD actionType INTEGER ;")
                db.execSQL("ALTER TABLE Inbox ADD action TEXT ;")
                upgradeVersion = 3
                Logger.internal().e(TAG, "upgradeVersion = $upgradeVersion")
            }
            if (upgradeVersion < 4) {
                db.execSQL("ALTER TABLE Application ADD environment TEXT ;")
                db.execSQL("ALTER TABLE Event ADD entityID TEXT ;")
                val values = ContentValues()
                // Overwrites imei and androidID with empty text in every Device row.
                values.put("imei", "")
                values.put("androidID", "")
                db.update("Device", values, null, null)
                upgradeVersion = 4
                Logger.internal().e(TAG, "upgradeVersion = $upgradeVersion")
            }
            if (upgradeVersion < 5) {
                // Uses the same helpers as onCreate, so upgraded and fresh files get identical
                // Places tables.
                createPlacesConfigTable(db)
                createPlaceTable(db)
                db.execSQL("ALTER TABLE Application ADD placesConfig INTEGER ;")
                upgradeVersion = 5
                Logger.internal().e(TAG, "upgradeVersion = $upgradeVersion")
            }
            if (upgradeVersion < 6) {
                db.execSQL("CREATE TABLE MessagingToken (Id INTEGER PRIMARY KEY AUTOINCREMENT, token TEXT, serverStatus INTEGER REFERENCES ServerStatus(id)ON DELETE NO ACTION ON UPDATE NO ACTION );")
                db.execSQL("ALTER TABLE Application ADD messagingToken INTEGER ;")
                upgradeVersion = 6
                Logger.internal().e(TAG, "upgradeVersion = $upgradeVersion")
            }
        } catch (e: Exception) {
            // Any failed statement discards all stored data. The tables are dropped and the full
            // current schema is recreated. Because the exception is caught here, the helper still
            // records version 6 and does not retry the upgrade.
            e.printStackTrace()
            dropAllTables(db)
            onCreate(db)
            // Clearing the shared instance makes the next getInstance build a new helper.
            instance = null
        }
    }

    @Keep
    companion object {

        private val TAG = DatabaseManager::class.java.simpleName
        private var instance: DatabaseManager? = null

        // Empties the analytics and push tables once the database file grows past 10 MB
        fun trimIfOversized() {
            ServerStatus.performMaintenance()
            val database = Opal.ctx!!.getDatabasePath("Opal.db")
            if (database != null) {
                val size = database.length()
                Logger.internal().d(TAG, java.lang.Long.toString(size))
                // The limit is 10 * 1024 * 1024 = 10,485,760 bytes; a file of exactly that size is
                // left alone. A kit that is not registered comes back as null and is skipped by
                // the safe calls.
                if (size > 10 * 1024 * 1024) {
                    val analyticsKit = TBOpalKit.getKitByName("OPAL_ANALYTICS") as AnalyticsInterface?
                    analyticsKit?.emptyTables()
                    val pushKit = TBOpalKit.getKitByName("OPAL_PUSH") as PushInterface?
                    pushKit?.emptyTables()
                }
            }
        }

        private fun setInstance(c: DatabaseManager?) {
            instance = c
        }

        fun getInstance(): DatabaseManager {
            // Locks on the class object so that creating and reading the instance happen as one
            // step across threads.
            synchronized(DatabaseManager::class.java) {
                if (instance == null) {
                    setInstance(DatabaseManager())
                }
                return instance!!
            }
        }

        private fun dropAllTables(db: SQLiteDatabase) {
            // Lists every table in sqlite_master; column index 1 is the table name.
            val cursor = db.rawQuery("SELECT * FROM sqlite_master WHERE type='table';", null)
            val tables = ArrayList<String>()
            if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    val table = cursor.getString(1)
                    // android_metadata belongs to Android and sqlite_sequence holds the
                    // AUTOINCREMENT counters, so both are kept.
                    if (table != "android_metadata" && table != "sqlite_sequence") {
                        tables.add(table)
                    }
                    cursor.moveToNext()
                }
                cursor.close()
                // Names are collected and the cursor closed before dropping, so the schema is not
                // changed while sqlite_master is still being read.
                for (table in tables) {
                    val dropQuery = "DROP TABLE IF EXISTS $table"
                    db.execSQL(dropQuery)
                }
            }
        }

        private fun createPlacesConfigTable(db: SQLiteDatabase) {
            // Fills the placeholders to give PlacesConfig with Id, applicationID, serverStatus,
            // status, previousStatus, etag and lastModified.
            val placesConfigCreateTableSQL = String.format(
                "CREATE TABLE %s ( %s INTEGER PRIMARY KEY AUTOINCREMENT"
                        + ", %s INTEGER, %s INTEGER REFERENCES ServerStatus(id)ON DELETE NO ACTION ON UPDATE NO ACTION"
                        + ", %s INTEGER, %s INTEGER, %s TEXT, %s INTEGER );", "PlacesConfig", "Id", "applicationID", "serverStatus", "status", "previousStatus", "etag", "lastModified"
            )
            db.execSQL(placesConfigCreateTableSQL)
        }

        private fun createPlaceTable(db: SQLiteDatabase) {
            // UNIQUE(placeID, applicationID) ON CONFLICT REPLACE means inserting an existing pair
            // replaces the old row instead of failing.
            val placeCreateTableSQL = String.format(
                "CREATE TABLE %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s " + "INTEGER, %s INTEGER, %s REAL, %s REAL, %s INTEGER, %s INTEGER, %s INTEGER, UNIQUE(%s, %s) ON CONFLICT REPLACE);", "Place", "Id", "placeID", "applicationID", "latitude", "longitude", "radius", "transitionType", "registered", "placeID", "applicationID"
            )
            db.execSQL(placeCreateTableSQL)
        }
    }
}

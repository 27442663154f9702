package co.syvitro.opal.sdk.database

import android.content.ContentValues
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import androidx.annotation.Keep
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import co.syvitro.opal.sdk.util.helper.Logger
import co.syvitro.opal.sdk.util.helper.UtilitiesHelper

/**
 * This abstract class contains all the code required to provide functionality for models that
 * represent rows in a database.
 *
 */
/**
 * Constructor for subclasses to call. Sets which table to use.
 *
 * @param TABLE the table that this will be used for.
 */
abstract class TBOpalBaseDatabaseObject protected constructor(protected var TABLE: String) : Tables {

    @NonNull
    var contentValues: ContentValues = ContentValues()

    abstract val type: Int
    /**
     * Null until the object is saved or loaded from a row that has an Id column.
     */
    val id: Long?
        get() = contentValues.getAsLong("Id")

    fun setId(id: Long) {
        contentValues.put("Id", id)
    }

    /**
     * A key stored with a null value counts as absent.
     */
    operator fun contains(@NonNull key: String): Boolean {
        return contentValues.containsKey(key) && contentValues.get(key) != null
    }

    /**
     * Saves the [contentValues] to the database: the row is updated when an Id is set and
     * inserted otherwise.
     *
     * @param transaction handles the transaction if the parameter is set to true
     * @return the ID of the saved record, -1 if the insert failed, or null if no row was updated
     */
    @JvmOverloads
    @Nullable
    fun save(transaction: Boolean = true): Long? {
        var id: Long? = null
        try {
            if (transaction) {
                db.beginTransaction()
            }

            if (contentValues.containsKey("Id")) {
                // The Id is written into the clause, not bound. The row counts as saved only if at
                // least one row was updated.
                if (db.update(TABLE, contentValues, "Id = " + contentValues.getAsLong("Id"), null) > 0) {
                    id = contentValues.getAsLong("Id")
                }
            } else {
                // CONFLICT_REPLACE means an insert that collides with a unique constraint removes
                // the old row and writes this one. A failed insert returns -1, which is returned
                // without being stored as the Id.
                id = db.insertWithOnConflict(TABLE, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE)
                if (id > -1) {
                    setId(id)
                }
            }

            if (transaction) {
                db.setTransactionSuccessful()
            }

            // When an update matches no row, id is still null and this `!!` throws. The catch only
            // logs it, but setTransactionSuccessful has already run, so the transaction commits
            // and save returns null.
            Logger.internal().d(getTag(javaClass.simpleName), "SAVE WITH ID: " + id!!)
        } catch (ex: Exception) {
            Logger.internal().e(getTag(javaClass.simpleName), "SAVE", ex)
        } finally {
            if (transaction) {
                db.endTransaction()
            }
        }
        return id
    }

    /**
     * Deletes this object from the database.
     */
    open fun delete() {
        try {
            // An unsaved object has no Id, so `!!` throws; the catch only logs it. The delete runs
            // without an explicit transaction.
            val num = db.delete(TABLE, "Id= ?", arrayOf(id!!.toString()))
            Logger.internal().d(getTag(javaClass.simpleName), "DELETE FROM " + TABLE + " WHERE Id=" + id + " RESULT = " + num)
        } catch (ex: Exception) {
            Logger.internal().e(getTag(javaClass.simpleName), "DELETE FROM $TABLE WHERE Id=$id", ex)
        }

    }

    @Keep
    companion object {
        internal var TAG = "DatabaseObject"

        internal val lock = Any()

        private val dbHelper = DatabaseManager.getInstance()
        /**
         * Opened once when the companion is first used and shared by every model and method.
         */
        var db: SQLiteDatabase = dbHelper.writableDatabase

        internal const val MODEL_TYPE_APPLICATION = 1
        internal const val MODEL_TYPE_DEVICE = 2
        internal const val MODEL_TYPE_EVENT = 3
        internal const val MODEL_TYPE_INBOX_ITEM = 4
        internal const val MODEL_TYPE_PREFERENCES = 5
        internal const val MODEL_TYPE_PUSH_GATEWAY = 6
        internal const val MODEL_TYPE_SERVER_STATUS = 7
        internal const val MODEL_TYPE_USER = 8
        internal const val MODEL_TYPE_PLACES_CONFIG = 9
        internal const val MODEL_TYPE_PLACE = 10
        /**
         * MODEL_TYPE_EVENT is compared with the stored parentType column in emptyTable, so its
         * number must stay the same for existing rows to match.
         */
        internal const val MODEL_MESSAGING_TOKEN = 11

        private fun getTag(@Nullable extra: String): String {
            // Gives "DatabaseObject:Extra", or just "DatabaseObject" when extra is empty.
            return if (UtilitiesHelper.isNotEmpty(extra)) {
                "$TAG:$extra"
            } else TAG
        }

        /**
         * Builds a readable clause for log lines only; the query itself still binds whereArgs.
         * Each ? is replaced in turn, so "a = ? AND b = ?" with ["1", "2"] becomes "a = 1 AND b =
         * 2". If formatting throws, the array's default string is appended to the partly
         * substituted clause.
         */
        private fun getWhereString(@Nullable where: String?, @Nullable whereArgs: Array<String>?): String? {
            var ws = where
            if (ws != null && whereArgs != null) {
                try {
                    for (s in whereArgs) {
                        ws = String.format(ws!!.replaceFirst("?", "%s"), s)
                    }
                } catch (ex: Exception) {
                    try {
                        ws += whereArgs
                    } catch (ex: Exception) {
                    }
                }

            }
            return ws
        }

        fun beginTransaction() {
            db.beginTransaction()
        }

        /**
         * Marks the current transaction as successful and ends it.
         */
        fun endTransaction() {
            try {
                // Marks success before ending, so everything done since beginTransaction()
                // commits. If marking throws, the transaction is still ended.
                db.setTransactionSuccessful()
            } catch (ex: Exception) {
            } finally {
                db.endTransaction()
            }
        }

        /**
         * Saves all these records in a batch.
         *
         * @param tList The list of records to save.
         */
        @JvmOverloads
        @Nullable
        fun saveAll(@Nullable tList: ArrayList<out TBOpalBaseDatabaseObject>?, transaction: Boolean = true): Long? {
            var id: Long? = null
            // Only saveAll and deleteAll take this lock; the other methods use db without it.
            synchronized(lock) {
                if (tList != null && tList.size > 0) {
                    try {
                        if (transaction) {
                            db.beginTransaction()
                        }

                        // After the loop, id holds the last record's result. That is its Id if
                        // saved, -1 if its insert failed, or the earlier value if its update
                        // matched nothing. Unlike save, this uses a plain insert with no conflict
                        // replacement.
                        var retVal: Long
                        for (t in tList) {
                            if (t.contentValues.containsKey("Id")) {
                                if (db.update(t.TABLE, t.contentValues, "Id = " + t.contentValues.getAsLong("Id"), null) > 0) {
                                    id = t.contentValues.getAsLong("Id")
                                }
                            } else {
                                retVal = db.insert(t.TABLE, null, t.contentValues)
                                id = retVal
                                if (retVal > -1) {
                                    t.setId(retVal)
                                }
                            }
                        }

                        if (transaction) {
                            db.setTransactionSuccessful()
                        }

                        Logger.internal().d(getTag(tList[0]::class.java.simpleName), "SAVE ALL")
                    } catch (ex: Exception) {
                        // An exception stops the loop before setTransactionSuccessful. With
                        // transaction = true, every write in the batch is rolled back, but Ids
                        // already set on earlier records stay set.
                        Logger.internal().e(getTag(tList[0]::class.java.simpleName), "SAVE ALL", ex)
                    } finally {
                        if (transaction) {
                            db.endTransaction()
                        }
                    }
                }
            }
            return id
        }

        /**
         * Deletes all these records in a batch.
         *
         * @param tList The list of records to delete.
         */
        fun deleteAll(@Nullable tList: ArrayList<out TBOpalDatabaseObject>?) {
            synchronized(lock) {
                if (tList != null && tList.size > 0) {
                    try {
                        db.beginTransaction()

                        var serverStatusId: Long?

                        for (t in tList) {
                            // The linked ServerStatus row is deleted in the same transaction. A
                            // record with no Id makes `t.id!!` throw, which rolls back the whole
                            // batch.
                            serverStatusId = t.serverStatusId
                            db.delete(t.TABLE, "Id = ?", arrayOf(t.id!!.toString()))
                            if (serverStatusId != null) {
                                db.delete("ServerStatus", "Id = ?", arrayOf(serverStatusId!!.toString()))
                            }
                        }

                        db.setTransactionSuccessful()

                        Logger.internal().d(getTag(tList[0]::class.java.simpleName), "DELETE ALL: size = " + tList.size)
                    } catch (ex: Exception) {
                        Logger.internal().e(getTag(tList[0]::class.java.simpleName), "DELETE ALL", ex)
                    } finally {
                        db.endTransaction()
                    }
                }
            }
        }

        /**
         * Deletes the records matching `where` from the table specified.
         *
         * @param table The table to delete from.
         * @param where A filter declaring which rows to match. Formatted as SQL WHERE clause (excluding the WHERE itself).
         * @param whereArgs An ordered sequence of arguments to any ?s used in the where statement.
         */
        fun deleteFromTable(@NonNull table: String, @Nullable where: String?, @Nullable whereArgs: Array<String>?) {
            try {
                db.beginTransaction()

                // A null where deletes every row in the table.
                val num = db.delete(table, where, whereArgs)

                db.setTransactionSuccessful()

                Logger.internal().d(getTag(table), "DELETE FROM " + table + ", WHERE: " +
                        TBOpalBaseDatabaseObject.getWhereString(where, whereArgs) + " RESULT = " + num)
            } catch (ex: Exception) {
                Logger.internal().e(getTag(table), "DELETE FROM " + table + ", WHERE: " +
                        TBOpalBaseDatabaseObject.getWhereString(where, whereArgs), ex)
            } finally {
                db.endTransaction()
            }
        }

        /**
         * Deletes the matching records from the given table, together with the server status
         * records that belong to events.
         *
         * @param table The table to empty.
         * @param where A filter declaring which rows to match. Formatted as SQL WHERE clause (excluding the WHERE itself).
         * @param whereArgs An ordered sequence of arguments to any ?s used in the where statement.
         */
        @JvmStatic
        protected fun emptyTable(@NonNull table: String, @Nullable where: String? = null, @Nullable whereArgs: Array<String>? = null) {
            try {
                db.beginTransaction()

                // With the default null where, the whole table is emptied.
                db.delete(table, where, whereArgs)
                // Removes every ServerStatus row whose parentType is MODEL_TYPE_EVENT, whatever
                // table, where or whereArgs were given.
                db.delete("ServerStatus", "parentType = " + MODEL_TYPE_EVENT, null)

                db.setTransactionSuccessful()

                Logger.internal().d(getTag(table), "EMPTY TABLE")
            } catch (ex: Exception) {
                Logger.internal().e(getTag(table), "EMPTY TABLE", ex)
            } finally {
                db.endTransaction()
            }
        }

        /**
         * Runs a query that returns a single number.
         *
         * @param query the SQL query to run.
         * @return the number in the first column of the first row.
         */
        fun longForQuery(@NonNull query: String): Long {
            var l: Long? = null
            try {
                db.beginTransaction()

                l = DatabaseUtils.longForQuery(db, query, null)

                db.setTransactionSuccessful()

                Logger.internal().d(getTag("LONG FOR QUERY"), query)
            } catch (ex: Exception) {
                Logger.internal().e(getTag("LONG FOR QUERY"), query, ex)
            } finally {
                db.endTransaction()
            }
            // A failed query, including one with no result row, leaves l null. The error is
            // logged, then this `!!` throws NullPointerException to the caller.
            return l!!
        }

        /**
         * Counts the rows of a table.
         *
         * @param tableName the table to count.
         * @param selection A filter declaring which rows to count. Formatted as SQL WHERE clause (excluding the WHERE itself).
         * @return the number of matching rows, 0 on error.
         */
        fun queryNumEntries(@NonNull tableName: String, @Nullable selection: String?): Long {
            var l = 0L
            try {
                db.beginTransaction()

                // A null selection counts every row. Any error returns 0.
                l = DatabaseUtils.queryNumEntries(db, tableName, selection)

                db.setTransactionSuccessful()

                Logger.internal().d(getTag(tableName), "COUNT WHERE: " + selection)
            } catch (ex: Exception) {
                Logger.internal().e(getTag(tableName), "COUNT WHERE: " + selection, ex)
            } finally {
                db.endTransaction()
            }
            return l
        }

        /**
         * Updates the given table with the given parameters.
         *
         * @param table     the table to be updated.
         * @param cv        Values to be updated.
         * @param where     A filter declaring which rows to update. Formatted as SQL WHERE clause (excluding the WHERE itself).
         * @param whereArgs An ordered sequence of arguments to any ?s used in the where statement.
         */
        fun updateTable(@NonNull table: String, @Nullable cv: ContentValues?, @Nullable where: String?, @Nullable whereArgs: Array<String>?) {
            try {
                db.beginTransaction()

                // A null cv makes SQLiteDatabase.update throw. The exception is logged here rather
                // than passed on.
                val num = db.update(table, cv, where, whereArgs)

                db.setTransactionSuccessful()

                if (cv != null) {
                    Logger.internal().d(getTag(table), "UPDATE TABLE : " + table + ", VALUES: " + cv.toString() + ", WHERE: " +
                            getWhereString(where, whereArgs) + " RESULT = " + num)
                } else {
                    Logger.internal().d(getTag(table), "UPDATE TABLE : " + table + ", WHERE: " +
                            getWhereString(where, whereArgs) + " RESULT = " + num)
                }
            } catch (ex: Exception) {
                if (cv != null) {
                    Logger.internal().e(getTag(table), "UPDATE TABLE : " + table + ", VALUES: " + cv.toString() + ", WHERE: " +
                            getWhereString(where, whereArgs), ex)
                } else {
                    Logger.internal().e(getTag(table), "UPDATE TABLE : " + table + ", WHERE: " +
                            getWhereString(where, whereArgs), ex)
                }
            } finally {
                db.endTransaction()
            }
        }

        /**
         * Fetch single record from database.
         *
         * @param model     The model the table is associated with.
         * @param tableName The table to query.
         * @param where     A filter declaring which rows to match. Formatted as SQL WHERE clause (excluding the WHERE itself).
         * @param whereArgs Ordered sequence of arguments to any ?s used in the where statement.
         * @param orderBy   The order in which the records should be returned.
         */
        fun selectSingle(@NonNull model: Class<out TBOpalBaseDatabaseObject>,
                         @NonNull tableName: String,
                         @Nullable where: String?,
                         @Nullable whereArgs: Array<String>?,
                         @Nullable orderBy: String?): TBOpalBaseDatabaseObject? {
            var t: TBOpalBaseDatabaseObject? = null
            try {
                db.beginTransaction()

                // The model needs a no-argument constructor reachable from here. Otherwise nothing
                // is read and null is returned after logging.
                val tConstructor = model.getDeclaredConstructor()
                val c = db.query(tableName, null, where, whereArgs, null, null, orderBy)
                try {
                    if (c != null && !c.isClosed && c.count > 0) {
                        // Only the first row of the ordered result is used.
                        c.moveToFirst()
                        t = tConstructor.newInstance() as TBOpalBaseDatabaseObject
                        DatabaseUtils.cursorRowToContentValues(c, t.contentValues)
                    }
                } finally {
                    c?.close()
                }

                db.setTransactionSuccessful()

                Logger.internal().d(getTag(model.simpleName), "SELECT FROM " + tableName + ", WHERE: " +
                        getWhereString(where, whereArgs) + ", ORDER BY: " + orderBy)

            } catch (ex: Exception) {
                Logger.internal().e(getTag(model.simpleName), "SELECT FROM " + tableName + ", WHERE: " +
                        getWhereString(where, whereArgs) + ", ORDER BY: " + orderBy, ex)
                ex.printStackTrace()
            } finally {
                db.endTransaction()
            }
            return t
        }

        /**
         * Fetch from database.
         *
         * @param model     The model the table is associated with.
         * @param tableName The table to query.
         * @param where     A filter declaring which rows to match. Formatted as SQL WHERE clause (excluding the WHERE itself).
         * @param whereArgs Ordered sequence of arguments to any ?s used in the where statement.
         */
        fun select(@NonNull model: Class<out TBOpalBaseDatabaseObject>,
                   @NonNull tableName: String,
                   @Nullable where: String?,
                   @Nullable whereArgs: Array<String>?): List<TBOpalBaseDatabaseObject> {
            val tList = ArrayList<TBOpalBaseDatabaseObject>()
            try {
                db.beginTransaction()

                var t: TBOpalBaseDatabaseObject
                val tConstructor = model.getDeclaredConstructor()
                val c = db.query(tableName, null, where, whereArgs, null, null, null)
                // An empty result gives an empty list, as does any exception.
                try {
                    if (c != null && !c.isClosed && c.count > 0) {
                        c.moveToFirst()
                        while (!c.isAfterLast) {
                            t = tConstructor.newInstance() as TBOpalBaseDatabaseObject
                            DatabaseUtils.cursorRowToContentValues(c, t.contentValues)

                            tList.add(t)
                            c.moveToNext()
                        }
                    }
                } finally {
                    c?.close()
                }

                db.setTransactionSuccessful()

                Logger.internal().d(getTag(model.simpleName), "SELECT FROM " + tableName + ", WHERE: " +
                        getWhereString(where, whereArgs))
            } catch (ex: Exception) {
                Logger.internal().e(getTag(model.simpleName), "SELECT FROM " + tableName + ", WHERE: " +
                        getWhereString(where, whereArgs), ex)
                ex.printStackTrace()
            } finally {
                db.endTransaction()
            }
            return tList
        }

        /**
         * Use a raw query to fill the given entity.
         *
         * @param query           A regular SQL query, e.g. "Select * from tableName where columnName = #"
         * @param registeredClass The entity that receives the values of the query's rows.
         *
         * @return the given entity.
         */
        fun rawQuerySingle(@NonNull registeredClass: TBOpalBaseDatabaseObject, @NonNull query: String): TBOpalBaseDatabaseObject {
            try {
                db.beginTransaction()

                val c = db.rawQuery(query, null)
                try {
                    if (c != null && !c.isClosed && c.count > 0) {
                        c.moveToFirst()
                        while (!c.isAfterLast) {
                            // Every row is copied into the same ContentValues, so for each column the
                            // last row's value wins. On an empty result or an error the entity comes
                            // back unchanged.
                            DatabaseUtils.cursorRowToContentValues(c, registeredClass.contentValues)
                            c.moveToNext()
                        }
                    }
                } finally {
                    c?.close()
                }

                db.setTransactionSuccessful()

                Logger.internal().d(getTag(registeredClass::class.java.simpleName), "RAW QUERY: $query")
            } catch (ex: Exception) {
                Logger.internal().e(getTag(registeredClass::class.java.simpleName), "RAW QUERY: $query", ex)
            } finally {
                db.endTransaction()
            }

            return registeredClass
        }

        /**
         * Use a raw query to return a list of entities from `registeredClass`.
         *
         * @param query           A regular SQL query, e.g. "Select * from tableName where columnName = #"
         * @param registeredClass The database model that the query is associated with. The returned
         * entities will be of this class.
         *
         * @return a list of `registeredClass` instances based off the query.
         */
        fun rawQuery(@NonNull registeredClass: Class<out TBOpalBaseDatabaseObject>, @NonNull query: String): List<TBOpalBaseDatabaseObject> {
            val tList = ArrayList<TBOpalBaseDatabaseObject>()
            try {
                db.beginTransaction()

                var t: TBOpalBaseDatabaseObject
                val tConstructor = registeredClass.getDeclaredConstructor()
                // No bind arguments are passed, so any values must already be in the query text.
                val c = db.rawQuery(query, null)
                try {
                    if (c != null && !c.isClosed && c.count > 0) {
                        c.moveToFirst()
                        while (!c.isAfterLast) {
                            t = tConstructor.newInstance() as TBOpalBaseDatabaseObject
                            DatabaseUtils.cursorRowToContentValues(c, t.contentValues)

                            tList.add(t)
                            c.moveToNext()
                        }
                    }
                } finally {
                    c?.close()
                }

                db.setTransactionSuccessful()

                Logger.internal().d(getTag(registeredClass.simpleName), "RAW QUERY: $query")
            } catch (ex: Exception) {
                Logger.internal().e(getTag(registeredClass.simpleName), "RAW QUERY: $query", ex)
            } finally {
                db.endTransaction()
            }

            return tList
        }
    }

}

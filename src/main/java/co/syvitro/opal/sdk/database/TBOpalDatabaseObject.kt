/*
 * Base for database rows that link to a ServerStatus row through their serverStatus column.
 * Subclasses call setServerStatus() while building a new row, then move the status between FALSE,
 * PENDING and TRUE with the setStatus methods. delete() removes the row and its status together.
 */
package co.syvitro.opal.sdk.database

import android.content.ContentValues
import co.syvitro.opal.sdk.util.helper.Logger
import co.syvitro.opal.sdk.util.helper.UtilitiesHelper

abstract class TBOpalDatabaseObject(table: String) : TBOpalBaseDatabaseObject(table) {

    val serverStatusId: Long?
        get() = if (contains("serverStatus")) {
            contentValues.getAsLong("serverStatus")
        } else {
            null
        }

    /**
     * Each read performs a new lookup by id rather than caching, so keep the result in a local
     * variable when it is used more than once.
     */
    val serverStatus: ServerStatus?
        get() = if (contains("serverStatus")) {
            val status = contentValues.getAsLong("serverStatus")
            ServerStatus.getServerStatusWithId(status!!)
        } else {
            null
        }

    abstract override val type: Int

    override fun delete() {
        try {
            // The id is read before super.delete() so it is still available afterwards. Both
            // deletes share one transaction, so a failure rolls back both; the exception is
            // printed and not rethrown.
            val statusId = serverStatusId
            db.beginTransaction()
            super.delete()
            if (statusId != null) {
                db.delete("ServerStatus", "Id = ?", arrayOf(statusId.toString() + ""))
            }
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }

    }

    fun setServerStatus(): ServerStatus {
        // The one-argument ServerStatus constructor creates and saves a FALSE row. The owner must
        // still call save() to persist the new id.
        val serverStatus = ServerStatus(type)
        contentValues.put("serverStatus", serverStatus.id)
        return serverStatus
    }

    private fun setServerStatus(status: Int): ServerStatus {
        val serverStatus = ServerStatus(type, status)
        contentValues.put("serverStatus", serverStatus.id)
        return serverStatus
    }

    fun setStatusOK() {
        updateServerStatus(ServerStatus.SERVER_STATUS_TRUE)
    }

    fun setStatusFalse() {
        updateServerStatus(ServerStatus.SERVER_STATUS_FALSE)

    }

    fun setStatusPending() {
        updateServerStatus(ServerStatus.SERVER_STATUS_PENDING)
    }

    private fun updateServerStatus(status: Int?) {
        Logger.internal().d(javaClass.simpleName, "updateServerStatus: " + status!!)
        val serverStatus = serverStatus
        val statusId = serverStatusId
        // With a linked id, the status row is updated in place and lastUpdated is refreshed, so
        // performMaintenance times it from now.
        if (statusId != null) {
            val cv = ContentValues()
            cv.put("lastUpdated", UtilitiesHelper.currentTimeSeconds())
            cv.put("status", status)
            updateTable("ServerStatus", cv, "Id = ?", arrayOf(statusId.toString() + ""))
        } else {
            if (serverStatus != null) {
                serverStatus.updateStatus(status)
            } else {
                // With no link, this creates a status row with the requested code and saves the
                // owner so that the new link persists.
                setServerStatus(status)
                save()
            }
        }
    }
}

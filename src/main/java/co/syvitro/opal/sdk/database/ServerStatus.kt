/*
 * Records whether an owning database object has reached the server. It holds one of three codes
 * (-1 FALSE, 0 PENDING, 1 TRUE), the owner's type in parentType, a seconds timestamp in
 * lastUpdated and an errorCounter. Both public constructors stamp the time and save immediately,
 * and updateStatus refreshes the timestamp on every change. performMaintenance relies on that
 * timestamp to move PENDING rows that have stayed too long back to FALSE.
 */
package co.syvitro.opal.sdk.database

import android.content.ContentValues
import androidx.annotation.Keep
import co.syvitro.opal.sdk.util.Statics
import co.syvitro.opal.sdk.util.helper.UtilitiesHelper

class ServerStatus : TBOpalBaseDatabaseObject, Tables {

    var parentType: Int
        get() = contentValues.getAsInteger("parentType")!!
        set(parentType) {
            contentValues.put("parentType", parentType)
        }

    var status: Int
        get() = contentValues.getAsInteger("status")!!
        set(status) {
            contentValues.put("status", status)
        }

    /**
     * Neither constructor sets this column, and the getter's !! throws while it is absent.
     */
    var errorCounter: Int
        get() = contentValues.getAsInteger("errorCounter")!!
        set(errorCounter) {
            contentValues.put("errorCounter", errorCounter)
        }

    var lastUpdated: Long
        get() = contentValues.getAsLong("lastUpdated")!!
        set(lastUpdated) {
            contentValues.put("lastUpdated", lastUpdated)
        }

    override val type: Int
        get() = TBOpalBaseDatabaseObject.MODEL_TYPE_SERVER_STATUS

    val isFalse: Boolean
        get() = status == ServerStatus.Companion.SERVER_STATUS_FALSE

    val isPending: Boolean
        get() = status == ServerStatus.Companion.SERVER_STATUS_PENDING

    val isOK: Boolean
        get() = status == ServerStatus.Companion.SERVER_STATUS_TRUE

    protected constructor() : super("ServerStatus") {}

    constructor(parentType: Int) : this() {
        this.parentType = parentType
        this.status = SERVER_STATUS_FALSE
        this.lastUpdated = UtilitiesHelper.currentTimeSeconds()
        save()
    }

    constructor(parentType: Int, status: Int) : this() {
        this.parentType = parentType
        this.status = status
        this.lastUpdated = UtilitiesHelper.currentTimeSeconds()
        save()
    }

    fun updateStatus(status: Int) {
        // The timestamp is refreshed on every change, so a row set to PENDING starts its timeout
        // from now.
        lastUpdated = UtilitiesHelper.currentTimeSeconds()
        this.status = status
        save()
    }

    @Keep
    companion object {

        const val SERVER_STATUS_FALSE = -1

        const val SERVER_STATUS_PENDING = 0

        const val SERVER_STATUS_TRUE = 1

        fun getServerStatusWithId(id: Long): ServerStatus {
            return TBOpalBaseDatabaseObject.selectSingle(ServerStatus::class.java, "ServerStatus", "Id = ?",
                    arrayOf(java.lang.Long.toString(id)), null) as ServerStatus
        }

        // Resets statuses that have stayed pending longer than the request timeout.
        fun performMaintenance() {
            val contentValues = ContentValues()
            contentValues.put("status", SERVER_STATUS_FALSE)
            val selectSS: Array<String>
            // Example: if REQUEST_TIMEOUT were 60 and the time now is 1000, PENDING rows last
            // updated before 940 become FALSE. A row at exactly 940 stays, because the comparison
            // is strict. lastUpdated itself is not changed.
            selectSS = arrayOf(SERVER_STATUS_PENDING.toString() + "", (UtilitiesHelper.currentTimeSeconds() - Statics.REQUEST_TIMEOUT).toString() + "")
            TBOpalBaseDatabaseObject.updateTable("ServerStatus", contentValues, "status = ? AND lastUpdated < ?", selectSS)
        }
    }
}

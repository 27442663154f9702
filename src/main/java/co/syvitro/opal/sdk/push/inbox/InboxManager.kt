/*
 * Keeps a local inbox table in step with server inbox payloads and serves its rows back as sorted
 * InboxMessage objects. Server JSON is streamed through parseStream, parseItems and parseInboxItem
 * into InboxItem rows, which are merged with rows already stored so that local read and delete
 * marks survive. applyServerResponse saves the merged rows in bulk and then removes rows that
 * expired before the server time. loadMessages reads device-owned and user-owned rows and converts
 * them for the app. The shared instance holds the last server_time, which saveLastAccess writes
 * out, so a response should be applied before saveLastAccess is called.
 */
package co.syvitro.opal.sdk.push.inbox

import android.util.JsonReader
import android.util.JsonToken

import co.syvitro.opal.sdk.database.InboxItem
import co.syvitro.opal.sdk.database.TBOpalBaseDatabaseObject
import co.syvitro.opal.sdk.database.TBOpalManager
import co.syvitro.opal.sdk.database.Tables
import co.syvitro.opal.sdk.database.User
import co.syvitro.opal.sdk.exception.TBOpalException
import co.syvitro.opal.sdk.push.PushKit
import co.syvitro.opal.sdk.push.action.registry.ActionTypeRegistry
import co.syvitro.opal.sdk.push.io.PushRequestManager
import co.syvitro.opal.sdk.push.model.InboxMessage
import co.syvitro.opal.sdk.push.model.Owner
import co.syvitro.opal.sdk.util.TBOpalExecutor
import co.syvitro.opal.sdk.util.helper.Logger
import co.syvitro.opal.sdk.util.helper.UtilitiesHelper

import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Collections

import org.json.JSONException
import org.json.JSONObject

class InboxManager : Tables {
    /**
     * Set from "server_time" while a payload is parsed, then again from the response in
     * applyServerResponse; stays 0 until a payload carries it.
     */
    private var serverTime: Long = 0
    /**
     * Replaced on every loadMessages call; the list returned there is this same object.
     */
    private var messages = ArrayList<InboxMessage>()

    companion object {
        val tag: String = InboxManager::class.java.simpleName
        // Only stored and returned by setEnabled and isEnabled; nothing else here reads it.
        private var enabled: Boolean = false
        private var instance: InboxManager? = null

        // Synchronized so that concurrent first calls create only one instance.
        @Synchronized
        fun getInstance(): InboxManager {
            if (instance == null) {
                instance = InboxManager()
            }
            return instance!!
        }
        /**
         * Enables or disables the inbox.
         *
         * @param enabled [Boolean]
         */
        fun setEnabled(enabled: Boolean) {
            Companion.enabled = enabled
        }

        fun isEnabled(): Boolean {
            return Companion.enabled
        }

        fun cleanup() {
            try {
                // A failure to submit, such as before initialization, is swallowed and no cleanup
                // runs.
                TBOpalExecutor.submit(InboxCleanupTask)
            } catch (e: Exception) {
                // SDK is not initialized, do nothing
            }

        }

        /**
         * Deletes Inbox Items by Category.
         *
         */
        fun deleteUncategorized() {
            // A category of -1 is also the default parseInboxItem gives when a payload omits
            // "category", so such items are removed here along with rows whose category is NULL.
            TBOpalBaseDatabaseObject.deleteFromTable(
                "Inbox", "category is NULL OR category = ?",
                arrayOf("-1")
            )
        }

        /**
         * Returns the unread message count.
         */
        fun countUnread(): Long {
            try {
                val application = TBOpalManager.instance!!.currentApplicationOrThrow
                // Values are concatenated into the SQL, so a null activeUserId yields "user =
                // null", which SQL never matches; only device-owned rows (user NULL) are then
                // counted. Expiry is checked against the device clock in seconds, and an expiresAt
                // of 0 means the item never expires.
                val unreadSearch = ("title is not NULL AND category is not NULL AND readAt = 0  AND deletedAt = 0 "
                        + " AND ( expiresAt = 0 OR expiresAt > "
                        + UtilitiesHelper.currentTimeSeconds() + " ) AND device = " + application.deviceId
                        + " AND ( user is NULL  OR user = " + application.activeUserId + " ) ;")
                // Any exception, for example when there is no current application, gives 0.
                return TBOpalBaseDatabaseObject.queryNumEntries("Inbox", unreadSearch)
            } catch (e: Exception) {
                // ignored
            }

            return 0L
        }

        /**
         * Marks an Inbox Item's status to be read.
         */
        fun markItemRead(campaignID: Long) {
            // Does nothing when no stored item has this campaign ID.
            val item = InboxItem.getInboxItem(campaignID)
            if (item != null) {
                // The read time is saved locally first, then the item is passed to the request
                // manager as a one-element list.
                item.readAt = UtilitiesHelper.currentTimeSeconds()
                item.save()
                val read = ArrayList<InboxItem>()
                read.add(item)
                PushRequestManager.readInboxItems(read)
                // Update callback wrapper with updated items, if shown
                OpalInbox.instance?.updateMessages()
            }
        }

        /**
         * Converts InboxItems to Inbox Messages for external use.
         *
         * @param item [co.syvitro.opal.sdk.database.InboxItem] to convert.
         * @return [InboxMessage] converted message for external use.
         */
        private fun toInboxMessage(item: InboxItem): InboxMessage {
            val inboxMessage = InboxMessage()
            // A missing createdAt or expiresAt throws on the !!; loadMessages catches this per
            // item and skips that item.
            inboxMessage.createdAt = item.contentValues.getAsLong("createdAt")!!
            inboxMessage.expiresAt = item.contentValues.getAsLong("expiresAt")!!
            inboxMessage.title = item.title
            inboxMessage.image = item.contentValues.getAsString("image")

            // Actionable when the item has a URL or its action type is one the registry knows.
            inboxMessage.isActionable = !UtilitiesHelper.isEmpty(item.url) || ActionTypeRegistry.actionTypes.contains(item.actionType)
            try {
                val extra = item.extra
                if (extra != null) {
                    // Malformed extra JSON leaves extra unset instead of failing the conversion.
                    inboxMessage.extra = JSONObject(extra)
                }
            } catch (he: JSONException) {
                // ignored
            }

            inboxMessage.itemID = item.id!!
            // Any positive read time counts as read.
            inboxMessage.read = item.readAt > 0
            inboxMessage.text = item.contentValues.getAsString("text")
            return inboxMessage
        }

        /**
         * Grabs unsynced read status for Inbox Items from the database.
         *
         */
        fun getUnsyncedReadItems(): List<InboxItem>? {
            try {
                val deviceId = TBOpalManager.instance!!.currentApplicationOrThrow.deviceId
                if (deviceId != null) {
                    // Selects this device's categorized, locally read rows whose joined
                    // ServerStatus row has status -1. Because the WHERE clause tests
                    // ServerStatus.status, rows with no matching status row never qualify. The
                    // result is null when deviceId is null or a TBOpalException is thrown.
                    val query = ("SELECT Inbox.* FROM Inbox LEFT JOIN ServerStatus"
                            + " ON Inbox.serverStatus = ServerStatus.Id"
                            + " WHERE ServerStatus.status = -1 AND "
                            + "device = " + deviceId + " AND category is not NULL AND "
                            + "readAt > " + "0;")
                    return TBOpalBaseDatabaseObject.rawQuery(InboxItem::class.java, query) as List<InboxItem>?
                }
            } catch (t: TBOpalException) {
                // Error getting unsynced read items
            }

            return null
        }

        /**
         * Grabs unsynced delete status for Inbox Items from the database.
         *
         */
        fun getUnsyncedDeletedItems(): List<InboxItem>? {
            try {
                val deviceId = TBOpalManager.instance!!.currentApplicationOrThrow.deviceId
                if (deviceId != null) {
                    // Same selection as getUnsyncedReadItems, but for rows with a positive
                    // deletedAt.
                    val query = ("SELECT Inbox.* FROM Inbox LEFT JOIN ServerStatus"
                            + " ON Inbox.serverStatus = ServerStatus.Id"
                            + " WHERE ServerStatus.status = -1"
                            + " AND device = " + deviceId + " AND category is not NULL AND "
                            + "deletedAt > " + "0;")
                    return TBOpalBaseDatabaseObject.rawQuery(InboxItem::class.java, query) as List<InboxItem>?
                }
            } catch (t: TBOpalException) {
                // Error getting unsynced deleted items
            }

            return null
        }

        /**
         * Submits the message to an [InboxMessageTask].
         *
         * @param message [InboxMessage] to submit.
         */
        fun dispatchMessage(message: InboxMessage) {
            // Returns silently when push is unavailable; the !! throws if PushKit has no instance.
            if (!PushKit.getInstance()!!.isAvailable()) {
                return
            }

            try {
                TBOpalExecutor.submit(InboxMessageTask(message))
            } catch (e: Exception) {
                // Any failure to submit is reported as the SDK not being initialized.
                Logger.external().e(tag, "OPAL is not initialized. Please check the OPAL SDK Documentation")
            }

        }

        // expiresAt 0 means no expiry, so such rows are kept. With serverTime 1000, rows expiring
        // at 999 are deleted, while rows at 1000 and at 0 are kept.
        private fun deleteExpired(serverTime: Long) {
            Logger.internal().d(tag, "Delete Expired Inbox Items")

            val expiredItems = TBOpalBaseDatabaseObject.select(
                InboxItem::class.java, "Inbox", "expiresAt > 0 AND "
                        + "expiresAt < ?", arrayOf(serverTime.toString())
            ) as List<InboxItem>?

            if (expiredItems != null) {
                for (item in expiredItems) {
                    // Rows are deleted one at a time through each item's own delete.
                    item.delete()
                }
            }
        }

        // Writes the manager's last server time to both the device and the user. When device is
        // null, the ?. calls skip it, and the user is still updated.
        fun saveLastAccess(manager: InboxManager, user: User?) {
            try {
                val device = TBOpalManager.instance!!.currentApplicationOrThrow.device
                device?.lastInboxAccess = manager.serverTime
                device?.save()
                if (user != null) {
                    user.lastInboxAccess = manager.serverTime
                    user.save()
                }
            } catch (applicationException: TBOpalException) {
                applicationException.printStackTrace()
            }

        }

        fun applyServerResponse(manager: InboxManager, response: JSONObject) {
            try {
                // The response is serialized back to bytes and streamed through the parser, which
                // also sets serverTime. If any exception is thrown, nothing from this response is
                // saved, but the expiry step below still runs.
                val items = manager.parseStream(ByteArrayInputStream(response.toString().toByteArray()))
                // saveAll is called only when at least one message survived parsing.
                if (items.size > 0) {
                    TBOpalBaseDatabaseObject.saveAll(items)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // After the fetched items are stored, so that those already expired go too
            try {
                // A missing "server_time" throws JSONException, so no expired rows are deleted,
                // and serverTime keeps whatever value parsing set.
                manager.serverTime = response.getLong("server_time")
                if (UtilitiesHelper.isNotEmpty("" + manager.serverTime)) {
                    Companion.deleteExpired(manager.serverTime)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }

        // Reads one message object and merges it with any stored row for the same campaign and
        // owner. It returns null when the message should not be saved. Fields left out of the
        // payload keep their defaults: 0 for times, -1 for category and 0 for action type.
        private fun parseInboxItem(reader: JsonReader, deviceId: Long?, userId: Long?): InboxItem? {
            var createdAt: Long = 0
            var expiresAt: Long = 0
            var campaignID: String? = null
            var title: String? = null
            var text: String? = null
            var url: String? = null
            var imageUrl: String? = null
            var extra: String? = null
            var readAt: Long = 0
            var deletedAt: Long = 0
            var owner: Owner? = null
            var category = -1
            var actionType = 0
            var action: String? = null

            reader.beginObject()
            while (reader.hasNext()) {
                val name = reader.nextName()
                // A known field whose value is JSON null fails its test and falls through to
                // skipValue, which consumes the null and leaves the default.
                if (name == "deletedAt" && reader.peek() != JsonToken.NULL) {
                    deletedAt = reader.nextLong()
                } else if (name == "expiresAt" && reader.peek() != JsonToken.NULL) {
                    expiresAt = reader.nextLong()
                } else if (name == "readAt" && reader.peek() != JsonToken.NULL) {
                    readAt = reader.nextLong()
                } else if (name == "title" && reader.peek() != JsonToken.NULL) {
                    title = reader.nextString()
                } else if (name == "campaign_id" && reader.peek() != JsonToken.NULL) {
                    campaignID = reader.nextString()
                } else if (name == "image_url" && reader.peek() != JsonToken.NULL) {
                    imageUrl = reader.nextString()
                } else if (name == "createdAt" && reader.peek() != JsonToken.NULL) {
                    createdAt = reader.nextLong()
                } else if (name == "extra" && reader.peek() != JsonToken.NULL) {
                    extra = parseExtra(reader)
                } else if (name == "text" && reader.peek() != JsonToken.NULL) {
                    text = reader.nextString()
                } else if (name == "url" && reader.peek() != JsonToken.NULL) {
                    url = reader.nextString()
                } else if (name == "owner" && reader.peek() != JsonToken.NULL) {
                    // Only "type" and "id" are kept from the owner object. nextString also accepts
                    // numeric ids and returns their text form.
                    owner = Owner()
                    reader.beginObject()
                    var ownerId: String? = null
                    var ownerType: String? = null
                    while (reader.hasNext()) {
                        val ownerText = reader.nextName()
                        if (ownerText == "type") {
                            ownerType = reader.nextString()
                        } else if (ownerText == "id") {
                            ownerId = reader.nextString()
                        } else {
                            reader.skipValue()
                        }
                    }
                    reader.endObject()
                    owner.ownerType = ownerType
                    owner.ownerId = ownerId
                } else if (name == "category" && reader.peek() != JsonToken.NULL) {
                    category = reader.nextInt()
                } else if (name == "action_type" && reader.peek() != JsonToken.NULL) {
                    actionType = reader.nextInt()
                } else if (name == "action" && reader.peek() != JsonToken.NULL) {
                    action = reader.nextString()
                } else {
                    reader.skipValue()
                }
            }
            reader.endObject()
            // A message without an owner matches no stored item, so it is skipped.
            if (owner == null) {
                return null
            }

            // get existing item in case it was already read/deleted
            var selection: String? = null
            // Only "user" and "device" owner types build a selection; for any other type the
            // selection stays null.
            var selectedArgs: Array<String>? = arrayOf()
            if (owner.ownerType == "user") {
                selection = "campaignID = ? AND user = ?"
                // A missing campaign_id throws a NullPointerException here, which parseItems does
                // not catch. It aborts the whole parse, and applyServerResponse then saves no item
                // from that response.
                selectedArgs = arrayOf(campaignID!!, userId!!.toString())
            } else if (owner.ownerType == "device") {
                selection = "campaignID = ? AND device = ?"
                selectedArgs = arrayOf(campaignID!!, deviceId!!.toString())
            }
            var item: InboxItem? =
                TBOpalBaseDatabaseObject.selectSingle(InboxItem::class.java, "Inbox", selection, selectedArgs, null) as InboxItem?

            // not found, new item
            if (item == null) {
                // if new and deleted, don't save or load
                if (deletedAt != 0L) {
                    return null
                }
                item = InboxItem.getOrCreateInboxItem(null)
            } else if (deletedAt > 0) {
                // When the server reports a stored item as deleted, the local row is removed and
                // the item is not returned for saving.
                item.delete()
                return null
            }

            // handle saved item
            if (item!!.serverStatusId == null) {
                // A status row must exist before setStatusFalse or setStatusOK can mark it.
                item.setServerStatus()
            }
            // At this point a nonzero deletedAt is only possible when it is negative. Example: the
            // server sends readAt 0, the stored row has readAt 50 and category is 2, so the status
            // is set false; with category 1 it is set OK anyway.
            if ((readAt == 0L && item.readAt > 0L || deletedAt == 0L && item.deletedAt > 0L) && category != 1) {
                // item was read/deleted locally only, mark status to not match
                item.setStatusFalse()
            } else {
                item.setStatusOK()
            }

            item.title = title

            // An empty image URL, or the literal text "null", keeps the image already stored on
            // the row.
            if (!UtilitiesHelper.isEmpty(imageUrl) && imageUrl != "null") {
                item.image = imageUrl
            }
            item.campaignID = campaignID
            item.createdAt = createdAt
            item.expiresAt = expiresAt
            item.extra = extra
            item.owner = owner
            item.text = text
            item.url = url

            // don't override local changes
            if (item.readAt == 0L) {
                item.readAt = readAt
            }
            if (item.deletedAt == 0L) {
                item.deletedAt = deletedAt
            }

            item.category = category
            if (item.owner?.ownerType == "user") {
                // The user column is written only for user-owned items, while the device is set on
                // every item.
                item.contentValues.put("user", userId)
            }
            item.device = deviceId
            item.action = action
            item.actionType = actionType
            return item
        }

        // Flattens one JSON object into JSON text holding only primitive values. Each value is
        // tried as a string, but only when the token is a STRING, then as a boolean, a double, an
        // int and a long, in that order. Because numbers succeed at nextDouble, the int and long
        // attempts run only if that fails.
        private fun parseExtra(reader: JsonReader): String {
            val extra = JSONObject()
            reader.beginObject()
            while (reader.hasNext()) {
                var v: Any? = null
                val name = reader.nextName()
                // every failed attempt reports the first failure
                var firstError: Exception? = null
                try {
                    if (reader.peek() == JsonToken.STRING) {
                        v = reader.nextString()
                    }
                } catch (e: Exception) {
                    firstError = e
                    e.printStackTrace()
                }

                if (v == null) {
                    try {
                        v = reader.nextBoolean()
                    } catch (ignored: Exception) {
                        firstError?.printStackTrace()
                    }

                }

                if (v == null) {
                    try {
                        v = reader.nextDouble()
                    } catch (ignored: Exception) {
                        firstError?.printStackTrace()
                    }

                }

                if (v == null) {
                    try {
                        v = reader.nextInt()
                    } catch (ignored: Exception) {
                        firstError?.printStackTrace()
                    }

                }

                if (v == null) {
                    try {
                        v = reader.nextLong()
                    } catch (ignored: Exception) {
                        firstError?.printStackTrace()
                    }

                }

                // Nested objects, arrays and nulls match none of the attempts; they are skipped,
                // and their key is dropped below.
                if (v == null) {
                    reader.skipValue()
                }

                // An empty key is skipped even when its value was read.
                if (UtilitiesHelper.isEmpty(name) || v == null) {
                    continue
                }
                try {
                    extra.put(name, v)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            reader.endObject()
            // Stored as text and parsed back into a JSONObject by toInboxMessage.
            return extra.toString()
        }
    }

    /**
     * Walks the top-level object, storing "server_time" on this instance and parsing each element
     * of "messages". Items for which parseInboxItem returns null are dropped, and unknown keys are
     * skipped. Without a current application, the TBOpalException is thrown before any reading,
     * and the list comes back empty.
     */
    private fun parseItems(reader: JsonReader): ArrayList<InboxItem> {
        val items = ArrayList<InboxItem>()
        try {
            val application = TBOpalManager.instance!!.currentApplicationOrThrow
            val deviceId = application.deviceId
            val userId = application.activeUserId
            reader.beginObject()
            while (reader.hasNext()) {
                val name = reader.nextName()
                if (name == "server_time") {
                    serverTime = reader.nextLong()
                } else if (name == "messages") {
                    reader.beginArray()
                    while (reader.hasNext()) {
                        val item = parseInboxItem(reader, deviceId, userId)
                        if (item != null) {
                            items.add(item)
                        }
                    }
                    reader.endArray()
                } else {
                    reader.skipValue()
                }
            }
        } catch (ignored: TBOpalException) {
            // ignored
        }

        return items
    }

    /**
     * Parses inbox items from a JSON stream.
     *
     * @throws IOException [IOException] In case of a read error.
     */
    @Throws(IOException::class)
    private fun parseStream(`in`: InputStream): ArrayList<InboxItem> {
        // Closing the JsonReader in the finally block also closes the underlying stream, whether
        // parsing succeeds or throws.
        val reader = JsonReader(InputStreamReader(`in`, "UTF-8"))
        try {
            return parseItems(reader)
        } finally {
            reader.close()
        }
    }

    /**
     * Loads inbox messages from the database.
     *
     * @return the list of inbox items from the database.
     */
    fun loadMessages(): ArrayList<InboxMessage> {
        // A fresh list on each call, so earlier results are not appended to.
        messages = ArrayList()

        try {
            val application = TBOpalManager.instance!!.currentApplicationOrThrow
            val deviceId = application.deviceId
            val userId = application.activeUserId

            // Device-owned rows must match this device and have no user. The user query below has
            // no device filter, so it takes the active user's rows from any device. Both skip
            // deleted and uncategorized rows; expiry is not checked here.
            val deviceItems = if (deviceId == null) null else TBOpalBaseDatabaseObject.select(
                InboxItem::class.java, "Inbox", "device = ? AND deletedAt = 0 AND category" +
                        " is not NULL AND user is NULL", arrayOf(deviceId.toString())
            ) as List<InboxItem>?

            var userItems: List<InboxItem>? = null
            if (userId != null) {
                userItems = TBOpalBaseDatabaseObject.select(
                    InboxItem::class.java, "Inbox", "deletedAt = 0 AND category" +
                            " is not NULL AND user = ?", arrayOf(userId.toString())
                ) as List<InboxItem>?
            }

            if (deviceItems != null) {
                Logger.internal().d(tag, "deviceList size: " + deviceItems.size)
                for (item in deviceItems) {
                    try {
                        // Rows with an empty title are left out, and rows that fail to convert are
                        // printed and skipped, so one bad row does not stop the load.
                        if (!UtilitiesHelper.isEmpty(item.title)) {
                            this.messages.add(toInboxMessage(item))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }

            if (userItems != null) {
                Logger.internal().d(tag, "userList size: " + userItems.size)
                for (item in userItems) {
                    try {
                        if (!UtilitiesHelper.isEmpty(item.title)) {
                            this.messages.add(toInboxMessage(item))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }

            // Device and user messages are sorted together in place.
            Collections.sort(messages, InboxMessageComparator(this))

        } catch (ignored: TBOpalException) {
            // ignored
        }

        // When there is no current application, the list is returned empty.
        return messages
    }

    fun updateInbox(opalInbox: OpalInbox) {
        // Same availability guard as dispatchMessage; no update task is queued when push is
        // unavailable.
        if (!PushKit.getInstance()!!.isAvailable()) {
            return
        }

        try {
            // The task receives this manager together with the inbox to update.
            TBOpalExecutor.submit(OpalInboxUpdateTask(this, opalInbox))

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}

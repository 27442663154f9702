/*
 * Maps a row of the Inbox table onto typed properties backed by the inherited contentValues. When
 * a column is absent, the getters return defaults: -1 for category and 0 for actionType, deletedAt
 * and readAt. The companion looks items up by campaign id or by row id, in both cases only among
 * rows whose category is not NULL. getOrCreateInboxItem inserts and saves a new row for the
 * current device when no match is found. The user property resolves the stored user id to a User
 * of the current application.
 */
package co.syvitro.opal.sdk.database

import androidx.annotation.Keep
import co.syvitro.opal.sdk.push.model.Owner
import co.syvitro.opal.sdk.util.helper.Logger
import co.syvitro.opal.sdk.util.helper.UtilitiesHelper

class InboxItem : TBOpalDatabaseObject("Inbox") {

    /**
     * Held only as a plain field on this object, not in contentValues.
     */
    var owner: Owner? = null

    /**
     * -1 marks a row with no stored category; the companion lookups require a non-NULL category.
     */
    var category: Int
        get() {
            var category = -1
            if (contains("category")) {
                category = contentValues.getAsInteger("category")!!
            }
            return category
        }
        set(category) = contentValues.put("category", category)

    var createdAt: Long?
        get() = contentValues.getAsLong("createdAt")
        set(createdAt) = contentValues.put("createdAt", createdAt)

    var device: Long?
        get() = contentValues.getAsLong("device")
        set(device) = contentValues.put("device", device)

    var campaignID: String?
        get() = contentValues.getAsString("campaignID")
        set(campaignID) {
            contentValues.put("campaignID", campaignID)
        }

    /**
     * Defaults to 0 when no actionType column is stored.
     */
    var actionType: Int
        get() {
            var actionType = 0
            if (contains("actionType")) {
                actionType = contentValues.getAsInteger("actionType")!!
            }
            return actionType
        }
        set(actionType) {
            contentValues.put("actionType", actionType)
        }

    /**
     * Defaults to 0 when the column is missing, the same value the companion writes for new items.
     */
    var deletedAt: Long
        get() {
            var deletedAt: Long = 0
            if (contentValues.containsKey("deletedAt")) {
                deletedAt = contentValues.getAsLong("deletedAt")!!
            }
            return deletedAt
        }
        set(deletedAt) {
            contentValues.put("deletedAt", deletedAt)
        }

    var expiresAt: Long?
        get() = contentValues.getAsLong("expiresAt")
        set(expiresAt) = contentValues.put("expiresAt", expiresAt)

    var text: String?
        get() = contentValues.getAsString("text")
        set(text) = contentValues.put("text", text)

    /**
     * Defaults to 0 when the column is missing; getOrCreateInboxItem writes 0 for new items.
     */
    var readAt: Long
        get() {
            var readAt: Long = 0
            if (contentValues.containsKey("readAt")) {
                readAt = contentValues.getAsLong("readAt")!!
            }
            return readAt
        }
        set(readAt) {
            contentValues.put("readAt", readAt)
        }

    var title: String?
        get() = contentValues.getAsString("title")
        set(title) {
            contentValues.put("title", title)
        }

    var extra: String?
        get() = contentValues.getAsString("extra")
        set(extra) {
            contentValues.put("extra", extra)
        }

    var url: String?
        get() = contentValues.getAsString("url")
        set(url) {
            contentValues.put("url", url)
        }

    var image: String?
        get() = contentValues.getAsString("image")
        set(image) = contentValues.put("image", image)

    var action: String?
        get() = contentValues.getAsString("action")
        set(action) = contentValues.put("action", action)

    override val type: Int
        get() = TBOpalBaseDatabaseObject.MODEL_TYPE_INBOX_ITEM

    val user: User?
        get() {

            // The column is checked as a non-empty string first, then read as a Long id for
            // User.getUserWithId with the current application.
            if (contains("user") && !UtilitiesHelper.isEmpty(contentValues.getAsString("user"))) {
                val userID = contentValues.getAsLong("user")!!
                return User.getUserWithId(userID, TBOpalManager.getInstance().currentApplication)
            }
            return null
        }

    @Keep
    companion object {
        private val TAG = InboxItem::class.java.simpleName

        /**
         * Remove all inbox items from the table.
         */
        fun emptyInboxTable() {

            TBOpalBaseDatabaseObject.emptyTable("Inbox")
        }

        /**
         * With a null campaignId no lookup is made, and a new item is always created and saved.
         */
        fun getOrCreateInboxItem(campaignId: String?) : InboxItem?{
            Logger.internal().d(TAG, "getOrCreateInboxItem")

            // Attempt to fetch the item first
            var existingItem: InboxItem? = null

            if (campaignId != null) {
                Logger.internal().d(TAG, "getOrCreateInboxItem")
                // The campaign id is passed as a bound argument rather than concatenated into the
                // SQL.
                val selection = "category is not NULL AND campaignID = ?"
                val selectionArgs = arrayOf(campaignId)

                existingItem = TBOpalBaseDatabaseObject.selectSingle(InboxItem::class.java, "Inbox", selection, selectionArgs, null) as InboxItem?
            }

            // A new item gets the current device, zeroed read, delete and expiry times, a server
            // status and the campaign id. Category is left unset, so the lookups here, which
            // require category is not NULL, only find it once a category is stored.
            if (existingItem == null) {
                existingItem = InboxItem()
                existingItem.device = TBOpalManager.getInstance().currentApplication.deviceId
                existingItem.readAt = 0
                existingItem.deletedAt = 0
                existingItem.expiresAt = (0).toLong()
                existingItem.setServerStatus()
                existingItem.campaignID = campaignId
                existingItem.save()
            }
            return existingItem
        }

        fun getInboxItem(itemId: Long): InboxItem? {
            Logger.internal().d(TAG, "getInboxItem")
            val selection = "category is not NULL AND Id = ?"
            // The numeric id is passed as a string selection argument.
            val selectionArgs = arrayOf(itemId.toString() + "")

            return TBOpalBaseDatabaseObject.selectSingle(InboxItem::class.java, "Inbox", selection, selectionArgs, null) as InboxItem?
        }
    }
}

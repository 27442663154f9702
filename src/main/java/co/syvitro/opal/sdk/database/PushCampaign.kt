/*
 * Keeps a small table of recently seen push campaign ids, so that a campaign arriving again can be
 * recognised. registerCampaign checks and records in a single call.
 */
package co.syvitro.opal.sdk.database

import android.database.DatabaseUtils
import androidx.annotation.Keep

class PushCampaign protected constructor() : TBOpalBaseDatabaseObject("PushCampaign") {

    override val type: Int
        get() = -1

    @Keep
    companion object {

        // Returns true if the campaign is already stored; otherwise stores it and drops the oldest entry once more than ten exist.
        fun registerCampaign(campaignId: String): Boolean {
            val existingIds = TBOpalBaseDatabaseObject.selectSingle(PushCampaign::class.java, "PushCampaign", "campaignID = ? ", arrayOf(campaignId), null)
            if (existingIds != null) {
                return true
            }

            val pushCampaign = PushCampaign()
            pushCampaign.contentValues.put("campaignID", campaignId)
            pushCampaign.save()

            // The count is checked after the insert, so the table settles at ten rows. The
            // eleventh insert makes the count 11, and the single row with the lowest Id is
            // deleted.
            if (DatabaseUtils.queryNumEntries(TBOpalBaseDatabaseObject.db, "PushCampaign") > 10) {
                val firstId = TBOpalBaseDatabaseObject.longForQuery("SELECT Id FROM PushCampaign ORDER BY Id LIMIT 1;")
                TBOpalBaseDatabaseObject.deleteFromTable("PushCampaign", "Id = ?", arrayOf(firstId.toString() + ""))
            }

            return false
        }
    }
}

/*
 * Holds the in-memory state of one analytics session: its id, a running sequence number and the
 * campaign ids seen.
 */
package co.syvitro.opal.sdk.analytics

import java.util.HashSet
import java.util.UUID

object Session {

    private var sessionId : String? = null
    private var sequence : Int = 0
    private var campaignIds = HashSet<String>()


    fun getSessionId() : String? {
        return this.sessionId
    }

    fun addCampaignId(campaignId : String) {
        this.campaignIds.add(campaignId)
    }

    fun getCampaignIds() : HashSet<String> {
        return this.campaignIds
    }

    /**
     * Does nothing while a session exists. A new session gets a random UUID, sequence 1 and an
     * empty campaign set.
     */
    fun startSession() {
        if (this.sessionId == null) {
            this.sessionId = UUID.randomUUID().toString()
            this.sequence = 1
            this.campaignIds = HashSet()
        }
    }

    /**
     * After startSession, calls return 1, 2, 3 and so on.
     */
    fun nextSequence() : Int {
        if (this.sessionId == null) {
            return 0
        }
        val next = this.sequence
        this.sequence++
        return next
    }

    fun clearSession() {
        this.sessionId = null
        this.sequence = 0
        this.campaignIds = HashSet()
    }
}

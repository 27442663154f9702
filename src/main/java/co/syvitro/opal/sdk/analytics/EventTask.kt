package co.syvitro.opal.sdk.analytics

import co.syvitro.opal.sdk.database.Event
import co.syvitro.opal.sdk.io.RequestManager
import org.json.JSONObject

/**
 * Stores an event of the app's own and sends it to OPAL.
 */
internal class EventTask(
    private val kit: AnalyticsKit,
    private val category: String,
    private val action: String,
    private val data: HashMap<String, Any>
) : Runnable {
    override fun run() {
        val events = ArrayList<Event>()
        events.add(Event(action, JSONObject(data as Map<*, *>), category, "custom", "NO_CAMPAIGN"))
        RequestManager.getInstance().logEventsInOpal(events)
    }
}

package co.syvitro.opal.sdk.analytics

import co.syvitro.opal.sdk.database.Event
import co.syvitro.opal.sdk.io.RequestManager
import co.syvitro.opal.sdk.kit.iface.AnalyticsInterface
import org.json.JSONObject

/**
 * Stores a screen view, the screen's name as its action, and sends it to OPAL.
 */
internal class ScreenTask(
    private val kit: AnalyticsKit,
    private val name: String,
    private val data: HashMap<String, Any>
) : Runnable {
    override fun run() {
        val events = ArrayList<Event>()
        events.add(Event(name, JSONObject(data as Map<*, *>), AnalyticsInterface.EVENT_CATEGORY_DEFAULT, "screen_view", "NO_CAMPAIGN"))
        RequestManager.getInstance().logEventsInOpal(events)
    }
}

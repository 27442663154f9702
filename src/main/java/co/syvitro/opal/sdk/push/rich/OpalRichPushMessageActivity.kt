/*
 * Shows an opened push or inbox message in a vertical layout built in code. When the message's
 * action type is registered, the message is instead handed to the system as a URI. Both the
 * notification and the inbox paths fill the same extras, and a process-wide flag decides whether
 * finishing relaunches the app.
 */
package co.syvitro.opal.sdk.push.rich

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import co.syvitro.opal.sdk.database.InboxItem
import co.syvitro.opal.sdk.push.action.registry.ActionTypeRegistry

/**
 * Shows an opened message: its title and text, and its url as rich content. A message whose action type the SDK
 * performs opens its action instead. When the message was the only screen and app launch is enabled, closing it
 * opens the app.
 */
class OpalRichPushMessageActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val action = intent.getStringExtra("op_action")
        // Only a registered type with a non-empty action redirects. Type 0, the default when the
        // extra is missing, is not registered.
        if (ActionTypeRegistry.actionTypes.contains(intent.getIntExtra("op_action_type", 0)) && !action.isNullOrEmpty()) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action)))
            // finish runs before the return, so the app-launch check also applies to redirected
            // messages.
            finish()
            return
        }
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        // Converts 16 dp of padding to pixels; at density 2, for example, this gives 32 px.
        val padding = (16 * resources.displayMetrics.density).toInt()
        layout.setPadding(padding, padding, padding, padding)
        // A missing or empty title or text gets no view.
        for (text in listOf(intent.getStringExtra("title"), intent.getStringExtra("text"))) {
            if (!text.isNullOrEmpty()) {
                val view = TextView(this)
                view.text = text
                layout.addView(view)
            }
        }
        val url = intent.getStringExtra("url")
        if (!url.isNullOrEmpty()) {
            val webView = WebView(this)
            webView.loadUrl(url)
            // A height of 0 with weight 1 makes the web view fill the space left under the texts.
            layout.addView(webView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
        setContentView(layout)
    }

    override fun finish() {
        super.finish()
        // isTaskRoot is true when no other screen sits below this one in its task, as when the
        // message was opened from a notification with NEW_TASK.
        if (appLaunchEnabled && isTaskRoot) {
            packageManager.getLaunchIntentForPackage(packageName)?.let { startActivity(it) }
        }
    }

    companion object {
        /**
         * Shared by all instances and kept only in memory. It stays false until
         * setAppLaunchEnabled is called.
         */
        private var appLaunchEnabled = false

        @JvmStatic
        fun setAppLaunchEnabled(enabled: Boolean) {
            appLaunchEnabled = enabled
        }

        /**
         * Shows a stored inbox item.
         */
        internal fun intent(context: Context, item: InboxItem): Intent =
            Intent(context, OpalRichPushMessageActivity::class.java)
                .putExtra("Id", item.id)
                .putExtra("title", item.title)
                .putExtra("text", item.text)
                .putExtra("url", item.url)
                .putExtra("op_action", item.action)
                .putExtra("op_action_type", item.actionType)
    }
}

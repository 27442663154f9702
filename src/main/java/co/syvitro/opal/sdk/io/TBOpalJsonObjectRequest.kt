/*
 * Sends JSON requests through Volley and signs each one for the current application. Each
 * constructor saves the URL text and the serialized request body, and captures the application
 * from TBOpalManager. Volley later calls getHeaders, which sets the JSON content type and an
 * Authorization header of the form applicationKey=signature. The signature comes from sign, an
 * HMAC-SHA256 over host, optional port and path followed by the body. Responses are decoded and
 * parsed in parseNetworkResponse, and an empty body becomes an empty JSONObject.
 */
package co.syvitro.opal.sdk.io

import android.util.Base64

import androidx.annotation.Keep

import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.AuthFailureError
import com.android.volley.Response.ErrorListener
import com.android.volley.Response.Listener
import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Response
import co.syvitro.opal.sdk.database.Application
import co.syvitro.opal.sdk.database.TBOpalManager
import co.syvitro.opal.sdk.util.Statics
import co.syvitro.opal.sdk.util.helper.Logger
import co.syvitro.opal.sdk.util.helper.UtilitiesHelper

import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URL
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.HashMap

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

import org.json.JSONException
import org.json.JSONObject

/**
 *    Our [JSONObject] requests, signed with the current application's key
 */
class TBOpalJsonObjectRequest : JsonObjectRequest {

    /**
     * URL and body text kept from construction so that getHeaders signs exactly these strings;
     * body is null when no JSONObject was given.
     */
    private var url: String? = null
    private var body: String? = null

    // Application instance used to sign the headers
    private var application: Application? = null

    /**
     * Captures the current application when the request is built, so a later change to
     * TBOpalManager's current application does not change how this request is signed.
     */
    @Keep // Kept by Proguard
    constructor(method: Int, url: String, jsonRequest: JSONObject?, listener: Listener<JSONObject>, errorListener: ErrorListener)
            : super(method, url, jsonRequest, listener, errorListener) {
        this.url = url
        this.body = jsonRequest?.toString()

        if (application == null) {
            application = TBOpalManager.getInstance()!!.currentApplication
        }
    }

    /**
     * Leaves the HTTP method to JsonObjectRequest, which picks GET when jsonRequest is null and
     * POST otherwise.
     */
    constructor(url: String, jsonRequest: JSONObject?, listener: Listener<JSONObject>, errorListener: ErrorListener)
            : super(url, jsonRequest, listener, errorListener) {
        this.url = url
        this.body = jsonRequest?.toString()

        if (application == null) {
            application = TBOpalManager.getInstance()!!.currentApplication
        }
    }

    @Throws(AuthFailureError::class)
    override fun getHeaders(): Map<String, String> {
        var headers: MutableMap<String, String>? = super.getHeaders()

        // Volley's default getHeaders returns an immutable empty map, so any empty result is
        // swapped for a HashMap before headers are added. A non-empty map from super is written
        // into directly.
        if (headers == null || headers == emptyMap<String, String>()) {
            headers = HashMap()
        }

        headers["Content-Type"] = "application/json;charset=UTF-8"

        // Add signature based on the body contents
        application?.let { app ->
            val url = try { URL(this@TBOpalJsonObjectRequest.url) } catch (e: MalformedURLException) {
                e.printStackTrace()
                null
            }

            url!!.let {
                // getPort gives -1 when the URL has no explicit port, so a port is signed only
                // when it is written out: host h, port 8443 and path /v1 give h:8443/v1, and
                // without the port just h/v1. Scheme and query string are never part of the signed
                // text.
                val port = if (it.getPort() == -1) "" else ":" + it.getPort()
                val path = it.getHost() + port + it.getPath()

                val applicationKey = app.applicationKey
                val applicationSecret = app.applicationSecret

                // Sign the header
                headers["Authorization"] = applicationKey + "=" + sign(path, body, applicationSecret)
            }
        }

        return headers
    }

    // Decodes the response with its charset and parses it as JSON
    override fun parseNetworkResponse(response: NetworkResponse): Response<JSONObject> {
        try {
            val charset = HttpHeaderParser.parseCharset(response.headers)
            // parseCharset falls back to Volley's default charset when the Content-Type header
            // names none.
            val string = String(response.data, charset = Charset.forName(charset))

            // An empty body, as in a 204 reply, still succeeds with an empty JSONObject rather
            // than a ParseError.
            if (!UtilitiesHelper.isEmpty(string)) {
                return Response.success(JSONObject(string), HttpHeaderParser.parseCacheHeaders(response))
            }

            return Response.success(JSONObject(), HttpHeaderParser.parseCacheHeaders(response))
        } catch (e: UnsupportedEncodingException) {
            return Response.error(ParseError(e))
        } catch (je: JSONException) {
            return Response.error(ParseError(je))
        }
    }

    companion object {
        // Returns the signature of a request:
        // the Base64 HMAC-SHA256 of path and body, keyed with the secret
        private fun sign(path: String, body: String?, secret: String): String? {
            try {
                val mac = Mac.getInstance("HmacSHA256")
                // Kotlin's toByteArray encodes as UTF-8, so the secret's UTF-8 bytes are the HMAC
                // key.
                val secretKey = SecretKeySpec(secret.toByteArray(), "HmacSHA256")
                mac.init(secretKey)

                val unsignedDataBuilder = StringBuilder()
                unsignedDataBuilder.append(path)
                // Path and body are joined with no separator, so h/v1 and {} are signed as h/v1{}.
                unsignedDataBuilder.append(body!!)

                // NO_WRAP keeps the Base64 text on one line with no trailing newline, as a header
                // value needs.
                return Base64.encodeToString(mac.doFinal(unsignedDataBuilder.toString().toByteArray()), Base64.NO_WRAP)
            } catch (e: NoSuchAlgorithmException) {
                Logger.internal().e(Statics.OPAL_TAG, e.message + "", e)
            } catch (e: InvalidKeyException) {
                Logger.internal().e(Statics.OPAL_TAG, e.message + "", e)
            } catch (e: Exception) {
                Logger.internal().e(Statics.OPAL_TAG, e.message + "", e)
            }

            // Every failure, including a null body reaching the non-null assertion above, is
            // logged and gives null. getHeaders then concatenates that null after the key as text.
            return null
        }
    }
}

/*
 * Small static helpers, exposed to Java through @JvmStatic, for empty checks, the time in seconds,
 * equality tests, JSON nulls, rounding and reading booleans from strings.
 */
package co.syvitro.opal.sdk.util.helper

import java.math.BigDecimal
import java.math.RoundingMode
import org.json.JSONObject

object UtilitiesHelper {

    @JvmStatic
    fun isEmpty(value: String?): Boolean = value == null || value.isEmpty()

    @JvmStatic
    fun isNotEmpty(value: String?): Boolean = !isEmpty(value)

    /**
     * Integer division drops the remainder, so 12999 ms gives 12 s.
     */
    @JvmStatic
    fun currentTimeSeconds(): Long = System.currentTimeMillis() / 1000

    /**
     * Kotlin == on strings compares their content and treats two nulls as equal.
     */
    @JvmStatic
    fun compareStringParameters(first: String?, second: String?): Boolean = first == second

    @JvmStatic
    fun compareLongParameters(first: Long, second: Long): Boolean = first == second

    @JvmStatic
    fun compareIntParameters(first: Int, second: Int): Boolean = first == second

    @JvmStatic
    fun compareBooleanParameters(first: Boolean, second: Boolean): Boolean = first == second

    /**
     * A null value becomes JSONObject.NULL, so the key stays in the JSON body.
     */
    @JvmStatic
    fun getStringOrJSONObjectNULL(value: String?): Any = value ?: JSONObject.NULL

    /**
     * Going through value.toString() rounds the float's shortest decimal text rather than its
     * binary value: 2.675f gives "2.675", which rounds half up to 2.68 at 2 decimals.
     */
    @JvmStatic
    fun round(value: Float, decimals: Int): Double =
        BigDecimal(value.toString()).setScale(decimals, RoundingMode.HALF_UP).toDouble()

    /**
     * "true" (any case) and "1" are true; anything else, null included, is false.
     */
    @JvmStatic
    fun convertStringToBoolean(value: String?): Boolean = value.equals("true", ignoreCase = true) || value == "1"
}

/*
 * Treats JSONArrays as lists of their JSONObject elements and builds new arrays instead of
 * changing the input.
 */
package co.syvitro.opal.sdk.util.helper

import org.json.JSONArray
import org.json.JSONObject

object JSONHelper {

    fun asList(ja: JSONArray): List<JSONObject> {
        return (0 until ja.length()).mapNotNull {
            ja.optJSONObject(it)
        }
    }

    /**
     * idx counts only object elements, because asList drops any others; the returned array
     * therefore leaves out non-object entries too.
     */
    fun remove(idx: Int, from: JSONArray): JSONArray {
        val list = asList(from).toMutableList()
        list.removeAt(idx)
        return JSONArray(list)
    }
}

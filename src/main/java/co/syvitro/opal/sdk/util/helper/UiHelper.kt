/*
 * Reads the screen density and pixel sizes from the display metrics of Opal.ctx, fetched anew on
 * each call, so Opal.ctx must be set.
 */
package co.syvitro.opal.sdk.util.helper

import co.syvitro.opal.sdk.Opal

object UiHelper {
    private val displayMetrics
        get() = Opal.ctx!!.resources.displayMetrics

    fun getScreenDensity(): Float = displayMetrics.density

    fun getScreenHeight(): Int = displayMetrics.heightPixels

    fun getScreenWidth(): Int = displayMetrics.widthPixels
}

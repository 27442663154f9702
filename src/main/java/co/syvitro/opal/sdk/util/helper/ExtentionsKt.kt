/*
 * Divides a millisecond Long by 1000, giving whole seconds and truncating the remainder.
 */
@file:JvmName("ExtentionsKt")

package co.syvitro.opal.sdk.util.helper

import androidx.annotation.Keep

@Keep
fun Long.toSeconds(): Long {
    return this / 1000
}

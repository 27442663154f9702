/*
 * Common base class for the OPAL exceptions, holding only a message.
 */
package co.syvitro.opal.sdk.exception

open class TBOpalException(message: String) : Exception(message)

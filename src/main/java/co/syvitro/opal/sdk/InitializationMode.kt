package co.syvitro.opal.sdk

/**
 * Whether a new push gateway starts receiving push messages (ON) or not (OFF).
 */
enum class InitializationMode {
    ON,
    OFF
}

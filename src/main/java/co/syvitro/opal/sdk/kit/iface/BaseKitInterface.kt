package co.syvitro.opal.sdk.kit.iface

/**
 * What every optional kit offers the core: whether its feature is enabled, and emptying its tables.
 */
interface BaseKitInterface {
    fun isAvailable(): Boolean

    fun emptyTables()
}

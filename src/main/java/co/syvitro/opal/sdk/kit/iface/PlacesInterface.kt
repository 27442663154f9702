/*
 * Kit contract adding only init, which may return no kit.
 */
package co.syvitro.opal.sdk.kit.iface

import co.syvitro.opal.sdk.kit.TBOpalKit

interface PlacesInterface : BaseKitInterface {
    fun init(): TBOpalKit?
}

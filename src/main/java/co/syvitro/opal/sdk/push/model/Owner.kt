package co.syvitro.opal.sdk.push.model

class Owner {
    /**
     * Gets the ownerType object.
     */
    /**
     * Sets the ownerType object.
     */
    var ownerType: String? = null
    /**
     * Gets the ownerId object.
     */
    /**
     * Sets the ownerId object.
     */
    var ownerId: String? = null

    /**
     * saveInboxItem uses USER_TYPE when a push names a user and DEVICE_TYPE otherwise.
     */
    companion object {

        @JvmStatic
        var USER_TYPE = "user"
        @JvmStatic
        var DEVICE_TYPE = "device"
    }


}

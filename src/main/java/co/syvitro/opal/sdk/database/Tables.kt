/*
 * Gathers string constants for table names and their field keys, grouped by table. They are
 * compile-time constants in the companion of an interface, so callers reach them as Tables.NAME
 * without an instance. Nothing here holds state or logic. Kotlin inlines const values into each
 * caller at compile time, so a changed value only reaches code rebuilt against it.
 */
package co.syvitro.opal.sdk.database

import androidx.annotation.Keep

/**
 * Declares no members of its own, so implementing it adds nothing; every value lives in the
 * companion.
 */
interface Tables {

    @Keep
    companion object {

        /**
         * A single id key that belongs to no one table group below.
         */
        const val ID = "Id"

        // TABLE NAMES

        const val TABLE_APPLICATION = "Application"
        /**
         * Values are case-sensitive strings, so "User" and "user" (EVENT_USER) are distinct keys.
         */
        const val TABLE_USER = "User"
        const val TABLE_EVENT = "Event"
        const val TABLE_DEVICE = "Device"
        const val TABLE_SESSION = "Session"
        const val TABLE_PUSHGATEWAY = "PushGateway"
        const val TABLE_PUSHCAMPAIGN = "PushCampaign"
        const val TABLE_INBOX = "Inbox"
        const val TABLE_INBOXITEM = "InboxItem"
        const val TABLE_SERVERSTATUS = "ServerStatus"
        const val TABLE_PREFERENCES = "Preferences"
        const val TABLE_MESSAGING_TOKEN = "MessagingToken"
        const val TABLE_PLACE = "Place"
        const val TABLE_PLACESCONFIG = "PlacesConfig"

        // TABLE: APPLICATION

        const val APPLICATION_KEY = "applicationKey"
        /**
         * These keys hold the application's own settings plus one field for each linked object,
         * such as push gateway, device and active user.
         */
        const val APPLICATION_SECRET = "applicationSecret"
        const val APPLICATION_IN_PRODUCTION = "inProduction"
        const val APPLICATION_ENVIRONMENT = "environment"
        const val APPLICATION_LAST_ACCESSED = "lastAccessed"
        const val APPLICATION_PUSH_GATEWAY = "pushGateway"
        const val APPLICATION_MESSAGING_TOKEN = "messagingToken"
        const val APPLICATION_DEVICE = "device"
        const val APPLICATION_ACTIVE_USER = "activeUser"
        const val APPLICATION_PREFERENCES = "preferences"
        const val APPLICATION_PLACES_CONFIG = "placesConfig"

        // TABLE: USER

        const val USER_ID = "userID"
        /**
         * "applicationID" is also the value in the push gateway, place and places-config groups,
         * so the string alone does not show which group it came from.
         */
        const val USER_APPLICATION_ID = "applicationID"
        const val USER_IS_DEFAULT = "isDefault"
        /**
         * "serverStatus" is the value in eight groups: user, event, device, push gateway, inbox
         * item, preferences, messaging token and places config.
         */
        const val USER_SERVER_STATUS = "serverStatus"
        /**
         * Same string as DEVICE_LAST_INBOX_ACCESS.
         */
        const val USER_LAST_INBOX_ACCESS = "lastInboxAccess"

        // TABLE: Event

        const val EVENT_CATEGORY = "category"
        const val EVENT_TYPE = "type"
        const val EVENT_ACTION = "action"
        const val EVENT_USER = "user"
        const val EVENT_TIMESTAMP = "timestamp"
        /**
         * Written in snake case ("event_id"), unlike the camel-case values around it.
         */
        const val EVENT_EVENT_ID = "event_id"
        const val EVENT_EXTRA = "extra"
        const val EVENT_SERVER_STATUS = "serverStatus"
        /**
         * "utcoffset" is all lower case while DEVICE_UTC_OFFSET is "utcOffset", so the two do not
         * match as strings.
         */
        const val EVENT_UTC_OFFSET = "utcoffset"
        const val EVENT_CAMPAIGN_ID = "campaignID"
        /**
         * Same string as SESSION_SESSION_ID; EVENT_SESSION names a separate "session" key.
         */
        const val EVENT_SESSION_ID = "sessionId"
        const val EVENT_SESSION_SEQUENCE = "sequence"
        const val EVENT_SESSION = "session"
        const val EVENT_DURATION = "duration"
        /**
         * "device" is also the value of APPLICATION_DEVICE and INBOX_ITEM_DEVICE.
         */
        const val EVENT_DEVICE = "device"

        // TABLE: DEVICE

        const val DEVICE_ENTITY_ID = "entityID"
        const val DEVICE_MANUFACTURER = "deviceManufacturer"
        const val DEVICE_MODEL = "deviceModel"
        const val DEVICE_ANDROID_ID = "androidID"
        const val DEVICE_IMEI = "imei"
        const val DEVICE_OS_VERSION = "osVersion"
        const val DEVICE_OS_SYSTEM_API_LEVEL = "operatingSystemAPILevel"
        const val DEVICE_TYPE = "deviceType"
        const val DEVICE_NETWORK_OPERATOR = "networkOperator"
        const val DEVICE_SDK_VERSION = "sdkVersion"
        const val DEVICE_SCREEN_DENSITY = "screenDensity"
        const val DEVICE_SCREEN_HEIGHT = "screenHeight"
        const val DEVICE_SCREEN_WIDTH = "screenWidth"
        const val DEVICE_APP_BUILD = "appBuild"
        const val DEVICE_APP_VERSION = "appVersion"
        const val DEVICE_APP_PACKAGE = "appPackage"
        const val DEVICE_LANGUAGE = "language"
        const val DEVICE_ADVERTISING_ID = "advertisingID"
        const val DEVICE_IS_ROOTED = "isRooted"
        const val DEVICE_COUNTRY_CODE = "countryCode"
        const val DEVICE_REGION = "region"
        /**
         * "createdAt" is shared with SESSION_CREATED_AT and INBOX_ITEM_CREATED_AT.
         */
        const val DEVICE_CREATED_AT = "createdAt"
        const val DEVICE_LAST_INBOX_ACCESS = "lastInboxAccess"
        const val DEVICE_SERVER_STATUS = "serverStatus"
        const val DEVICE_UTC_OFFSET = "utcOffset"

        // TABLE: SESSION

        const val SESSION_SESSION_ID = "sessionId"
        const val SESSION_SERIAL_NUMBER = "serialNumber"
        const val SESSION_PAUSED_AT = "pausedAt"
        const val SESSION_CREATED_AT = "createdAt"

        // TABLE: PUSH_GATEWAY

        const val PUSH_GATEWAY_APP_ID = "applicationID"
        /**
         * "appBuild" and "osVersion" here equal DEVICE_APP_BUILD and DEVICE_OS_VERSION.
         */
        const val PUSH_GATEWAY_APP_BUILD = "appBuild"
        const val PUSH_GATEWAY_OS_VERSION = "osVersion"
        const val PUSH_GATEWAY_REGISTRATION_ID = "registrationID"
        /**
         * The value "gcmSenderID" differs from the constant's name, so any search for the stored
         * key must use the value.
         */
        const val PUSH_GATEWAY_SENDER_ID = "gcmSenderID"
        const val PUSH_GATEWAY_SERVER_STATUS = "serverStatus"
        const val PUSH_GATEWAY_SHOULD_RECEIVE_PUSH_MESSAGES = "shouldReceivePushMessages"

        // TABLE: PUSH_CAMPAIGN

        const val PUSH_CAMPAIGN_CAMPAIGN_ID = "campaignID"

        // TABLE: SERVER_STATUS

        const val SERVER_STATUS_PARENT_ID = "parendID"
        const val SERVER_STATUS_PARENT_TYPE = "parentType"
        /**
         * "status" is also the value of PLACES_CONFIG_STATUS.
         */
        const val SERVER_STATUS_STATUS = "status"
        const val SERVER_STATUS_ERROR_COUNTER = "errorCounter"
        /**
         * The only "lastUpdated" key; the places-config group uses "lastModified" instead.
         */
        const val SERVER_STATUS_LAST_UPDATED = "lastUpdated"

        // TABLE: INBOXITEM

        const val INBOX_ITEM_USER = "user"
        /**
         * "user" and "device" repeat the values of EVENT_USER and EVENT_DEVICE.
         */
        const val INBOX_ITEM_DEVICE = "device"
        const val INBOX_ITEM_CATEGORY = "category"
        const val INBOX_ITEM_TAG = "tag"
        /**
         * "campaignID" is shared with EVENT_CAMPAIGN_ID and PUSH_CAMPAIGN_CAMPAIGN_ID.
         */
        const val INBOX_ITEM_CAMPAIGN_ID = "campaignID"
        const val INBOX_ITEM_TEXT = "text"
        const val INBOX_ITEM_TITLE = "title"
        const val INBOX_ITEM_DELETED_AT = "deletedAt"
        const val INBOX_ITEM_ACTION_TYPE = "actionType"
        const val INBOX_ITEM_IMAGE = "image"
        /**
         * "action", "category" and "extra" in this group match the event group's keys of the same
         * names.
         */
        const val INBOX_ITEM_ACTION = "action"
        const val INBOX_ITEM_URL = "url"
        const val INBOX_ITEM_EXTRA = "extra"
        const val INBOX_ITEM_READ_AT = "readAt"
        const val INBOX_ITEM_CREATED_AT = "createdAt"
        const val INBOX_ITEM_EXPIRES_AT = "expiresAt"
        const val INBOX_ITEM_SERVER_STATUS = "serverStatus"

        // TABLE: PREFERENCES

        const val PREFEERNCES_TAGS = "tags"
        /**
         * The preferences group holds only a tags key and a server-status key.
         */
        const val PREFEERNCES_SERVER_STATUS = "serverStatus"

        // TABLE: MESSAGING_TOKEN

        const val MESSAGING_TOKEN_TOKEN = "token"
        /**
         * Like preferences, this group pairs its single data key with "serverStatus".
         */
        const val MESSAGING_TOKEN_SERVER_STATUS = "serverStatus"

        // TABLE: PLACE

        const val PLACE_ID = "placeID"
        /**
         * A place carries its own "placeID" as well as the shared "applicationID" key.
         */
        const val PLACE_APP_ID = "applicationID"
        const val PLACE_LATITUDE = "latitude"
        const val PLACE_LONGITUDE = "longitude"
        const val PLACE_RADIUS = "radius"
        const val PLACE_REGISTERED = "registered"
        /**
         * "transitionType" appears in no other group.
         */
        const val PLACE_TRANSITION_TYPE = "transitionType"

        // TABLE: PLACE_CONFIG

        const val PLACES_CONFIG_APP_ID = "applicationID"
        /**
         * "lastModified" and "etag" sit alongside "status" and "previousStatus", which are two
         * separate keys in this group.
         */
        const val PLACES_CONFIG_LAST_MODIFIED = "lastModified"
        const val PLACES_CONFIG_STATUS = "status"
        const val PLACES_CONFIG_PREVIOUS_STATUS = "previousStatus"
        const val PLACES_CONFIG_ETAG = "etag"
        /**
         * The last constant; the same "serverStatus" string used by the other groups.
         */
        const val PLACES_CONFIG_SERVER_STATUS = "serverStatus"
    }
}

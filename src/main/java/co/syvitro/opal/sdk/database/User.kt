/*
 * Stores SDK users as rows of the User table, each scoped by application ID, with every column
 * kept in the inherited contentValues map. Callers use getOrCreateUser, which takes the current
 * application from TBOpalManager and looks for a matching row. If none exists, it builds one
 * through the private constructor, which fills defaults and saves it. The user is then made the
 * application's active user. The other companion lookups filter by row Id or by application alone.
 */
package co.syvitro.opal.sdk.database

import androidx.annotation.Keep
import co.syvitro.opal.sdk.util.helper.Logger

class User protected constructor() : TBOpalDatabaseObject("User"), Tables {

    /**
     * Sets every column before save(), so the new row is written with its application, an inbox
     * access time of zero and the default flag.
     */
    private constructor(userID: String?, isDefault: Boolean, application: Application) : this() {
        setUserID(userID)
        applicationID = application.id
        // Starts at 0 because the lastInboxAccess getter asserts a non-null value.
        lastInboxAccess = 0
        this.isDefault = isDefault

        setServerStatus()

        save()
    }

    override val type: Int
        get() = TBOpalBaseDatabaseObject.MODEL_TYPE_USER

    var applicationID: Long?
        get() = contentValues.getAsLong("applicationID")
        private set(applicationID) = contentValues.put("applicationID", applicationID)

    val userID: String
        get() = contentValues.getAsString("userID")

    private fun setUserID(userID: String?) {
        contentValues.put("userID", userID)
    }

    /**
     * The getter throws NullPointerException when no value is stored.
     */
    var lastInboxAccess: Long
        get() = contentValues.getAsLong("lastInboxAccess")!!
        set(lastInboxAccess) = contentValues.put("lastInboxAccess", lastInboxAccess)

    var isDefault: Boolean
        get() {
            // The flag is stored as the integer 1 or 0. Only a stored 1 reads as true, so a
            // missing key, a null or any other number such as 2 yields false.
            if (contentValues.containsKey("isDefault") && contentValues.get(
                    "isDefault"
                ) != null
            ) {
                val isDefaultInt = contentValues.getAsInteger("isDefault")
                if (isDefaultInt != null && isDefaultInt == 1) {
                    return true
                }
            }
            return false
        }
        set(isDefault) {
            contentValues.put("isDefault", (if (isDefault) 1 else 0))
        }

    @Keep
    companion object {
        val TAG = User::class.java.simpleName

        private fun getUser(userID: String?, application: Application): User? {
            // A null userID needs IS NULL, because SQL never treats NULL = NULL as true. Both
            // branches also limit the match to this application. application.id must be non-null
            // here, or !! throws.
            return if (userID != null) {
                TBOpalBaseDatabaseObject.selectSingle(
                    User::class.java,
                    "User",
                    "userID = ? AND applicationID = ?",
                    arrayOf<String>(userID, application.id!!.toString() + ""),
                    null
                ) as User?
            } else {
                TBOpalBaseDatabaseObject.selectSingle(
                    User::class.java,
                    "User",
                    "userID is NULL AND applicationID = ?",
                    arrayOf<String>(application.id!!.toString() + ""),
                    null
                ) as User?
            }
        }

        fun getOrCreateUser(userID: String?, isDefault: Boolean): User {
            Logger.internal().d(TAG, "getOrCreateUser")
            // The current application gives both the query scope and the record that holds the
            // active user.
            val application = TBOpalManager.instance.currentApplication
            var user = getUser(userID, application)

            if (user == null) {
                user = User(userID, isDefault, application)
            }

            // The application is saved only when its active user changes. For example, an
            // activeUserId of 5 with a user.id of 5 skips the save, while 5 against 7 reassigns
            // and saves.
            if (application.activeUserId == null
                || application.activeUserId != user.id
            ) {
                application.activeUser = user
                application.save()
            }


            return user
        }

        fun getUserWithId(id: Long, application: Application): User {
            return TBOpalBaseDatabaseObject.selectSingle(
                User::class.java,
                "User",
                "Id = ? AND applicationID = ?",
                arrayOf<String>(id.toString() + "", application.id!!.toString() + ""),
                null
            ) as User
        }

        /**
         * Returns all users of one application, with no filter on userID.
         */
        fun getUsersForApplication(application: Application): List<User> {
            return TBOpalBaseDatabaseObject.select(
                User::class.java,
                "User",
                "applicationID = ?",
                arrayOf<String>(application.id!!.toString() + "")
            ) as List<User>
        }
    }
}

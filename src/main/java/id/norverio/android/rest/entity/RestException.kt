package id.norverio.android.rest.entity

/**
 * A failure that the server reported: its code and its message. Views route the three codes of the
 * companion (back to login, maintenance, update); any other code shows the message.
 */
class RestException(val errorCode: Int, message: String?) : Exception(message) {

    companion object {
        val CODE_USER_NOT_FOUND = 401
        val CODE_UPDATE_APP = 426
        val CODE_MAINTENANCE = 503
    }
}

package id.norverio.android

import android.app.Application

/**
 * The application: keeps the process-wide Context that AppSession's Context-less calls
 * (setSharedPreferenceString, clearSession) write through.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        lateinit var instance: App
            private set
    }
}

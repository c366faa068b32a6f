/*
 * Fingerprint registration screen: the register button builds and shows a BiometricPrompt, and a
 * match calls the presenter's onRegister. openSuccessPage and showMessage are the view calls that
 * report the outcome. Prompt errors and plain failure messages both go to the status text view.
 * Three server codes send the user to the login, maintenance or update screens.
 */
package id.norverio.android.feature.fingerPrint.registerFingerprint

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat

import com.google.android.material.button.MaterialButton

import id.norverio.android.R
import id.norverio.android.base.BaseActivity
import id.norverio.android.rest.entity.RestException

/**
 * Registers this phone's fingerprint for fingerprint presence: the button opens the fingerprint
 * prompt, and a match sends the device token to the server. Opened from the menu's settings.
 */
class FingerPrintActivity : BaseActivity<FingerPrintPresenter, FingerPrintContract.View>(), FingerPrintContract.View {

    override fun createPresenter(): FingerPrintPresenter = FingerPrintPresenter(this, this)

    override fun createLayout(): Int = R.layout.activity_register_finger

    override fun startingUpActivity(savedInstanceState: Bundle?) {
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = getString(R.string.register_finger)
            elevation = 0f
        }
        findViewById<MaterialButton>(R.id.btn_register).setOnClickListener { openFinger() }
    }

    private fun openFinger() {
        // A new prompt is built on every tap; the main executor runs the callbacks on the main
        // thread, so they can change views directly.
        val biometricPrompt = BiometricPrompt(this, ContextCompat.getMainExecutor(this),
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int, errorString: CharSequence) {
                    // Cancelling through the negative button also arrives here as an error, so its
                    // text ends up in the status view.
                    super.onAuthenticationError(errorCode, errorString)
                    Log.e("Hasil Error", "Error $errorCode: $errorString")
                    findViewById<TextView>(R.id.tv_status).text = errorString
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    // A finger that does not match calls onAuthenticationFailed, which is not
                    // overridden, so the prompt stays open for another try.
                    presenter?.onRegister()
                }
            })
        // BiometricPrompt needs negative button text when device credentials are not allowed;
        // build() throws without it.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle("Otentikasi")
            .setSubtitle("Gunakan sidik jari Anda untuk mendaftar.")
            .setNegativeButtonText("Batal")
            .build()
        biometricPrompt.authenticate(promptInfo)
    }

    override fun openSuccessPage() {
        AlertDialog.Builder(this).apply {
            setTitle("Info")
            setMessage(getString(R.string.register_finger_done))
            // Not cancelable, so OK is the only way out, and it closes the screen too.
            setCancelable(false)
            setPositiveButton("OK") { dialog, _ ->
                dialog.dismiss()
                finish()
            }
            show()
        }
    }

    override fun showMessage(code: Int, message: String?) {
        // Hidden first, so every outcome, redirects included, clears the loading dialog.
        hideLoadingDialog()
        // Three codes leave the screen; any other code shows the message in the status view, and a
        // null message leaves the status unchanged.
        when (code) {
            RestException.CODE_USER_NOT_FOUND -> restartLoginActivity()
            RestException.CODE_MAINTENANCE -> openMaintenanceActivity()
            RestException.CODE_UPDATE_APP -> openUpdateActivity()
            else -> message?.let { findViewById<TextView>(R.id.tv_status).text = it }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // presenter is nullable, so nothing is called when it is absent.
        presenter?.onDestroy()
    }
}

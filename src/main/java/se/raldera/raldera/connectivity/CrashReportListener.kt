package se.raldera.raldera.connectivity

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import com.microsoft.appcenter.crashes.AbstractCrashesListener
import com.microsoft.appcenter.crashes.Crashes
import com.microsoft.appcenter.crashes.model.ErrorReport
import se.raldera.raldera.R
import se.raldera.raldera.cache2.ExternalLogger

/**
 * If a crash has occurred inside app present
 * a dialog to user with options of sending the crash report,
 * always send the crash report or not send the crash report.
 *
 * Before that, write the crash report with [ExternalLogger].
 * Methods shouldProcess() and shouldAwaitUserConfirmation() are only executed if a crash has occurred once.
 * @see AbstractCrashesListener
 */
class CrashReportListener(private val context: Context) : AbstractCrashesListener() {
    /**
     * The report is written to ExternalLogger. Returning true tells Crashes to process it,
     * and a null report is refused.
     */
    override fun shouldProcess(log: ErrorReport?): Boolean {
        return if (log != null) {
            val crashLog = log.stackTrace
            ExternalLogger.writeLog(context, "AppCenter", crashLog)
            true
        } else false
    }

    /**
     * The context must be able to show an AlertDialog. Returning true makes Crashes wait for
     * notifyUserConfirmation, which only CrashDialogListener calls.
     */
    override fun shouldAwaitUserConfirmation(): Boolean {
        // One listener serves all three buttons and tells them apart by the button id.
        val listener: DialogInterface.OnClickListener = CrashDialogListener()
        val appName = context.getString(R.string.app_name)
        val title = context.getString(R.string.app_center_crash_dialog_title, appName)
        val dialog = AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(R.string.app_center_crash_dialog_message)
                .setPositiveButton(R.string.app_center_crash_dialog_positive_button, listener)
                .setNegativeButton(R.string.app_center_crash_dialog_negative_button, listener)
                .setNeutralButton(R.string.app_center_crash_dialog_neutral_button, listener)
        val alertDialog = dialog.create()
        alertDialog.show()
        return true
    }

    /**
     * Do not send if negative, always send if neutral
     */
    private class CrashDialogListener : DialogInterface.OnClickListener {
        /**
         * Ids other than the three buttons are ignored, so no confirmation is sent for them.
         */
        override fun onClick(dialog: DialogInterface?, id: Int) {
            when (id) {
                // Send report
                DialogInterface.BUTTON_POSITIVE -> Crashes.notifyUserConfirmation(Crashes.SEND)
                // Do not send report
                DialogInterface.BUTTON_NEGATIVE -> Crashes.notifyUserConfirmation(Crashes.DONT_SEND)
                // Always send report
                DialogInterface.BUTTON_NEUTRAL -> Crashes.notifyUserConfirmation(Crashes.ALWAYS_SEND)
            }
        }
    }
}

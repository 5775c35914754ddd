/*
 * Deletes submitted reports once the server confirms them: if the response has no error and its
 * JSON has success set to true, each item's reportId in validReports goes to
 * AlertDialogHelper.deleteReport. Type 0 also guards against crashes: it does nothing while
 * ErrorReporter marks ReportSubmitter as crashing, and passes any other Throwable to
 * ErrorReporter. Other types only ignore JSON errors.
 */
package app.reports

import errors.ErrorReporter
import helpers.AlertDialogHelper
import network.DatePickerHelper
import network.MediaUrlCallback
import org.json.JSONException
import reportdata.ReportItem

class ReportResponseHandler(
  private val type: Int,
  private val validReports: List<ReportItem>
) : MediaUrlCallback {
  override fun onResponse(response: DatePickerHelper) {
    when (type) {
      0 -> {
        if (ErrorReporter.isCrashing(ReportSubmitter::class.java)) {
          return
        }
        try {
          try {
            if (response.error == null) {
              // If success is missing or not a boolean, getBoolean throws a JSONException, which
              // is ignored, so no report is deleted.
              response.jsonObject?.let { json ->
                if (json.getBoolean("success")) {
                  for (item in validReports) {
                    AlertDialogHelper.deleteReport(item.reportId)
                  }
                }
              }
            }
          } catch (ignored: JSONException) {
          }
        } catch (e: Throwable) {
          ErrorReporter.handleThrowable(ReportSubmitter::class.java, e)
        }
      }
      else -> {
        try {
          if (response.error == null) {
            response.jsonObject?.let { json ->
              if (json.getBoolean("success")) {
                for (item in validReports) {
                  AlertDialogHelper.deleteReport(item.reportId)
                }
              }
            }
          }
        } catch (ignored: JSONException) {
        }
      }
    }
  }
}

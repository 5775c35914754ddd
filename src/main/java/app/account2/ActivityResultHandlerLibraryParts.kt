// Library parts moved out of ActivityResultHandler.kt: kinds/members whose bodies are library internals and that
// no app code constructs or calls. Moved verbatim; left out of the build (src/build/excluded.txt).
package app.account2

// ---- from app/account2/ActivityResultHandler: the else kind (Intercom's IntercomSheetActivity result, SDK internals; no app code constructs it)
import io.intercom.android.sdk.activities.IntercomSheetActivity
            else -> IntercomSheetActivity.m(owner as IntercomSheetActivity, result)

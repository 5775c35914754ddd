package account

import testsupport.waitFor
import android.widget.Button
import app.storage.UserStorage
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.accountProfile.AccountDetailsActivity
import eu.garlatra.customer.views.customviews.ActionToolbar
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testsupport.AppTestRunner
import testsupport.TestApp

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class AccountDetailsTest {

    @Test
    fun anEditedLastNameIsSavedAndAnEmptyFirstNameIsRefused() {
        val app = RuntimeEnvironment.getApplication() as TestApp
        TestApp.signIn(app)
        val screen = Robolectric.buildActivity(AccountDetailsActivity::class.java).setup().get()
        val b = screen.binding!!
        val first = b.firstNameInput as CustomTextInputEditText
        val last = b.lastNameInput as CustomTextInputEditText
        waitFor("the filled form") { first.inputText.takeIf { it == "Anna" } }
        val save = (b.toolbar as ActionToolbar).binding!!.actionText

        first.input.setText("")
        save.performClick()
        assertEquals(screen.getString(R.string.invalid_first_name), ShadowToast.getTextOfLatestToast())

        first.input.setText("Anna")
        last.input.setText("Walsh")
        save.performClick()
        waitFor("the saved details") { screen.viewModel.accountUpdateState.value }
        assertEquals(screen.getString(R.string.account_updated), ShadowToast.getTextOfLatestToast())
        TestApp.signIn(app)
        assertEquals("Walsh", UserStorage.getUser()?.lastName)
    }
}

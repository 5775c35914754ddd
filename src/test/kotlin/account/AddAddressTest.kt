package account

import testsupport.waitFor
import android.view.View
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.views.activities.accountAddress.AccountAddressesActivity
import eu.garlatra.customer.views.activities.addressAdd.AddressAddActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppTestRunner
import testsupport.TestApp

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class AddAddressTest {

    private fun listedLines(list: AccountAddressesActivity) =
        waitFor("the address list") { list.addresses.filterIsInstance<Address>().takeIf { it.isNotEmpty() } }
            .map { it.addressLine1 }

    @Test
    fun anAddressFoundWithTheLookupIsSavedAndListed() {
        TestApp.signIn(RuntimeEnvironment.getApplication() as TestApp)
        val list = Robolectric.buildActivity(AccountAddressesActivity::class.java).setup().get()
        assertTrue("18 Thomas Street" !in listedLines(list))
        list.findViewById<View>(R.id.add_item).performClick()
        val addIntent = shadowOf(list).nextStartedActivityForResult.intent
        val add = Robolectric.buildActivity(AddressAddActivity::class.java, addIntent).setup().get()

        findAndSaveAddress(add, "Thomas Street")
        assertEquals(2, shadowOf(add).resultCode)
        val again = Robolectric.buildActivity(AccountAddressesActivity::class.java).setup().get()
        assertTrue("18 Thomas Street" in listedLines(again))
    }
}

/*
 * Renders PasswordStrengthIndicator under Robolectric and checks both what validatePassword
 * returns and the icon it leaves on each rule row. One indicator is reused across calls, so every
 * call has to reset each row's mark and not only set it once.
 */
package eu.garlatra.customer.views.customviews

import android.app.Application
import android.view.ContextThemeWrapper
import android.widget.TextView
import eu.garlatra.customer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AppTestRunner::class)
@Config(application = Application::class)
class PasswordStrengthIndicatorTest {

    private val indicator = PasswordStrengthIndicator(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null)

    /**
     * Reads the resource id that the row's first compound drawable was created from, through
     * Robolectric's drawable shadow.
     */
    private fun iconOf(ruleId: Int): Int =
        shadowOf(indicator.findViewById<TextView>(ruleId).compoundDrawables[0]).createdFromResId

    @Test
    fun marksEachRuleThePasswordFailsAndPassesOnlyWhenAllHold() {
        // Long enough, with a digit and a symbol but no upper case letter, so only the case rule
        // fails and the whole check is false.
        assertFalse(indicator.validatePassword("abcdefg1!"))
        assertEquals(R.drawable.check_circle, iconOf(R.id.rule_length))
        assertEquals(R.drawable.alert_circle, iconOf(R.id.rule_case))
        assertEquals(R.drawable.check_circle, iconOf(R.id.rule_number))
        assertEquals(R.drawable.check_circle, iconOf(R.id.rule_special))

        // The empty string fails length and special alike, turning the marks left by the previous
        // call back to alerts.
        assertFalse(indicator.validatePassword(""))
        assertEquals(R.drawable.alert_circle, iconOf(R.id.rule_length))
        assertEquals(R.drawable.alert_circle, iconOf(R.id.rule_special))

        // With one upper case letter added, all four rules hold and the result turns true.
        assertTrue(indicator.validatePassword("Abcdef1!"))
        assertEquals(R.drawable.check_circle, iconOf(R.id.rule_case))
    }
}

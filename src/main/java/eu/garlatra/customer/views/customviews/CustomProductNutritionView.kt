/*
 * Static helpers for nutrition JSON, alongside a view that only inflates its layout.
 * mergeNestedKeys gathers the names of object-valued entries from one or two JSON objects.
 * getSizeWithUnit and getPercentDailyValue turn a single entry into display text, returning a
 * fallback rather than throwing when reading fails.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.databinding.ViewProductNutritionBinding
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

class CustomProductNutritionView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    val binding: ViewProductNutritionBinding =
            ViewProductNutritionBinding.inflate(LayoutInflater.from(context), this, true)

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun mergeNestedKeys(json: JSONObject, otherJson: JSONObject?): ArrayList<String> {
            // Keys from json come first in iteration order, followed by keys found only in
            // otherJson, and non-object values are skipped in both. For example, {a:{},b:1} merged
            // with {a:{},c:{}} gives [a, c].
            val keys = json.keys()
            val keyArr: ArrayList<String> = arrayListOf()

            while (keys.hasNext()) {
                val key = keys.next()
                if (json[key] is JSONObject) {
                    keyArr.add(key)
                }
            }

            if (otherJson != null) {
                val keysB = otherJson.keys()

                while (keysB.hasNext()) {
                    val key = keysB.next()
                    if (otherJson[key] is JSONObject) {
                        // A key present in both objects is added only once.
                        if (!keyArr.contains(key)) {
                            keyArr.add(key)
                        }
                    }
                }
            }
            return keyArr
        }

        // The names the product details screen builds its nutrition rows with.
        @JvmStatic
        fun getValueText(json: JSONObject): String = getSizeWithUnit(json)

        @JvmStatic
        fun getRecommendedValueText(json: JSONObject): String = getPercentDailyValue(json)

        @JvmStatic
        fun getPercentDailyValue(json: JSONObject): String {
            var percentDailyValue = ""
            try {

                val value = json.getString("percentDailyValue")
                // A literal "null" value, in any casing, leaves the text empty.
                if (value.lowercase(Locale.ROOT) != "null") {
                    percentDailyValue = value
                }
                // The percent sign is appended even when the value was dropped: "12" gives "12%"
                // and "null" gives "%". A missing key throws before this line, so the result stays
                // "".
                percentDailyValue += "%"
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return percentDailyValue
        }

        @JvmStatic
        fun getSizeWithUnit(json: JSONObject): String {
            var value: String
            try {
                // Size and unit are joined with no space, so "100" and "g" give "100g". A missing
                // key yields an empty string.
                val size = json.getString("size")
                val unit = json.getString("unit")
                value = size + unit
            } catch (e: Exception) {
                value = ""
                e.printStackTrace()
            }
            return value
        }
    }
}

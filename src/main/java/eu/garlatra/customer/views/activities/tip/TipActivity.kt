/*
 * Lets the user pick a tip for an order from a horizontal list and hands the choice back to the
 * caller. onCreate reads the currency, shopper name, tip list and earlier selection from the
 * intent extras. It turns the matching list entry into a separate selectedTip copy, builds the
 * SelectionAdapter and highlights that earlier pick in it. applyCustomTip edits selectedTip in
 * place, and finishWithSelection returns it as the result, so selectedTip is the state these
 * methods share.
 */
package eu.garlatra.customer.views.activities.tip

import app.adapters.SelectionAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import talbeno.BackPressCallback
import app.injection.ActivityInjectionBase
import app.databinding.SwipeLayoutBinding
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.Tip
import extensions.getParcelableArrayListCompat
import extensions.getParcelableCompat
import lanlezo.TipClickListener
import lanlezo.TipSelectionListener
import app.result.ActivityResultHandler
import java.util.Locale

class TipActivity : ActivityInjectionBase(10) {

    private var binding: SwipeLayoutBinding? = null
    private var tipList: ArrayList<Tip>? = null
    private var selectedTip: Tip? = null
    var currency = ""
    private var tipAdapter: SelectionAdapter? = null
    lateinit var resultLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_tip, null)
        binding = SwipeLayoutBinding.bind(view)
        this.setContentView(binding!!.root)

        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultHandler(this, 23)
        )
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 4))

        binding?.apply {
            // "tag_currency" must be present, because the !! throws and the screen fails to open
            // without it.
            currency = intent.getStringExtra("tag_currency")!!
            (footerView as TextView).text =
                String.format(Locale.US, getString(R.string.add_tip_to_label), intent.getStringExtra("tag_shopper_name"))
            // The extras and the tip list are required, because every later step dereferences
            // tipList with !!.
            tipList = intent.extras!!.getParcelableArrayListCompat("tag_tip_list", Tip::class.java)
            selectedTip = intent.extras!!.getParcelableCompat("tag_selected_tip", Tip::class.java) as Tip?

            // The tip whose id was passed in becomes the selection; a custom one keeps the passed percent
            for (tip in tipList!!) {
                // Without a "tag_selected_tip_id" extra the id defaults to 0, so a tip whose id is
                // 0 would then be taken as the selection.
                val selectedId = intent.getIntExtra("tag_selected_tip_id", 0)
                tip.id?.let {
                    if (selectedId == it) {
                        if (tip.isCustom) {
                            // A custom match takes its percent from the "tag_selected_tip" extra,
                            // so that extra must be present whenever the id points at a custom
                            // tip.
                            tip.percent = selectedTip!!.percent
                        }
                        // A copy, so a later pick changes the selection and not this list entry
                        selectedTip = Tip(tip.id, tip.label, tip.percent, tip.isCustom)
                    }
                }

            }

            tipAdapter = SelectionAdapter(this@TipActivity as Context, tipList!!).apply {
                // Starts with no position highlighted, and the block further down picks the
                // highlighted item once the list is attached.
                selectedPosition = -1
                notifyDataSetChanged()
            }
            tipAdapter?.listener = TipSelectionListener(this@TipActivity, this)

            (recyclerView as RecyclerView).apply {
                setHasFixedSize(true)
                val layoutManager = LinearLayoutManager(
                    this@TipActivity, LinearLayoutManager.HORIZONTAL, false
                )
                this.layoutManager = layoutManager
                adapter = tipAdapter
            }

            // The earlier pick is highlighted only if it is custom or has a positive percent, so a
            // zero-percent non-custom tip leaves emptyView unchanged. The custom test runs first,
            // so a custom tip with a null percent passes, while a non-custom one needs a percent
            // for the !!.
            if (selectedTip != null && (selectedTip!!.isCustom || selectedTip!!.percent!! > 0)) {
                emptyView.visibility = View.INVISIBLE
                for (i in tipList!!.indices) {
                    if (selectedTip!!.id == tipList!![i].id) {
                        if (selectedTip!!.isCustom) {
                            // A custom entry is highlighted through selectCustomItem rather than
                            // by index, and the list scrolls to its position. For example, a
                            // custom tip at index 4 scrolls the list to position 4.
                            tipAdapter?.selectCustomItem()
                            (recyclerView as RecyclerView).scrollToPosition(i)
                        } else {
                            tipAdapter?.selectItem(i)
                        }
                    }
                }
            }
        }

        binding?.apply {
            imageViewClose.setOnClickListener(TipClickListener(this@TipActivity, 0))
            buttonDone.setOnClickListener(TipClickListener(this@TipActivity, 1))
        }

    }


    fun finishWithSelection() {
        // The result carries the selectedTip object, which is null if no selection was ever made,
        // under the same "tag_selected_tip" key this screen reads on entry.
        val intent = Intent()
        intent.putExtra("tag_selected_tip", selectedTip)
        setResult(7632, intent)
        finish()
    }


    // Updates the selected tip; a custom tip is also copied into the list's custom entry
    fun applyCustomTip(customTipText: String?, tipId: Int, union: Int, isCustom: Boolean) {
        binding?.emptyView?.visibility = View.INVISIBLE
        // These are safe calls, so if selectedTip is null nothing is stored and
        // finishWithSelection returns null.
        selectedTip?.percent = union
        selectedTip?.label = customTipText
        selectedTip?.isCustom = isCustom
        selectedTip?.id = tipId
        if (isCustom) {
            for (tip in tipList!!) {
                if (tip.isCustom) {
                    tip.percent = selectedTip!!.percent
                    tip.label = selectedTip!!.label
                    // The selection takes the custom entry's id, replacing the tipId passed in.
                    // With several custom entries, the last one's id wins.
                    selectedTip!!.id = tip.id
                }
            }
            tipAdapter?.selectCustomItem()
        }
    }

    companion object {
        /** The tip screen, opened for a result by the rating screen (TalbeNoClickListener 1). */
        fun newIntent(context: android.content.Context) = android.content.Intent(context, TipActivity::class.java)
    }

}

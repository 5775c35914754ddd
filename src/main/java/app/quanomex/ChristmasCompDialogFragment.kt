/*
 * Shows a bottom sheet from a layout inflated by hand: onCreateView looks up each required child
 * by id, throws the same error a generated binding would, and keeps the views in a ReviewBinding.
 * onViewCreated then opens the sheet to the screen height, fills the label from the arguments or a
 * string resource, and attaches ChristmasDialogClickListener instances that dismiss the sheet or
 * open a page. getTheme and onCreateDialog together give the BottomSheetDialog its theme.
 */
package app.quanomex

import androidx.viewbinding.ViewBindings
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.ReviewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class ChristmasCompDialogFragment : ExtendedBottomSheetFragment() {

    /**
     * Null until onCreateView runs; onViewCreated skips all its setup through ?.run while it is
     * null. Nothing in this class sets it back to null.
     */
    var binding: ReviewBinding? = null

    companion object {
        const val REQUEST_CODE = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached to container (false), because the fragment returns the view and the
        // framework adds it.
        val dialogView = inflater.inflate(2131558489, container, false)
        // Each lookup throws at once if its id is absent from the inflated layout, so a layout
        // edit that drops or renames one of these views fails here rather than in onViewCreated.
        val trolSec: ImageView = ViewBindings.findChildViewById(dialogView, 2131362086) ?: throw missingView(dialogView, 2131362086)
        val gotToIt: Button = ViewBindings.findChildViewById(dialogView, 2131362087) ?: throw missingView(dialogView, 2131362087)
        val notNow: Button = ViewBindings.findChildViewById(dialogView, 2131362088) ?: throw missingView(dialogView, 2131362088)
        val headerImage: ImageView = ViewBindings.findChildViewById(dialogView, 2131362657) ?: throw missingView(dialogView, 2131362657)
        val productImage: ImageView = ViewBindings.findChildViewById(dialogView, 2131362658) ?: throw missingView(dialogView, 2131362658)
        val productName: TextView = ViewBindings.findChildViewById(dialogView, 2131362659) ?: throw missingView(dialogView, 2131362659)
        val productSize: TextView = ViewBindings.findChildViewById(dialogView, 2131362660) ?: throw missingView(dialogView, 2131362660)
        val productPrice: TextView = ViewBindings.findChildViewById(dialogView, 2131362661) ?: throw missingView(dialogView, 2131362661)
        val productDetailsOne: TextView = ViewBindings.findChildViewById(dialogView, 2131362662) ?: throw missingView(dialogView, 2131362662)
        val productDetailsTwo: TextView = ViewBindings.findChildViewById(dialogView, 2131362663) ?: throw missingView(dialogView, 2131362663)
        val productDetailsThree: TextView = ViewBindings.findChildViewById(dialogView, 2131362664) ?: throw missingView(dialogView, 2131362664)
        val productRating: TextView = ViewBindings.findChildViewById(dialogView, 2131362665) ?: throw missingView(dialogView, 2131362665)
        val productDescription: TextView = ViewBindings.findChildViewById(dialogView, 2131362666) ?: throw missingView(dialogView, 2131362666)
        val productWeightReference: TextView = ViewBindings.findChildViewById(dialogView, 2131362667) ?: throw missingView(dialogView, 2131362667)
        val productWeight: TextView = ViewBindings.findChildViewById(dialogView, 2131362668) ?: throw missingView(dialogView, 2131362668)
        val productTags: TextView = ViewBindings.findChildViewById(dialogView, 2131362669) ?: throw missingView(dialogView, 2131362669)
        val productInfo: ImageView = ViewBindings.findChildViewById(dialogView, 2131362670) ?: throw missingView(dialogView, 2131362670)
        val label: TextView = ViewBindings.findChildViewById(dialogView, 2131362848) ?: throw missingView(dialogView, 2131362848)
        // The cast needs the layout's root to be a ConstraintLayout; any other root type throws
        // ClassCastException.
        val root = dialogView as ConstraintLayout
        // Argument order must match ReviewBinding's constructor, since many neighbouring views
        // share a type and a swap would still compile.
        binding = ReviewBinding(
            root,
            trolSec,
            gotToIt,
            notNow,
            headerImage,
            productImage,
            productName,
            productSize,
            productPrice,
            productDetailsOne,
            productDetailsTwo,
            productDetailsThree,
            productRating,
            productDescription,
            productWeightReference,
            productWeight,
            productTags,
            productInfo,
            label
        )
        return root
    }

    // Same error a generated view binding raises when a required child view is absent
    private fun missingView(view: View, id: Int) =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The peek height is the full screen height in pixels, so the sheet opens fully expanded;
        // on a display 2400 px tall, peekHeight becomes 2400.
        val displayMetrics = requireActivity().resources.displayMetrics
        // BottomSheetBehavior.from throws if the parent has no BottomSheetBehavior, so this relies
        // on onCreateDialog returning a BottomSheetDialog.
        val bottomSheetBehavior = BottomSheetBehavior.from(view.parent as View)
        bottomSheetBehavior.peekHeight = displayMetrics.heightPixels

        binding?.run {
            // Uses the fixed string resource when there are no arguments or no value under
            // christmas_comp_info.
            val content = arguments?.getString("christmas_comp_info") ?: getString(2131952610)
            labelOne.text = content
            // CLICK_GOT_TO_IT and CLICK_NOT_NOW both dismiss the sheet; only CLICK_FIND_OUT_MORE
            // opens the page.
            firstSection.setOnClickListener(ChristmasDialogClickListener(this@ChristmasCompDialogFragment, ChristmasDialogClickListener.CLICK_GOT_TO_IT))
            primaryButton.setOnClickListener(ChristmasDialogClickListener(this@ChristmasCompDialogFragment, ChristmasDialogClickListener.CLICK_NOT_NOW))
            secondaryButton.setOnClickListener(ChristmasDialogClickListener(this@ChristmasCompDialogFragment, ChristmasDialogClickListener.CLICK_FIND_OUT_MORE))
        }
    }

    /**
     * This theme id is also what onCreateDialog passes on, so both must stay in step.
     */
    override fun getTheme(): Int {
        return 2132017165
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Returning a BottomSheetDialog is what gives the content view the parent that
        // onViewCreated looks up.
        return BottomSheetDialog(requireContext(), theme)
    }


}

/*
 * Draws a five-tab bottom bar and tracks which tab is selected. The constructor gives each tab
 * layout a NavTabClickListener with an index from 0 to 4. All later selection changes go through
 * updateSelectedItem. It stores the new BottomNavItemType and notifies the listener set through
 * setOnItemCLickListener. It then resets every icon and label and gives only the chosen tab its
 * blue icon and light font. No listener can be registered before the constructor finishes, so
 * selection changes made during construction notify nobody.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.checkout.ui.BottomNavItemType
import app.checkout.ui.NavTabClickListener
import app.checkout.ui.OnBottomItemClickListener
import app.databinding.ViewBottomNavigationBinding
import eu.garlatra.customer.R
import fonts.FontLoader

class CustomBottomNavigationView : LinearLayout {

	private val binding = ViewBottomNavigationBinding.inflate(LayoutInflater.from(context), this, true)
	/**
	 * Starts as Home, which matches the highlight the constructor applies by hand.
	 */
	private var selectedItemType: BottomNavItemType = BottomNavItemType.Home
	private var onItemClickListener: OnBottomItemClickListener? = null


	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

		binding.homeLayout.setOnClickListener(NavTabClickListener(this, 0))
		binding.walletLayout.setOnClickListener(NavTabClickListener(this, 1))
		binding.offersLayout.setOnClickListener(NavTabClickListener(this, 2))
		binding.shopLayout.setOnClickListener(NavTabClickListener(this, 3))
		binding.moreLayout.setOnClickListener(NavTabClickListener(this, 4))
		// selectedItemType already equals Home, so this call changes nothing; the next two lines
		// set the Home icon and light subtitle font directly.
		updateSelectedItem(selectedItemType)

		binding.itemOne.setImageResource(R.drawable.home_blue)
		setTypeFaceLight()
	}


	private fun setTypeFaceLight() {
		context.let {
			binding.subtitleText.run {
				this.typeface = FontLoader.load(R.font.lato_light, it!!)

			}
		}

	}

	fun setOnItemCLickListener(pOnItemCLickListener: OnBottomItemClickListener) {
		this.onItemClickListener = pOnItemCLickListener
	}

	fun updateSelectedItem(itemType: BottomNavItemType) {
		// Types are compared by their type value, so picking the current tab again neither
		// notifies the listener nor redraws anything.
		if (selectedItemType.type != itemType.type) {
			selectedItemType = itemType
			// The listener hears about the change before the icons and fonts are redrawn.
			onItemClickListener?.onItemClick(itemType)
			// Reset every tab to its unselected icon and font before highlighting the selected one
			binding.run {
				itemOne.setImageResource(R.drawable.home)
				itemFour.setImageResource(R.drawable.offer)
				itemThree.setImageResource(R.drawable.shop)
				itemFive.setImageResource(R.drawable.wallet)
				itemTwo.setImageResource(R.drawable.more)
			}
			binding.run {
				subtitleText?.typeface = FontLoader.load(R.font.lato_regular, context!!)
				avatarImage.typeface =
					FontLoader.load(R.font.lato_regular, context = context!!)
				captionText.typeface =
					FontLoader.load(R.font.lato_regular, context = context!!)
				iconImage.typeface =
					FontLoader.load(R.font.lato_regular, context = context!!)
				titleText.typeface = FontLoader.load(R.font.lato_regular, context = context!!)
			}

			// Views pair with types out of numeric order: Home uses itemOne and subtitleText,
			// Wallet uses itemFive and avatarImage, Offers uses itemFour and captionText, ShopNow
			// uses itemThree and iconImage, and More uses itemTwo and titleText.
			when (itemType) {
				BottomNavItemType.Home -> {
					binding.itemOne.setImageResource(R.drawable.home_blue)
					binding.subtitleText.typeface =
						FontLoader.load(R.font.lato_light, context = context!!)
				}
				BottomNavItemType.Wallet -> {
					binding.itemFive.setImageResource(R.drawable.wallet_blue)
					binding.avatarImage.typeface =
						FontLoader.load(R.font.lato_light, context = context!!)
				}
				BottomNavItemType.Offers -> {
					binding.itemFour.setImageResource(R.drawable.offer_blue)
					binding.captionText.typeface =
						FontLoader.load(R.font.lato_light, context = context!!)
				}
				BottomNavItemType.ShopNow -> {
					binding.itemThree.setImageResource(R.drawable.shop_blue)
					binding.iconImage.typeface =
						FontLoader.load(R.font.lato_light, context = context!!)
				}
				BottomNavItemType.More -> {
					binding.itemTwo.setImageResource(R.drawable.more_blue)
					binding.titleText.typeface = FontLoader.load(R.font.lato_light, context = context!!)
				}
			}
		}
	}

}

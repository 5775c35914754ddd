package app.navigation

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.accessibility.ViewAccessibility
import app.base.BaseActivity
import app.format.DateFormats
import app.graphics.BitmapUtils
import app.menu.MenuEntry
import app.stores.StoreViewHolder
import app.ui.adapters.ItemClickListener
import app.views.ViewInflater
import com.google.android.material.internal.NavigationMenuItemView
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.QuanomexStore
import java.text.SimpleDateFormat

/**
 * mode fixes what items holds: built menu rows in mode 0, stores in mode 1. Every override
 * branches on it.
 */
class MenuAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 0 = navigation menu entries, 1 = store list
    @JvmField
    val mode: Int
    @JvmField
    var menuView: Any? = null
    @JvmField
    val items: ArrayList<Any>
    @JvmField
    var checkedItem: Any? = null
    @JvmField
    var showIndex = false

    constructor(parentState: ParentState) {
        mode = 0
        menuView = parentState
        items = ArrayList()
        updateItems()
    }

    /**
     * In mode 1, checkedItem holds the activity, used for its inflater. Setting showIndex here
     * also makes updateItems return at once.
     */
    constructor (stores: ArrayList<Any>, activity: BaseActivity) {
        mode = 1
        showIndex = true
        items = stores
        checkedItem = activity
    }

    fun updateItems() {
        // guards against re-entrant rebuilds
        if (showIndex) {
            return
        }
        // showIndex doubles as the rebuild-in-progress flag. It is reset only at the end, so an
        // exception mid-rebuild blocks all later rebuilds.
        showIndex = true
        items.clear()
        // The header placeholder is always at position 0 and maps to view type 3.
        items.add(AvailableClientsContinuation())
        val totalSize = (menuView as ParentState).menu.getVisibleItems().size
        var lastGroupId = -1
        var groupDividerEnabled = false
        var currentGroupStart = 0

        for (i in 0 until totalSize) {
            val item = (menuView as ParentState).menu.getVisibleItems().get(i) as MenuEntry

            if (item.isChecked) {
                setCheckedItem(item)
            }

            if (item.isCheckable) {
                // Exclusive checking is turned off so that only setCheckedItem unchecks the
                // previous item.
                item.setExclusiveCheckable(false)
            }

            if (item.hasSubMenu()) {
                val subMenu = item.subMenuBuilder

                if (subMenu.hasVisibleItems()) {
                    if (i != 0) {
                        // A separator before a subheader pads only its top. Separators between
                        // groups pad both sides.
                        items.add(HomeResultCallback((menuView as ParentState).paddingSeparator, 0))
                    }

                    items.add(DeepLinkType(item))
                    // The start index is taken after the subheader, so only child rows get
                    // needsEmptyIcon.
                    val subMenuStart = items.size
                    val subMenuSize = subMenu.menuItems.size
                    var subMenuExclusiveGroupEnabled = false

                    for (subMenuIndex in 0 until subMenuSize) {
                        val subMenuItem = subMenu.getItem(subMenuIndex) as MenuEntry
                        if (subMenuItem.isVisible()) {
                            // If any visible child has an icon, every visible child reserves icon
                            // space so their text lines up.
                            if (!subMenuExclusiveGroupEnabled && subMenuItem.icon != null) {
                                subMenuExclusiveGroupEnabled = true
                            }

                            if (subMenuItem.isCheckable()) {
                                subMenuItem.setExclusiveCheckable(false)
                            }

                            if (item.isChecked) {
                                setCheckedItem(item)
                            }

                            items.add(DeepLinkType(subMenuItem))
                        }
                    }

                    if (subMenuExclusiveGroupEnabled) {
                        val subMenuEnd = items.size
                        for (j in subMenuStart until subMenuEnd) {
                            (items.get(j) as DeepLinkType).needsEmptyIcon = true
                        }
                    }
                }
            } else {
                val groupId = item.group
                if (groupId != lastGroupId) {
                    // currentGroupStart marks the group's first row. For example, with 4 rows and
                    // i > 0, the separator lands at index 4 and the group starts at index 5.
                    currentGroupStart = items.size
                    groupDividerEnabled = item.icon != null
                    if (i != 0) {
                        ++currentGroupStart
                        val dividerPadding = (menuView as ParentState).paddingSeparator
                        items.add(HomeResultCallback(dividerPadding, dividerPadding))
                    }
                } else if (!groupDividerEnabled && item.icon != null) {
                    val groupEnd = items.size
                    for (j in currentGroupStart until groupEnd) {
                        (items.get(j) as DeepLinkType).needsEmptyIcon = true
                    }
                    groupDividerEnabled = true
                }

                val navigationMenuItem = DeepLinkType(item)
                navigationMenuItem.needsEmptyIcon = groupDividerEnabled
                items.add(navigationMenuItem)
                lastGroupId = groupId
            }
        }

        // Reached only on normal completion; see the flag note above.
        showIndex = false
    }

    /**
     * Re-checking the same instance does nothing. Non-checkable items never replace the current
     * one. The previous item is unchecked before the new one is checked.
     */
    fun setCheckedItem(newCheckedItem: MenuEntry) {
        if ((this.checkedItem as MenuEntry?) !== newCheckedItem) {
            if (newCheckedItem.isCheckable) {
                val previous = checkedItem as MenuEntry?
                if (previous != null) {
                    previous.setChecked(false)
                }

                checkedItem = newCheckedItem
                newCheckedItem.setChecked(true)
            }
        }
    }

    override fun getItemCount(): Int {
        when (mode) {
            0 -> return items.size
            else -> return items.size
        }
    }

    override fun getItemId(position: Int): Long {
        when (mode) {
            // In mode 0, the id is the position itself, so it changes whenever rows shift.
            0 -> return position.toLong()
            else -> return super.getItemId(position)
        }
    }

    /**
     * View types are 0 for an item, 1 for a subheader, 2 for a separator and 3 for the header.
     */
    override fun getItemViewType(position: Int): Int {
        when (mode) {
            0 -> {
                val item = this.items.get(position)
                if (item is HomeResultCallback) {
                    return 2
                } else if (item is AvailableClientsContinuation) {
                    return 3
                } else if (item is DeepLinkType) {
                    return if (item.menuItem.hasSubMenu()) 1 else 0
                } else {
                    throw RuntimeException("Unknown item type.")
                }
            }

            else -> return super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                val viewHolder = holder as MenuViewHolder
                when (getItemViewType(position)) {
                    0 -> {
                        val itemView = viewHolder.itemView as NavigationMenuItemView
                        itemView.setIconTintList((menuView as ParentState).iconTintList)
                        itemView.setTextAppearance((menuView as ParentState).textAppearance)
                        val textColor: ColorStateList? = (menuView as ParentState).textColor
                        if (textColor != null) {
                            itemView.setTextColor(textColor)
                        }

                        val itemBackground: Drawable? = (menuView as ParentState).itemBackground
                        // Each row gets its own drawable from the constant state rather than
                        // sharing one stateful instance. If a drawable has no constant state, the
                        // !! throws.
                        itemView.background =
                            if (itemBackground != null) itemBackground.constantState!!.newDrawable() else null
                        val itemForeground: RippleDrawable? = (menuView as ParentState).itemForeground
                        if (itemForeground != null) {
                            itemView.foreground = itemForeground.constantState!!.newDrawable()
                        }

                        val navItem = this.items.get(position) as DeepLinkType
                        itemView.setNeedsEmptyIcon(navItem.needsEmptyIcon)
                        val horizontalPadding: Int = (menuView as ParentState).itemHorizontalPadding
                        val verticalPadding: Int = (menuView as ParentState).itemVerticalPadding
                        itemView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                        itemView.setIconPadding((menuView as ParentState).itemIconPadding)
                        if ((menuView as ParentState).hasCustomItemIconSize) {
                            itemView.setIconSize((menuView as ParentState).itemIconSize)
                        }

                        itemView.setMaxLines((menuView as ParentState).itemMaxLines)
                        itemView.isBold = (menuView as ParentState).textAppearanceActiveBoldEnabled
                        itemView.initialize(navItem.menuItem)
                        ViewAccessibility.setDelegate(itemView, NodeRemoval(this, position, false))
                    }

                    1 -> {
                        val headerView = viewHolder.itemView as TextView
                        headerView.setText((this.items.get(position) as DeepLinkType).menuItem.titleText)
                        headerView.setTextAppearance((menuView as ParentState).subheaderTextAppearance)
                        headerView.setPaddingRelative(
                            (menuView as ParentState).subheaderInsetStart,
                            headerView.getPaddingTop(),
                            (menuView as ParentState).subheaderInsetEnd,
                            headerView.getPaddingBottom()
                        )
                        val headerTextColor: ColorStateList? = (menuView as ParentState).subheaderColor
                        if (headerTextColor != null) {
                            headerView.setTextColor(headerTextColor)
                        }

                        // The boolean flag is true for subheader rows and false for item rows.
                        ViewAccessibility.setDelegate(headerView, NodeRemoval(this, position, true))
                    }

                    2 -> {
                        val separator = this.items.get(position) as HomeResultCallback
                        val separatorView = viewHolder.itemView
                        val state = menuView as ParentState
                        // Horizontal insets come from the shared state; vertical padding comes
                        // from the separator row itself.
                        separatorView.setPaddingRelative(
                            state.dividerInsetStart,
                            separator.paddingTop,
                            state.dividerInsetEnd,
                            separator.paddingBottom
                        )
                    }

                    else -> {}
                }
            }

            else -> {
                val storeHolder = holder as StoreViewHolder

                val store = items[position] as QuanomexStore
                storeHolder.nameView.text = store.name

                if (store.showDistance) {
                    storeHolder.distanceView.visibility = View.VISIBLE
                    val dateFormat: SimpleDateFormat = DateFormats.dateFormat
                    val distance = store.distance
                    // The number uses the default locale with two decimals. For example, 1.5
                    // becomes "1.50 km".
                    val formattedDistance: String = java.lang.String.format("%.2f km", *arrayOf<Any>(distance))
                    storeHolder.distanceView.text = formattedDistance
                } else {
                    storeHolder.distanceView.visibility = View.GONE
                }

                if (showIndex) {
                    storeHolder.distanceView.visibility = View.VISIBLE
                } else {
                    storeHolder.distanceView.visibility = View.GONE
                }

                // The badge is 1-based. For example, position 0 shows "1".
                val i = position + 1
                val text = java.lang.String.valueOf(i)
                // In mode 1, checkedItem holds a BaseActivity, set by the second constructor.
                val inflater: LayoutInflater = (checkedItem as BaseActivity).getLayoutInflater()
                val bitmap: Bitmap = BitmapUtils.createTextBitmap(text, inflater)

                storeHolder.imageView.setImageBitmap(bitmap)

                storeHolder.itemView.setOnClickListener(
                    ItemClickListener(
                        this,
                        store,
                        position,
                        7
                    )
                )

                app.observers.ViewUtils.applyAccessibility(storeHolder.itemView)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (mode) {
            0 -> {
                var holder: RecyclerView.ViewHolder? = null
                when (viewType) {
                    0 -> {
                        val state = menuView as ParentState
                        holder = TipAdapter(
                            state.layoutInflater.inflate(
                                R.layout.design_navigation_item,
                                parent,
                                false
                            )
                        )
                        // Only item rows get the shared click listener; subheaders, separators and
                        // the header are not clickable.
                        holder.itemView.setOnClickListener(state.onClickListener)
                    }

                    1 -> holder = AccountViewModel(2, (menuView as ParentState).layoutInflater, parent)
                    2 -> holder =
                        AccountViewModel(1, (menuView as ParentState).layoutInflater, parent)
                    3 -> holder = AccountViewModel((menuView as ParentState).headerLayout)
                }

                // Throws for any view type outside 0–3. getItemViewType never returns one in mode
                // 0.
                return holder!!
            }

            else -> {
                val view: View =
                    ViewInflater.inflate(parent, "parent", R.layout.list_item_store, parent, false)
                return StoreViewHolder(view)
            }

        }
    }

    /**
     * A reused item row is cleared of the previous item's action view and compound drawables so
     * they do not appear on the next item.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (mode) {
            0 -> {
                val viewHolder = holder as MenuViewHolder
                if (viewHolder is TipAdapter) {
                    val itemView = viewHolder.itemView as NavigationMenuItemView
                    val actionArea: ViewGroup? = itemView.actionArea
                    if (actionArea != null) {
                        actionArea.removeAllViews()
                    }

                    itemView.textView.setCompoundDrawables(null, null, null, null)
                }
            }

            else -> {
                super.onViewRecycled(holder)
            }

        }
    }
}

// Library parts moved out of MenuAdapter.kt: kinds/members whose bodies are library internals and that
// no app code constructs or calls. Moved verbatim; left out of the build (src/build/excluded.txt).
package app.navigation

// ---- from app/navigation/MenuAdapter: mode 0, Material's NavigationMenuPresenter adapter (navigation drawer rows built from a MenuBuilder, NavigationMenuItemView, ParentState): its constructor, updateItems, setCheckedItem and the mode-0 branches of getItemViewType, onBindViewHolder, onCreateViewHolder and onViewRecycled. No app code builds a MenuAdapter(ParentState); the app's drawers use the library NavigationView
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import app.accessibility.ViewAccessibility
import app.menu.MenuEntry
import com.google.android.material.internal.NavigationMenuItemView
    constructor(parentState: ParentState) {
        mode = 0
        menuView = parentState
        items = ArrayList()
        updateItems()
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


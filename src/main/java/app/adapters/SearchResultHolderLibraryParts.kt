// Library parts of the merged class SearchResultHolder (SearchResultHolder.kt), moved out of it verbatim:
// its menu mode (kind 0: a media player's settings list, whose host view, session capabilities and row
// holder are library internals) that no app code builds. This file is not compiled (src/build/excluded.txt);
// the blocks are kept in their original order.

// --- from line 16 of the first commit
import app.session.SessionCapabilities

// --- from line 60 of the first commit
    private var host: MenuHostView? = null

// --- from line 66 of the first commit
    // ── Menu list constructor ─────────────────────────────────────────────────
    constructor(
        host: MenuHostView,
        items: Array<String>,
        extra: Array<Drawable?>
    ) {
        // Menu mode: items are row labels and extra is one optional icon per row, indexed by
        // position.
        kind = 0
        this.host = host
        this.items = items
        // In menu mode this field holds per-row subtitles, not a Context. It is sized to items so
        // row indexes line up, and it starts all null, so every subtitle is hidden until
        // setSubtitle fills it.
        this.context = arrayOfNulls<String>(items.size)
        this.extra = extra
    }

// --- from line 109 of the first commit
    // ── Visibility gating for menu items ──────────────────────────────────────
    fun isItemVisible(position: Int): Boolean {
        // With no session, every menu row, including those past position 1, is reported hidden.
        val user = host!!.session ?: return false
        return when (position) {
            0 -> (user as SessionCapabilities).hasCapability(13)
            // Row 1 needs both capabilities. Row 0 needs one, and all other rows need none.
            1 -> (user as SessionCapabilities).hasCapability(30) && (user as SessionCapabilities).hasCapability(29)
            else -> true
        }
    }

// --- from line 151 of the first commit
            0 -> {
                val host = host!!
                val v = LayoutInflater.from(host.getContext()).inflate(R.layout.item_menu, parent, false)
                return ParentState(host, v)
            }

// --- from line 269 of the first commit
            0 -> {
                val vh = holder as ParentState
                // Collapse items that are not available so they take no space.
                if (isItemVisible(position)) {
                    vh.itemView.layoutParams =
                        RecyclerView.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
                } else {
                    vh.itemView.layoutParams =
                        RecyclerView.LayoutParams(0, 0)
                }
                vh.mainText.setText(
                    (items as Array<String>)[position]
                )
                val subtitle = (context as Array<String?>)[position]
                // A null subtitle removes the subtitle view from layout. Likewise a null icon
                // below removes the icon view.
                if (subtitle == null) {
                    vh.subText.setVisibility(android.view.View.GONE)
                } else {
                    vh.subText.setText(subtitle)
                }
                val icon = (extra as Array<Drawable?>)[position]
                if (icon == null) {
                    vh.iconView.setVisibility(android.view.View.GONE)
                } else {
                    vh.iconView.setImageDrawable(icon)
                }
            }

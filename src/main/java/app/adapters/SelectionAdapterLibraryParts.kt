// Library parts of the merged class SelectionAdapter (SelectionAdapter.kt), moved out of it verbatim: its mode 0
// (a media player's playback-speed list: the "BottomSheetDialog" is the player's control view, the labels and floats
// are the speeds) was merged in by the compiler and no app code builds it. This file is not compiled
// (src/build/excluded.txt); the blocks are kept in their original order.

// --- import added by adapters for the mode-0 row holder
import app.ui.adapters.ImageTextViewHolder2

// --- from line 38 of the first commit
    /**
     * Value list: items are the labels and host the matching floats, indexed by the same position.
     */
    constructor(listener: BottomSheetDialog, items: Array<String>, host: FloatArray) : super() {
        this.viewType = 0
        this.items = items
        this.host = host
        this.listener = listener
    }

// --- from line 143 of the first commit
            0 -> {
                val html = viewHolder as ImageTextViewHolder2
                // The bounds check protects only the text; the selection check below still runs.
                if (position < (items as Array<String>).size) {
                    html.textView.text = (items as Array<String>)[position]
                }
                if (position == selectedPosition) {
                    html.itemView.isSelected = true
                    html.checkView.visibility = View.VISIBLE
                } else {
                    html.itemView.isSelected = false
                    html.checkView.visibility = View.INVISIBLE
                }
                html.itemView.setOnClickListener(AdapterClickListener(this, position, 0))
            }

// --- from line 270 of the first commit
            0 -> {
                val view =
                    LayoutInflater.from((listener as BottomSheetDialog).context).inflate(R.layout.list_item_clarification, parent, false)
                return ImageTextViewHolder2(view)
            }

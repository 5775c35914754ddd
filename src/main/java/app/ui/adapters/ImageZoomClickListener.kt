/*
 * Opens the full-screen zoom view for a chat message's image, passing a one-item image list and
 * selected position 0. Both kinds build and start the same intent.
 */
package app.ui.adapters

import android.content.Intent
import android.view.View
import app.message.MessageRecord
import eu.garlatra.customer.domain.models.ProductImage
import eu.garlatra.customer.views.activities.zoomImage.ZoomImageActivity
import kotlin.jvm.internal.Ref

class ImageZoomClickListener(
    private val messageRef: Ref.ObjectRef<*>,
    private val owner: ChatMessageAdapter,
    private val kind: Int,
) : View.OnClickListener {
    /**
     * The message is read from the Ref when the tap happens, so whatever the element holds at that
     * moment is shown; an element that is not a MessageRecord makes the cast throw.
     */
    override fun onClick(it: View) {
        when (kind) {
            0 -> {
                val images = ArrayList<ProductImage>().apply {
                    // The message body fills both ProductImage constructor arguments.
                    add(
                        ProductImage(
                            (messageRef.element as MessageRecord).body,
                            (messageRef.element as MessageRecord).body,
                        ),
                    )
                }
                val intent = Intent(owner.context, ZoomImageActivity::class.java).apply {
                    putExtra("tag_product_images", images)
                    // Index 0 selects the only image in the list.
                    putExtra("tag_selected_position", 0)
                }
                owner.context.startActivity(intent)
            }
            else -> {
                val images = ArrayList<ProductImage>().apply {
                    add(
                        ProductImage(
                            (messageRef.element as MessageRecord).body,
                            (messageRef.element as MessageRecord).body,
                        ),
                    )
                }
                val intent = Intent(owner.context, ZoomImageActivity::class.java).apply {
                    putExtra("tag_product_images", images)
                    putExtra("tag_selected_position", 0)
                }
                owner.context.startActivity(intent)
            }
        }
    }
}

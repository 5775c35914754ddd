/*
 * Fragment that hosts the club card scanner. onCreateView inflates the layout and builds the view
 * binding, throwing with the resource name if a required child is missing. onViewCreated creates a
 * single-thread executor, then either starts the preview when camera permission is already granted
 * or requests it through permissionLauncher. It then wires the clipping layout and both buttons.
 * Camera setup reads binding and executor from this fragment, so both must be set before it runs.
 */
package app.cardscan

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.camera.view.PreviewView
import androidx.core.app.C_2
import com.google.firebase.messaging.o_2
import app.analytics2.AnalyticsTracker
import app.databinding.ListLayoutBinding
import app.result.ActivityResultHandler
import app.ui.lambdas.SwitchLambda
import eu.garlatra.customer.views.customviews.ClippingRelativeLayout
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission as ResultContract
import fragments.BaseFragment
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import androidx.camera.lifecycle.ProcessCameraProvider as CameraProvider
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ScannerFragment : BaseFragment() {

    /**
     * Set only in onCreateView; other code reads it with `!!`, so it must not be read before the
     * view exists.
     */
    var binding: ListLayoutBinding? = null
    /**
     * Registered as a field initializer because activity result registration has to happen before
     * the fragment is created; the outcome is handled by ActivityResultHandler.
     */
    val permissionLauncher = registerForActivityResult(
        ResultContract(),
        ActivityResultHandler<Boolean>(this, 28)
    )

    companion object {
        @JvmField
        val PREVIEW_SIZE = Size(1080, 1920)

        @JvmStatic
        fun initCameraProvider(fragment: ScannerFragment) {
            // getInstance returns a future; the listener added below runs on the main thread once
            // that future completes.
            val cameraProviderFuture = CameraProvider.getInstance(fragment.requireContext())
            cameraProviderFuture.addListener(
                o_2(18, fragment, cameraProviderFuture),
                ContextCompat.getMainExecutor(fragment.requireContext())
            )
        }
    }

    /**
     * Created in onViewCreated, shut down and set to null in onDestroy; camera setup attaches no
     * analyzer while it is null.
     */
    var executor: ExecutorService? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to the container, because the fragment returns the root and
        // the framework attaches it.
        val view = inflater.inflate(2131558606, container, false)
        // Each required child is looked up in turn; the first one missing is reported by id.
        var missingId = 2131362432
        val firstButton = ViewBindings.findChildViewById(view, 2131362432) as Button?
        if (firstButton != null) {
            missingId = 2131362445
            val frameView = ViewBindings.findChildViewById(view, 2131362445) as View?
            if (frameView != null) {
                missingId = 2131362490
                val clippingLayout = ViewBindings.findChildViewById(view, 2131362490) as ClippingRelativeLayout?
                if (clippingLayout != null) {
                    missingId = 2131363900
                    val secondButton = ViewBindings.findChildViewById(view, 2131363900) as Button?
                    if (secondButton != null) {
                        missingId = 2131364012
                        val textView = ViewBindings.findChildViewById(view, 2131364012) as TextView?
                        if (textView != null) {
                            missingId = 2131364478
                            val previewView = ViewBindings.findChildViewById(view, 2131364478) as PreviewView?
                            if (previewView != null) {
                                // Reached only when all six children exist; the binding is stored
                                // on the fragment before its root is returned.
                                return ListLayoutBinding(
                                    view as RelativeLayout, firstButton, frameView, clippingLayout,
                                    secondButton, textView, previewView, 4
                                ).apply {
                                    binding = this
                                }.root
                            }
                        }
                    }
                }
            }
        }
        // Every failed branch falls through to here with missingId still set to the lookup that
        // returned null; for example, a missing TextView leaves the id assigned just before that
        // lookup.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    override fun onDestroy() {
        super.onDestroy()
        // shutdown lets queued analysis tasks finish but rejects new ones; setting the field to
        // null keeps later camera setup from reusing it.
        executor?.shutdown()
        executor = null
    }

    override fun onResume() {
        super.onResume()
        // Clears focus from whichever view in the activity currently holds it; the safe call does
        // nothing when no view has focus.
        requireActivity().currentFocus?.clearFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker.trackSignUpScreenView("scan clubcard")
        binding!!.apply {
            // Created before the permission branch so that any camera start path that follows
            // finds the executor already set.
            executor = Executors.newSingleThreadExecutor()
            // When permission is granted, preview setup runs in the block passed to C_2.D(...).a;
            // otherwise the permission request is launched and its result goes to
            // permissionLauncher's handler.
            when (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)) {
                PackageManager.PERMISSION_GRANTED -> {
                    C_2.D(this@ScannerFragment).a {
                        bindPreview(this@apply,this@ScannerFragment)
                    }
                }

                else -> permissionLauncher.launch(Manifest.permission.CAMERA, null)
            }
            (trackerView as ClippingRelativeLayout).pathModifier = SwitchLambda(25,this@ScannerFragment,this@apply)
            // labelView uses action 0 and buttonView uses action 1; ScanButtonListener decides
            // which screen each one opens.
            labelView.setOnClickListener(ScanButtonListener(this@ScannerFragment,0))
            buttonView.setOnClickListener(ScanButtonListener(this@ScannerFragment,1))
        }
    }
}

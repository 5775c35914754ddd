// Parts of the merged class ActivityResultHandler (ActivityResultHandler.kt, kind 16: MainActivity result 9452)
// moved out of it verbatim: they read a cart manager (MainActivity.cartManager()) and a sections list
// (app.products.ProductsFragment mSections/mRemovedSection/mRemovedPosition/sectionsAdapter, app.storage.PageEntry)
// that no class in the tree has. This file is not compiled (src/build/excluded.txt).

// --- was lines 33-33 of ActivityResultHandler.kt
import app.storage.PageEntry

// --- was lines 579-581 of ActivityResultHandler.kt
                            // The cart manager is reset before the fragment is notified, so the
                            // notification is applied to a reset cart.
                            activity.cartManager().reset()

// --- was lines 589-599 of ActivityResultHandler.kt
                            if (data.extras?.getBoolean("tag_products_removed") == true) {
                                val productsFragment = activity.currentFragment() as ProductsFragment
                                // The section recorded as removed is dropped from the list first.
                                // The adapter update at the recorded position then refers to the
                                // list after the removal.
                                productsFragment.mSections.remove(productsFragment.mRemovedSection)
                                val sectionsAdapter = productsFragment.sectionsAdapter()
                                val position = productsFragment.mRemovedPosition
                                val entry = PageEntry(position, 2, sectionsAdapter)
                                sectionsAdapter.updates.submit(entry, position)
                            }

/*
 * Gives a category tree screen two repositories and two event holders: one for an ApiResult with
 * the list of StoreCategory entries and one for an ApiResult with an Integer selection index.
 * Nothing is fetched in the constructor.
 */
package eu.garlatra.customer.views.activities.categoryTree;

import app.result.ApiResult;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.SavedStateHandle;

import eu.garlatra.customer.domain.models.StoreCategory;

import java.util.List;

import repository.RequestRepository;
import repository.SearchRepository;

import livedata.LiveEvent;

public final class CategoriesTreeActivityViewModel extends ViewModel {
    /**
     * Holds the RequestRepository argument, while categoryRepository below holds the
     * SearchRepository argument.
     */
    public final RequestRepository dataSource;
    public final SearchRepository categoryRepository;
    public final LiveEvent<ApiResult<List<StoreCategory>>> storeCategories;
    public final LiveEvent<ApiResult<Integer>> selectedIndex;

    public CategoriesTreeActivityViewModel(SearchRepository searchRepository, RequestRepository requestRepository, SavedStateHandle savedStateHandle) {
        this.categoryRepository = searchRepository;
        this.dataSource = requestRepository;
        this.storeCategories = new LiveEvent<>();
        this.selectedIndex = new LiveEvent<>();
    }
}

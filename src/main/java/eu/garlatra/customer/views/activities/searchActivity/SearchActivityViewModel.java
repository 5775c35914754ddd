/*
 * Starts suggestion searches through the suggestion repository and publishes only the newest one's
 * result. Each call to search bumps searchGeneration, builds a ResponseCallback that remembers
 * that number, and hands the callback to a SuggestionSearchTask along with the query arguments.
 * When the callback runs, it compares its number with the current counter and drops the result
 * unless the two match. The other holders (cart addition, responses, categories) are only created
 * here.
 */
package eu.garlatra.customer.views.activities.searchActivity;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dk.g_2;
import dk.m0_2;
import dk.w1_2;

import eu.garlatra.customer.domain.models.AddCartResponse;
import eu.garlatra.customer.domain.models.CategoryProductsAndSubCategories;
import eu.garlatra.customer.domain.models.Response;
import eu.garlatra.customer.domain.models.SearchSuggestion;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import repositories.CartRepository;
import repositories.ProductRepository;
import repositories.SearchRepository;
import repositories.SuggestionSearchTask;

import app.result.ApiResult;

import livedata.MutableLiveData;

import r6.f_2;

public final class SearchActivityViewModel extends ViewModel {
    public final ProductRepository productRepository;
    public final CartRepository searchRepository;
    public final SearchRepository suggestionRepository;

    public final MutableLiveData<ApiResult<AddCartResponse>> addCartResponse;

    public final MutableLiveData<ApiResult<Response>> response;

    public final MutableLiveData<ApiResult<Response>> favoriteResponse;

    public final MutableLiveData<ApiResult<SearchSuggestion>> searchSuggestion;

    public final MutableLiveData<ApiResult<List<CategoryProductsAndSubCategories>>> categories;

    /**
     * Counts the search calls made so far. It is the only state shared between search and its
     * callbacks.
     */
    private int searchGeneration;

    public SearchActivityViewModel(ProductRepository productRepository, CartRepository searchRepository, SearchRepository suggestionRepository, SavedStateHandle savedStateHandle) {
        this.productRepository = productRepository;
        this.searchRepository = searchRepository;
        this.suggestionRepository = suggestionRepository;
        addCartResponse = new MutableLiveData<>();
        response = new MutableLiveData<>();
        favoriteResponse = new MutableLiveData<>();
        searchSuggestion = new MutableLiveData<>();
        categories = new MutableLiveData<>();
    }

    public final void search(boolean isFirst, int shopId, String text, Integer categoryId) {
        SearchRepository suggestionRepository = this.suggestionRepository;
        // Must run before the callback is built, because the callback's field initializer reads
        // the counter at construction time.
        searchGeneration++;
        ResponseCallback callback = new ResponseCallback();
        // Launches the suggestion search and keeps its job on the repository
        suggestionRepository.searchJob = (w1_2) g_2.c(f_2.a(m0_2.c), null, 0, new SuggestionSearchTask(suggestionRepository, isFirst, shopId, text, categoryId, callback, null), 3);
    }

    /**
     * Publishes the latest search's Resources to searchSuggestion via setValue, so it must be invoked on
     * the main thread.
     */
    final class ResponseCallback extends Lambda implements Function1 {
        /**
         * A snapshot taken when the callback is constructed; for example, the callback of the
         * third search holds 3.
         */
        private final int generation = searchGeneration;

        @Override // Function1
        public final Object invoke(Object obj) {
            // Worked case: search A runs with generation 1, then search B raises the counter to 2.
            // If A's result arrives afterwards, 1 != 2 and it is dropped, while B's result (2 ==
            // 2) is published.
            if (generation != searchGeneration) {
                return Unit.INSTANCE;
            }
            ApiResult resource = (ApiResult) obj;
            SearchActivityViewModel.this.searchSuggestion.setValue(resource);
            return Unit.INSTANCE;
        }

        public ResponseCallback() {
            super(1);
        }
    }
}

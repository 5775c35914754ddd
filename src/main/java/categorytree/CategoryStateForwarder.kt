package categorytree

import app.result.ApiResult

// type 0 forwards to the cart count state, any other type to the categories state
class CategoryStateForwarder(private val viewModel: CategoriesViewModel,private val type:Int) : Function1<ApiResult<*>, Unit> {
    /**
     * Type 0 here means cart count, unlike CategoriesObserver, where type 0 means the category
     * list.
     */
    override fun invoke(p1: ApiResult<*>) {
          when (type){
              0->{
                  viewModel.cartCountState.setValue(p1)

              }else->{
              viewModel.categoriesState.setValue(p1)

          }
          }
    }

}

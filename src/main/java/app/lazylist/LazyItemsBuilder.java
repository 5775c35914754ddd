/*
 * Collects list entries: the constructor runs the caller's block against this builder, and each
 * appendItem call adds an ItemDefinition interval to itemsList.
 */
package app.lazylist;

import intervals.ViewModelFactory;

import kotlin.jvm.functions.Function1;

import lazylayout.PromotionViewHolder;

public final class LazyItemsBuilder extends ViewModelFactory implements LazyListBuilder {
    public final PromotionViewHolder itemsList = new PromotionViewHolder();

    public LazyItemsBuilder(Function1 block) {
        // Field initializers run before this body, so itemsList already exists when the block
        // appends items.
        block.invoke(this);
    }

    public final void appendItem(int i, Function1 key, Function1 type, composables.ContentLambda itemContent) {
        PromotionViewHolder this_ = this.itemsList;
        ItemDefinition definition = new ItemDefinition(key, type, itemContent);
        this_.addInterval(i, definition);
    }

    @Override
    public final PromotionViewHolder getItemsList() {
        return this.itemsList;
    }
}

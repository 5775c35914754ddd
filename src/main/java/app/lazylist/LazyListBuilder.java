/*
 * Static helpers that add entries to a builder; both cast it to LazyItemsBuilder, so any other
 * implementation throws ClassCastException.
 */
package app.lazylist;

import kotlin.jvm.functions.Function3;

public interface LazyListBuilder {
    /**
     * Adds exactly one entry with no key and a fixed content type, with content wrapped in a
     * ContentLambda.
     */
    static void addContentItem(LazyListBuilder builder, Function3 content) {
        LazyItemsBuilder this_ = (LazyItemsBuilder) builder;
        AccountViewModel lambda = new AccountViewModel(content, 0);
        lambdas.ContentKey type = new lambdas.ContentKey(null, 2);
        composables.ContentLambda content2 = new composables.ContentLambda(-1010194746, lambda, true);
        ItemDefinition definition = new ItemDefinition(null, type, content2);
        this_.itemsList.addInterval(1, definition);
    }

    /**
     * Delegates to appendItem with the default content type and no key.
     */
    static void addCustomItem(LazyListBuilder builder, int i, composables.ContentLambda itemContent) {
        ContentTypeProvider contentType = ContentTypeProvider.DEFAULT;
        LazyItemsBuilder this_ = (LazyItemsBuilder) builder;
        this_.appendItem(i, null, contentType, itemContent);
    }
}

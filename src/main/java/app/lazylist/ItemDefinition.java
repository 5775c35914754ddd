/*
 * Holds the key, content-type and content functions of one list entry and exposes the first two
 * through KeyTypeProvider.
 */
package app.lazylist;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import lazylayout.KeyTypeProvider;

public final class ItemDefinition implements KeyTypeProvider {
    /**
     * May be null; both LazyListBuilder helpers pass no key.
     */
    public final Function1 key;
    public final Function1 contentType;
    public final Function4 content;

    public ItemDefinition(Function1 key, Function1 contentType, composables.ContentLambda content) {
        this.key = key;
        this.contentType = contentType;
        this.content = content;
    }

    @Override
    public final Function1 getKey() {
        return this.key;
    }

    @Override
    public final Function1 getType() {
        return this.contentType;
    }
}

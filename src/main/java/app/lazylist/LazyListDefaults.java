/*
 * Supplies shared defaults for lazy lists: an item spacing of 1, an empty layout state, and a
 * composable helper that remembers the ItemInfo for a list.
 */
package app.lazylist;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

import mappers.EntityMappers;

import runtime.ComposerImpl;
import runtime.ComposerScope;
import runtime.Empty;

import savers.StateSaver;

public abstract class LazyListDefaults {
    public static final float defaultItemSpacing;
    public static final AddSpecialContinuation defaultLazyState;

    static {
        int value = 1;
        defaultItemSpacing = value;
        LayoutResult resultScope = new LayoutResult(0);
        EmptyList groups = EmptyList.INSTANCE;
        // Built once from zero, false and empty arguments with LayoutResult(0), so every use of
        // defaultLazyState shares this one empty instance.
        AddSpecialContinuation emptyState = new AddSpecialContinuation(null, 0, false, 0.0f, resultScope, 0.0f, false, groups, 0, 0, 0, 0);
        defaultLazyState = emptyState;
    }

    public static final ItemInfo rememberLazyItems(int i, ComposerScope composer, int i2) {
        ComposerScope composerScope = composer;
        ((ComposerImpl) composerScope).startGroup(1470655220);
        // When bit 0 of i2 is set, the caller's i is replaced by 0.
        if ((i2 & 1) != 0) {
            i = 0;
        }
        Object[] inputs = new Object[0];
        StateSaver onSave = ItemInfo.SAVER;
        ((ComposerImpl) composerScope).startGroup(-1648357620);
        // The factory is recreated whenever i differs from the remembered call or nothing has been
        // remembered yet, which Empty.emptyProvider marks.
        boolean changed = ((ComposerImpl) composerScope).changed(i) | ((ComposerImpl) composerScope).changed(0);
        Object factory = ((ComposerImpl) composerScope).rememberedValue();
        if (changed || factory == Empty.emptyProvider) {
            factory = new LazyItemsFactory(i, 0, 0);

            ((ComposerImpl) composerScope).updateRememberedValue(factory);
        }
        ((ComposerImpl) composerScope).endGroup( false);
        // The inner group has already closed here; the outer one closes after createItems,
        // matching the two startGroup calls in reverse order.
        ItemInfo lazyItems = (ItemInfo) EntityMappers.createItems(inputs, onSave, null, (Function0) factory, (ComposerImpl) composerScope, 4);
        ((ComposerImpl) composerScope).endGroup( false);
        return lazyItems;
    }
}

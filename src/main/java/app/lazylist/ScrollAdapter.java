/*
 * Puts two scrollable sources behind one ButtonViewHolder interface: kind 0 treats source as an
 * ItemInfo list state, and any other kind treats it as a ScrollableState pager. Every method
 * switches on kind and casts source, so a mismatched pair throws ClassCastException. The
 * suspending methods return COROUTINE_SUSPENDED while the scroll is still running and Unit once it
 * has finished. reverseLayout matters only to collectionInfo.
 */
package app.lazylist;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import lazylayout.ButtonViewHolder;

import pager.ScrollJob;
import pager.ScrollableState;

import priority.WorkerMode;

import scroll.AccountService;
import scroll.ScrollSupport;

import semantics.CollectionSize;

public final class ScrollAdapter implements ButtonViewHolder {
    public final AccountService source;
    public final boolean reverseLayout;
    public final int kind;

    public ScrollAdapter(AccountService source, boolean reverseLayout, int kind) {
        this.kind = kind;
        this.source = source;
        this.reverseLayout = reverseLayout;
    }

    @Override
    public final boolean canScrollForward() {
        int kind = this.kind;
        AccountService source = this.source;
        switch (kind) {
            case 0: {
                return ((ItemInfo) source).canScrollForward();
            }
            default: {
                return ((ScrollableState) source).canScrollForward();
            }
        }
    }

    @Override
    public final int getScrollOffset() {
        int kind = this.kind;
        AccountService source = this.source;
        switch (kind) {
            case 0: {
                // For the list this is the offset of the first visible item; for the pager it is
                // the offset of the first visible page.
                return ((ItemInfo) source).scrollPosition.firstVisibleOffset.getIntValue();
            }
            default: {
                return ((ScrollableState) source).firstVisiblePageOffset;
            }
        }
    }

    @Override
    public final int getFirstVisibleIndex() {
        int kind = this.kind;
        AccountService source = this.source;
        switch (kind) {
            case 0: {
                return ((ItemInfo) source).getFirstVisibleItemIndex();
            }
            default: {
                return ((ScrollableState) source).firstVisiblePage;
            }
        }
    }

    @Override
    public final Object scrollToItem(int i, Continuation continuation) {
        int kind = this.kind;
        AccountService source = this.source;
        switch (kind) {
            case 0: {
                Object o = ItemInfo.scrollToItem((ItemInfo) source, i, continuation);
                // Any non-suspended result is reported as Unit, so callers see only two outcomes.
                return o == CoroutineSingletons.COROUTINE_SUSPENDED ? o : Unit.INSTANCE;
            }
            default: {
                ScrollableState InitialState = (ScrollableState) source;

                WorkerMode rought = WorkerMode.Default;
                // The job targets page i with offset 0f and runs through the pager's own scroll
                // with WorkerMode.Default.
                ScrollJob hat = new ScrollJob(InitialState, 0f, i, null);
                Object o = InitialState.scroll(rought, hat, continuation);

                CoroutineSingletons wear = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Both steps collapse the result to the same two values: the suspension marker is
                // passed on, and anything else becomes Unit.
                o = (o != wear) ? Unit.INSTANCE : o;
                return o == wear ? wear : Unit.INSTANCE;
            }
        }
    }

    @Override
    public final Object animateScrollBy(float f, Continuation continuation) {
        int kind = this.kind;
        AccountService source = this.source;
        switch (kind) {
            case 0: {
                Object o = ScrollSupport.animateScrollBy((ItemInfo) source, f, continuation);
                return o == CoroutineSingletons.COROUTINE_SUSPENDED ? o : Unit.INSTANCE;
            }
            default: {
                Object o = ScrollSupport.animateScrollBy((ScrollableState) source, f, continuation);
                return o == CoroutineSingletons.COROUTINE_SUSPENDED ? o : Unit.INSTANCE;
            }
        }
    }

    @Override
    public final CollectionSize collectionInfo() {
        int kind = this.kind;
        boolean reverseLayout = this.reverseLayout;
        switch (kind) {
            case 0: {
                // A list reports CollectionSize(-1, 1) in reverse layout and (1, -1) otherwise, so
                // reverseLayout swaps the two values.
                return reverseLayout ? new CollectionSize(-1, 1) : new CollectionSize(1, -1);
            }
            default: {
                AccountService source = this.source;
                // A pager of 5 pages reports (5, 1) when reversed and (1, 5) otherwise.
                return reverseLayout ? new CollectionSize(((ScrollableState) source).getPageCount(), 1) : new CollectionSize(1, ((ScrollableState) source).getPageCount());
            }
        }
    }
}

/*
 * Stores a map as a key-sorted list of at most maxSize entries, with the entries whose keys sort
 * after the list's last key kept in an overflow TreeMap. Lookups binary-search the list first and
 * fall back to the overflow map. Inserting into a full list pushes its largest entry into the
 * overflow, and removing from the list pulls the smallest overflow entry back, so every list key
 * stays below every overflow key and the list is full whenever the overflow is not empty. Each of
 * put, remove and clear, and their Internal twins, calls checkMutable first, so setting
 * isImmutable freezes the map.
 */
package kotlin.sortedmap;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import kotlin.reflect.jvm.internal.impl.protobuf.FieldSet$FieldDescriptorLite;

import mapviews.EntrySet;

/**
 * Map that keeps up to {@link #maxSize} entries in a sorted list and puts the rest
 * into an overflow {@link TreeMap}.
 */
public final class SmallSortedMap extends AbstractMap {
    public static final int NO_FLAGS = 0;
    /**
     * List for storing the first maxSize entries.
     */
    public List entryList;
    /**
     * Contains all entries that don't fit into {@link #entryList} because
     * {@link #maxSize} has been reached.
     */
    public Map overflowEntries;

    /**
     * When set, every mutating call throws.
     */
    public boolean isImmutable;
    /**
     * Lazily created entry set view.
     */
    public volatile EntrySet entrySetCache;
    /**
     * Number of entries kept in {@link #entryList} before new ones go to the overflow map.
     */
    public final int maxSize;

    /**
     * Both stores start as the shared empty collections from Collections; put swaps in an
     * ArrayList sized maxSize and getOverflowMap a TreeMap, so a map that is never written
     * allocates neither.
     */
    public SmallSortedMap(int maxArraySize) {
        this.maxSize = maxArraySize;
        this.entryList = Collections.emptyList();
        this.overflowEntries = Collections.emptyMap();
    }

    /**
     * Performs a binary search to find the target key among entryList.
     *
     * @param key they key to be searched for
     * @return If the key is found in {@link #entryList}, the corresponding non-negative index
     * is returned. If not found, a negative integer is returned which can be used safely to
     * compute the insertion point via {@code -(index) - 1}.
     */
    public int binarySearchInArray(Comparable key) {
        // Keys are compared with compareTo, so a null key throws NullPointerException; an empty
        // list gives high = -1, skips both steps and returns -1, meaning insertion point 0.
        int low = 0;
        int high = this.entryList.size() - 1;
        // Checks the last entry first, so a key at or beyond the end is answered with one
        // comparison; e.g. keys [2, 5, 9] and key 12 give cmp > 0 and -(2 + 2) = -4, which decodes
        // to insertion point 3, the list size.
        if (high >= 0) {
            int cmp = key.compareTo(((SmallSortedEntry) this.entryList.get(high)).key);
            if (cmp > 0) {
                return -(high + 2);
            }
            if (cmp == 0) {
                return high;
            }
        }
        // Plain binary search over the sorted list; e.g. keys [2, 5, 9] and key 6: mid 1 (5) moves
        // low to 2, mid 2 (9) moves high to 1, and the loop ends with low = 2.
        while (low <= high) {
            int mid = (low + high) / 2;
            int cmp = key.compareTo(((SmallSortedEntry) this.entryList.get(mid)).key);
            if (cmp < 0) {
                high = mid - 1;
            } else if (cmp > 0) {
                low = mid + 1;
            } else {
                return mid;
            }
        }
        // Encodes the insertion point low as -(low + 1), always negative so it cannot be mistaken
        // for a hit; in the example above -(2 + 1) = -3 decodes back to 2.
        return -(low + 1);
    }

    /**
     * Guard called at the start of every mutating method; it throws UnsupportedOperationException
     * once isImmutable is true.
     */
    public void checkMutable() {
        if (this.isImmutable) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Checks mutability before touching either store and skips clearing a store that is already
     * empty.
     */
    public final void clearInternal() {
        checkMutable();
        if (!this.entryList.isEmpty()) {
            this.entryList.clear();
        }
        if (!this.overflowEntries.isEmpty()) {
            this.overflowEntries.clear();
        }
    }

    @Override
    public final void clear() {
        clearInternal();
    }

    @Override
    public final boolean containsKey(Object obj) {
        // A key that is not Comparable throws ClassCastException; the overflow map is consulted
        // only when the list search misses.
        Comparable comparable = (Comparable) obj;
        return binarySearchInArray(comparable) >= 0 || this.overflowEntries.containsKey(comparable);
    }

    @Override
    public final Set entrySet() {
        // The view is built on first use and reused; it is given this map, so it reflects later
        // changes.
        if (this.entrySetCache == null) {
            this.entrySetCache = new EntrySet(this);
        }
        return this.entrySetCache;
    }

    @Override
    public final Object get(Object obj) {
        Comparable comparable = (Comparable) obj;
        int index = binarySearchInArray(comparable);
        // A list hit returns that entry's value; otherwise the overflow lookup decides, and a key
        // found nowhere gives null.
        return index >= 0 ? ((SmallSortedEntry) this.entryList.get(index)).value : this.overflowEntries
                .get(comparable);
    }

    /**
     * With no overflow it returns the shared empty iterable, so iterating never creates a TreeMap;
     * otherwise it returns the live entry set of the overflow map.
     */
    public final Iterable getOverflowEntries() {
        return this.overflowEntries.isEmpty() ? EmptyHolder.EMPTY_ITERABLE :
                this.overflowEntries.entrySet();
    }

    /**
     *
     * @return A read-write view of the map for entries that didn't fit into the array.
     */
    public SortedMap getOverflowMap() {
        // The instanceof test replaces only the Collections.emptyMap placeholder, so a TreeMap
        // that has been emptied is kept rather than reallocated; the returned map is the live
        // store, and writes to it change this map.
        checkMutable();
        if (this.overflowEntries.isEmpty() && !(this.overflowEntries instanceof TreeMap)) {
            TreeMap treeMap = new TreeMap();
            this.overflowEntries = treeMap;
        }
        return (SortedMap) this.overflowEntries;
    }

    /**
     * Keys are expected to be field descriptors.
     */
    @Override
    public final Object put(Object obj, Object value) {
        // The key is cast to FieldSet$FieldDescriptorLite, so any other key type throws
        // ClassCastException here; putInternal accepts any Comparable.
        Comparable comparable = (FieldSet$FieldDescriptorLite) obj;
        checkMutable();
        int index = binarySearchInArray(comparable);
        // A key already in the list only has its value replaced through the entry's setValue,
        // which returns the old value.
        if (index >= 0) {
            return ((SmallSortedEntry) this.entryList.get(index)).setValue(value);
        }
        checkMutable();
        // On the first insert the empty placeholder list becomes an ArrayList of capacity maxSize;
        // an ArrayList that has been emptied is kept.
        boolean isArrayList = this.entryList.isEmpty() &&
                !(this.entryList instanceof ArrayList);
        if (isArrayList) {
            this.entryList = new ArrayList<>(this.maxSize);
        }
        // Decodes the insertion point from the negative search result; e.g. maxSize 3, keys [2, 5,
        // 9] and key 12 give -4, so the point is 3, which is not below maxSize, and the pair goes
        // to the overflow map, replacing any value already stored there under that key.
        int arrayInsertionIndex = -(index + 1);
        if (arrayInsertionIndex >= this.maxSize) {
            return getOverflowMap().put(comparable, value);
        }
        // When the list is full and the key belongs inside it, the largest entry moves to the
        // overflow first, so the list never exceeds maxSize; e.g. key 6 into [2, 5, 9] moves 9 out
        // and leaves [2, 5, 6].
        if (this.entryList.size() == this.maxSize) {

            SmallSortedEntry entry = (SmallSortedEntry) this.entryList.remove(this.maxSize - 1);
            getOverflowMap().put(entry.key, entry.value);
        }
        this.entryList.add(arrayInsertionIndex, new SmallSortedEntry(this, comparable, value));
        // A new key returns null, as Map.put does when no value was replaced.
        return null;
    }

    /**
     * A list hit goes through removeArrayEntryAt so the list is refilled; an empty overflow map is
     * not searched, and a missing key gives null.
     */
    @Override
    public final Object remove(Object obj) {
        Object remove;
        checkMutable();
        Comparable comparable = (Comparable) obj;
        int index = binarySearchInArray(comparable);
        if (index >= 0) {
            remove = removeArrayEntryAt(index);
        } else if (this.overflowEntries.isEmpty()) {
            remove = null;
        } else {
            remove = this.overflowEntries.remove(comparable);
        }
        return remove;
    }

    public Object removeArrayEntryAt(int index) {
        checkMutable();
        // The removed entry's value is returned, not the entry itself.
        Object result = ((SmallSortedEntry) this.entryList.remove(index)).value;
        if (!this.overflowEntries.isEmpty()) {
            // Move the smallest overflow entry into the freed list slot.
            Iterator iterator = getOverflowMap().entrySet().iterator();
            Entry next = (Entry) iterator.next(); // java.util.Map.Entry
            Comparable comparable = (Comparable) next.getKey();
            Object value = next.getValue();
            // Appending at the end keeps the list sorted, because the smallest overflow key is
            // larger than every key left in the list.
            this.entryList.add(new SmallSortedEntry(this, comparable, value));
            // Removing through the iterator drops the moved entry from the TreeMap without a
            // second lookup, so no key is stored twice.
            iterator.remove();
        }
        return result;
    }

    @Override
    public final int size() {
        // The sum of both stores, since each key lives in exactly one of them.
        return this.entryList.size() + this.overflowEntries.size();
    }

    /**
     * Same lookup as get: list first, then the overflow map.
     */
    public final Object getInternal(Object obj) {
        Comparable comparable = (Comparable) obj;
        int index = binarySearchInArray(comparable);
        return index >= 0 ? ((SmallSortedEntry) this.entryList.get(index)).value : this.overflowEntries
                .get(comparable);
    }

    /**
     * Same count as size: list entries plus overflow entries.
     */
    public final int computeSize() {
        return this.entryList.size() + this.overflowEntries.size();
    }

    /**
     * Same steps as put, but the key arrives already typed as Comparable, so no descriptor cast is
     * made.
     */
    public final Object putInternal(Comparable comparable, Object obj) {
        checkMutable();
        int index = binarySearchInArray(comparable);
        if (index >= 0) {
            return ((SmallSortedEntry) this.entryList.get(index)).setValue(obj);
        }
        checkMutable();
        boolean isArrayList = this.entryList.isEmpty() &&
                !(this.entryList instanceof ArrayList);
        if (isArrayList) {
            this.entryList = new ArrayList<>(this.maxSize);
        }
        int arrayInsertionIndex = -(index + 1);
        if (arrayInsertionIndex >= this.maxSize) {
            return getOverflowMap().put(comparable, obj);
        }
        if (this.entryList.size() == this.maxSize) {

            SmallSortedEntry entry = (SmallSortedEntry) this.entryList.remove(this.maxSize - 1);
            getOverflowMap().put(entry.key, entry.value);
        }
        this.entryList.add(arrayInsertionIndex, new SmallSortedEntry(this, comparable, obj));
        return null;
    }

    /**
     * Same test as containsKey: a list hit, otherwise an overflow lookup.
     */
    public final boolean containsKeyInternal(Object obj) {
        Comparable comparable = (Comparable) obj;
        boolean contains = binarySearchInArray(comparable) >= 0;
        return contains || this.overflowEntries.containsKey(comparable);
    }

    /**
     * Same steps as remove, including the refill from the overflow map after a list removal.
     */
    public final Object removeInternal(Object obj) {
        Object remove;
        checkMutable();
        Comparable comparable = (Comparable) obj;
        int index = binarySearchInArray(comparable);
        if (index >= 0) {
            remove = removeArrayEntryAt(index);
        } else if (this.overflowEntries.isEmpty()) {
            remove = null;
        } else {
            remove = this.overflowEntries.remove(comparable);
        }
        return remove;
    }

    /**
     * Same lazily built and reused view as entrySet, sharing the one cached instance.
     */
    public final Set entrySetInternal() {
        if (this.entrySetCache == null) {
            this.entrySetCache = new EntrySet(this);
        }
        return this.entrySetCache;
    }
}

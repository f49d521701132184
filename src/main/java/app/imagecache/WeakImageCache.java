/*
 * A cache tier that holds resources only through WeakReferences, so it never keeps a resource
 * reachable by itself. Each key maps to a list of entries that put keeps in descending size order,
 * and get returns the first entry whose referent is still reachable. Both get and put call
 * purgeCollected, which sweeps out entries whose referents were collected and drops keys left with
 * none. remove and clear discard whole keys.
 */
package app.imagecache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import flow.CachedResource;

import kotlin.collections.CollectionsKt;

public final class WeakImageCache implements CacheTier {
    /**
     * LinkedHashMap keeps keys in insertion order, and each bucket list holds the largest size
     * first.
     */
    public final LinkedHashMap<ImageCache.CacheKey, ArrayList<WeakEntry>> entries = new LinkedHashMap<>();
    /**
     * Counts get and put calls since the last sweep; clear and each sweep reset it to 0.
     */
    public int trimCounter;

    public static final class WeakEntry {
        public final WeakReference<CachedResource> ref;
        public final long size;
        public final Map<String, Object> metadata;

        public WeakEntry(WeakReference<CachedResource> ref, Map<String, ? extends Object> metadata, long size) {
            this.ref = ref;
            this.metadata = (Map<String, Object>) metadata;
            this.size = size;
        }
    }

    @Override
    public final ImageCache.CacheHit get(ImageCache.CacheKey key) {
        ArrayList list = this.entries.get(key);
        if (list == null) {
            return null;
        }
        ImageCache.CacheHit cacheHit = null;
        int size = list.size();
        // The first live entry wins, which under put's ordering is the largest one still
        // reachable.
        for (int i = 0; i < size; i++) {
            WeakEntry entry = (WeakEntry) list.get(i);
            CachedResource resource = entry.ref.get();
            if (resource != null) {
                cacheHit = new ImageCache.CacheHit(resource, entry.metadata);
            }
            if (cacheHit != null) {
                break;
            }
        }
        // Purging runs after the lookup, so the hit is built before any dead entries are swept.
        purgeCollected();
        return cacheHit;
    }

    // Every tenth call, drops entries whose resources have been garbage collected.
    public final void purgeCollected() {
        int counter = this.trimCounter;
        this.trimCounter = counter + 1;
        // The counter is read before the increment: calls that see 0 through 9 skip, and the call
        // that sees 10 sweeps and resets it, so a sweep happens once per 11 calls.
        if (counter >= 10) {
            this.trimCounter = 0;
            Iterator iterator = this.entries.values().iterator();
            while (iterator.hasNext()) {
                ArrayList<WeakEntry> bucket = (ArrayList<WeakEntry>) iterator.next();
                // Buckets with several entries are compacted in place, and removedCount shifts the
                // index back after each removal. For [dead, live, dead]: i=0 removes at 0; i=1
                // checks index 0 (live); i=2 checks index 1 and removes it.
                if (bucket.size() > 1) {
                    int removedCount = 0;
                    int size = bucket.size();
                    for (int i = 0; i < size; i++) {
                        int index = i - removedCount;
                        if (bucket.get(index).ref.get() == null) {
                            bucket.remove(index);
                            removedCount++;
                        }
                    }
                    if (bucket.isEmpty()) {
                        iterator.remove();
                    }
                } else {
                    // A bucket of one or zero entries is dropped when it is empty, when its
                    // entry's ref is null, or when the referent was collected.
                    Object stored = CollectionsKt.firstOrNull(bucket);
                    CachedResource weakRef;
                    if (stored != null && ((WeakEntry) stored).ref != null) {
                        weakRef = ((WeakEntry) stored).ref.get();
                    } else {
                        weakRef = null;
                    }
                    if (weakRef == null) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    @Override
    public final void clear() {
        this.trimCounter = 0;
        this.entries.clear();
    }

    @Override
    public void put(ImageCache.CacheKey key, CachedResource resource, Map<String, ? extends Object> metadata, long size) {
        ArrayList requests = this.entries.get(key);
        if (requests == null) {
            requests = new ArrayList();
            this.entries.put(key, requests);
        }
        WeakEntry newEntry = new WeakEntry(new WeakReference(resource), metadata, size);
        // Walks the list to the first entry no larger than the new size and inserts there, keeping
        // the largest first. For example, sizes [300, 100] plus a new 200 give [300, 200, 100].
        if (!requests.isEmpty()) {
            int requestsSize = requests.size();
            boolean inserted = false;
            for (int i = 0; i < requestsSize; i++) {
                WeakEntry existing = (WeakEntry) requests.get(i);
                if (size >= existing.size) {
                    // Only the slot found is compared, by identity. If it already weakly holds
                    // this exact resource, it is replaced instead of duplicated.
                    if (existing.ref.get() == resource) {
                        requests.set(i, newEntry);
                    } else {
                        requests.add(i, newEntry);
                    }
                    inserted = true;
                    break;
                }
            }
            if (!inserted) {
                // No existing entry was smaller or equal, so the new one goes last.
                requests.add(newEntry);
            }
        } else {
            requests.add(newEntry);
        }
        purgeCollected();
    }

    @Override
    public final boolean remove(ImageCache.CacheKey key) {
        // Drops every entry under the key at once and reports whether the key was present.
        return this.entries.remove(key) != null;
    }
}

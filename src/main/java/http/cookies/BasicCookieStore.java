/*
 * Keeps cookies in memory in a TreeSet ordered by CookieNameComparator, so cookies with the same
 * name, the same domain (ignoring case, with null treated as empty) and the same path (with null
 * treated as "/") count as one entry. A read-write lock guards the set. Adding a cookie and
 * purging expired ones take the write lock, while listing and toString share the read lock. The
 * lock is transient and is rebuilt in readObject after deserialization.
 */
package http.cookies;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Simple in-memory {@link CookieStore} implementation.
 */
public final class BasicCookieStore implements CookieStore, Serializable {

    public final TreeSet<Cookie> cookies;
    /**
     * Not serialized, so it would be null after deserialization unless readObject created a new
     * one.
     */
    public transient ReentrantReadWriteLock lock;

    /**
     * Default constructor.
     */
    public BasicCookieStore() {
        super();
        this.cookies = new TreeSet<Cookie>(CookieNameComparator.INSTANCE);
        this.lock = new ReentrantReadWriteLock();
    }

    private void readObject(final ObjectInputStream stream) throws IOException, ClassNotFoundException {
        stream.defaultReadObject();
        this.lock = new ReentrantReadWriteLock();
    }

    @Override
    public void addCookie(final Cookie cookie) {
        if (cookie != null) {
            lock.writeLock().lock();
            try {
                // first remove any old cookie that is equivalent
                cookies.remove(cookie);
                // An expired cookie is removed and not re-added, so adding a cookie that has
                // already expired deletes the stored equivalent and leaves none.
                if (!cookie.isExpired(Instant.now())) {
                    cookies.add(cookie);
                }
            } finally {
                lock.writeLock().unlock();
            }
        }
    }

    @Override
    public ArrayList getCookies() {
        lock.readLock().lock();
        try {
            //create defensive copy so it won't be concurrently modified
            return new ArrayList<Cookie>(cookies);
        } finally {
            lock.readLock().unlock();
        }
    }

    @Override
    public boolean clearExpired(final Date date) {
        // A null date purges nothing and returns false without taking the lock.
        if (date == null) {
            return false;
        }
        boolean removed = false;
        lock.writeLock().lock();
        try {
            final Iterator<Cookie> it = cookies.iterator();
            // Removal goes through the iterator because removing from the TreeSet directly while
            // iterating would throw ConcurrentModificationException.
            while (it.hasNext()) {
                if (it.next().isExpired(date)) {
                    it.remove();
                    removed = true;
                }
            }
        } finally {
            lock.writeLock().unlock();
        }
        return removed;
    }

    @Override
    public void clearExpired(Instant instant) {
        if (instant == null) {
            return;
        }
        lock.writeLock().lock();
        try {
            final Iterator<Cookie> it = cookies.iterator();
            while (it.hasNext()) {
                if (it.next().isExpired(instant)) {
                    it.remove();
                }
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public String toString() {
        lock.readLock().lock();
        try {
            return cookies.toString();
        } finally {
            lock.readLock().unlock();
        }
    }

}

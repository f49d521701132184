/*
 * A single shared OutgoingBody.NoBody whose length is 0. equals matches any EmptyContent by type
 * alone, and hashCode returns a constant to stay consistent with that.
 */
package channelcopy;

import content.OutgoingBody;

public final class EmptyContent extends OutgoingBody.NoBody {
    public static final channelcopy.EmptyContent instance = new channelcopy.EmptyContent();

    @Override
    public Long getLength() {
        return 0L;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof channelcopy.EmptyContent;
    }

    public int hashCode() {
        return 1450860306;
    }

    public String toString() {
        return "EmptyContent";
    }
}

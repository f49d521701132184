/*
 * Immutable mail name made of a domain, a local part and a display name, of which only the local
 * part is required.
 */
package mail;

import java.io.Serializable;

public final class MailAddress implements Serializable {
    public final String domain;
    public final String localPart;
    public final String displayName;

    public MailAddress(String domain, String localPart, String displayName) {
        // A null local part is rejected. A null domain or display name becomes an empty string, so
        // equals, hashCode and toString never see null.
        if (localPart == null) {
            throw new IllegalArgumentException("Local part not allowed to be null");
        } else {
            if (displayName == null) {
                displayName = "";
            }
            if (domain == null) {
                domain = "";
            }
            this.domain = domain;
            this.localPart = localPart;
            this.displayName = displayName;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (!(obj instanceof MailAddress)) return false;
        MailAddress mailAddress = (MailAddress) obj;
        // The display name is ignored: addresses with the same local part and domain are equal
        // whatever their names.
        return this.localPart.equals(mailAddress.localPart) && this.domain.equals(mailAddress.domain);
    }

    @Override
    public int hashCode() {
        return this.domain.hashCode() ^ this.localPart.hashCode();
    }

    @Override
    public String toString() {
        // Domain a and local part b give {a}b, while an empty domain gives just b.
        return this.domain.equals("") ? this.localPart : new StringBuffer("{").append(this.domain).append("}").append(this.localPart).toString();
    }
}

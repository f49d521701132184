/*
 * Holds seven boolean flags and a JsonMode. All fields are public and mutable, and they start as
 * false and null.
 */
package serialization.json;

public final class JsonSettings {
    public boolean firstOption;
    public boolean secondOption;
    public boolean thirdOption;
    public boolean fourthOption;
    public boolean fifthOption;
    public JsonMode mode;
    public boolean sixthOption;
    public boolean seventhOption;
}

/*
 * Unchecked exception with only the default constructor, carrying no message or cause.
 */
package digest;

public final class DigestRuntimeException extends RuntimeException {
}

/*
 * Single-method interface whose apply takes no arguments and returns an ApplyResult.
 */
package app.function;

import app.result.ApplyResult;

public interface ApplyFunction<I, O> {
    ApplyResult apply();
}

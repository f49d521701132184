/*
 * A MalformedInputException that carries a caller-supplied message, with its input length fixed at
 * 0.
 */
package app.text.charset

import java.nio.charset.MalformedInputException

public class MalformedInputMessageException(public override val message: String) :
    MalformedInputException(0)

package com.payu.crashlogger.network

/**
 * Used with forEachLine, which drops line breaks, so the lines are joined with no separator.
 */
class StringAppender (
    val builder: StringBuilder
): (String) -> Unit {
    override fun invoke(line: String) {
        // on every line Append it Builder.
        builder.append(line)
    }

}

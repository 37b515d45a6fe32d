/*
 * Wraps a UUID, random when none is given; equality and hash follow the UUID, and toString prints
 * it without hyphens.
 */
package com.payu.crashlogger.request

import java.util.UUID

class EventId(
    uuid : UUID? = null
) {
    val uuid: UUID = uuid ?: UUID.randomUUID()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as EventId
        return uuid.compareTo(other.uuid) == 0
    }

    override fun hashCode(): Int {
        return uuid.hashCode()
    }

    override fun toString(): String {
        return uuid.toString().replace("-","");
    }
}

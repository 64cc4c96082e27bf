// Stand-in for the keyczar library (org.keyczar): where a crypter reads its key set from. The
// metadata is JSON {"primaryVersion": n}; each key version is JSON {"aesKey": b64, "hmacKey": b64}.
package org.keyczar.interfaces

import org.keyczar.exceptions.KeyczarException

interface KeyczarReader {
    @Throws(KeyczarException::class)
    fun getMetadata(): String

    @Throws(KeyczarException::class)
    fun getKey(version: Int): String
}

// Stand-in for the keyczar library (org.keyczar), which no registry serves: the error that its
// crypter throws when a key set cannot be read or a text cannot be encrypted or decrypted.
package org.keyczar.exceptions

open class KeyczarException(message: String?, cause: Throwable? = null) : Exception(message, cause)

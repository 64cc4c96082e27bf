/*
 * Passes for any non-null value, whatever its type.
 */
package com.bravitra.core.validation.validator

internal class ObjectNotNullValidator(
    value: Any?,
): AbstractObjectValidator(value) {
    override fun isValid(): Boolean = value != null
}

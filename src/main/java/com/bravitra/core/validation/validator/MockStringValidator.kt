/*
 * Always reports valid, whatever value it holds, including null.
 */
package com.bravitra.core.validation.validator

internal class MockStringValidator(
    value: CharSequence?
): AbstractStringValidator(value) {

    override fun isValid(): Boolean {
        return true
    }
}

/*
 * Base type for validators that check a nullable character sequence.
 */
package com.bravitra.core.validation.validator

abstract class AbstractStringValidator(value: CharSequence?): AbstractValidator<CharSequence?>(value)

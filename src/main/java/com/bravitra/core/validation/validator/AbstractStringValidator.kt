package com.bravitra.core.validation.validator

/**
 * Base for text validators. The value is nullable, so each subclass decides what null means.
 */
internal abstract class AbstractStringValidator(value: CharSequence?): AbstractValidator<CharSequence?>(value)

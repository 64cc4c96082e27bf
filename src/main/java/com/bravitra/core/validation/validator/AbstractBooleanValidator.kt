/*
 * Base type for validators that check a single Boolean value.
 */
package com.bravitra.core.validation.validator

internal abstract class AbstractBooleanValidator(value: Boolean): AbstractValidator<Boolean>(value)

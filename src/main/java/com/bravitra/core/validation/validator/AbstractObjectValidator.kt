/*
 * Base type for validators that check any nullable object value.
 */
package com.bravitra.core.validation.validator

internal abstract class AbstractObjectValidator(value:Any?): AbstractValidator<Any?>(value=value)

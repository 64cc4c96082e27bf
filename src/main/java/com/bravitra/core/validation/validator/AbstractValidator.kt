/*
 * Holds the mutable value under test and an optional error message for Validator implementations.
 */
package com.bravitra.core.validation.validator

abstract class AbstractValidator<T>(var value: T, override var errorMessage: String? = null): Validator

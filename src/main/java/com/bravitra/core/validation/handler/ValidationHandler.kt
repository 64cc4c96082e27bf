/*
 * Contract through which the manager passes batches of failing, passing or reset validatables.
 */
package com.bravitra.core.validation.handler

import com.bravitra.core.validation.validate.Validatable

interface ValidationHandler<T> {
    fun showErrors(validatables: List<Validatable<*>>)
    fun showValids(validatables: List<Validatable<*>>)
    fun reset(validatables: List<Validatable<*>>)
}

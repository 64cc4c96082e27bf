/*
 * Declares an empty class with no members, state or behavior.
 */
package com.bravitra.model.iot

class CreateCustomRecipeBodyExternalSyntheticBackport0 {
}

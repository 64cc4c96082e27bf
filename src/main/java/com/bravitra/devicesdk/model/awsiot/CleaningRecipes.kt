/*
 * Names recipe codes as one-byte constants; as const vals, their values are inlined into the code
 * that uses them.
 */
package com.bravitra.devicesdk.model.awsiot

object CleaningRecipes {

    const val RECOVERING : Byte = 0x02
    const val SKIP_PREHEAT : Byte = 0x09
    const val RINSE_RECIPE : Byte = 0x0B
    const val CLEANING_RECIPE : Byte = 0x0C
    const val DESCALING_RECIPE : Byte = 0x0D
    const val FILTER_CHANGE_RECIPE : Byte = 0x0E

}

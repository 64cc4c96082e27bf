package com.bravitra.devicesdk

/**
 * Multiply millilitres by FL_OZ_ML_CONVERT to get fluid ounces: 100 ml × 0.033814 ≈ 3.38 fl oz.
 */
object DeviceSdkConstants {

    /**
     * Fl.oz to ml converter
     */
    const val FL_OZ_ML_CONVERT: Double = 0.033814
}

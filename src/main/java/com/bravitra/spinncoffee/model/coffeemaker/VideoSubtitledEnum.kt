/*
 * Catalogue of guide videos, where each entry pairs a raw JSON subtitle resource with a remote
 * video file name. videoUri turns the file name into a download address, and guideItems reads the
 * paired JSON into GuideItem entries through Gson. Both are recomputed on every access rather than
 * cached, and guideItems needs Application.appContext to be ready.
 */
package com.bravitra.spinncoffee.model.coffeemaker

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.Application
import com.bravitra.spinncoffee.model.guide.GuideItem
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

enum class VideoSubtitledEnum(
    private val jsonResource: Int,
    private val videoFileName: String
) {
    /**
     * Several entries share one video file but carry different subtitle resources, for example
     * CLEANING_1_26 and CLEANING_1_XL, so the subtitle resource rather than the file name tells
     * them apart.
     */
    CLEANING_1(R.raw.cleaning_1_subs, "cleaning_1_old_v4.mp4"),
    CLEANING_2(R.raw.cleaning_2_subs, "cleaning_2_v3.mp4"),
    CLEANING_1_26(R.raw.cleaning_1_26_subs, "cleaning_1_v6.mp4"),
    CLEANING_1_XL(R.raw.cleaning_1_xl_subs, "cleaning_1_v6.mp4"),
    CLEANING_2_26(R.raw.cleaning_2_26_subs, "cleaning_2_v5.mp4"),
    CLEANING_3(R.raw.cleaning_3_subs, "cleaning_3_v4.mp4"),
    CLEANING_EMPTY_DRIPTRAY(R.raw.cleaning_empty_driptray_subs, "cleaning_empty_driptray_v2.mp4"),
    CLEANING_FILL_WATER(R.raw.cleaning_fill_water_subs, "cleaning_fill_water_v2.mp4"),
    CLEANING_EMPTY_RESIDUE(R.raw.cleaning_residue_subs, "cleaning_empty_residue_v2.mp4"),
    DESCALING_1(R.raw.descaling_1_subs, "descaling_1_old_v4.mp4"),
    DESCALING_2(R.raw.descaling_2_subs, "descaling_2_v3.mp4"),
    DESCALING_1_26(R.raw.descaling_1_26_subs, "descaling_1_v5.mp4"),
    DESCALING_1_XL(R.raw.descaling_1_xl_subs, "descaling_1_v5.mp4"),
    DESCALING_2_26(R.raw.descaling_2_26_subs, "descaling_2_v4.mp4"),
    DESCALING_3(R.raw.descaling_3_subs, "descaling_3_v4.mp4"),
    FILTER_CHANGE(R.raw.filter_change, "replace_filter_v4.mp4"),
    FILTER_INSTALL(R.raw.install_filter_subs, "install_filter_v2.mp4"),
    DRIPTRAY_CLEAN(R.raw.driptray_clean_subs, "driptray_clean_v3.mp4"),
    FILL_BEANS(R.raw.fill_beans_subs, "fill_beans_v3.mp4"),
    FILL_WATER(R.raw.fill_water_subs, "fill_water_v3.mp4"),
    RESIDUE_CLEAN(R.raw.residue_clean_subs, "residue_clean_v3.mp4"),
    SETUP_GUIDE(R.raw.setup_guide, "reset_v4.mp4"),
    SPECIAL_ICED_CAPPUCCINO(R.raw.special_iced_cappuccino_subs, "special_iced_coffee_v4.mp4"),
    SPECIAL_COLD_BREW(R.raw.special_cold_brew_subs, "special_cold_brew_v2.mp4"),
    SPECIAL_AFFOGATO(R.raw.special_angelino_subs, "special_angelino_v2.mp4"),
    SPECIAL_PUMPKIN_SPICE(R.raw.special_pumpkin_spice_subs, "special_pumpkin_spice_v4.mp4"),
    SPECIAL_HOLIDAY_DRINK(R.raw.special_holiday_drink_subs, "special_holiday_drink_v4.mp4"),
    SPECIAL_GUILLERMO(R.raw.special_guillermo_subs, "special_guillermo_v2.mp4"),
    SPECIAL_ROMANO(R.raw.special_cafe_romano_subs, "special_cafe_romano_v2.mp4"),
    SPECIAL_BARRAQUITO(R.raw.special_barraquito_subs, "special_barraquito.mp4"),
    SPECIAL_ESPRESSO_MARTINI(
        R.raw.special_espresso_martini_subs,
        "special_espresso_martini.mp4"
    ),
    SPECIAL_MOONLIGHT_FOMO(R.raw.special_moonlight_fomo_subs, "special_moonlight_fomo.mp4");

    val videoUri: String
        get() {
            val base = "https://assets.coffee-vendor.example/videos/%s"
            // The file name replaces the single %s, so CLEANING_3 yields the base path ending in
            // videos/cleaning_3_v4.mp4.
            return base.format(videoFileName)
        }

    val guideItems: List<GuideItem>
        get() {
            val reader = InputStreamReader(
                Application.appContext.resources.openRawResource(jsonResource),
                StandardCharsets.UTF_8
            )

            // An anonymous TypeToken subclass keeps the List<GuideItem> element type that generic
            // erasure would otherwise drop, so Gson builds GuideItem objects rather than plain
            // maps.
            val listType = object : TypeToken<List<GuideItem>>() {}.type
            // use closes the reader and its raw resource stream after parsing, even when Gson
            // throws on malformed JSON; each call opens and parses the resource anew.
            return reader.use { Gson().fromJson<List<GuideItem>>(it, listType) }
        }
}

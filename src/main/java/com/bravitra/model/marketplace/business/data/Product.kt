/*
 * Product maps a marketplace product from Gson JSON and carries it between Android components as a
 * Parcelable. The constructor holds the raw, mostly nullable API fields. Computed properties turn
 * them into display values: rounded prices, capitalized names, a default variant picked through
 * primary option values, filtered image URLs, and ordered lists of tasting-note and
 * additional-info rows. writeToParcel and CREATOR.createFromParcel must keep the same field order
 * and the same presence flags and list sizes. A field added to one of them has to be added at the
 * same position in the other, or every later field is read wrongly.
 */
package com.bravitra.model.marketplace.business.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator
import com.bravitra.model.capitalizeWords
import java.math.BigDecimal
import java.math.RoundingMode

open class Product(
    @Expose @SerializedName("id") val id: String?,
    @Expose @SerializedName("name") val _name: String?,
    @Expose @SerializedName("slug") val slug: String?,
    @Expose @SerializedName("type") val type: String?,
    @Expose @SerializedName("active") val active: Boolean,
    @Expose @SerializedName("price") val _price: BigDecimal?,
    @Expose @SerializedName("sale_price") private val _salePrice: BigDecimal?,
    @Expose @SerializedName(value = "all_variants", alternate = ["variants"]) val variants: ProductVariants?,
    @Expose @SerializedName("options") val options: List<ProductOptions?>?,
    @Expose @SerializedName("origins") val origins: List<Origin>?,
    @Expose @SerializedName("images") val images: List<Image>?,
    @Expose @SerializedName("image") val image: String?,
    @Expose @SerializedName("tasting") val tastingNotes: List<TastingNote>?,
    @Expose @SerializedName("review_rating") val reviewRating: Float?,
    @Expose @SerializedName("reviews_approved_count") val reviewsApprovedCount: Int?,
    @Expose @SerializedName("roast") val roast: Roast?,
    @Expose @SerializedName("bean") val bean: Bean?,
    @Expose @SerializedName("roaster_notes") val notesFromCurator: String?,
    @Expose @SerializedName("roaster") val roaster: Roaster?,
    @Expose @SerializedName("varieties") val varieties: List<LabelValue>?,
    @Expose @SerializedName("process") val process: List<LabelValue>?,
    @Expose @SerializedName("producers") val producers: Producer?,
    @Expose @SerializedName("description") val description: String?,
    @Expose @SerializedName("spinn_product_type") val spinnProductType: String?,
    @Expose @SerializedName("status") val status: String?,
    @Expose @SerializedName("disclaimer") val disclaimer: String?,
    @Expose @SerializedName("non_compatible") val nonCompatible: Boolean,
    @Expose @SerializedName("scraped") val scraped: Boolean,
    @Expose @SerializedName("is_calibrated") val calibrated: Boolean,
    @Expose @SerializedName("attributes") val attributes: Attributes?,
    @Expose @SerializedName("compatibility") val compatibility: List<String>?
) : Parcelable {

    // Coffee and companion product names are shown with capitalized words
    val name: String?
        get() = when (type) {
            // Any other type, including a null type, returns _name as it came from the API.
            STANDARD, COFFEE_ACCESSORY, COFFEE_COMPANION -> _name?.capitalizeWords()
            else -> _name
        }

    // Rounds half up to two decimals, then drops trailing zeros, so 12.505 becomes 12.51 and 12.50
    // becomes 12.5. 10.00 becomes 1E+1, whose toString is in exponent form, while toPlainString
    // gives 10. A missing price comes back as ZERO, so callers cannot tell it apart from a real
    // zero.
    val price: BigDecimal
        get() = _price?.setScale(2, RoundingMode.HALF_UP)?.stripTrailingZeros()
            ?: BigDecimal.ZERO

    // Uses the same rounding as price, so 7.999 becomes 8. A product with no sale_price reports
    // ZERO here, not null.
    val salePrice: BigDecimal
        get() = _salePrice?.setScale(2, RoundingMode.HALF_UP)?.stripTrailingZeros()
            ?: BigDecimal.ZERO

    // This is the id of the weight option's value flagged primary, or null when there is none.
    // defaultVariant matches variants against it.
    private val primaryWeightId: String?
        get() {
            return primaryOptionValueId(ProductOptions.Type.WEIGHT.value)
        }

    // This is the id of the grind option's primary value. It is public, unlike the weight and
    // default lookups, so other code can read the preselected grind.
    val primaryGrindTypeId: String?
        get() {
            return primaryOptionValueId(ProductOptions.Type.GRIND.value)
        }

    // The option named "default" is looked up only for MAINTENANCE products in defaultVariant.
    private val primaryDefaultOptionId: String?
        get() {
            return primaryOptionValueId("default")
        }

    // It collects the values of every option whose name equals optionType, flattening them into
    // one list, and returns the id of the first value with primary set. The elvis return fires
    // only when options itself is null. An empty list, or no matching option, falls through to
    // firstOrNull and also yields null. For example, a weight option with values [250g
    // primary=false, 500g primary=true] returns the 500g value's id.
    private fun primaryOptionValueId(optionType: String): String? {
        val primaryValueLabels = options?.filter {
            it?.name == optionType
        }?.map {
            it?.values
        }?.flatMap {
            it.orEmpty()
        } ?: return null
        return primaryValueLabels.firstOrNull { it.primary }?.id
    }

    // MAINTENANCE products match on the single "default" option. All others need a variant holding
    // both the primary grind and weight ids. listOfNotNull drops whichever of the two is missing,
    // and when both are missing the empty list makes getVariantByOptions return the first variant.
    val defaultVariant: Variant?
        get() {
            val defaultVariant = when (type) {
                MAINTENANCE -> getVariantByOptionId(primaryDefaultOptionId)
                else -> getVariantByOptions(listOfNotNull(primaryGrindTypeId, primaryWeightId))
            }
            return defaultVariant
        }

    // If the id is null or no variant lists it, the first variant is used. The result is null only
    // when there are no variant results or the list is empty.
    private fun getVariantByOptionId(optionId: String?): Variant? {
        if (optionId == null || variants?.results == null) {
            return variants?.results?.getOrNull(0)
        }
        // variants is smart-cast to non-null here because the check above returned early when
        // variants or its results were null.
        return variants.results.firstOrNull {
            it.option_value_ids?.contains(optionId) == true
        } ?: variants.results.getOrNull(0)
    }

    // Each requested id must appear in the variant's option_value_ids, and the variant may carry
    // extra ids. Requesting [g1, w250] matches a variant with [g1, w250, x] but not one with [g1,
    // w500]. When nothing matches, the first variant is returned instead of null, so a caller
    // cannot tell a fallback from an exact match.
    fun getVariantByOptions(optionValueIds: List<String?>?): Variant? {
        if (optionValueIds.isNullOrEmpty() || variants?.results == null) {
            return variants?.results?.getOrNull(0)
        }
        return variants.results.firstOrNull {
            it.option_value_ids?.containsAll(optionValueIds) == true
        } ?: variants.results.getOrNull(0)
    }

    // This returns the first option named like the weight type. Any later duplicates are ignored.
    val weightOption: ProductOptions?
        get() = options?.firstOrNull { it?.name == ProductOptions.Type.WEIGHT.value }

    // An explicit image string wins. Otherwise the first image that is neither deprecated nor a
    // cover is taken. A null flag counts as false, so such images pass the filter. If that first
    // image has no url, the result is null and later images are not tried.
    val imageUrl: String?
        get() = image ?: images?.filter {
            it.file?.deprecated != true && it.file?.cover != true
        }?.getOrNull(0)?.file?.url

    // This uses the same filter as imageUrl, but skips images without a url. A null images list
    // yields a one-element list, while an empty images list yields an empty list.
    val imagesUrl: List<String>
        get() = images?.filter {
            (it.file?.deprecated != true) && (it.file?.cover != true)
        }?.mapNotNull { it.file?.url } ?: listOf("")

    // The order of rows is fixed: the roast row first (only for STANDARD), then the API tasting
    // notes, then the single-origin and organic badges. The roast row is added even when roast is
    // null, with a null label and value. A roast type of medium_dark gives the value
    // medium-dark-roast.
    val tastingNotesInfo: List<TastingNote>
        get() {
            val items = mutableListOf<TastingNote>()
            if (type == STANDARD) {
                items.add(TastingNote(
                    label = roast?.getTypeLabel(),
                    value = roast?.type?.replace('_', '-')?.plus("-roast"),
                    _type = TastingNote.Type.ROASTING_TYPE
                ))
            }
            tastingNotes?.let {
                items.addAll(it)
            }
            if (type == STANDARD) {
                if (bean?.type == "single_origin") items.add(
                    TastingNote(
                        _type = TastingNote.Type.SINGLE_ORIGIN
                    )
                )
                if (bean?.isOrganic == true) items.add(
                    TastingNote(
                        _type = TastingNote.Type.ORGANIC
                    )
                )
            }
            return items
        }

    val additionalInfo: List<AdditionalInfo>
        get() {
            val items = mutableListOf<AdditionalInfo>()
            // An origin is kept if it has a non-blank country or region. Each origin becomes one
            // line with its null parts dropped. Country Kenya and region Nyeri gives "Kenya,
            // Nyeri", and a null region gives just "Kenya".
            val originsWithContent = origins?.filter { !it.country.isNullOrBlank() || !it.regionName.isNullOrBlank() }
            if (!originsWithContent.isNullOrEmpty()) {
                items.add(AdditionalInfo(
                    type = AdditionalInfo.Type.REGION,
                    description = originsWithContent.joinToString("\n") { origin ->
                        listOfNotNull(origin.country, origin.regionName).joinToString(", ")
                    }
                ))
            }
            // One line is written per origin with any elevation bound. From 1200, to 1800 and unit
            // m gives "1200 - 1800 m". A missing bound is left empty around the dash.
            val altitudesWithContent = origins?.filter { !it.elevation?.from.isNullOrBlank() || !it.elevation?.to.isNullOrBlank() }
            if (!altitudesWithContent.isNullOrEmpty()) {
                items.add(
                    AdditionalInfo(
                        type = AdditionalInfo.Type.ALTITUDE,
                        description = altitudesWithContent.joinToString("\n") {
                            "${it.elevation?.from.orEmpty()} - ${it.elevation?.to.orEmpty()} ${it.elevation?.unit.orEmpty()}"
                        }
                    )
                )
            }
            // The row is added if at least one label is non-blank, and then all labels are joined
            // with commas.
            if (!varieties.isNullOrEmpty() && varieties.any { !it.label.isNullOrBlank() }) {
                items.add(
                    AdditionalInfo(
                        type = AdditionalInfo.Type.VARIETY,
                        description = varieties.map { it.label }.joinToString(", ")
                    )
                )
            }
            // This uses the same rule as varieties. The row is skipped when process is null,
            // empty, or has only blank labels.
            if (!process.isNullOrEmpty() && process.any { !it.label.isNullOrBlank() }) {
                items.add(AdditionalInfo(AdditionalInfo.Type.PROCESS, process.map { it.label }.joinToString(", ")))
            }
            // Producer names are joined in list order. The row is skipped when producers or its
            // items are null or empty.
            val producerItems = producers?.items
            if (!producerItems.isNullOrEmpty()) {
                items.add(AdditionalInfo(AdditionalInfo.Type.PRODUCER, producerItems.map { it.name }.joinToString(", ")))
            }
            return items
        }

    // This checks spinnProductType, not type. A product's type can differ from its accessory flag.
    val isAccessory: Boolean
        get() = spinnProductType == ACCESSORY

    // This is true only for the status pre_order. Any other status, including null, gives false.
    val isLowStock: Boolean
        get() = status == "pre_order"

    val isCoffee: Boolean
        get() = type == STANDARD

    // Duplicates in the API list collapse, and a null list gives an empty set.
    val compatibilities: Set<String>
        get() = compatibility?.toSet() ?: emptySet()

    // These are the string values that type and spinnProductType are compared against in this
    // class.
    companion object {
        const val STANDARD = "standard"
        const val MAINTENANCE = "maintenance"
        const val CREDIT = "credit"
        const val ACCESSORY = "accessory"
        const val SERVICE = "service"
        const val SPARE_PART = "spare_part"
        const val COFFEE_COMPANION = "coffee_companion"
        const val COFFEE_ACCESSORY = "coffee_accessory"
        const val COFFEE_MAKER = "coffee_maker"
        const val COFFEE_MAKER_V2 = "coffee_maker_v2"

        // Each readInt() == 0 check consumes the presence flag that writeToParcel wrote before a
        // nullable field, and a following readInt() consumes the list size. Every read must follow
        // the write order exactly.
        @JvmField
        val CREATOR = object : Parcelable.Creator<Product> {
            override fun createFromParcel(parcel: Parcel): Product {
                return Product(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readSerializable() as BigDecimal?,
                    parcel.readSerializable() as BigDecimal?,
                    if (parcel.readInt() == 0) null else ProductVariants.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else {
                        // Options elements are themselves nullable, so each one has its own
                        // presence flag after the list size.
                        List(parcel.readInt()) {
                            if (parcel.readInt() == 0) null else ProductOptions.CREATOR.createFromParcel(parcel)
                        }
                    },
                    if (parcel.readInt() == 0) null else {
                        // Origins, images, tasting notes, varieties and process elements are
                        // non-null, so only the size precedes them and there are no per-element
                        // flags.
                        MutableList(parcel.readInt()) {
                            Origin.CREATOR.createFromParcel(parcel)
                        }
                    },
                    if (parcel.readInt() == 0) null else {
                        MutableList(parcel.readInt()) {
                            Image.CREATOR.createFromParcel(parcel)
                        }
                    },
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else {
                        MutableList(parcel.readInt()) {
                            TastingNote.CREATOR.createFromParcel(parcel)
                        }
                    },
                    if (parcel.readInt() == 0) null else parcel.readFloat(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else Roast.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcelableCreator<Bean>().createFromParcel(parcel),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Roaster.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else {
                        MutableList(parcel.readInt()) {
                            LabelValue.CREATOR.createFromParcel(parcel)
                        }
                    },
                    if (parcel.readInt() == 0) null else {
                        MutableList(parcel.readInt()) {
                            LabelValue.CREATOR.createFromParcel(parcel)
                        }
                    },
                    if (parcel.readInt() == 0) null else Producer.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcelableCreator<Attributes>().createFromParcel(parcel),
                    parcel.createStringArrayList()
                )
            }

            override fun newArray(size: Int): Array<Product?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Returns 0 because none of the written fields is a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are preceded by a 0/1 presence flag, lists also by their size
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Strings are written directly, and Parcel.writeString stores null itself, so these fields
        // need no presence flag.
        dest.writeString(id)
        dest.writeString(_name)
        dest.writeString(slug)
        dest.writeString(type)
        // Booleans go out as 1 or 0, and the reader turns any non-zero value back into true.
        dest.writeInt(if (active) 1 else 0)
        // BigDecimal is written as Serializable. The reader casts readSerializable back to
        // BigDecimal?, which keeps null.
        dest.writeSerializable(_price)
        dest.writeSerializable(_salePrice)
        // let is used only to name the nullable value. The explicit null check decides between
        // writing flag 0 and writing flag 1 plus the object.
        variants.let {
            if (it == null) dest.writeInt(0) else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        options.let {
            if (it == null) dest.writeInt(0) else {
                dest.writeInt(1)
                // The size must come before the elements, because the reader creates List(size)
                // and calls the element creator that many times.
                dest.writeInt(it.size)
                it.forEach { option ->
                    if (option == null) dest.writeInt(0) else {
                        // This per-element flag is matched by the inner readInt() check in the
                        // options branch of createFromParcel.
                        dest.writeInt(1)
                        option.writeToParcel(dest, flags)
                    }
                }
            }
        }
        origins.let {
            if (it == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach { origin ->
                    origin.writeToParcel(dest, flags)
                }
            }
        }
        images.let {
            if (it == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach { image ->
                    image.writeToParcel(dest, flags)
                }
            }
        }
        // The image string goes between the images list and the tasting notes, which is the same
        // position the reader uses.
        dest.writeString(image)
        tastingNotes.let {
            if (it == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach { tastingNote ->
                    tastingNote.writeToParcel(dest, flags)
                }
            }
        }
        reviewRating.let {
            if (it == null) dest.writeInt(0) else {
                dest.writeInt(1)
                // The float is written only after flag 1. A null rating writes the flag alone.
                dest.writeFloat(it)
            }
        }
        reviewsApprovedCount.let {
            if (it == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
        roast.let {
            if (it == null) dest.writeInt(0) else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        bean.let {
            if (it == null) dest.writeInt(0) else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        dest.writeString(notesFromCurator)
        roaster.let {
            if (it == null) dest.writeInt(0) else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        varieties.let {
            if (it == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach { variety ->
                    variety.writeToParcel(dest, flags)
                }
            }
        }
        process.let {
            if (it == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach { process ->
                    process.writeToParcel(dest, flags)
                }
            }
        }
        producers.let {
            if (it == null) dest.writeInt(0) else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        dest.writeString(description)
        dest.writeString(spinnProductType)
        dest.writeString(status)
        dest.writeString(disclaimer)
        dest.writeInt(if (nonCompatible) 1 else 0)
        dest.writeInt(if (scraped) 1 else 0)
        dest.writeInt(if (calibrated) 1 else 0)
        attributes.let {
            if (it == null) dest.writeInt(0) else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        // writeStringList handles a null list by itself, and createStringArrayList on the reading
        // side returns null for it. That is why compatibility, the last field, has no presence
        // flag.
        dest.writeStringList(compatibility)
    }
}

/*
 * Shows matched coffee products in a RecyclerView. Before any data arrives it shows a fixed run of
 * placeholder rows, and once data is set it shows the products followed by a quiz footer.
 * setDataSource wraps each Product in a ProductItem that carries a mutable selection flag, product
 * rows toggle that flag on click, and selectedItems reads the flags back. The view type comes only
 * from whether items is null and from the position, so getItemCount and getItemViewType must agree
 * that the footer sits at index items.size. The view holders are inner classes that share the
 * adapter's items, mSelectedPosition and listener, and they handle all clicks.
 */
package com.bravitra.spinncoffee.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.model.marketplace.business.data.getWeightOption
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.ListItemEndlessProgressBinding
import com.bravitra.spinncoffee.databinding.ListItemMatchesFooterBinding
import com.bravitra.spinncoffee.databinding.ListItemMatchesMatchBinding
import com.bravitra.spinncoffee.databinding.ListItemMatchesPlaceholderBinding
import com.bravitra.uicore.hide
import com.bravitra.uicore.load
import com.bravitra.uicore.show
import java.math.BigDecimal

class MatchesAdapter(
    val listener: OnMatchClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Number of rows shown while items is null; each of these rows is a PlaceholderViewHolder
         * that has no bind step.
         */
        private const val PLACEHOLDERS_COUNT = 16

        /**
         * View type ids used by getItemViewType, onCreateViewHolder and onBindViewHolder; they
         * must stay distinct from one another.
         */
        private const val PLACEHOLDER_TYPE = 0
        private const val FOOTER_TYPE = 1
        private const val CONTENT_TYPE = 2
        private const val PROGRESS_TYPE = 3
    }

    /**
     * onMatchClick receives true when at least one ProductItem is still selected after a toggle.
     */
    interface OnMatchClickListener {
        fun onViewProduct(product: Product)
        fun onMatchClick(isAnySelected: Boolean)
        fun openQuiz()
    }

    /**
     * Keeps selection state in the adapter rather than in the model; it starts false whenever
     * setDataSource builds new wrappers.
     */
    class ProductItem(val product: Product) {
        var isSelected: Boolean = false
    }

    /**
     * Adapter position of the product row clicked most recently, or -1 before the first click;
     * onClick writes it and bind compares against it.
     */
    private var mSelectedPosition: Int = -1
    /**
     * Null means no data yet and puts the adapter in placeholder mode; an empty list still yields
     * one row, the footer.
     */
    var items: List<ProductItem>? = null

    /**
     * Example: with 3 products, positions 0 to 2 are CONTENT_TYPE and position 3 is FOOTER_TYPE;
     * with items null every position is PLACEHOLDER_TYPE.
     */
    override fun getItemViewType(position: Int): Int {
        // The position right after the last product holds the quiz footer
        items?.let {
            return when (position) {
                it.size -> FOOTER_TYPE
                else -> CONTENT_TYPE
            }
        }
        return PLACEHOLDER_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Unknown view type ids fall back to the progress layout, so inflation still returns a
        // holder for any id.
        return when (viewType) {
            PLACEHOLDER_TYPE -> {
                val binding = ListItemMatchesPlaceholderBinding.inflate(inflater, parent, false)
                PlaceholderViewHolder(binding)
            }

            CONTENT_TYPE -> {
                val binding = ListItemMatchesMatchBinding.inflate(inflater, parent, false)
                ProductViewHolder(binding)
            }

            FOOTER_TYPE -> {
                val binding = ListItemMatchesFooterBinding.inflate(inflater, parent, false)
                FooterViewHolder(binding)
            }

            PROGRESS_TYPE -> {
                val binding = ListItemEndlessProgressBinding.inflate(inflater, parent, false)
                ProgressViewHolder(binding)
            }

            else -> {
                val binding = ListItemEndlessProgressBinding.inflate(inflater, parent, false)
                ProgressViewHolder(binding)
            }
        }
    }

    /**
     * Placeholder rows match no branch and stay as inflated; each branch checks the holder class
     * before binding, so a holder of another class is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            FOOTER_TYPE -> {
                if (holder is FooterViewHolder) {
                    holder.bind()
                }
            }

            CONTENT_TYPE -> {
                // getOrNull returns null for a position outside items, and that position is then
                // skipped.
                items?.getOrNull(position)?.let {
                    if (holder is ProductViewHolder) {
                        holder.bind(it)
                    }
                }
            }

            PROGRESS_TYPE -> {
                if (holder is ProgressViewHolder) {
                    holder.bind()
                }
            }
        }
    }

    /**
     * One row per product plus the footer: 3 products give 4 rows, and an empty list gives 1.
     */
    override fun getItemCount(): Int {
        items?.let {
            return it.size + 1
        }

        // Placeholders are shown until data has been set
        return PLACEHOLDERS_COUNT
    }

    /**
     * Builds all-new wrappers, so earlier selection flags are dropped, then refreshes the whole
     * list without computing a diff; passing null returns the adapter to placeholder mode.
     */
    fun setDataSource(productList: List<Product>?) {
        items = productList?.map { ProductItem(it) }
        notifyDataSetChanged()
    }

    /**
     * Recomputed on every read: the flagged products in list order, or an empty list rather than
     * null when there is no data.
     */
    val selectedItems: List<Product> get() {
        return items?.filter { it.isSelected }?.map { it.product } ?: listOf()
    }

    class PlaceholderViewHolder(
        binding: ListItemMatchesPlaceholderBinding
    ) : RecyclerView.ViewHolder(binding.root)

    inner class FooterViewHolder(
        private val mBinding: ListItemMatchesFooterBinding
    ) : RecyclerView.ViewHolder(mBinding.root), View.OnClickListener {

        /**
         * Shows the border card and sends the quiz button's clicks to onClick.
         */
        fun bind() {
            mBinding.mcvSuggestionItemBorder.show()

            mBinding.btnTakeQuiz.setOnClickListener(this)
        }

        /**
         * Only the quiz button id triggers openQuiz; any other id is ignored.
         */
        override fun onClick(v: View) {
            when (v.id) {
                R.id.btnTakeQuiz -> {
                    listener.openQuiz()
                }
            }
        }
    }

    inner class ProductViewHolder(
        private val mBinding: ListItemMatchesMatchBinding
    ) : RecyclerView.ViewHolder(mBinding.root), View.OnClickListener {

        /**
         * Each section below sets both the shown and hidden states of its views, because a
         * recycled holder would otherwise keep the previous product's visibility.
         */
        fun bind(item: ProductItem) {
            val product = item.product

            mBinding.ivRoast.load(product.imageUrl, R.drawable.ic_placeholder_roast)
            mBinding.tvRoastName.text = product.name

            // Price and weight are written only when the product has a default variant; without
            // one these views keep whatever they last held.
            product.defaultVariant?.let {
                val selectedWeightOption = it.getWeightOption(product)

                // Takes the discounted path when either salePrice or promotionPrice is not zero; a
                // null price also goes this way, since null?.compareTo yields null, which is not
                // equal to 0. Example: salePrice 0 and promotionPrice 0 take the else path and
                // show only originalPrice.
                if (it.salePrice?.compareTo(BigDecimal.ZERO) != 0 || it.promotionPrice?.compareTo(BigDecimal.ZERO) != 0) {
                    // On the discounted path price is shown as the current price, with
                    // originalPrice struck through beside it.
                    mBinding.tvPrice.text = itemView.context.getString(
                        R.string.some_dollars,
                        it.price.toPlainString(),
                    )
                    mBinding.tvPrice.contentDescription = itemView.context.getString(
                        R.string.current_price,
                        it.price.toPlainString(),
                    )

                    mBinding.tvOriginalPrice.show()
                    // Assigning paintFlags replaces all existing flags with just strike-through
                    // and anti-aliasing.
                    mBinding.tvOriginalPrice.paintFlags =
                        android.graphics.Paint.STRIKE_THRU_TEXT_FLAG or android.graphics.Paint.ANTI_ALIAS_FLAG
                    mBinding.tvOriginalPrice.text = itemView.context.getString(
                        R.string.some_dollars,
                        it.originalPrice.toPlainString(),
                    )
                    mBinding.tvOriginalPrice.contentDescription = itemView.context.getString(
                        R.string.original_price_was,
                        it.originalPrice.toPlainString(),
                    )
                } else {
                    mBinding.tvPrice.text = itemView.context.getString(
                        R.string.some_dollars,
                        it.originalPrice.toPlainString(),
                    )
                    // Clearing contentDescription lets accessibility read the visible text instead
                    // of a current-price phrase left over from a recycled row.
                    mBinding.tvPrice.contentDescription = null
                    mBinding.tvOriginalPrice.hide()
                }

                // Both labels come from the weight option found for this variant; if none is
                // found, both are passed into the format string as null.
                mBinding.tvWeightAndGrind.text = itemView.context.getString(
                    R.string.variant_size,
                    selectedWeightOption?.weightLabel,
                    selectedWeightOption?.weightMeasureLabel
                )
            }

            // Builds the image name from the roast type with underscores turned into hyphens; for
            // example, a type "medium_dark" becomes "medium-dark-roast.jpg". The ghost-white
            // circle is the placeholder drawable.
            mBinding.tvRoastType.load(
                "https://assets.coffee-shop.example/tastes/${
                    product.roast?.type?.replace(
                        "_",
                        "-"
                    )
                }-roast.jpg",
                R.drawable.bg_circle_ghost_white, 48, R.dimen.twenty_five,
            )
            mBinding.tvRoastType.text = product.roast?.getTypeLabel()

            // Shows up to three tasting notes from list indices 0, 1 and 2 and ignores any further
            // notes; a null or empty list hides the divider and all three slots.
            product.tastingNotes?.let {
                if (it.isNotEmpty()) {
                    mBinding.vTastingNotesDivider.show()

                    mBinding.tvFirstTastingNote.show()
                    mBinding.tvFirstTastingNote.load(
                        it[0].getImage("https://assets.coffee-shop.example/tastes/"), R.drawable.ic_coffee, 48,
                        R.dimen.twenty_five,
                    )
                    mBinding.tvFirstTastingNote.text = it[0].label

                    // Example: a list of two notes shows the first and second slots and hides the
                    // third.
                    if (it.size > 1) {
                        mBinding.tvSecondTastingNote.show()
                        mBinding.tvSecondTastingNote.load(
                            it[1].getImage("https://assets.coffee-shop.example/tastes/"), R.drawable.ic_coffee, 48,
                            R.dimen.twenty_five,
                        )
                        mBinding.tvSecondTastingNote.text = it[1].label
                    } else {
                        mBinding.tvSecondTastingNote.hide()
                    }

                    if (it.size > 2) {
                        mBinding.tvThirdTastingNote.show()
                        mBinding.tvThirdTastingNote.load(
                            it[2].getImage("https://assets.coffee-shop.example/tastes/"), R.drawable.ic_coffee, 48,
                            R.dimen.twenty_five,
                        )
                        mBinding.tvThirdTastingNote.text = it[2].label
                    } else {
                        mBinding.tvThirdTastingNote.hide()
                    }
                } else {
                    mBinding.vTastingNotesDivider.hide()
                    mBinding.tvFirstTastingNote.hide()
                    mBinding.tvSecondTastingNote.hide()
                    mBinding.tvThirdTastingNote.hide()
                }
            } ?: run {
                mBinding.vTastingNotesDivider.hide()
                mBinding.tvFirstTastingNote.hide()
                mBinding.tvSecondTastingNote.hide()
                mBinding.tvThirdTastingNote.hide()
            }

            // Single origin wins over organic, so an organic bean of type "single_origin" shows
            // only the single-origin badge; a bean that is neither hides the badge and its
            // divider.
            product.bean?.let {
                mBinding.vBeanTypeDivider.show()
                mBinding.tvBeanType.show()
                if (it.type == "single_origin") {
                    mBinding.tvBeanType.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_pin, 0, 0)
                    mBinding.tvBeanType.setText(R.string.single_origin)
                } else if (it.isOrganic) {
                    mBinding.tvBeanType.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_organic, 0, 0)
                    mBinding.tvBeanType.setText(R.string.organic)
                } else {
                    mBinding.vBeanTypeDivider.hide()
                    mBinding.tvBeanType.hide()
                }
            } ?: run {
                mBinding.vBeanTypeDivider.hide()
                mBinding.tvBeanType.hide()
            }

            // Whenever item.isSelected is true, both branches apply the same coral border of the
            // "two" dimension and the checked icon. Unselected rows get the platinum border of the
            // "one" dimension and the empty circle.
            if (mSelectedPosition == bindingAdapterPosition && item.isSelected) {
                mBinding.mcvSuggestionItemBorder.strokeWidth =
                    -itemView.context.resources.getDimensionPixelSize(R.dimen.two)
                mBinding.mcvSuggestionItemBorder.strokeWidth =
                    itemView.context.resources.getDimensionPixelSize(R.dimen.two)
                mBinding.mcvSuggestionItemBorder.strokeColor =
                    ResourcesCompat.getColor(itemView.context.resources, R.color.coral, null)

                mBinding.ivChecked.setImageResource(R.drawable.bg_checkbox_checked)
            } else {
                if (item.isSelected) {
                    mBinding.mcvSuggestionItemBorder.strokeWidth =
                        -itemView.context.resources.getDimensionPixelSize(R.dimen.two)
                    mBinding.mcvSuggestionItemBorder.strokeWidth =
                        itemView.context.resources.getDimensionPixelSize(R.dimen.two)
                    mBinding.mcvSuggestionItemBorder.strokeColor =
                        ResourcesCompat.getColor(itemView.context.resources, R.color.coral, null)

                    mBinding.ivChecked.setImageResource(R.drawable.bg_checkbox_checked)
                } else {
                    mBinding.mcvSuggestionItemBorder.strokeWidth =
                        -itemView.context.resources.getDimensionPixelSize(R.dimen.one)
                    mBinding.mcvSuggestionItemBorder.strokeWidth =
                        itemView.context.resources.getDimensionPixelSize(R.dimen.one)
                    mBinding.mcvSuggestionItemBorder.strokeColor =
                        ResourcesCompat.getColor(itemView.context.resources, R.color.platinum, null)

                    mBinding.ivChecked.setImageResource(R.drawable.bg_circle_platinum)
                }
            }

            // The view button and the whole card share this holder as their listener; onClick
            // tells them apart by view id.
            mBinding.btnViewProduct.setOnClickListener(this)
            mBinding.root.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // bindingAdapterPosition is -1 (NO_POSITION) when the row no longer has an adapter
            // position, and such clicks are dropped.
            if (bindingAdapterPosition == -1) return

            // This is written before the view-id check, so the view-product button also updates
            // the last-clicked position.
            mSelectedPosition = bindingAdapterPosition

            items?.getOrNull(mSelectedPosition)?.let {
                when (v.id) {
                    R.id.btnViewProduct -> {
                        listener.onViewProduct(it.product)
                    }

                    else -> {
                        // notifyItemChanged schedules the rebind for a later layout pass, which
                        // runs after the flag below has flipped.
                        notifyItemChanged(mSelectedPosition)
                        it.isSelected = !it.isSelected
                        // Reports the state after the toggle; for example, deselecting the only
                        // selected product sends false.
                        listener.onMatchClick(items?.any { it.isSelected } == true)
                    }
                }
            }
        }
    }

    /**
     * Binding only makes the progress frame visible.
     */
    class ProgressViewHolder(
        private val mBinding: ListItemEndlessProgressBinding
    ) : RecyclerView.ViewHolder(mBinding.root) {

        fun bind() {
            mBinding.flMore.show()
        }
    }
}

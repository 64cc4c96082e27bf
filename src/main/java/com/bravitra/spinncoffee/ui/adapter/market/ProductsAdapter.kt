/*
 * Shows products in a RecyclerView, starting with placeholder rows that products later fill or
 * replace, plus an optional loading footer after the last item. The single `items` list drives
 * everything: a null entry is a placeholder row and a non-null entry is a product row.
 * `getItemViewType` derives each row's kind from its position. `onCreateViewHolder` then picks a
 * holder class from that kind and from `contentLayout`, and `onBindViewHolder` fills it. The
 * mutators (`setItems`, `addItems`, `replaceFirstPlaceholder`, `removePlaceholders`,
 * `setProgressVisibility`) change `items` or `isLoading` and then send the matching notify call.
 * Product holders handle their own clicks and pass the clicked product to the listener registered
 * with `setOnItemClickListener`.
 */
package com.bravitra.spinncoffee.ui.adapter.market

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.model.marketplace.business.data.getWeightOption
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.ListItemEndlessProgressBinding
import com.bravitra.spinncoffee.databinding.ListItemProductBinding
import com.bravitra.spinncoffee.databinding.ListItemProductHorizontalBinding
import com.bravitra.spinncoffee.databinding.ListItemProductSimilarBinding
import com.bravitra.spinncoffee.databinding.ListItemProductSimpleBinding
import com.bravitra.spinncoffee.util.ImageHelper
import com.bravitra.spinncoffee.util.getProductDescription
import com.bravitra.uicore.hide
import com.bravitra.uicore.load
import com.bravitra.uicore.show
import com.bravitra.uicore.showIf

import java.math.BigDecimal

/**
 * `contentLayout` chooses which holder is used for every product row, and `placeHolderLayout` is
 * inflated for null rows. `placeHoldersCount` only seeds the initial null entries.
 */
class ProductsAdapter(
    @LayoutRes
    private val contentLayout: Int,
    @LayoutRes
    private val placeHolderLayout: Int,
    placeHoldersCount: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row kinds returned by `getItemViewType`; only `PROGRESS_TYPE` is visible outside the
     * adapter.
     */
    companion object {
        private const val PLACEHOLDER_TYPE = 0
        private const val CONTENT_TYPE = 1
        const val PROGRESS_TYPE = 2
    }

    /**
     * A null entry stands for a placeholder row and keeps its position until it is replaced or
     * removed.
     */
    private val items: MutableList<Product?> = mutableListOf()
    /**
     * Counts only real products, so a list holding nothing but placeholders reports false.
     */
    fun isLoaded() = items.filterNotNull().isNotEmpty()

    /**
     * Stays 0 until the first holder is created, then is read from resources on every
     * `onCreateViewHolder`; all bind methods except the simple and horizontal ones apply it as
     * elevation.
     */
    private var elevationDimen: Float = 0f

    /**
     * For example, a count of 3 gives [null, null, null], so three placeholder rows show before
     * any data arrives.
     */
    init {
        repeat(placeHoldersCount) {
            items.add(null)
        }
    }

    /**
     * The position equal to `items.size` exists only while `isLoading` adds the footer row. For
     * example, with 2 items and loading on, the count is 3 and position 2 is the footer.
     */
    override fun getItemViewType(position: Int): Int =
        when {
            items.size == position -> PROGRESS_TYPE
            // `getOrNull` yields null both for a placeholder entry and for an out-of-range
            // position.
            items.getOrNull(position) == null -> PLACEHOLDER_TYPE
            else -> CONTENT_TYPE
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        elevationDimen = parent.context.resources.getDimension(R.dimen.one)
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Every product row uses the same holder class, chosen by `contentLayout`, whatever
            // the product.
            CONTENT_TYPE -> when (contentLayout) {
                R.layout.list_item_product -> {
                    val binding = ListItemProductBinding.inflate(inflater, parent, false)
                    ProductViewHolder(binding)
                }
                R.layout.list_item_product_horizontal -> {
                    val binding = ListItemProductHorizontalBinding.inflate(inflater, parent, false)
                    ProductHorizontalViewHolder(binding)
                }
                R.layout.list_item_product_similar -> {
                    val binding = ListItemProductSimilarBinding.inflate(inflater, parent, false)
                    ProductSmallViewHolder(binding)
                }
                R.layout.list_item_product_simple -> {
                    val binding = ListItemProductSimpleBinding.inflate(inflater, parent, false)
                    ProductSimpleViewHolder(binding)
                }
                else -> PlaceholderViewHolder(inflater.inflate(contentLayout, parent, false))
            }
            PROGRESS_TYPE -> {
                val binding = ListItemEndlessProgressBinding.inflate(inflater, parent, false)
                ProgressFooterViewHolder(binding)
            }
            else -> PlaceholderViewHolder(inflater.inflate(placeHolderLayout, parent, false))
        }
    }

    /**
     * Recomputes the row kind instead of trusting the holder. The `as?` casts mean a holder of the
     * wrong class is simply left unbound rather than throwing.
     */
    override fun onBindViewHolder(vh: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            PROGRESS_TYPE -> {
                (vh as? ProgressFooterViewHolder)?.bind()
            }
            PLACEHOLDER_TYPE -> {
                (vh as? PlaceholderViewHolder)?.bind()
            }
            CONTENT_TYPE -> {
                val product = items.getOrNull(position)
                if (product != null) {
                    (vh as? ProductBindable)?.bind(product)
                }
            }
        }
    }

    /**
     * One extra row is counted for the footer while loading.
     */
    override fun getItemCount() = items.size + if (isLoading) 1 else 0

    /**
     * Replaces everything, placeholders included, and redraws the whole list.
     */
    fun setItems(products: List<Product>) {
        this.items.clear()
        this.items.addAll(products)
        notifyDataSetChanged()
    }

    /**
     * Appends after every existing entry, including any placeholders still present. For example,
     * with 4 entries and 3 new products the notified range starts at 4 and covers 3 rows; a
     * visible footer moves down with them.
     */
    fun addItems(products: List<Product>) {
        val i = this.items.size
        this.items.addAll(products)
        notifyItemRangeInserted(i, products.size)
    }

    /**
     * Appends a single product and notifies its insertion at the new last index.
     */
    fun addItem(product: Product) {
        if (this.items.add(product)) {
            val position = items.lastIndex
            if (position > -1) {
                notifyItemInserted(position)
            }
        }
    }

    /**
     * Fills the first null slot in place. For example, [A, null, null] becomes [A, B, null] with a
     * change notified at 1; with no null left, the product is appended instead.
     */
    fun replaceFirstPlaceholder(product: Product) {
        val position = items.indexOfFirst { it == null }
        if (position > -1) {
            items[position] = product
            notifyItemChanged(position)
        } else {
            this.items.add(product)
            val index = items.lastIndex
            if (index > -1) {
                notifyItemInserted(index)
            }
        }
    }

    /**
     * `nextIndex` is read before `next()`, so each index is counted in the list as already shrunk
     * by earlier removals, which matches how the adapter shifts rows. For example, [null, A, null]
     * removes index 0, then index 1.
     */
    fun removePlaceholders() {
        val iterator = this.items.listIterator()
        while (iterator.hasNext()) {
            val index = iterator.nextIndex()
            val item = iterator.next()
            if (item == null) {
                iterator.remove()
                notifyItemRemoved(index)
            }
        }
    }

    /**
     * Controls whether the footer row exists; `getItemCount` and `ProgressFooterViewHolder.bind`
     * both read it.
     */
    private var isLoading = false
    /**
     * The early return prevents notifying the same insertion or removal twice. The footer always
     * sits at `items.size`, so that index is correct for both insert and remove.
     */
    fun setProgressVisibility(isVisible: Boolean) {
        if (this.isLoading == isVisible) return
        this.isLoading = isVisible
        if (isVisible) notifyItemInserted(items.size) else notifyItemRemoved(items.size)
    }

    /**
     * Placeholder rows carry no data; binding only applies the shared elevation.
     */
    inner class PlaceholderViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        fun bind() {
            view.elevation = elevationDimen
        }
    }


    inner class ProgressFooterViewHolder(private val mBinding: ListItemEndlessProgressBinding) :
        RecyclerView.ViewHolder(mBinding.root) {

        fun bind() {
            // Mirrors `isLoading` at bind time, so a rebound footer hides its content once loading
            // has stopped.
            mBinding.flMore.showIf(isLoading)
        }
    }

    /**
     * Lets `onBindViewHolder` fill any of the four product holders without knowing which class it
     * has.
     */
    private interface ProductBindable {
        fun bind(product: Product)
    }

    /**
     * The full product card, with image, verified badge, rating, price with optional
     * struck-through original, weight and taste description.
     */
    inner class ProductViewHolder(private val mBinding: ListItemProductBinding) :
        RecyclerView.ViewHolder(mBinding.root),
        View.OnClickListener,
        ProductBindable {

        init {
            mBinding.root.setOnClickListener(this)
        }

        /**
         * `NO_POSITION` means the holder is no longer attached to a valid adapter row, so the
         * click is ignored. Otherwise the row is rebound first, and the listener is called only if
         * the entry at that position is still a product.
         */
        override fun onClick(v: View) {
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) {
                return
            }
            notifyItemChanged(bindingAdapterPosition)
            mOnItemClickListener?.onProductItemClick(items.getOrNull(bindingAdapterPosition) ?: return, bindingAdapterPosition)
        }

        override fun bind(product: Product) {
            mBinding.root.elevation = elevationDimen
            // The badge appears only when the product is both calibrated and active.
            mBinding.ivVerified.showIf(product.calibrated && product.active)
            // Re-shown on every bind because a recycled holder may have hidden it in the scraped
            // branch below.
            mBinding.tvProductPrice.show()
            mBinding.ivProductImage.show()
            mBinding.ivProductImage.load(
                url = ImageHelper.withWidthHeight(product.imageUrl, R.dimen.one_hun_twelve),
                placeholder = R.drawable.ic_placeholder_roast
            )
            mBinding.tvProductName.text = product.name
            // A null rating is treated as 0, so the rating group shows only for ratings above
            // zero.
            mBinding.gRating.showIf((product.reviewRating ?: 0f) > 0f)
            // Formats with one decimal in the default locale; for example, 4.0 becomes "4.0".
            mBinding.tvRatingsCount.text = String.format("%.1f", product.reviewRating)
            // Pricing has three cases: a product with a default variant, a coffee_maker without
            // one whose salePrice is non-zero, and everything else at plain price.
            val variant = product.defaultVariant
            if (variant != null) {
                if (product.scraped) {
                    // we hide prices for scraped data
                    mBinding.tvOriginalPrice.hide()
                    mBinding.tvProductPrice.hide()
                } else if (BigDecimal.ZERO.compareTo(variant.salePrice) == 0 && BigDecimal.ZERO.compareTo(variant.promotionPrice) == 0) {
                    // there's no sale
                    mBinding.tvOriginalPrice.hide()
                    mBinding.tvProductPrice.text = mBinding.root.context.getString(
                        R.string.some_dollars,
                        variant.originalPrice.toPlainString()
                    )
                    mBinding.tvProductPrice.contentDescription = null
                } else {
                    // During a sale, `variant.price` is shown as the current price and
                    // `originalPrice` is struck through beside it.
                    mBinding.tvProductPrice.text = mBinding.root.context.getString(
                        R.string.some_dollars,
                        variant.price.toPlainString()
                    )
                    mBinding.tvProductPrice.contentDescription = mBinding.root.context.getString(R.string.current_price, variant.price.toPlainString())
                    mBinding.tvOriginalPrice.show()
                    // These flags replace the view's existing paint flags rather than adding to
                    // them.
                    mBinding.tvOriginalPrice.paintFlags =
                        (Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
                    mBinding.tvOriginalPrice.text = mBinding.root.context.getString(
                        R.string.some_dollars,
                        variant.originalPrice.toPlainString()
                    )
                    mBinding.tvOriginalPrice.contentDescription = mBinding.root.context.getString(R.string.original_price_was, variant.originalPrice.toPlainString())
                }
                // Weight shows only for these three types; scraped products use the size string
                // instead of the slash-weight string.
                if (listOf("standard", "coffee_companion", "coffee_accessory").contains(product.type)) {
                    val weightOption = variant.getWeightOption(product)
                    mBinding.tvWeight.show()
                    mBinding.tvWeight.text = itemView.context.getString(
                        if (product.scraped) R.string.variant_size else R.string.slash_weight,
                        weightOption?.weightLabel,
                        weightOption?.weightMeasureLabel
                    )
                } else {
                    mBinding.tvWeight.hide()
                }
            } else if (product.type == "coffee_maker" && product.salePrice.signum() != 0) {
                mBinding.tvWeight.hide()
                mBinding.tvProductPrice.text = itemView.context.getString(
                    R.string.some_dollars,
                    product.salePrice.toPlainString()
                )
                mBinding.tvProductPrice.contentDescription = mBinding.root.context.getString(R.string.current_price, product.salePrice.toPlainString())
                mBinding.tvOriginalPrice.show()
                mBinding.tvOriginalPrice.paintFlags = (Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
                mBinding.tvOriginalPrice.text = itemView.context.getString(
                    R.string.some_dollars,
                    product.price.toPlainString()
                )
                mBinding.tvOriginalPrice.contentDescription = mBinding.root.context.getString(R.string.original_price_was, product.price.toPlainString())
            } else {
                mBinding.tvWeight.hide()
                mBinding.tvOriginalPrice.hide()
                mBinding.tvProductPrice.text = mBinding.root.context.getString(
                    R.string.some_dollars,
                    product.price.toPlainString()
                )
                mBinding.tvProductPrice.contentDescription = null
            }
            mBinding.tvProductTastes.text = getProductDescription(itemView.context, product)
        }
    }


    /**
     * A compact card that shows the roaster name and a single combined price-and-weight line.
     */
    inner class ProductSmallViewHolder(private val mBinding: ListItemProductSimilarBinding) :
        RecyclerView.ViewHolder(mBinding.root),
        View.OnClickListener,
        ProductBindable {

        init {
            mBinding.root.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) {
                return
            }
            notifyItemChanged(bindingAdapterPosition)
            mOnItemClickListener?.onProductItemClick(items.getOrNull(bindingAdapterPosition) ?: return, bindingAdapterPosition)
        }

        override fun bind(product: Product) {
            mBinding.root.elevation = elevationDimen
            mBinding.ivProductImage.load(
                url = ImageHelper.withWidthHeight(product.imageUrl, R.dimen.forty),
                placeholder = R.drawable.ic_placeholder_roast
            )
            mBinding.tvProductName.text = product.name
            mBinding.tvProductDescription.text =
                product.roaster?.name
            mBinding.gRating.showIf((product.reviewRating ?: 0f) > 0f)
            mBinding.tvRatingsCount.text = String.format("%.1f", product.reviewRating)
            val variant = product.defaultVariant
            if (variant != null) {
                val weightOption = variant.getWeightOption(product)
                // Uses the same zero-sale test as the full card: `originalPrice` when neither sale
                // field is set, `variant.price` otherwise.
                if (BigDecimal.ZERO.compareTo(variant.salePrice) == 0 && BigDecimal.ZERO.compareTo(variant.promotionPrice) == 0) {
                    mBinding.tvProductPriceWeight.text =
                        mBinding.root.context.getString(
                            R.string.some_dollars_slash_weight,
                            variant.originalPrice.toPlainString(),
                            weightOption?.weightLabel,
                            weightOption?.weightMeasureLabel
                        )
                } else {
                    mBinding.tvProductPriceWeight.text =
                        mBinding.root.context.getString(
                            R.string.some_dollars_slash_weight,
                            variant.price.toPlainString(),
                            weightOption?.weightLabel,
                            weightOption?.weightMeasureLabel
                        )
                }
            } else {
                // Cleared so a recycled holder does not keep the previous product's price.
                mBinding.tvProductPriceWeight.text = null
            }
        }
    }


    /**
     * The smallest card, with image, name and roaster line only; unlike the full and compact
     * cards, it does not set elevation.
     */
    private inner class ProductSimpleViewHolder(private val mBinding: ListItemProductSimpleBinding) :
        RecyclerView.ViewHolder(mBinding.root),
        View.OnClickListener,
        ProductBindable {

        init {
            mBinding.root.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) {
                return
            }
            notifyItemChanged(bindingAdapterPosition)
            mOnItemClickListener?.onProductItemClick(items.getOrNull(bindingAdapterPosition) ?: return, bindingAdapterPosition)
        }

        override fun bind(product: Product) {
            mBinding.ivProductImage.show()
            mBinding.ivProductImage.load(
                url = ImageHelper.withWidthHeight(product.imageUrl, R.dimen.sixty),
                placeholder = R.drawable.ic_placeholder_roast
            )
            mBinding.tvProductName.text = product.name
            mBinding.tvProductRoaster.text = mBinding.root.context.getString(R.string.by_someone, product.roaster?.name)
        }
    }

    /**
     * Like the simple card, but it also shows the taste description.
     */
    inner class ProductHorizontalViewHolder(private val mBinding: ListItemProductHorizontalBinding) :
        RecyclerView.ViewHolder(mBinding.root),
        ProductBindable,
        View.OnClickListener {

        init {
            mBinding.root.setOnClickListener(this)
        }

        override fun bind(product: Product) {
            mBinding.ivProductImage.show()
            mBinding.ivProductImage.load(
                url = ImageHelper.withWidthHeight(product.imageUrl, R.dimen.sixty),
                placeholder = R.drawable.ic_placeholder_roast
            )
            mBinding.tvProductName.text = product.name
            mBinding.tvProductRoaster.text = mBinding.root.context.getString(R.string.by_someone, product.roaster?.name)

            mBinding.tvProductTastes.text = getProductDescription(itemView.context, product)
        }

        /**
         * Same click flow as the other product holders: ignore a detached row, rebind it, then
         * report the product at that position.
         */
        override fun onClick(v: View) {
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) {
                return
            }
            notifyItemChanged(bindingAdapterPosition)
            mOnItemClickListener?.onProductItemClick(items.getOrNull(bindingAdapterPosition) ?: return, bindingAdapterPosition)
        }
    }

    /**
     * Passing null stops clicks from being reported.
     */
    fun setOnItemClickListener(onItemClickListener: OnProductItemClickListener?) {
        mOnItemClickListener = onItemClickListener
    }

    private var mOnItemClickListener: OnProductItemClickListener? = null

    /**
     * The default empty body lets an implementer ignore the callback without overriding it.
     */
    interface OnProductItemClickListener {
        fun onProductItemClick(product: Product, position: Int) {}
    }
}

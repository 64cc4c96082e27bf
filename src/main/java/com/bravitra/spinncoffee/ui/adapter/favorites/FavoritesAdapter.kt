/*
 * Renders favourite product variants with image, name, size, price and a cart button. Rows come in
 * through setDataSource, and every action goes out through OnItemClickListener. The button's
 * in-cart look is read from CartsRepository when a row is bound, not stored in items, so
 * cartUpdated must be called after cart changes to restyle rows.
 */
package com.bravitra.spinncoffee.ui.adapter.favorites

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bravitra.model.marketplace.base.ProductVariantItem
import com.bravitra.model.marketplace.business.data.getWeightOption
import com.bravitra.repos.CartsRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.ListItemFavoriteProductLineBinding
import com.bravitra.spinncoffee.util.ImageHelper.withWidthHeight
import com.bravitra.uicore.hide
import com.bravitra.uicore.load
import com.bravitra.uicore.show

import java.math.BigDecimal

class FavoritesAdapter(
  val listener: OnItemClickListener
) : RecyclerView.Adapter<FavoritesAdapter.ProductLineViewHolder>() {

  /**
   * A null list means zero rows. Assigning this property directly skips the refresh that
   * setDataSource performs.
   */
  var items: List<ProductVariantItem>? = null

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductLineViewHolder =
    ProductLineViewHolder(
      ListItemFavoriteProductLineBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

  override fun onBindViewHolder(h: ProductLineViewHolder, position: Int) {
    // getOrNull leaves the row untouched instead of throwing when position is past the end of the
    // list.
    items?.getOrNull(position)?.let {
      h.bind(it)
    }
  }

  override fun getItemCount(): Int = items?.size ?: 0

  fun setDataSource(items: List<ProductVariantItem>?) {
    this.items = items
    notifyDataSetChanged()
  }

  /**
   * Rebinding every row makes bind read the cart again; without this call, buttons keep their old
   * in-cart state.
   */
  fun cartUpdated() {
    notifyDataSetChanged()
  }

  inner class ProductLineViewHolder(
    val mBinding: ListItemFavoriteProductLineBinding
  ) :
    RecyclerView.ViewHolder(mBinding.root) {
    fun bind(item: ProductVariantItem) {
      with(mBinding) {
        val product = item.product
        val variant = item.variant
        product?.let {

          ivImage.load(
            url = it.imageUrl.withWidthHeight(width = R.dimen.forty),
            placeholder = R.drawable.ic_placeholder_roast
          )
          tvName.text = it.name

          clItem.setOnClickListener { listener.onDetailsActionClick(item) }

          llRemove.setOnClickListener {
            listener.onDeleteActionClick(item)
          }

          if (variant != null) {
            with(variant.getWeightOption(it)) {
              tvDescription.text = itemView.context.getString(
                R.string.variant_size,
                this?.weightLabel,
                this?.weightMeasureLabel
              )
            }

            // compareTo ignores scale, so a zero of any scale matches here. Otherwise the price is
            // shown with the struck-through original price.
            if (variant.salePrice?.compareTo(BigDecimal.ZERO) == 0 && variant.promotionPrice?.compareTo(BigDecimal.ZERO) == 0 ) {
              // Both prices must be non-null and zero. For example, a null salePrice makes the
              // comparison null, not 0, so the struck-through branch runs instead.
              tvPrice.text = itemView.context.getString(R.string.some_dollars, variant.originalPrice.toPlainString())
              tvPrice.contentDescription = null
              tvOriginalPrice.hide()
            } else {
              tvPrice.text = itemView.context.getString(R.string.some_dollars, variant.price.toPlainString())
              // The spoken label names this as the current price, while the plain text is only a
              // dollar amount.
              tvPrice.contentDescription = root.context.getString(R.string.current_price, variant.price.toPlainString())

              tvOriginalPrice.show()
              tvOriginalPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
              tvOriginalPrice.text = itemView.context.getString(R.string.some_dollars, variant.originalPrice.toPlainString())
              tvOriginalPrice.contentDescription = root.context.getString(R.string.original_price_was, variant.originalPrice.toPlainString())
            }
          } else {
            // With no variant, the product's own price is shown and no original price is
            // displayed.
            tvPrice.text = itemView.context.getString(R.string.some_dollars, it.price.toPlainString())
            tvPrice.contentDescription = null
            tvOriginalPrice.hide()
          }

          val roaster = it.roaster
          // Availability needs the product, a non-null variant and a non-null roaster all active;
          // a missing variant or roaster makes it false.
          var available = it.active && variant?.active == true && roaster != null && roaster.active

          // Membership depends on ProductVariantItem equality; a null cart or null item list
          // counts as not in the cart.
          val cartBought = CartsRepository.cart.value?.items?.contains(item) ?: false
          // An item that is in the cart but unavailable falls to the else branch, so it gets the
          // add-to-cart styling and is then disabled.
          if (available && cartBought) {
            btnAddToCart.backgroundTintList =
              ContextCompat.getColorStateList(itemView.context, R.color.bkg_view_in_cart_white)
            btnAddToCart.setStrokeColorResource(R.color.coral)
            // Both branches set every button property, including this stroke width and the zero
            // one below, because recycled views keep whatever the previous row left.
            btnAddToCart.strokeWidth = itemView.context.resources.getDimensionPixelSize(R.dimen.one)
            btnAddToCart.setIconResource(R.drawable.ic_check)
            btnAddToCart.setIconTintResource(R.color.coral)
            btnAddToCart.contentDescription = "View in cart"
            btnAddToCart.setOnClickListener {
              listener.onViewInCartActionClick()
            }
          } else {
            btnAddToCart.backgroundTintList =
              ContextCompat.getColorStateList(itemView.context, R.color.bkg_gray_black_with_corners_enabled_disabled)
            btnAddToCart.setStrokeColorResource(R.color.coral)
            btnAddToCart.strokeWidth = itemView.context.resources.getDimensionPixelSize(R.dimen.zero)
            btnAddToCart.setIconResource(R.drawable.ic_cart_solid_white)
            btnAddToCart.setIconTintResource(android.R.color.white)
            btnAddToCart.contentDescription = "Add to cart"
            btnAddToCart.setOnClickListener {
              listener.onBuyActionClick(item)
            }
          }

          // A disabled button ignores taps, so neither click listener set above can fire.
          btnAddToCart.isEnabled = available

          if(!available) {
            // This overrides the description set by either branch, so unavailable rows announce
            // only that.
            btnAddToCart.contentDescription = "The product is temporarily unavailable"
          }

        }
      }
    }
  }

  interface OnItemClickListener {
    fun onBuyActionClick(item: ProductVariantItem)
    fun onViewInCartActionClick()
    fun onDetailsActionClick(item: ProductVariantItem)
    fun onDeleteActionClick(item: ProductVariantItem)
  }
}

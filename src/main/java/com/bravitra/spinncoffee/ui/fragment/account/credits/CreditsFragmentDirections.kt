/*
 * Builds the NavDirections objects that the credits screen hands to navigation. Two private data
 * classes hold the arguments of this screen's own actions. They copy those arguments into a Bundle
 * under fixed string keys each time arguments is read. The companion functions create them but
 * return only the NavDirections type. The remaining functions forward unchanged to
 * AccountNavigationDirections for actions shared across the account graph, and the private
 * constructor leaves the companion as the only entry point.
 */
package com.bravitra.spinncoffee.ui.fragment.account.credits

import android.os.Bundle
import androidx.navigation.NavDirections
import com.bravitra.model.enums.ProductSortTypeEnum
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.model.marketplace.business.data.Roaster
import com.bravitra.model.marketplace.business.data.Variant
import com.bravitra.spinncoffee.AccountNavigationDirections
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.model.FilterRoasts
import com.bravitra.spinncoffee.model.enums.RoasterSortTypeEnum

class CreditsFragmentDirections private constructor() {
  /**
   * With the defaults, the add-credit-code screen opens with isCart false and creditCode null.
   */
  private data class ActionCreditsFragmentToAddCreditCodeFragment(
    public val isCart: Boolean = false,
    public val creditCode: String? = null
  ) : NavDirections {
    public override val actionId: Int = R.id.action_creditsFragment_to_addCreditCodeFragment

    /**
     * A new Bundle is built on every read, and a null creditCode is stored as a null string. The
     * "isCart" and "creditCode" keys must match the names the destination reads.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isCart", this.isCart)
        result.putString("creditCode", this.creditCode)
        return result
      }
  }

  /**
   * Unlike the add-code action, both arguments are required, and amount travels as a String rather
   * than a number.
   */
  private data class ActionCreditsFragmentToCreditsAppliedDialogFragment(
    public val amount: String,
    public val isCart: Boolean
  ) : NavDirections {
    public override val actionId: Int = R.id.action_creditsFragment_to_creditsAppliedDialogFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("amount", this.amount)
        result.putBoolean("isCart", this.isCart)
        return result
      }
  }

  companion object {
    /**
     * The private data class is hidden behind NavDirections, so callers can only pass the result
     * to navigation and cannot read the fields back.
     */
    public fun actionCreditsFragmentToCreditsAppliedDialogFragment(amount: String,
        isCart: Boolean): NavDirections =
        ActionCreditsFragmentToCreditsAppliedDialogFragment(amount, isCart)

    public fun actionCreditsFragmentToAddCreditCodeFragment(isCart: Boolean = false,
        creditCode: String? = null): NavDirections =
        ActionCreditsFragmentToAddCreditCodeFragment(isCart, creditCode)

    public fun actionAutoOrderInitialFragmentToLowBeansParentDialogFragment(): NavDirections =
        AccountNavigationDirections.actionAutoOrderInitialFragmentToLowBeansParentDialogFragment()

    public fun actionGlobalCartParentDialogFragment(): NavDirections =
        AccountNavigationDirections.actionGlobalCartParentDialogFragment()

    public fun actionGlobalSearchFragment(activeTab: Int): NavDirections =
        AccountNavigationDirections.actionGlobalSearchFragment(activeTab)

    /**
     * These defaults are evaluated here and passed explicitly, so changing the defaults in
     * AccountNavigationDirections does not change calls made through this function.
     */
    public fun actionGlobalProductFragment(
      product: Product? = null,
      variant: Variant? = null,
      slug: String? = null,
    ): NavDirections = AccountNavigationDirections.actionGlobalProductFragment(product, variant,
        slug)

    public fun actionGlobalRoasterFragment(roaster: Roaster? = null, path: String? = null):
        NavDirections = AccountNavigationDirections.actionGlobalRoasterFragment(roaster, path)

    /**
     * Only featured is required; an omitted activeTab is sent as 0, sorting as DISTANCE and
     * RELEVANCE, and the filter and query as null.
     */
    public fun actionOpenMarketTab(
      featured: Boolean,
      roasterSortType: RoasterSortTypeEnum = RoasterSortTypeEnum.DISTANCE,
      productSortType: ProductSortTypeEnum = ProductSortTypeEnum.RELEVANCE,
      filterRoasts: FilterRoasts? = null,
      searchQuery: String? = null,
      activeTab: Int = 0
    ): NavDirections = AccountNavigationDirections.actionOpenMarketTab(featured, roasterSortType,
        productSortType, filterRoasts, searchQuery, activeTab)

    public fun actionShowReviews(productId: String, imageUri: String?): NavDirections =
        AccountNavigationDirections.actionShowReviews(productId, imageUri)
  }
}
